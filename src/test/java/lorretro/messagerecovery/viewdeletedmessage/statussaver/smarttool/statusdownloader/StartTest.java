/*
 * Drives the launch screen and the home screen under Robolectric, advancing the main looper by
 * hand so that delayed work runs without real waiting. Each splash test builds the screen and lets
 * five simulated seconds pass through splashAfterFiveSeconds, which also checks the start button
 * appears. It then taps the button and checks for either a permission request or a hand-off to the
 * home screen. Tests that need storage permissions grant them on the application shadow before the
 * screen is built. The home test taps four buttons in turn and matches each started intent against
 * a parallel array of screen classes.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.MainActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.MessageRecovery;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities.Splash;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool.ToolActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.DownloadActivity;
import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.status.WAStatus;

/** The splash screen and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Fails if the start button is not hidden right after setup, or is not shown once five
     * simulated seconds have passed on the main looper.
     */
    private Splash splashAfterFiveSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.start).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.start).getVisibility());
        return splash;
    }

    @Test
    public void startWithoutStoragePermissionRequestsItAndStays() {
        Splash splash = splashAfterFiveSeconds();
        splash.findViewById(R.id.start).performClick();
        // With no storage permission granted, the tap must request it with request code 21 and
        // leave the splash screen running.
        assertEquals(21, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startWithStoragePermissionOpensHomeAndFinishes() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Splash splash = splashAfterFiveSeconds();
        splash.findViewById(R.id.start).performClick();
        // With both storage permissions granted before setup, the tap starts the home screen and
        // finishes the splash.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAndAdCallbacksWithoutAnAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The user taps start before the ad SDK has finished initializing.
        splash.interstitialAd = null;
        splash.findViewById(R.id.start).performClick();
        assertTrue(splash.isFinishing());
        // The ad is shown and dismissed after the screen is gone.
        controller.destroy();
        splash.onAdDisplayed(null);
        splash.onAdHidden(null);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays: index n pairs a home button with the activity
        // class its tap must start.
        int[] buttons = {R.id.statuses, R.id.saved, R.id.messages, R.id.tools};
        Class<?>[] screens = {WAStatus.class, DownloadActivity.class, MessageRecovery.class, ToolActivity.class};
        for (int n = 0; n < buttons.length; n++) {
            home.findViewById(buttons[n]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only the start
            // caused by its own tap.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[n].getName(), started.getComponent().getClassName());
        }
    }
}
