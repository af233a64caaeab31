/*
 * Logs an analytics event, then runs the editor activity's back handling and finishes it. finish
 * is called after onBackPressed no matter what that call did.
 */
package app.editor.touch2;

import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;

import com.belralin.app.editor.feature.blur.BlurEditorActivity;

public final class BackClickListener implements View.OnClickListener {

    /**
     * The activity passed to the constructor; it receives both the back call and finish.
     */
    public final BlurEditorActivity editor;

    public BackClickListener(BlurEditorActivity blurEditorActivity) {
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
        BlurEditorActivity blurEditorActivity = this.editor;
        blurEditorActivity.onBackPressed();
        blurEditorActivity.finish();
    }
}
