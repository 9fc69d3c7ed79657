/*
 * Exercises LiveWallpaperService and New_Setting under Robolectric: attach gives the engine a
 * drawing surface from an ImageReader, the main looper's clock is advanced to run its frames, and
 * the tests read the service's public positions, the static background bitmap, and the effect
 * frames and prefs that New_Setting keeps in static fields and "SettingPreference".
 */
package com.telnevio.scrn.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

/** The live wallpaper, its engine and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
    SharedPreferences settings;
    /**
     * Kept in a field so the reader, and the surface it owns, stays alive while the engine draws.
     */
    ImageReader screen;

    @Before
    public void setUp() {
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("SettingPreference", 0);
    }

    /** Gives the engine the surface that the system's wallpaper host attaches on a device. */
    WallpaperService.Engine attach(WallpaperService.Engine engine) {
        // A 320 by 470 RGBA surface with room for 16 images.
        screen = ImageReader.newInstance(320, 470, PixelFormat.RGBA_8888, 16);
        // The engine's private mDrawingAllowed and its holder's mSurface are set by reflection, so
        // locking a canvas on the holder succeeds as it would on a device.
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface", screen.getSurface());
        return engine;
    }

    /**
     * The color at (5, 5) of a drawable, compared with pixels of drawn or loaded bitmaps; this
     * treats each compared drawable as one color at those points.
     */
    static int colorOf(int drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(5, 5);
    }

    static void idleFor(int millis) {
        // Advances the main looper's clock and runs what falls due, which is how the engine's
        // posted frames get drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void setWallOpensTheSystemLiveWallpaperScreenForTheService() {
        // Opened as from the backgrounds list with image 2; the second button sets it as a live
        // wallpaper.
        Intent preview = new Intent().putExtra("from", "background").putExtra("image_no", 2);
        Set_wall setWall = Robolectric.buildActivity(Set_wall.class, preview).setup().get();
        setWall.findViewById(R.id.itemButtons2).performClick();
        Intent live = shadowOf(setWall).getNextStartedActivity();
        // The system's change-live-wallpaper screen is asked to preselect LiveWallpaperService,
        // and Set_wall closes.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(setWall, LiveWallpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(setWall.isFinishing());
    }

    @Test
    public void engineDrawsTheBackgroundMovesTheFlowersAndStopsWhenHidden() {
        // New_Setting is built before the service so its static state exists when the engine is
        // made.
        Robolectric.buildActivity(New_Setting.class).setup();
        // Live background 4 should make the engine's background from g4.
        settings.edit().putInt("live_background", 4).commit();
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = attach(service.onCreateEngine());
        int start = service.flower8Y;

        // Becoming visible draws one frame at once: flower8Y grows by 5, and the background bitmap
        // matches g4 at its far corner (300, 450).
        engine.onVisibilityChanged(true);
        idleFor(0);
        assertEquals(start + 5, service.flower8Y);
        assertEquals(colorOf(R.drawable.g4), LiveWallpaperService.backgroundBitmap.getPixel(300, 450));
        // After 3 more ms, further frames have moved it lower.
        idleFor(3);
        assertTrue(service.flower8Y > start + 5);

        // Once hidden, 5 ms pass with no movement, so frames stop being scheduled.
        engine.onVisibilityChanged(false);
        int hidden = service.flower8Y;
        idleFor(5);
        assertEquals(hidden, service.flower8Y);
    }

    @Test
    public void aTouchPutsTheStarWhereTouched() {
        Robolectric.buildActivity(New_Setting.class).setup();
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        WallpaperService.Engine engine = attach(service.onCreateEngine());
        long now = SystemClock.uptimeMillis();
        // A down at (250, 300) stores 150 and 200, each 100 less than the touch.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 300, 0));
        assertEquals(150, service.touchX);
        assertEquals(200, service.touchY);

        engine.onVisibilityChanged(true);
        idleFor(0);
        // The first visible frame moves the star down one, from 200 to 201.
        assertEquals(201, service.touchY);
    }

    @Test
    public void anOnlineOrOwnBackgroundLoadsTheSavedImage() throws Exception {
        // A magenta 40 by 60 PNG in the app's files, named by "save_path".
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "myimage.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap image = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.MAGENTA);
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Live backgrounds 16 and 1 both load the file at "save_path" when the engine is created.
        for (int background : new int[]{16, 1}) {
            settings.edit().putString("save_path", saved.getAbsolutePath()).putInt("live_background", background).commit();
            LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
            service.onCreateEngine();
            assertEquals(Color.MAGENTA, LiveWallpaperService.backgroundBitmap.getPixel(10, 10));
        }

        // The saved image is gone: the default background.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // "save_path" still names the deleted file, so the g1 fallback comes from the decode
        // returning null, not from an empty setting.
        saved.delete();
        Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
        assertEquals(colorOf(R.drawable.g1), LiveWallpaperService.backgroundBitmap.getPixel(10, 10));
    }

    @Test
    public void theChosenEffectLoadsItsFramesAndComesBack() {
        // Checking radio1 stores the effect, loads leaf1 as the first frame and closes the screen.
        New_Setting settingsScreen = Robolectric.buildActivity(New_Setting.class).setup().get();
        ((RadioButton) settingsScreen.findViewById(R.id.radio1)).setChecked(true);
        assertTrue(settingsScreen.isFinishing());
        assertEquals(colorOf(R.drawable.leaf1), New_Setting.effectFrame1.getPixel(14, 8));

        // Clearing the static frame and building the screen again shows that the choice was
        // stored: radio1 comes back checked and leaf1 is loaded anew.
        New_Setting.effectFrame1 = null;
        New_Setting again = Robolectric.buildActivity(New_Setting.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.radio1)).isChecked());
        assertEquals(colorOf(R.drawable.leaf1), New_Setting.effectFrame1.getPixel(14, 8));
    }

    @Test
    public void theEffectBoxIsStoredAndComesBack() {
        New_Setting first = Robolectric.buildActivity(New_Setting.class).setup().get();
        // The effect box starts checked when nothing is stored; each change is written as
        // "checkboxPrefs".
        CheckBox box = first.findViewById(R.id.check_flow);
        assertTrue(box.isChecked());
        box.setChecked(false);
        assertFalse(New_Setting.prefs.getBoolean("checkboxPrefs", true));

        // Each new screen reads the box back, so an unchecked box stays unchecked and rechecking
        // it persists too.
        CheckBox again = Robolectric.buildActivity(New_Setting.class).setup().get().findViewById(R.id.check_flow);
        assertFalse(again.isChecked());
        again.setChecked(true);
        CheckBox third = Robolectric.buildActivity(New_Setting.class).setup().get().findViewById(R.id.check_flow);
        assertTrue(third.isChecked());
    }
}
