/*
 * Opens the eraser screen on the neon effect's current cutout. A click first logs an analytics
 * event. It then puts the layout's cutout bitmap in a static field on StickerEraseActivity, tags
 * the intent as the neon effect, and starts that activity for a result.
 */
package app.neon.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import com.belralin.app.editor.eraser.StickerEraseActivity;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import app.image2.ExtraKeys;

import strings.StringDecoder;

public final class EraseClickListener implements View.OnClickListener {

    public final NeonLayout layout;

    public EraseClickListener(NeonLayout neonLayout) {
        this.layout = neonLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NeonLayout neonLayout = this.layout;
        // The bitmap travels through a static field rather than the intent, so it has to be set
        // before the activity starts.
        StickerEraseActivity.cachedBitmap = neonLayout.cutoutImage;
        Intent intent = new Intent(neonLayout, StickerEraseActivity.class);
        intent.putExtra(ExtraKeys.EXTRA_EFFECT_TYPE, ExtraKeys.EFFECT_NEON);
        // The outcome is delivered back to the layout under request code 1024.
        neonLayout.startActivityForResult(intent, 1024);
    }
}
