// Stand-in for the Google Mobile Ads SDK's banner, which is not rebuilt here: an empty view that
// logs the load it is asked for.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
