/*
 * Shows one status image passed in by intent extras and lets the user save it, with share and
 * repost handlers also wired. onCreate reads the "mPath", "image" and "pack" extras into fields,
 * loads "image" into the ImageView with Glide, and sets click handlers that later read those
 * fields or re-read the intent. Saving goes through StatusMediaHelper on API 30 and up, where the
 * path is a content URI, and otherwise through copyFilesRecursive and copyFile into a fixed
 * Download/SavedStatus folder. The share and repost buttons are set to GONE in onCreate right
 * after they are found, so at start only back and save are shown.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bumptech.glide.Glide;

import app.media.StatusMediaHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class ImageViewerActivity1 extends AppCompatActivity {
    /**
     * Holds the "image" extra that Glide loads; it is null when that extra is absent.
     */
    public String imagePath = "";
    public ImageView imageView;
    /**
     * Holds the "mPath" extra, which share and repost use as a content URI string on API 30 and
     * up, or as a file path below it.
     */
    public String mediaPath = "";
    /**
     * Holds the "pack" extra, which repost uses as the target package on API 30 and up.
     */
    public String packageName = "";
    public LinearLayout layoutRePost, layoutShare;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.view_image);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewerActivity1.this.onBackPressed();
            }
        });
        this.mediaPath = getIntent().getStringExtra("mPath");
        this.imageView = (ImageView) findViewById(R.id.imageView);
        Intent intent = getIntent();
        if (intent != null) {
            this.imagePath = intent.getStringExtra("image");
            intent.getStringExtra("type");
            this.packageName = intent.getStringExtra("pack");
            // Without an "image" extra, nothing is loaded and the view stays empty.
            if (this.imagePath != null) {
                Glide.with(this).load(this.imagePath).into(imageView);
            }
        }
        Log.d("insssssssssssss", "onCreate: " + this.imagePath);
        ((LinearLayout) findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // The save handler re-reads the extras at click time instead of using the fields;
                // "mName" is read only here.
                String statusPath = ImageViewerActivity1.this.getIntent().getStringExtra("mPath");
                String statusName = ImageViewerActivity1.this.getIntent().getStringExtra("mName");
                // prepare runs before either branch, so both API paths see it.
                StatusMediaHelper.prepare();
                // On API 30 and up, statusPath must be a content URI string, because it is parsed
                // and wrapped as a DocumentFile rather than opened as a file.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        ImageViewerActivity1 activity = ImageViewerActivity1.this;
                        StatusMediaHelper.saveFromUri(activity, DocumentFile.fromSingleUri(activity, Uri.parse(statusPath)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs even when saveFromUri threw, since that exception is caught and
                    // only logged above.
                    StatusMediaHelper.saveByName(ImageViewerActivity1.this, statusName);
                } else {
                    // Below API 30, statusPath is a plain file path; the copy keeps its name, so
                    // "/x/a.jpg" becomes ".../SavedStatus/a.jpg".
                    ImageViewerActivity1.this.copyFilesRecursive(statusPath, "/storage/emulated/0/Download/SavedStatus/");
                }
                // The toast is shown after either branch and does not depend on the result of the
                // save calls.
                Toast.makeText(ImageViewerActivity1.this, "Saved to gallery successfully!", Toast.LENGTH_SHORT).show();
            }
        });
        LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.btn_share);
        layoutShare = linearLayout2;
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewerActivity1 activity = ImageViewerActivity1.this;
                // Share parses mediaPath as a URI on every API level, with no FileProvider branch.
                Uri parse = Uri.parse(activity.mediaPath);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.putExtra(Intent.EXTRA_STREAM, parse);
                intent.setType("image/jpg");
                // The read grant lets the receiving app read the shared URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });
        this.layoutRePost = (LinearLayout) findViewById(R.id.btn_re_post);
        // Both buttons are hidden here after their handlers are set.
        this.layoutRePost.setVisibility(View.GONE);
        layoutShare.setVisibility(View.GONE);
        this.layoutRePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repost uses the fields filled in onCreate, not fresh intent extras.
                String path = ImageViewerActivity1.this.mediaPath;
                String pack = ImageViewerActivity1.this.packageName;
                ImageViewerActivity1.this.getPackageManager();
                try {
                    Intent intent;
                    // On API 30 and up the target is the "pack" package and the URI comes straight
                    // from mediaPath; below it, the file is exposed through the FileProvider
                    // authority "<app package>.provider" and the target is fixed to the WhatsApp
                    // package.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Uri parse = Uri.parse(path);
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_SEND);
                        intent2.putExtra(Intent.EXTRA_TEXT, "");
                        intent2.putExtra(Intent.EXTRA_STREAM, parse);
                        intent2.setType("image/jpg");
                        intent2.setPackage(pack);
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent = Intent.createChooser(intent2, "Share Via");
                    } else {
                        Intent intent3 = new Intent(Intent.ACTION_SEND);
                        intent3.setType("image/jpg");
                        intent3.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ImageViewerActivity1.this, ImageViewerActivity1.this.getPackageName() + ".provider", new File(path)));
                        intent3.setPackage("com.whatsapp");
                        intent = Intent.createChooser(intent3, "Share via");
                    }
                    // Any exception from building or starting the intent, including
                    // FileProvider.getUriForFile rejecting a path outside its configured roots,
                    // leads to the same toast.
                    ImageViewerActivity1.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(ImageViewerActivity1.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Returns 2 when the target already exists, otherwise 1.
    public static int copyFile(File sourceFile, File destFile) throws Throwable {
        // The parent folder is created first so the output stream below can open; the mkdirs
        // result is not checked.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // An existing target is never overwritten or read: saving the same name twice returns 2 on
        // the second call without touching the source.
        if (destFile.exists()) {
            return 2;
        }
        try {
            // A failed createNewFile is only logged; opening the FileOutputStream below creates or
            // truncates the file anyway.
            destFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel fileChannel = null;
        try {
            // If the source cannot be opened, control goes to the Exception branch below, which
            // deletes the empty target created above.
            fileChannel = new FileInputStream(sourceFile).getChannel();
            FileChannel channel;
            try {
                channel = new FileOutputStream(destFile).getChannel();
            } catch (Exception e1) {
                throw e1;
            }
            try {
                // The whole source is copied in one transfer, from position 0 up to its current
                // size.
                channel.transferFrom(fileChannel, 0, fileChannel.size());
                try {
                    fileChannel.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                try {
                    channel.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                // Close failures after a finished transfer are only logged, so the result is still
                // 1.
                return 1;
            } catch (Exception e7) {
                // The output channel is closed before rethrowing; the outer catch then closes the
                // input and deletes the target.
                channel.close();
                throw e7;
            }
        } catch (Exception e4) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            // The empty or partial copy would make the next save of this file return 2.
            destFile.delete();
            // Failure also returns 1, the same value as a finished copy.
            return 1;
        } catch (Throwable th) {
            // For a non-Exception Throwable the input is closed and the throwable passed on, but
            // the target is not deleted.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Copies a file to destDir/<name>. For a directory, it recurses so the tree keeps its shape. For
     * example, "/a/b.jpg" to "/x/" gives "/x/b.jpg", and directory "/a" holding c.jpg gives
     * "/x/a/c.jpg". Exceptions are logged, never passed up.
     */
    public void copyFilesRecursive(String sourcePath, String destDir) {
        try {
            File file = new File(sourcePath);
            // The target is destDir plus the source's own name, so a directory's children land one
            // level deeper.
            File target = new File(destDir, file.getName());
            if (file.isDirectory()) {
                // If list() returns null for an unreadable directory, the loop throws and the
                // outer catch logs it.
                for (String child : file.list()) {
                    copyFilesRecursive(new File(file, child).getPath(), target.getPath());
                }
                return;
            }
            try {
                // The 1 or 2 result is ignored here, so an existing file is silently skipped.
                copyFile(file, target);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
