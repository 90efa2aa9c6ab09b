/*
 * The last screen: it shows the image from AdManager.photoUrl, fills the native ad view through
 * AdManager and wires two buttons. showList returns to the mod list and finishes this screen.
 * openning calls isGameInstalled to check for a fixed game package. If the game is installed, it
 * shows an iOS-style dialog whose Open button plays a rewarded ad and launches the game from that
 * ad's onFinished callback. If it is missing, it shows a toast and sends the user to the mod list.
 */
package com.norlalin.g_rner_re_fts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;
import com.bumptech.glide.Glide;

public class  inoStageFinalnad extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.inostagefinalsnad);



        // Reads whatever AdManager.photoUrl holds when this activity is created. Glide loads it
        // into imgFinal asynchronously, so the screen appears before the image does.
        Glide.with(this).load(AdManager.photoUrl).into((ImageView) findViewById(R.id.imgFinal));



        NativeAdViewContentStream nativeAdView = findViewById(R.id.adsNative);
        AdManager.loadNativeAds(inoStageFinalnad.this, nativeAdView);


        findViewById(R.id.showList).setOnClickListener(view -> {
            startActivity(new Intent(inoStageFinalnad.this, inoListModsnad.class));
            finish();
        });

        findViewById(R.id.openning).setOnClickListener(view -> {
            if (isGameInstalled(this, getPackageManager())) {
                // Dismisses the dialog first, then shows the rewarded ad. The game starts only
                // inside onFinished, not on the click itself.
                com.gdacciaro.iOSDialog.iOSDialogClickListener openListener = clicked -> {
                    clicked.dialog.dismiss();
                    AdManager.showRewardedAd(
                            inoStageFinalnad.this,
                            new AdManager.AdCallback() {
                                @Override
                                public void onFinished() {
                                    // getLaunchIntentForPackage returns null when the package has
                                    // no launchable activity, and the null check keeps
                                    // startActivity from receiving it.
                                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.TwentySeven.MelonPlayground");
                                    if (launchIntent != null) { startActivity(launchIntent); }
                                }
                            }
                    );



                };
                com.gdacciaro.iOSDialog.iOSDialogClickListener dismissListener = clicked -> clicked.dialog.dismiss();

                // The constructor takes the title and message. The listeners and button labels are
                // then set directly on the dialog's fields before show is called at the end.
                com.gdacciaro.iOSDialog.iOSDialog iosDialog = new com.gdacciaro.iOSDialog.iOSDialog(this, "Start Playing Now",
                        "primeiro relógio e anúncio para começar a jogar agora!", true, null, false);
                iosDialog.negativeListener = dismissListener;
                iosDialog.dialog.dismiss();
                iosDialog.negativeShown = true;
                iosDialog.negativeButton.setText("dismiss");
                iosDialog.positiveListener = openListener;
                iosDialog.dialog.dismiss();
                iosDialog.positiveButton.setText("Open");
                // The dismiss button is hidden only when negativeShown is false; it is set to true just above,
                // so both buttons stay visible.
                if (!iosDialog.negativeShown) {
                    iosDialog.negativeButton.setVisibility(View.GONE);
                    iosDialog.separator.setVisibility(View.GONE);
                }
                iosDialog.dialog.show();

            }
            else {
                // The game is not found, so the toast is followed by a redirect to the list, and
                // this screen finishes so Back does not return to it.
                Toast.makeText(this, "No MelonPlayground Game funded !", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, inoListModsnad.class));
                finish();
            }
        });
    }
    /**
     * Returns true when getPackageInfo finds the package and false when it throws
     * NameNotFoundException; the activity argument is never read.
     */
    public static boolean isGameInstalled(inoStageFinalnad inoStageFinalnad, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo("com.TwentySeven.MelonPlayground", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
