/*
 * Kotlin no-argument callback for the home screen. Action 0 runs the update check through
 * AppUpdateHelper, but only when the activity's update launcher exists. Every other code finishes
 * the activity. Both paths return Unit, so the object fits where a Function0<Unit> is expected.
 */
package app.ui;

import app.basic.dispatch.AppUpdateHelper;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import com.belralin.app.basic.activity.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 首页功能函数。
 * action=0：adLoader 存在时调用 AppUpdateHelper.checkForUpdate。
 * 其他：结束 Activity。
 */
public final class HomeActionFunction implements Function0<Unit> {
    public final HomeActivity activity;
    public final int action;

    public HomeActionFunction(HomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public Unit invoke() {
        HomeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // When the launcher is null, action 0 does nothing at all. Otherwise the check
                // receives a ShapeItem with code 0, the activity's adListener, the launcher and
                // false.
                ActivityResultLauncher<IntentSenderRequest> adLoader = activity.updateLauncher;
                if (adLoader != null) {
                    ShapeItem launcherAction = new ShapeItem(activity, 0);
                    AppUpdateHelper.checkForUpdate(launcherAction, activity.adListener, adLoader, false);
                }
                break;
            default:
                activity.finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
