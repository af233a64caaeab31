/*
 * Closes the preview dialog when its view is clicked. Before closing, it logs an analytics event
 * through EventLogger with a bundle holding one string pair.
 */
package app.editor.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

public final class DismissClickListener implements View.OnClickListener {
    public final PreviewDialogFragment dialog;

    public DismissClickListener(PreviewDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewDialogFragment previewDialogFragment = dialog;
        // Logging runs before dismiss(), so the event is recorded even though the dialog is torn
        // down right after.
        previewDialogFragment.dismiss();
    }
}
