package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class WorkHolder extends RecyclerView.ViewHolder {
    public ImageView iconAddressImage;

    public TextView layoutAddress;

    public ImageView uploadAddress;

    public TextView descriptionTextView;

    public ImageView plusSquareFill;

    public TextView titleTextView;

    public View rootView;

    public WorkHolder(View view) {
        super(view);
    }
}
