/*
 * Copies each change of the edit text into the model's text attributes and then notifies the
 * dialog's listener so the preview follows the typing.
 */
package app.text.editor;

import android.text.Editable;
import android.text.TextWatcher;

/** TextWatcher that syncs EditText input into model.textAttrs text. */
public final class TextChangeWatcher implements TextWatcher {

    public final TextEditDialog fragment;

    public TextChangeWatcher(TextEditDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        TextEditDialog f = fragment;
        // Changes that arrive while the model, its attributes or the listener are null are dropped
        // with no notification.
        if (f.model == null || f.model.textAttrs == null || f.listener == null) {
            return;
        }
        // The whole current text is stored, not just the changed range.
        f.model.textAttrs.setText(text.toString());
        f.listener.notifyChanged();
    }
}
