/*
 * Handles the cancel button of SplashSquareLegacyDialogFragment. It logs an analytics event and
 * closes the dialog without handing any result bitmap to the editor.
 */
package app.pelnefen.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final SplashSquareLegacyDialogFragment fragment;

    public DismissDialogClickListener(SplashSquareLegacyDialogFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        // Builds a two-entry Bundle of decoded strings and logs it as one event.
        Bundle b2 = new Bundle();
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This listener leaves the editor's mode and image untouched, so a splash shown only in
        // the dialog is not carried over.
        fragment.dismiss();
    }
}
