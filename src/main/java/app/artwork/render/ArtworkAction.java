/*
 * Wraps one of three ArtworkActivity actions as a no-argument callback, so Kotlin code can run it
 * as a Function0. The int type given at construction picks which action each invoke() runs, and
 * every branch returns null instead of a Unit value.
 */
package app.artwork.render;

import com.belralin.app.artwork.ArtworkActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.MediaScanClient;
import app.util2.BitmapFilters;

public final class ArtworkAction implements Function0<Unit> {
    public final int type;
    public final ArtworkActivity activity;

    public ArtworkAction(ArtworkActivity artworkActivity, int type) {
        this.type = type;
        this.activity = artworkActivity;
    }

    @Override
    public final Unit invoke() {
        ArtworkActivity artworkActivity = this.activity;
        // Type 0 closes the activity. Type 1 shares the saved artwork file. Any other value shares
        // the pending text path and also hands that file to MediaScanClient.
        switch (type) {
            case 0:
                int mode = ArtworkActivity.INITIAL_MODE;
                artworkActivity.finish();
                return null;
            case 1:
                // With no work entity there is no artwork path to share, so the call does nothing.
                if (artworkActivity.getWorkEntity() != null) {
                    PhotoShareActivity.start(artworkActivity, BitmapFilters.Companion.getArtworkPath(artworkActivity.getWorkEntity()));
                    return null;
                }
                return null;
            default:
                PhotoShareActivity.start(artworkActivity, artworkActivity.getPendingText());
                // The client is built only for what its constructor does; the new object is not
                // stored here.
                new MediaScanClient(artworkActivity.getApplicationContext(), new File(artworkActivity.getPendingText()), 1);
                return null;
        }
    }
}
