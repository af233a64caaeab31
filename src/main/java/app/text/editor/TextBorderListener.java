/*
 * Handles two slider values on the extra panel. Mode 0 sets the text background's corner radius
 * and any other mode sets its padding height. Each shows the number in its label, stores it in the
 * model's text attributes and notifies the dialog's listener.
 */
package app.text.editor;

import databinding.ExtraPanelBinding;

import app.ui2.ValueChangeListener;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import cynetix.TaskRunner;

/** Slider listeners for border radius and padding. */
public final class TextBorderListener implements ValueChangeListener {

    /**
     * 0 selects the border radius and any other value selects the padding height.
     */
    public final int mode;
    public final TextEditDialog fragment;

    public TextBorderListener(TextEditDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int value) {
        switch (mode) {
            case 0:
                borderChange(value);
                break;
            default:
                paddingChanged(value);
                break;
        }
    }

    private void borderChange(int value) {
        TextEditDialog f = fragment;
        // Exceptions are swallowed, so a failure partway leaves the label changed with no
        // notification.
        try {
            String text = String.valueOf(value);
            ((ExtraPanelBinding) f.binding.extraPanel).borderValue.setText(text);
            f.model.textAttrs.setBackgroundBorder(value);
            GradientDrawable drawable = new GradientDrawable();
            // The radius is derived from the slider value through TaskRunner.dpToPx. The colour
            // below keeps the stored alpha and RGB, matching the drawable built in
            // SeekBarListener.
            drawable.setCornerRadius(TaskRunner.dpToPx(f.requireContext(), value));
            drawable.setColor(Color.argb(f.model.textAttrs.getBackgroundAlpha(),
                    Color.red(f.model.textAttrs.getBackgroundColor()),
                    Color.green(f.model.textAttrs.getBackgroundColor()),
                    Color.blue(f.model.textAttrs.getBackgroundColor())));
            f.listener.notifyChanged();
        } catch (Exception e) {
        }
    }

    private void paddingChanged(int value) {
        TextEditDialog f = fragment;
        try {
            String text = String.valueOf(value);
            ((ExtraPanelBinding) f.binding.extraPanel).paddingHeightValue.setText(text);
            // Padding is stored as the raw slider value, with no conversion or clamping.
            f.model.textAttrs.setPaddingHeight(value);
            f.listener.notifyChanged();
        } catch (Exception e) {
        }
    }
}
