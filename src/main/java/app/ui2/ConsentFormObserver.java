/*
 * Handles ConsentFormResult values from the consent flow. Status 1 shows the loaded form, while
 * status 2 (form load failed), status 3 (consent info update failed) and any error go straight to
 * HideKeyboardTask.finishConsent. When the form is shown, ConsentFormDismissHandler takes over
 * that finishing step, so finishConsent runs after the user dismisses the form rather than right
 * away.
 */
package app.ui2;

import android.app.Activity;

import core.ConsentCallback;
import listeners.AdLoadListener;
import app.util.disposable.AdJobHandle;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

public final class ConsentFormObserver implements AdLoadListener {

    public final Activity activity;

    public final ConsentInformation consentInformation;

    public final ConsentCallback callback;

    public ConsentFormObserver(Activity activity,
                               ConsentInformation consentInformation, ConsentCallback callback)
    {
        this.activity = activity;
        this.consentInformation = consentInformation;
        this.callback = callback;
    }

    @Override
    public final void onNext(final Object value) {
        // The cast assumes every emitted value is a ConsentFormResult; any other object throws
        // ClassCastException.
        ConsentFormResult result = ((ConsentFormResult) value);
        switch(result.status) {
            case 1: {
                // Only show the loaded form while the activity is still alive
                if(!activity.isFinishing()) {
                    ConsentForm form = result.form;
                    // A status 1 result with no form, or one that arrives while the activity is
                    // finishing, returns without calling finishConsent.
                    if(form != null) {
                        form.show(activity, new ConsentFormDismissHandler(activity, consentInformation, callback));
                    }
                }
                return;
            }
            // Status 2 has an empty body and falls through into status 3, so both end consent the
            // same way; any other status value does nothing.
            case 2: {
            }
            case 3: {
                HideKeyboardTask.finishConsent(activity, consentInformation, callback);
                return;
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        HideKeyboardTask.finishConsent(activity, consentInformation, callback);
    }

    @Override
    public final void onSubscribe(AdJobHandle handle) {
    }

    @Override
    public final void onComplete() {
    }
}
