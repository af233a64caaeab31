/*
 * Runs one step of the stitch screen on a StitchLongImageActivity, chosen by the action code.
 * Codes 0, 1, 6 and any unlisted code transform the bitmap of the item at selectedIndex by posting
 * a PageTransformTask to the UI thread. Code 2 stitches every item's kept slice into one file,
 * then posts another ActivityTask with 3 on success or 4 on failure. Codes 3 and 4 close the
 * progress dialog, and 5 rebinds the list.
 */
package app.stitch.ui;

import android.graphics.Bitmap;
import android.util.Pair;

import strings.StringDecoder;

import com.google.android.ads.nativetemplates.InterstitialManager;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.stitch.StitchLongImageActivity;

import java.util.ArrayList;

public final class ActivityTask implements Runnable {
    public final StitchLongImageActivity activity;
    public final int action;

    public ActivityTask(StitchLongImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        final StitchLongImageActivity ac = activity;
        // Action 6 maps to transform 2 (vertical flip), 0 to 1 (horizontal flip), 1 to 3 (90
        // degrees clockwise, the PageTransformTask default) and any other action to 0 (90 degrees
        // counterclockwise).
        switch (action) {
            case 6: {
                final StitchImageItem item = ac.items.get(ac.selectedIndex);
                final Bitmap bitmap = item.bitmap;
                ac.runOnUiThread(new PageTransformTask(ac, item, bitmap, 2));
                break;
            }
            case 1: {
                final StitchImageItem item = ac.items.get(ac.selectedIndex);
                final Bitmap bitmap = item.bitmap;
                ac.runOnUiThread(new PageTransformTask(ac, item, bitmap, 3));
                break;
            }
            case 0: {
                final StitchImageItem item = ac.items.get(ac.selectedIndex);
                final Bitmap bitmap = item.bitmap;
                ac.runOnUiThread(new PageTransformTask(ac, item, bitmap, 1));
                break;
            }
            case 2: {
                final ArrayList<Bitmap> bitmaps = new ArrayList<>();
                final ArrayList<Pair<Integer, Integer>> ranges = new ArrayList<>();
                for (int i = 0; i < ac.items.size(); i++) {
                    StitchImageItem entry = ac.items.get(i);
                    bitmaps.add(entry.bitmap);

                    int start = 0;
                    int end = 0;
                    // Dividing by scale turns cropTop and cropBottom into bitmap rows: cropTop 50,
                    // cropBottom 400 and scale 0.5 give 100 to 800. stitchBitmaps later clamps
                    // this range to 0 and the bitmap height.
                    float scale = entry.scale;
                    start = Math.round(entry.cropTop / scale);
                    end = Math.round(entry.cropBottom / scale);
                    // With originalHeight 0, the end becomes the whole bitmap height divided by
                    // scale, truncated rather than rounded.
                    if (entry.originalHeight == 0) {
                        end = (int) (entry.bitmap.getHeight() / scale);
                    }
                    Pair<Integer, Integer> range = new Pair<>(start, end);
                    ranges.add(range);
                }

                final WorkEntity workEntity = ac.workEntity;
                boolean ok = false;
                // The first save writes to a new path and records it only if writing succeeded, so
                // later saves overwrite that same file.
                if (workEntity == null) {
                    String path = app.files.AppFileManager.INSTANCE.createFilePath(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ok = BitmapUtils.stitchBitmaps(bitmaps, ranges, path);
                    if (ok) {
                        ac.workEntity = WorkRecorder.record(ac, path);
                    }
                } else {
                    // Overwrite the existing work file.
                    ok = BitmapUtils.stitchBitmaps(bitmaps, ranges, workEntity.getPath());
                }
                boolean finalOk = ok;
                if (!ac.isFinishing()) {
                    ac.runOnUiThread(new ActivityTask(ac, finalOk ? 3 : 4));
                }
                break;
            }
            case 5: {
                ac.adapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                ac.hideProgressDialog();
                InterstitialManager interstitialManager = InterstitialManager.get();
                // Once the dialog is closed, a ClickCallback with action 1 goes to showThen; that
                // callback opens the share screen for the saved work.
                interstitialManager.showThen(ac, new String[]{}, new ClickCallback(ac, 1));
                break;
            }
            case 4: {
                ac.hideProgressDialog();
                break;
            }
            default: {
                final StitchImageItem item = ac.items.get(ac.selectedIndex);
                final Bitmap bitmap = item.bitmap;
                ac.runOnUiThread(new PageTransformTask(ac, item, bitmap, 0));
                break;
            }
        }
    }
}
