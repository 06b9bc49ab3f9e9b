/*
 * Builds the fake storage host that the status tests run against. setUp grants both storage
 * permissions, registers a primary emulated volume at /storage/emulated/0, creates a temp folder
 * as root and registers FolderProvider under the external storage documents authority, so tree
 * uris from treeUri resolve to files under root. write seeds files there, and install adds a
 * package so that app-present checks pass. tearDown deletes root, the SAVED folder and any parent
 * folders left empty. FolderProvider maps each document id primary:path to root/path, and
 * QueryShim routes the resolver's old-style query calls into the provider's Bundle form.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Comparator;

/**
 * The host's part of the status screens: storage permission, installed apps, a primary storage
 * volume and a documents provider over a test folder standing in for the system's external storage
 * one.
 */
public class StorageHost {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    /**
     * Saves land here on the host file system, outside root, so tearDown removes this folder
     * separately.
     */
    public static final File SAVED = new File("/storage/emulated/0/Download/SavedStatus/");
    /**
     * Set anew by every setUp; FolderProvider reads it at call time, so the provider always
     * follows the current test's folder.
     */
    public static File root;

    public static void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A primary, emulated, mounted volume lets code that looks up the primary volume or its
        // path find one.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("emulated;0",
                new File("/storage/emulated/0"), "Internal shared storage", UserHandle.getUserHandleForUid(Process.myUid()),
                Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        root = Files.createTempDirectory("storage").toFile();
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        // Both reads and writes require MANAGE_DOCUMENTS, while grantUriPermissions allows the
        // per-uri grants that come with a picker result.
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        Robolectric.buildContentProvider(FolderProvider.class).create(info);
    }

    public static void tearDown() throws IOException {
        delete(root);
        // SAVED sits under a fixed absolute path, so it has to be removed as well as root.
        delete(SAVED);
        // Then the parent folders the save made, while they are empty.
        for (File folder = SAVED.getParentFile(); folder != null && folder.delete(); folder = folder.getParentFile()) {
        }
    }

    public static void delete(File file) throws IOException {
        if (file.exists()) {
            // Sorting the walked paths in reverse order puts children before their parent, so each
            // folder is already empty when File.delete reaches it; the results of delete are
            // ignored.
            Files.walk(file.toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set, which is enough for lookups by name to find the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A file of the test storage, written with its own name as content. */
    public static File write(String folder, String name) throws IOException {
        File file = new File(new File(root, folder), name);
        // Creates any missing parents, so nested folder paths such as the statuses folders work.
        file.getParentFile().mkdirs();
        // The content is the prefix plus the name, for example b.mp4 holds "content of b.mp4", so
        // byte comparisons can tell files apart.
        Files.write(file.toPath(), ("content of " + name).getBytes());
        return file;
    }

    /** The uri the folder picker answers for that folder of the primary volume. */
    public static Uri treeUri(String folder) {
        // For folder A/B the tree uri carries the document id primary:A/B, which
        // FolderProvider.file maps back to root/A/B.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + folder);
    }

    /** Documents "primary:path" are the files root/path. */
    public static class FolderProvider extends DocumentsProvider {
        static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_FLAGS};

        File file(String id) {
            // Everything after the first colon is the path; an id with no colon gives indexOf -1,
            // so the whole id is used.
            return new File(root, id.substring(id.indexOf(':') + 1));
        }

        /**
         * Every document claims write and delete support, and directories also claim child
         * creation.
         */
        void addRow(MatrixCursor cursor, String id) {
            File file = file(id);
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, id)
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE
                            | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(new String[]{DocumentsContract.Root.COLUMN_ROOT_ID});
        }

        @Override
        public Cursor queryDocument(String id, String[] projection) {
            // A null projection falls back to the four COLUMNS; a missing file yields an empty
            // cursor rather than an error.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
            if (file(id).exists()) {
                addRow(cursor, id);
            }
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
            // Child ids join the parent id and the name with a slash, matching isChildDocument;
            // the parent must be an existing folder, since list returns null otherwise.
            for (String name : file(parentId).list()) {
                addRow(cursor, parentId + "/" + name);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            // Opens the backing file directly, in the mode parsed from the mode string such as r
            // or w.
            return ParcelFileDescriptor.open(file(id), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean isChildDocument(String parentId, String id) {
            // A document counts as a child when its id starts with parentId and a slash, which
            // includes deeper descendants.
            return id.startsWith(parentId + "/");
        }
    }

    /** Robolectric's resolver calls the old query form, which DocumentsProvider refuses. */
    @Implements(DocumentsProvider.class)
    public static class QueryShim {
        @RealObject
        DocumentsProvider real;

        @Implementation
        protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Forwards to the Bundle-taking query with no query arguments, the form
            // DocumentsProvider serves.
            return real.query(uri, projection, (Bundle) null, null);
        }
    }
}
