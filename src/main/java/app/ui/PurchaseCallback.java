/*
 * Kotlin no-argument callback for the purchase screen, where mode picks the action. Mode 0 sets up
 * the preview, 1 records the action and starts billing, 2 only records the action and logs, and
 * any other mode closes the screen. Modes 1 and 2 set actionTaken on the activity before logging.
 */
package app.ui;

import com.belralin.app.basic.activity.PurchaseActivity;

import strings.StringDecoder;
import analytics.EventLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.value.BillingManager;

public final class PurchaseCallback implements Function0<Unit> {
   public final int mode;
   public final PurchaseActivity activity;

   public PurchaseCallback(PurchaseActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      PurchaseActivity activity = this.activity;
      switch (this.mode) {
         case 0: {
            int state = PurchaseActivity.INITIAL_STATE;
            activity.setupPreview();
            return Unit.INSTANCE;
         }
         case 1: {
            activity.actionTaken = true;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The billing singleton is created lazily on first use, so later callbacks share the
            // same instance.
            if (BillingManager.instance == null) {
               BillingManager.instance = new BillingManager();
            }

            BillingManager billingManager = BillingManager.instance;
            // If billing is not ready the screen finishes instead of waiting. If it is ready, the
            // purchase result goes to a PurchaseResultConsumer in mode 2, which is that class's
            // default branch.
            if (billingManager != null && billingManager.isReady()) {
               EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
               billingManager.launchBilling(activity, new PurchaseResultConsumer(activity, 2));
            } else {
               activity.finish();
            }
            return Unit.INSTANCE;
         }
         case 2:
            activity.actionTaken = true;
            EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return Unit.INSTANCE;
         default: {
            int state = PurchaseActivity.INITIAL_STATE;
            activity.finish();
            return Unit.INSTANCE;
         }
      }
   }
}
