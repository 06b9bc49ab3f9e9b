/*
 * Lists saved media files as thumbnails with delete and share buttons, and hands a row tap to
 * MediaItemClickListener together with this adapter, the item and its position. Each holder wires
 * its delete and share listeners once in its constructor and resolves its item at click time
 * through getAdapterPosition. onBindViewHolder loads the thumbnail through Glide from the item's
 * file path and shows a play overlay for ".mp4" names. Deleting removes the file from disk first
 * and drops the list entry only after that succeeds. Sharing turns the path into a FileProvider
 * content uri and opens a chooser.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

import app.listeners.MediaItemClickListener;
import app.model.MediaItem;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class DownloadAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Overwritten by every onBindViewHolder call, so it holds the most recently bound position,
     * not that of any particular row.
     */
    public int position;
    /**
     * Held by reference; the delete handler removes entries from this same list.
     */
    public ArrayList<MediaItem> downloads;




    public class DownloadHolder extends RecyclerView.ViewHolder {


        public ImageView thumbnail;
        public ImageView playIconOverlay;
        public ImageView deleteIcon;
        public DownloadHolder(View view) {
            super(view);


            thumbnail = (ImageView) view.findViewById(R.id.saved_image);
            playIconOverlay = (ImageView) view.findViewById(R.id.saved_play);
            deleteIcon = (ImageView) view.findViewById(R.id.saved_delete);

            // Listeners set in the constructor outlive any single binding, so each click looks up
            // its item by getAdapterPosition rather than a bound position.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String  sourcePath = downloads.get(getAdapterPosition()).fileName;

                    File file = new File(sourcePath);
                    // If the file is missing or delete() returns false, the list is left unchanged
                    // and the row stays; only a successful delete removes the entry and shows the
                    // toast.
                    if(file.exists()){

                        if(file.delete()) {

                            // The entry is removed before notifying, so the item count already
                            // matches the list when the RecyclerView rebinds the rows.
                            downloads.remove(getAdapterPosition());

                            notifyItemRemoved(getAdapterPosition());
                            notifyDataSetChanged();
                            System.out.println("file Deleted :"+ file);
                            Toast.makeText(context, "Delete Success", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            System.out.println("file not Deleted :");
                        }
                    }

                }
            });

            ((ImageView) view.findViewById(R.id.saved_share)).setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    MediaItem statusItem = downloads.get(getAdapterPosition());
                    // The MIME type is picked by suffix: "a.jpg" goes as image/jpg and "a.mp4" as
                    // video/mp4, while any other name, such as "a.png" or "a.jpeg", shares
                    // nothing.
                    if (statusItem.fileName.endsWith(".jpg")) {


                        shareFile("image/jpg", statusItem.fileName);
                    } else if (statusItem.fileName.endsWith(".mp4")) {

                        shareFile("video/mp4", statusItem.fileName);

                    }
                }

            });






        }

    }

    public DownloadAdapter(Context context, ArrayList<MediaItem> downloads) {
        this.downloads = downloads;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        return new DownloadHolder(view);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DownloadHolder downloadHolder = (DownloadHolder) holder;

        this.position = position;
        MediaItem status = downloads.get(position);


        // Glide loads straight from the file path string in fileName.
        Glide.with(context)
                .load(status.fileName)
                .into(downloadHolder.thumbnail);

        // Set on every bind, so a recycled holder shows the delete icon whatever state it was left
        // in.
        downloadHolder.deleteIcon.setVisibility(View.VISIBLE);

        // Example: "clip.mp4" shows the overlay, while "pic.jpg" hides it with GONE, so it takes
        // no space in the row.
        if (status.fileName.endsWith(".mp4")) {
            downloadHolder.playIconOverlay.setVisibility(View.VISIBLE);
        } else {
            downloadHolder.playIconOverlay.setVisibility(View.GONE);
        }

        // The position given here is fixed at bind time, unlike the delete and share handlers,
        // which read getAdapterPosition when clicked.
        holder.itemView.setOnClickListener(new MediaItemClickListener(this, status, position));

    }








    /**
     * format is the MIME type. getUriForFile needs a provider declared under the authority package
     * name plus ".provider" and throws IllegalArgumentException when the file lies outside its
     * configured paths.
     */
    public void shareFile(String format, String downloadPathFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(format);

        File filename = new File(downloadPathFile);
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", filename);
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);

        safeStartActivity(context, Intent.createChooser(intent, "Share via"));


    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    /**
     * Writes a fixed debug line through the imported Logger, then starts the intent from the given
     * context; a null intent starts nothing.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
