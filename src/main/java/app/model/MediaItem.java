/*
 * Holds a media file's name, path and pack, set by the constructor and read by
 * MediaItemClickListener when opening a viewer.
 */
package app.model;

public class MediaItem {
    public String fileName;
    public String path;
    public String pack;

    public MediaItem(String name,String path, int mediaType, String pack) {
        fileName = name;this.path = path;this.pack = pack;
    }

}
