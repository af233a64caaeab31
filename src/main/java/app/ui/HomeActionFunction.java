package app.ui;

import app.basic.dispatch.AppUpdateHelper;
import app.launch.AdLoader;
import app.widget.LauncherAction;
import com.belralin.app.basic.activity.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 首页功能函数。
 * action=0：adLoader 存在时调用 AppUpdateHelper.checkForUpdate。
 * 其他：结束 Activity。
 */
public final class HomeActionFunction implements Function0 {
    public final HomeActivity activity;
    public final int action;

    public HomeActionFunction(HomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public Object invoke() {
        HomeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                AdLoader adLoader = activity.adLoader;
                if (adLoader != null) {
                    LauncherAction launcherAction = new LauncherAction(adLoader, 18);
                    AppUpdateHelper.checkForUpdate(launcherAction, activity.updateConfig, adLoader, false);
                }
                break;
            default:
                activity.finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
