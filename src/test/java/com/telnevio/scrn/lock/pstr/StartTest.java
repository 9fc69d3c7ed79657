/*
 * Follows the app from its manifest launcher: StartApps loads the app list and links, starts
 * Splash and finishes, and launch() builds Splash from the intent it sent. Back on Splash leads to
 * MoreApps, whose grid opens one link per cell and whose no and yes buttons return to StartApps or
 * just finish; the more-apps row opens a store search as an ACTION_VIEW intent.
 */
package com.telnevio.scrn.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher, the publisher's store search and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher that the manifest names and follows it to the screen it opens. */
    static Splash launch() {
        // Taken from the manifest's launcher entry and handed to StartApps as its starting intent.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        StartApps launcher = Robolectric.buildActivity(StartApps.class, main).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        return Robolectric.buildActivity(Splash.class, next).setup().get();
    }

    @Test
    public void launcherLoadsTheListAndLandsOnSplash() {
        Splash splash = launch();
        // Both three-entry lists are filled while StartApps is set up.
        assertEquals(3, StartApps.appList.size());
        assertEquals(3, AppData.appLinks.size());
        assertTrue(splash.findViewById(R.id.checkBox1).isShown());
    }

    @Test
    public void backOpensMoreAppsWhoseGridOpensLinksAndWhoseButtonsLeave() {
        Splash splash = launch();
        splash.onBackPressed();
        Intent exit = shadowOf(splash).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), exit.getComponent().getClassName());

        MoreApps moreApps = Robolectric.buildActivity(MoreApps.class, exit).setup().get();
        GridView grid = moreApps.findViewById(R.id.ss_gridview);
        assertEquals(AppData.appLinks.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        // Cell 1 opens link 1 as the intent's data URI.
        assertEquals(Uri.parse(AppData.appLinks.get(1)), shadowOf(moreApps).getNextStartedActivity().getData());

        moreApps.findViewById(R.id.iv_no).performClick();
        assertEquals(StartApps.class.getName(), shadowOf(moreApps).getNextStartedActivity().getComponent().getClassName());
        assertTrue(moreApps.isFinishing());

        // A fresh instance built without an intent, since the first one is finishing.
        MoreApps again = Robolectric.buildActivity(MoreApps.class).setup().get();
        again.findViewById(R.id.iv_yes).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void moreAppsRowOpensThePublishersStoreSearch() {
        Splash splash = launch();
        splash.findViewById(R.id.select_more_apps).performClick();
        Intent search = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("market://search?q=pub:Example Apps", search.getData().toString());

        // A device with no app store: the row does nothing, and so does a more-apps link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, startActivity throws when nothing handles the intent, so the
        // test passes only if the app catches that for both the row and the grid.
        splash.findViewById(R.id.select_more_apps).performClick();
        ((GridView) Robolectric.buildActivity(MoreApps.class).setup().get().findViewById(R.id.ss_gridview))
                .performItemClick(null, 0, 0);
    }
}
