/*
 * View holder for a template row with thumbnail, title, subtitle and root view fields. The
 * constructor sets none of them, so each is null until assigned.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TemplateHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;

    public TextView titleText;

    public TextView subtitleText;

    public View rootView;

    public TemplateHolder(View view) {
        super(view);
    }
}
