/*
 * Handles the line-spacing and text-size sliders for the text dialog. Each stores the value in the
 * model's text attributes, updates a label and notifies the listener.
 */
package app.text.editor;

import databinding.ExtraPanelBinding;
import databinding.StylePanelBinding;

import app.ui2.ValueChangeListener;

/**
 * Mode 0 sets line spacing and any other mode sets text size.
 */
public final class TextSizeListener implements ValueChangeListener {

    public final int mode;
    public final TextEditDialog fragment;

    public TextSizeListener(TextEditDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int value) {
        switch (mode) {
            case 0:
                lineSizeChange(value);
                break;
            default:
                textSizeChange(value);
                break;
        }
    }

    private void lineSizeChange(int value) {
        TextEditDialog f = fragment;
        try {
            // The slider value is read as hundredths, so 150 becomes a multiplier of 1.5.
            f.model.textAttrs.setLineSpacingMultiplier(value / 100f);
            ((ExtraPanelBinding) f.binding.extraPanel).lineSpacingValue.setText("" + f.model.textAttrs.getLineSpacingMultiplier());
            f.listener.notifyChanged();
        } catch (Exception e) {
        }
    }

    private void textSizeChange(int value) {
        TextEditDialog f = fragment;
        try {
            ((StylePanelBinding) f.binding.stylePanel).textSizeValue.setText("" + value);
            // Sizes below 15 are raised to 15.
            if (value < 15) {
                value = 15;
            }
            f.model.textAttrs.setTextSize(value);
            f.listener.notifyChanged();
        } catch (Throwable e) {
        }
    }
}
