/*
 * Runs the lock's settings screen. It shows the background and door images chosen in the
 * "SettingPreference" store, starts or stops the lock service to match the checkbox, and opens the
 * screens for background, door, sound, online photos and the store search. Every row click first
 * calls maybeShowAd, which advances click counters kept as static fields of AdCounter and shared
 * with other screens. setupBannerAd runs only if a network is up when the screen is created.
 * onResume asks for phone state permission, and a refusal closes the screen.
 */
package com.telnevio.scrn.lock.pstr;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.nineoldandroids.view.ViewHelper;

/**
 * Serves as the checkbox's own change listener, so onCheckedChanged can save the lock switch. The
 * public theme and service methods read preferences and the image views, so they rely on onCreate
 * having set those fields first.
 */
public class Splash extends android.support.v7.a.d implements CompoundButton.OnCheckedChangeListener {
    com.google.android.gms.ads.h interstitialAd;
    CheckBox lockCheckBox;
    SharedPreferences preferences;
    FrameLayout adBar;
    e_2 adView;
    ImageView backgroundIcon;
    ImageView doorIcon;
    Handler handler;
    int counter = 0;
    ConnectivityManager connectivityManager;

    /**
     * The handler is built first because the listener created below is given it. The view is
     * centred in the frame passed in, which onCreate sets to adBar.
     */
    private void setupBannerAd(FrameLayout frameLayout) {
        // Handler() binds to the looper of the calling thread. Called from onCreate, that is the
        // main thread, so setVisibility runs on the UI thread.
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message 121 is acted on. Returning false leaves the message unconsumed by
                // the callback.
                if (msg.what == 121) {
                    Splash.this.adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        this.adView = new e_2(this);
        this.adView.setAdUnitId(this.getResources().getString(R.string.admob_banner));// Admob
        this.adView.setAdSize(d_2.g);
        // This listener gets the handler that makes adBar visible when message 121 arrives.
        adView.setAdListener(new BannerAdListener(this, handler));
        // The banner wraps its content and is centred horizontally in the bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        frameLayout.addView(adView, layoutParams);
        adView.a(
                new c_2.a().a()
		);
        System.out.println("admob called");
    }

    /**
     * Posting defers the work until after layout, when the first child has a size. Reading width
     * and height directly in onCreate would give zero. Each LayoutRipple passed here needs at
     * least one child, or getChildAt(0) returns null.
     */
    private void setupRipple(final LayoutRipple layoutRipple) {
        layoutRipple.post(new Runnable() {
            @Override
            public void run() {
                // Example: a child at x = 20 with width 200 and height 80 at y = 10 gives an
                // origin of (120, 50).
                View childView = layoutRipple.getChildAt(0);
                // The ripple starts at the centre of the first child: half its width and half its
                // height, added to the offsets from ViewHelper.
                layoutRipple.setxRippleOrigin(ViewHelper.getX(childView) + childView.getWidth() / 2);
                layoutRipple.setyRippleOrigin(childView.getHeight() / 2 + ViewHelper.getY(childView));
                layoutRipple.setRippleColor(Color.parseColor("#f5600e"));
                layoutRipple.setRippleSpeed(30);
            }
        });
    }

    /**
     * No active network gives null, so the result is false; an active network that is not
     * connected is also false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each call adds one to the shared static clickCount. A hit comes when the count equals
     * clickIntervalMax or a value newly drawn from randomInRange on this call. Counting from zero,
     * a hit therefore comes by call number clickIntervalMax at the latest. maybeShowAd also
     * increments and resets this same counter.
     */
    private void showAdmobInterstitial() {
        AdCounter.clickCount = AdCounter.clickCount + 1;
        if (AdCounter.clickCount == AdCounter.clickIntervalMax
                || AdCounter.clickCount == AdCounter.randomInRange(AdCounter.clickIntervalMin, AdCounter.clickIntervalMax)) {
            // reset
            AdCounter.clickCount = 0;

            // interstitialCount rises by one per hit here. maybeShowAd compares it with
            // interstitialLimit to decide which path later clicks take.
            AdCounter.interstitialCount += 1;
            // A fresh instance is created on each hit and replaces the one in the field.
            interstitialAd = new com.google.android.gms.ads.h(Splash.this);
            interstitialAd.a(getResources().getString(R.string.admob_intersitials));
            interstitialAd.a(new c_2.a().a()
            );
            interstitialAd.a(new InterstitialAdListener(this) {
                @Override
                public void a() {
                    super.a();
                    // This reads the field rather than a captured copy, so it acts on whichever
                    // instance the field holds when the callback runs.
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

    /**
     * A missing key reads as false, so the service is stopped. The method is called after every
     * checkbox change, so the service follows the saved value.
     */
    public void updateLockService() {
        boolean checkboxPref = preferences.getBoolean("checkboxPref", false);
        if (checkboxPref) {
            startService(new Intent(this, LockScreenService.class));
        } else {
            stopService(new Intent(this, LockScreenService.class));
        }
    }

    /**
     * Theme 1 is a user picture stored at "save_path". If decodeFile cannot read it, it returns
     * null and g1 is used instead. Themes 2 to 15 map to g2 to g15, and any other value also gives
     * g1: for example, 7 gives g7, while 0 or 16 give g1. Theme 1 sets the view's background and
     * clears its image, but the other themes set only the image, so a background set by theme 1
     * stays behind the newly chosen image.
     */
    public void applyBackgroundTheme() {
        if (preferences.getInt("selecttheme", 1) == 1) {
            Bitmap myBitmap = BitmapFactory.decodeFile(preferences.getString("save_path", null));
            if (myBitmap != null) {
                backgroundIcon.setImageDrawable(null);
                BitmapDrawable b = new BitmapDrawable(myBitmap);
                backgroundIcon.setBackgroundDrawable(b);
            } else {
                backgroundIcon.setBackgroundResource(R.drawable.g1);
            }
        } else if (preferences.getInt("selecttheme", 1) == 2) {
            backgroundIcon.setImageResource(R.drawable.g2);
        } else if (preferences.getInt("selecttheme", 1) == 3) {
            backgroundIcon.setImageResource(R.drawable.g3);
        } else if (preferences.getInt("selecttheme", 1) == 4) {
            backgroundIcon.setImageResource(R.drawable.g4);
        } else if (preferences.getInt("selecttheme", 1) == 5) {
            backgroundIcon.setImageResource(R.drawable.g5);
        } else if (preferences.getInt("selecttheme", 1) == 6) {
            backgroundIcon.setImageResource(R.drawable.g6);
        } else if (preferences.getInt("selecttheme", 1) == 7) {
            backgroundIcon.setImageResource(R.drawable.g7);
        } else if (preferences.getInt("selecttheme", 1) == 8) {
            backgroundIcon.setImageResource(R.drawable.g8);
        } else if (preferences.getInt("selecttheme", 1) == 9) {
            backgroundIcon.setImageResource(R.drawable.g9);
        } else if (preferences.getInt("selecttheme", 1) == 10) {
            backgroundIcon.setImageResource(R.drawable.g10);
        } else if (preferences.getInt("selecttheme", 1) == 11) {
            backgroundIcon.setImageResource(R.drawable.g11);
        } else if (preferences.getInt("selecttheme", 1) == 12) {
            backgroundIcon.setImageResource(R.drawable.g12);
        } else if (preferences.getInt("selecttheme", 1) == 13) {
            backgroundIcon.setImageResource(R.drawable.g13);
        } else if (preferences.getInt("selecttheme", 1) == 14) {
            backgroundIcon.setImageResource(R.drawable.g14);
        } else if (preferences.getInt("selecttheme", 1) == 15) {
            backgroundIcon.setImageResource(R.drawable.g15);
        } else {
            backgroundIcon.setImageResource(R.drawable.g1);
        }
    }

    /**
     * Values 1 to 4 pick theme1 to theme4. A missing key reads as 1, and any other value also
     * gives theme1. StartActivity reads the same key to choose its window images.
     */
    public void applyDoorTheme() {
        if (preferences.getInt("doortheme", 1) == 1) {
            doorIcon.setImageResource(R.drawable.theme1);
        } else if (preferences.getInt("doortheme", 1) == 2) {
            doorIcon.setImageResource(R.drawable.theme2);
        } else if (preferences.getInt("doortheme", 1) == 3) {
            doorIcon.setImageResource(R.drawable.theme3);
        } else if (preferences.getInt("doortheme", 1) == 4) {
            doorIcon.setImageResource(R.drawable.theme4);
        } else {
            doorIcon.setImageResource(R.drawable.theme1);
        }
    }

    /**
     * Until interstitialCount reaches interstitialLimit, each click goes to showAdmobInterstitial,
     * whose hits raise interstitialCount. Once the two are equal, clicks count toward
     * AdPresenter.show, and a hit there resets both counters so the cycle starts over. Example:
     * with a limit of 2, two hits in showAdmobInterstitial bring interstitialCount to 2; the next
     * hit here calls AdPresenter.show and sets it back to 0.
     */
    public void maybeShowAd() {
        if (AdCounter.interstitialCount == AdCounter.interstitialLimit) {
            AdCounter.clickCount = AdCounter.clickCount + 1;
            if (AdCounter.clickCount == AdCounter.clickIntervalMax
                    || AdCounter.clickCount == AdCounter.randomInRange(AdCounter.clickIntervalMin, AdCounter.clickIntervalMax)) {
                // reset
                AdCounter.clickCount = 0;

                AdCounter.interstitialCount = 0;
                AdPresenter.show(getApplicationContext());
            }
        } else {
            showAdmobInterstitial();

        }
    }

    Boolean checkboxState;
    /**
     * Holds the dialog last built by the online-photos row. Its item listener dismisses it through
     * this field.
     */
    android.support.v7.a.c dialog = null;

    @SuppressLint("NewApi")
    @Override
    public void onBackPressed() {
        // MoreApps is started after the superclass has handled the back press.
        super.onBackPressed();
        Intent intent = new Intent(this, MoreApps.class);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkBox1:
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("checkboxPref", isChecked);
                editor.commit();
                updateLockService();
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        AppTracker.init(Splash.this, "ASGodSL", "God Screen Lock (AS)");
        adBar = (FrameLayout) findViewById(R.id.adBar);
        // The network is checked only once, here. A connection that appears later adds no view
        // until the activity is created again.
        if (isNetworkConnected()) {
            setupBannerAd(adBar);
        }
        // The flag is static and is cleared before AppStarter.start, so later creations of this
        // screen skip the call unless the flag is set again.
        if (AdCounter.showLaunchAd) {
            AdCounter.showLaunchAd = false;

            AppStarter.start(getApplicationContext());
        }


        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        // This must be set before applyBackgroundTheme, applyDoorTheme and the checkbox code
        // below, because they all read it.
        preferences = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);


        backgroundIcon = (ImageView) findViewById(R.id.back_icon);
        doorIcon = (ImageView) findViewById(R.id.door_icon);
        lockCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        applyBackgroundTheme();
        applyDoorTheme();
        // set the listener
        lockCheckBox.setOnCheckedChangeListener(this);

        // The listener is already attached, so every setChecked call that flips the box runs
        // onCheckedChanged, which saves the value and starts or stops the service. With no stored
        // key, the box is first checked (default true) and then cleared (default false), leaving
        // false saved.
        checkboxState = this.preferences.getBoolean("checkboxPref", true);
        lockCheckBox.setChecked(checkboxState);
        if (!this.preferences.getBoolean("checkboxPref", false)) {
            lockCheckBox.setChecked(false);
        } else {
            lockCheckBox.setChecked(true);
        }

        LayoutRipple select_back = (LayoutRipple) findViewById(R.id.select_back);
        setupRipple(select_back);
        select_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // maybeShowAd runs before the next screen starts, so the counters advance on every
                // row click. The other rows follow the same order.
                maybeShowAd();
                Intent i = new Intent(Splash.this, Background_Activity.class);
                startActivity(i);

            }
        });

        LayoutRipple select_door = (LayoutRipple) findViewById(R.id.select_door);
        setupRipple(select_door);
        select_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeShowAd();
                Intent i = new Intent(Splash.this, Doortheme.class);
                startActivity(i);

            }
        });


