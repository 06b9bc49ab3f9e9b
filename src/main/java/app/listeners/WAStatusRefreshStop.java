/*
 * Stops the WAStatus swipeRefresh spinner and shows the R.string.refre toast.
 * WAStatusRefreshListener posts it 500 ms after a reload on Android Q and later.
 */
package app.listeners;

import android.widget.Toast;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

public class WAStatusRefreshStop implements Runnable {
    public final WAStatus status;

    public WAStatusRefreshStop(WAStatus waStatus) {
        status = waStatus;
    }

    public void run() {
        status.swipeRefresh.setRefreshing(false);
        Toast.makeText(status, R.string.refre, Toast.LENGTH_SHORT).show();
    }
}
