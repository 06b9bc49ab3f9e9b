/*
 * Lists saved WhatsApp Business status files in a grid and lets the user open them through
 * StatusAdapter. onCreate checks the storage permission and the folder URI saved in the
 * "whatsapp_prefb" preferences. When both are usable it loads at once; otherwise it shows a button
 * that starts the folder picker in grantpermissionwb. onActivityResult stores the picked tree URI
 * and reloads shortly after. loadStatuses fills statusItems and rebuilds the adapter: from API 30
 * it lists the picked tree through listStatusFiles, and below that it reads two fixed status
 * folders directly. statusTreeUri, statusItems and the views are shared by all of these methods.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.StatusAdapter;
import app.model.FileRecord;
import app.listeners.GrantWbPermissionClickListener;
import app.listeners.WBDialogClickListener;
import app.listeners.WBFileDateComparator;
import app.listeners.WBOtherDialogClickListener;
import app.listeners.WBStatusRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class WBStatus extends AppCompatActivity {
    /**
     * Picked tree URI as a string, also stored under "whatsappb". An empty string means no folder
     * has been picked yet.
     */
    public String statusTreeUri;
    /**
     * Only the pre-API-30 branch of loadStatuses fills this, and it is replaced on each load.
     */
    public File[] statusFiles;
    /**
     * A new dialog is created on every tap of the chooser icon.
     */
    public Dialog popupDialog;

    @SuppressLint({"WrongConstant"})
    public void grantpermissionwb(View view) {
        Intent intent;
        boolean isWaPackageAvailable = true;
        PackageManager pm = getPackageManager();
        try {
            // This lookup is only a presence check: it throws NameNotFoundException when the
            // WhatsApp Business package is not installed.
            pm.getPackageInfo("com.whatsapp.w4b", 1);
        } catch (PackageManager.NameNotFoundException e) {
            isWaPackageAvailable = false;
        }
        if (isWaPackageAvailable) {
            StorageManager sm = (StorageManager) activity.getSystemService(STORAGE_SERVICE);

            // The newer location under Android/media is preferred as the picker's starting folder.
            // The older folder at the storage root is the fallback.
            String pathWaWb = Environment.getExternalStorageDirectory() + File.separator + "Android/media/com.whatsapp.w4b/WhatsApp Business" + File.separator + "Media" + File.separator + ".Statuses";

            String directory;

            if (new File(pathWaWb).isDirectory()) {
                // The slashes are written as %2F because this text becomes part of a document ID
                // inside a URI.
                directory = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
            } else {
                directory = "WhatsApp Business%2FMedia%2F.Statuses";
            }

            // From API 29 the starting URI is built from the primary volume's own tree intent, so
            // the picker can open inside the status folder.
            if (Build.VERSION.SDK_INT >= 29) {
                intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
                // The volume's initial URI points at a root, and swapping /root/ for /document/
                // turns it into a document URI. %3A is an encoded colon that separates the volume
                // from the relative path, so the folder's encoded path ends up after the volume
                // ID.
                String uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/");
                directory = uri + "%3A" + directory;
            } else {
                // Below API 29 the hint set next is just the bare relative path, with no volume
                // part.
                intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            }
            // INITIAL_URI is only a starting point for the picker; the user can still pick any
            // folder.
            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(directory));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // Request code 1011 is the one onActivityResult treats as a folder pick.
            startActivityForResult(intent, 1011);
        } else {
            Toast.makeText(this, "Please Install WhatsApp Business For Download Status!!!!!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds the list from scratch on each call. It is called from onCreate, from a granted
     * permission, and after a folder pick.
     */
    public void loadStatuses() {


        // From API 30 the folder is read only through the saved document tree, not through File
        // paths.
        if (Build.VERSION.SDK_INT >= 30) {

            if (statusItems != null) {
                // Replaces any earlier list, so a reload does not append to entries already shown.
                statusItems = new ArrayList<>();
            }

            try {
                // If listStatusFiles returns null, the for loop throws and the catch below logs
                // it. statusItems then stays empty, and the permission button is shown again.
                DocumentFile[] list = listStatusFiles();


                for (DocumentFile item : list) {


                    Uri uri = item.getUri();
                    FileRecord statuses = new FileRecord();
                    statuses.uri = uri;
                    // In this branch pack holds the document URI string, and path is set to the
                    // package name rather than a file path.
                    statuses.pack = item.getUri().toString();
                    statuses.name = item.getUri().getLastPathSegment();
                    statuses.path = "com.whatsapp.w4b";
                    System.out.println("dhasjhdahsdhas "+item.getUri().toString());
                    // .nomedia is filtered by a substring match on the URI, since the entry is not
                    // a plain File here.
                    if (!item.getUri().toString().contains(".nomedia")) {
                        if (!item.getUri().toString().equals("")) {
                            statusItems.add(statuses);
                        }
                    }

                    // Hidden on each pass, but the visibility is set again after both branches,
                    // based on whether anything was found.
                    permissionButton.setVisibility(View.GONE);

                }


            } catch (Exception e) {

                e.printStackTrace();


            }

        } else {
            // Same reset as the API 30 branch.
            if (statusItems != null) {
                statusItems = new ArrayList<>();
            }

            SharedPreferences sharedPref = getSharedPreferences("whatsapp_prefb", 0);
            sharedPref.getString("whatsappb", "main");


            // Both the older root-level folder and the newer Android/media folder are read, and
            // their files are merged.
            String path10 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses";
            File file10 = new File(path10);
            String path11 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses";
            File file11 = new File(path11);

            // listFiles returns null for a missing or unreadable folder, so a single File("")
            // stands in. It is dropped below because its path is empty. Example: if only the
            // second folder exists and holds 3 files, arr has 4 entries and 3 records are added.
            List<File> m = Arrays.asList(file10.listFiles() == null ? new File[]{new File("")} : file10.listFiles());
            List<File> n = Arrays.asList(file11.listFiles() == null ? new File[]{new File("")} : file11.listFiles());
            List<File> arr = new ArrayList<>(m);
            arr.addAll(n);
            File[] arr1 = new File[arr.size()];
            // Copies the merged list into an array so that Arrays.sort can order it in place.
            Arrays.setAll(arr1, arr::get);
            this.statusFiles = arr1;

            try {
                // newest statuses first
                Arrays.sort(statusFiles, new WBFileDateComparator(this));
                for (int i = 0; i < statusFiles.length; i++) {
                    File f = statusFiles[i];
                    FileRecord statuses = new FileRecord();
                    statuses.uri = Uri.fromFile(f);
                    statuses.pack = statusFiles[i].getAbsolutePath();
                    statuses.name = f.getName();
                    statuses.pack = f.getAbsolutePath();


                    // .nomedia only marks a folder as hidden from media scanners, so it is not a
                    // status.
                    if (!f.getName().equals(".nomedia")) {
                        if (!f.getPath().equals("")) {
                            statusItems.add(statuses);
                        }
                    }
                    permissionButton.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The button stays for picking the folder when nothing was found.
        permissionButton.setVisibility(statusItems.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is created for each load instead of updating the old one, and the field
        // keeps a reference to the latest.
        StatusAdapter gridCategoriesAdapter = new StatusAdapter(this, statusItems);
        this.adapter = gridCategoriesAdapter;
        recyclerView.setAdapter(gridCategoriesAdapter);
        this.adapter.notifyDataSetChanged();

    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gb_status);
        // Must be set before grantpermissionwb runs, because that method reads the storage service
        // through this field.
        activity = this;
        boolean isStoragePermissionGranted = true;
        Toolbar tb = findViewById(R.id.main_toolbar);
        setSupportActionBar(tb);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeRecyclerViewlayout);
        permissionButton = findViewById(R.id.grantpermissionand11);
        permissionText = findViewById(R.id.textpermisson);
        SharedPreferences sharedPref = getSharedPreferences("whatsapp_prefb", 0);
        // An empty default makes a first launch show the permission button instead of listing
        // files.
        this.statusTreeUri = sharedPref.getString("whatsappb", "");
        permissionButton.setOnClickListener(new GrantWbPermissionClickListener(this));


        // popup for choosing between WhatsApp and WhatsApp Business
        ImageView choose = findViewById(R.id.whatsIV);

        // The popup offers both status screens. Each choice starts a new activity on top of this
        // one.
        choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                popupDialog = new Dialog(WBStatus.this);
                popupDialog.setContentView(R.layout.popup_lay);
                popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                RelativeLayout btn_wapp = popupDialog.findViewById(R.id.btn_wapp);

                btn_wapp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        startActivity(new Intent(WBStatus.this, WAStatus.class));

                    }
                });


                RelativeLayout btn_wapp_bus = popupDialog.findViewById(R.id.btn_wapp_bus);

                btn_wapp_bus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Starts another instance of this same activity.
                        startActivity(new Intent(WBStatus.this, WBStatus.class));

                    }
                });
                popupDialog.show();

            }
        });


        // When the permission is missing, the rationale dialog is shown if the system asks for
        // one; otherwise the request goes out directly. Either way, nothing is loaded here.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            isStoragePermissionGranted = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(R.string.pernecessory);
                builder.setMessage(R.string.write_neesory);
                builder.setPositiveButton(R.string.yes, new WBOtherDialogClickListener(this));
                builder.create().show();
            } else {
                requestWritePermission();
            }
        }
        if (isStoragePermissionGranted) {
            // The equals check runs first, so an empty URI is never parsed. The folder must still
            // resolve as readable and writable for a load to happen.
            if (!this.statusTreeUri.equals("") && listStatusFiles() != null) {
                permissionButton.setVisibility(View.GONE);
                permissionText.setVisibility(View.GONE);
                loadStatuses();
            } else {
                permissionButton.setVisibility(View.VISIBLE);
                permissionText.setVisibility(View.VISIBLE);
            }
        }
        // This captures the permission state at creation. A later grant in the permission dialog
        // replaces the listener in onRequestPermissionsResult.
        final boolean permissionGranted = isStoragePermissionGranted;
        swipeRefreshLayout.setOnRefreshListener(new WBStatusRefreshListener(this, permissionGranted));
    }

    public void requestWritePermission() {

        // Request code 123 is the one onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 123 is handled; any other code returns without doing anything.
        switch (requestCode) {
            case 123:
                // grantResults is empty when the request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    loadStatuses();
                    // The refresh listener was made while the permission was missing.
                    swipeRefreshLayout.setOnRefreshListener(new WBStatusRefreshListener(this, true));
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.pernecessory);
                    builder.setMessage(R.string.write_neesory);
                    // This uses a different dialog listener from the one onCreate uses for the
                    // same dialog.
                    builder.setPositiveButton(R.string.yes, new WBDialogClickListener(this));
                    builder.create().show();
                    return;
                } else {
                    // Without a rationale the permission is refused for good, and asking again would
                    // be refused at once, over and over.
                    Toast.makeText(this, R.string.write_neesory, Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Sends the same request with the same code as requestWritePermission, so its answer goes
     * through the same case 123.
     */
    public void requestWritePermissionAgain() {

        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Any result for code 1239 reloads, whatever its resultCode, and the Intent is not read.
        if (requestCode == 1239) {
            loadStatuses();
        } else if (requestCode == 1011 && resultCode == RESULT_OK) {
            Uri treeUri = resultData.getData();
            try {
                // The read and write grants are persisted, as listStatusFiles needs both. A failure
                // here is logged, and the URI is still saved below.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The field is updated as well as the preference, because listStatusFiles reads the
            // field during the reload below.
            this.statusTreeUri = treeUri.toString();
            SharedPreferences.Editor editor = getSharedPreferences("whatsapp_prefb", 0).edit();

            editor.putString("whatsappb", treeUri.toString());
            editor.apply();
            // The reload runs on the main thread half a second later, not at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    loadStatuses();
                }
            }, 500);
        }
    }

    @Override
    public void onDestroy() {
        // Only calls super; no receivers, handlers or dialogs are released here.
        super.onDestroy();
    }

    public TextView permissionButton;
    public TextView permissionText;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Typed as Object, but both branches of loadStatuses add only FileRecord entries.
     */
    public ArrayList<Object> statusItems = new ArrayList<>();
    public StatusAdapter adapter;
    public Activity activity;
    public RecyclerView recyclerView;

    /**
     * Returns null unless the saved tree URI resolves to an existing directory that is both
     * readable and writable. Otherwise it returns the folder's direct children, unfiltered.
     */
    public final DocumentFile[] listStatusFiles() {
        DocumentFile documentFile = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(this.statusTreeUri));
        if (documentFile == null || !documentFile.exists() || !documentFile.isDirectory() || !documentFile.canRead() || !documentFile.canWrite()) {
            return null;
        }
        return documentFile.listFiles();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onResume() {
        // Returning to the screen does not reload by itself. A refresh comes from the swipe
        // listener or from the permission and picker callbacks.
        super.onResume();
    }
}
