/*
 * Consumes every back-key event that reaches the text edit dialog. On key release, if the dialog's
 * activity is still attached, it posts a reset of the toolbar margin and hides the soft keyboard.
 */
package app.text.editor;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import util.AppContext;

/** Key listener for handling back press on dialog. */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final TextEditDialog fragment;

    public BackKeyListener(TextEditDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Key-down and repeat events also return true, so the action runs once per press, on
            // release.
            if (event.getAction() != KeyEvent.ACTION_UP) return true;
            TextEditDialog f = fragment;
            if (AppContext.isAttached(f.getActivity())) {
                // Mode 1 sets the toolbar's bottom margin back to zero, and posting it defers that
                // until after this key event is handled.
                new Handler().post(new MarginRefreshRunnable(f, 1));
                f.inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
            }
            return true;
        }
        return false;
    }
}