        LayoutRipple select_music = (LayoutRipple) findViewById(R.id.select_music);
        setupRipple(select_music);
        select_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeShowAd();
                Intent i = new Intent(Splash.this, Soundselection.class);
                startActivity(i);

            }
        });

        LayoutRipple select_online_bg = (LayoutRipple) findViewById(R.id.select_online_bg);
        setupRipple(select_online_bg);
        select_online_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeShowAd();

                CharSequence[] singleChoiceItems = {" Ganesha ", " Krishna ", " Shiva ", " Sai ", "Jesus", "Swaminarayan",
                        "Shrinathji"};
                // A value of -1 means no item is preselected.
                int itemSelected = -1;
                android.support.v7.a.c.a builder = new android.support.v7.a.c.a(Splash.this);

                builder.a("Select The Category of Photos");
                builder.a(singleChoiceItems, itemSelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = null;
                        // The list index becomes the "pos" extra. Picking item i, from 0 to 6,
                        // starts OnlineCategoryActivity with pos = i; for example, " Shiva " is
                        // index 2.
                        switch (i) {
                            case 0:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 0);
                                startActivity(intent);
                                break;
                            case 1:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 1);
                                startActivity(intent);
                                break;
                            case 2:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 2);
                                startActivity(intent);
                                break;
                            case 3:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 3);
                                startActivity(intent);
                                break;
                            case 4:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 4);
                                startActivity(intent);
                                break;
                            case 5:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 5);
                                startActivity(intent);
                                break;
                            case 6:
                                intent = new Intent(Splash.this, OnlineCategoryActivity.class);
                                intent.putExtra("pos", 6);
                                startActivity(intent);
                                break;
                        }
                        // The field is set at dialog creation below, and items can only be picked
                        // after show, so the field holds this dialog by the time this runs.
                        dialog.dismiss();
                    }
                });
                // If building or showing the dialog throws, the stack trace is printed and no
                // dialog appears. The ad counters have already advanced by then.
                try {
                    dialog = builder.b();
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LayoutRipple select_more_apps = (LayoutRipple) findViewById(R.id.select_more_apps);
        setupRipple(select_more_apps);
        select_more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maybeShowAd();
                // If no installed app handles market: URIs, startActivity throws
                // ActivityNotFoundException, and the row does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Apps"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request codes other than 110 are ignored.
        switch (requestCode) {
            case 110: {
                // For request 110, a denied first result closes this screen after the toast; a
                // cancelled request has no result and changes nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Splash.this, "No permission to read phone state.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    @TargetApi(23)
    @Override
    protected void onResume() {
        // This runs on every resume, so the check repeats each time the screen comes back to the
        // front.
        super.onResume();
        // The lock screen listens to the call state, which needs this permission; a refusal is
        // answered in onRequestPermissionsResult.
        if (android.support.v4.app.a.a(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            android.support.v4.app.a.a(this, new String[]{"android.permission.READ_PHONE_STATE"}, 110);
        }
    }
}
