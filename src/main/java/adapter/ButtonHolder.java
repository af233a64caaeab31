/*
 * Plain view holder with a public binding field that the constructor never sets, so it stays null
 * until a caller assigns it.
 */
package adapter;

import binding.FaceSampleItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonHolder extends RecyclerView.ViewHolder {
    public FaceSampleItemBinding binding;

    public ButtonHolder(View view) {
        super(view);
    }
}
