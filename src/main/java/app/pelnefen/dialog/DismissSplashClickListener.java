/*
 * Closes a CompareDialog without applying anything, after logging an analytics event built from a
 * two-entry Bundle. Nothing is written back to the editor, so the image there stays as it was.
 */
package app.pelnefen.dialog;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import strings.StringDecoder;

public final class DismissSplashClickListener implements View.OnClickListener {
    public final CompareDialog dialog;

    public DismissSplashClickListener(CompareDialog dialog) {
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
