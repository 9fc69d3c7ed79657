/*
 * Shows the full-screen lock. Two window images chosen by "doortheme" cover the screen. Touching
 * the lock image sets the background from "selecttheme", may play one of five tones, and animates
 * the windows before the activity finishes. Each creation adds one to a counter kept in this
 * activity's own preferences, and reaching its threshold builds a new interstitialAd. While the
 * lock is up, a battery receiver updates the power views, a ringing or off-hook call finishes the
 * activity, and the back, menu, search and key handlers consume their events. onDestroy undoes the
 * registrations and releases the tones.
 */
package com.telnevio.scrn.lock.pstr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.c_2;

/**
 * onTouch is registered only on the lock image and switches on that view's id.
 */
public class StartActivity extends Activity implements View.OnTouchListener {
    /**
     * These are static and reloaded by each onCreate. onTouch starts the first one on the lock
     * image.
     */
    public static Animation animation, animation2;
    private RelativeLayout myLockLayout;
    public RelativeLayout batteryLayout;
    /**
     * Found by the same id as batteryLayout, so both fields refer to one view.
     */
    public RelativeLayout batteryLayoutCopy;
    private TextView textView;
    /**
     * Set only after registerReceiver returns, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private boolean mBatteryLevelReceiverRegistered;

    /**
     * getPreferences uses a file private to this activity class, not the "SettingPreference" file
     * that the settings screen writes.
     */
    private int readInt(String key) {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);

