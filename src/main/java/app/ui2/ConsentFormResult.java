/*
 * Carries a status code, and for status 1 the loaded consent form, from the consent handlers to
 * ConsentFormObserver.
 */
package app.ui2;

import com.google.android.ump.ConsentForm;

public final class ConsentFormResult {
    public int status;
    public ConsentForm form;

    public ConsentFormResult(int status) {
        this.status=status;
        this.form=null;
    }

    public ConsentFormResult() {
    }
}
