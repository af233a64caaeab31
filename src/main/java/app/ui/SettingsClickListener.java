/*
 * Dispatches clicks from the settings screen by action number. Actions 0 to 4 log an analytics
 * event first. Actions 0 and 1 open a chooser over an implicit intent whose action, type and
 * extras are decoded at runtime, 2 views a parsed URI, 3 and 4 open WebActivity, and 5 opens
 * SetLanguageActivity. Any other action runs the in-app update check when a launcher exists.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belralin.app.basic.activity.SetLanguageActivity;
import com.belralin.app.basic.activity.SettingsActivity;
import com.belralin.app.basic.activity.WebActivity;

import app.editor.bridge.ActivityHolder;
import strings.StringDecoder;
import analytics.EventLogger;
import app.basic.dispatch.AppUpdateHelper;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

public final class SettingsClickListener implements View.OnClickListener {
   public final int action;
   public final SettingsActivity activity;

   public SettingsClickListener(SettingsActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SettingsActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            int state = SettingsActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The implicit intent's action and MIME type are both decoded strings; it carries a
            // string resource and one decoded extra value.
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(2131886279));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Wrapping the intent in Intent.createChooser makes the system show a picker on every
            // click instead of using a remembered default app.
            activity.startActivity(Intent.createChooser(intent,
                  StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
         }
         case 1: {
            int state = SettingsActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // One extra is an empty String array and a later one an empty string, so receivers
            // find those keys present but empty.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{});
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  activity.getResources().getString(2131886279) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The chooser title is likewise a resource followed by a decoded suffix.
            activity.startActivity(Intent.createChooser(intent,
                  activity.getString(2131886137) + StringDecoder.decode(new byte[]{}, new byte[]{})));
            return;
         }
         case 2: {
            int state = SettingsActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If no installed app can handle the decoded action and URI, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            return;
         }
         case 3: {
            int state = SettingsActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Cases 3 and 4 build the same explicit WebActivity intent and differ in the title
            // resource put in the first extra.
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(2131886369));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
            return;
         }
         case 4: {
            int state = SettingsActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(2131886368));
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
            return;
         }
         case 5: {
            int state = SettingsActivity.INITIAL_STATE;
            activity.startActivity(new Intent(activity, SetLanguageActivity.class));
            return;
         }
         default: {
            // The update check needs the launcher; when it is null, the click does nothing.
            ActivityResultLauncher<IntentSenderRequest> updateLauncher = activity.updateLauncher;
            if (updateLauncher != null) {
               // The activity, wrapped with code 19, is the callback, and the final false argument
               // sets this call apart from the splash screen's, which passes true.
               ActivityHolder callback = new ActivityHolder(activity, 19);
               AppUpdateHelper.checkForUpdate(callback, activity.updateManager, updateLauncher, false);
            }
            return;
         }
      }
   }
}
