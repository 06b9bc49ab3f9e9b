/*
 * Sets the message_recovery layout and places a NotificationAccessFragment in its container.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.notification.NotificationAccessFragment;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

/**
 * Deleted messages screen; NotificationAccessFragment does the work.
 */
public class MessageRecovery extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_recovery);
        // Added only on first creation; after a recreation the fragment manager restores the
        // earlier fragment, and adding again would give a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new NotificationAccessFragment()).commit();
        }
    }
}
