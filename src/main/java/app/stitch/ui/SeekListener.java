package app.stitch.ui;

import com.belralin.app.stitch.StitchLongImageActivity;
import com.belralin.app.stitch.StitchWideImageActivity;

import app.stitch.binding.StickerBinding;
import app.stitch.binding.WideStickerBinding;

/**
 * The crop-line listener of one stitch tile's seek bar: kind 2 a long tile (StitchItemAdapter), kind 3 a
 * wide one (StitchPageAdapter). Moved lines set the tile's pending range, measured from its kept range; a
 * tap that moves no line selects the tile and shows its tool row (back lets it go).
 */
public final class SeekListener implements SeekBarCallback, ActivityClickListener {
    /**
     * The tile's index in the activity's items. Kind 2 calls only the long-tile methods and kind 3
     * only the wide ones, since each cast throws for the other adapter.
     */
    public final int position;
    public final int kind;
    public final Object adapter;

    public SeekListener(int position, int kind, Object adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onTopLineChanged(int topLineY) {
        StitchImageItem item = ((StitchItemAdapter) adapter).activity.items.get(position);
        // Line offsets are measured inside the kept range. With cropTop 200 and the line at 50,
        // pendingStart becomes 250.
        item.pendingStart = item.cropTop + topLineY;
    }

    @Override
    public void onBottomLineChanged(int bottomLineY) {
        StitchImageItem item = ((StitchItemAdapter) adapter).activity.items.get(position);
        item.pendingEnd = item.cropTop + bottomLineY;
    }

    @Override
    public void onStartChanged(int startX) {
        StitchImage image = ((StitchPageAdapter) adapter).activity.items.get(position);
        image.targetStart = image.cropStart + startX;
    }

    @Override
    public void onEndChanged(int endX) {
        StitchImage image = ((StitchPageAdapter) adapter).activity.items.get(position);
        // Both wide ends are offsets from cropStart, just as both long ends are offsets from
        // cropTop.
        image.targetEnd = image.cropStart + endX;
    }

    @Override
    public void onStopTracking() {
        StitchLongImageActivity activity = ((StitchItemAdapter) adapter).activity;
        // setVisibility(0) is View.VISIBLE. Rebinding every row lets the previously selected tile
        // drop its highlight.
        activity.selectedIndex = position;
        ((StickerBinding) activity.binding).itemToolbar.container.setVisibility(0);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRelease() {
        StitchWideImageActivity activity = ((StitchPageAdapter) adapter).activity;
        activity.selectedIndex = position;
        ((WideStickerBinding) activity.binding).itemToolbar.container.setVisibility(0);
        activity.adapter.notifyDataSetChanged();
    }
}
