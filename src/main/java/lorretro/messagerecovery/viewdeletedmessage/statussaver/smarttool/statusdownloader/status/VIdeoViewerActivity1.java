/*
 * Plays a status video passed in by intent extras and lets the user save it, share it or repost
 * it. onCreate hands the "video" extra to the VideoView and starts it. It keeps "mPath" and "pack"
 * in fields that the share and repost handlers read, while the download handler reads "mPath" and
 * "mName" from the intent again. Saving goes through StatusMediaHelper on API 30 and up, and
 * otherwise through copyFiles and copyFile into a fixed Download folder. The playback position is
 * written to the saved-state bundle under "Position" and read back into savedPosition, which
 * resumePlayback seeks to.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import app.media.StatusMediaHelper;

import com.safedk.android.utils.Logger;

import app.listeners.VideoPlayerPreparedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class VIdeoViewerActivity1 extends AppCompatActivity {

    public LinearLayout btnRepost;
    public LinearLayout btnShare;
    public VideoView videoView;
    /**
     * Holds the "mPath" extra. Share and the API 30+ repost parse it as a URI, and the repost
     * below API 30 uses it as a file path.
     */
    public String mediaPath = "";
    /**
     * Holds the "pack" extra; on API 30 and up the repost intent is limited to this package.
     */
    public String packageName = "";
    /**
     * Playback position in milliseconds, restored from saved state. It stays 0 when nothing was
     * restored.
     */
    public int savedPosition = 0;
    /**
     * Holds the "video" extra. It is only used for playback, while share and repost act on
     * mediaPath.
     */
    public String videoPath = "";

    // Returns 2 when the target already exists, 1 otherwise.
    public static int copyFile(File sourceFile, File destFile) throws Throwable {
        // Parent directories are made first so that createNewFile and FileOutputStream below can
        // open the target.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // An existing target is left untouched and nothing is read from the source.
        if (destFile.exists()) {
            return 2;
        }
        try {
            destFile.createNewFile();
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        // Declared outside the try so that both catch blocks can close the input channel if it was
        // opened.
        FileChannel inputChannel = null;
        try {
            // A missing or unreadable source throws here, before any output is opened. The outer
            // catch then deletes the empty file that createNewFile made.
            inputChannel = new FileInputStream(sourceFile).getChannel();
            FileChannel channel;
            try {
                channel = new FileOutputStream(destFile).getChannel();
            } catch (Exception e8) {
                throw e8;
            }
            try {
                // Copies into the new, empty output from position 0, asking for the whole source
                // size; for example, a 5 MB source asks for 5 MB.
                channel.transferFrom(inputChannel, 0, inputChannel.size());
                try {
                    inputChannel.close();
                } catch (IOException e11) {
                    e11.printStackTrace();
                }
                try {
                    channel.close();
                } catch (IOException e11) {
                    e11.printStackTrace();
                }
                return 1;
            } catch (Exception e9) {
                // Closes the output and rethrows, so the outer catch also closes the input and
                // deletes the target.
                channel.close();
                throw e9;
            }
        } catch (Exception e3) {
            if (inputChannel != null) {
                try {
                    inputChannel.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            // The empty or partial copy would make the next save of this file return 2.
            destFile.delete();
            return 1;
        } catch (Throwable e4) {
            // Only throwables that are not Exceptions reach this block. The input is closed and
            // the throwable propagates, and the target is not deleted.
            if (inputChannel != null) {
                try {
                    inputChannel.close();
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
            }
            throw e4;
        }
    }

    // Logs the call and starts the activity only when an intent is given.
    private static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Pairs with onRestoreInstanceState, which fills savedPosition from the bundle. Without
     * restored state the position stays 0, and playback starts from the beginning with start
     * instead of resume.
     */
    public void resumePlayback() {
        this.videoView.seekTo(this.savedPosition);
        if (this.savedPosition == 0) {
            this.videoView.start();
        } else {
            this.videoView.resume();
        }
    }

    /**
     * Copies sourcePath into the directory destDir under the source's own name, recursing into
     * directories. For example, "/a/x.mp4" with "/d/" gives "/d/x.mp4". A failure on one file is
     * printed and the other files still copy.
     */
    public void copyFiles(String sourcePath, String destDir) {
        try {
            // For a directory, target becomes the new subdirectory under destDir, so the tree
            // keeps its shape: "/a/dir" holding "x.mp4" copied with "/d" gives "/d/dir/x.mp4".
            File file = new File(sourcePath);
            File target = new File(destDir, file.getName());
            if (file.isDirectory()) {
                // list() returns null when the directory can't be read. The loop then throws, the
                // outer catch prints the error, and nothing is copied from that directory.
                for (String child : file.list()) {
                    copyFiles(new File(file, child).getPath(), target.getPath());
                }
                return;
            }
            try {
                // The result of copyFile is dropped, so a target name that is already present is
                // skipped without notice.
                copyFile(file, target);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_viewer);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIdeoViewerActivity1.this.onBackPressed();
            }
        });
        // Read before the null check on the intent; share and repost use this field, not
        // videoPath.
        this.mediaPath = getIntent().getStringExtra("mPath");
        Intent intent = getIntent();
        if (intent != null) {
            this.videoPath = intent.getStringExtra("video");
            intent.getStringExtra("type");
            intent.getStringExtra("type");
            this.packageName = intent.getStringExtra("pack");
            // Playback is requested before the media is prepared; VideoView starts playing once
            // preparation finishes.
            this.videoView.setVideoPath(this.videoPath);
            this.videoView.start();
        }
        this.videoView.setMediaController(new MediaController(this));
        try {
            // Any exception from building or attaching the prepared listener is ignored, and
            // playback goes on without it.
            this.videoView.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        } catch (Exception unused) {
        }
        ((LinearLayout) findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIdeoViewerActivity1 activity = VIdeoViewerActivity1.this;

                // Re-read from the intent rather than taken from mediaPath. On API 30+ it is
                // treated as a URI string, and below that as a file path.
                String statusPath = activity.getIntent().getStringExtra("mPath");
                String statusName = activity.getIntent().getStringExtra("mName");
                int i = Build.VERSION.SDK_INT;
                StatusMediaHelper.prepare();
                // API 30 and up: the URI goes through a single-document DocumentFile and back to a
                // string, then is saved by URI. saveByName runs afterwards even if that step
                // threw.
                if (i >= 30) {
                    try {
                        StatusMediaHelper.saveFromUri(activity, DocumentFile.fromSingleUri(activity, Uri.parse(statusPath)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatusMediaHelper.saveByName(activity, statusName);
                } else {
                    // Below API 30 the file is copied by path into this fixed folder under its own
                    // name, and a name already present there is skipped.
                    activity.copyFiles(statusPath, "/storage/emulated/0/Download/SavedStatus/");
                }
                Toast.makeText(activity, "Saved to gallery successfully!", Toast.LENGTH_SHORT).show();
            }
        });
        this.btnShare = (LinearLayout) findViewById(R.id.btn_share);
        this.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares mediaPath as a video/mp4 stream through a chooser with no target package,
                // unlike repost.
                Uri parse = Uri.parse(VIdeoViewerActivity1.this.mediaPath);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", "");
                intent.putExtra("android.intent.extra.STREAM", parse);
                intent.setType("video/mp4");
                // The read grant lets the receiver read the stream URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivitySafely(VIdeoViewerActivity1.this, Intent.createChooser(intent, "Share Via"));
            }
        });
        this.btnRepost = (LinearLayout) findViewById(R.id.btn_re_post);
        this.btnRepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VIdeoViewerActivity1.this.getPackageManager();
                try {
                    Intent createChooser;
                    // API 30+: sends mediaPath as a URI to the package from the "pack" extra.
                    // Below that, mediaPath is wrapped as a file through this app's FileProvider
                    // authority and sent to the hard-coded package.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Uri parse = Uri.parse(VIdeoViewerActivity1.this.mediaPath);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.TEXT", "");
                        intent.putExtra("android.intent.extra.STREAM", parse);
                        intent.setType("video/mp4");
                        intent.setPackage(VIdeoViewerActivity1.this.packageName);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        createChooser = Intent.createChooser(intent, "Share Via");
                    } else {
                        Intent intent2 = new Intent("android.intent.action.SEND");
                        intent2.setType("video/mp4");
                        File file = new File(VIdeoViewerActivity1.this.mediaPath);
                        // getUriForFile throws IllegalArgumentException when the file lies outside
                        // the provider's configured paths. That exception lands in the catch below
                        // and shows the toast.
                        intent2.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(VIdeoViewerActivity1.this, VIdeoViewerActivity1.this.getPackageName() + ".provider", file));
                        intent2.setPackage("com.whatsapp");
                        createChooser = Intent.createChooser(intent2, "Share via");
                    }
                    startActivitySafely(VIdeoViewerActivity1.this, createChooser);
                } catch (Exception unused) {
                    Toast.makeText(VIdeoViewerActivity1.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Hidden, so only the download button is visible.
        this.btnRepost.setVisibility(View.GONE);
        this.btnShare.setVisibility(View.GONE);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt gives 0 when the key is missing, which resumePlayback treats as starting from the
        // beginning.
        int i = bundle.getInt("Position");
        this.savedPosition = i;
        this.videoView.seekTo(i);
    }

    @Override
    public void onResume() {
        // Restarts playback each time the activity returns to the foreground, for example after
        // onSaveInstanceState paused it.
        this.videoView.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores the current position before pausing; onRestoreInstanceState reads the same
        // "Position" key.
        bundle.putInt("Position", this.videoView.getCurrentPosition());
        this.videoView.pause();
    }
}
