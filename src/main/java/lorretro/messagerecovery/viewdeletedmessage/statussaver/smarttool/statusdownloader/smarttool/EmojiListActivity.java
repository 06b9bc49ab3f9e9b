/*
 * Turns the received text into a block of per-letter patterns drawn with the received emoji, shows
 * it, and lets the user copy it or send it to WhatsApp. onCreate reads the "text" and "emoji"
 * extras and loads 26 pattern strings, a to z in that order. It then maps each character of the
 * text to its positions in alphabet, rewrites each matching pattern into emoji lines and joins
 * them into result. onClick only reads result, so it relies on onCreate having built it.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.safedk.android.utils.Logger;

import app.recovery.StorageFolders;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class EmojiListActivity extends AppCompatActivity  implements View.OnClickListener{
    public List<String> emojiNames;
    /**
     * Each entry is a position in alphabet and is used directly as an index into emojiNames, so
     * position a of alphabet is paired with the a-th pattern loaded below.
     */
    public List<Integer> emojiIndices;
    public List<String> emojiLines;
    public String text, emoji,result;
    public TextView resultView;
    public char[] alphabet = StorageFolders.alphabet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_list_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);

        findViewById(R.id.copy).setOnClickListener(this);
        findViewById(R.id.whatsapp).setOnClickListener(this);
        emojiNames = new ArrayList<>();
        emojiIndices = new ArrayList<>();
        emojiLines=new ArrayList<>();
        resultView = findViewById(R.id.result);

        emoji = getIntent().getStringExtra("emoji");
        text = getIntent().getStringExtra("text");

        Resources resources = getResources();

        emojiNames.add (resources.getString(R.string.a));
        emojiNames.add (resources.getString(R.string.b));
        emojiNames.add (resources.getString(R.string.c));
        emojiNames.add (resources.getString(R.string.d));
        emojiNames.add (resources.getString(R.string.e));
        emojiNames.add (resources.getString(R.string.f));
        emojiNames.add (resources.getString(R.string.g));
        emojiNames.add (resources.getString(R.string.h));
        emojiNames.add (resources.getString(R.string.i));
        emojiNames.add (resources.getString(R.string.j));
        emojiNames.add (resources.getString(R.string.k));
        emojiNames.add (resources.getString(R.string.l));
        emojiNames.add (resources.getString(R.string.m));
        emojiNames.add (resources.getString(R.string.n));
        emojiNames.add (resources.getString(R.string.o));
        emojiNames.add (resources.getString(R.string.p));
        emojiNames.add (resources.getString(R.string.q));
        emojiNames.add (resources.getString(R.string.r));
        emojiNames.add (resources.getString(R.string.s));
        emojiNames.add (resources.getString(R.string.t));
        emojiNames.add (resources.getString(R.string.u));
        emojiNames.add (resources.getString(R.string.v));
        emojiNames.add (resources.getString(R.string.w));
        emojiNames.add (resources.getString(R.string.x));
        emojiNames.add (resources.getString(R.string.y));
        emojiNames.add (resources.getString(R.string.z));



        // Every position where a character matches alphabet is added, in text order. Repeated
        // letters repeat ("ABA" gives three entries), a character matched at two positions gives
        // two entries, and a character not in alphabet adds nothing.
        for(char ic:text.toCharArray()){
            for(int a=0;a<alphabet.length;a++ ){
                if(ic==alphabet[a] ) emojiIndices.add(a);
            }
        }

        // In each letter pattern "e" becomes the emoji, "s" a tab and "n" a line break
        for(int a=0;a<emojiIndices.size();a++  ){
            // Replacement order matters: "e" goes first, and quoteReplacement keeps any $ or
            // backslash in the emoji literal. Because "s", "n", spaces and quotes are handled
            // afterwards, those characters inside the emoji would be changed too; EmojiActivity
            // refuses letters but not spaces. For example, the pattern "e s e n" becomes emoji,
            // tab, emoji, line break.
            String line=emojiNames.get(emojiIndices.get(a));
            line=line.replaceAll("e",Matcher.quoteReplacement(emoji));
            line=line.replaceAll("s","\t");
            line=line.replaceAll("n","\n");
            line=line.replaceAll(" ","");
            line=line.replaceAll("\"","");
            emojiLines.add(line);
        }



        // Each letter block gets one extra line break after it, so the next letter's block starts
        // on a new line.
        StringBuilder str = new StringBuilder ();
        for(String s : emojiLines){
            s=s+"\n";

            str.append(s);
        }

        // Kept in a field so the copy and share buttons send exactly the text shown.
        result= str.toString();

        resultView.setText(str.toString());
    }

    // Logs the call and starts the activity only for a non-null intent
    public static void safeStartActivity(Activity activity, Intent intent) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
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
                // The clip label is "emoji"; the copied content is result.
                ClipData clip = ClipData.newPlainText("emoji", result);

                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
                break;
            case R.id.whatsapp:

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, result);
                // Limiting the intent to this package means startActivity throws
                // ActivityNotFoundException when WhatsApp is not installed; the catch below turns
                // that into a toast instead of a crash.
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

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
