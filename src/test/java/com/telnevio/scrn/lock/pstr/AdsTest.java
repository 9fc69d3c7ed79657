/*
 * Drives Splash, Background_Activity and StartActivity under Robolectric and reads AdCounter's
 * static counters, log entry counts and the lock screen's own preferences to check when
 * interstitials are requested, when counters restart, when the banner bar appears and how often
 * the launch ad starts.
 */
package com.telnevio.scrn.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The banner, the interstitial counters and the launch ad, through the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The counters are static, so they are zeroed before each test to keep one test's clicks from
     * shifting another's thresholds.
     */
    @Before
    public void resetCounters() {
        AdCounter.clickCount = 0;
        AdCounter.interstitialCount = 0;
    }

    /**
     * Tests compare this count before and after an action, so entries logged earlier do not
     * matter.
     */
    static long logged(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Clicks the row until the counter named by done moves, and gives the number of clicks. */
    static int clickUntil(Activity activity, int rowId, java.util.function.BooleanSupplier done) {
        int clicks = 0;
        // The cap of 50 ends the loop if the counter never moves; the caller's range assertion
        // then fails instead of the test hanging.
        while (!done.getAsBoolean() && clicks < 50) {
            activity.findViewById(rowId).performClick();
            clicks++;
        }
        return clicks;
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void theLoadedBannerShowsTheAdBar() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Idling runs the queued messages, including the banner's load message, before the bar is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        View adBar = splash.findViewById(R.id.adBar);
        assertEquals(View.VISIBLE, adBar.getVisibility());
        // The bar is 50 dp tall; at density 2 that is 100 pixels, with one pixel of tolerance.
        assertEquals(50 * splash.getResources().getDisplayMetrics().density, adBar.getHeight(), 1);
        View row = splash.findViewById(R.id.select_more_apps);
        // The more-apps row must be fully on screen: its visible rectangle is as tall as the row,
        // so the bar does not cover it.
        Rect shown = new Rect();
        assertTrue(row.getHeight() > 0);
        assertTrue(row.getGlobalVisibleRect(shown));
        assertEquals(row.getHeight(), shown.height());
    }

    @Test
    public void rowsRequestAnInterstitialByTheMaxClickAndResetTheCount() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        int clicks = clickUntil(splash, R.id.select_music, () -> AdCounter.interstitialCount == 1);
        // The request comes once the click count reaches a threshold within the configured bounds,
        // 2 to 5 by default, and the count then restarts at 0.
        assertTrue(clicks >= AdCounter.clickIntervalMin && clicks <= AdCounter.clickIntervalMax);
        assertEquals(0, AdCounter.clickCount);

        Background_Activity backgrounds = Robolectric.buildActivity(Background_Activity.class).setup().get();
        // With the default maximum of 5 the count starts at 4, so one click on a background row
        // reaches it; a second request shows the two screens share one counter.
        AdCounter.clickCount = AdCounter.clickIntervalMax - 1;
        backgrounds.findViewById(R.id.itemButtons3).performClick();
        assertEquals(0, AdCounter.clickCount);
        assertEquals(2, AdCounter.interstitialCount);
    }

    @Test
    public void afterTheLimitTheNextTurnGoesToAdPresenterAndBothCountersRestart() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Starting at the limit, 3 by default, the next requested turn goes to AdPresenter, which
        // logs once, and interstitialCount returns to 0.
        AdCounter.interstitialCount = AdCounter.interstitialLimit;
        long before = logged("AdPresenter");
        int clicks = clickUntil(splash, R.id.select_back, () -> AdCounter.interstitialCount == 0);
        assertTrue(clicks <= AdCounter.clickIntervalMax);
        assertEquals(0, AdCounter.clickCount);
        assertEquals(before + 1, logged("AdPresenter"));
    }

    @Test
    public void unlocksAreCountedInTheLockScreensPreferencesAndResetOnARequest() {
        int previous = 0;
        boolean reset = false;
        // Each pass builds a new lock screen, which counts one unlock; within unlockIntervalMax
        // passes, 4 by default, the count must grow by one or reset to 0, and reset at least once.
        for (int unlock = 1; unlock <= AdCounter.unlockIntervalMax; unlock++) {
            StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
            // getPreferences(0) is the activity's own preference file, separate from
            // "SettingPreference".
            int count = lock.getPreferences(0).getInt("clickedForAD", -1);
            assertTrue(count == previous + 1 || count == 0);
            reset |= count == 0;
            previous = count;
        }
        assertTrue(reset);
    }

    @Test
    public void theLaunchAdStartsOnceHoweverOftenSplashIsCreated() {
        AdCounter.showLaunchAd = true;
        long before = logged("AppStarter");
        // Two creations but one AppStarter log entry: the launch ad starts only on the first.
        Robolectric.buildActivity(Splash.class).setup();
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals(before + 1, logged("AppStarter"));
    }
}
