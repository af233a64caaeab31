/*
 * Runs one of two actions for the neon layout depending on mode. Mode 0 posts an ArtRunnable onto
 * the content view. Every other mode calls NeonLayout.finishLoading.
 */
package app.neon.listeners;

import app.misc.ArtRunnable;

import com.belralin.app.editor.feature.effect.neon.NeonLayout;

public final class NeonTaskRunnable implements Runnable {
    public final int mode;
    public final NeonLayout layout;
    public NeonTaskRunnable(NeonLayout neonLayout, int mode) {
        this.mode = mode;
        this.layout = neonLayout;
    }
    @Override
    public final void run() {
        switch (mode) {
            // Posts the follow-up work to the content view unless the activity is closing.
            case 0:
                NeonLayout neonLayout = layout;
                if (!neonLayout.isFinishing()) {
                    neonLayout.contentView.post(new ArtRunnable(this, 22));
                    return;
                }
                return;
            default:
                // Any mode other than 0, not only 1, reaches this branch.
                NeonLayout.finishLoading(this.layout);
                return;
        }
    }
}
