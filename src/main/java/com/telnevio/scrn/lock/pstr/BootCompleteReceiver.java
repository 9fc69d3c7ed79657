package com.telnevio.scrn.lock.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("SettingPreference", 0);
    if (localSharedPreferences.getBoolean("checkboxPref", true)) {
      paramContext.startService(new Intent(paramContext, LockScreenService.class));
    }
  }
}
