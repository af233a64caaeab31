/*
 * Dialog button handler whose action depends on the index fixed at construction, not on the
 * clicked button. Index 0 dismisses the dialog and runs ProcessTask with argument 1. Any other
 * index dismisses it and restores the static seek bar to the activity's savedProgress.
 */
package app.editor.touch2;

import android.content.DialogInterface;

import app.editor.task.ProcessTask;

import com.belralin.app.editor.feature.blur.BlurEditorActivity;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {

    public final int which;

    public final BlurEditorActivity activity;

    public DialogOptionClickListener(BlurEditorActivity blurEditorActivity, int which) {
        this.which = which;
        this.activity = blurEditorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        // The button argument is ignored, so every button of one dialog does the same thing.
        switch (this.which) {
            case 0:
                dialogInterface.dismiss();
                new ProcessTask(this.activity, 1).execute(new String[0]);
                return;
            default:
                dialogInterface.dismiss();
                BlurEditorActivity.progressSeekBar.setProgress(this.activity.savedProgress);
                return;
        }
    }
}
