/*
 * Screen with a text field and a convert button, whose toolbar serves as the action bar with an up
 * arrow. A tap on convert reads the field and upper-cases it. Empty text gives a toast; anything
 * else goes to StyleListActivity under the extra key "text".
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

/**
 * Collects a text and hands it, upper-cased, to StyleListActivity.
 */
public class StylishTextActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText ed_text;

    @Override
    public void onClick(View view) {
        // Upper-cased because the style tables only match A to Z.
        String text = this.ed_text.getText().toString().toUpperCase();
        // The check runs after upper-casing and only tests the length, so text made only of spaces
        // is not empty and is passed on.
        if (text.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.enter_text), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, StyleListActivity.class);
            intent.putExtra("text", text);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.stylish_text_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.ed_text = (EditText) findViewById(R.id.ed_text);
        // ed_text is set before the listener is attached, so onClick never reads it as null.
        findViewById(R.id.convert).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, so the previous screen returns instead of a new parent screen
        // being started.
        onBackPressed();
        return true;
    }
}
