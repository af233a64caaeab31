/*
 * Reports a failed consent form load by emitting a ConsentFormResult with status 2 to the result
 * future of the update handler that created it; ConsentFormObserver handles status 2 like status 3
 * and finishes consent.
 */
package app.ui2;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureHandler implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentInfoUpdateSuccessHandler handler;

    public ConsentFormLoadFailureHandler(ConsentInfoUpdateSuccessHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
        this.handler.resultFuture.emit(new ConsentFormResult(2));
    }
}
