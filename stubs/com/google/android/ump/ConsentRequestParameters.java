// Stand-in for com.google.android.ump.ConsentRequestParameters of Google's User Messaging Platform (UMP) SDK (not served).
package com.google.android.ump;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * Every build gives the same empty parameters, whereas the SDK's builder also takes
         * settings such as the under-age tag.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
