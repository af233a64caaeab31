package app.ui;

import android.view.View;

import com.belralin.app.basic.activity.PurchaseActivity;

/**
 * The purchase screen's clicks: 0 the close button (the same path as the back key: a retention offer or an
 * interstitial, then finish); 2 the purchased panel's title: the purchase is done, return OK to the caller.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final int kind;

    public PurchaseClickListener(PurchaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every kind other than 0 takes the done path.
        if (kind == 0) {
            activity.handleBackPressed();
        } else {
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1);
            activity.finish();
        }
    }
}
