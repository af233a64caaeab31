/*
 * Turns on the loading state and launches EffectThumbnailTask instances for one step chosen at
 * construction, acting as a Kotlin Function0 whose invoke always returns null. Each step maps to
 * fixed task codes: for example, step 1 maps to code 12 and step 3 to codes 5, 9, 7, 8, 10 and 6.
 * Any step outside 0 to 4 gets code 11.
 */
package app.editor.filter;

import android.view.View;

import kotlin.jvm.functions.Function0;

// Starts the background thumbnail tasks that belong to the given step.
public final class TaskStarter implements Function0 {
    public final EffectPanel panel;
    public final int step;

    public TaskStarter(EffectPanel panel, int step) {
        this.step = step;
        this.panel = panel;
    }

    /**
     * Each branch calls showLoading(true) before it creates any task.
     */
    @Override
    public final Object invoke() {
        switch (step) {
            case 0:
                EffectPanel pnl = panel;
                pnl.motionPanel.setVisibility(View.GONE);
                pnl.activity.showLoading(true);
                // Each task receives the panel and a code. Execute is given an empty Void array,
                // so the task gets no other input.
                new EffectThumbnailTask(pnl, 1).execute(new Void[0]);
                return null;
            case 1:
                EffectPanel pnl2 = panel;
                pnl2.motionPanel.setVisibility(View.GONE);
                pnl2.activity.showLoading(true);
                new EffectThumbnailTask(pnl2, 12).execute(new Void[0]);
                return null;
            case 2:
                EffectPanel pnl3 = panel;
                pnl3.motionPanel.setVisibility(View.GONE);
                pnl3.activity.showLoading(true);
                new EffectThumbnailTask(pnl3, 2).execute(new Void[0]);
                return null;
            case 3:
                EffectPanel pnl4 = panel;
                // Step 3 differs from the rest: it shows the controls panel instead of hiding the
                // motion panel, and starts six tasks.
                pnl4.activity.showLoading(true);
                pnl4.controlsPanel.setVisibility(View.VISIBLE);
                new EffectThumbnailTask(pnl4, 5).execute(new Void[0]);
                new EffectThumbnailTask(pnl4, 9).execute(new Void[0]);
                new EffectThumbnailTask(pnl4, 7).execute(new Void[0]);
                new EffectThumbnailTask(pnl4, 8).execute(new Void[0]);
                new EffectThumbnailTask(pnl4, 10).execute(new Void[0]);
                new EffectThumbnailTask(pnl4, 6).execute(new Void[0]);
                pnl4.intensitySeekBar.setVisibility(View.VISIBLE);
                return null;
            case 4:
                EffectPanel pnl5 = panel;
                pnl5.motionPanel.setVisibility(View.GONE);
                pnl5.activity.showLoading(true);
                new EffectThumbnailTask(pnl5, 4).execute(new Void[0]);
                return null;
            // Any step other than 0 to 4, including negative values, reaches this branch.
            default:
                EffectPanel pnl6 = panel;
                pnl6.motionPanel.setVisibility(View.GONE);
                pnl6.activity.showLoading(true);
                new EffectThumbnailTask(pnl6, 11).execute(new Void[0]);
                return null;
        }
    }
}
