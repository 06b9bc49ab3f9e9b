/*
 * Whichever dialog button is pressed, asks the held WBStatus screen to run
 * requestWritePermissionAgain; the dialog and button index are not consulted.
 */
package app.listeners;

import android.content.DialogInterface;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

public final class WBDialogClickListener implements DialogInterface.OnClickListener {
    public final WBStatus status;

    public WBDialogClickListener(WBStatus wbStatus) {
        status = wbStatus;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        status.requestWritePermissionAgain();
    }
}
