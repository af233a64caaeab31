/*
 * Runs one deferred change to a work adapter or a font callback. The constructor fixes a kind, a
 * target object and a position, and run switches on the kind to choose how the holder is cast and
 * what the position means. Each branch casts the holder without checking, so the holder's runtime
 * type must match the kind.
 */
package app.ui;

import com.belralin.app.basic.activity.MyWorkActivity;

import java.util.ArrayList;

import app.editor.adapter.PanelAdapter;
import androidx.core.content.res.ResourcesCompat;
import workspace.EditorRef;

// Kind 0 refreshes an item, kind 1 removes it, any other kind reports a font failure with the given reason.
public final class AdapterUpdateTask implements Runnable {
   public final int kind;
   public final Object holder;
   public final int position;

   public AdapterUpdateTask(int position, int kind, Object holder) {
      this.kind = kind;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            ((MyWorkActivity) ((EditorRef) this.holder).host).workAdapter.notifyItemChanged(this.position);
            return;
         case 1: {
            PanelAdapter panelAdapter = ((MyWorkActivity) ((EditorRef) this.holder).host).workAdapter;
            ArrayList items = panelAdapter.items;
            // Removal is skipped when the list is empty or the position is outside 0 to size-1, so
            // a stale index such as 5 in a list of 3 does nothing instead of throwing.
            if (!items.isEmpty()) {
               int position = this.position;
               if (position >= 0 && position < items.size()) {
                  items.remove(position);
                  panelAdapter.notifyItemRemoved(position);
               }
            }
            return;
         }
         default:
            ((ResourcesCompat.FontCallback) this.holder).onFontRetrievalFailed(this.position);
            return;
      }
   }
}
