/*
 * Ends a WAStatus pull-to-refresh by stopping the swipeRefresh spinner and showing the
 * R.string.refre toast, with the WAStatus itself as the toast's context.
 */
package app.listeners;

import android.widget.Toast;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

public class WAStatusRefreshDone implements Runnable {
    public final WAStatus status;

    public WAStatusRefreshDone(WAStatus waStatus) {
        status = waStatus;
    }

    public void run() {
        status.swipeRefresh.setRefreshing(false);
        Toast.makeText(status, R.string.refre, Toast.LENGTH_SHORT).show();
    }
}
