// Stand-in for the Google Mobile Ads SDK's interstitial, which is not rebuilt here: it logs the
// load and show it is asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd");
    }

    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
