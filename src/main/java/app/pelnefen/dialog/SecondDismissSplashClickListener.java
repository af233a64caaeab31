/*
 * Closes a SplashSquareDialogFragment after logging an analytics event from a two-entry Bundle. It
 * mirrors DismissSplashClickListener, which does the same for CompareDialog. Nothing is sent back
 * to the editor, so the editor's image stays unchanged.
 */
package app.pelnefen.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import strings.StringDecoder;

public final class SecondDismissSplashClickListener implements View.OnClickListener {
    public final SplashSquareDialogFragment dialog;

    public SecondDismissSplashClickListener(SplashSquareDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
                 
        EventLogger.logEvent(b, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        this.dialog.dismiss();
    }
}
