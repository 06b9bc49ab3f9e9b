/*
 * Lists saved status media from a fixed download folder in a two-column grid, and reloads the list
 * on swipe-to-refresh. loadStatuses is called by both onCreate and onRefresh. Each call starts a
 * fresh list and, if the folder exists, scans it on an AsyncTask, turning matching files into
 * MediaItems in the background. onPostExecute then runs on the main thread, where it sets the
 * empty message and attaches a new DownloadAdapter and grid layout. When the folder is missing, no
 * task runs and the empty message shows at once.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.DownloadAdapter;
import app.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class DownloadActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set to this activity in onCreate; the anonymous task uses it as the context for the adapter
     * and the layout manager.
     */
    public Activity hostActivity;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Replaced on each load; the running task fills the list it captured rather than this field.
     */
    public ArrayList<MediaItem> statusList;

    public RecyclerView statusRecycler;
    public TextView emptyText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.saved_status);
        hostActivity = DownloadActivity.this;
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        statusRecycler = (RecyclerView) findViewById(R.id.rv_status);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.contentView);
        swipeRefresh.setOnRefreshListener(this);

        emptyText = (TextView) findViewById(R.id.textView);
        // Lets the RecyclerView skip re-measuring itself when the adapter contents change.
        statusRecycler.setHasFixedSize(true);
        loadStatuses();
    }

    @SuppressLint("WrongConstant")
    public void loadStatuses(){
        statusList = new ArrayList<>();
        // The task fills this load's own list, so a task still running from an earlier load
        // cannot add to it.
        ArrayList<MediaItem> items = statusList;
        // This is the same folder that ImageViewerActivity copies saved files into below API 30.
        File dir = new File("/storage/emulated/0/Download/SavedStatus/");
        if (dir.exists()){
            File[] files = dir.listFiles();
            Log.d("Files", "Size: "+ files.length);
            // A one-element array, because the anonymous task can only capture effectively final
            // locals and still needs to assign the path.
            String[] path={""};
            AsyncTask mAsyncTask = new AsyncTask() {
                @Override
                public Object doInBackground(Object[] objects) {
                    for (int i = 0; i < files.length; i++) {
                        Log.d("Files", "FileName:" + files[i].getName());
                        String name = files[i].getName();
                        // Drops the last four characters, e.g. "abc.jpg" gives "abc", and a shorter
                        // name gives ""; this trimmed name is what each MediaItem carries.
                        Log.d("Files", "FileName:" + name.substring(0, Math.max(0, name.length() - 4)));
                        // The gif check has no leading dot, so both "a.gif" and "agif" pass; the
                        // other two types require the dot.
                        if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith("gif") || files[i].getName().endsWith(".mp4")) {
                            path[0] = "/storage/emulated/0/Download/SavedStatus/"+files[i].getName();
                            // Each item gets the full path, the name without its last four
                            // characters, 0 and the package string "com.whatsapp".
                            items.add(new MediaItem(path[0],
                                    name.substring(0, Math.max(0, name.length() - 4)),
                                    0,
                                    "com.whatsapp"));
                        }
                    }
                    return null;
                }
                @Override
                public void onPostExecute(Object o) {
                    super.onPostExecute((Void) o);
                    // Empty after the scan, either because the folder has no files or because none
                    // matched the three suffixes.
                    if(items.toArray().length <= 0) {
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("No Status Available...");
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                    // Each load attaches a new adapter and layout manager instead of updating the
                    // existing ones.
                    statusRecycler.setAdapter(new DownloadAdapter(hostActivity, items));
                    statusRecycler.setLayoutManager(new GridLayoutManager(hostActivity, 2));
                }
            };
            mAsyncTask.execute();
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No Status Available...");
        }
        // Runs as soon as the task is queued, so the refresh spinner stops before the scan has
        // finished.
        swipeRefresh.setRefreshing(false);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadStatuses();
    }
}
