/*
 * Captures the dialog's preview frame as an image when clicked. It logs an analytics event, then
 * makes an ARGB_8888 bitmap the size of the fragment's previewContainer. It draws that view onto
 * the bitmap through a Canvas and passes the bitmap to a new ProcessTask built with the fragment.
 */
package app.editor.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import app.editor.task.ProcessTask;
import strings.StringDecoder;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final PreviewDialogFragment dialog;

    public ScreenshotClickListener(PreviewDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewDialogFragment previewDialogFragment = dialog;
        ProcessTask processTask = new ProcessTask(previewDialogFragment, 15);
        view = previewDialogFragment.previewContainer;
        // The size comes from the laid-out container; if its width or height is 0,
        // Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the container and its child views as they are now, so the snapshot has the
        // current shape.
        view.draw(canvas);
        // The single snapshot bitmap is the task's only input.
        processTask.execute(new Bitmap[]{bitmap});
    }
}
