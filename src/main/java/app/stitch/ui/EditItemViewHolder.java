/*
 * Holder for the edit row of the long-image list; StitchItemAdapter fills these view fields right
 * after inflating item_image_edit.
 */
package app.stitch.ui;

import android.view.View;

public final class EditItemViewHolder extends BaseViewHolder {



    public View stateView;

    public View deleteButton;

    public View cancelButton;

    public View activeView;

    public View confirmButton;

    public View selectButton;


    public EditItemViewHolder(View v) {
        super(v);
    }

}
