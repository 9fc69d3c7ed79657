/*
 * Checks the lock feature under Robolectric through the shared "SettingPreference" preferences:
 * the Splash checkbox writes "checkboxPref" and starts or stops LockScreenService, the boot
 * receiver reads the same flag to decide whether to start that service, and the running service
 * answers screen-off broadcasts by opening StartActivity. The remaining tests drive StartActivity
 * itself: a touch applies the stored theme and tone and closes it after a delay, keys are
 * consumed, battery broadcasts update its text and image, and a ringing call closes it. Broadcasts
 * and call-state changes reach their listeners only when the main looper runs, so the tests idle
 * it before asserting.
 */
package com.telnevio.scrn.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The lock toggle, its service, the boot start, the lock screen and the phone-state request. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    Application app;
    SharedPreferences settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = app.getSharedPreferences("SettingPreference", 0);
        // Granted up front for the screens that read call state; the last test denies it again to
        // reach Splash's request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Every data source the app gives a MediaPlayer reports a 400 ms duration and no
        // preparation delay, so the shadow players can be prepared; the touch test overrides this
        // with 5000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    @Test
    public void checkboxStoresTheFlagAndStartsOrStopsTheService() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        CheckBox box = splash.findViewById(R.id.checkBox1);
        box.setChecked(true);
        assertTrue(settings.getBoolean("checkboxPref", false));
        // getNextStartedService removes the intent it returns, and only the target class is
        // compared, not extras.
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        box.setChecked(false);
        assertFalse(settings.getBoolean("checkboxPref", true));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void screenOffOpensTheLockOnlyWhileTheServiceRuns() {
        // setupService runs onCreate and onStartCommand, where the service has to register its
        // screen-off receiver for the next broadcast to open anything.
        LockScreenService service = Robolectric.setupService(LockScreenService.class);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // sendBroadcast only queues delivery on the main looper; idling it runs the receiver.
        ShadowLooper.idleMainLooper();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), lock.getComponent().getClassName());
        // A service is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; the test checks that bit alone.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // After onDestroy the receiver has to be gone: the earlier start was already popped, so
        // any new start would make the result non-null.
        service.onDestroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootStartsTheServiceOnlyWhenTheLockIsOn() {
        // commit writes synchronously, so the receiver called right after reads the new value.
        settings.edit().putBoolean("checkboxPref", true).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        settings.edit().putBoolean("checkboxPref", false).commit();
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The first call's start was popped by the previous assertion, so null means the second
        // call started nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Sends only an ACTION_DOWN at (10, 10); with no ACTION_UP no click fires, so the lock has to
     * react to the down event itself.
     */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void touchSetsTheThemePlaysTheChosenToneOnlyWithSoundOnAndCloses() {
        // With "sound" false the chosen tone plays, and the second half sets it true and expects
        // silence; theme 3 gives drawable g3.
        settings.edit().putBoolean("sound", false).putInt("soundselect", 2).putInt("selecttheme", 3).commit();
        // A 5000 ms tone outlives the 3 s close delay, so it is still playing after the activity
        // is destroyed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity lock = controller.get();
        touch(lock.findViewById(R.id.lock));
        assertTrue(lock.player1.isPlaying());
        assertFalse(lock.player.isPlaying());
        assertEquals(R.drawable.g3, shadowOf(lock.findViewById(R.id.mylock).getBackground()).getCreatedFromResId());
        assertFalse(lock.isFinishing());
        // Moving the main looper's clock by 3 s runs the delayed close; the delay lies somewhere
        // between 0 and 3 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(lock.isFinishing());
        // Closing releases the idle players; the tone plays to its end, then is released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lock.player).getState());
        assertTrue(lock.player1.isPlaying());
        // Another 3 s takes the tone past its 5 s end (3 + 3 = 6), after which it is released as
        // well.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lock.player1).getState());

        // soundselect stays 2 from the earlier commit; only sound and theme change.
        settings.edit().putBoolean("sound", true).putInt("selecttheme", 15).commit();
        StartActivity silent = Robolectric.buildActivity(StartActivity.class).setup().get();
        touch(silent.findViewById(R.id.lock));
        assertFalse(silent.player1.isPlaying());
        assertEquals(R.drawable.g15, shadowOf(silent.findViewById(R.id.mylock).getBackground()).getCreatedFromResId());
    }

    @Test
    public void keysAndBackAreSwallowed() {
        StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
        lock.onBackPressed();
        assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(lock.isFinishing());
    }

    @Test
    public void batteryBroadcastShowsTheLevelAndThePowerImageWhilePlugged() {
        StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        ShadowLooper.idleMainLooper();
        // Level 57 over scale 100 shows "57%"; with scale 100 these numbers don't show whether the
        // text divides by scale.
        assertEquals("57%", ((TextView) lock.findViewById(R.id.tv_power)).getText().toString());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.power).getVisibility());

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 8)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("8%", ((TextView) lock.findViewById(R.id.tv_power)).getText().toString());
        // Unplugged (0) hides the image with INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.power).getVisibility());
    }

    @Test
    public void aRingingCallClosesTheLockButNotAClosedOne() {
        // Destroyed before the call, so its call-state listener has to be removed already;
        // otherwise the ringing state would finish it too.
        StartActivity closed = Robolectric.buildActivity(StartActivity.class).setup().pause().stop().destroy().get();
        StartActivity lock = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertTrue(lock.isFinishing());
        assertFalse(closed.isFinishing());
    }

    @Test
    public void splashAsksForPhoneStateAndARefusalClosesIt() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(110, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Robolectric gives no answer to the request, so the refusal is delivered by calling the
        // callback with the same code 110.
        splash.onRequestPermissionsResult(110, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No permission to read phone state.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }
}
