/*
 * Repeats the received text a given number of times, optionally one copy per line, shows the
 * result and lets the user copy it or send it to WhatsApp. onCreate builds result once from the
 * "text", "number" and "next" extras; onClick only reads it, with the same copy and share flow as
 * EmojiListActivity.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class RepeaterListActivity extends AppCompatActivity  implements View.OnClickListener{

   public  String text, result;
   public TextView resultView;
   public int count;
    public boolean newlines;
   public List<String> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeater_list_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);

        findViewById(R.id.copy).setOnClickListener(this);
        findViewById(R.id.whatsapp).setOnClickListener(this);
        items = new ArrayList<>();
        resultView = findViewById(R.id.result);

        text = getIntent().getStringExtra("text");
        // A missing "number" extra means one copy and a missing "next" extra means no line breaks;
        // a count of zero or below leaves items empty and result an empty string.
        count = getIntent().getIntExtra("number",1);
        newlines = getIntent().getBooleanExtra("next",false);

        for(int a=0; a<count;a++){
            items.add(text);
        }
        StringBuilder str = new StringBuilder ();

        // With newlines every copy, including the last, is followed by a line break: "hi" three
        // times gives "hi\nhi\nhi\n"; without them it gives "hihihi".
        if(newlines) {

            for (String ch : items) {
                ch =ch+"\n";
                str.append(ch);

            }
        }else{
            for (String ch : items) {
             str.append(ch);

            }
        }


        // Stored so the copy and share buttons send exactly what is shown.
        result= str.toString();
        resultView.setText(result);

    }

    // Logs the call and starts the activity only for a non-null intent
    public static void safeStartActivity(Activity activity, Intent intent) {
        // Logged before the null check, so the line appears even when no activity starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @SuppressLint({"WrongConstant", "NewApi"})
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("emoji", result);

                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
                break;
            case R.id.whatsapp:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, result);
                // If WhatsApp is missing, startActivity throws ActivityNotFoundException for this
                // package-bound intent and the catch shows a toast.
                shareIntent.setPackage("com.whatsapp");
                try {
                    safeStartActivity(this, shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Whatsapp not found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Makes the toolbar up arrow act as the back button; returning true marks the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
