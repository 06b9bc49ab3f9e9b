/*
 * Drives the app through Robolectric as a user would. It grants storage permissions, opens the
 * package's launch activity, lets 5 s of main-looper time pass, taps start, then taps each home
 * button and opens the screen it started. open builds whatever activity an intent names and runs
 * it through setup. print and collect walk the window's view tree depth first and print the title
 * and each visible non-empty text. Each next screen comes from the activities the previous one
 * started, so a tap that starts nothing leaves a null intent and open fails.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Runs the app in its host, Robolectric, as a user would: storage allowed, the launcher activity
 * started, 5 s waited, start tapped, then each home button. Prints what every screen shows.
 * Started by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        // Granted before any activity starts, so screens that check permission while starting up
        // see it allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        // Advances the main looper's clock by 5 s, so delayed posts on the launch screen run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        print(splash, "after 5 s");
        splash.findViewById(R.id.start).performClick();
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        for (int id : new int[]{R.id.statuses, R.id.saved, R.id.messages, R.id.tools}) {
            home.findViewById(id).performClick();
            // Each started intent is taken before the next tap, so getNextStartedActivity returns
            // the screen the last button started.
            open(shadowOf(home).getNextStartedActivity());
        }
    }

    private Activity open(Intent intent) throws Exception {
        // The class is loaded by name from the intent's component, so any activity can be built,
        // not a fixed type.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity, "");
        return activity;
    }

    private void print(Activity activity, String when) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + (when.isEmpty() ? "" : ", " + when) + "] title: "
                + activity.getTitle() + texts);
    }

    private void collect(View view, StringBuilder texts) {
        // A hidden view skips its whole subtree, so texts inside gone or invisible containers are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                collect(((ViewGroup) view).getChildAt(n), texts);
            }
        }
    }
}
