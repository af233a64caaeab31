/*
 * Handles a tap on the collage screen by logging one analytics event and then asking the owning
 * CollageActivity to capture the collage.
 */
package app.collage.listeners;

import android.os.Bundle;
import android.view.View;

import com.belralin.app.collagex.CollageActivity;

import analytics.EventLogger;
import strings.StringDecoder;

public final class CollageExitClickListener implements View.OnClickListener {
   public final CollageActivity activity;

   public CollageExitClickListener(final CollageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}));
      EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The event is logged before the capture starts, so it is recorded even if captureCollage
      // fails.
      this.activity.captureCollage();
   }
}
