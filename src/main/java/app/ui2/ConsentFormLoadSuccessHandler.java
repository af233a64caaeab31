/*
 * Wraps a successfully loaded consent form in a ConsentFormResult with status 1 and emits it to
 * the result future of the ConsentInfoUpdateSuccessHandler that created this listener. Status 1 is
 * the code ConsentFormObserver uses to show the form.
 */
package app.ui2;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import reactive.ResultFuture;

public final class ConsentFormLoadSuccessHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentInfoUpdateSuccessHandler handler;
    public ConsentFormLoadSuccessHandler(ConsentInfoUpdateSuccessHandler handler) {
        this.handler=handler;
    }
    @Override
    public final void onConsentFormLoadSuccess(ConsentForm form) {
        ResultFuture resultFuture = handler.resultFuture;
        // The no-argument constructor leaves both fields at their defaults, so the status and form
        // are set explicitly here.
        ConsentFormResult result = new ConsentFormResult();
        result.status = 1;
        result.form = form;
        resultFuture.emit(result);
    }
}
