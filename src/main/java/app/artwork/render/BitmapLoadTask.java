/*
 * Decodes the single picked image file off the main thread and hands the result to
 * ArtworkActivity. Type 0 puts the bitmap into the currently selected sticker layer and then posts
 * ArtworkUiTask code 3. Type 1 and any other type post an ArtworkSaveTask carrying the bitmap,
 * with code 3 or 2. Each branch posts through runOnUiThread, and a Throwable before that point
 * ends the task with nothing posted.
 */
package app.artwork.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belralin.app.artwork.ArtworkActivity;

import java.util.ArrayList;

import app.photoselector.bridge.PhotoSelection;

public final class BitmapLoadTask implements Runnable {
    public final int type;
    public final ArtworkActivity activity;
    public final PhotoSelection result;

    public BitmapLoadTask(ArtworkActivity artworkActivity, PhotoSelection photoSelection, int type) {
        this.type = type;
        this.activity = artworkActivity;
        this.result = photoSelection;
    }

    @Override
    public final void run() {
        ArtworkActivity artworkActivity = this.activity;
        PhotoSelection photoSelection = this.result;
        switch (this.type) {
            case 0:
                int mode = ArtworkActivity.INITIAL_MODE;
                try {
                    // Reads only the first path. BitmapFactory.decodeFile returns null for a file
                    // it cannot decode, and that null is still passed on.
                    Bitmap bitmap = BitmapFactory.decodeFile((String) photoSelection.paths.get(0));
                    ArtworkRenderer artworkRenderer = artworkActivity.getArtworkModel();
                    // The sticker is changed only when the index is within the layer list and the
                    // layer there is a StickerItem. Otherwise the layers stay as they are, but the
                    // UI task is still posted.
                    int currentItemIndex = artworkActivity.getArtworkView().getCurrentItemIndex();
                    if (currentItemIndex >= 0) {
                        ArrayList<ArtworkItem> arrayList = artworkRenderer.getLayers();
                        if (currentItemIndex < arrayList.size()) {
                            ArtworkItem artworkItem = arrayList.get(currentItemIndex);
                            if (artworkItem instanceof StickerItem) {
                                StickerItem stickerItem = (StickerItem) artworkItem;
                                stickerItem.setStickerBitmap(bitmap);
                                // Flags the sticker attributes as updated before updateMatrix runs
                                // on the item.
                                stickerItem.getStickerAttrs().getSticker().setUpdated(Boolean.TRUE);
                                stickerItem.updateMatrix();
                            }
                        }
                    } else {
                        artworkRenderer.getClass();
                    }
                    artworkActivity.runOnUiThread(new ArtworkUiTask(artworkActivity, 3));
                } catch (Throwable e) {
                }
                break;
            case 1:
                int mode1 = ArtworkActivity.INITIAL_MODE;
                try {
                    // The bitmap is decoded here on the worker thread; only the ArtworkSaveTask
                    // runs on the UI thread.
                    artworkActivity.runOnUiThread(new ArtworkSaveTask(artworkActivity, BitmapFactory.decodeFile((String) photoSelection.paths.get(0)), 3));
                } catch (Throwable e) {
                }
                break;
            default:
                int mode2 = ArtworkActivity.INITIAL_MODE;
                try {
                    artworkActivity.runOnUiThread(new ArtworkSaveTask(artworkActivity, BitmapFactory.decodeFile((String) photoSelection.paths.get(0)), 2));
                } catch (Throwable e) {
                }
                break;
        }
    }
}
