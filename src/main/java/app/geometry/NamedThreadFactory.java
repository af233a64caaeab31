/*
 * Creates threads named from a prefix plus a counter value; mode chooses the prefix and how the
 * counter is set up.
 */
package app.geometry;

import strings.StringDecoder;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory
    implements ThreadFactory
{
  public AtomicInteger counter;
  public final int mode;

  @Override
  public final Thread newThread(final Runnable runnable) {
    switch (this.mode) {
      default: {
        final Thread thread = new Thread(runnable);
        final StringBuilder sb = new StringBuilder("arch_disk_io_");
        sb.append(this.counter.getAndIncrement());
        thread.setName(sb.toString());
        return thread;
      }
      case 0: {
        // In mode 0 the counter is recreated on every call, so each thread gets suffix 1.
        this.counter = new AtomicInteger(1);
        return new Thread(runnable, StringDecoder.decode(new byte[] {}, new byte[] {}) + this.counter.getAndIncrement());
      }
    }
  }

  public NamedThreadFactory(final int n) {
    this.mode = n;
    switch (this.mode) {
      default: {
        return;
      }
      case 1: {
        // Mode 1 starts numbering at 0, so its threads are named arch_disk_io_0, arch_disk_io_1
        // and so on.
        counter = new AtomicInteger(0);
        return;
      }
    }
  }
}
