package app.ui;

import com.belralin.app.db.entity.WorkEntity;

import cynetix.TaskRunner;
import app.ui.dialog.TextEntryCallback;
import stitch.RenameWorkTask;
import workspace.EditorRef;

public final class TransportUploadTask implements TextEntryCallback {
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
      TaskRunner.execute(new RenameWorkTask(editorRef, (WorkEntity) this.payload, text, this.attempt));
   }
}
