/*
 * Holds one editor-menu row's icon, label and container; the fields start null and
 * MenuAdapter.onCreateViewHolder assigns them after construction.
 */
package app.editor.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public RelativeLayout container;

    public MenuViewHolder(View view) {
        super(view);
    }
}
