/*
 * Covers the tools hub and its three text tools, each of which starts a result screen on a convert
 * tap once the checked inputs are filled, and otherwise shows a toast. convert resets the toast
 * shadow first, so a null result means no toast was shown. next checks the started intent and
 * builds the result screen from it. copyAndShare checks the clipboard copy and the share intent,
 * including the toast shown when no activity can take the share. The stylish test reuses
 * StatusSaverTest.rows to read bound list rows.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.applovin.mediation.ads.MaxAdView;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.EmojiActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.EmojiListActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.RepeaterListActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.StyleListActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.StylishTextActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.TextRepeaterActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.ToolActivity;

/** The tools. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps convert; the toast it shows, or null. */
    static String convert(Activity activity) {
        // Reset first, so a tap that shows no toast returns null rather than an older toast.
        ShadowToast.reset();
        activity.findViewById(R.id.convert).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen the activity started last. */
    static <T extends Activity> T next(Activity activity, Class<T> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building with the started intent passes its extras on to the result screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The result screen's copy and WhatsApp buttons. */
    static void copyAndShare(Activity screen, String result) {
        screen.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        // The copy button must place the result as the first item of the primary clip.
        assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.whatsapp).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share intent targets one fixed package and carries the result as EXTRA_TEXT.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(result, send.getStringExtra(Intent.EXTRA_TEXT));
        // With activity checking on, the share intent cannot resolve, so the second tap must show
        // the not-found toast; the setting stays on for the rest of that test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.findViewById(R.id.whatsapp).performClick();
        assertEquals("Whatsapp not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolsHubOpensEachTool() {
        ToolActivity hub = Robolectric.buildActivity(ToolActivity.class).setup().get();
        // buttons and screens are parallel arrays, as in the home test: index n pairs a hub button
        // with the activity its tap must start.
        int[] buttons = {R.id.emoji, R.id.repeat, R.id.stylish};
        Class<?>[] screens = {EmojiActivity.class, TextRepeaterActivity.class, StylishTextActivity.class};
        for (int n = 0; n < buttons.length; n++) {
            hub.findViewById(buttons[n]).performClick();
            assertEquals(screens[n].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
        hub.findViewById(R.id.privacybtn).performClick();
        Intent policy = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(Uri.parse("https://policy.example/2020/10/privacy-policy.html"), policy.getData());
        // The hub must place an ad banner view as the first child of its banner container.
        assertTrue(((ViewGroup) hub.findViewById(R.id.banner_applovin)).getChildAt(0) instanceof MaxAdView);
    }

    @Test
    public void emojiLettersSpellTheText() {
        EmojiActivity input = Robolectric.buildActivity(EmojiActivity.class).setup().get();
        // Checks run in order: text first, then the emoji field, then whether the emoji field
        // holds an accepted character, which a plain x does not.
        assertEquals(input.getString(R.string.enter_text), convert(input));
        type(input, R.id.ed_text, "ab");
        assertEquals(input.getString(R.string.enter_emoji), convert(input));
        type(input, R.id.ed_emoji, "x");
        assertEquals(input.getString(R.string.select_emoji), convert(input));
        type(input, R.id.ed_emoji, "\u2764");
        assertEquals(null, convert(input));
        EmojiListActivity letters = next(input, EmojiListActivity.class);
        // The text is upper-cased before it is passed on, so ab arrives as AB.
        assertEquals("AB", letters.getIntent().getStringExtra("text"));

        String[] patterns = new String[26];
        for (int n = 0; n < 26; n++) {
            // Each letter's pattern is a string resource named after the lowercase letter and
            // looked up by name.
            patterns[n] = letters.getString(letters.getResources().getIdentifier(String.valueOf((char) ('a' + n)), "string", letters.getPackageName()));
            // Each pattern must be five rows, each a run of e and s characters ended by n.
            assertTrue(patterns[n], patterns[n].matches("([es]+n){5}"));
        }
        // e becomes the typed emoji, s a tab and n a newline, so the pattern for a renders as five
        // rows of three cells.
        String a = patterns[0].replace("e", "\u2764").replace("s", "\t").replace("n", "\n");
        String b = patterns[1].replace("e", "\u2764").replace("s", "\t").replace("n", "\n");
        assertEquals("\t\u2764\t\n\u2764\t\u2764\n\u2764\u2764\u2764\n\u2764\t\u2764\n\u2764\t\u2764\n", a);
        // The result is each letter's rendered pattern followed by a blank line, here a and then
        // b.
        assertEquals(a + "\n" + b + "\n", text(letters, R.id.result));
        copyAndShare(letters, a + "\n" + b + "\n");
    }

    @Test
    public void repeaterRepeatsTheText() {
        TextRepeaterActivity input = Robolectric.buildActivity(TextRepeaterActivity.class).setup().get();
        assertEquals(input.getString(R.string.enter_text), convert(input));
        type(input, R.id.ed_text, "hi");
        assertEquals(input.getString(R.string.enter_number), convert(input));
        // The repeat count is typed into the field with the emoji id.
        type(input, R.id.ed_emoji, "3");
        convert(input);
        // With the newline switch off the copies are joined directly, so hi three times gives
        // hihihi.
        assertEquals("hihihi", text(next(input, RepeaterListActivity.class), R.id.result));
        ((SwitchCompat) input.findViewById(R.id.isNextLine)).setChecked(true);
        convert(input);
        RepeaterListActivity lines = next(input, RepeaterListActivity.class);
        // With the switch on, every copy ends with a newline, including the last.
        assertEquals("hi\nhi\nhi\n", text(lines, R.id.result));
        copyAndShare(lines, "hi\nhi\nhi\n");
    }

    @Test
    public void stylishTextListsEightStyles() {
        StylishTextActivity input = Robolectric.buildActivity(StylishTextActivity.class).setup().get();
        assertEquals(input.getString(R.string.enter_text), convert(input));
        type(input, R.id.ed_text, "ab c");
        convert(input);
        StyleListActivity styles = next(input, StyleListActivity.class);
        // The input is upper-cased, as in the emoji tool.
        assertEquals("AB C", styles.getIntent().getStringExtra("text"));
        RecyclerView list = styles.findViewById(R.id.recyclerView);
        // Eight styles are listed, one per row.
        assertEquals(8, list.getAdapter().getItemCount());
        TextView first = (TextView) StatusSaverTest.rows(list)[0];
        // Row 0 maps each letter to its own character and keeps the space, giving A, B, space, C
        // in that style.
        assertEquals("\u24b6\u24b7 \u24b8", first.getText().toString());
        // The rows must allow text selection.
        assertTrue(first.isTextSelectable());

        // A digit adds no letter, so the space follows the letters before it.
        type(input, R.id.ed_text, "a1 b");
        convert(input);
        TextView digits = (TextView) StatusSaverTest.rows(next(input, StyleListActivity.class).findViewById(R.id.recyclerView))[0];
        assertEquals("\u24b6 \u24b7", digits.getText().toString());
    }
}
