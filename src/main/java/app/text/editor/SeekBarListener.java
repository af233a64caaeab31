/*
 * Turns two SeekBars into alpha settings for the text being edited. Mode 0 drives the text alpha
 * and any other mode drives the background alpha. On each progress change it shows the number in
 * the matching label of the colour panel, stores it in the model's text attributes and calls the
 * dialog's listener so the preview redraws. The touch start and stop callbacks do nothing in
 * either mode.
 */
package app.text.editor;

import databinding.MainPanelBinding;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import cynetix.TaskRunner;

/** Listener for SeekBar position changes. */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * 0 means text alpha. Any other value means background alpha, and the same value routes all
     * three seek bar callbacks.
     */
    public final int mode;
    public final TextEditDialog fragment;

    public SeekBarListener(TextEditDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0:
                // Progress is passed through unscaled, so the seek bar's own range sets the range
                // of the stored alpha.
                alphaChanged(progress);
                break;
            default:
                alphaChangedBg(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                onAlphaTrackingStarted(seekBar);
                break;
            default:
                onBackgroundAlphaTrackingStarted(seekBar);
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
                onAlphaTrackingStopped(seekBar);
                break;
            default:
                onBackgroundAlphaTrackingStopped(seekBar);
                break;
        }
    }

    /**
     * The four tracking hooks are empty, so only onProgressChanged affects state.
     */
    private void onAlphaTrackingStarted(SeekBar seekBar) {
    }

    private void onBackgroundAlphaTrackingStarted(SeekBar seekBar) {
    }

    private void onAlphaTrackingStopped(SeekBar seekBar) {
    }

    private void onBackgroundAlphaTrackingStopped(SeekBar seekBar) {
    }

    private void alphaChanged(int progress) {
        TextEditDialog f = fragment;
        // Any exception is swallowed. If the model is null, for instance, the label is still
        // updated but the store and notifyChanged are skipped.
        try {
            String text = String.valueOf(progress);
            ((MainPanelBinding) f.binding.colorPanel).textLabel.setText(text);
            f.model.textAttrs.setTextAlpha(progress);
            f.listener.notifyChanged();
        } catch (Exception e) {
        }
    }

    private void alphaChangedBg(int progress) {
        TextEditDialog f = fragment;
        try {
            String text = String.valueOf(progress);
            ((MainPanelBinding) f.binding.colorPanel).backgroundLabel.setText(text);
            f.model.textAttrs.setBackgroundAlpha(progress);
            // Each channel is read from the current background colour so only the alpha changes.
            // For example, progress 128 with colour 0xFF112233 gives argb 0x80112233.
            int red = Color.red(f.model.textAttrs.getBackgroundColor());
            int green = Color.green(f.model.textAttrs.getBackgroundColor());
            int blue = Color.blue(f.model.textAttrs.getBackgroundColor());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.argb(f.model.textAttrs.getBackgroundAlpha(), red, green, blue));
            // The corner radius comes from the stored border value, passed through
            // TaskRunner.dpToPx with the dialog's context, so the radius set by TextBorderListener
            // is kept.
            drawable.setCornerRadius(TaskRunner.dpToPx(f.requireContext(), f.model.textAttrs.getBackgroundBorder()));
            f.listener.notifyChanged();
        } catch (Exception e) {
        }
    }
}
