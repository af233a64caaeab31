/*
 * Kotlin no-argument callback for the splash screen, where step picks the action: 0 starts the
 * update check, 1 closes the screen, and every other step, 2 and 3 included, opens the language
 * guide.
 */
package app.ui;

import com.belralin.app.basic.activity.SplashActivity;

import app.editor.bridge.EditorCallbackAdapter;
import app.basic.dispatch.AppUpdateHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.activity.result.ActivityResultLauncher;

public final class SplashCallback implements Function0<Unit> {
   public final int step;
   public final SplashActivity activity;

   public SplashCallback(SplashActivity activity, int step) {
      this.step = step;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      SplashActivity activity = this.activity;
      switch (this.step) {
         case 0: {
            ActivityResultLauncher updateLauncher = activity.getUpdateLauncher();
            if (updateLauncher != null) {
               // Here the launcher itself, wrapped with code 20, is the callback. The activity's
               // ad listener goes where the settings screen passes its update manager, and the
               // final true marks the splash call.
               EditorCallbackAdapter callback = new EditorCallbackAdapter(updateLauncher, 20);
               AppUpdateHelper.checkForUpdate(callback, activity.getAdListener(), updateLauncher, true);
            }
            return Unit.INSTANCE;
         }
         case 1: {
            int state = SplashActivity.INITIAL_STATE;
            activity.finish();
            return Unit.INSTANCE;
         }
         case 2:
            activity.openGuideLanguage();
            return Unit.INSTANCE;
         case 3:
            activity.openGuideLanguage();
            return Unit.INSTANCE;
         // Any step value above 1, known or not, ends in the language guide.
         default:
            activity.openGuideLanguage();
            return Unit.INSTANCE;
      }
   }
}
