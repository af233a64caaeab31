/*
 * View holder for a saved-work row with icon, badge, preview, title, subtitle, detail and
 * container fields. The constructor assigns none of the seven, so each is null until set.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WorkHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public TextView subtitle;

    public ImageView badge;

    public TextView detail;

    public ImageView preview;

    public TextView title;

    public View container;

    public WorkHolder(View view) {
        super(view);
    }
}
