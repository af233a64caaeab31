package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressHolder extends RecyclerView.ViewHolder {
    public CircularProgressIndicator progressIndicator;

    public ImageView thumbnailView;

    public TextView titleText;

    public TextView subtitleText;

    public View rootView;

    public ProgressHolder(View view) {
        super(view);
    }
}
