/*
 * Runnable whose behaviour depends on mode: mode 0 posts follow-up work to the activity's handler,
 * and any other mode refreshes the activity through its static updateState.
 */
package app.brarivan.ui;

import app.misc.ArtRunnable;
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;

public final class DelayedTask implements Runnable {
    public final int mode;
    public final BrariVanEditorActivity activity;

    public DelayedTask(BrariVanEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                var activity = this.activity;
                // Posting is skipped while the activity is finishing, so no work is queued for a
                // closing screen.
                if (!activity.isFinishing()){
                    var handler=activity.handler;
                    var task=new ArtRunnable(this, 26);
                    handler.post(task);
                }
                return;
            default:
                BrariVanEditorActivity.updateState(this.activity);
        }
    }

}
