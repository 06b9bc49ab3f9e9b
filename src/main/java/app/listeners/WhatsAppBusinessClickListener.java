/*
 * Click handler that ignores the clicked view and starts WBStatus, using the held WAStatus
 * activity both as the intent's context and as the activity that starts it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WBStatus;

/**
 * Opens the WhatsApp Business statuses screen from the popup on WAStatus.
 */
public final class WhatsAppBusinessClickListener implements View.OnClickListener {
    public final WAStatus status;

    public WhatsAppBusinessClickListener(WAStatus waStatus) {
        status = waStatus;
    }

    @Override
    public final void onClick(View view) {
        status.startActivity(new Intent(status, WBStatus.class));
    }
}
