/*
 * Reads a text and an emoji from two input fields, validates them, and opens EmojiListActivity
 * with both passed as the "text" and "emoji" intent extras. onCreate sets up the layout, the
 * toolbar with an up arrow and the convert button; onClick does all the checking, and up
 * navigation behaves like back.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.safedk.android.utils.Logger;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class EmojiActivity extends AppCompatActivity implements View.OnClickListener {

      public EditText emojiInput,textInput;
      public String emoji,text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);

        emojiInput = findViewById(R.id.ed_emoji);
        textInput = findViewById(R.id.ed_text);
        emoji = new String(Character.toChars(0x1F60A));

        // onClick never checks which view was tapped, so the convert button must stay the only
        // view given this listener.
        findViewById(R.id.convert).setOnClickListener (this);
    }

    // Logs the call and starts the activity only for a non-null intent
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Text is upper-cased before it is sent, so "Hi 2" arrives on the next screen as "HI 2".
        text = textInput.getText().toString().toUpperCase();
        emoji = emojiInput.getText().toString();
        // Checks run in order and stop at the first failure: empty text, then empty emoji, then an
        // emoji field holding any ASCII letter. For example, "x" next to an emoji is refused,
        // while an emoji with a digit passes.
        if(text.length() ==0){
            Toast.makeText(this, getResources().getString(R.string.enter_text),Toast.LENGTH_SHORT).show();
        }else if(emoji.length()==0){
            Toast.makeText(this, getResources().getString(R.string.enter_emoji),Toast.LENGTH_SHORT).show();
        }else if(emoji.matches(".*[a-zA-Z].*")){
            Toast.makeText(this, getResources().getString(R.string.select_emoji),Toast.LENGTH_SHORT).show();
            emojiInput.setFocusable(true);
        }else{
            emojiInput.setText(emoji);
            Intent intent = new Intent(this,EmojiListActivity.class);
            intent.putExtra("text",text);
            intent.putExtra("emoji",emoji);
            safeStartActivity(this, intent);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
