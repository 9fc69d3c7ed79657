/*
 * Keeps a screen-off listener alive while the service runs: onCreate registers it, onDestroy
 * removes it, and each screen-off broadcast in between launches StartActivity as a new task.
 */
package com.telnevio.scrn.lock.pstr;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * While it runs, the screen going off opens the lock screen (StartActivity) in a new task.
 */
public class LockScreenService extends Service {
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, StartActivity.class);
            // The receiver's context is not an activity, so starting one from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen-off broadcasts reach only receivers registered at runtime, so the receiver is
        // registered here rather than declared in the manifest.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
