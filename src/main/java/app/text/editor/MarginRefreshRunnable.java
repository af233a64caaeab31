package app.text.editor;

import binding.ColorPanelBinding;
import binding.MainPanelBinding;
import binding.ColorPanelBinding2;
import binding.StylePanelBinding;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Runnable for refreshing fragment layout with margins. */
public final class MarginRefreshRunnable implements Runnable {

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
        if (f.isAdded()) {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) ((LinearLayout) f.binding.layoutContainer).getLayoutParams();
            params.bottomMargin = f.counter;
            ((LinearLayout) f.binding.layoutContainer).setLayoutParams(params);
            ((LinearLayout) f.binding.layoutContainer).invalidate();
            ((StylePanelBinding) f.binding.stylePanel).layoutView.invalidate();
            ((LinearLayout) ((ColorPanelBinding2) f.binding.colorPanel2).panelLayout).invalidate();
            ((ColorPanelBinding) f.binding.colorPanel).colorPanelView.invalidate();
            ((ScrollView) ((MainPanelBinding) f.binding.mainPanel).scrollView).invalidate();
        }
    }

    private void hideKeyboardLayout() {
        TextEditDialog f = fragment;
        if (f.isAdded()) {
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) ((LinearLayout) f.binding.layoutContainer).getLayoutParams();
            params.bottomMargin = 0;
            ((LinearLayout) f.binding.layoutContainer).setLayoutParams(params);
            ((LinearLayout) f.binding.layoutContainer).invalidate();
            ((LinearLayout) ((ColorPanelBinding2) f.binding.colorPanel2).panelLayout).invalidate();
            ((ColorPanelBinding) f.binding.colorPanel).colorPanelView.invalidate();
            ((ScrollView) ((MainPanelBinding) f.binding.mainPanel).scrollView).invalidate();
            ((StylePanelBinding) f.binding.stylePanel).layoutView.invalidate();
        }
    }
}
