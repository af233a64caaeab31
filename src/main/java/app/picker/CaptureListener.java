/*
 * On click, logs one event through EventLogger, renders host.captureView into a new bitmap and
 * passes that bitmap to a new background ProcessTask, so the task gets the view's pixels as they
 * were at click time.
 */
package app.picker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import analytics.EventLogger;
import strings.StringDecoder;
import app.editor.task.ProcessTask;

public final class CaptureListener implements View.OnClickListener {

    public final PickerDialog host;

    public CaptureListener(PickerDialog owner) {
        host = owner;
    }

    @Override public void onClick(View v) {
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(b, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new task is built on every click because an AsyncTask instance can be executed only
        // once.
        AsyncTask task = new ProcessTask(host, 11);
        // Bitmap.createBitmap rejects a zero width or height, so captureView must already be laid
        // out when the click arrives.
        Bitmap returnedBitmap = Bitmap.createBitmap(
            host.captureView.getWidth(), host.captureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        host.captureView.draw(canvas);
        task.execute(new Bitmap[]{returnedBitmap});
    }
}
