/*
 * Countdown timer that moves a progress bar forward while an effect screen works. It runs for 5000
 * ms with a tick every 1000 ms, and each tick raises the owning screen's progressTicks counter and
 * sets the bar to five times that count. step picks which of four screen types the host activity
 * is cast to, so the activity passed in must match step or the cast throws.
 */
package art;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import base.HostActivity;

import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

public final class ProgressTimer extends CountDownTimer {
    public final int step;
    public final HostActivity activity;
    public final ProgressBar progressBar;

    private final void updateTimer() {
    }

    public ProgressTimer(HostActivity baseBindingActivity, ProgressBar progressBar, int i) {
        // A 5000 ms span at 1000 ms intervals gives at most about five ticks before onFinish runs.
        super(5000L, 1000L);
        this.step = i;
        this.activity = baseBindingActivity;
        this.progressBar = progressBar;
    }

    private final void startTimer() {
    }

    // step selects which effect screen owns the tick counter
    @Override
    public final void onTick(long j) {
        switch (step) {
            case 0:
                ArtLayout artLayout = (ArtLayout) activity;
                artLayout.progressTicks++;
                // The counter always rises, but the bar only moves while it is at or below 90. For
                // example, at count 3 the bar shows 15; at count 19 it shows 95, and the next tick
                // sees 95 above 90 and leaves the bar as it is.
                if (progressBar.getProgress() <= 90) {
                    progressBar.setProgress(artLayout.progressTicks * 5);
                    return;
                }
                return;
            case 1:
                DripLayout dripLayout = (DripLayout) activity;
                dripLayout.progressTicks++;
                if (progressBar.getProgress() <= 90) {
                    progressBar.setProgress(dripLayout.progressTicks * 5);
                    return;
                }
                return;
            case 2:
                NeonLayout neonLayout = (NeonLayout) activity;
                neonLayout.progressTicks++;
                if (progressBar.getProgress() <= 90) {
                    progressBar.setProgress(neonLayout.progressTicks * 5);
                    return;
                }
                return;
            // Any step other than 0, 1 or 2 is treated as the wing screen.
            default:
                WingLayout wingLayout = (WingLayout) activity;
                wingLayout.progressTicks++;
                if (progressBar.getProgress() <= 90) {
                    progressBar.setProgress(wingLayout.progressTicks * 5);
                    return;
                }
                return;
        }
    }

    private final void stopTimer() {
    }

    private final void resetTimer() {
    }

    @Override
    public final void onFinish() {
        int i = step;
    }
}
