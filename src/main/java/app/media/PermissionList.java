/*
 * Holds the external storage write and read permissions as one shared array.
 */
package app.media;

import android.Manifest;

public class PermissionList {
    public static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
}
