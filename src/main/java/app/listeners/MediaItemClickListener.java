/*
 * Opens a viewer for a tapped download row. On click it stores its row index in the shared
 * adapter, reads that row's MediaItem and picks a viewer by file suffix: names ending in .mp4 go
 * to VIdeoViewerActivity1, and names ending in .jpg, .jpeg or .png go to ImageViewerActivity1. Any
 * other name starts nothing. Each intent carries the file name, a type tag, a null mName, the
 * item's path and its pack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.adapter.DownloadAdapter;
import app.model.MediaItem;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.ImageViewerActivity1;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.VIdeoViewerActivity1;

public final class MediaItemClickListener implements View.OnClickListener {
    public DownloadAdapter adapter;
    public int position;

    public MediaItemClickListener(DownloadAdapter downloadAdapter, MediaItem item, int index) {
        adapter = downloadAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        // Writing the index into adapter.position first makes the lookups below, which read
        // adapter.position, return the clicked row.
        adapter.position = position;
        MediaItem item = adapter.downloads.get(adapter.position);
        String fileName = item.fileName;
        // The suffix checks are case-sensitive, so a name such as clip.MP4 matches neither branch
        // and no viewer opens.
        if (fileName.endsWith(".mp4")) {
            MediaItem itemToShow = this.adapter.downloads.get(this.adapter.position);
            Intent intent = new Intent(this.adapter.context, VIdeoViewerActivity1.class);
            intent.putExtra("video", fileName);
            intent.putExtra("type", "video");
            intent.putExtra("mName", (String) null);
            intent.putExtra("mPath", itemToShow.path);
            intent.putExtra("pack", itemToShow.pack);
            adapter.context.startActivity(intent);
        }
        // This is a separate if rather than an else, but no name ends in both .mp4 and an image
        // suffix, so at most one activity starts.
        if (item.fileName.endsWith(".jpg") || item.fileName.endsWith(".jpeg") || item.fileName.endsWith(".png")) {
            String fileName2 = item.fileName;
            MediaItem itemToShow = this.adapter.downloads.get(this.adapter.position);
            Intent intent = new Intent(this.adapter.context, ImageViewerActivity1.class);
            intent.putExtra("image", fileName2);
            intent.putExtra("type", "image");
            intent.putExtra("mName", (String) null);
            intent.putExtra("mPath", itemToShow.path);
            intent.putExtra("pack", itemToShow.pack);
            adapter.context.startActivity(intent);
        }
    }
}
