package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad size (the ad service is not rebuilt); {@link #g} is the banner,
 * 320 x 50 dp.
 */
public class d_2 {
    public static final d_2 g = new d_2(320, 50);

    final int widthDp;
    final int heightDp;

    d_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
