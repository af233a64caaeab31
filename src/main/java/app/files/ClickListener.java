/*
 * Shows or dismisses the host screen's progress HUD, which is stored in the activity so a later
 * run can dismiss it; any kind other than 2 dismisses.
 */
package app.files;

import app.ui.BaseBindingActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Runs on the UI thread for a screen; {@code kind} 2 shows the screen's progress HUD, 3 dismisses it.
 */
public final class ClickListener implements Runnable {
    private final BaseBindingActivity<?> activity;
    private final int kind;

    public ClickListener(BaseBindingActivity<?> activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // Does nothing while the screen is finishing or a HUD is already stored, so repeated
            // kind-2 runs never stack HUDs.
            if (!activity.isFinishing() && activity.getProgressHud() == null) {
                activity.setProgressHud(KProgressHUD.create(activity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setDimAmount(0.5f)
                        .show());
            }
        } else {
            KProgressHUD hud = activity.getProgressHud();
            if (hud != null) {
                hud.dismiss();
                // Clearing the stored HUD lets the next kind-2 run show a new one.
                activity.setProgressHud(null);
            }
        }
    }
}
