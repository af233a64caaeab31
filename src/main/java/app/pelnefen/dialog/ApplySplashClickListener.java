/*
 * Handles the apply button of SplashSquareLegacyDialogFragment. It logs an analytics event and
 * asks the splash view for a result bitmap built from the fragment's sourceBitmap. It then
 * installs that bitmap in the editor's photo view, returns the editor to its default mode and
 * closes the dialog. The editor is reached through the fragment's editorSession, whose target must
 * be a FilterPreviewTask.
 */
package app.pelnefen.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.editor.callback.EditorMode;
import app.editor.panel.FilterPreviewTask;
import app.ui.ProgressCallback;
import databinding.EditorBinding;
import analytics.EventLogger;
import strings.StringDecoder;

public final class ApplySplashClickListener implements View.OnClickListener {
    public final SplashSquareLegacyDialogFragment fragment;

    public ApplySplashClickListener(SplashSquareLegacyDialogFragment instance) {
        this.fragment = instance;
    }

    @Override
    public void onClick(View v) {
        // Builds a two-entry Bundle of decoded strings and logs it as one event before any editing
        // work starts.
        Bundle b2 = new Bundle();
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        b2.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b2, StringDecoder.decode(new byte[]{}, new byte[]{}));

        SplashSquareLegacyDialogFragment ctx = this.fragment;
        ProgressCallback session = ctx.editorSession;
        // The splash view composes its current effect over the given base bitmap, and that
        // composed bitmap becomes the editor's new image.
        Bitmap bitmap = ctx.splashView.getResultBitmap(ctx.sourceBitmap);
        // This cast throws ClassCastException if the session's target is any other type, so that
        // target type is a precondition of every apply click.
        FilterPreviewTask task = (FilterPreviewTask) session.target;
        ((EditorBinding) task.owner.activity.binding).photoEditorView.setImageSource(bitmap);
        task.owner.activity.currentMode = EditorMode.DEFAULT;
        // The bitmap is read and installed before dismiss(), because the fragment's onDestroy
        // later sets its bitmap fields to null.
        ctx.dismiss();
    }
}
