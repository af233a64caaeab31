/*
 * Dismiss action of the adjust dialog. It logs an event and closes the dialog without touching the
 * editor, unlike the apply listener.
 */
package dialog;

import analytics.EventLogger;

import strings.StringDecoder;

import android.os.Bundle;
import android.view.View;

public final class ExportClickListener implements View.OnClickListener {
    public final AdjustDialogFragment fragment;

    public ExportClickListener(AdjustDialogFragment photoEditDialogFragment) {
        this.fragment = photoEditDialogFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fragment.dismiss();
    }
}
