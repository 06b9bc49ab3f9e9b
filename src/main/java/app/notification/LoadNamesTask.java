/*
 * Reads every row of the NAMES table off the main thread and shows the names in the fragment's
 * recycle list. For each row it builds a MessageRecord from the name and
 * messageStore.loadLastMessage(name), then closes the cursor and database. All view work is posted
 * to the main looper. First the empty view is shown or hidden, depending on whether any rows were
 * found. Then the allow button and prompt are hidden, a new DeletedMessageAdapter is attached and
 * the loading view is hidden.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DeletedMessageAdapter;
import app.recovery.MessageRecord;
import app.recovery.MessageStore;

import java.util.ArrayList;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class LoadNamesTask implements Runnable {
    public void run() {
        final MessageStore messageStore = new MessageStore(this.fragment.context);
        SQLiteDatabase database = messageStore.new MessageDbHelper(messageStore.context).getWritableDatabase();
        Cursor cursor = database.query("NAMES", null, null, null, null, null, null);
        final ArrayList<MessageRecord> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column index 1 is read as the name, so the name must be the table's second column.
            String name = cursor.getString(1);
            Log.d("namelog", name);
            items.add(new MessageRecord(name, messageStore.loadLastMessage(name)));
        }
        cursor.close();
        database.close();
        // Both branches post before the list-setup runnable below, and a looper runs posts in
        // order, so the empty view is always set first.
        if (items.size() == 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    LoadNamesTask.this.fragment.rootView.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
            });
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @SuppressLint("WrongConstant")
                public void run() {
                    try {
                        // Any exception is swallowed, for example a null rootView, so this
                        // runnable fails quietly instead of crashing.
                        LoadNamesTask.this.fragment.rootView.findViewById(R.id.empty).setVisibility(View.GONE);
                    } catch (Exception ignored) {
                    }

                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {
                LoadNamesTask.this.fragment.allowButton.setVisibility(View.GONE);
                LoadNamesTask.this.fragment.emptyText.setVisibility(View.GONE);
                RecyclerView r = LoadNamesTask.this.fragment.rootView.findViewById(R.id.recycle);
                r.setLayoutManager(new LinearLayoutManager(LoadNamesTask.this.fragment.context));
                // A new adapter is built from the freshly read list on each run, so a reload
                // replaces the whole list rather than adding to it.
                DeletedMessageAdapter adapter = new DeletedMessageAdapter(items, LoadNamesTask.this.fragment.context);
                r.setAdapter(adapter);
                LoadNamesTask.this.fragment.rootView.findViewById(R.id.loading).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Supplies context, rootView, allowButton and emptyText; the posted runnables read these when
     * they run, not when they are posted.
     */
    public final NotificationAccessFragment fragment;

    public LoadNamesTask(NotificationAccessFragment frag) {
        this.fragment = frag;
    }

}
