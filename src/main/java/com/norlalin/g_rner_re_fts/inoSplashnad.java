/*
 * A full-screen splash screen that sets up the networking client, request queue and image loader
 * once in onCreate. On every resume it starts the ad and analytics SDKs and schedules a switch to
 * inoListModsnad. When Unity mediation finishes initializing, its listener asks AdManager to load
 * interstitial and rewarded ads. The switch is posted on the splashBody view and removed again in
 * onPause, so both methods must refer to the same Runnable held in openList.
 */
package com.norlalin.g_rner_re_fts;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.internal.ANImageLoader;
import com.androidnetworking.internal.ANRequestQueue;
import com.androidnetworking.internal.InternalNetworking;
import com.appodeal.ads.Appodeal;
import com.facebook.ads.AudienceNetworkAds;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.AppCenter;
import com.unity3d.mediation.IInitializationListener;
import com.unity3d.mediation.InitializationConfiguration;
import com.unity3d.mediation.UnityMediation;
import com.unity3d.mediation.errors.SdkInitializationError;

public class inoSplashnad extends AppCompatActivity {
    /**
     * Holds the Runnable that was last posted, so that onPause can hand removeCallbacks that exact
     * instance.
     */
    private Runnable openList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.inosplashnad);

        // Builds the cached HTTP client from the application context, then calls getInstance on
        // the queue and image loader and discards the results, so these singletons are first
        // obtained here.
        InternalNetworking.setClientWithCache(getApplicationContext().getApplicationContext());
        ANRequestQueue.getInstance();
        ANImageLoader.getInstance();
    }



    @Override
    public void onResume() {
        super.onResume();
        AudienceNetworkAds.initialize(this);
        Application application = this.getApplication();
        Class[] services = {Analytics.class, Crashes.class};
        AppCenter appCenter = AppCenter.getInstance();
        synchronized (appCenter) {
            appCenter.configureAndStartServices(
                    application,
                    "YOUR_APP_CENTER_SECRET",
                    true,
                    services
            );
        }

        Appodeal.initialize(this, "YOUR_APPODEAL_APP_KEY", 643);


        InitializationConfiguration configuration = InitializationConfiguration.builder()
                .setGameId("YOUR_UNITY_GAME_ID")
                .setInitializationListener(new IInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        // Runs only when Unity mediation reports success; the failure callback
                        // below is empty, so a failed start leaves both ads unloaded here.
                        AdManager.loadInterstitialAd(inoSplashnad.this);
                        AdManager.loadRewardedAd(inoSplashnad.this);
                    }

                    @Override
                    public void onInitializationFailed(@NonNull SdkInitializationError sdkInitializationError, @Nullable String s) {

                    }
                })
                .build();

        UnityMediation.initialize(configuration);

        // Tunggu sebentar lalu lanjut otomatis
        openList = new Runnable() {
            @Override
            public void run() {
                // Calling finish after starting the list removes the splash from the back stack,
                // so Back in the list does not return here.
                startActivity(new Intent(inoSplashnad.this, inoListModsnad.class));
                finish();
            }
        };
        // postDelayed takes milliseconds, so the list opens 2569 ms after each resume unless
        // onPause removes the post first.
        findViewById(R.id.splashBody).postDelayed(openList, 2569);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Left within the delay: the list opens only after a resume posts it again.
        findViewById(R.id.splashBody).removeCallbacks(openList);
    }
}
