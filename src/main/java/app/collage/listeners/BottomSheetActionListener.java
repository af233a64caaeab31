/*
 * Handles taps on the options of a bottom sheet dialog. The mode passed to the constructor picks
 * one of five branches in onClick: modes 0 to 3 each have their own case, and any other value
 * falls to the default branch. Each branch puts one decoded key and value into a fresh Bundle,
 * passes it to EventLogger.logEvent together with a decoded event name, and then dismisses the
 * sheet. No state changes between clicks, so a single instance can handle repeated taps.
 */
package app.collage.listeners;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belralin.app.artwork.ArtworkActivity;
import com.belralin.app.collagex.CollageActivity;
import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.stitch.StitchLongImageActivity;
import com.belralin.app.stitch.StitchWideImageActivity;

import analytics.EventLogger;
import strings.StringDecoder;

public final class BottomSheetActionListener implements View.OnClickListener {
   /**
    * Fixed at construction; selects the onClick branch, with values outside 0 to 3 handled by the
    * default case.
    */
   public final int mode;
   public final BottomSheetDialog sheet;

   /**
    * The sheet reference is kept so every branch can close the same dialog that holds the tapped
    * view.
    */
   public BottomSheetActionListener(final BottomSheetDialog sheet, int mode) {
      this.mode = mode;
      this.sheet = sheet;
   }

   @Override
   public void onClick(View view) {
      // Every mode logs its own event and then closes the sheet
      switch (this.mode) {
         case 0: {
            String tag = CollageActivity.TAG;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Dismissal comes after logEvent, so the event is already sent by the time the sheet
            // closes.
            this.sheet.dismiss();
            return;
         }
         case 1: {
            String tag = StitchLongImageActivity.TAG;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sheet.dismiss();
            return;
         }
         case 2: {
            String tag = StitchWideImageActivity.TAG;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sheet.dismiss();
            return;
         }
         case 3: {
            String tag = PhotoEditorActivity.TAG;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sheet.dismiss();
            return;
         }
         // Catches every mode other than 0 to 3, including negative values.
         default: {
            int requestCode = ArtworkActivity.INITIAL_MODE;
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sheet.dismiss();
            return;
         }
      }
   }
}
