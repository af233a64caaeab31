/*
 * Handles the apply button of SplashSquareFragmentV2. It logs an analytics event and asks the
 * splash view for a result bitmap built from the fragment's previewBitmap. It then installs that
 * bitmap in the editor's photo view, resets the editor mode to DEFAULT and closes the dialog. The
 * fragment's ActivityHolder must hold a FilterPreviewTask as its target.
 */
package app.pelnefen.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.editor.bridge.ActivityHolder;
import app.editor.callback.EditorMode;
import app.editor.panel.FilterPreviewTask;
import databinding.EditorBinding;
import analytics.EventLogger;
import strings.StringDecoder;

public final class ApplySplashLegacyClickListener implements View.OnClickListener {
    public final SplashSquareFragmentV2 fragment;

    public ApplySplashLegacyClickListener(SplashSquareFragmentV2 instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        // Logs a two-entry Bundle of decoded strings as one event before the result is built.
        Bundle b2 = new Bundle();
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b2, StringDecoder.decode(new byte[]{}, new byte[]{}));

        SplashSquareFragmentV2 ctx = this.fragment;
        ActivityHolder session = ctx.editorSession;
        Bitmap bitmap = ctx.splashView.getResultBitmap(ctx.previewBitmap);
        // Throws ClassCastException when the holder's target is not a FilterPreviewTask.
        FilterPreviewTask task = (FilterPreviewTask) session.target;
        ((EditorBinding) task.owner.activity.binding).photoEditorView.setImageSource(bitmap);
        task.owner.activity.currentMode = EditorMode.DEFAULT;
        // Dismissing comes last because onDestroy later clears previewBitmap, which the result is
        // built from.
        ctx.dismiss();
    }
}
