package app.artwork.render;

import com.belralin.app.artwork.ArtworkActivity;
import com.belralin.app.basic.activity.PhotoShareActivity;

import java.io.File;

import kotlin.jvm.functions.Function0;

import filters.BitmapFilters;
import media.MediaFileScanner;

public final class ArtworkAction implements Function0 {
    public final int type;
    public final ArtworkActivity activity;

    public ArtworkAction(ArtworkActivity artworkActivity, int type) {
        this.type = type;
        this.activity = artworkActivity;
    }

    @Override
    public final Object invoke() {
        ArtworkActivity artworkActivity = this.activity;
        switch (type) {
            case 0:
                int mode = ArtworkActivity.INITIAL_MODE;
                artworkActivity.finish();
                return null;
            case 1:
                if (artworkActivity.workEntity != null) {
                    PhotoShareActivity.start(artworkActivity, BitmapFilters.getImagePath(artworkActivity.workEntity));
                    return null;
                }
                return null;
            default:
                PhotoShareActivity.start(artworkActivity, artworkActivity.pendingText);
                new MediaFileScanner(artworkActivity.getApplicationContext(), new File(artworkActivity.pendingText), 1);
                return null;
        }
    }
}
