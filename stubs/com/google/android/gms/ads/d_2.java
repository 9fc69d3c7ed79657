package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad size (the ad service is not rebuilt); {@link #g} is the banner.
 */
public class d_2 {
    public static final d_2 g = new d_2();
}
