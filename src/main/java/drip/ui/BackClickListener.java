/*
 * Handles a tap on the drip screen's back control by logging an analytics event and then passing
 * the tap to the layout's own back handling.
 */
package drip.ui;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.feature.effect.drip.DripLayout;

import analytics.EventLogger;
import strings.StringDecoder;

public final class BackClickListener implements View.OnClickListener {
	public final DripLayout layout;

	public BackClickListener(DripLayout dripLayout) {
		this.layout = dripLayout;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The event is logged before onBackPressed runs, so the logging call is made even when
		// that call closes the screen.
		this.layout.onBackPressed();
	}
}
