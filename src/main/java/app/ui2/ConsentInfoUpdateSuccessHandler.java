/*
 * Once the consent information updates successfully, starts loading the consent form for the
 * stored activity. The success and failure listeners created here both keep a reference to this
 * handler and emit their status 1 or status 2 results into its resultFuture. This links the info
 * update step to the form load step, and the two steps share one future.
 */
package app.ui2;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import reactive.ResultFuture;

public final class ConsentInfoUpdateSuccessHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Activity activity;
    public final ResultFuture resultFuture;
    public ConsentInfoUpdateSuccessHandler(Activity activity,ResultFuture resultFuture) {
        this.activity=activity;
        this.resultFuture=resultFuture;
    }
    @Override
    public final void onConsentInfoUpdateSuccess() {
        final ConsentFormLoadSuccessHandler consentFormLoadSuccessHandler = new ConsentFormLoadSuccessHandler(this);
        final ConsentFormLoadFailureHandler consentFormLoadFailureHandler = new ConsentFormLoadFailureHandler(this);
        UserMessagingPlatform.loadConsentForm(activity, consentFormLoadSuccessHandler, consentFormLoadFailureHandler);
    }
}
