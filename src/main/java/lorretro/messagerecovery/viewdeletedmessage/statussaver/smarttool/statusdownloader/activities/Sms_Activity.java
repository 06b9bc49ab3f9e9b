/*
 * Shows the stored messages for one contact name passed in the launching intent. onCreate first
 * derives a title from the name's suffix. A background thread then queries the SMS table of
 * MessageStore's database for rows whose NAME equals the full name, and collects column 2 into
 * MessageStore's cachedNames list. A main-looper handler binds that list to the RecyclerView
 * through NameAdapter and hides the loading view, because views may only be touched on the UI
 * thread.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NameAdapter;
import app.recovery.MessageStore;

import java.util.ArrayList;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class Sms_Activity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_activity);
        final String name = getIntent().getStringExtra("name");
        String title;

        // The intent must carry a "name" extra, since endsWith is called on it directly. Example:
        // "Ann fbmsg" gives "Ann " with its trailing space kept.
        if (name.endsWith("fbmsg")) {
            title = name.substring(0,name.lastIndexOf("fbmsg"))   ;
        } else  if (name.endsWith("whatsmsg")) {
            // One more character is dropped in this branch: in "Team whatsmsg" the suffix starts
            // at 5, so the title is "Team".
            title = name.substring(0,name.lastIndexOf("whatsmsg")-1);
        }
        else {
            title ="";
        }
        setTitle(title);
        new Thread(new Runnable() {
            public void run() {

                MessageStore messageStore=new MessageStore(Sms_Activity.this);
                // messages are stored under the full notification name, suffix included
                try {
                    SQLiteDatabase database = messageStore.new MessageDbHelper(messageStore.context).getWritableDatabase();
                    Cursor cursor = database.query("SMS", null, "NAME=?", new String[]{name}, null, null, null);
                    while (cursor.moveToNext()) {
                        // Column index 2 of each matching row is added. If the query fails
                        // partway, whatever was read before the exception is still shown.
                        messageStore.cachedNames.add(cursor.getString(2));
                    }
                    cursor.close();
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArrayList<String> names=messageStore.cachedNames;

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @SuppressLint("WrongConstant")
                    public void run() {
                        RecyclerView recyclerView=(RecyclerView)findViewById(R.id.recycle);
                        recyclerView.setLayoutManager(new LinearLayoutManager(Sms_Activity.this,LinearLayoutManager.VERTICAL,false) );
                        NameAdapter nameAdapter=new NameAdapter(names,Sms_Activity.this);
                        recyclerView.setAdapter(nameAdapter);
                        findViewById(R.id.loading).setVisibility(View.GONE);
                        // The action bar can be absent; the resulting exception is ignored and no
                        // up arrow appears.
                        try {
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        }
                        catch (Exception ex){

                        }
                    }
                });
            }
        }).start();

        }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
