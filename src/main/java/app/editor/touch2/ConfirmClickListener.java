/*
 * Confirms the blur edit. It logs an analytics event and publishes the blur view's bitmap through
 * the static BitmapFilters.resultBitmap. It then returns result -1 with an intent naming
 * PhotoEditorActivity and carrying one string extra, and finishes the editor.
 */
package app.editor.touch2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import imaging.BitmapFilters;
import strings.StringDecoder;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.feature.blur.BlurEditorActivity;

public final class ConfirmClickListener implements View.OnClickListener {

    public final BlurEditorActivity editor;

    public ConfirmClickListener(BlurEditorActivity blurEditorActivity) {
        this.editor = blurEditorActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Bitmap bitmap = BlurEditorActivity.blurView.bitmap;
        // A null bitmap leaves whatever result bitmap was stored before, so the caller may see an
        // earlier result.
        if (bitmap != null) {
            BitmapFilters.resultBitmap = bitmap;
        }
        Intent intent = new Intent(this.editor, (Class<?>) PhotoEditorActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // -1 is Activity.RESULT_OK; it is set before finish so the caller receives it.
        this.editor.setResult(-1, intent);
        BlurEditorActivity blurEditorActivity = this.editor;
        blurEditorActivity.finish();
    }
}
