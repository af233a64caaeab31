package app.stitch.ui;

import android.content.Context;

import com.belralin.app.db.entity.WorkEntity;

import java.util.Date;

import app.data.WorkStore;
import app.files.WorkEntityRef;
import model.WorkType;
import org.greenrobot.eventbus.EventBus;

/**
 * Records a stitched image file as a work of "My works" (one image file, like a downloaded one):
 * its size is read from the file, the file is also its preview, and the works list is told.
 */
public final class WorkRecorder {

    private WorkRecorder() {
    }

    public static WorkEntity record(Context context, String path) {
        // The size is read from the saved file, so the file has to be written completely before it
        // is recorded.
        ImageSize size = BitmapUtils.readImageSize(path);
        Date now = new Date(System.currentTimeMillis());
        // The path serves as both the file and its preview, and creation and update times are the
        // same instant.
        WorkEntity work = new WorkEntity(null, "", WorkType.DOWNLOAD, size.width, size.height, path, path,
                "", "", "", 0, now, now);
        // The id is set before the event is posted, so listeners see the stored row's id.
        work.setId((int) WorkStore.INSTANCE.getWorkDao().insert(work));
        EventBus.getDefault().post(new WorkEntityRef(work));
        return work;
    }
}
