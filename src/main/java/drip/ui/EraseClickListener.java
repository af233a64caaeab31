/*
 * Opens the sticker eraser on the drip image: it logs an analytics event, hands the layout's
 * scaled bitmap to the eraser through a static field, and starts the eraser for a result.
 */
package drip.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.eraser.StickerEraseActivity;
import com.belralin.app.editor.feature.effect.drip.DripLayout;

import analytics.EventLogger;
import app.image2.ExtraKeys;
import strings.StringDecoder;

public final class EraseClickListener implements View.OnClickListener {
	public final DripLayout layout;

	public EraseClickListener(DripLayout dripLayout) {
		this.layout = dripLayout;
	}

	@Override // android.view.View.OnClickListener
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
		DripLayout dripLayout = this.layout;
		// The bitmap travels through a shared static field rather than the Intent, so it must be
		// set before the activity is started.
		StickerEraseActivity.cachedBitmap = dripLayout.scaledBitmap;
		Intent intent = new Intent(dripLayout, StickerEraseActivity.class);
		intent.putExtra(ExtraKeys.EXTRA_EFFECT_TYPE, ExtraKeys.EFFECT_DRIP);
		// The eraser's reply comes back to the layout's onActivityResult tagged with request code
		// 1024.
		dripLayout.startActivityForResult(intent, 1024);
	}
}
