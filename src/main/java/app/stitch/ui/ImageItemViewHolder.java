/*
 * Holder for an image row; StitchItemAdapter sets the seek bar, image view and container from
 * seekbar_layout after inflation.
 */
package app.stitch.ui;

import android.view.View;
import android.widget.ImageView;

import com.belralin.app.stitch.StitchLongImageSeekBar;

public final class ImageItemViewHolder extends BaseViewHolder {

    public StitchLongImageSeekBar seekBar;

    public ImageView imageView;

    public ImageItemViewHolder(View v) {
        super(v);
    }

    public View container;
}
