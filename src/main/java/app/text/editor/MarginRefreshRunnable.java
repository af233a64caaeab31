/*
 * Moves the text dialog's toolbar relative to the soft keyboard and then invalidates the toolbar
 * and the four panel views. Mode 0 sets the toolbar's bottom margin to the dialog's counter, the
 * keyboard height captured by LayoutListener. Any other mode, posted by BackKeyListener as 1,
 * resets the margin to zero.
 */
package app.text.editor;

import databinding.ColorPanelBinding;
import databinding.ExtraPanelBinding;
import databinding.MainPanelBinding;
import databinding.StylePanelBinding;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Runnable for refreshing fragment layout with margins. */
public final class MarginRefreshRunnable implements Runnable {

    /**
     * 0 applies the keyboard height. Every other value clears the margin.
     */
    public final int mode;
    public final TextEditDialog fragment;

    public MarginRefreshRunnable(TextEditDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                showKeyboardLayout();
                break;
            default:
                hideKeyboardLayout();
                break;
        }
    }

    private void showKeyboardLayout() {
        TextEditDialog f = fragment;
        // The runnable is posted, so it may run after the fragment is removed. In that case
        // binding is not touched and nothing changes.
        if (f.isAdded()) {
            // The cast requires the toolbar's parent to be a ConstraintLayout. Any other parent
            // throws ClassCastException here.
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) ((LinearLayout) f.binding.toolbar).getLayoutParams();
            // Applies counter as the bottom margin. If no keyboard height was captured yet,
            // counter is whatever value it already holds.
            params.bottomMargin = f.counter;
            ((LinearLayout) f.binding.toolbar).setLayoutParams(params);
            ((LinearLayout) f.binding.toolbar).invalidate();
            ((StylePanelBinding) f.binding.stylePanel).panel.invalidate();
            ((LinearLayout) ((ColorPanelBinding) f.binding.fontPanel).panel).invalidate();
            ((ExtraPanelBinding) f.binding.extraPanel).panel.invalidate();
            ((ScrollView) ((MainPanelBinding) f.binding.colorPanel).panel).invalidate();
        }
    }

    private void hideKeyboardLayout() {
        TextEditDialog f = fragment;
        if (f.isAdded()) {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) ((LinearLayout) f.binding.toolbar).getLayoutParams();
            // Zero puts the toolbar back at the bottom once the keyboard is dismissed.
            params.bottomMargin = 0;
            ((LinearLayout) f.binding.toolbar).setLayoutParams(params);
            ((LinearLayout) f.binding.toolbar).invalidate();
            ((LinearLayout) ((ColorPanelBinding) f.binding.fontPanel).panel).invalidate();
            ((ExtraPanelBinding) f.binding.extraPanel).panel.invalidate();
            ((ScrollView) ((MainPanelBinding) f.binding.colorPanel).panel).invalidate();
            ((StylePanelBinding) f.binding.stylePanel).panel.invalidate();
        }
    }
}
