/*
 * When the consent information update fails, emits a ConsentFormResult with status 3 and no form
 * to the given result future; ConsentFormObserver answers that by finishing consent without
 * showing a form.
 */
package app.ui2;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import reactive.ResultFuture;

public final class ConsentInfoUpdateFailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ResultFuture resultFuture;
    public ConsentInfoUpdateFailureHandler(ResultFuture resultFuture) {
        this.resultFuture=resultFuture;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        resultFuture.emit(new ConsentFormResult(3));
    }
}
