/*
 * Gives each thread its own date formatter, created by the supplier on that thread's first get,
 * because SimpleDateFormat instances are not safe to share across threads.
 */
package app.ui2;

public final class DateFormatThreadLocal extends ThreadLocal {
    public final DateFormatSupplier supplier;

    public DateFormatThreadLocal(DateFormatSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object initialValue() {
        return this.supplier.get();
    }
}
