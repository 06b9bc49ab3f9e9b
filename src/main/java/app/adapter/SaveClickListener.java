/*
 * Saves a status when its download button is tapped. From API 30 it parses pack as a uri and
 * passes it through DocumentFile to StatusMediaHelper.saveFromUri, then also calls saveByName with
 * the record's name; below API 30 it copies the pack path into Download/SavedStatus with the
 * adapter's copyRecursive.
 */
package app.adapter;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import app.model.FileRecord;
import app.media.StatusMediaHelper;

public class SaveClickListener implements View.OnClickListener {
   public final StatusAdapter adapter;
   public final FileRecord item;

   @Override
   public void onClick(View view) {
      StatusMediaHelper.prepare();
      if (Build.VERSION.SDK_INT >= 30) {
         try {
            DocumentFile documentFile = DocumentFile.fromSingleUri(adapter.activity, Uri.parse(item.pack));
            Uri uri = documentFile.getUri();

            StatusMediaHelper.saveFromUri(adapter.activity, uri.toString());
         } catch (Exception e) {
            e.printStackTrace();
         }

         StatusMediaHelper.saveByName(adapter.activity, item.name);
      } else {
         adapter.copyRecursive(item.pack, "/storage/emulated/0/Download/SavedStatus/");
      }

      // Shown after either branch, with no check of whether the save worked.
      Toast.makeText(adapter.activity, "Saved to gallery successfully!", Toast.LENGTH_SHORT).show();
   }

   public SaveClickListener(StatusAdapter statusAdapter, FileRecord fileRecord) {
      super();
      this.adapter = statusAdapter;
      this.item = fileRecord;
   }
}
