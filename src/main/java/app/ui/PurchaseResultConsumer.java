/*
 * Receives a purchase outcome message and reports it. Every mode logs an analytics event with two
 * decoded keys and the message, then shows a toast built from a string resource. Mode 0 uses one
 * resource, while mode 1 and every other mode share another, so all modes above 0 show the same
 * toast text.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.belralin.app.basic.activity.PurchaseActivity;

import java.util.function.Consumer;

import strings.StringDecoder;
import analytics.EventLogger;
import toast.ToastFactory;

public final class PurchaseResultConsumer implements Consumer {
   public final int mode;
   public final PurchaseActivity activity;

   public PurchaseResultConsumer(PurchaseActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void accept(Object value) {
      // The purchase activity serves as the Context for resolving strings and showing toasts.
      Context context = this.activity;
      int mode = this.mode;
      // The consumed value must be a String or this cast throws ClassCastException; a null value
      // passes through to the event log.
      String message = (String) value;
      switch (mode) {
         case 0: {
            int state = PurchaseActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            Typeface typeface = ToastFactory.defaultTypeface;
            ToastFactory.make(context, 0, context.getString(2131886389)).show();
            return;
         }
         case 1: {
            int state = PurchaseActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            Typeface typeface = ToastFactory.defaultTypeface;
            ToastFactory.make(context, 0, context.getString(2131886108)).show();
            return;
         }
         default: {
            int state = PurchaseActivity.INITIAL_STATE;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}), message);
            Typeface typeface = ToastFactory.defaultTypeface;
            ToastFactory.make(context, 0, context.getString(2131886108)).show();
            return;
         }
      }
   }
}
