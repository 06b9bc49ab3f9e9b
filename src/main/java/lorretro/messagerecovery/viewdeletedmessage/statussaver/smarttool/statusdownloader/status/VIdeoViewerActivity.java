/*
 * Plays one status video from intent extras and lets the user save, share or repost it. onCreate
 * reads "mPath", "video" and "pack" into fields, starts the VideoView with media controls and a
 * prepared listener, and then sets three button handlers. Saving uses StatusMediaHelper on API 30
 * and up and copyFilesRecursive with copyFile into Download/SavedStatus below that. The playback
 * position survives recreation through the "Position" key written in onSaveInstanceState and
 * sought in onRestoreInstanceState. The same value goes into currentPosition, which resumePlayback
 * reads.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status;

import android.annotation.SuppressLint;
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

import app.listeners.LegacyVideoPlayerPreparedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class VIdeoViewerActivity extends AppCompatActivity {
    /**
     * Playback position in milliseconds, set only when state is restored; 0 makes resumePlayback
     * start instead of resume.
     */
    public int currentPosition = 0;
    /**
     * Holds the "mPath" extra that share and repost send: a URI string on API 30 and up, a file
     * path below.
     */
    public String mediaPath = "";
    public String packageName = "";
    /**
     * Holds the "video" extra that the VideoView plays.
     */
    public String videoPath = "";
    public VideoView videoView;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_viewer);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIdeoViewerActivity.this.onBackPressed();
            }
        });
        this.mediaPath = getIntent().getStringExtra("mPath");
        Intent intent = getIntent();
        if (intent != null) {
            this.videoPath = intent.getStringExtra("video");
            intent.getStringExtra("type");
            intent.getStringExtra("type");
            this.packageName = intent.getStringExtra("pack");
            this.videoView.setVideoPath(this.videoPath);
            // start before the player is prepared only records that playback should begin; the
            // VideoView starts it once preparation ends.
            this.videoView.start();
        }
        this.videoView.setMediaController(new MediaController(this));
        try {
            // Any exception from creating or setting the listener is swallowed, leaving the view
            // without it.
            this.videoView.setOnPreparedListener(new LegacyVideoPlayerPreparedListener(this));
        } catch (Exception unused) {
        }

        ((LinearLayout) findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIdeoViewerActivity videoViewerActivity = VIdeoViewerActivity.this;
                // Like the image viewer, the extras are re-read at click time; "mName" is used
                // only for the API 30 and up save.
                String statusPath = videoViewerActivity.getIntent().getStringExtra("mPath");
                String statusName = VIdeoViewerActivity.this.getIntent().getStringExtra("mName");
                StatusMediaHelper.prepare();
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        // A failed URI save is logged, and saveByName below still runs.
                        StatusMediaHelper.saveFromUri(videoViewerActivity, DocumentFile.fromSingleUri(videoViewerActivity, Uri.parse(statusPath)).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StatusMediaHelper.saveByName(videoViewerActivity, statusName);
                } else {
                    // Below API 30 the "mPath" file or folder is copied by name into the fixed
                    // SavedStatus folder.
                    VIdeoViewerActivity.this.copyFilesRecursive(statusPath, "/storage/emulated/0/Download/SavedStatus/");
                }
                // The toast appears after either branch, whatever the save calls did.
                Toast.makeText(videoViewerActivity, "Saved to gallery successfully!", Toast.LENGTH_SHORT).show();
            }
        });
        ((LinearLayout) findViewById(R.id.btn_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VIdeoViewerActivity videoViewerActivity = VIdeoViewerActivity.this;
                // Below API 30 the path is a plain file, shared through the FileProvider like repost.
                Uri parse = Build.VERSION.SDK_INT >= 30 ? Uri.parse(videoViewerActivity.mediaPath) : FileProvider.getUriForFile(videoViewerActivity, videoViewerActivity.getPackageName() + ".provider", new File(videoViewerActivity.mediaPath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.putExtra(Intent.EXTRA_STREAM, parse);
                // The type is always video/mp4, whatever the file's real format.
                intent.setType("video/mp4");
                // The read grant lets the receiving app read the shared URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                videoViewerActivity.startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });
        ((LinearLayout) findViewById(R.id.btn_re_post)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the image viewer, this repost button stays visible.
                String path = VIdeoViewerActivity.this.mediaPath;
                String pack = VIdeoViewerActivity.this.packageName;
                VIdeoViewerActivity.this.getPackageManager();
                try {
                    Intent intent;
                    // API 30 and up sends the URI to the "pack" package with a read grant; below
                    // it, the file goes through the "<app package>.provider" FileProvider to the
                    // WhatsApp package.
                    if (Build.VERSION.SDK_INT >= 30) {
                        Uri parse = Uri.parse(path);
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_SEND);
                        intent2.putExtra(Intent.EXTRA_TEXT, "");
                        intent2.putExtra(Intent.EXTRA_STREAM, parse);
                        intent2.setType("video/mp4");
                        intent2.setPackage(pack);
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent = Intent.createChooser(intent2, "Share Via");
                    } else {
                        Intent intent3 = new Intent(Intent.ACTION_SEND);
                        intent3.setType("video/mp4");
                        intent3.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VIdeoViewerActivity.this, VIdeoViewerActivity.this.getPackageName() + ".provider", new File(path)));
                        intent3.setPackage("com.whatsapp");
                        intent = Intent.createChooser(intent3, "Share via");
                    }
                    // Any exception here, including a path the FileProvider rejects, shows the
                    // same toast.
                    VIdeoViewerActivity.this.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(VIdeoViewerActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Returns 2 when the target already exists, otherwise 1.
    public static int copyFile(File sourceFile, File destFile) throws Throwable {
        // Creates the parent folder so the output stream can open; the mkdirs result is ignored.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // An existing target is left as is, and the source is not read.
        if (destFile.exists()) {
            return 2;
        }
        try {
            destFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileChannel fileChannel = null;
        try {
            fileChannel = new FileInputStream(sourceFile).getChannel();
            FileChannel channel;
            try {
                // If the output cannot be opened, the outer catch closes the input and deletes the
                // target.
                channel = new FileOutputStream(destFile).getChannel();
            } catch (Exception e1) {
                throw e1;
            }
            try {
                // The copy is one transfer from position 0 for the full source size.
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
                return 1;
            } catch (Exception e7) {
                // The output is closed here, then the outer catch closes the input and deletes the
                // partial file.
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
            // Returns 1 after a failed copy too, so 1 does not prove the copy happened.
            return 1;
        } catch (Throwable th) {
            // Errors and other non-Exception throwables close the input and propagate without
            // deleting the target.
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

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt returns 0 when "Position" is absent; the seek applies to the video set in
        // onCreate, which runs first.
        int i = bundle.getInt("Position");
        this.currentPosition = i;
        this.videoView.seekTo(i);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The position is read before pause, so the saved value is where playback had reached,
        // e.g. 12000 for twelve seconds.
        bundle.putInt("Position", this.videoView.getCurrentPosition());
        this.videoView.pause();
    }

    /**
     * Copies a file to destDir/<name> and recurses into directories. For example, directory "/a"
     * holding v.mp4 copied to "/x/" gives "/x/a/v.mp4". Exceptions are logged only.
     */
    public void copyFilesRecursive(String sourcePath, String destDir) {
        try {
            File file = new File(sourcePath);
            // The target keeps the source name under destDir, so directory "/a" holding v.mp4
            // copied to "/x/" maps to "/x/a".
            File target = new File(destDir, file.getName());
            if (file.isDirectory()) {
                // A null from list() makes this loop throw, which the outer catch only logs.
                for (String child : file.list()) {
                    copyFilesRecursive(new File(file, child).getPath(), target.getPath());
                }
                return;
            }
            try {
                // The copy result is not checked, so an existing target is skipped quietly.
                copyFile(file, target);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumePlayback() {
        // The view seeks first either way; with currentPosition 0 it calls start, and with, say,
        // 12000 it seeks there and calls resume.
        this.videoView.seekTo(this.currentPosition);
        if (this.currentPosition == 0) {
            this.videoView.start();
        } else {
            this.videoView.resume();
        }
    }

    @Override
    public void onResume() {
        // Playback starts on every resume, including the first, where onCreate has already called
        // start.
        this.videoView.start();
        super.onResume();
    }
}
