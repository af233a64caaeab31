/*
 * Holds one row of a PanelAdapter list. It looks up the row's icon and title views and sends
 * clicks on the row's container layout to a ClickHandler created with this holder and code 10.
 */
package app.editor.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks.ClickHandler;
import app.editor.adapter.PanelAdapter;

public final class EffectViewHolder extends RecyclerView.ViewHolder {
    public final PanelAdapter adapter;
    public final ImageView icon;
    public final TextView title;

    public EffectViewHolder(PanelAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The views are looked up once here so that binding can reuse them each time this row
        // shows another item.
        this.icon = (ImageView) view.findViewById(2131362344);
        this.title = (TextView) view.findViewById(2131363151);
        ((RelativeLayout) view.findViewById(2131362545)).setOnClickListener(new ClickHandler(this, 10));
    }
}
