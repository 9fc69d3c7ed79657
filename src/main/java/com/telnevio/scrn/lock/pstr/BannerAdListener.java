package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.os.Handler;

/**
 * Tells the screen's handler with message 121 that the banner has loaded, so it shows the ad bar.
 */
public class BannerAdListener extends com.google.android.gms.ads.a {
    Handler handler;

    public BannerAdListener(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void a() {
        handler.sendEmptyMessage(121);
    }
}
