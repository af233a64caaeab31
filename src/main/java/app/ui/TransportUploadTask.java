package app.ui;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.belralin.app.db.entity.WorkEntity;

import cynetix.TaskRunner;
import app.ui.dialog.TextEntryCallback;
import stitch.RenameWorkTask;
import workspace.EditorRef;

public final class TransportUploadTask implements TextEntryCallback, SynchronizationGuard.CriticalSection {
   public final Object owner;
   public final Object payload;
   public final int attempt;

   public TransportUploadTask(int attempt, Object owner, Object payload) {
      this.owner = owner;
      this.payload = payload;
      this.attempt = attempt;
   }

   @Override
   public void onTextEntered(String text) {
      EditorRef editorRef = (EditorRef) this.owner;
      editorRef.getClass();
      TaskRunner.execute(new RenameWorkTask(editorRef, (WorkEntity) this.payload, text, this.attempt));
   }

   @Override
   public Object execute() {
      TransportContext context = (TransportContext) this.payload;
      int attempt = this.attempt;
      return Uploader.f((Uploader) this.owner, context, attempt);
   }
}
