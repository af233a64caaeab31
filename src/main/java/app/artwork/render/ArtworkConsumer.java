/*
 * Receives photo-picker results or a string and starts the matching background work for
 * ArtworkActivity. For types 0 to 2 the argument must be a PhotoSelection with exactly one path.
 * It is handed to a BitmapLoadTask on a new thread, and that task's type differs from this one's.
 * Any other type expects a String and, when it is non-empty, queues a TaskRunnable with code 23 on
 * TaskRunner.
 */
package app.artwork.render;

import android.text.TextUtils;

import com.belralin.app.artwork.ArtworkActivity;

import java.util.function.Consumer;

import app.dispatch.TaskRunnable;
import app.photoselector.bridge.PhotoSelection;
import cynetix.TaskRunner;
import strings.StringDecoder;

public final class ArtworkConsumer implements Consumer {
    public final int type;
    public final ArtworkActivity activity;

    public ArtworkConsumer(ArtworkActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        ArtworkActivity artworkActivity = this.activity;
        // Mapping to BitmapLoadTask: 0 stays 0, which replaces the selected sticker's bitmap. 1
        // becomes 2 and 2 becomes 1, so consumer type 1 ends in ArtworkSaveTask code 2 and type 2
        // in code 3.
        switch (this.type) {
            case 0:
                PhotoSelection result = (PhotoSelection) obj;
                int mode = ArtworkActivity.INITIAL_MODE;
                // A null result, an empty selection or a multi-photo selection is ignored, since
                // the task reads only paths.get(0).
                if (result == null || result.paths.size() != 1) {
                    return;
                }
                new Thread(new BitmapLoadTask(artworkActivity, result, 0)).start();
                break;
            case 1:
                PhotoSelection result1 = (PhotoSelection) obj;
                int mode1 = ArtworkActivity.INITIAL_MODE;
                if (result1 == null || result1.paths.size() != 1) {
                    return;
                }
                new Thread(new BitmapLoadTask(artworkActivity, result1, 2)).start();
                break;
            case 2:
                PhotoSelection result2 = (PhotoSelection) obj;
                int mode2 = ArtworkActivity.INITIAL_MODE;
                if (result2 == null || result2.paths.size() != 1) {
                    return;
                }
                new Thread(new BitmapLoadTask(artworkActivity, result2, 1)).start();
                break;
            default:
                // The cast throws ClassCastException if a non-String reaches this branch; null and
                // empty strings are skipped by TextUtils.isEmpty.
                String result3 = (String) obj;
                int mode3 = ArtworkActivity.INITIAL_MODE;
                StringDecoder.decode(new byte[0], new byte[0]);
                if (!TextUtils.isEmpty(result3)) {
                    TaskRunner.execute(new TaskRunnable(23, artworkActivity, result3));
                }
                break;
        }
    }
}
