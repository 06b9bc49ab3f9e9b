/*
 * Reloads the WBStatus list on pull-to-refresh, but only when the enabled flag fixed at
 * construction is true; unlike the WAStatus listener, there is no Android-version check. A reload
 * shows permissionButton, turns the spinner on, calls loadStatuses and posts WBStatusRefreshDone
 * 500 ms later.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.StringHelper;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

public final class WBStatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WBStatus status;
    public final boolean enabled;

    @Override
    public final void onRefresh() {
        // When enabled is false the method returns at once and touches no views.
        if (enabled) {
            try {
                // A reload needs a non-empty statusTreeUri and a non-null listStatusFiles().
                // Exceptions show as a toast.
                if (!status.statusTreeUri.equals("") && status.listStatusFiles() != null) {
                    status.permissionButton.setVisibility(View.VISIBLE);
                    status.swipeRefreshLayout.setRefreshing(true);
                    status.loadStatuses();
                    // The delay is fixed, so the spinner stops 500 ms after loadStatuses returns,
                    // whatever the reload did.
                    new Handler().postDelayed(new WBStatusRefreshDone(status), 500);
                }
            } catch (Exception exception) {
                Toast.makeText(status, StringHelper.newBuilder("Error in swipe refresh ").append(exception.getMessage()).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public WBStatusRefreshListener(WBStatus wbStatus, boolean permissionEnabled) {
        status = wbStatus;
        enabled = permissionEnabled;
    }
}
