/*
 * Click handler that records an analytics event and then sends the editor activity back, as if the
 * system back key had been pressed.
 */
package app.brarivan.ui;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import analytics.EventLogger;
import strings.StringDecoder;

public final class BackClickListener implements View.OnClickListener {

    public final BrariVanEditorActivity activity;

    public BackClickListener(BrariVanEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        var analytics=new Bundle();
        analytics.putString(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
        analytics.putString(StringDecoder.decode(new byte[]{},new byte[]{}),StringDecoder.decode(new byte[]{},new byte[]{}));
        EventLogger.logEvent(analytics,StringDecoder.decode(new byte[]{},new byte[]{}));
        // Logging runs first, so the event is sent before onBackPressed can finish the activity.
        activity.onBackPressed();
    }

}
