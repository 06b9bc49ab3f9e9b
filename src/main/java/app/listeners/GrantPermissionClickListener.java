/*
 * Forwards a click to the held WAStatus screen by calling its grantpermission method with the
 * clicked view.
 */
package app.listeners;

import android.view.View;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

public final class GrantPermissionClickListener implements View.OnClickListener {
    public final WAStatus status;

    public GrantPermissionClickListener(WAStatus waStatus) {
        status = waStatus;
    }

    @Override
    public final void onClick(View view) {
        status.grantpermission(view);
    }
}
