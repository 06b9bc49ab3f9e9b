/*
 * Shows one status image and offers buttons to save, share or repost it. The image loads through
 * Glide from the "image" extra. The "mPath" extra is the media location, "mName" is a name used by
 * the save helper, and "pack" is the target package for repost. Saving on API 30 and up goes
 * through StatusMediaHelper using the URI string. Below API 30, saving copies the file into the
 * SavedStatus folder with copyToDirectory and copyFile. Share and repost both send an ACTION_SEND
 * "image/jpg" intent through a chooser. Below API 30, both wrap the file path with the
 * FileProvider whose authority is the package name plus ".provider".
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

public class ImageViewerActivity extends AppCompatActivity {

    public String imageUrl = "";
    public String filePath = "";
    /**
     * Package name from the "pack" extra; repost targets it on API 30 and up.
     */
    public String pack="";
    public ImageView imageView;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The "mPath" extra is parsed as a URI by share and repost on API 30 and up; below API 30
        // both treat it as a file path.
        filePath =getIntent().getStringExtra("mPath");
        imageView = findViewById(R.id.imageView);
        Intent intent = getIntent();
        if (intent != null) {
            imageUrl = intent.getStringExtra("image");
            intent.getStringExtra("type");
            pack = intent.getStringExtra("pack");
            // A null "image" extra leaves the ImageView empty rather than loading anything.
            if (imageUrl != null)
                Glide.with(this).load(imageUrl).into(imageView);
        }

        Log.d("insssssssssssss", "onCreate: "+imageUrl);

        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Read again from the intent at click time, not from filePath.
                String mPath = getIntent().getStringExtra("mPath");
                String mName = getIntent().getStringExtra("mName");
                // Called before either branch, so prepare also runs below API 30, where the
                // helper's save methods are not used.
                StatusMediaHelper.prepare();
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        // fromSingleUri wraps the parsed mPath, and getUri returns that URI, whose
                        // string is what the helper receives.
                        StatusMediaHelper.saveFromUri(ImageViewerActivity.this,
                                DocumentFile.fromSingleUri(ImageViewerActivity.this, Uri.parse(mPath)).getUri().toString());
                    } catch (Exception e) {
                        // The failure is only printed; saveByName still runs and the success toast
                        // still shows.
                        e.printStackTrace();
                    }
                    StatusMediaHelper.saveByName(ImageViewerActivity.this,mName);
                } else {
                    // Copies the file under its own name into the folder that DownloadActivity
                    // lists.
                    copyToDirectory(mPath,"/storage/emulated/0/Download/SavedStatus/");
                }
                // Shown on every path, including when the copy or the helper calls failed.
                Toast.makeText(ImageViewerActivity.this, "Saved to gallery successfully!", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 30 the path is a plain file, shared through the FileProvider like repost.
                Uri mUri = Build.VERSION.SDK_INT >= 30 ? Uri.parse(filePath) : FileProvider.getUriForFile(ImageViewerActivity.this, getPackageName() + ".provider", new File(filePath));
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, "");
                share.putExtra(Intent.EXTRA_STREAM, mUri);
                share.setType("image/jpg");
                // Lets the receiving app read the content URI, which it could not open otherwise.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share Via"));
            }
        });

        findViewById(R.id.btn_re_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mPath = filePath;
                String mName = pack;
                Intent whatsappIntent;
                getPackageManager();
                try {
                    // R is API 30, the same threshold as the SDK_INT >= 30 checks above.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        Uri mUri = Uri.parse(mPath);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, "");
                        share.putExtra(Intent.EXTRA_STREAM, mUri);
                        share.setType("image/jpg");
                        // Limits the chooser to the package from the "pack" extra; below API 30
                        // the target is fixed to "com.whatsapp" instead.
                        share.setPackage(mName);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        whatsappIntent = Intent.createChooser(share, "Share Via");
                    } else {
                        whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("image/jpg");
                        File imageFileToShare = new File(mPath);
                        Uri imageuri = FileProvider.getUriForFile(ImageViewerActivity.this, ImageViewerActivity.this.getPackageName() + ".provider", imageFileToShare);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent = Intent.createChooser(whatsappIntent, "Share via");
                    }
                    // Any exception thrown in the try, including one from FileProvider or from
                    // startActivity, leads to the not-installed toast.
                    startActivity(whatsappIntent);
                } catch (Exception e) {
                    Toast.makeText(ImageViewerActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * Copies sourcePath into targetPath under the same name; for example, "/a/x.jpg" into "/t/"
     * gives "/t/x.jpg". A directory is copied recursively into a subfolder with its own name.
     * Errors are printed, never thrown to the caller.
     */
    public void copyToDirectory(String sourcePath, String targetPath) {

        try {
            File sourceLocation = new File(sourcePath);
            File targetLocation = new File(targetPath, sourceLocation.getName());
            if (sourceLocation.isDirectory()) {
                for (String child : sourceLocation.list()) {
                    copyToDirectory(new File(sourceLocation, child).getPath(), targetLocation.getPath());
                }
            } else {
                try {
                    copyFile(sourceLocation, targetLocation);

                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Creates missing parent folders first. It returns 2 and leaves the file untouched if the
     * destination already exists, and returns 1 in every other case that does not throw, whether
     * the copy finished or failed. A Throwable that is not an Exception is rethrown after the open
     * channels are closed.
     */
    public static int copyFile(File sourceFile, File destFile) throws Throwable {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (destFile.exists()) {
            return 2;
        }
        try {
            // A failure here is only printed; the FileOutputStream below still tries to open the
            // file.
            destFile.createNewFile();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        FileChannel fileChannel = null;
        try {
            fileChannel = new FileInputStream(sourceFile).getChannel();
            FileChannel fileChannel2 = null;
            try {
                fileChannel2 = new FileOutputStream(destFile).getChannel();
                // Copies in one call from position 0, up to the source size measured at this
                // moment.
                fileChannel2.transferFrom(fileChannel, 0, fileChannel.size());
                try {
                    fileChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileChannel2.close();
            } catch (Exception e3) {
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                if (fileChannel2 != null) {
                    try {
                        fileChannel2.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                // Same return value as a completed copy, but the partial copy is removed so that the
                // next save of this file does not return 2.
                destFile.delete();
                return 1;
            } catch (Throwable th3) {
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                if (fileChannel2 != null) {
                    try {
                        fileChannel2.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
                throw th3;
            }
        } catch (Exception e8) {
            // Reached when opening the source stream fails; the empty file created above is
            // deleted, and the method still returns 1 below.
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e9) {
                    e9.printStackTrace();
                }
            }
            destFile.delete();
        } catch (Throwable th4) {
            if (fileChannel != null) {
                try {
                    fileChannel.close();
                } catch (IOException e10) {
                    e10.printStackTrace();
                }
            }
            throw th4;
        }
        return 1;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
