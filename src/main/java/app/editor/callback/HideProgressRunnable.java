/*
 * Ends the editor's loading state and then runs a follow-up Runnable.
 */
package app.editor.callback;

import com.belralin.app.editor.PhotoEditorActivity;

public final class HideProgressRunnable implements Runnable {
    public final int mode;
    public final PhotoEditorActivity activity;
    public final Runnable onDone;

    @Override // java.lang.Runnable
    public final void run() {
        Runnable runnable = this.onDone;
        PhotoEditorActivity context = this.activity;
        // Modes 0 and 1 behave the same: they hide loading and then run onDone. onDone must be
        // non-null for these modes, or a NullPointerException is thrown after loading is already
        // hidden.
        switch (this.mode) {
            case 0:
                String str = PhotoEditorActivity.TAG;
                context.showLoading(false);
                runnable.run();
                return;
            case 1:
                String str2 = PhotoEditorActivity.TAG;
                context.showLoading(false);
                runnable.run();
                return;
            // Any other mode accepts a null onDone, and in that case it only hides loading.
            default:
                String str3 = PhotoEditorActivity.TAG;
                context.showLoading(false);
                Runnable runnable2 = this.onDone;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
        }
    }

    public HideProgressRunnable(PhotoEditorActivity activity, Runnable runnable, int i) {
        this.mode = i;
        this.activity = activity;
        this.onDone = runnable;
    }
}
