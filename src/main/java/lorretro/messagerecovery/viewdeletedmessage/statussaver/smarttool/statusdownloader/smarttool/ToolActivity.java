/*
 * Menu screen whose buttons open the emoji, text repeater and stylish text screens, or a privacy
 * policy page, while showing AppLovin MAX ads. onCreate starts SDK initialization but does not
 * wait for it. Only the completion callback creates and loads the interstitial, so interstitialAd
 * stays null until then. The banner does not wait for that callback: it is created, sized and
 * loaded directly in onCreate. Because this activity is the interstitial's listener, each display
 * or hide of the ad triggers a reload, so the next tap on the repeater button finds a new ad.
 * onDestroy destroys the banner and drops the interstitial reference.
 */
package lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.smarttool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import lorretro.messagerecovery.viewdeletedmessage.statussaver.smarttool.statusdownloader.R;

public class ToolActivity extends AppCompatActivity implements View.OnClickListener, MaxAdListener {


    public FrameLayout bannerContainer;
    public MaxAdView bannerAd;
    /**
     * Null until the SDK initialization callback runs, and null again after onDestroy.
     */
    public MaxInterstitialAd interstitialAd;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emoji:
                startActivity(new Intent(this, EmojiActivity.class));
                return;
            case R.id.privacybtn:
                Intent i = new Intent(Intent.ACTION_VIEW);
                // Opens the page in whatever app handles ACTION_VIEW for this URI.
                i.setData(Uri.parse("https://policy.example/2020/10/privacy-policy.html"));
                startActivity(i);
                return;

            case R.id.repeat:
                // The repeater screen always starts; the interstitial is shown on top only if one
                // has finished loading.
                startActivity(new Intent(this, TextRepeaterActivity.class));
                // the interstitial only exists once the SDK has finished initializing
                if (interstitialAd != null && interstitialAd.isReady())
                interstitialAd.showAd();
                return;
            case R.id.stylish:
                startActivity(new Intent(this, StylishTextActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smarttool_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Set before initializeSdk so that initialization runs with the MAX mediation provider.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {

                // The ad unit id comes from string resources. Setting this activity as listener
                // routes onAdDisplayed and onAdHidden here, and those reload the ad.
                interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.AppLovin_Interstitial), ToolActivity.this);
                interstitialAd.setListener(ToolActivity.this);
                interstitialAd.loadAd();
            }
        });


        findViewById(R.id.privacybtn).setOnClickListener(this);
        findViewById(R.id.emoji).setOnClickListener(this);
        findViewById(R.id.repeat).setOnClickListener(this);
        findViewById(R.id.stylish).setOnClickListener(this);

        bannerContainer = findViewById(R.id.banner_applovin);
        bannerAd = new MaxAdView(getResources().getString(R.string.AppLovin_Banner), this);
        // The adaptive banner height comes in dp and is converted to pixels, because
        // FrameLayout.LayoutParams takes pixel sizes.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize(this).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(this, heightDp);
        bannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        // Requests an adaptive banner, matching the adaptive height computed above.
        bannerAd.setExtraParameter("adaptive_banner", "true");
        bannerContainer.addView(bannerAd);
        bannerAd.loadAd();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // The listener is set only on the interstitial, so interstitialAd is non-null here, and
        // the next ad starts loading as soon as this one shows.
        interstitialAd.loadAd();

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Also reloads after the ad is dismissed, so an ad is loading again however the last one
        // ended.
        interstitialAd.loadAd();

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            // The banner is destroyed before the activity is; the interstitial only has its
            // reference cleared.
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
