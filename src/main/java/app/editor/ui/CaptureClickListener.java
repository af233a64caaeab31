/*
 * Handles the mirror dialog's OK button. It logs an analytics event, renders the dialog's top
 * frame into a new ARGB_8888 bitmap of the same size, and passes that bitmap to a ProcessTask
 * created for the dialog. The task does its work through AsyncTask, so the processing runs off the
 * UI thread with this one bitmap as its only parameter.
 */
package app.editor.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import app.editor.task.ProcessTask;
import strings.StringDecoder;

public final class CaptureClickListener implements View.OnClickListener {
    public final MirrorDialogFragment dialog;

    public CaptureClickListener(MirrorDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        MirrorDialogFragment dialog = this.dialog;
        // The second constructor argument is passed to ProcessTask unchanged.
        AsyncTask task = new ProcessTask(dialog, 13);
        // The frame must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a width or height of zero.
        View frame = dialog.topFrame;
        // Render the current mirror frame into a bitmap for processing.
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing through a Canvas backed by the bitmap copies the frame's current pixels, child
        // views included.
        frame.draw(new Canvas(bitmap));
        task.execute(new Bitmap[]{bitmap});
    }
}
