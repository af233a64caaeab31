// Stand-in for com.google.android.ump.UserMessagingPlatform of Google's User Messaging Platform (UMP) SDK
// (not served): consent reports that none is required: the status is NOT_REQUIRED (ads may be
// requested) unless a test's own call to setConsentRequired makes it REQUIRED (not obtained: no ads), an info update succeeds, no form is available, and loading a form fails as the SDK does then. Results
// arrive later on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    /** The SDK's error code when no form is available for the user. */
    private static final int FORM_UNAVAILABLE = 2;

    private static int status = ConsentInformation.ConsentStatus.NOT_REQUIRED;

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return getConsentStatus() == ConsentStatus.NOT_REQUIRED || getConsentStatus() == ConsentStatus.OBTAINED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                final OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // The activity and params are ignored and the status stays as it is; in the SDK a
            // successful update refreshes the status.
            post(new Runnable() {
                @Override
                public void run() {
                    onSuccess.onConsentInfoUpdateSuccess();
                }
            });
        }
    };

    private UserMessagingPlatform() {
    }

    /** Only a test's own call: consent required and not obtained (true), or not required (false, the default). */
    public static void setConsentRequired(boolean required) {
        status = required ? ConsentInformation.ConsentStatus.REQUIRED : ConsentInformation.ConsentStatus.NOT_REQUIRED;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            final OnConsentFormLoadFailureListener onFailure) {
        post(new Runnable() {
            @Override
            public void run() {
                onFailure.onConsentFormLoadFailure(new FormError(FORM_UNAVAILABLE, "No available form can be built."));
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
