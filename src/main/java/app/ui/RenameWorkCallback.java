/*
 * Receives the text from the rename dialog and starts RenameWorkTask on TaskRunner with the owner
 * as EditorRef, the work as WorkEntity, the entered text and the position.
 */
package app.ui;

import com.belralin.app.db.entity.WorkEntity;

import cynetix.TaskRunner;
import app.ui.dialog.TextEntryCallback;
import stitch.RenameWorkTask;
import workspace.EditorRef;

public final class RenameWorkCallback implements TextEntryCallback {
   public final Object owner;
   public final Object work;
   /**
    * Passed to the task unchanged.
    */
   public final int position;

   public RenameWorkCallback(int position, Object owner, Object work) {
      this.owner = owner;
      this.work = work;
      this.position = position;
   }

   @Override
   public void onTextEntered(String text) {
      EditorRef editorRef = (EditorRef) this.owner;
      // The casts throw ClassCastException if owner or work is not of the expected type.
      TaskRunner.execute(new RenameWorkTask(editorRef, (WorkEntity) this.work, text, this.position));
   }
}
