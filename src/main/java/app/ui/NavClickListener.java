/*
 * Handles the three navigation buttons of the photo share screen, and each branch logs an
 * analytics event before it acts. Action 0 holds back the resume ad and runs a background task
 * against the activity. Action 1 behaves like the back button. Any other action opens the home
 * screen and finishes this one.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.ads.nativetemplates.OpenAdHelper;
import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;

import cynetix.TaskRunner;
import strings.StringDecoder;
import analytics.EventLogger;
import app.photoselector.bridge.TaskRunnable;

public final class NavClickListener implements View.OnClickListener {
   public final int action;
   public final PhotoShareActivity activity;

   public NavClickListener(PhotoShareActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PhotoShareActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            String tag = PhotoShareActivity.TAG;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 60000 milliseconds is one minute of resume-ad suppression.
            OpenAdHelper.disableShowResumeAd(60000L);
            TaskRunner.execute(new TaskRunnable(activity, 18));
            return;
         }
         case 1: {
            String tag = PhotoShareActivity.TAG;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.onBackPressed();
            return;
         }
         default: {
            String tag = PhotoShareActivity.TAG;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(new Intent(activity, HomeActivity.class));
            // Finishing after starting the home screen drops this screen from the back stack, so
            // Back from home does not come back here.
            activity.finish();
            return;
         }
      }
   }
}
