package app.common;

import android.app.Activity;
import android.app.AlertDialog;

import com.belralin.app.R;

/**
 * Tells the user, in a dialog, that pictures too small to stitch were left out of the list
 * (posted by the stitch screens after loading the picked pictures; kind 1 is the wide screen).
 */
public final class DialogTask implements Runnable {
    public final Activity activity;
    public final int kind;

    public DialogTask(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The task can run after the screen has started closing. Nothing is shown then, because
        // the dialog needs a live activity window.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.label_pref_item_default)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
