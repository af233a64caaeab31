/*
 * Ends the stitch flow as a Kotlin Function0: action 0 just finishes the activity. Any other
 * action opens PhotoShareActivity with the saved work file's path, or finishes the activity when
 * no work has been recorded.
 */
package app.stitch.ui;

import com.belralin.app.basic.activity.PhotoShareActivity;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.stitch.StitchLongImageActivity;

import kotlin.jvm.functions.Function0;

public final class ClickCallback implements Function0 {
    public final StitchLongImageActivity activity;
    public final int action;

    public ClickCallback(StitchLongImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final StitchLongImageActivity ac = activity;
        switch (action) {
            default: {
                WorkEntity workEntity = ac.workEntity;
                // ActivityTask sets workEntity only after the first successful save.
                if (workEntity != null) {
                    PhotoShareActivity.start(ac, workEntity.getPath());
                } else {
                    ac.finish();
                }
                break;
            }
            case 0: {
                ac.finish();
                break;
            }
        }
        return null;
    }
}
