package app.adapter;

import android.view.View;

import app.model.FileRecord;

/**
 * Shares a status through its pack string, which is parsed as a uri (below API 30 it is a file
 * path, shared through the FileProvider). An item.uri ending in ".mp4"
 * goes as video/mp4; anything else goes as image/jpg.
 */
public class ShareClickListener implements View.OnClickListener {
   public final FileRecord item;
   public final StatusAdapter adapter;

   @Override
   public void onClick(View view) {
      if (item.uri.toString().endsWith(".mp4")) {
         adapter.shareMedia("video/mp4", item.pack, adapter.activity);
      } else {
         adapter.shareMedia("image/jpg", item.pack, adapter.activity);
      }

   }

   public ShareClickListener(StatusAdapter statusAdapter, FileRecord fileRecord) {
      super();
      this.adapter = statusAdapter;
      this.item = fileRecord;
   }
}
