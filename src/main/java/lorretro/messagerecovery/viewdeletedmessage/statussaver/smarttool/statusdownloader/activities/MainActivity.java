/*
 * Home screen that sends four buttons to their screens. onCreate sets the layout and registers
 * this activity as the click listener of each button. onClick then chooses the screen from the
 * clicked view's id. A new button therefore needs both a listener line in onCreate and a case in
 * the switch.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.ToolActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.DownloadActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

/**
 * Home screen: one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.statuses:
                startActivity(new Intent(this, WAStatus.class));
                return;
            case R.id.saved:
                startActivity(new Intent(this, DownloadActivity.class));
                return;
            case R.id.messages:
                startActivity(new Intent(this, MessageRecovery.class));
                return;
            case R.id.tools:
                startActivity(new Intent(this, ToolActivity.class));
                return;
            // An id with no case starts nothing.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Must follow setContentView, since findViewById searches the layout just set; an id
        // missing from main_activity would give null and fail here.
        findViewById(R.id.statuses).setOnClickListener(this);
        findViewById(R.id.saved).setOnClickListener(this);
        findViewById(R.id.messages).setOnClickListener(this);
        findViewById(R.id.tools).setOnClickListener(this);
    }
}
