/*
 * On click, logs one event through EventLogger and then dismisses the host dialog, so the event is
 * recorded while the dialog is still showing.
 */
package app.picker;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

public final class DismissListener implements View.OnClickListener {

    public final PickerDialog host;

    public DismissListener(PickerDialog owner) {
      host = owner;
    }

    @Override public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b, StringDecoder.decode(new byte[]{}, new byte[]{}));
        host.dismiss();
    }
}
