/*
 * Handles clicks on the language screen. Action 0 only closes the screen. Any other action applies
 * the chosen language, then opens the home screen and closes this one.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belralin.app.basic.activity.HomeActivity;
import com.belralin.app.basic.activity.SetLanguageActivity;

import java.util.Locale;

import cynetix.TaskRunner;
import strings.StringDecoder;
import drip.ui.PickerAdapter;
import app.photoselector.bridge.CallbackAdapter;

public final class LanguageClickListener implements View.OnClickListener {
   public final int action;
   public final SetLanguageActivity activity;

   public LanguageClickListener(SetLanguageActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      SetLanguageActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            int state = SetLanguageActivity.INITIAL_STATE;
            activity.finish();
            return;
         }
         default: {
            int state = SetLanguageActivity.INITIAL_STATE;
            String currentLanguage = TaskRunner.getLanguage();
            PickerAdapter languageAdapter = activity.languageAdapter;
            // The chosen language is read from the picker's item list at its selected index, so
            // selected must be a valid index or get throws.
            String selectedLanguage = (String) languageAdapter.items.get(languageAdapter.selected);
            // Storing and reapplying the locale happen only when the choice differs from the
            // current language; the home screen opens either way.
            if (!currentLanguage.equals(selectedLanguage)) {
               TaskRunner.setLanguage(selectedLanguage);
               // An empty or null selection falls back to the device's default locale instead of
               // building a Locale from an empty code.
               StringDecoder.updateLocale(TextUtils.isEmpty(selectedLanguage) ? Locale.getDefault() : new Locale(selectedLanguage), 0,
                     new CallbackAdapter(7, activity, selectedLanguage));
            }
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
            return;
         }
      }
   }
}
