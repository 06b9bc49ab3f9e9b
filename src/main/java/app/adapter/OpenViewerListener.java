/*
 * Handles a tap on a status row by opening the video viewer for uris ending in ".mp4" and the
 * image viewer otherwise, started from the adapter's activity. StatusAdapter creates one per bind
 * with the bound record and position. The extras mix fields of that captured record with fields of
 * the record currently stored at that position in the adapter's items list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import app.model.FileRecord;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.ImageViewerActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.VIdeoViewerActivity;

public final class OpenViewerListener implements View.OnClickListener {
   public StatusAdapter adapter;
   public FileRecord item;
   public int position;

   @Override
   public final void onClick(View view) {
      StatusAdapter statusAdapter = this.adapter;
      FileRecord fileRecord = this.item;
      int position = this.position;
      Activity activity = statusAdapter.activity;
      FileRecord item;
      String pth;
      String type;
      Intent in;
      if (fileRecord.uri.toString().endsWith(".mp4")) {
         // Re-read from the adapter's list at the captured position, so if the list changed after
         // binding this can be a different record from fileRecord; the cast expects a FileRecord
         // there.
         item = (FileRecord) statusAdapter.items.get(position);
         in = new Intent(activity, VIdeoViewerActivity.class);
         pth = item.uri.toString();
         type = "video";
      } else {
         item = (FileRecord) statusAdapter.items.get(position);
         in = new Intent(activity, ImageViewerActivity.class);
         pth = item.uri.toString();
         type = "image";
      }

      // Example: for a uri ending ".mp4" the extras are "video" holding the uri string and "type"
      // holding "video", so the uri is stored under the key named by "type".
      in.putExtra(type, pth);
      in.putExtra("type", type);
      // Key names differ from field names: "mName" gets the captured name, "mPath" the captured
      // pack, and "pack" the list item's path.
      in.putExtra("mName", fileRecord.name);
      in.putExtra("mPath", fileRecord.pack);
      in.putExtra("pack", item.path);
      safeStartActivity(activity, in);
   }

   public OpenViewerListener(StatusAdapter statusAdapter, FileRecord fileRecord, int i) {
      super();
      this.adapter = statusAdapter;
      this.item = fileRecord;
      this.position = i;
   }

    /**
     * Writes a fixed debug line through the imported Logger, then starts the intent from the
     * activity; a null intent starts nothing.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
