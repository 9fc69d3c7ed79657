package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.util.Log;

/**
 * Base of the screens' interstitial listeners: they call super and then show the loaded ad.
 */
public class InterstitialAdListener extends com.google.android.gms.ads.a {

    public InterstitialAdListener(Context context) {
    }

    @Override
    public void a() {
        Log.i("InterstitialAd", "loaded");
    }

    @Override
    public void a(int errorCode) {
        Log.i("InterstitialAd", "failed: " + errorCode);
    }
}
