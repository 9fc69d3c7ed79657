/*
 * Walks the background, door and tone screens under Robolectric: rows are clicked, the intent each
 * click starts is read back and used to build the next screen, and the result is checked in
 * "SettingPreference", in toasts and in the images Splash and the lock screen show. Gallery picks
 * go through PickedImages registered as the "media" provider, and permissions are granted or
 * denied on the shadow application before the screens ask.
 */
package com.telnevio.scrn.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Built-in backgrounds, the own photo, door themes and tones. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {
    /**
     * Both set in setUp; settings is the preference file the screens write their choices to.
     */
    Application app;
    SharedPreferences settings;

    /** The gallery's media provider: answers the picked image's "_data" path. */
    public static class PickedImages extends ContentProvider {
        /**
         * Static so each test sets the path before the activity queries; null makes the provider
         * answer with no row.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection as its columns and fills one row with the
            // path, so the query is expected to ask for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("SettingPreference", 0);
        // As on a device: a missing file decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
    }

    /**
     * Returns the intent the click started, or null when it started none; reading it removes it
     * from the shadow's queue, so each call sees only later starts.
     */
    static Intent click(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aBuiltInRowSelectedInSetWallShowsOnSplash() {
        Background_Activity backgrounds = Robolectric.buildActivity(Background_Activity.class).setup().get();
        // Row 5 opens the Set_wall preview with image_no 5, and that intent then builds Set_wall
        // itself.
        Intent preview = click(backgrounds, R.id.itemButtons5);
        assertEquals(Set_wall.class.getName(), preview.getComponent().getClassName());
        assertEquals(5, preview.getIntExtra("image_no", 0));

        Set_wall setWall = Robolectric.buildActivity(Set_wall.class, preview).setup().get();
        // getCreatedFromResId tells which drawable resource the background was made from.
        assertEquals(R.drawable.g5, shadowOf(setWall.findViewById(R.id.fullbackground).getBackground()).getCreatedFromResId());
        // Set_wall's first button applies the previewed number as "selecttheme".
        setWall.findViewById(R.id.itemButtons1).performClick();
        assertEquals(5, settings.getInt("selecttheme", 0));
        assertEquals("Background Selected", ShadowToast.getTextOfLatestToast());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ImageView shown = splash.findViewById(R.id.back_icon);
        // A fresh Splash reads "selecttheme" back and shows the same drawable.
        assertEquals(R.drawable.g5, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPickedGalleryImageIsSavedAndKeptAndOpensRowOne() throws Exception {
        Background_Activity backgrounds = Robolectric.buildActivity(Background_Activity.class).setup().get();
        // Before any image is saved, row 1 starts nothing and asks the user to pick one from the
        // gallery.
        assertNull(click(backgrounds, R.id.itemButtons1));
        assertEquals("Select Image From Gallery", ShadowToast.getTextOfLatestToast());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 30 by 40 PNG, so the pick decodes to a bitmap.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickedImages.path = picked.getAbsolutePath();
        Robolectric.setupContentProvider(PickedImages.class, "media");
        // Granted first so the gallery click goes straight to the pick rather than a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent pick = click(backgrounds, R.id.open_gallery);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the pick back to onActivityResult as if the gallery returned image
        // 7.
        shadowOf(backgrounds).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        // The same external "Screen Lock/myimage.png" that WallpaperLayout writes for online
        // wallpapers.
        File saved = new File(Environment.getExternalStorageDirectory(), "Screen Lock/myimage.png");
        assertEquals(saved.getAbsolutePath(), settings.getString("save_path", null));
        assertNotNull(BitmapFactory.decodeFile(saved.getAbsolutePath()));
        // With a saved image, row 1 now opens the preview as number 1.
        assertEquals(1, click(backgrounds, R.id.itemButtons1).getIntExtra("image_no", 0));

        // A pick that is no image, or that the provider has no row for, keeps the saved image.
        long kept = saved.length();
        // The path exists but does not decode, so nothing may be written.
        File notAnImage = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not an image".getBytes());
        }
        // The null path makes PickedImages return no row.
        for (String path : new String[]{notAnImage.getAbsolutePath(), null}) {
            PickedImages.path = path;
            shadowOf(backgrounds).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/8")));
            // Length and save_path stay as they were after the good pick.
            assertEquals(kept, saved.length());
            assertEquals(saved.getAbsolutePath(), settings.getString("save_path", null));
        }
    }

    @Test
    public void withoutStorageTheGalleryAsksOrExplainsAndARefusalToasts() {
        // Denied before the screen is built, so the gallery click asks for storage access.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Background_Activity backgrounds = Robolectric.buildActivity(Background_Activity.class).setup().get();
        backgrounds.findViewById(R.id.open_gallery).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(backgrounds).getLastRequestedPermission();
        // Request code 100 is fed back to onRequestPermissionsResult with a denial, which must end
        // in a toast.
        assertEquals(100, request.requestCode);
        backgrounds.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No permission to read external storage.", ShadowToast.getTextOfLatestToast());

        // Clears earlier starts so the last check sees only the one the dialog's button makes.
        shadowOf(backgrounds).clearNextStartedActivities();
        // With a rationale due, the click shows an explaining dialog instead of requesting at
        // once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        backgrounds.findViewById(R.id.open_gallery).performClick();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Access Storage", shadowOf(rationale).getTitle().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets any work the button click posted to the main looper run before the started
        // intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The positive button opens the app's details page in system settings, where the
        // permission can be turned on.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(backgrounds).getNextStartedActivity().getAction());
    }

    @Test
    public void aDoorTapStoresItsNumberAndTheLockShowsItsWindows() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash's door row opens Doortheme; that intent builds the door screen.
        Intent doors = click(splash, R.id.select_door);
        Doortheme doortheme = Robolectric.buildActivity(Doortheme.class, doors).setup().get();
        doortheme.findViewById(R.id.door3).performClick();
        assertEquals(3, settings.getInt("doortheme", 0));
        assertTrue(doortheme.isFinishing());

        // The lock screen is built with phone-state access granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
        ImageView window = lock.findViewById(R.id.window1);
        // Door 3 sets the lock screen's first window to th3w1 and Splash's door icon to theme3.
        assertEquals(R.drawable.th3w1, shadowOf(window.getDrawable()).getCreatedFromResId());
        ImageView door = Robolectric.buildActivity(Splash.class).setup().get().findViewById(R.id.door_icon);
        assertEquals(R.drawable.theme3, shadowOf(door.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aToneRowStoresItsNumberAndTheSoundButtonFlipsTheFlag() {
        // Gives every data source a 5000 ms duration and no preparation delay, so the shadow
        // player accepts the tones the screen loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<Soundselection> controller = Robolectric.buildActivity(Soundselection.class).setup();
        Soundselection sounds = controller.get();
        // The sound flag starts off; each soundclick tap flips it and stores it.
        assertFalse(settings.getBoolean("sound", true));
        sounds.findViewById(R.id.soundclick).performClick();
        assertTrue(settings.getBoolean("sound", false));
        sounds.findViewById(R.id.soundclick).performClick();
        assertFalse(settings.getBoolean("sound", true));

        // play1 previews a tone through the screen's player, which must then be playing.
        sounds.findViewById(R.id.play1).performClick();
        assertTrue(sounds.player.isPlaying());
        // Choosing tone 4 stores it as "soundselect" and closes the screen.
        sounds.findViewById(R.id.sound4).performClick();
        assertEquals(4, settings.getInt("soundselect", 0));
        assertTrue(sounds.isFinishing());
        // Closing stops the preview and releases the players.
        controller.pause().stop().destroy();
        // END is the state of a released MediaPlayer, so destroying the screen released it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sounds.player).getState());
    }
}
