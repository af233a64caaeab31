/*
 * Runs as a Kotlin coroutine body: create copies the job with a new continuation, and invoke
 * builds one and runs invokeSuspend directly. invokeSuspend does the blocking download in a single
 * pass, with no suspension points. The body flows from an OkHttp call into a .part file, which is
 * renamed onto the target only after the whole body has been copied, so the target path never
 * holds a half-written video.
 */
package downloads;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.util.CommonHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the purchase screen's preview video from [url] into the file the screen looks for (the app's files
 * folder plus the same name), through a temporary file, and then runs [onDone] on the main thread.
 * A failed download leaves no file and calls nothing: the screen keeps its still image.
 */
public final class VideoDownloadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final String url;
    public final Function0<Unit> onDone;

    public VideoDownloadJob(Activity activity, String url, Function0<Unit> onDone, Continuation continuation2) {
        // An arity of 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation2);
        this.activity = activity;
        this.url = url;
        this.onDone = onDone;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation2) {
        return new VideoDownloadJob(activity, url, onDone, continuation2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((VideoDownloadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        // A helper builds the target path from the files folder path. The temp file sits beside
        // it, with the same name plus .part.
        File target = new File(CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{},
                new StringBuilder().append(activity.getFilesDir().getAbsolutePath())));
        File temp = new File(target.getPath() + ".part");
        try {
            Request request = new Request.Builder().url(url).build();
            // execute blocks the calling thread, and Android rejects network calls on the main
            // thread, so this job has to run on a background dispatcher. try-with-resources closes
            // the response on every exit.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                // A non-success status or a missing body returns before the temp file is opened,
                // so nothing is written.
                if (!response.isSuccessful() || response.body() == null) {
                    return Unit.INSTANCE;
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    // Copies the body in chunks of at most 8192 bytes until read returns -1. For
                    // example, a 20000-byte body whose reads fill the buffer is written as 8192,
                    // 8192 and 3616 bytes.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            // onDone is posted to the UI thread only when the rename succeeded and the activity is
            // not finishing, so a screen that is closing is not touched.
            if (temp.renameTo(target) && !activity.isFinishing()) {
                activity.runOnUiThread(onDone::invoke);
            }
        } catch (Exception e) {
            // Any exception, whether from the network or from file I/O, deletes the partial file.
            // The target is written only by the rename.
            temp.delete();
        }
        return Unit.INSTANCE;
    }
}
