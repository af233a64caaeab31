/*
 * Keeps the seek bar, image view and extra view that StitchPageAdapter looks up once for view type
 * 0, so each bind reuses them.
 */
package app.stitch.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belralin.app.stitch.StitchWideImageSeekBar;

/**
 * RecyclerView ViewHolder for the wide image strip in StitchWideImageActivity.
 */
public final class WideImageViewHolder extends BaseViewHolder {

    public StitchWideImageSeekBar seekBar;
    public ImageView image;
    public View extraView;

    public WideImageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
