/*
 * Forwards a click to the held WBStatus screen by calling its grantpermissionwb method with the
 * clicked view.
 */
package app.listeners;

import android.view.View;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

public final class GrantWbPermissionClickListener implements View.OnClickListener {
    public final WBStatus status;

    public GrantWbPermissionClickListener(WBStatus wbStatus) {
        status = wbStatus;
    }

    @Override
    public final void onClick(View view) {
        status.grantpermissionwb(view);
    }
}
