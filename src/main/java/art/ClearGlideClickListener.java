/*
 * On a tap, logs an analytics event and then clears both of the art screen's preview image views
 * through Glide. Clearing cancels any pending Glide load into each view and drops the image Glide
 * set there.
 */
package art;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class ClearGlideClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public ClearGlideClickListener(ArtLayout artLayout) {
        this.layout = artLayout;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each clear passes the view itself to Glide.with, so the request manager follows the
        // lifecycle of that view's host.
        com.bumptech.glide.Glide.with(layout.previewImageB).clear(layout.previewImageB);
        com.bumptech.glide.Glide.with(layout.previewImageA).clear(layout.previewImageA);
    }
}
