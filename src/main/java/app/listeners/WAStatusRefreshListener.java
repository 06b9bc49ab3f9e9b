/*
 * Reloads the WAStatus list on pull-to-refresh, by one of two paths chosen by Android version.
 * Below Android 10 (Q) it always turns the spinner on, reloads and posts WAStatusRefreshDone after
 * 2000 ms. From Q on it reloads only when the enabled flag is set, savedUri is non-empty and
 * getSavedFiles() is non-null. In that case it also shows grantPermissionText and posts
 * WAStatusRefreshStop after 500 ms.
 */
package app.listeners;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.StringHelper;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

public final class WAStatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WAStatus status;
    public final boolean enabled;

    @Override
    public final void onRefresh() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            status.swipeRefresh.setRefreshing(true);
            status.loadStatuses();
            // new Handler() uses the calling thread's looper, so the spinner is stopped on that
            // same thread by this timed post, not by any signal from loadStatuses.
            new Handler().postDelayed(new WAStatusRefreshDone(status), 2000);
        } else {
            try {
                // If any of the three checks fails, nothing is reloaded. An exception, such as a
                // null savedUri failing on equals, is shown as a toast with its message.
                if (enabled && !status.savedUri.equals("") && status.getSavedFiles() != null) {
                    status.grantPermissionText.setVisibility(View.VISIBLE);
                    status.swipeRefresh.setRefreshing(true);
                    status.loadStatuses();
                    new Handler().postDelayed(new WAStatusRefreshStop(status), 500);
                }
            } catch (Exception exception) {
                Toast.makeText(status, StringHelper.newBuilder("Error in swipe refresh ").append(exception.getMessage()).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public WAStatusRefreshListener(WAStatus waStatus, boolean permissionEnabled) {
        status = waStatus;
        enabled = permissionEnabled;
    }
}
