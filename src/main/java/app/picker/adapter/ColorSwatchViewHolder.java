/*
 * Holds one background-color swatch row of a PickerAdapter and applies the tapped color to the
 * text being edited. A tap records the row as the adapter's selectedIndex and writes the item's
 * color into the TextEditDialog's text attributes. It then turns the background on in the model,
 * in the panel's checkbox and in its alpha slider. Last, it notifies the dialog's listener and
 * rebinds every row.
 */
package app.picker.adapter;

import com.belralin.app.R;
import databinding.MainPanelBinding;
import cynetix.TaskRunner;

import app.text.editor.TextEditDialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorSwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PickerAdapter owner;
    public final View swatch;
    public final ImageView icon;

    public ColorSwatchViewHolder(PickerAdapter owner, View view) {
        super(view);

        this.owner = owner;
        this.swatch = view.findViewById(R.id.colorPreviewView);
        this.icon = view.findViewById(R.id.imageView11);

        ConstraintLayout container = view.findViewById(R.id.colorItemLayout);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION means the holder is not bound to a row at the moment, for example while it
        // is being removed, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        owner.selectedIndex = position;

        // The adapter's fragment field is cast to TextEditDialog, and the model, the color panel
        // binding and the change listener are all reached through it.
        TextEditDialog fragment = (TextEditDialog) owner.fragment;
        ColorItem item = (ColorItem) owner.items.get(position);

        if (item.enabled) {
            fragment.model.textAttrs.setBackgroundColor(item.color);
            ((MainPanelBinding) fragment.binding.colorPanel).backgroundAlphaSeek.setEnabled(true);
            fragment.model.textAttrs.setShowBackground(true);
            // The checkbox is brought in line with setShowBackground(true) just above, and a box
            // that is already checked is left as it is.
            if (!((AppCompatCheckBox) ((MainPanelBinding) fragment.binding.colorPanel).showBackgroundCheck).isChecked()) {
                ((AppCompatCheckBox) ((MainPanelBinding) fragment.binding.colorPanel).showBackgroundCheck).setChecked(true);
            }
            // The rounded fill takes red, green and blue from the stored background color and
            // alpha from the separate background alpha, so color 0xFF3366CC with alpha 128 gives
            // argb(128, 0x33, 0x66, 0xCC).
            int red = Color.red(fragment.model.textAttrs.getBackgroundColor());
            int green = Color.green(fragment.model.textAttrs.getBackgroundColor());
            int blue = Color.blue(fragment.model.textAttrs.getBackgroundColor());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.argb(fragment.model.textAttrs.getBackgroundAlpha(), red, green, blue));
            // The corner radius is the stored border value converted from dp to pixels with the
            // dialog's context.
            drawable.setCornerRadius(TaskRunner.dpToPx(fragment.requireContext(), fragment.model.textAttrs.getBackgroundBorder()));
        } else {
            fragment.model.textAttrs.setBackgroundColor(item.color);
            ((MainPanelBinding) fragment.binding.colorPanel).backgroundAlphaSeek.setEnabled(true);
            fragment.model.textAttrs.setShowBackground(true);
            if (!((AppCompatCheckBox) ((MainPanelBinding) fragment.binding.colorPanel).showBackgroundCheck).isChecked()) {
                ((AppCompatCheckBox) ((MainPanelBinding) fragment.binding.colorPanel).showBackgroundCheck).setChecked(true);
            }
            int red = Color.red(fragment.model.textAttrs.getBackgroundColor());
            int green = Color.green(fragment.model.textAttrs.getBackgroundColor());
            int blue = Color.blue(fragment.model.textAttrs.getBackgroundColor());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.argb(fragment.model.textAttrs.getBackgroundAlpha(), red, green, blue));
            drawable.setCornerRadius(TaskRunner.dpToPx(fragment.requireContext(), fragment.model.textAttrs.getBackgroundBorder()));
        }
        // The listener is told only after every attribute is written, so whatever it redraws sees
        // the new color and the enabled background together.
        fragment.listener.notifyChanged();

        // A full refresh redraws every swatch because selectedIndex was set directly and the
        // previously selected row is not tracked here.
        owner.notifyDataSetChanged();
    }
}
