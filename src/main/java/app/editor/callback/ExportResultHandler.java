/*
 * Reacts to the end of an export and to a returning activity result for the photo editor. accept
 * reads the saved item's tag and checks the activity's exportMode. It then either shows an
 * interstitial and afterwards runs a StateRunnable with that tag, or sets RESULT_OK and finishes;
 * any other mode does nothing. onActivityResult hides the overlay and the loading state.
 */
package app.editor.callback;

import com.google.android.ads.nativetemplates.InterstitialManager;
import com.belralin.app.editor.PhotoEditorActivity;

import databinding.EditorBinding;
import app.collage.listeners.StateRunnable;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import strings.StringDecoder;
import consumers.ResultConsumer;

public final class ExportResultHandler implements ResultConsumer, ActivityResultCallback<ActivityResult> {
    public final PhotoEditorActivity activity;

    @Override // consumers.ResultConsumer
    public final void accept(Object object) {
        // The object must be a String; anything else throws ClassCastException here.
        String tag = (String) object;
        PhotoEditorActivity context = this.activity;
        if (context.exportMode == BitmapViewHolder.OPEN_RESULT) {
            InterstitialManager.get().showThen(context, new String[]{StringDecoder.decode(new byte[]{45, 98, -14, -111, -99, -105, -2, 17, -4, 49, -19, -123, -126, -128, -29, 15, -19, 20, -83, -4, -128, -64, -62, 109, -76, 54, 2, -55, -43, -82, 57, 11, -68, 107, -116, -74, 106, -43, -105}, new byte[]{-39, 1, -114, -100, -29, -23, -88, 30})}, new StateRunnable(1, context, tag));
        } else if (context.exportMode == BitmapViewHolder.RETURN_RESULT) {
            context.setResult(-1);
            context.finish();
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        String str = PhotoEditorActivity.TAG;
        PhotoEditorActivity activity = this.activity;
        StringDecoder.decode(new byte[]{}, new byte[]{-5, 78, 116, 113, 56, 82, 63, -11});
        // Whatever the result code, the overlay is set to GONE (8) and loading is hidden.
        int i = result.getResultCode();
        ((EditorBinding) activity.binding).overlayLayout.setVisibility(8);
        activity.showLoading(false);
    }

    public ExportResultHandler(PhotoEditorActivity activity) {
        this.activity = activity;
    }
}
