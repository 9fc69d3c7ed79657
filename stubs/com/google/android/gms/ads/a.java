package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener base (the ad service is not rebuilt): {@link #a()} when an
 * ad has loaded, {@link #a(int)} when it failed with a code.
 */
public class a {
    public void a() {
    }

    public void a(int errorCode) {
    }
}
