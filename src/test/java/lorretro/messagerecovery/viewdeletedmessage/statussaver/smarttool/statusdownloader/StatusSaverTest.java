/*
 * Exercises the two statuses screens and the saved-statuses screen against the fake storage and
 * documents provider that StorageHost installs in setUp and removes in tearDown around every test.
 * statusScreen walks one statuses screen through the missing-app toast, the folder picker, the
 * stored preference, the grid rows, swipe refresh and the app-switch dialog. granted instead seeds
 * the preference, so the screen starts with access already in place. The static helpers lay out a
 * RecyclerView to reach its rows, fire a swipe refresh by reflection and unwrap share choosers,
 * and ToolsTest reuses rows. The QueryShim shadow is enabled so that the provider answers the
 * resolver's queries.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import app.model.FileRecord;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.DownloadActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.ImageViewerActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.ImageViewerActivity1;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.VIdeoViewerActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.VIdeoViewerActivity1;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

/** The status saver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StorageHost.QueryShim.class)
public class StatusSaverTest {
    /**
     * Folder paths relative to StorageHost.root; treeUri turns each into the document id
     * primary:path.
     */
    static final String WA = "WhatsApp/Media/.Statuses";
    static final String WB = "WhatsApp Business/Media/.Statuses";

    @Before
    public void setUp() throws Exception {
        StorageHost.setUp();
    }

    @After
    public void tearDown() throws Exception {
        StorageHost.tearDown();
    }

    /**
     * Advances the paused main looper by simulated time, so posted and delayed work runs.
     */
    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The rows of a laid-out list. */
    static View[] rows(RecyclerView list) {
        // Measuring and laying out at a fixed 1080 by 4000 size makes the list bind its visible
        // children; a list longer than that area yields fewer rows than items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View[] rows = new View[list.getChildCount()];
        for (int n = 0; n < rows.length; n++) {
            // Children are stored by adapter position, not by child order, so rows[n] is the row
            // for item n; two children at positions 0 and 1 fill the array exactly.
            rows[list.getChildAdapterPosition(list.getChildAt(n))] = list.getChildAt(n);
        }
        return rows;
    }

    static void swipe(Activity activity, int layout) throws Exception {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, with no
        // touch gesture, then idles 500 ms so the reload the screen posts can complete.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(layout))).onRefresh();
        idle(500);
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Checks that the intent is a chooser wrapping an ACTION_SEND intent and returns the inner
     * intent for type and stream checks.
     */
    static Intent shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    /** Grant prompt, folder picker, prefs, grid, swipe refresh and popup of one statuses screen. */
    void statusScreen(Class<? extends Activity> screen, String app, String folder, String prefs, String key, String noApp) throws Exception {
        // Two media files plus a .nomedia marker; the grid must later show exactly two rows, so
        // the marker is expected to be left out.
        StorageHost.write(folder, "a.jpg");
        StorageHost.write(folder, "b.mp4");
        StorageHost.write(folder, ".nomedia");
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        View grant = activity.findViewById(R.id.grantpermissionand11);
        assertEquals(View.VISIBLE, grant.getVisibility());
        // Before the app package is installed, tapping grant only shows the toast passed as noApp.
        grant.performClick();
        assertEquals(noApp, ShadowToast.getTextOfLatestToast());

        // Once the package is installed, the same tap opens the document-tree picker with request
        // code 1011.
        StorageHost.install(app);
        grant.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1011, picker.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        Uri tree = StorageHost.treeUri(folder);
        // Answers the picker with the tree uri for folder; after idling, the uri string must be
        // stored under key in the prefs file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree));
        idle(500);
        assertEquals(tree.toString(), activity.getSharedPreferences(prefs, 0).getString(key, ""));
        // A later start checks that the folder is writable too.
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().get(0).isWritePermission());

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        View[] rows = rows(grid);
        assertEquals(2, rows.length);
        for (View row : rows) {
            // Each bound row's item is a FileRecord whose path field holds the app package, and
            // the play icon is visible only for names ending in .mp4.
            FileRecord record = (FileRecord) ((app.adapter.StatusAdapter) grid.getAdapter()).items.get(grid.getChildAdapterPosition(row));
            assertEquals(app, record.path);
            assertEquals(record.name.endsWith(".mp4") ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.playButtonImage).getVisibility());
        }

        // A third file added after the first load appears only once the swipe refresh reloads the
        // folder, giving 3 items.
        StorageHost.write(folder, "c.jpg");
        swipe(activity, R.id.swipeRecyclerViewlayout);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The app-switch dialog offers both statuses screens; it is looked up again before the
        // second tap, and each tap is checked against the next started intent.
        activity.findViewById(R.id.whatsIV).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wapp).performClick();
        assertEquals(WAStatus.class.getName(), started(activity).getComponent().getClassName());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wapp_bus).performClick();
        assertEquals(WBStatus.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void whatsAppStatuses() throws Exception {
        statusScreen(WAStatus.class, "com.whatsapp", WA, "whatsapp_pref", "whatsapp",
                "Please Install WhatsApp For Download Status!!!!!");
    }

    @Test
    public void whatsAppBusinessStatuses() throws Exception {
        statusScreen(WBStatus.class, "com.whatsapp.w4b", WB, "whatsapp_prefb", "whatsappb",
                "Please Install WhatsApp Business For Download Status!!!!!");
    }

    @Test
    public void storagePermissionRefusedForGoodIsNotAskedAgain() {
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(write);
        for (Class<? extends Activity> screen : Arrays.asList(WAStatus.class, WBStatus.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
            // With write permission denied, each screen asks once at setup. After a denied result
            // and a pause-resume cycle, the last request must be the same object, meaning no
            // second request was made, and the explanatory toast must be shown.
            controller.get().onRequestPermissionsResult(123, write, new int[]{PackageManager.PERMISSION_DENIED});
            controller.pause().resume();
            assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
            assertEquals(controller.get().getString(R.string.write_neesory), ShadowToast.getTextOfLatestToast());
        }

        // Granted in the dialog before any folder was picked: the grant button is offered.
        WBStatus business = Robolectric.buildActivity(WBStatus.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        // A granted result with no folder stored yet leaves the grant button visible.
        business.onRequestPermissionsResult(123, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, business.findViewById(R.id.grantpermissionand11).getVisibility());
    }

    /** WAStatus on a later start, with the folder already granted: row 0 is a.jpg, row 1 b.mp4. */
    WAStatus granted() throws Exception {
        StorageHost.write(WA, "a.jpg");
        StorageHost.write(WA, "b.mp4");
        StorageHost.write(WA, ".nomedia");
        // Storing the tree uri before the screen is built makes it list the folder at startup,
        // which the later row checks rely on.
        RuntimeEnvironment.getApplication().getSharedPreferences("whatsapp_pref", 0).edit()
                .putString("whatsapp", StorageHost.treeUri(WA).toString()).commit();
        WAStatus wa = Robolectric.buildActivity(WAStatus.class).setup().get();
        // Sorting by name pins the row order to a.jpg then b.mp4, whatever order the provider
        // listed them in.
        wa.statusList.sort((x, y) -> ((FileRecord) x).name.compareTo(((FileRecord) y).name));
        wa.adapter.notifyDataSetChanged();
        return wa;
    }

    @Test
    public void saveCopiesTheStatusIntoSavedStatus() throws Exception {
        WAStatus wa = granted();
        // Row 0 is a.jpg; its download button must copy the same bytes into StorageHost.SAVED
        // under the same name.
        rows(wa.recyclerView)[0].findViewById(R.id.downloadID).performClick();
        assertArrayEquals(bytes(new File(StorageHost.root, WA + "/a.jpg")), bytes(new File(StorageHost.SAVED, "a.jpg")));
        assertEquals("Saved to gallery successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStatusStream() throws Exception {
        WAStatus wa = granted();
        View[] rows = rows(wa.recyclerView);
        // Expected MIME types by row: image for a.jpg and video for b.mp4. The stream extra must
        // be the record's own document uri.
        String[] types = {"image/jpg", "video/mp4"};
        for (int n = 0; n < 2; n++) {
            rows[n].findViewById(R.id.btn_share).performClick();
            Intent send = shared(started(wa));
            assertEquals(types[n], send.getType());
            assertEquals(((FileRecord) wa.statusList.get(n)).uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void viewersDownloadShareAndRepost() throws Exception {
        WAStatus wa = granted();
        FileRecord image = (FileRecord) wa.statusList.get(0);
        View[] rows = rows(wa.recyclerView);
        // Tapping the image row opens the viewer with the uri, the record fields and the source
        // package as string extras, and that intent is then used to build the viewer.
        rows[0].performClick();
        Intent open = started(wa);
        assertEquals(ImageViewerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(image.uri.toString(), open.getStringExtra("image"));
        assertEquals(image.pack, open.getStringExtra("mPath"));
        assertEquals(image.name, open.getStringExtra("mName"));
        assertEquals("com.whatsapp", open.getStringExtra("pack"));

        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        viewer.findViewById(R.id.btn_download).performClick();
        assertArrayEquals(bytes(new File(StorageHost.root, WA + "/a.jpg")), bytes(new File(StorageHost.SAVED, "a.jpg")));
        viewer.findViewById(R.id.btn_share).performClick();
        assertEquals(image.uri, shared(started(viewer)).getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.btn_re_post).performClick();
        assertEquals("com.whatsapp", shared(started(viewer)).getPackage());
        // checkActivities(true) makes startActivity fail for intents that no activity resolves, so
        // repost falls into its not-installed toast; it is switched off again before the video
        // part.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.btn_re_post).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        rows[1].performClick();
        open = started(wa);
        assertEquals(VIdeoViewerActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<VIdeoViewerActivity> video = Robolectric.buildActivity(VIdeoViewerActivity.class, open).setup();
        // Seeking and then recreating checks that the playback position survives the recreation
        // and is put back onto the new video view.
        video.get().videoView.seekTo(1500);
        video.recreate();
        assertEquals(1500, video.get().currentPosition);
        assertEquals(1500, video.get().videoView.getCurrentPosition());
    }

    @Test
    public void savedStatusesListDeleteShareAndOpen() throws Exception {
        // Runs AsyncTask work inline, so the saved-list load finishes before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DownloadActivity saved = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // With the SAVED folder absent, the list is empty and the empty text is shown.
        idle(0);
        assertEquals("No Status Available...", saved.emptyText.getText().toString());

        StorageHost.SAVED.mkdirs();
        // Four files are written, but only a.jpg and b.mp4 must be listed: the .txt file and the
        // name with no extension are expected to be left out, giving 2 rows.
        for (String name : new String[]{"a.jpg", "b.mp4", "c.txt", "ab"}) {
            Files.write(new File(StorageHost.SAVED, name).toPath(), name.getBytes());
        }
        swipe(saved, R.id.contentView);
        saved.statusList.sort((x, y) -> x.fileName.compareTo(y.fileName));
        saved.statusRecycler.getAdapter().notifyDataSetChanged();
        View[] rows = rows(saved.statusRecycler);
        assertEquals(2, rows.length);

        // Sharing a saved file goes through a content provider whose authority is the package name
        // plus .provider.
        rows[1].findViewById(R.id.saved_share).performClick();
        Uri stream = shared(started(saved)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(saved.getPackageName() + ".provider", stream.getAuthority());
        rows[1].performClick();
        assertEquals(VIdeoViewerActivity1.class.getName(), started(saved).getComponent().getClassName());
        rows[0].performClick();
        Intent open = started(saved);
        assertEquals(ImageViewerActivity1.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity1.class, open).setup().get();
        // The saved-image viewer shows its download button but hides share and repost.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.btn_download).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_share).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_re_post).getVisibility());

        // Deleting row 0 removes a.jpg both from disk and from statusList, leaving 1 item.
        rows[0].findViewById(R.id.saved_delete).performClick();
        assertFalse(new File(StorageHost.SAVED, "a.jpg").exists());
        assertEquals(1, saved.statusList.size());
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
    }
}
