package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves statuses into the SavedStatus download folder through the content resolver, for API 30
 * and up where the status folder is only reachable as a document tree.
 */
public class StatusMediaHelper {
    public static final String FOLDER = "/storage/emulated/0/Download/SavedStatus/";

    public static void prepare() {
        new File(FOLDER).mkdirs();
    }

    /**
     * Copies the content at uri into FOLDER under its file name. A file already there is kept.
     */
    public static void saveFromUri(Context context, String uri) throws IOException {
        Uri source = Uri.parse(uri);
        File target = new File(FOLDER, fileName(source.getLastPathSegment()));
        if (target.exists()) {
            return;
        }
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Hands the saved file of that name to the media scanner so the gallery shows it.
     */
    public static void saveByName(Context context, String name) {
        String path = new File(FOLDER, fileName(name)).getAbsolutePath();
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener());
    }

    // A document id such as "primary:WhatsApp/Media/.Statuses/a.jpg" gives "a.jpg".
    public static String fileName(String segment) {
        return segment.substring(segment.lastIndexOf('/') + 1);
    }
}
