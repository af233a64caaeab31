package app.editor.handlers;

import android.view.View;

/**
 * A photo-editor panel or tool that closes itself on the back key: each has its own back method
 * (handleBack, handleBackPress, resetEditor, ...) that returns true when its tool was open and is now
 * closed, and each is also its panel's click listener.
 */
public interface BackPressHandler extends View.OnClickListener {
}
