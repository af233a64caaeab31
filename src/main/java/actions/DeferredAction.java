/*
 * Holds a mode and two untyped objects and, when run, does one of two jobs chosen by the mode.
 * Mode 0 schedules the splash editor's repeating task on a handler. Any other mode sets the
 * soft-input mode of an activity's window.
 */
package actions;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object host;

    /**
     * Builds mode 2 with the activity in payload and the soft-input flags in host, the order that
     * run() reads in its default branch.
     */
    public DeferredAction(Activity activity, Integer num) {
        this.mode = 2;
        this.payload = activity;
        this.host = num;
    }

    public DeferredAction(KeyEvent.Callback callback, Object obj, int i) {
        this.mode = i;
        this.host = callback;
        this.payload = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.host;
        Object obj2 = this.payload;
        switch (this.mode) {
            case 0:
                SplashEditorActivity splashEditorActivity = (SplashEditorActivity) obj;
                ((Handler) obj2).postDelayed(splashEditorActivity.repeatingTask, 2000L);
                return;
            default:
                try {
                    Activity activity = (Activity) obj2;
                    Window window = activity.getWindow();
                    // A null window is skipped, and any exception, such as a failed cast, is
                    // swallowed, so this branch never throws.
                    if (window != null) {
                        window.setSoftInputMode(((Integer) obj).intValue());
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
