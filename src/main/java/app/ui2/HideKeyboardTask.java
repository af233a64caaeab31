package app.ui2;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import core.ConsentCallback;

/**
 * End of the consent step: tells the callback whether ads may be requested now.
 */
public final class HideKeyboardTask {
    private HideKeyboardTask() {
    }

    public static void finishConsent(Activity activity, ConsentInformation consentInformation,
                                     ConsentCallback callback) {
        // With no callback, nothing happens and canRequestAds is not read.
        if (callback != null) {
            callback.onConsentFinished(consentInformation.canRequestAds());
        }
    }
}
