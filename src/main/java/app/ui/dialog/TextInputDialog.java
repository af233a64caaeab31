/*
 * Shows a text field that is prefilled when initialText is non-empty and then focused. One button
 * gets an ActionClickListener holding the field and callback, and another gets a ClickHandler.
 */
package app.ui.dialog;

import app.clicks.ClickHandler;

import app.photo.selector.ActionClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

public final class TextInputDialog extends Dialog {
	public TextInputDialog(Activity activity, String initialText, TextEntryCallback callback) {
		super(activity);

		setContentView(2131558466);

		EditText textField = (EditText) findViewById(2131362124);

		// TextUtils.isEmpty is true for both null and a zero-length string, so either one leaves
		// the field blank.
		if (!TextUtils.isEmpty(initialText)) {
			textField.setText(initialText);
		}

		textField.requestFocus();

		findViewById(2131363244).setOnClickListener(new ActionClickListener(
				this, 1, textField, callback
		));
		findViewById(2131362363).setOnClickListener(new ClickHandler(this, 19));
	}
}
