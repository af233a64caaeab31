/*
 * On a tap, logs an analytics event, hands the art screen's scaled bitmap to the sticker eraser
 * screen through a static field, and starts that screen for a result, marking the launch as the
 * art effect.
 */
package art;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import app.image2.ExtraKeys;
import strings.StringDecoder;

import com.belralin.app.editor.eraser.StickerEraseActivity;
import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class StickerEraseClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public StickerEraseClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bitmap travels through a static field rather than the intent, and it is set before
        // the launch so it is already in place when the eraser screen starts.
        StickerEraseActivity.cachedBitmap = layout.scaledBitmap;
        Intent intent = new Intent(layout, StickerEraseActivity.class);
        intent.putExtra(ExtraKeys.EXTRA_EFFECT_TYPE, ExtraKeys.EFFECT_ART);
        // Android delivers the eraser's result back to the art screen with request code 1024,
        // which identifies this launch.
        layout.startActivityForResult(intent, 1024);
    }
}
