/*
 * Whichever dialog button is pressed, asks the held WAStatus screen to run
 * requestStoragePermission; the dialog and button index are not consulted.
 */
package app.listeners;

import android.content.DialogInterface;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

public final class WADialogClickListener implements DialogInterface.OnClickListener {
    public final WAStatus status;

    public WADialogClickListener(WAStatus waStatus) {
        status = waStatus;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        status.requestStoragePermission();
    }
}
