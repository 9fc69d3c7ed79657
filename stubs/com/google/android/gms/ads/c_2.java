package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request (the ad service is not rebuilt), built by {@link a}.
 */
public class c_2 {
    public static class a {
        /** Build. */
        public c_2 a() {
            return new c_2();
        }
    }
}
