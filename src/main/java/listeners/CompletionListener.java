package listeners;

import android.os.Bundle;

/** Told when a guide page is done, with that page's result and its key, to move the guide on. */
public interface CompletionListener {
    /**
     * key names the finished page; bundle holds its result.
     */
    void advanceGuide(Bundle bundle, String key);
}
