// Part of the merged class TransportUploadTask (now RenameWorkCallback.java) that belongs to a library and could
// compile only against its internals: the Play data-transport uploader's critical section (Uploader, TransportContext,
// SynchronizationGuard), which is not served. It stays out of the build (see README, kept-out list); the app's own
// part (the rename callback of "My works") stays in RenameWorkCallback.java. What follows is the moved code, as it stood there.
package app.ui;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * A critical section for SynchronizationGuard. When the guard runs execute, the result of
 * Uploader.f is returned as the section's value.
 */
final class TransportUploadTask implements SynchronizationGuard.CriticalSection {
   public final Object owner;
   public final Object payload;
   public final int attempt;

   @Override
   public Object execute() {
      // payload must be a TransportContext and owner an Uploader. Any other type throws
      // ClassCastException.
      TransportContext context = (TransportContext) this.payload;
      // The attempt count is passed on unchanged.
      int attempt = this.attempt;
      return Uploader.f((Uploader) this.owner, context, attempt);
   }
}
