/*
 * Shows status media records from a list of objects, each cast to FileRecord, with a Glide
 * thumbnail and a play icon for uris ending in ".mp4". Each bind attaches three listeners that
 * call back into this adapter: ShareClickListener uses shareMedia, SaveClickListener uses
 * copyRecursive below API 30, and OpenViewerListener reads activity and items. shareMedia takes a
 * uri string from API 30 up and a plain file path below it, while copyRecursive walks a path and
 * hands each file to copyFile, which does the byte copy over file channels.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

import app.model.FileRecord;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class StatusAdapter extends RecyclerView.Adapter{

    /**
     * Used as the Glide context, the inflation-free context for sharing, and the start context in
     * the listeners, which read this field directly.
     */
    public Activity activity;
    /**
     * Every entry is cast to FileRecord here and in OpenViewerListener, so any other entry type
     * throws ClassCastException when bound or clicked.
     */
    public ArrayList<Object> items;

    public class StatusHolder extends RecyclerView.ViewHolder {

        public ImageView mainImage;
        public ImageView playButton;
        public LinearLayout downloadLayout;
        public LinearLayout shareButton;

        public StatusHolder(View view) {
            super(view);
            mainImage = (ImageView) view.findViewById(R.id.mainImageView);
            playButton = (ImageView) view.findViewById(R.id.playButtonImage);
            downloadLayout = (LinearLayout) view.findViewById(R.id.downloadID);
            shareButton = (LinearLayout) view.findViewById(R.id.btn_share);
        }
    }

    public StatusAdapter(Activity activity, ArrayList<Object> statuses) {
        this.activity = activity;
        this.items = statuses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's own layout_width and layout_height are dropped, and
        // the RecyclerView gives the view its layout manager's default params when adding it.
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_status, null, false));
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StatusHolder viewHolder = (StatusHolder) holder;
        FileRecord fileRecord = (FileRecord) items.get(position);
        Uri uri = Uri.parse(fileRecord.uri.toString());
        // Example: "x.mp4" shows the play icon; "x.jpg" hides it with INVISIBLE, which still keeps
        // its space in the row.
        if (fileRecord.uri.toString().endsWith(".mp4")) {
            viewHolder.playButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.playButton.setVisibility(View.INVISIBLE);
        }

        // Throws NullPointerException with this message when activity is null, before Glide.with
        // is reached.
        Objects.requireNonNull(this.activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Uri fileUri = fileRecord.uri;
        Glide.with(this.activity).load(fileUri).into(viewHolder.mainImage); // load image

        // New listener objects are made on each bind, each capturing the record now at this
        // position, so a recycled holder acts on the record it currently shows.
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, fileRecord)); // share

        viewHolder.downloadLayout.setOnClickListener(new SaveClickListener(this, fileRecord));

        viewHolder.itemView.setOnClickListener(new OpenViewerListener(this, fileRecord, position));
    }

    /**
     * type is the MIME type. From API 30 the path string is parsed as-is into the shared uri, so
     * callers pass a uri string there.
     */
    @SuppressLint("WrongConstant")
    public void shareMedia(String type, String path, Context context) {
        // Below API 30 the path is a plain file, shared through the FileProvider.
        Uri imageUri = Build.VERSION.SDK_INT >= 30 ? Uri.parse(path) : FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        shareIntent.setType(type);
        // The read grant lets the app picked from the chooser open the content uri without holding
        // this app's storage permissions.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        safeStartActivity(context,Intent.createChooser(shareIntent, "Share Via"));
    }

    // Returns 2 if the destination already exists, 1 otherwise
    public static int copyFile(File srcFile, File destFile) throws Throwable {
        // Missing parent directories are created first. If that fails, opening the output stream
        // throws, and the outer catch turns the failure into a return of 1.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // The file is skipped rather than overwritten, so saving the same status twice returns 2
        // the second time and leaves the first copy untouched.
        if (destFile.exists()) {
            return 2;
        }
        try {
            destFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel source = null;
        try {
            // If the source is missing, the exception reaches the outer catch with source still
            // null; the empty destination made above is deleted, and the result is 1.
            source = new FileInputStream(srcFile).getChannel();
            FileChannel destination;
            try {
                destination = new FileOutputStream(destFile).getChannel();
            } catch (Exception e) {
                throw e;
            }
            try {
                // Copies source.size() bytes from offset 0 of the destination in one call; both
                // channels are then closed, each failed close only printed.
                destination.transferFrom(source, 0, source.size());
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    destination.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return 1;
            } catch (Exception e) {
                destination.close();
                throw e;
            }
        } catch (Exception e) {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            // The empty or partial copy would make the next save of this status return 2.
            destFile.delete();
            return 1;
        } catch (Throwable th) {
            // Throwables that are not Exceptions close source and propagate to the caller, leaving
            // destFile in place.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Copies a file or tree into destDir under the source's own name. For a directory "a" holding
     * "b.jpg", the target is destDir/a, and the child recurses with that path, landing at
     * destDir/a/b.jpg. Directories are not created here; copyFile's mkdirs makes them as files
     * arrive, so an empty directory produces nothing.
     */
    public void copyRecursive(String sourcePath, String destDir) {
        try {
            File file = new File(sourcePath);
            File target = new File(destDir, file.getName());
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    copyRecursive(new File(file, child).getPath(), target.getPath());
                }
                return;
            }
            try {
                // copyFile's 1 or 2 result is discarded, so a skipped existing file and a fresh
                // copy look alike to the caller; a Throwable is printed, and the walk goes on with
                // the next child.
                copyFile(file, target);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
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
