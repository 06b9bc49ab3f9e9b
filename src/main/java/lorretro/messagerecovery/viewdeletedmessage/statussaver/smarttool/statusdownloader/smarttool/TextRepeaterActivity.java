/*
 * Takes a text and a repeat count from two fields and opens RepeaterListActivity to show the
 * result. onCreate binds the fields and the convert button, and it must run before onClick, which
 * reads those fields. onClick checks the text first and then the count, stops at the first empty
 * one with a toast, and otherwise passes the text, the parsed count and the next-line switch state
 * as the "text", "number" and "next" extras.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class TextRepeaterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the repeat count as typed digits; onClick parses it into count.
     */
    public EditText ed_emoji;
    public EditText ed_text;
    public SwitchCompat isNextLine;
    public int count;
    public String text;

    @Override
    public void onClick(View view) {
        this.text = this.ed_text.getText().toString();
        // Only emptiness is checked, so whitespace-only text passes and is sent on.
        if (this.text.length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.enter_text), Toast.LENGTH_SHORT).show();
        } else if (this.ed_emoji.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.enter_number), Toast.LENGTH_SHORT).show();
        } else {
            // Only emptiness was checked above, so the typed string goes straight to parseInt; for
            // example, "12" gives a count of 12, which is sent as the "number" extra.
            this.count = Integer.parseInt(this.ed_emoji.getText().toString());
            Intent intent = new Intent(this, RepeaterListActivity.class);
            // The switch's checked state goes out as a boolean under the "next" key.
            intent.putExtra("next", this.isNextLine.isChecked());
            intent.putExtra("text", this.text);
            intent.putExtra("number", this.count);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_repeater_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.ed_text = (EditText) findViewById(R.id.ed_text);
        this.ed_emoji = (EditText) findViewById(R.id.ed_emoji);
        this.isNextLine = (SwitchCompat) findViewById(R.id.isNextLine);
        findViewById(R.id.convert).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
