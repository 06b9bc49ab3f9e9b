/*
 * Runs 500 ms after a WBStatus reload. It clears the swipeRefreshLayout spinner and shows the
 * R.string.refre toast, with the WBStatus as the toast's context, on the thread whose handler
 * posted it.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.widget.Toast;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

public class WBStatusRefreshDone implements Runnable {
    public final WBStatus status;

    public WBStatusRefreshDone(WBStatus wbStatus) {
        status = wbStatus;
    }

    @SuppressLint("WrongConstant")
    public void run() {
        status.swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(status, R.string.refre, Toast.LENGTH_SHORT).show();
    }
}
