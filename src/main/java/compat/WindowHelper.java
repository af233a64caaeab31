package compat;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Lays out a bottom dialog's window: full width, as tall as its content, resized over the keyboard. */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void adjustDialogWindow(Window window) {
        // Content height keeps the dialog at its own size. ADJUST_RESIZE shrinks the window when
        // the keyboard opens instead of covering it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
