// Stand-in for com.google.android.ump.ConsentForm of Google's User Messaging Platform (UMP) SDK (not served).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
