/*
 * Runnable for the wide-image screen whose mode picks the job. Modes 0, 5, 6 and every other
 * unlisted value post a BitmapTransformTask for the selected item with transform 2, 1, 0 and 3
 * respectively; mode 2 refreshes the list. Mode 1 merges all items side by side into one bitmap,
 * saves it, then posts itself in mode 3 on success or mode 4 on failure. Both modes 3 and 4 end
 * saving, and mode 3 then shows an interstitial with a ShowCallback.
 */
package app.stitch.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

import com.google.android.ads.nativetemplates.InterstitialManager;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.stitch.StitchWideImageActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import strings.StringDecoder;

public final class WideImageTask implements Runnable {
    public final int mode;
    public final StitchWideImageActivity activity;

    public WideImageTask(StitchWideImageActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        StitchImage item;
        Bitmap b;
        int index;
        StitchWideImageActivity base = activity;
        switch (mode) {
            case 0:
                // selectedIndex must be a valid item index here, or get throws.
                item = (StitchImage) base.items.get(base.selectedIndex);
                b = item.bitmap;
                base.runOnUiThread(new BitmapTransformTask(base, (StitchImage) item, b, 2));
                return;

            case 1:
                String LOG_TAG = StitchWideImageActivity.TAG;

                List bitmaps = new ArrayList();
                List rects = new ArrayList();
                int i = 0;

                while (i < base.items.size()) {
                    StitchImage item1 = (StitchImage) base.items.get(i);
                    bitmaps.add(item1.bitmap);
                    // Stored crop values are divided by scale before use; for example, cropStart
                    // 100 at scale 0.5 gives 200. When length is 0, the end becomes the bitmap
                    // width divided by scale instead.
                    index = Math.round((float) item1.cropStart / item1.scale);
                    int bottom = Math.round((float) item1.cropEnd / item1.scale);
                    if (item1.length == 0) {
                        bottom = (int) ((float) item1.bitmap.getWidth() / item1.scale);
                    }
                    rects.add(new Pair(index, bottom));
                    ++i;
                }

                WorkEntity existing = base.workEntity;
                String output;
                byte[] decodedKey = {};
                byte[] encodedValue = {};
                boolean success1 = false;
                int count;

                // Without an existing work, the merge happens here into a new file path that is
                // then recorded as a work; with one, BitmapWriter.saveMerged writes to its
                // existing path from the same two lists.
                if (existing == null) {
                    output = app.files.AppFileManager.INSTANCE.createFilePath(StringDecoder.decode(decodedKey, encodedValue));
                    boolean success;
                    // A size mismatch between the two lists counts as failure, and nothing is
                    // drawn.
                    if (bitmaps.size() == rects.size()) {
                        List imageSizes = new ArrayList();
                        List sourceBitmaps = new ArrayList();
                        List expectedRects = new ArrayList();


                        i = 0;
                        while (i < bitmaps.size()) {
                            Pair rect = (Pair) rects.get(i);
                            ImageSize imageSize = new ImageSize(((Bitmap) bitmaps.get(i)).getWidth(), ((Bitmap) bitmaps.get(i)).getHeight());
                            int top = (Integer) rect.first;
                            int bottom = (Integer) rect.second;
                            int temp;
                            // Reversed bounds are put in order and then clamped to 0..width,
                            // because the crop runs along the x axis.
                            if (top > bottom) {
                                temp = top;
                                top = bottom;
                                bottom = temp;
                            }
                            int cropTop = Math.max(0, top);
                            int cropBottom = Math.min(imageSize.width, bottom);
                            imageSizes.add(imageSize);
                            sourceBitmaps.add(bitmaps.get(i));
                            expectedRects.add(new Pair(cropTop, cropBottom));
                            i++;
                        }


                        if (!sourceBitmaps.isEmpty()) {
                            count = sourceBitmaps.size();

                            Iterator sizeIterator = imageSizes.iterator();
                            int targetHeight = Integer.MAX_VALUE;

                            // 소스 비트맵들의 최소 세로 길이를 타겟으로 삼는다 (작은 이미지에 맞춰 축소되어야 세로 자름 방지)
                            while (sizeIterator.hasNext()) {
                                ImageSize sizeInfo = (ImageSize) sizeIterator.next();
                                if (sizeInfo.height < targetHeight) {
                                    targetHeight = sizeInfo.height;
                                }
                            }

                            List factors = new ArrayList();

                            for (int idx = 0; idx < count; ++idx) {
                                // Each factor scales an image to the shortest height. Example:
                                // heights 1200 and 800 give factors 0.667 and 1.0.
                                float ratio = (float) targetHeight / ((ImageSize) imageSizes.get(idx)).height;
                                factors.add(ratio);
                            }

                            int targetWidth = 0;

                            // 총 가로 길이 계산 (자른 후 크기를 리사이즈 비율을 곱해서 더함)
                            for (int idx = 0; idx < count; ++idx) {
                                Pair cropRange = (Pair) expectedRects.get(idx);

                                Object factor = factors.get(idx);
                                float weight = (Float) factor * (float) ((Integer) cropRange.second - (Integer) cropRange.first);

                                // Example: a crop of 0..900 at factor 0.667 plus a crop of 0..600
                                // at factor 1.0 gives 600 + 600 = 1200.
                                targetWidth = (int) (weight + targetWidth);
                            }

                            // The output is targetWidth by the shortest height in ARGB_8888, which
                            // uses 4 bytes per pixel.
                            Bitmap mergedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

                            Canvas canvas = new Canvas(mergedBitmap);

                            int destOffsetX = 0;

                            for (int idx = 0; idx < sourceBitmaps.size(); ++idx) {
                                Bitmap src = (Bitmap) sourceBitmaps.get(idx);
                                float factor = (Float) factors.get(idx);

                                // Only images that need resizing get a scaled copy. That copy is
                                // recycled after drawing, while the source bitmap stays with its
                                // item.
                                Bitmap scaled = (factor == 1.0F) ? src : Bitmap.createScaledBitmap(src, (int) ((float) src.getWidth() * factor), (int) ((float) src.getHeight() * factor), true);

                                Pair cropCoords = (Pair) expectedRects.get(idx);
                                // Crop bounds are scaled by the same factor, and each slice is
                                // drawn at destOffsetX. That offset advances by the slice width,
                                // so the images line up left to right.
                                int cropTopEff = (int) ((float) ((Integer) cropCoords.first) * factor);
                                int cropBottomEff = (int) ((float) ((Integer) cropCoords.second) * factor);
                                Rect srcRect = new Rect(cropTopEff, 0, cropBottomEff, scaled.getHeight());
                                Rect dstRect = new Rect(destOffsetX, 0, destOffsetX + cropBottomEff - cropTopEff, scaled.getHeight());

                                canvas.drawBitmap(scaled, srcRect, dstRect, (Paint) null);
                                destOffsetX += cropBottomEff - cropTopEff;
                                if (scaled != src) {
                                    scaled.recycle();
                                }
                            }

                            // The merged bitmap is recycled after writing, whether or not the save
                            // succeeded.
                            success = BitmapWriter.saveBitmap(mergedBitmap, output);
                            mergedBitmap.recycle();
                        } else {
                            success = false;
                        }
                    } else {
                        success = false;
                    }

                    if (success) {
                        success1 = true;
                        // The returned entity is stored on the activity, so a later save from this
                        // screen takes the existing-work branch.
                        base.workEntity = WorkRecorder.record(base, output);
                    }
                } else {
                    if (BitmapWriter.saveMerged(bitmaps, rects, existing.getPath())) {
                        success1 = true;
                    }
                }

                // The result is handled on the UI thread, and nothing is posted once the activity
                // is finishing.
                if (success1) {
                    if (!base.isFinishing()) {
                        base.runOnUiThread(new WideImageTask(base, 3));
                    }
                } else if (!base.isFinishing()) {
                    base.runOnUiThread(new WideImageTask(base, 4));
                }
                break;
            case 2:
                base.adapter.notifyDataSetChanged();
                break;
            case 3:
                String TAG = StitchWideImageActivity.TAG;
                base.finishSaving();
                // Saving is finished before the interstitial is requested, with a ShowCallback in
                // mode 1 passed along.
                InterstitialManager.get().showThen(base, new String[]{}, new ShowCallback(base, 1));
                return;

            case 4:
                base.finishSaving();
                break;
            case 5:
                item = (StitchImage) base.items.get(base.selectedIndex);
                b = item.bitmap;
                base.runOnUiThread(new BitmapTransformTask(base, (StitchImage) item, b, 1));
                return;

            case 6:
                item = (StitchImage) base.items.get(base.selectedIndex);
                b = item.bitmap;
                base.runOnUiThread(new BitmapTransformTask(base, (StitchImage) item, b, 0));
                return;
            default:
                // Any mode not listed above, such as 7, lands here and uses transform 3.
                item = (StitchImage) base.items.get(base.selectedIndex);
                b = item.bitmap;
                base.runOnUiThread(new BitmapTransformTask(base, (StitchImage) item, b, 3));
                return;

        }
    }
}
