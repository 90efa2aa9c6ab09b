/*
 * Handles a tap on a mod row by copying the item's fields into an Intent for the detail screen. It
 * puts an interstitial in front on every second tap. The screen is started from
 * AdCallback.onFinished, so it opens after the ad when one is shown and at once otherwise.
 */
package com.norlalin.g_rner_re_fts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.unity3d.mediation.InterstitialAd;

public class ItemClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final int position;

    public ItemClickListener(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Static copy used by the detail screen for its header image.
        AdManager.photoUrl = adapter.items.get(position).photoUrl;
        Intent intent = new Intent(adapter.context, inoGetingItemnad.class);
        intent.putExtra("ItemInName", adapter.items.get(position).title);
        intent.putExtra("laDescript", adapter.items.get(position).description);
        intent.putExtra("laPhotoPricipale", adapter.items.get(position).photoUrl);
        intent.putExtra("LeLink", adapter.items.get(position).link);
        AdManager.AdCallback callback = new AdManager.AdCallback() {
            @Override
            public void onFinished() {
                adapter.context.startActivity(intent);
            }
        };
        // A value of 1 means the previous tap skipped the ad, so the counter resets and an ad is
        // tried; starting from 0, tap 1 has no ad, tap 2 has one, and tap 3 has none.
        if (AdManager.adCounter == 1) {
            AdManager.adCounter = 0;
            if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                Appodeal.show((Activity) adapter.context, Appodeal.INTERSTITIAL);
                Appodeal.setInterstitialCallbacks(new InterstitialCallbackAdapter(callback));
            } else {
                InterstitialAd interstitialAd = AdManager.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(new InterstitialShowListener(adapter.context, callback));
                    return;
                }
                // Neither SDK has an interstitial, so the screen opens without an ad.
                callback.onFinished();
                return;
            }
        } else {
            callback.onFinished();
            AdManager.adCounter++;
        }
    }
}
