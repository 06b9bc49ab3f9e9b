/*
 * Click handler that ignores the clicked view and starts WAStatus again from the held WAStatus
 * activity, which is both the intent's context and its starter.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

/**
 * Opens the WhatsApp statuses screen from the popup on WAStatus.
 */
public final class WhatsAppClickListener implements View.OnClickListener {
    public final WAStatus status;

    public WhatsAppClickListener(WAStatus waStatus) {
        status = waStatus;
    }

    @Override
    public final void onClick(View view) {
        status.startActivity(new Intent(status, WAStatus.class));
    }
}
