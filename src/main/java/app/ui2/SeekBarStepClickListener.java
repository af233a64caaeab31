/*
 * Click handler for step buttons beside a MySeekbar: mode 0 lowers the progress by one, and any
 * other mode raises it by one.
 */
package app.ui2;

import android.view.View;

import com.belralin.app.utils.MySeekbar;

public final class SeekBarStepClickListener implements View.OnClickListener {
    public final int mode;
    public final MySeekbar seekBar;
    public SeekBarStepClickListener(MySeekbar seekBar, int mode) {
        this.mode=mode;
        this.seekBar=seekBar;
    }
    @Override
    public final void onClick(final View view) {
        MySeekbar seekBar = this.seekBar;
        switch(mode) {
        case 0: {
            int step = MySeekbar.defaultStep;
            int progress = seekBar.getProgress();
            int previous = progress - 1;
            // setProgress is reached whenever the current progress is at least the minimum; with a
            // minimum of 0 and progress 5 it sets 4.
            if (progress >= seekBar.getMin()) {
                seekBar.setProgress(previous);
            }
            break;
        }
        default: {
            int step = MySeekbar.defaultStep;
            int progress = seekBar.getProgress();
            int next = progress + 1;
            // Mirrors the decrement: with a maximum of 100 and progress 40 it sets 41.
            if(progress<=seekBar.getMax()) {
                seekBar.setProgress(next);
            }
            break;
        }
        }
    }
}
