/*
 * Logs an analytics event, then commits the blur view's pending changes and resets its scale to
 * 1.0. It then refreshes scale, matrix and drawing in that order. Everything acts on the static
 * blurView shared through BlurEditorActivity.
 */
package app.editor.touch2;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

import com.belralin.app.editor.feature.blur.BlurEditorActivity;
import com.belralin.app.editor.feature.blur.BlurImageView;

public final class ApplyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        BlurEditorActivity.blurView.applyChanges();
        BlurImageView imageView = BlurEditorActivity.blurView;
        // Scale is reset before updateScale, so the refresh uses 1.0.
        imageView.scale = 1.0f;
        imageView.updateScale();
        BlurEditorActivity.blurView.updateMatrix();
        BlurEditorActivity.blurView.redraw();
    }
}
