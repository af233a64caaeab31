package zoom;

import android.widget.SeekBar;

import com.belralin.app.editor.feature.effect.motion.MotionLayout;

/**
 * The motion screen's sliders: kind 0 the angle the copies trail off at (degrees), 1 how many copies,
 * 2 their opacity (percent). Each change shows its value and redraws the motion.
 */
public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MotionLayout layout;
    public final int kind;

    public SeekListener(MotionLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 0:
                // Stored in radians while the label shows degrees, e.g. 90 becomes about 1.571.
                layout.currentRotation = Math.toRadians(progress);
                layout.angleText.setText(String.valueOf(progress));
                break;
            case 1:
                layout.motionCount = progress;
                layout.countText.setText(String.valueOf(progress));
                break;
            // Any kind other than 0 and 1 counts as opacity.
            default:
                // Percent to 8-bit alpha with integer division: 50 gives 127, 100 gives 255.
                layout.motionAlpha = progress * 255 / 100;
                layout.alphaText.setText(String.valueOf(progress));
                break;
        }
        // Redraws on every change, including ones set in code with fromUser false.
        layout.motionRedraw(0.0f, 0.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
