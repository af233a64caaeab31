package worker;

import android.view.View;
import android.widget.ProgressBar;

import app.text.editor.LayoutListener;

/**
 * Moves the motion screen's progress bar (the layout listener's view) on while the segmentation runs:
 * 5 more every quarter second, up to 90, until the bar is hidden.
 */
public final class LayoutWaitThread extends Thread {
    public final LayoutListener listener;

    public LayoutWaitThread(LayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ProgressBar bar = (ProgressBar) listener.view;
        // 18 steps of 5 from 5 to 90, a quarter second apart, so about 4.5 s in all; this thread
        // never moves the bar past 90.
        for (int progress = 5; progress <= 90; progress += 5) {
            try {
                Thread.sleep(250L);
            } catch (InterruptedException e) {
                // An interrupt ends the loop without touching the bar again.
                return;
            }
            // A hidden bar means the wait is over, so stop.
            if (bar.getVisibility() != View.VISIBLE) {
                return;
            }
            // progress changes each pass, so the lambda takes this fixed copy.
            int value = progress;
            // setProgress is posted because views are changed on the main thread only.
            bar.post(() -> bar.setProgress(value));
        }
    }
}
