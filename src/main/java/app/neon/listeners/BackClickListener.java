/*
 * Handles a click on the neon screen's back control by logging an analytics event with two decoded
 * key/value pairs, then calling the layout's onBackPressed.
 */
package app.neon.listeners;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import strings.StringDecoder;

public final class BackClickListener implements View.OnClickListener {
    public final NeonLayout layout;
    public BackClickListener(NeonLayout neonLayout) {
        this.layout = neonLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The event is logged first, so it is sent before onBackPressed runs, which may close the
        // screen.
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.layout.onBackPressed();
    }
}
