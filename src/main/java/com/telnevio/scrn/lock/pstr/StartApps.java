package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: loads the bundled more-apps list into appList and AppData, then opens the settings
 * screen (Splash) and finishes. MoreApps' "No" comes back to Splash through here.
 */
public class StartApps extends Activity {
	public static ArrayList<String> appList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (AppData.status != 0) {
			appList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.more_apps_names)));
			AppData.appLinks = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.more_apps_links)));
			AppData.appIcons = new ArrayList<Integer>();
			TypedArray icons = getResources().obtainTypedArray(R.array.more_apps_icons);
			for (int i = 0; i < icons.length(); i++) {
				AppData.appIcons.add(icons.getResourceId(i, 0));
			}
			icons.recycle();
			AppData.status = 0;
		}

		startActivity(new Intent(this, Splash.class));
		finish();
	}
}
