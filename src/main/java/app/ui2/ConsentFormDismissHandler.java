/*
 * Listener passed to ConsentForm.show that hands the activity, consent information and callback to
 * HideKeyboardTask.finishConsent once the user dismisses the form. The FormError argument is
 * ignored, so the same finishing step runs whether or not the dismissal reported an error.
 */
package app.ui2;

import android.app.Activity;

import core.ConsentCallback;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFormDismissHandler implements
        ConsentForm.OnConsentFormDismissedListener
{
    public final Activity activity;
    public final ConsentInformation consentInformation;
    public final ConsentCallback callback;

    public ConsentFormDismissHandler(Activity activity, ConsentInformation consentInformation,
                                     ConsentCallback callback) {
        this.activity = activity;
        this.consentInformation = consentInformation;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        HideKeyboardTask.finishConsent(activity, consentInformation, callback);
    }
}
