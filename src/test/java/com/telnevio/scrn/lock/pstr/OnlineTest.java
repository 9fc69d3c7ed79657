/*
 * Exercises the online-wallpaper path against a WallpaperServer that each test starts on loopback
 * port 80 and stops afterwards. Splash's online row opens a category dialog whose chosen index
 * travels as the "pos" extra to OnlineCategoryActivity; that screen fetches the file list and
 * fills its GridView with WallpaperItem entries, and a tap sends the file name as "path" to
 * Set_wall, which downloads the image and records where it saved it under "save_path". Network and
 * image work leave the main thread, so checks go through waitFor, and images are compared by one
 * pixel colour read straight from the served files.
 */
package com.telnevio.scrn.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.wallpapers.WallpaperServer;
import com.telnevio.scrn.lock.pstr.wallpaper.WallpaperItem;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Online wallpapers from the stand-in server in stubs/, reached through stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Relative to the JVM working directory, so the images are found only when the tests run from
     * the project root.
     */
    static final File WALLPAPERS = new File("stubs/wallpapers");
    WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        server = new WallpaperServer(WALLPAPERS);
        // A new server per test; aServerErrorToastsAndShowsNoGrid replaces it, and stopServer
        // stops whichever one is current.
        server.start(80);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the fetch task and Picasso work, moving the main looper's clock, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds: 25 ms of real sleep each (about 5 s in all) lets background threads
        // progress, while 250 ms of looper time each (50 s in all) runs the callbacks they posted,
        // delayed ones included.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }

    static int colorOf(String file) {
        // Reads pixel (10, 10) of the source file under category3, the folder holding the files
        // these tests compare against; a missing file makes decodeFile return null and this line
        // throw.
        return BitmapFactory.decodeFile(new File(WALLPAPERS, "category3/" + file).getPath()).getPixel(10, 10);
    }

    static OnlineCategoryActivity open(int pos) {
        return Robolectric.buildActivity(OnlineCategoryActivity.class, new Intent().putExtra("pos", pos)).setup().get();
    }

    @Test
    public void aCategoryFromSplashFillsTheGridAndATapKeepsItsImage() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.findViewById(R.id.select_online_bg).performClick();
        // Item indexes are 0-based, so 2 picks the third category.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent category = shadowOf(splash).getNextStartedActivity();
        assertEquals(2, category.getIntExtra("pos", -1));
        OnlineCategoryActivity online = Robolectric.buildActivity(OnlineCategoryActivity.class, category).setup().get();
        GridView grid = online.findViewById(R.id.gridView);
        // The adapter is set only once the list arrives, so its presence marks the fetch as done.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // The server sorts the folder listing, so shiva_1.png comes before shiva_2.png.
        assertEquals("shiva_1.png", ((WallpaperItem) grid.getAdapter().getItem(0)).getFileName());
        // A null convertView makes the adapter build a fresh cell and start loading its image.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        // Matching the pixel rules out any interim drawable, so only the served file passes.
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(10, 10) == colorOf("shiva_1.png"));

        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(online).getNextStartedActivity();
        assertEquals(Set_wall.class.getName(), preview.getComponent().getClassName());
        // Only the file name travels, not a full address.
        assertEquals("shiva_2.png", preview.getStringExtra("path"));

        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("SettingPreference", 0);
        Set_wall setWall = Robolectric.buildActivity(Set_wall.class, preview).setup().get();
        // save_path appears once Set_wall has saved the downloaded image.
        waitFor(() -> settings.getString("save_path", null) != null);
        assertEquals(colorOf("shiva_2.png"), BitmapFactory.decodeFile(settings.getString("save_path", null)).getPixel(10, 10));
        assertEquals(colorOf("shiva_2.png"),
                ((BitmapDrawable) setWall.findViewById(R.id.fullbackground).getBackground()).getBitmap().getPixel(10, 10));
        setWall.findViewById(R.id.itemButtons1).performClick();
        assertEquals(1, settings.getInt("selecttheme", 0));
        assertEquals(16, settings.getInt("live_background", 0));
    }

    @Test
    public void aServerErrorToastsAndShowsNoGrid() throws Exception {
        server.stop();
        // A missing root makes listFiles return null, so every category request gets the 404
        // answer.
        server = new WallpaperServer(new File("target/no-wallpapers"));
        server.start(80);
        GridView grid = open(0).findViewById(R.id.gridView);
        waitFor(() -> "Unable to fetch data from server".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(grid.getAdapter());
    }

    @Test
    public void offlineToasts() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both mobile and Wi-Fi are marked disconnected, so the screen reports no connection
            // while it is being created, before any fetch.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        open(0);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());

        // A Wi-Fi-only device has no mobile network info.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // Cleared so the next assertion can't pass on the first toast.
        ShadowToast.reset();
        open(1);
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
