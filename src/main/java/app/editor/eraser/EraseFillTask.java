/*
 * Runs a tolerance-based flood erase on a background thread and records the result as an undo step
 * on the shared EraserView. onPreExecute shows a progress dialog the user cannot cancel.
 * doInBackground then clears every pixel that is connected to the view's start point and similar
 * to the target color. onPostExecute dismisses the dialog, redraws the view and clears its busy
 * flag. The erased coordinates become an entry across the view's six parallel history lists, and
 * entries past the current index are then dropped. In mode 0 the task fills from bitmap into image
 * and may merge into the latest step; any other mode first snapshots image into bitmap, always
 * adds a new step and asks the erase callback's activity to refresh.
 */
package app.editor.eraser;

import app.callbacks.CallbackHolder;
import app.common.ActivityRefreshRunnable;
import strings.StringDecoder;
import app.ui.ProgressCallback;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.os.AsyncTask;

import com.belralin.app.editor.eraser.StickerEraseActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Every callback switches on mode, so one instance runs one variant for its whole execution.
 */
public final class EraseFillTask extends AsyncTask {

    /**
     * 0 selects the variant that reads bitmap and writes image; any other value selects the
     * snapshot variant.
     */
    public final int mode;
    public final EraserView view;
    /**
     * Used as the target ARGB color the fill compares against; a value of 0 makes doInBackground
     * do nothing.
     */
    public final int enabled;
    /**
     * Coordinates cleared by the current run; replaced with a new Vector at the start of each fill
     * and copied into the stored history entry.
     */
    public Vector erasedPoints;

    public EraseFillTask(EraserView eraserView, int enabled, int mode) {
        super();
        this.mode = mode;
        this.view = eraserView;
        this.enabled = enabled;
    }

