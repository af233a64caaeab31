/*
 * RecyclerView holder whose binding field starts null and is filled in by the caller.
 */
package app.ui.dialog;

import bindings.FaceSampleItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public FaceSampleItemBinding binding;

	public ItemViewHolder(View view) {
		super(view);
	}
}
