/*
 * Consumer that handles two kinds of result by actionMode: 0 takes a path string and hands a
 * TaskRunnable with mode 11 and that path to TaskRunner; any other value takes a PhotoSelection
 * and hands over mode 10 with it. Inputs that fail the checks are dropped without feedback.
 */
package app.stitch.ui;

import android.text.TextUtils;

import com.belralin.app.stitch.StitchWideImageActivity;

import app.dispatch.TaskRunnable;
import app.photoselector.bridge.PhotoSelection;
import strings.StringDecoder;
import cynetix.TaskRunner;

import java.util.function.Consumer;

public final class StitchResultConsumer implements Consumer {
    public final StitchWideImageActivity activity;
    public final int actionMode;

    public StitchResultConsumer(StitchWideImageActivity activity, int i) {
        this.actionMode = i;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        StitchWideImageActivity activity = this.activity;
        switch (this.actionMode) {
            case 0:
                String stitchedImagePath = (String) obj;
                String str = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // TextUtils.isEmpty is true for both null and a zero-length string, so neither
                // reaches the runner.
                if (!TextUtils.isEmpty(stitchedImagePath)) {
                    TaskRunner.execute(new TaskRunnable(11, activity, stitchedImagePath));
                    return;
                }
                return;
            default:
                PhotoSelection photoSelection = (PhotoSelection) obj;
                String str2 = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                // Only a single pick proceeds: a null selection, no items, or, for example, three
                // selected photos all return without action.
                if (photoSelection != null && photoSelection.items.size() == 1) {
                    TaskRunner.execute(new TaskRunnable(10, activity, photoSelection));
                    return;
                }
                return;
        }
    }
}
