package app.time;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/** Date formats cached per thread (SimpleDateFormat is not thread-safe), keyed by their pattern. */
public final class DateFormats {
    /**
     * Each thread gets its own map, and formats are never evicted, so they live as long as the
     * thread.
     */
    public static final ThreadLocal<Map<String, SimpleDateFormat>> CACHE = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            return new HashMap<>();
        }
    };

    private DateFormats() {
    }
}
