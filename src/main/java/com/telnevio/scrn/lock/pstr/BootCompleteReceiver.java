/*
 * Starts LockScreenService on each broadcast it receives, unless "checkboxPref" in
 * "SettingPreference" is false; a missing value counts as enabled.
 */
package com.telnevio.scrn.lock.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    SharedPreferences preferences = context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
    if (preferences.getBoolean("checkboxPref", true)) {
      context.startService(new Intent(context, LockScreenService.class));
    }
  }
}
