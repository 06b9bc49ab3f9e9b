/*
 * Receives media scanner callbacks, ignores the connection event and logs the path of each scanned
 * file at debug level.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        Log.d("path: ", str);
    }
}
