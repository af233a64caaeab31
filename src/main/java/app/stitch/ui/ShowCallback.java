/*
 * Zero-argument callback for the stitch screen that always returns null: mode 0 closes the
 * activity, and any other mode opens PhotoShareActivity with the path of the saved work.
 */
package app.stitch.ui;

import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.stitch.StitchWideImageActivity;

import kotlin.jvm.functions.Function0;

public final class ShowCallback implements Function0 {
    public final StitchWideImageActivity activity;
    public final int actionMode;

    public ShowCallback(StitchWideImageActivity activity, int i) {
        this.actionMode = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        StitchWideImageActivity activity = this.activity;
        switch (this.actionMode) {
            case 0:
                String str = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                activity.finish();
                return null;
            default:
                WorkEntity workEntity = activity.workEntity;
                // Without a work entity there is no path to share, so the activity is closed
                // instead, as in mode 0.
                if (workEntity != null) {
                    PhotoShareActivity.start(activity, workEntity.getPath());
                } else {
                    activity.finish();
                }
                return null;
        }
    }
}
