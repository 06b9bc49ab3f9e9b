/*
 * Plain holder for a file's name, path, content Uri and pack string; every field is public and
 * starts as null.
 */
package app.model;

import android.net.Uri;

public class FileRecord {
    public String name;
    public String path;
    public Uri uri;
    public String pack;

}
