/*
 * View holder for a row with a circular progress indicator, thumbnail, title, subtitle and
 * container. The constructor only passes the view up, so all five fields stay null until something
 * assigns them.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressHolder extends RecyclerView.ViewHolder {
    public CircularProgressIndicator progress;

    public ImageView thumbnail;

    public TextView title;

    public TextView subtitle;

    public View container;

    public ProgressHolder(View view) {
        super(view);
    }
}
