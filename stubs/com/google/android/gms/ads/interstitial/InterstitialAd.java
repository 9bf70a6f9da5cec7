// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members
// this app calls. It reaches no network and shows no ads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    /** Hands a stand-in ad to onAdLoaded on the main thread, as a finished load would. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        System.out.println("InterstitialAd: shown (stand-in)");
    }
}
