/*
 * One Runnable does one of two jobs, chosen by mode: mode 0 defers work onto the picked view's
 * queue, and any other mode starts the layout's processing.
 */
package drip.ui;

import app.misc.ArtRunnable;

import com.belralin.app.editor.feature.effect.drip.DripLayout;

public final class DripRunnable implements Runnable {
	public final DripLayout layout;
    public final int mode;

	public DripRunnable(DripLayout dripLayout, int mode) {
        this.mode = mode;
		this.layout = dripLayout;
	}

	@Override // java.lang.Runnable
	public final void run() {
        switch (this.mode) {
        case 0:
            // Posting to the view queues the ArtRunnable on the UI thread, behind messages already
            // waiting there.
            this.layout.pickedView.post(new ArtRunnable(this, 19));
            break;
        default:
            DripLayout dripLayout = this.layout;
		    // Processing is skipped once the activity is finishing, so no work starts on a closing
		    // screen.
		    if (!dripLayout.isFinishing()) {
		    	DripLayout.startProcessing(dripLayout);
		    }
            break;
        }
	}
}
