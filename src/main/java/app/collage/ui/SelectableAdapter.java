/*
 * Base RecyclerView adapter whose reset and clearSelection hooks do nothing unless a subclass
 * overrides them.
 */
package app.collage.ui;

import androidx.recyclerview.widget.RecyclerView;

abstract public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public void reset() {

    }

    public void clearSelection() {
    }
}
