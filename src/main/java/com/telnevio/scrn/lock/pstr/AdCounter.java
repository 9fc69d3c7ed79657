package com.telnevio.scrn.lock.pstr;

import java.util.Random;

/**
 * Counters and bounds for the interstitial ads. Splash's and Background_Activity's rows share
 * clickCount; StartActivity counts unlocks in its own preferences against the unlock bounds.
 */
public class AdCounter {
    private static final Random random = new Random();

    public static int clickCount = 0;
    public static int clickIntervalMin = 2;
    public static int clickIntervalMax = 5;
    public static int interstitialCount = 0;
    public static int interstitialLimit = 3;
    public static int unlockIntervalMin = 2;
    public static int unlockIntervalMax = 4;
    public static boolean showLaunchAd = true;

    /**
     * A uniform draw from min to max, both included.
     */
    public static int randomInRange(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
