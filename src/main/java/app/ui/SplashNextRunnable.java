/*
 * Runnable for the splash screen: actions 0 and 1 both call startSplash, and any other code calls
 * openHome. SplashStartupCoroutine posts it with code 0 through runOnUiThread, so in that use
 * these calls happen on the UI thread.
 */
package app.ui;

import com.belralin.app.basic.activity.SplashActivity;

/**
 * 启动页下一步调度。
 * action=0、1：调用 SplashActivity.loadSplashContent。
 * 其他：调用 openHome。
 */
public final class SplashNextRunnable implements Runnable {
    public final SplashActivity activity;
    public final int action;

    public SplashNextRunnable(SplashActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                activity.startSplash();
                break;
            case 1:
                activity.startSplash();
                break;
            default:
                activity.openHome();
                break;
        }
    }
}
