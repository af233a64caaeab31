/*
 * Apply action of the adjust dialog. It logs an event, copies the preview's current bitmap into
 * the editor's photo view, returns the editor to its main mode and dismisses the dialog.
 */
package dialog;

import app.editor.callback.EditorMode;
import app.misc.ObjectWrapper;

import analytics.EventLogger;

import databinding.EditorBinding;

import strings.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {
    public final AdjustDialogFragment fragment;

    public ApplyClickListener(AdjustDialogFragment photoEditDialogFragment) {
        this.fragment = photoEditDialogFragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AdjustDialogFragment photoEditDialogFragment = this.fragment;
        ObjectWrapper bridge = photoEditDialogFragment.editorHost;
        // The preview's drawable must be a BitmapDrawable, as setImageBitmap in onCreateView
        // produces. Any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) photoEditDialogFragment.previewView.getDrawable()).getBitmap();
        // editorHost.value must be a BackPressHandler, because its activity field is how the
        // listener reaches the editor's binding and mode.
        BackPressHandler editorActivity = (BackPressHandler) bridge.value;
        ((EditorBinding) editorActivity.activity.binding).photoEditorView.setImageSource(bitmap);
        // The mode is reset before dismissing, so the editor no longer reports a sub-panel once
        // the dialog is gone.
        editorActivity.activity.currentMode = EditorMode.MAIN;
        photoEditDialogFragment.dismiss();
    }
}
