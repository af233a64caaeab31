/*
 * Applies the splash result from a CompareDialog to the photo editor. After logging an event, it
 * renders splashView onto the dialog's backgroundBitmap and sets that bitmap as the editor view's
 * image. It then returns the editor to EditorMode.NONE and closes the dialog.
 */
package app.pelnefen.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;

import app.artwork.EditorRef;

import app.editor.callback.EditorMode;

import app.editor.panel.FilterPreviewTask;

import strings.StringDecoder;

import databinding.EditorBinding;

public final class SaveSplashClickListener implements View.OnClickListener {
    public final CompareDialog dialog;

    public SaveSplashClickListener(CompareDialog dialog) {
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
        
        EditorRef ref1 = this.dialog.resultHolder;
        Bitmap bitmap = this.dialog.splashView.createBitmap(this.dialog.backgroundBitmap);
        // resultHolder's target must be a FilterPreviewTask. A null holder or another target type
        // throws here, before the dialog is dismissed.
        FilterPreviewTask previewTask = (FilterPreviewTask) ref1.target;
        ((EditorBinding) previewTask.owner.activity.binding).photoEditorView.setImageSource(bitmap);
        previewTask.owner.activity.currentMode = EditorMode.NONE;
        this.dialog.dismiss();
    }
}