        // retrieve value with default value of 0, if not exist
        return preferences.getInt(key, 0);
    }

    /**
     * commit writes synchronously, so the next readInt sees the new value.
     */
    private void writeInt(String key, int value) {
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The count is stored in preferences rather than a field, so it survives restarts. Each call
     * adds one and saves it. A hit, where the count equals unlockIntervalMax or a value newly
     * drawn from randomInRange, saves 0 and builds a new interstitialAd. Example: with
     * unlockIntervalMax 3 and no draw matching, the counts go 1, 2, 3, and the third call builds
     * the object and saves 0.
     */
    private void countAndShowAd() {

        int clicks = readInt("clickedForAD");
        clicks = clicks + 1;
        writeInt("clickedForAD", clicks);

        if (clicks == AdCounter.unlockIntervalMax || clicks == AdCounter.randomInRange(AdCounter.unlockIntervalMin, AdCounter.unlockIntervalMax)) {
            // reset
            clicks = 0;
            writeInt("clickedForAD", clicks);

            interstitialAd = new com.google.android.gms.ads.h(StartActivity.this);
            interstitialAd.a(getResources().getString(R.string.admob_intersitials));
            interstitialAd.a(new c_2.a().a()
            );
            interstitialAd.a(new InterstitialAdListener(this) {
                @Override
                public void a() {
                    super.a();
                    // This reads the field, so it acts on whichever instance the field holds when
                    // a() runs.
                    if (interstitialAd.a())
                        interstitialAd.b();
                }

                @Override
                public void a(int error) {
                    super.a(error);
                }
            });
        }
    }

    com.google.android.gms.ads.h interstitialAd;
    FrameLayout adBar;

    private BatteryReceiver batteryLevelReceiver;

    /**
     * Main entry point for this class.
     */
    @SuppressLint({"WorldWriteableFiles", "CutPasteId"})
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initialize the window's characteristics
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, or the platform throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_start);


        adBar = (FrameLayout) findViewById(R.id.adBar);

        if (isNetworkConnected()) {
        }
        int clicks = readInt("clickedForAD");
        if (clicks == 0) {
            writeInt("clickedForAD", 0);
        } else {
            writeInt("clickedForAD", clicks);
        }
        // Runs on each creation of the lock screen, so every time the lock appears counts once.
        countAndShowAd();

        lock = (ImageView) findViewById(R.id.lock);
        defaultwindow = (ImageView) findViewById(R.id.window1);
        defaultwindow2 = (ImageView) findViewById(R.id.window2);

        settingsPrefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

        powerImg = (ImageView) findViewById(R.id.power);
        animation = AnimationUtils.loadAnimation(this, R.anim.animation);
        animation2 = AnimationUtils.loadAnimation(this, R.anim.animation2);
        // Each animation asks for one repeat after its first run.
        animation.setRepeatCount(1);
        animation2.setRepeatCount(1);

        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is kept in callStateListener so that onDestroy can pass the same object
        // with LISTEN_NONE.
        telephony.listen(callStateListener = new PhoneStateListener() {
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    StartActivity.this.finish();
                }
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    //Device call state: Off-hook. At least one call exists
                    //that is dialing, active, or on hold, and no calls are ringing or waiting.
                    StartActivity.this.finish();
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);

        // Door themes 1 to 4 pick matching window pairs. Any other value leaves the layout's own
        // images, whereas Splash falls back to theme1.
        if (settingsPrefs.getInt("doortheme", 1) == 1) {
            defaultwindow.setImageResource(R.drawable.th1w1);
            defaultwindow2.setImageResource(R.drawable.th1w2);
        } else if (settingsPrefs.getInt("doortheme", 1) == 2) {
            defaultwindow.setImageResource(R.drawable.th2w1);
            defaultwindow2.setImageResource(R.drawable.th2w2);
        } else if (settingsPrefs.getInt("doortheme", 1) == 3) {
            defaultwindow.setImageResource(R.drawable.th3w1);
            defaultwindow2.setImageResource(R.drawable.th3w2);
        } else if (settingsPrefs.getInt("doortheme", 1) == 4) {
            defaultwindow.setImageResource(R.drawable.th4w1);
            defaultwindow2.setImageResource(R.drawable.th4w2);
        }


        authPrefs = getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE);
        myLockLayout = (RelativeLayout) findViewById(R.id.mylock);

        // Only the lock image gets the touch listener.
        lock.setOnTouchListener(this);

        // All five tones are prepared up front so a touch can start one without delay. onDestroy
        // releases each of them.
        player = MediaPlayer.create(this, R.raw.k);
        player1 = MediaPlayer.create(this, R.raw.shiv);
        player2 = MediaPlayer.create(this, R.raw.ganesh);
        player3 = MediaPlayer.create(this, R.raw.jayswami);
        player4 = MediaPlayer.create(this, R.raw.doorlock);
        textView = (TextView) findViewById(R.id.tv_power);

        batteryLayout = (RelativeLayout) findViewById(R.id.batteryImg);
        batteryLayoutCopy = (RelativeLayout) findViewById(R.id.batteryImg);

        Typeface abcFont = Typeface.createFromAsset(getAssets(), "abc.ttf");
        Typeface verdanaFont = Typeface.createFromAsset(getAssets(),
                "VERDANA.TTF");

        textView.setTypeface(verdanaFont);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(22);

        // battery level receiver
        IntentFilter batteryLevelFilter = new IntentFilter();
        batteryLevelFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // The receiver is given the text view, battery layout and power image it updates.
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current state
        // at once.
        batteryLevelReceiver = new BatteryReceiver(this.textView, this.batteryLayout,
                powerImg);
        registerReceiver(batteryLevelReceiver, batteryLevelFilter);
        mBatteryLevelReceiverRegistered = true;
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate: the receiver, the call-state listener and the
        // five players.
        super.onDestroy();
        if (mBatteryLevelReceiverRegistered) {
            unregisterReceiver(batteryLevelReceiver);
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        for (MediaPlayer tone : new MediaPlayer[]{player, player1, player2, player3, player4}) {
            release(tone);
        }
    }

    /**
     * The unlock tone may outlast the lock screen: a player still playing is released when it
     * completes, the others at once. create gives null for a tone it cannot open.
     */
    private static void release(MediaPlayer tone) {
        if (tone == null) {
            return;
        }
        if (tone.isPlaying()) {
            tone.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            tone.release();
        }
    }

    ImageView lock, defaultwindow, defaultwindow2, powerImg;
    SharedPreferences authPrefs;
    SharedPreferences settingsPrefs;
    MediaPlayer player, player1, player2, player3, player4;
    PhoneStateListener callStateListener;

    /**
     * The empty body keeps back from closing the lock.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Every path returns true, so each key event that reaches this method is consumed, volume keys
     * included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;
        }

        return true;
    }

    @Override
    public boolean onSearchRequested() {
        // Prevent any Search button presses
        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Prevent the Menu from appearing as a result of long-pressing Menu
        return false;
    }

    /**
     * No event action is checked, so any touch event that reaches here runs the whole sequence:
     * background, tone and animations.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lock:
                // Theme 1 uses the picture at "save_path" and falls back to g2 here, where Splash
                // falls back to g1. Themes 2 to 15 give g2 to g15, and any other value leaves the
                // background unchanged; for example, 9 gives g9, while 20 changes nothing.
                if (settingsPrefs.getInt("selecttheme", 1) == 1) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(settingsPrefs.getString("save_path", null));
                    if (myBitmap != null) {
                        BitmapDrawable b = new BitmapDrawable(myBitmap);
                        myLockLayout.setBackgroundDrawable(b);
                    } else {
                        myLockLayout.setBackgroundResource(R.drawable.g2);
                    }
                } else if (settingsPrefs.getInt("selecttheme", 1) == 2) {
                    myLockLayout.setBackgroundResource(R.drawable.g2);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 3) {
                    myLockLayout.setBackgroundResource(R.drawable.g3);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 4) {
                    myLockLayout.setBackgroundResource(R.drawable.g4);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 5) {
                    myLockLayout.setBackgroundResource(R.drawable.g5);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 6) {
                    myLockLayout.setBackgroundResource(R.drawable.g6);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 7) {
                    myLockLayout.setBackgroundResource(R.drawable.g7);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 8) {
                    myLockLayout.setBackgroundResource(R.drawable.g8);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 9) {
                    myLockLayout.setBackgroundResource(R.drawable.g9);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 10) {
                    myLockLayout.setBackgroundResource(R.drawable.g10);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 11) {
                    myLockLayout.setBackgroundResource(R.drawable.g11);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 12) {
                    myLockLayout.setBackgroundResource(R.drawable.g12);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 13) {
                    myLockLayout.setBackgroundResource(R.drawable.g13);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 14) {
                    myLockLayout.setBackgroundResource(R.drawable.g14);
                } else if (settingsPrefs.getInt("selecttheme", 1) == 15) {
                    myLockLayout.setBackgroundResource(R.drawable.g15);
                }
                // Sound plays only when "sound" is false. A missing key reads as true, so the lock
                // is silent. "soundselect" 1..5 picks player to player4, and any other value plays nothing.
                if (settingsPrefs.getBoolean("sound", true) == false) {
                    if (settingsPrefs.getInt("soundselect", 1) == 1) {
                        player.start();
                    } else if (settingsPrefs.getInt("soundselect", 1) == 2) {
                        player1.start();
                    } else if (settingsPrefs.getInt("soundselect", 1) == 3) {
                        player2.start();
                    } else if (settingsPrefs.getInt("soundselect", 1) == 4) {
                        player3.start();
                    } else if (settingsPrefs.getInt("soundselect", 1) == 5) {
                        player4.start();
                    }
                }

                RotateAnimation anim = new RotateAnimation(0.0f, 60.0f,
                        Animation.ABSOLUTE, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.70f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1000);
                anim.setFillEnabled(true);
                anim.setFillAfter(true);

                // Starts on the lock image the static animation loaded in onCreate.
                lock.startAnimation(animation);

                Animation imgclick = AnimationUtils.loadAnimation(this, R.anim.imgclick);
                Animation openwindow = AnimationUtils.loadAnimation(this, R.anim.animation2);

                // Only imgclick has a listener, so the end of the first window's animation alone
                // drives the hiding and the finish.
                imgclick.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (settingsPrefs.getBoolean("sound", true) == false) {

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        lock.setVisibility(View.INVISIBLE);
                        defaultwindow.setVisibility(View.INVISIBLE);
                        // The handler binds to the main looper because onTouch runs on the UI
                        // thread, so finish is called there 500 ms after the animation ends.
                        final Handler handle = new Handler();
                        handle.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                    }

                });

                defaultwindow.startAnimation(imgclick);
                // Both window animations start on the same touch.
                defaultwindow2.startAnimation(openwindow);

                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
