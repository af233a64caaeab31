/*
 * Asks the system media scanner to index one file. The constructor opens a MediaScannerConnection,
 * the connected callback requests a scan of the file's absolute path, and the completion callback
 * disconnects. Both branches of each mode switch do the same work, so the mode value does not
 * change behavior.
 */
package app.ui2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public final String path;
    public final MediaScannerConnection connection;
    public final int mode;
    public MediaScanClient(Context context, final File file,final int mode) {
        this.mode=mode;
        switch(mode) {
            case 1:
            this.path = file.getAbsolutePath();
            // connect is called last so that path and connection are assigned before the scanner
            // can call back into this object.
            connection = new MediaScannerConnection(context, this);
            connection.connect();
            break;
            default:
            this.path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
            break;
        }
    }
    @Override
    public final void onMediaScannerConnected() {
        switch(mode) {
        case 1:
            // A null MIME type leaves the scanner to work out the type from the file extension.
            connection.scanFile(this.path, (String)null);
            break;
        default:
            connection.scanFile(this.path, (String)null);
            break;
        }
    }

    @Override
    public final void onScanCompleted(final String s, final Uri uri) {
        switch(mode) {
        case 1:
            // Disconnecting after the single scan releases the connection to the scanner service;
            // the path and URI arguments are not read.
            connection.disconnect();
            break;
        default:
            connection.disconnect();
            break;
        }
    }
}
