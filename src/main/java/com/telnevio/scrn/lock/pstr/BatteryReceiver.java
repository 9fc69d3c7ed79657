/*
 * Keeps a battery indicator current from battery broadcasts: each one recomputes the percentage
 * text, makes the battery layout visible and toggles the power image by the plug state, working on
 * the three views handed in by whoever registers it.
 */
package com.telnevio.scrn.lock.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the battery level as "NN%" and the power image only while the device is plugged in.
 */
public class BatteryReceiver extends BroadcastReceiver {
    TextView levelText;
    RelativeLayout batteryLayout;
    ImageView powerImage;

    public BatteryReceiver(TextView levelText, RelativeLayout batteryLayout, ImageView powerImage) {
        this.levelText = levelText;
        this.batteryLayout = batteryLayout;
        this.powerImage = powerImage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // The level becomes a percentage with integer division, so level 37 of scale 50 gives 74%,
        // and 2 of 3 gives 66%; a missing scale falls back to 100.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        levelText.setText(level * 100 / scale + "%");
        batteryLayout.setVisibility(View.VISIBLE);
        // EXTRA_PLUGGED is 0 on battery and nonzero for any power source, so the image shows for
        // every kind of charger.
        if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            powerImage.setVisibility(View.VISIBLE);
        } else {
            powerImage.setVisibility(View.INVISIBLE);
        }
    }
}
