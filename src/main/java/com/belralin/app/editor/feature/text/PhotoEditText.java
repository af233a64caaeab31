package com.belralin.app.editor.feature.text;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

/**
 * The text field of TextEditDialog. The back key, which the keyboard would take first, goes to the
 * dialog's key listener, so the dialog lays its tab bar out again as for its own back key.
 */
public class PhotoEditText extends AppCompatEditText {
    private DialogFragment textFragment;

    public PhotoEditText(Context context) {
        super(context);
    }

    public PhotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextFragment(DialogFragment textFragment) {
        this.textFragment = textFragment;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the keyboard does.
        if (keyCode == KeyEvent.KEYCODE_BACK && textFragment != null) {
            Dialog dialog = textFragment.getDialog();
            // The key stops here only when the dialog consumes it. With no fragment, no dialog or
            // an unhandled key, the keyboard gets back as usual.
            if (dialog != null && dialog.dispatchKeyEvent(event)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
