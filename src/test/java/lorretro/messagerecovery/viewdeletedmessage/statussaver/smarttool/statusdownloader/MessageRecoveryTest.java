/*
 * Robolectric tests of message recovery. The first test posts notifications to the listner service
 * and checks what lands in MessageStore's NAMES and SMS tables. The second checks the service's
 * watchers, which copy new WhatsApp images and videos to a .temp folder and restore a deleted
 * image. The last two cover the MessageRecovery list and Sms_Activity. The app works on its own
 * threads and signals with a local "update" broadcast, so tests count those broadcasts in updates
 * or poll with await, which idles the main looper between checks.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.recovery.MessageStore;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.MessageRecovery;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.Sms_Activity;

/** Recording messages, media backup, the deleted messages list and a conversation. */
@RunWith(RobolectricTestRunner.class)
public class MessageRecoveryTest {
    /**
     * The Robolectric application, used as context for the service, the store and the broadcasts.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts "update" broadcasts; only listenerRecordsMessagesOnce registers the receiver that
     * raises it.
     */
    final AtomicInteger updates = new AtomicInteger();

    /** Idles the main looper until the condition holds; the app works on threads of its own. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds with a 10 ms sleep each, so about 10 s plus idling before the test
        // fails.
        for (int n = 0; n < 1000; n++) {
            // Idling runs work posted to the main thread, such as local broadcasts, which are
            // delivered there.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The system posts a notification to the listener. */
    void post(listner service, String packageName, String title, String text) {
        Notification notification = new Notification();
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        notification.extras.putString(Notification.EXTRA_TEXT, text);
        // The package serves as both package and op package; id 1 and post time 0 are the same for
        // every post, so only package, title and text set posts apart.
        service.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, Process.myUid(), 0,
                notification, UserHandle.getUserHandleForUid(Process.myUid()), null, 0));
    }

    void postAndAwaitUpdate(listner service, String packageName, String title, String text) throws InterruptedException {
        // Read before posting, so an update that arrives while post runs still counts.
        int before = updates.get();
        post(service, packageName, title, text);
        // Waits for at least one more update than before, so every post sent this way must produce
        // one or the test times out.
        await(() -> updates.get() > before);
    }

    List<String> column(String table, int index) {
        // The inner MessageDbHelper is created through a MessageStore instance, and the table is
        // read fresh on each call.
        Cursor cursor = new MessageStore(context).new MessageDbHelper(context).getReadableDatabase()
                .query(table, null, null, null, null, null, null);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            // index counts columns of the table as created, since the query selects all columns.
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    @Test
    public void listenerRecordsMessagesOnce() throws Exception {
        // Registered before any post, so every update the service sends raises updates.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.incrementAndGet();
            }
        }, new IntentFilter("update"));
        listner service = Robolectric.buildService(listner.class).create().get();
        // Posted without waiting: the title "WhatsApp" here, and the empty text below, add no
        // rows, as the expected lists show.
        post(service, "com.whatsapp", "WhatsApp", "2 new messages");
        post(service, "com.whatsapp", "Carol", "");
        postAndAwaitUpdate(service, "com.whatsapp", "Alice", "hello");
        // The same title and text a second time still brings an update, but no second row: "hello"
        // appears only once below.
        postAndAwaitUpdate(service, "com.whatsapp", "Alice", "hello");
        // A "2 new messages" text from a contact adds no row either.
        postAndAwaitUpdate(service, "com.whatsapp", "Alice", "2 new messages");
        // The "(2 messages)" suffix is dropped from the stored name, giving "Team" here and "Bob"
        // below.
        postAndAwaitUpdate(service, "com.whatsapp", "Team (2 messages)", "hi all");
        postAndAwaitUpdate(service, "com.facebook.orca", "Bob (2 messages)", "hey");
        // Names get a suffix by package, whatsmsg for com.whatsapp and fbmsg for
        // com.facebook.orca; NAMES column 1 holds the name and SMS column 2 the text.
        assertEquals(Arrays.asList("Alice whatsmsg", "Team whatsmsg", "Bob fbmsg"), column("NAMES", 1));
        assertEquals(Arrays.asList("hello", "hi all", "hey"), column("SMS", 2));

        // A "This message was deleted" text raises notification 10002, which is ongoing and opens
        // MessageRecovery.
        postAndAwaitUpdate(service, "com.whatsapp", "Alice", "This message was deleted");
        Notification alert = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(10002);
        assertTrue((alert.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MessageRecovery.class.getName(),
                shadowOf(alert.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void watchersBackUpNewMediaAndRestoreADeletedImage() throws Exception {
        File storage = Files.createTempDirectory("external").toFile();
        // External storage points at a fresh temp directory, so the watched WhatsApp folders and
        // the backup folders live there.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        File images = new File(storage, "WhatsApp/Media/WhatsApp Images");
        File videos = new File(storage, "WhatsApp/Media/WhatsApp Video");
        images.mkdirs();
        videos.mkdirs();
        // Bound before any file appears, so the watchers see the files arrive.
        Robolectric.buildService(listner.class).create().bind();

        byte[] photo = "photo bytes".getBytes();
        // Written outside the watched folder and then moved in, so each watched folder gets one
        // complete file at once.
        File staged = new File(storage, "IMG-1.jpg");
        Files.write(staged.toPath(), photo);
        Files.move(staged.toPath(), new File(images, "IMG-1.jpg").toPath());
        // The same staging path is reused for the video once the image has moved out of it.
        Files.write(staged.toPath(), photo);
        Files.move(staged.toPath(), new File(videos, "VID-1.mp4").toPath());
        File temp = new File(storage, "Whats deleted Msg/.temp");
        // Copies go to Whats deleted Msg/.temp with a .temp suffix; a matching length shows each
        // copy has finished.
        await(() -> new File(temp, "IMG-1.jpg.temp").length() == photo.length
                && new File(temp, "VID-1.mp4.temp").length() == photo.length);

        // Deleting the original makes the service restore its copy as Whats deleted Msg/IMG-1.jpg,
        // without the suffix.
        new File(images, "IMG-1.jpg").delete();
        File restored = new File(storage, "Whats deleted Msg/IMG-1.jpg");
        await(() -> restored.length() == photo.length);
        assertArrayEquals(photo, Files.readAllBytes(restored.toPath()));
        // The watchers are static: stop them so that no later test sees this folder.
        listner.imageObserver.stopWatching();
        listner.videoObserver.stopWatching();
        listner.imageObserver = null;
        listner.videoObserver = null;
        StorageHost.delete(storage);
    }

    @Test
    public void deletedMessagesNeedNotificationAccess() throws Exception {
        // setup runs create, start and resume; no listener access has been granted, so the screen
        // shows the explanation text and the allow button.
        ActivityController<MessageRecovery> controller = Robolectric.buildActivity(MessageRecovery.class).setup();
        Activity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text).getVisibility());
        View allow = screen.findViewById(R.id.allow);
        allow.performClick();
        // The allow button opens the system's notification listener settings.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(screen).getNextStartedActivity().getAction());

        // A closed screen no longer reloads its list on updates.
        controller.destroy();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update"));
        shadowOf(Looper.getMainLooper()).idle();
        // A real sleep gives the app's own threads time to react to the broadcast before the
        // looper is idled again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, allow.getVisibility());
    }

    @Test
    public void deletedMessagesListNamesAndOpenTheConversation() throws Exception {
        // Writing this component into enabled_notification_listeners grants the listener access
        // the screen checks for.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, listner.class).flattenToString());
        Activity screen = Robolectric.buildActivity(MessageRecovery.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle);
        // The adapter appears only once the first load has finished, and the empty view shows
        // while the store has no names.
        await(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.allow).getVisibility());

        // Written straight into the store instead of through the service, then announced with the
        // same "update" broadcast the service sends.
        MessageStore store = new MessageStore(context);
        store.saveName("Alice whatsmsg");
        store.saveMessage("Alice whatsmsg", "hello");
        store.saveMessage("Alice whatsmsg", "how are you");
        store.saveName("Bob fbmsg");
        store.saveMessage("Bob fbmsg", "hey");
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update"));
        // Two saved names give two rows, in the order they were saved.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
        View[] rows = StatusSaverTest.rows(list);
        // The name shows with its suffix removed but a trailing space, so "Alice whatsmsg" becomes
        // "Alice ".
        assertEquals("Alice ", ((TextView) rows[0].findViewById(R.id.name)).getText().toString());
        // The second line of a row shows the latest message saved for that name.
        assertEquals("how are you", ((TextView) rows[0].findViewById(R.id.last)).getText().toString());
        // Alice's whatsmsg row has no image, while Bob's fbmsg row has one.
        assertNull(((ImageView) rows[0].findViewById(R.id.imageView)).getDrawable());
        assertEquals("Bob ", ((TextView) rows[1].findViewById(R.id.name)).getText().toString());
        assertNotNull(((ImageView) rows[1].findViewById(R.id.imageView)).getDrawable());

        rows[0].performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // The full stored name, suffix included, is passed on as the extra "name".
        assertEquals("Alice whatsmsg", open.getStringExtra("name"));
        Sms_Activity conversation = Robolectric.buildActivity(Sms_Activity.class, open).setup().get();
        RecyclerView messages = conversation.findViewById(R.id.recycle);
        await(() -> messages.getAdapter() != null);
        // The conversation's title drops both the suffix and the trailing space.
        assertEquals("Alice", conversation.getTitle().toString());
        View[] lines = StatusSaverTest.rows(messages);
        // Each message line is itself a TextView, and lines come in the order the messages were
        // saved.
        assertEquals("hello", ((TextView) lines[0]).getText().toString());
        assertEquals("how are you", ((TextView) lines[1]).getText().toString());
        // Tapping home in the action bar finishes the conversation.
        shadowOf(conversation).clickMenuItem(android.R.id.home);
        assertTrue(conversation.isFinishing());
    }
}
