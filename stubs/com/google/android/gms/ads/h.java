package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial (the ad service is not rebuilt): a load reports
 * "loaded" to its listener on the main thread; a show shows nothing.
 */
public class h {
    private a listener;
    private boolean loaded;

    public h(Context context) {
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    /** Listener. */
    public void a(a listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Show. */
    public void b() {
    }
}
