/*
 * Row holder for tool-strip entries (PanelAdapter kind 0). It finds the icon and label views once
 * so binding only sets them, and makes the row's RelativeLayout clickable.
 */
package app.editor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickHandler;

public final class ToolViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept so the row's click handler can reach back to the adapter.
     */
    public final PanelAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public ToolViewHolder(PanelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(2131362344);
        label = (TextView) view.findViewById(2131363151);
        ((RelativeLayout) view.findViewById(2131362545)).setOnClickListener(new ClickHandler(this, 9));
    }
}
