/*
 * Publishes a saved work's picture to the device's shared pictures, then reports the outcome or
 * opens a share chooser on the UI thread. run does the copy through publishPicture on whichever
 * thread calls it and posts only the UI steps with runOnUiThread. workFolder and deleteRecursively
 * are separate static helpers that locate and remove a work's storage.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.belralin.app.R;
import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.db.entity.WorkEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.files.AppFileManager;
import workspace.EditorRef;

// A task on one work of "My works": kind 0 exports its picture to the device's pictures, kind 1 shares it.
public final class WorkTask implements Runnable {
    public final EditorRef editorRef;
    public final WorkEntity work;
    public final int kind;

    public WorkTask(EditorRef editorRef, WorkEntity work, int kind) {
        this.editorRef = editorRef;
        this.work = work;
        this.kind = kind;
    }

    @Override
    public void run() {
        // host must be a MyWorkActivity; another type throws ClassCastException before any copy
        // starts.
        MyWorkActivity activity = (MyWorkActivity) editorRef.host;
        Uri uri = null;
        // Any failure while inserting or copying is printed and leaves uri null, which the UI step
        // reports as a failed export.
        try {
            uri = publishPicture(activity, work);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A final copy, so the lambda can capture it.
        final Uri published = uri;
        activity.runOnUiThread(() -> {
            activity.showProgressDialog();
            if (published == null) {
                Toast.makeText(activity, R.string.work_export_failed, Toast.LENGTH_SHORT).show();
            } else if (kind == 0) {
                Toast.makeText(activity, R.string.work_exported, Toast.LENGTH_SHORT).show();
            } else {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, published);
                // Lets the receiving app read the content URI without holding its own storage
                // permission.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(send, null));
            }
        });
    }

    /** Copies the work's picture into the device's shared pictures and returns its content address. */
    static Uri publishPicture(android.content.Context context, WorkEntity work) throws Exception {
        File picture = new File(AppFileManager.INSTANCE.getEntityPath(work));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, picture.getName());
        // The MIME type is set to JPEG whatever the file holds.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH is a MediaStore column available from API 29; it files the entry under
        // Pictures.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // A null URI means the row could not be created; returning null makes run show the failure
        // toast.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        // Both streams are closed when the block ends, even when an exception is thrown.
        try (InputStream in = new FileInputStream(picture); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks. A 20000-byte file takes reads of 8192, 8192 and 3616
            // bytes, then read returns -1 and the loop stops.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return uri;
    }

    /** The folder (or, for a downloaded picture, the file) that holds a work. */
    public static File workFolder(WorkEntity work) {
        // The choice follows the enum's ordinal, so reordering that enum's constants changes which
        // file is returned: 0 gives the entity file, 1 the temp file, any other value the work's
        // stored path.
        switch (work.getWorkType().ordinal()) {
            case 0:
                return AppFileManager.INSTANCE.getEntityFile(work);
            case 1:
                return AppFileManager.INSTANCE.getEntityTempFile(work);
            default:
                return new File(work.getPath());
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that still has entries.
     * listFiles returns null for a plain file, which is then deleted directly. The results of
     * delete are ignored.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
