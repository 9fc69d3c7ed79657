package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the second ad network's interstitial (the ad service is not rebuilt): it shows
 * nothing and logs.
 */
public class AdPresenter {
    public static void show(Context context) {
        Log.i("AdPresenter", "show");
    }
}