    // Drops the steps after the current history index and refreshes the undo/redo state.
    public void trimHistory() {
        EraserView eraserView = this.view;
        int size = eraserView.paths.size();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // First index past the current step; e.g. historyIndex 2 with 6 entries gives 3, and
        // removals at index 3 repeat until 3 entries remain.
        int firstRedo = eraserView.historyIndex + 1;
        int remaining = size;
        while (remaining > firstRedo) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // All six lists lose the same index together so they stay aligned; removing from only
            // some would pair one step's path with another step's color or points.
            eraserView.paths.remove(firstRedo);
            eraserView.strokeSizes.remove(firstRedo);
            eraserView.colors.remove(firstRedo);
            eraserView.flags.remove(firstRedo);
            eraserView.pointSets.remove(firstRedo);
            eraserView.toggles.remove(firstRedo);
            // The loop bound is re-read from paths, so it ends once paths has shrunk to firstRedo
            // entries.
            remaining = eraserView.paths.size();
        }
        // Undo count is the number of steps up to and including the current one; redo count is the
        // rest of colors, which is 0 right after trimming (index 2 with 3 entries gives 3 and 0).
        HistoryListener historyListener = eraserView.historyListener;
        if (historyListener != null) {
            // The listener must also implement ProgressCallback, or this cast throws
            // ClassCastException.
            ProgressCallback undoCallback = (ProgressCallback) historyListener;
            undoCallback.updateUndo(eraserView.historyIndex + 1, true);
            ProgressCallback redoCallback = (ProgressCallback) eraserView.historyListener;
            redoCallback.updateRedo(eraserView.colors.size() - (eraserView.historyIndex + 1), false);
        }
    }

    // Two non-transparent colors match when each RGB channel differs by at most the view's tolerance.
    public final boolean isSimilar(int color, int otherColor) {
        // Both branches apply the same rule, so mode does not change matching.
        switch (mode) {
            case 0: {
                boolean similar = false;
                // Zero never matches, so pixels this fill has already set to 0 are not matched
                // again, and the fill ends.
                if (!(color == 0 || otherColor == 0)) {
                    // Equal colors match at once; otherwise each channel is compared. E.g. with
                    // tolerance 10, 0xFF808080 and 0xFF8A7F80 differ by 10, 1 and 0 and match.
                    // Alpha is never compared.
                    if (color == otherColor) {
                        similar = true;
                    } else if (Math.abs(Color.red(color) - Color.red(otherColor)) <= this.view.tolerance && Math.abs(Color.green(color) - Color.green(otherColor)) <= this.view.tolerance && Math.abs(Color.blue(color) - Color.blue(otherColor)) <= this.view.tolerance) {
                        similar = true;
                    }
                }
                return similar;
            }
            default: {
                boolean similar = false;
                if (!(color == 0 || otherColor == 0)) {
                    if (color == otherColor) {
                        similar = true;
                    } else if (Math.abs(Color.red(color) - Color.red(otherColor)) <= this.view.tolerance && Math.abs(Color.green(color) - Color.green(otherColor)) <= this.view.tolerance && Math.abs(Color.blue(color) - Color.blue(otherColor)) <= this.view.tolerance) {
                        similar = true;
                    }
                }
                return similar;
            }
        }
    }

    /**
     * Returns null in both variants. All results are written straight into the view's bitmaps and
     * history lists from the background thread.
     */
    @Override
    public final Object doInBackground(Object[] args) {
        switch (mode) {
            case 0: {
                Void[] params = (Void[]) args;
                EraserView eraserView = this.view;
                int targetColor = this.enabled;
                // A target color of 0 skips both the fill and the history update; isSimilar could
                // never match it anyway.
                if (targetColor != 0) {
                    this.erasedPoints = new Vector();
                    // The seed is a copy because the scan moves the polled point's x, which would
                    // otherwise change the view's startPoint.
                    Point seed = new Point(eraserView.startPoint.x, eraserView.startPoint.y);
                    if (targetColor != 0) {
                        // Scanline flood fill from the start point, clearing every connected similar pixel.
                        int[] pixels = new int[(eraserView.width * eraserView.height)];
                        // The array holds width*height ints in rows of width; the pixels are read
                        // from bitmap and later written to image, so image becomes bitmap with the
                        // region cleared.
                        eraserView.bitmap.getPixels(pixels, 0, eraserView.width, 0, 0, eraserView.width, eraserView.height);
                        // Each point in this queue starts a horizontal span scan to the left and
                        // to the right.
                        LinkedList queue = new LinkedList();
                        queue.add(seed);
                        while (queue.size() > 0) {
                            Point left = (Point) queue.poll();
                            // A point queued twice is skipped here if an earlier span has already
                            // cleared its pixel to 0.
                            if (isSimilar(pixels[EraserView.pixelIndex(left.x, left.y, eraserView.width)], targetColor)) {
                                // right starts one column past the seed, so the seed column itself
                                // is handled by the leftward scan.
                                Point right = new Point(left.x + 1, left.y);
                                while (true) {
                                    int leftX = left.x;
                                    // The leftward scan stops at column 0 or at the first
                                    // non-matching pixel; e.g. seed x=5 on a matching run from 0
                                    // to 9 clears 5, 4, 3, 2 and 1 and stops with left.x at 0.
                                    if (leftX <= 0 || !isSimilar(pixels[EraserView.pixelIndex(leftX, left.y, eraserView.width)], targetColor)) {
                                        break;
                                    }
                                    // Each cleared pixel queues the matching pixels directly above
                                    // and below it, which is how the spans of other rows are
                                    // found.
                                    pixels[EraserView.pixelIndex(left.x, left.y, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(left.x, left.y));
                                    int upperY = left.y;
                                    if (upperY > 0 && isSimilar(pixels[EraserView.pixelIndex(left.x, upperY - 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(left.x, left.y - 1));
                                    }
                                    int lowerY = left.y;
                                    if (lowerY < eraserView.height - 1 && isSimilar(pixels[EraserView.pixelIndex(left.x, lowerY + 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(left.x, left.y + 1));
                                    }
                                    left.x--;
                                }
                                int leftEndY = left.y;
                                // Clears the pixel where the leftward scan stopped, such as column
                                // 0 in the example above, if it still matches; the y check leaves
                                // row 0 out.
                                if (leftEndY > 0 && leftEndY < eraserView.height && isSimilar(pixels[EraserView.pixelIndex(left.x, leftEndY, eraserView.width)], targetColor)) {
                                    pixels[EraserView.pixelIndex(left.x, leftEndY, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(left.x, left.y));
                                }
                                while (true) {
                                    int rightX = right.x;
                                    // The rightward scan runs until the right edge (x equal to
                                    // width) or a non-matching pixel.
                                    if (rightX >= eraserView.width || !isSimilar(pixels[EraserView.pixelIndex(rightX, right.y, eraserView.width)], targetColor)) {
                                        break;
                                    }
                                    pixels[EraserView.pixelIndex(right.x, right.y, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(right.x, right.y));
                                    int upperY = right.y;
                                    if (upperY > 0 && isSimilar(pixels[EraserView.pixelIndex(right.x, upperY - 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(right.x, right.y - 1));
                                    }
                                    int lowerY = right.y;
                                    if (lowerY < eraserView.height - 1 && isSimilar(pixels[EraserView.pixelIndex(right.x, lowerY + 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(right.x, right.y + 1));
                                    }
                                    right.x++;
                                }
                                int rightEndY = right.y;
                                // The right.x < width check keeps the index inside the row when
                                // the scan reached the edge.
                                if (rightEndY > 0 && rightEndY < eraserView.height && right.x < eraserView.width && isSimilar(pixels[EraserView.pixelIndex(right.x, rightEndY, eraserView.width)], targetColor)) {
                                    pixels[EraserView.pixelIndex(right.x, rightEndY, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(right.x, right.y));
                                }
                            }
                        }
                        // The whole array is written back, so image is replaced in full and not
                        // only at the cleared pixels.
                        eraserView.image.setPixels(pixels, 0, eraserView.width, 0, 0, eraserView.width, eraserView.height);
                    }
                    int currentIndex = eraserView.historyIndex;
                    ArrayList toggles = eraserView.toggles;
                    ArrayList flags = eraserView.flags;
                    ArrayList pointSets = eraserView.pointSets;
                    int color = eraserView.color;
                    ArrayList paths = eraserView.paths;
                    ArrayList colors = eraserView.colors;
                    // With no current step (index -1), the new entry goes in at position 0.
                    if (currentIndex < 0) {
                        // An empty Path, the stroke size, the color, a false flag, the erased
                        // points and the toggle together form one entry across the six lists, each
                        // at the same position.
                        paths.add(currentIndex + 1, new Path());
                        eraserView.strokeSizes.add(eraserView.historyIndex + 1, Integer.valueOf(eraserView.strokeSize));
                        colors.add(eraserView.historyIndex + 1, Integer.valueOf(color));
                        flags.add(eraserView.historyIndex + 1, Boolean.FALSE);
                        // The points are copied so the stored entry is a separate Vector from
                        // erasedPoints.
                        pointSets.add(eraserView.historyIndex + 1, new Vector(this.erasedPoints));
                        toggles.add(eraserView.historyIndex + 1, Boolean.valueOf(eraserView.toggle));
                        // historyIndex is advanced before trimHistory, so the trim keeps the new
                        // entry and drops only those after it.
                        eraserView.historyIndex++;
                        trimHistory();
                    } else if (((Integer) colors.get(currentIndex)).intValue() == color && eraserView.historyIndex == colors.size() - 1) {
                        // Same color on the latest step: add the points to that step's.
                        ((Vector) pointSets.get(eraserView.historyIndex)).addAll(this.erasedPoints);
                    } else {
                        // Otherwise a new entry is inserted after the current one, e.g. index 3
                        // places it at 4, and trimHistory then drops anything past it.
                        paths.add(eraserView.historyIndex + 1, new Path());
                        eraserView.strokeSizes.add(eraserView.historyIndex + 1, Integer.valueOf(eraserView.strokeSize));
                        colors.add(eraserView.historyIndex + 1, Integer.valueOf(color));
                        flags.add(eraserView.historyIndex + 1, Boolean.FALSE);
                        pointSets.add(eraserView.historyIndex + 1, new Vector(this.erasedPoints));
                        toggles.add(eraserView.historyIndex + 1, Boolean.valueOf(eraserView.toggle));
                        eraserView.historyIndex++;
                        trimHistory();
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    paths.size();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return null;
            }
            default: {
                Void[] params = (Void[]) args;
                EraserView eraserView = this.view;
                int targetColor = this.enabled;
                if (targetColor != 0) {
                    this.erasedPoints = new Vector();
                    // Keeps a mutable copy of image in bitmap before erasing, so bitmap holds the
                    // pixels as they were before this fill.
                    eraserView.bitmap = eraserView.image.copy(eraserView.image.getConfig(), true);
                    Bitmap bitmap = eraserView.image;
                    Point seed = new Point(eraserView.startPoint.x, eraserView.startPoint.y);
                    if (targetColor != 0) {
                        // Same flood fill, applied to the image after keeping a copy of it.
                        int[] pixels = new int[(eraserView.width * eraserView.height)];
                        // Pixels are read from image itself in this variant, and the fill is
                        // written back into it.
                        bitmap.getPixels(pixels, 0, eraserView.width, 0, 0, eraserView.width, eraserView.height);
                        LinkedList queue = new LinkedList();
                        queue.add(seed);
                        while (queue.size() > 0) {
                            Point left = (Point) queue.poll();
                            if (isSimilar(pixels[EraserView.pixelIndex(left.x, left.y, eraserView.width)], targetColor)) {
                                Point right = new Point(left.x + 1, left.y);
                                while (true) {
                                    int leftX = left.x;
                                    if (leftX <= 0 || !isSimilar(pixels[EraserView.pixelIndex(leftX, left.y, eraserView.width)], targetColor)) {
                                        break;
                                    }
                                    pixels[EraserView.pixelIndex(left.x, left.y, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(left.x, left.y));
                                    int upperY = left.y;
                                    if (upperY > 0 && isSimilar(pixels[EraserView.pixelIndex(left.x, upperY - 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(left.x, left.y - 1));
                                    }
                                    int lowerY = left.y;
                                    if (lowerY < eraserView.height - 1 && isSimilar(pixels[EraserView.pixelIndex(left.x, lowerY + 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(left.x, left.y + 1));
                                    }
                                    left.x--;
                                }
                                int leftEndY = left.y;
                                if (leftEndY > 0 && leftEndY < eraserView.height && isSimilar(pixels[EraserView.pixelIndex(left.x, leftEndY, eraserView.width)], targetColor)) {
                                    pixels[EraserView.pixelIndex(left.x, leftEndY, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(left.x, left.y));
                                }
                                while (true) {
                                    int rightX = right.x;
                                    if (rightX >= eraserView.width || !isSimilar(pixels[EraserView.pixelIndex(rightX, right.y, eraserView.width)], targetColor)) {
                                        break;
                                    }
                                    pixels[EraserView.pixelIndex(right.x, right.y, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(right.x, right.y));
                                    int upperY = right.y;
                                    if (upperY > 0 && isSimilar(pixels[EraserView.pixelIndex(right.x, upperY - 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(right.x, right.y - 1));
                                    }
                                    int lowerY = right.y;
                                    if (lowerY < eraserView.height - 1 && isSimilar(pixels[EraserView.pixelIndex(right.x, lowerY + 1, eraserView.width)], targetColor)) {
                                        queue.add(new Point(right.x, right.y + 1));
                                    }
                                    right.x++;
                                }
                                int rightEndY = right.y;
                                if (rightEndY > 0 && rightEndY < eraserView.height && right.x < eraserView.width && isSimilar(pixels[EraserView.pixelIndex(right.x, rightEndY, eraserView.width)], targetColor)) {
                                    pixels[EraserView.pixelIndex(right.x, rightEndY, eraserView.width)] = 0;
                                    this.erasedPoints.add(new Point(right.x, right.y));
                                }
                            }
                        }
                        Bitmap erased = bitmap;
                        erased.setPixels(pixels, 0, eraserView.width, 0, 0, eraserView.width, eraserView.height);
                    }
                    // This variant never merges with the previous step; it always inserts a new
                    // entry right after the current index.
                    eraserView.paths.add(eraserView.historyIndex + 1, new Path());
                    eraserView.strokeSizes.add(eraserView.historyIndex + 1, Integer.valueOf(eraserView.strokeSize));
                    eraserView.colors.add(eraserView.historyIndex + 1, Integer.valueOf(eraserView.color));
                    eraserView.flags.add(eraserView.historyIndex + 1, Boolean.FALSE);
                    eraserView.pointSets.add(eraserView.historyIndex + 1, new Vector(this.erasedPoints));
                    eraserView.toggles.add(eraserView.historyIndex + 1, Boolean.valueOf(eraserView.toggle));
                    eraserView.historyIndex++;
                    int size = eraserView.paths.size();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Drops every entry after the new step from all six lists, the same way
                    // trimHistory does.
                    int firstRedo = eraserView.historyIndex + 1;
                    int remaining = size;
                    while (remaining > firstRedo) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        eraserView.paths.remove(firstRedo);
                        eraserView.strokeSizes.remove(firstRedo);
                        eraserView.colors.remove(firstRedo);
                        eraserView.flags.remove(firstRedo);
                        eraserView.pointSets.remove(firstRedo);
                        eraserView.toggles.remove(firstRedo);
                        remaining = eraserView.paths.size();
                    }
                    // Reports historyIndex+1 undo steps and the remaining entries as redo steps,
                    // which is 0 after the trim.
                    HistoryListener historyListener = eraserView.historyListener;
                    if (historyListener != null) {
                        ((ProgressCallback) historyListener).updateUndo(eraserView.historyIndex + 1, true);
                        ((ProgressCallback) eraserView.historyListener).updateRedo(eraserView.colors.size() - (eraserView.historyIndex + 1), false);
                    }
                    // A set callback must be a CallbackHolder whose target is a
                    // StickerEraseActivity; the refresh is posted to that activity's UI thread
                    // because this code runs in the background.
                    EraseListener callback = eraserView.callback;
                    if (callback != null) {
                        int currentMode = EraserView.currentMode;
                        CallbackHolder holder = (CallbackHolder) callback;
                        ActivityRefreshRunnable refresh = new ActivityRefreshRunnable(holder.target, 1);
                        ((StickerEraseActivity) holder.target).runOnUiThread(refresh);
                    }
                    // Set only when a target color was given, since the whole block is skipped for
                    // 0.
                    eraserView.modified = true;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    eraserView.paths.size();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                return null;
            }
        }
    }

    /**
     * Runs on the UI thread after doInBackground; result is null, so both casts give null. It
     * dismisses the dialog made in onPreExecute, and the second variant also clears the reference
     * to it.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                Bitmap bitmap = (Bitmap) result;
                EraserView eraserView = this.view;
                // Needs progressDialog to have been set by onPreExecute; a null dialog here would
                // throw.
                eraserView.progressDialog.dismiss();
                eraserView.invalidate();
                eraserView.busy = false;
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) result;
                EraserView eraserView = this.view;
                eraserView.progressDialog.dismiss();
                eraserView.progressDialog = null;
                eraserView.invalidate();
                eraserView.busy = false;
                return;
            }
        }
    }

    /**
     * Runs on the UI thread before the fill. The dialog cannot be cancelled, so only onPostExecute
     * closes it. Both variants build it the same way.
     */
    @Override
    public final void onPreExecute() {
        EraserView eraserView = this.view;
        switch (mode) {
            case 0:
                super.onPreExecute();
                eraserView.progressDialog = new ProgressDialog(eraserView.getContext());
                eraserView.progressDialog.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                eraserView.progressDialog.setCancelable(false);
                eraserView.progressDialog.show();
                return;
            default:
                super.onPreExecute();
                eraserView.progressDialog = new ProgressDialog(eraserView.getContext());
                eraserView.progressDialog.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
                eraserView.progressDialog.setCancelable(false);
                eraserView.progressDialog.show();
                return;
        }
    }
}
