/*
 * Copies files into and out of a hidden ".temp" subfolder of a fixed folder on external storage.
 * backupToTemp copies the file at path into that subfolder under its own name plus ".temp".
 * restoreFromTemp looks for that backup and copies it into the parent folder with the ".temp"
 * suffix stripped, then sends a local "photos_frag" broadcast. A restore therefore finds something
 * only after a backup for the same path has been made.
 */
package app.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TempFileCopier {
    public String path;
    public Context context;

    public TempFileCopier(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    public void restoreFromTemp() {
        File tempFile = new File(this.path + ".temp");
        File tempDir = new File(Environment.getExternalStorageDirectory(), "Whats deleted Msg/.temp");
        if (!tempDir.exists()) {
            // mkdirs also creates the parent folder that the restored file is written into below.
            tempDir.mkdirs();
        }
        // Example: path "/x/IMG.jpg" gives tempFile name "IMG.jpg.temp", so the backup looked up
        // is ".temp/IMG.jpg.temp".
        File backup = new File(tempDir.getPath() + "/" + tempFile.getName());
        // Without a backup nothing is copied and no broadcast is sent.
        if (backup.exists()) {
            try {
                File restoreDir = new File(Environment.getExternalStorageDirectory(), "Whats deleted Msg");
                String name = tempFile.getName();
                // Strips only the last extension: "IMG.jpg.temp" becomes "IMG.jpg", the original
                // file name.
                String restoredName = name.substring(0, name.lastIndexOf("."));
                FileInputStream fileInputStream = new FileInputStream(backup);
                FileOutputStream fileOutputStream = new FileOutputStream(new File(restoreDir.getPath() + "/" + restoredName));
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    // read returns -1 at end of stream, ending the copy loop.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.close();
                fileInputStream.close();
                // The broadcast is sent only once the copy has finished without an exception.
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("photos_frag"));
            } catch (Exception unused) {
            }
        }
    }

    public void backupToTemp() {
        try {
            File source = new File(this.path);
            // A missing source throws here, before any folder is made, and is caught and logged
            // below.
            FileInputStream fileInputStream = new FileInputStream(source);
            Log.d("avinglog", source.exists() ? "file exitst" : "file not exitst");
            File tempDir = new File(Environment.getExternalStorageDirectory(), "Whats deleted Msg/.temp");
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            // Example: "/x/IMG.jpg" is backed up as ".temp/IMG.jpg.temp", the same file
            // restoreFromTemp later reads.
            File backup = new File(tempDir.getPath() + "/" + source.getName() + ".temp");
            Log.d("avinglog", " file  temp " + backup.getPath());
            FileOutputStream fileOutputStream = new FileOutputStream(backup);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            // Flush before close pushes all written bytes to the file.
            fileOutputStream.flush();
            fileOutputStream.close();
            fileInputStream.close();
            Log.d("avinglog", " file " + this.path);
        } catch (Exception e) {
            Log.d("avinglog", " error " + e.toString() + this.path);
        }
    }
}
