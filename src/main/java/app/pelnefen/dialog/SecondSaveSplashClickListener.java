/*
 * Runs the same save flow as SaveSplashClickListener, but for a SplashSquareDialogFragment. After
 * logging, splashView renders onto previewBitmap and the result becomes the editor view's image.
 * The editor mode then resets to EditorMode.NONE and the dialog closes.
 */
package app.pelnefen.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import app.editor.callback.EditorMode;

import app.editor.panel.FilterPreviewTask;

import app.widget.ActionDispatcher;

import strings.StringDecoder;

import databinding.EditorBinding;

public final class SecondSaveSplashClickListener implements View.OnClickListener {
    public final SplashSquareDialogFragment dialog;

    public SecondSaveSplashClickListener(SplashSquareDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle b = new Bundle();
        
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), 
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
                 
        EventLogger.logEvent(b, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        ActionDispatcher actionDispatcher = this.dialog.editorSession;
        // createBitmap uses previewBitmap as its base, and the splash drawn onto that base is what
        // the editor receives.
        Bitmap bitmap = this.dialog.splashView.createBitmap(this.dialog.previewBitmap);
        // editorSession's target must be a FilterPreviewTask. Otherwise the cast throws and the
        // dialog stays open.
        FilterPreviewTask previewTask = (FilterPreviewTask) actionDispatcher.target;
        ((EditorBinding) previewTask.owner.activity.binding).photoEditorView.setImageSource(bitmap);
        previewTask.owner.activity.currentMode = EditorMode.NONE;
        this.dialog.dismiss();
    }
}
