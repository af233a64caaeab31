/*
 * Returns a new SimpleDateFormat on every call, built from EventTracker.datePattern and the
 * current default locale.
 */
package app.ui2;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.Supplier;

public final class DateFormatSupplier implements Supplier {
    @Override
    public final Object get() {
        return new SimpleDateFormat(EventTracker.datePattern, Locale.getDefault());
    }
}
