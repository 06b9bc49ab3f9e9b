package app.recovery;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Copies a file into the hidden ".temp" folder under "Whats deleted Msg" and restores it from
 * there into that parent folder.
 */
public class TempFileCopier {
    public String path;
    public Context context;

    public TempFileCopier(String str, Context context) {
        this.path = str;
        this.context = context;
    }

    /**
     * Restores path + ".temp" into the parent folder without the suffix: /x/IMG.jpg is read from
     * .temp/IMG.jpg.temp and written as IMG.jpg. Nothing happens if the copy is absent; errors are
     * ignored.
     */
    public void restoreFromTemp() {
        File file = new File(this.path + ".temp");
        // Creating the .temp child also creates the parent folder that the restored file is
        // written into.
        File file2 = new File(Environment.getExternalStorageDirectory(), "Whats deleted Msg/.temp");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        File file3 = new File(file2.getPath() + "/" + file.getName());
        if (file3.exists()) {
            try {
                File file4 = new File(Environment.getExternalStorageDirectory(), "Whats deleted Msg");
                String name = file.getName();
                // The name always ends in ".temp", so cutting at the last dot removes exactly that
                // suffix.
                String strSubstring = name.substring(0, name.lastIndexOf("."));
                FileInputStream fileInputStream = new FileInputStream(file3);
                FileOutputStream fileOutputStream = new FileOutputStream(new File(file4.getPath() + "/" + strSubstring));
                byte[] bArr = new byte[1024];
                while (true) {
                    int i2 = fileInputStream.read(bArr);
                    if (i2 <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, i2);
                }
                fileOutputStream.close();
                fileInputStream.close();
                // The broadcast is sent only after the copy has finished without an exception.
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(new Intent("photos_frag"));
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Copies the file at path to .temp/<name>.temp, overwriting any earlier copy; failures,
     * including a missing source, are only logged.
     */
    public void backupToTemp() {
        try {
            File file = new File(this.path);
            FileInputStream fileInputStream = new FileInputStream(file);
            Log.d("avinglog", file.exists() ? "file exitst" : "file not exitst");
            File file2 = new File(Environment.getExternalStorageDirectory(), "Whats deleted Msg/.temp");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            File file3 = new File(file2.getPath() + "/" + file.getName() + ".temp");
            Log.d("avinglog", " file  temp " + file3.getPath());
            FileOutputStream fileOutputStream = new FileOutputStream(file3);
            byte[] bArr = new byte[1024];
            while (true) {
                int i2 = fileInputStream.read(bArr);
                if (i2 <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, i2);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            fileInputStream.close();
            Log.d("avinglog", " file " + this.path);
        } catch (Exception e2) {
            Log.d("avinglog", " error " + e2.toString() + this.path);
        }
    }
}
