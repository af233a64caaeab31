/*
 * Runnable whose behaviour is chosen by mode. Mode 0 posts further work onto the result image
 * view's queue unless the art screen is finishing, and every other mode loads the source bitmap
 * through a static helper on the screen.
 */
package art;

import app.misc.ArtRunnable;

import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class DelayedTask implements Runnable {
    public final ArtLayout layout;
    public final int mode;

    public DelayedTask(ArtLayout artLayout, int i) {
        this.mode = i;
        this.layout = artLayout;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ArtLayout artLayout = this.layout;
                // Skipping when the screen is finishing avoids posting work to views that are
                // being torn down.
                if (!artLayout.isFinishing()) {
                    artLayout.resultImageView.post(new ArtRunnable(this, 18));
                    return;
                }
                return;
            default:
                ArtLayout.loadSourceBitmap(this.layout);
                return;
        }
    }
}
