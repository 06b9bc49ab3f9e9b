/*
 * Notification listener that copies WhatsApp and Facebook messenger notifications into
 * MessageStore and keeps file watchers on the WhatsApp image and video folders. For each matching
 * notification, a background thread saves the sender name, with a "whatsmsg" or "fbmsg" suffix,
 * and the text, then sends an "update" local broadcast. The watchers live in static fields shared
 * across instances, and every start path stops an existing watcher before replacing it. Each
 * FolderObserver backs up created files and calls a restore on deletions through TempFileCopier.
 * Binding, start commands and a local "listner" broadcast all restart the watchers.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.recovery.NotificationHelper;
import app.recovery.MessageStore;
import app.recovery.TempFileCopier;

import java.io.File;

public class listner extends NotificationListenerService {

    /**
     * Static, so a watcher started by one service instance can be stopped by the next. A
     * FileObserver only reports events while it is watching.
     */
    public static FolderObserver imageObserver;
    public static FileObserver videoObserver;
    public Context appContext;
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the image watcher from scratch on each "listner" broadcast, then restarts
            // the video watcher the same way.
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(absolutePath + "/WhatsApp/Media/WhatsApp Images");
            if (listner.imageObserver != null) {
                listner.imageObserver.stopWatching();
            }
            listner.imageObserver = new FolderObserver(file.getAbsolutePath());
            Log.d("filepath", file.getPath());
            listner.imageObserver.startWatching();
            listner.this.startVideoWatcher();
        }
    };
    public File imageDir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void startImageWatcher() {
        FolderObserver folderObserver;
        // The watcher an earlier start left running is stopped before it is replaced.
        if (imageObserver != null) {
            imageObserver.stopWatching();
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
            folderObserver = new FolderObserver(new File(path).getAbsolutePath());
        } else {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Images";
            folderObserver = new FolderObserver(new File(path).getAbsolutePath());
        }
        imageObserver = folderObserver;
        imageObserver.startWatching();
    }

    public void startVideoWatcher() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "WhatsApp/Media/WhatsApp Video");

        if (videoObserver != null) {
            videoObserver.stopWatching();
        }
        // The video folder also uses FolderObserver. Its onEvent sends .mp4 names to the video
        // folder path and any other name to the image folder.
        FolderObserver folderObserver = new FolderObserver(file.getPath());
        videoObserver = folderObserver;
        folderObserver.startWatching();
    }

    /**
     * Registers the receiver, which onUnbind removes, and restarts both watchers on every bind.
     */
    public IBinder onBind(Intent intent) {
        Log.d("notificationlog", "bind");
        // Only broadcasts with action "listner" reach refreshReceiver, and only through the local
        // manager, not system-wide.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.refreshReceiver, new IntentFilter("listner"));
        if (imageObserver != null) {
            imageObserver.stopWatching();
        }
        startImageWatcher();
        startVideoWatcher();
        return super.onBind(intent);
    }

    /** The next bind registers the receiver again. */
    public boolean onUnbind(Intent intent) {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.refreshReceiver);
        return super.onUnbind(intent);
    }

    public void onCreate() {
        super.onCreate();
        // Kept so the background threads and NotificationHelper have a context that outlives any
        // single call.
        this.appContext = getApplicationContext();
    }

    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        super.onNotificationPosted(statusBarNotification);
        try {
            String packageName = statusBarNotification.getPackageName();
            // Only the title and text extras are read. The title gets a " whatsmsg" suffix so
            // names from different apps stay apart in the store.
            if (packageName.equals("com.whatsapp")) {
                final String text = statusBarNotification.getNotification().extras.getString("android.text");
                final String title = statusBarNotification.getNotification().extras.getString("android.title") + " whatsmsg";
                Log.d("textlog", text + " " + title);
                // Each WhatsApp notification replaces a running image watcher with a fresh one on
                // imageDir. If no watcher was started yet, none is started here.
                if (imageObserver != null) {
                    imageObserver.stopWatching();
                    imageObserver = new FolderObserver(this.imageDir.getPath());
                    imageObserver.startWatching();
                }
                if (text != null) {
                    // Only the exact text "This message was deleted" raises the app's own
                    // notification through NotificationHelper.
                    if (text.equals("This message was deleted")) {
                        new NotificationHelper().showNotification(this.appContext);
                    }
                }
                // Storage runs off the listener's calling thread, and a new MessageStore is built
                // for each notification.
                new Thread(new Runnable() {
                    public void run() {
                        // Skips notifications whose raw title was exactly "WhatsApp", and ones
                        // with null or empty text, so nothing is stored for them.
                        if (!(title == null || title.equals("WhatsApp whatsmsg") || text == null || text.equals(""))) {
                            String name = title;
                            // Example: "Team whatsmsg" is stored whole, and "Team (2 messages)
                            // whatsmsg" is cut to "Team" and keeps its suffix.
                            if (title.contains(" (")) {
                                name = title.substring(0, title.indexOf(" (")) + " whatsmsg";
                            }
                            Log.d("newnamelog", name);
                            MessageStore messageStore = new MessageStore(listner.this.appContext);
                            messageStore.saveName(name);
                            messageStore.saveMessage(name, text);
                            // Sent after both saves, so any receiver of "update" sees the new
                            // message.
                            LocalBroadcastManager.getInstance(listner.this.appContext).sendBroadcast(new Intent("update"));
                        }
                    }
                }).start();
            }
            // Four Facebook package names share one branch. It matches the WhatsApp branch except
            // for the " fbmsg" suffix and its title filter.
            if (packageName.equals("com.facebook.katana") || packageName.equals("com.facebook.orca") || packageName.equals("com.facebook.lite") || packageName.equals("com.facebook.mlite")) {
                final String text = statusBarNotification.getNotification().extras.getString("android.text");
                final String title = statusBarNotification.getNotification().extras.getString("android.title") + " fbmsg";
                Log.d("textlog", text + " " + title);
                if (imageObserver != null) {
                    imageObserver.stopWatching();
                    imageObserver = new FolderObserver(this.imageDir.getPath());
                    imageObserver.startWatching();
                }
                if (text != null) {
                    if (text.equals("This message was deleted")) {
                        new NotificationHelper().showNotification(this.appContext);
                    }
                }
                new Thread(new Runnable() {
                    public void run() {
                        if (title != null && !title.equals("WhatsApp") && text != null && !text.equals("")) {
                            String name = title;
                            if (title.contains(" (")) {
                                // Example: "Ann (3 messages) fbmsg" is stored as "Ann fbmsg".
                                name = title.substring(0, title.indexOf(" (")) + " fbmsg";
                            }
                            Log.d("newnamelog", name);
                            MessageStore messageStore = new MessageStore(listner.this.appContext);
                            messageStore.saveName(name);
                            messageStore.saveMessage(name, text);
                            LocalBroadcastManager.getInstance(listner.this.appContext).sendBroadcast(new Intent("update"));
                        }
                    }
                }).start();
            }
        } catch (Exception ignored) {
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("notificationlog", "on start command");
        startImageWatcher();
        startVideoWatcher();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    /**
     * An inner class, so onEvent can reach imageDir and the service's application context.
     */
    public class FolderObserver extends FileObserver {
        public FolderObserver(String path) {
            // Filtering happens in onEvent.
            super(path, FileObserver.ALL_EVENTS);
            Log.d("dellog", "start");
        }

        @RequiresApi(api = 26)
        public void onEvent(int event, String path) {
            // CREATE and MOVED_TO are compared by equality, so an event carrying extra flag bits
            // is ignored here. A file moved in under the name ".probe" is skipped.
            if (event == FileObserver.CREATE || (event == FileObserver.MOVED_TO && !path.equals(".probe"))) {
                Log.d("dellog", "create File path--> " + path);
                try {
                    if (path.endsWith(".mp4")) {
                        // Names ending in .mp4 are copied from the video folder and any other name
                        // from the image folder, whichever folder this observer watches.
                        new TempFileCopier(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video").getAbsolutePath() + "/" + path, listner.this.getApplicationContext()).backupToTemp();
                    } else {
                        new TempFileCopier(listner.this.imageDir.getAbsolutePath() + "/" + path, listner.this.getApplicationContext()).backupToTemp();
                    }
                } catch (Exception e) {
                    Log.d("dellog", "create error: " + e.toString());
                }
            }
            // Deletes use a bit test, unlike the checks above. Every deleted name is restored
            // through the image folder path, .mp4 names included.
            if ((event & FileObserver.DELETE) != 0 || (event & FileObserver.DELETE_SELF) != 0) {
                Log.d("dellog", "dlete File path--> " + path);
                try {
                    new TempFileCopier(listner.this.imageDir.getAbsolutePath() + "/" + path, listner.this.getApplicationContext()).restoreFromTemp();
                } catch (Exception e) {
                    Log.d("dellog", "del error: " + e.toString());
                }
            }
        }
    }
}
