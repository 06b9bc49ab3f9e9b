/*
 * Lists status media files and shows them in a RecyclerView through StatusAdapter, with
 * pull-to-refresh and a banner ad. On API 30 and up the files come from a document tree that the
 * user picks in grantpermission. onActivityResult stores that tree's URI in savedUri and in the
 * "whatsapp_pref" preferences, and getSavedFiles lists its children. Below API 30, loadStatuses
 * reads two fixed status folders on external storage directly. onCreate and onResume decide from
 * the API level, the storage permission and the stored URI whether to load the list or show the
 * grant prompt.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.safedk.android.utils.Logger;

import app.adapter.StatusAdapter;
import app.model.FileRecord;
import app.listeners.WAStatusRefreshListener;
import app.listeners.WADialogClickListener;
import app.listeners.WhatsAppClickListener;
import app.listeners.WhatsAppBusinessClickListener;
import app.listeners.WAFileDateComparator;
import app.listeners.GrantPermissionClickListener;
import app.listeners.FileArrayGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class WAStatus extends AppCompatActivity {

    /**
     * Array used by the legacy branch, sorted in place before records are built from it.
     */
    public File[] files;
    public RecyclerView recyclerView;
    public Dialog whatsAppDialog;
    public FrameLayout bannerContainer;
    public StatusAdapter adapter;
    public MaxAdView adView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Rebuilt from scratch on every loadStatuses call and handed to a new StatusAdapter.
     */
    public ArrayList<Object> statusList = new ArrayList<>();
    public TextView grantPermissionText;
    /**
     * Tree URI string chosen in the picker, or the empty default when none has been stored.
     */
    public String savedUri;
    public TextView permissionText;

    public void loadStatuses() {
        if (Build.VERSION.SDK_INT >= 30) {
            // statusList is initialized at declaration, so this check passes and each load starts
            // from an empty list.
            if (this.statusList != null) {
                this.statusList = new ArrayList<>();
            }
            try {
                // getSavedFiles returns null when no readable and writable tree is available.
                // Reading its length then throws, the catch prints the error, and the list stays
                // empty.
                DocumentFile[] savedFiles = getSavedFiles();
                int i2 = 0;
                while (i2 < savedFiles.length) {
                    Uri uri = savedFiles[i2].getUri();
                    FileRecord fileRecord = new FileRecord();
                    fileRecord.uri = uri;
                    fileRecord.pack = savedFiles[i2].getUri().toString();
                    fileRecord.name = savedFiles[i2].getUri().getLastPathSegment();
                    fileRecord.path = "com.whatsapp";
                    StringBuilder sb = new StringBuilder();
                    sb.append("dhasjhdahsdhas ");
                    sb.append(savedFiles[i2].getUri().toString());
                    System.out.println(sb.toString());
                    // Skips any entry whose full URI string contains ".nomedia".
                    if (!savedFiles[i2].getUri().toString().contains(".nomedia") && !savedFiles[i2].getUri().toString().equals("")) {
                        this.statusList.add(fileRecord);
                    }
                    // Hidden as soon as any child is seen, even one that was skipped; with no
                    // children the prompt keeps its current visibility.
                    this.grantPermissionText.setVisibility(View.GONE);
                    i2++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (this.statusList != null) {
                this.statusList = new ArrayList<>();
            }
            getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", "main");
            // Reads two fixed locations, the top-level folder and the one under Android/media, and
            // merges their entries.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses");
            File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
            File[] listFiles = file.listFiles();
            // listFiles gives null for a missing or unreadable folder. A File("") placeholder
            // keeps the merge going and is dropped later by the empty-path check. For example, a
            // missing first folder and a second folder with 3 files give 4 entries and 3 records.
            if (listFiles == null) {
                listFiles = new File[]{new File("")};
            }
            List asList = Arrays.asList(listFiles);
            ArrayList arrayList = new ArrayList(asList);
            File[] listFiles2 = file2.listFiles();
            if (listFiles2 == null) {
                listFiles2 = new File[]{new File("")};
            }
            arrayList.addAll(Arrays.asList(listFiles2));
            File[] fileArr = new File[arrayList.size()];
            Arrays.setAll(fileArr, new FileArrayGenerator(arrayList));
            this.files = fileArr;
            try {
                // Sorts in place; this.files is the same array, so the loop below reads the
                // entries in the comparator's order.
                Arrays.sort(fileArr, new WAFileDateComparator(this));

                for (int i3 = 0; i3 < this.files.length; i3++) {
                    File file3 = this.files[i3];
                    FileRecord fileRecord2 = new FileRecord();
                    fileRecord2.uri = Uri.fromFile(file3);
                    fileRecord2.pack = this.files[i3].getAbsolutePath();
                    fileRecord2.name = file3.getName();
                    fileRecord2.path = "com.whatsapp";
                    // Unlike the API 30 branch, this compares the whole file name with ".nomedia".
                    if (!file3.getName().equals(".nomedia") && !file3.getPath().equals("")) {
                        this.statusList.add(fileRecord2);
                    }
                    this.grantPermissionText.setVisibility(View.GONE);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // A new adapter is made on each load instead of updating the data of the old one.
        StatusAdapter preViewAdapter = new StatusAdapter(this, this.statusList);
        this.adapter = preViewAdapter;
        this.recyclerView.setAdapter(preViewAdapter);
        this.adapter.notifyDataSetChanged();
    }

    public void grantpermission(View view) {
        boolean installed = false;
        try {
            // Throws NameNotFoundException when the package isn't installed. That leaves installed
            // false and leads to the toast at the end.
            getPackageManager().getPackageInfo("com.whatsapp", 1);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (installed) {
            StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            String separator = File.separator;
            sb.append(separator);
            sb.append("Android/media/com.whatsapp/WhatsApp");
            sb.append(separator);
            sb.append("Media");
            sb.append(separator);
            sb.append(".Statuses");
            Intent intent = null;
            // Percent-encoded relative path: the Android/media location when that folder exists,
            // otherwise the top-level one.
            String statusesPath = new File(sb.toString()).isDirectory() ? "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses" : "WhatsApp%2FMedia%2F.Statuses";
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29+ the system builds the tree intent. Its INITIAL_URI extra, a tree root
                // URI, becomes a document URI by swapping /root/ for /document/ and appending an
                // encoded colon and the path. For example, a root ending in /root/primary becomes
                // /document/primary%3AWhatsApp%2FMedia%2F.Statuses.
                intent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                statusesPath = ((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString().replace("/root/", "/document/") + "%3A" + statusesPath;
            }
            // Below API 29 a plain tree-picker intent is used, and INITIAL_URI holds only the bare
            // encoded path.
            if (intent == null) {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            }
            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(statusesPath));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // The picked tree comes back in onActivityResult under request code 1011.
            startActivityForResultSafely(this, intent, 1011);
            return;
        }
        Toast.makeText(this, "Please Install WhatsApp For Download Status!!!!!", Toast.LENGTH_LONG).show();
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wa_status);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRecyclerViewlayout);
        this.grantPermissionText = (TextView) findViewById(R.id.grantpermissionand11);
        this.permissionText = (TextView) findViewById(R.id.textpermisson);
        ((ImageView) findViewById(R.id.whatsIV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WAStatus wAStatus = WAStatus.this;
                Objects.requireNonNull(wAStatus);
                wAStatus.whatsAppDialog = new Dialog(wAStatus);
                wAStatus.whatsAppDialog.setContentView(R.layout.popup_lay);
                wAStatus.whatsAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ((RelativeLayout) wAStatus.whatsAppDialog.findViewById(R.id.btn_wapp)).setOnClickListener(new WhatsAppClickListener(wAStatus));
                ((RelativeLayout) wAStatus.whatsAppDialog.findViewById(R.id.btn_wapp_bus)).setOnClickListener(new WhatsAppBusinessClickListener(wAStatus));
                wAStatus.whatsAppDialog.show();
            }
        });
        // The empty default means no tree has been picked yet.
        this.savedUri = getSharedPreferences("whatsapp_pref", 0).getString("whatsapp", "");
        this.grantPermissionText.setOnClickListener(new GrantPermissionClickListener(this));
        // Called for its side effects as well. When the permission is not granted it shows a
        // rationale dialog or asks for it, and the answer arrives in onRequestPermissionsResult.
        boolean checkStoragePermission = checkStoragePermission();
        // Below API 29 the list loads at once whatever the permission result. On 29+ it needs the
        // permission plus a stored tree that is readable and writable, otherwise the grant prompt
        // shows. Without the permission nothing loads here.
        if (Build.VERSION.SDK_INT < 29) {
            this.grantPermissionText.setVisibility(View.GONE);
            loadStatuses();
        } else if (checkStoragePermission) {
            // The empty check comes first, so getSavedFiles is only reached when a URI is stored.
            if (this.savedUri.equals("") || getSavedFiles() == null) {
                this.grantPermissionText.setVisibility(View.VISIBLE);
                this.permissionText.setVisibility(View.VISIBLE);
            } else {
                this.grantPermissionText.setVisibility(View.GONE);
                this.permissionText.setVisibility(View.GONE);
                loadStatuses();
            }
        }
        // The flag is fixed when the listener is made; onRequestPermissionsResult replaces the
        // listener once the permission is granted.
        this.swipeRefresh.setOnRefreshListener(new WAStatusRefreshListener(this, checkStoragePermission));
        this.bannerContainer = findViewById(R.id.banner_applovin);
        // The ad unit id is read from resources; the banner goes into the container below and
        // starts loading immediately.
        MaxAdView maxAdView = new MaxAdView(getResources().getString(R.string.AppLovin_Banner), this);
        this.adView = maxAdView;
        int height = MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight();
        int dpi = AppLovinSdkUtils.dpToPx(this, height);
        // Full width; the adaptive banner height is converted from dp to px.
        this.adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpi));
        this.adView.setExtraParameter("adaptive_banner", "true");
        this.bannerContainer.addView(this.adView);
        this.adView.loadAd();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 123 is the request code used by requestStoragePermission and by both requests in
        // checkStoragePermission.
        if (i == 123) {
            // An empty result array means the request was interrupted, and that case falls into
            // the denied branches.
            if (iArr.length > 0 && iArr[0] == PackageManager.PERMISSION_GRANTED) {
                loadStatuses();
                // The refresh listener was made while the permission was missing.
                this.swipeRefresh.setOnRefreshListener(new WAStatusRefreshListener(this, true));
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setCancelable(true);
                builder1.setTitle(R.string.pernecessory);
                builder1.setMessage(R.string.write_neesory);
                builder1.setPositiveButton(R.string.yes, new WADialogClickListener(this));
                builder1.create().show();
            } else {
                // Refused for good: asking again would be refused at once, over and over.
                Toast.makeText(this, R.string.write_neesory, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Logs the call and starts the activity only when an intent is given.
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void requestStoragePermission() {
        // Uses code 123 so that the answer reaches onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }

    public boolean checkStoragePermission() {
        // Returns true only when the permission is already granted. The other two paths return
        // false at once, before any answer arrives.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // In the rationale case an explanation is shown first, and the request is made only when
        // its positive button is pressed.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(R.string.pernecessory);
            builder.setMessage(R.string.write_neesory);
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    ActivityCompat.requestPermissions(WAStatus.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
            });
            builder.create().show();
            return false;
        }
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
        return false;
    }

    public final DocumentFile[] getSavedFiles() {
        DocumentFile fromTreeUri = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(this.savedUri));
        // Returns null unless the tree exists, is a directory, and is both readable and writable;
        // the write access comes from the grant persisted in onActivityResult. An existing but
        // empty folder gives an empty array, not null.
        if (fromTreeUri != null && fromTreeUri.exists() && fromTreeUri.isDirectory() && fromTreeUri.canRead() && fromTreeUri.canWrite()) {
            return fromTreeUri.listFiles();
        }
        return null;
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1239 reloads the list whatever the result code.
        if (requestCode == 1239) {
            loadStatuses();
        } else if (requestCode == 1011 && resultCode == RESULT_OK) {
            // Request 1011 is the picker started by grantpermission; a cancelled pick returns a
            // different result code and changes nothing.
            Uri data = intent.getData();
            try {
                // Persists read and write access, which getSavedFiles checks, so the stored URI
                // stays usable after restarts. If this fails, the URI is still saved.
                getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Kept both in the field and in "whatsapp_pref" under "whatsapp", the key that
            // onCreate reads back on the next start.
            this.savedUri = data.toString();
            SharedPreferences.Editor edit = getSharedPreferences("whatsapp_pref", 0).edit();
            edit.putString("whatsapp", data.toString());
            edit.apply();
            // The reload is posted to the main thread to run 500 ms later instead of at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    WAStatus.this.loadStatuses();
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null if onCreate stopped before creating it.
        MaxAdView maxAdView = this.adView;
        if (maxAdView != null) {
            maxAdView.destroy();
        }
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onResume() {
        super.onResume();
        // Only checked here: asking again on every resume would repeat the request each time
        // its dialog closes.
        boolean checkStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        // Makes the same decision as onCreate, but never asks for the permission and leaves
        // permissionText as it is. It runs each time the activity returns to the foreground, for
        // example after the picker closes.
        if (Build.VERSION.SDK_INT < 29) {
            this.grantPermissionText.setVisibility(View.GONE);
            loadStatuses();
        } else if (checkStoragePermission) {
            if (this.savedUri.equals("") || getSavedFiles() == null) {
                this.grantPermissionText.setVisibility(View.VISIBLE);
            } else {
                this.grantPermissionText.setVisibility(View.GONE);
                loadStatuses();
            }
        }
    }
}
