package util;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.belralin.app.basic.AndroidApplication;

/** The application and the state of an activity's window, as the text editor reads them. */
public final class AppContext {
    private AppContext() {
    }

    public static Application getApp() {
        return AndroidApplication.instance;
    }

    /** Whether activity is still there to show things in (not null, not finishing, not destroyed). */
    public static boolean isAttached(Activity activity) {
        // Both checks are needed: an activity can be destroyed without having been finishing, as
        // after a configuration change.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether the soft keyboard is shown over activity's window. */
    public static boolean isSoftInputVisible(Activity activity) {
        // Without a window there are no insets to read, so the keyboard counts as hidden.
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Root insets are null while the decor view is not attached; that also counts as hidden.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(decorView);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }
}
