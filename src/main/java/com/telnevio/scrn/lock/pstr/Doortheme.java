/*
 * Lets the user pick one of four door themes: onCreate wires each door view through selectOnClick,
 * and a tap writes its number into the "SettingPreference" file, shows a toast and closes with a
 * slide transition.
 */
package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * Shows the four doors; a tap stores its number, 1 to 4, as "doortheme" and closes.
 */
public class Doortheme extends Activity {
	SharedPreferences prefs;

	/**
	 * Binds one door view to its number; the listener reads prefs only when tapped, so onCreate
	 * must assign prefs before any tap can happen.
	 */
	private void selectOnClick(int viewId, final int doorTheme) {
		findViewById(viewId).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefsEdit = prefs.edit();
				prefsEdit.putInt("doortheme", doorTheme);
				// commit writes synchronously, so a screen opened right after finish already reads
				// the new door.
				prefsEdit.commit();
				Toast.makeText(getApplicationContext(), "Door Selected", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doortheme);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);

		selectOnClick(R.id.door1, 1);
		selectOnClick(R.id.door2, 2);
		selectOnClick(R.id.door3, 3);
		selectOnClick(R.id.door4, 4);
	}
}
