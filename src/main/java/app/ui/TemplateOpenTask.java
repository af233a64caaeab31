/*
 * Opens a saved template in two hops. A mode 0 task calls templateDir for the template id and then
 * posts a mode 1 task back to the UI thread. That task hides the progress dialog and starts
 * ArtworkActivity with the same id. If the first hop fails, the dialog is hidden and an error
 * toast is shown instead.
 */
package app.ui;

import android.content.Intent;

import com.belralin.app.artwork.ArtworkActivity;
import com.belralin.app.basic.activity.MyTemplateActivity;
import com.belralin.app.storage.MyTemplateInfo;

import strings.StringDecoder;
import analytics.EventLogger;

// Mode 0 prepares the template off the UI thread, mode 1 opens it in the artwork screen.
public final class TemplateOpenTask implements Runnable {
   public final int mode;
   public final MyTemplateActivity activity;
   public final MyTemplateInfo templateInfo;

   /**
    * With the activity as the first argument, this constructor builds mode 1. Argument order alone
    * picks the mode, so swapping the arguments changes what run does.
    */
   public TemplateOpenTask(MyTemplateActivity activity, MyTemplateInfo templateInfo) {
      this.mode = 1;
      this.activity = activity;
      this.templateInfo = templateInfo;
   }

   /**
    * With the template info as the first argument, this constructor builds mode 0, the preparing
    * step.
    */
   public TemplateOpenTask(MyTemplateInfo templateInfo, MyTemplateActivity activity) {
      this.mode = 0;
      this.templateInfo = templateInfo;
      this.activity = activity;
   }

   @Override
   public final void run() {
      MyTemplateInfo info = this.templateInfo;
      MyTemplateActivity activity = this.activity;
      switch (this.mode) {
         case 0: {
            int state = MyTemplateActivity.INITIAL_STATE;
            try {
               // The result of templateDir is discarded. Any Throwable it raises, Errors included,
               // becomes a hidden dialog and an error toast instead of opening the screen.
               app.data.WorkStore.templateDir(info.getId());
               // Starting the next screen and hiding the dialog touch the UI, so this hop posts
               // them to the main thread.
               activity.runOnUiThread(new TemplateOpenTask(activity, info));
            } catch (Throwable e) {
               activity.hideProgressDialog();
               EventLogger.showToast(activity, activity.getString(2131886174), 0);
            }
            return;
         }
         default: {
            int state = MyTemplateActivity.INITIAL_STATE;
            activity.hideProgressDialog();
            Intent intent = new Intent(activity, ArtworkActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getId());
            activity.startActivity(intent);
            return;
         }
      }
   }
}
