/*
 * Click listener that ignores which view was clicked and asks its ArtworkActivity to save a
 * screenshot.
 */
package app.artwork.render;

import android.view.View;

import com.belralin.app.artwork.ArtworkActivity;

public final class ArtworkClickListener implements View.OnClickListener {
    public final ArtworkActivity activity;

    public ArtworkClickListener(ArtworkActivity artworkActivity) {
        this.activity = artworkActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.saveScreenshot();
    }
}
