/*
 * Splash screen that initializes the AppLovin SDK and preloads an interstitial while a spinner
 * runs for five seconds, after which a start button appears. Tapping start requests the external
 * storage permissions if any is missing. Otherwise it opens MainActivity, finishes this screen and
 * shows the interstitial if one is loaded. The activity is its own ad listener and loads a fresh
 * ad after each display or hide. onDestroy drops pending handler work and the ad reference.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.media.PermissionList;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class Splash extends AppCompatActivity implements MaxAdListener {
    /**
     * Checked on each tap in this order. The request itself uses PermissionList's array, which
     * lists the same two permissions with write first.
     */
    public String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public ProgressBar progressBar;
    public int counter = 0;
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                // Created only once the SDK reports it is initialized, so interstitialAd stays
                // null until then. The ad unit id comes from a string resource.
                interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.AppLovin_Interstitial), Splash.this);
                interstitialAd.setListener(Splash.this);
                interstitialAd.loadAd();
            }});
        final ImageView imageView = findViewById(R.id.splashviews);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        Button button = findViewById(R.id.start);
        this.startButton = button;
        progressBar = findViewById(R.id.ProgressBar1);
        // -1 is the int for opaque white, so MULTIPLY keeps the spinner's own colors.
        progressBar.getIndeterminateDrawable().setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        // handler is bound to the main looper, so after 5000 ms the button swap runs on the UI
        // thread. The inner post only adds one more turn of the message queue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        counter +=5;
                        startButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }
        },5000);

        this.startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                boolean missingPermission;
                String[] required = permissions;
                // Stops at the first permission not yet granted; a null array counts as nothing
                // missing.
                if (required != null) {
                    int count = required.length;
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            missingPermission = false;
                            break;
                        } else if (ContextCompat.checkSelfPermission(Splash.this, required[index]) != PackageManager.PERMISSION_GRANTED) {
                            missingPermission = true;
                            break;
                        } else {
                            index++;
                        }
                    }
                } else {
                    missingPermission = false;
                }
                if (missingPermission) {
                    // Request code 21 tags this request in the permission result callback.
                    ActivityCompat.requestPermissions(Splash.this, PermissionList.permissions, 21);
                } else {
                    // start activity

                    startActivity(new Intent(Splash.this, MainActivity.class));
                    // MainActivity is started and this screen finished before the ad is shown. The
                    // ad is null until the SDK has finished initializing.
                    Splash.this.finish();
                     if (interstitialAd != null && interstitialAd.isReady()) {
                         interstitialAd.showAd();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending five-second runnable so it never touches views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd = null;
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not close the splash screen.
        handler.removeCallbacks(null);
    }

    public ProgressDialog progressDialog;
    public Button startButton;

    @Override
    public void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so the dialog exists here. Dismissing a dialog
        // that was never shown has no effect.
        progressDialog.dismiss();
    }

    public MaxInterstitialAd interstitialAd;
    /**
     * Created with the looper of the constructing thread, which for an activity is the main
     * thread.
     */
    public Handler handler = new Handler();

    @Override
    public void onAdLoaded(MaxAd maxAd) {

    }

    /**
     * No retry happens after a failed load, so the start button then opens MainActivity without an
     * ad.
     */
    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        // A new ad is loaded as soon as one is shown, so the next showAd call has one ready,
        // unless onDestroy has already released the ad.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Hiding also triggers a load, so each shown ad leads to two loadAd calls, one here and
        // one in onAdDisplayed.
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }
}
