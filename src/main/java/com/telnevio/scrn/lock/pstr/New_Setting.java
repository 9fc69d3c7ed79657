/*
 * Shows a settings screen that saves two choices into the private "effect_Preference" store: the
 * flow checkbox state under "checkboxPrefs", and the chosen effect set under "snow_effect", stored
 * as the radio button's view id. For the chosen set it decodes thirteen bitmaps into public static
 * fields, so they outlive this activity for any code that reads them. onCreate first restores both
 * controls from the store and only then installs the radio listener. From then on, a new radio
 * pick is committed, read back, used to reload the frames, and the screen finishes with the
 * slide-right transition. The checkbox saves through the activity's own onCheckedChanged.
 */
package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class New_Setting extends Activity implements
		CompoundButton.OnCheckedChangeListener {
	CheckBox flowCheckBox;
	/**
	 * Static and assigned in onCreate before either listener is registered, so both the anonymous
	 * radio listener and onCheckedChanged always find it set.
	 */
	public static SharedPreferences prefs;
	/**
	 * Holds the value read in onCreate (default true); later toggles write to prefs but leave this
	 * field unchanged.
	 */
	public static Boolean checkboxChecked;
	ImageView preview;

	/**
	 * Thirteen frame slots, refilled as a whole from one of three fixed tables. Slots may repeat a
	 * drawable, and slot 13 always comes from another set: text2 for flowers, flower2 for leaves,
	 * star2 for text. The fallback branch of onCreate assigns none of them.
	 */
	public static Bitmap effectFrame1;
	public static Bitmap effectFrame2;
	public static Bitmap effectFrame3;
	public static Bitmap effectFrame4;
	public static Bitmap effectFrame5;
	public static Bitmap effectFrame6;
	public static Bitmap effectFrame7;

	public static Bitmap effectFrame8;
	public static Bitmap effectFrame9;
	public static Bitmap effectFrame10;
	public static Bitmap effectFrame11;
	public static Bitmap effectFrame12;
	public static Bitmap effectFrame13;

	RadioGroup effectGroup;
	/**
	 * onCreate maps radio0 to flowerRadio, radio1 to leafRadio and radio2 to textRadio, so the
	 * field order here differs from the id order.
	 */
	RadioButton leafRadio, flowerRadio, textRadio;

	@Override
	public void onBackPressed() {
		// The slide-right pair here mirrors the slide-left pair played on entry in onCreate.
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_setting);
		// Called right after setContentView so the entry animation replaces the default transition
		// into this screen.
		overridePendingTransition(R.anim.trans_left_in,
				R.anim.trans_left_out);
		flowCheckBox = (CheckBox) findViewById(R.id.check_flow);
		preview = (ImageView) findViewById(R.id.imageView1);
		effectGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		flowerRadio = (RadioButton) findViewById(R.id.radio0);
		leafRadio = (RadioButton) findViewById(R.id.radio1);
		textRadio = (RadioButton) findViewById(R.id.radio2);

		// Both handlers write to this same store, using only the keys "checkboxPrefs" and
		// "snow_effect".
		prefs = getSharedPreferences("effect_Preference",
				Context.MODE_PRIVATE);
		// Registered before the setChecked calls below, so any state change they cause also runs
		// onCheckedChanged and writes the value back to prefs.
		flowCheckBox.setOnCheckedChangeListener(this);
		// Defaults to true, so on a first run the box starts checked.
		checkboxChecked = prefs.getBoolean("checkboxPrefs", true);
		flowCheckBox.setChecked(checkboxChecked);

		// The box shows the stored "checkboxPrefs" value. When nothing is stored, the setChecked
		// just above has stored true, so it ends up checked.
		if (prefs.getBoolean("checkboxPrefs", false) == false) {
			flowCheckBox.setChecked(false);
		} else
			flowCheckBox.setChecked(true);

		// The stored value is compared with the three button ids in turn. A missing key reads as
		// 0, and 0 or any other unmatched value goes to the final else.
		if (prefs.getInt("snow_effect",0)==R.id.radio0) {
			flowerRadio.setChecked(true);

			effectFrame1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower1);
			effectFrame2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower2);
			effectFrame3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower3);
			effectFrame4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower4);
			effectFrame5 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower5);
			effectFrame6 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower6);
			effectFrame7 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower7);
			effectFrame8 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower8);
			effectFrame9 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower9);
			effectFrame10 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower10);
			effectFrame11 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower1);
			effectFrame12 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower2);
			effectFrame13 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text2);

		} else if (prefs.getInt("snow_effect",0)==R.id.radio1) {
			// Leaf table: slots 1 to 6 are leaf1 to leaf6, and slots 7 to 12 reuse them in the
			// order leaf3, leaf2, leaf5, leaf1, leaf5, leaf6.
			leafRadio.setChecked(true);

			effectFrame1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf1);
			effectFrame2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf2);
			effectFrame3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf3);
			effectFrame4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf4);
			effectFrame5 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf5);
			effectFrame6 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf6);
			effectFrame7 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf3);
			effectFrame8 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf2);
			effectFrame9 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf5);
			effectFrame10 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf1);
			effectFrame11 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf5);
			effectFrame12 = BitmapFactory.decodeResource(getResources(),
					R.drawable.leaf6);
			effectFrame13 = BitmapFactory.decodeResource(getResources(),
					R.drawable.flower2);

		} else if (prefs.getInt("snow_effect",0)==R.id.radio2) {
			// Text table: text1 to text6 with text1 to text5 repeated, and star2 in slot 13.
			textRadio.setChecked(true);

			effectFrame1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text1);
			effectFrame2 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text2);
			effectFrame3 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text1);
			effectFrame4 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text3);
			effectFrame5 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text4);
			effectFrame6 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text5);
			effectFrame7 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text6);
			effectFrame8 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text1);
			effectFrame9 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text2);
			effectFrame10 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text3);
			effectFrame11 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text4);
			effectFrame12 = BitmapFactory.decodeResource(getResources(),
					R.drawable.text5);
			effectFrame13 = BitmapFactory.decodeResource(getResources(),
					R.drawable.star2);

		} else {
			// With no usable stored choice, only the flower button is shown selected. No frames
			// are decoded and nothing is saved until the user picks a button.
			flowerRadio.setChecked(true);
		}

		// Installed only after the stored choice is restored above, so those setChecked calls do
		// not save, reload and finish the screen; every later pick does.
		effectGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio0:
							// After commit the value is read back. When it equals the id just
							// written, the frames are reloaded and the screen closes; otherwise
							// the choice is only saved and the screen stays open.
							SharedPreferences.Editor preferenceEditor0 = prefs
									.edit();
							preferenceEditor0.putInt("snow_effect",
									R.id.radio0);
							preferenceEditor0.commit();

							if (prefs.getInt("snow_effect",0)==R.id.radio0) {

								effectFrame1 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower1);
								effectFrame2 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower2);
								effectFrame3 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower3);
								effectFrame4 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower4);
								effectFrame5 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower5);
								effectFrame6 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower6);
								effectFrame7 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower7);
								effectFrame8 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower8);
								effectFrame9 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower9);
								effectFrame10 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower10);
								effectFrame11 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower1);
								effectFrame12 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower2);
								effectFrame13 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text2);

								// Runs after all thirteen decodes, so every slot already holds the
								// new set when the screen closes. The transition that follows
								// replaces the default close animation.
								finish();
								overridePendingTransition(
										R.anim.trans_right_in,
										R.anim.trans_right_out);
							}

							break;

						// Same save, read-back and reload steps as radio0, using the leaf table.
						case R.id.radio1:
							SharedPreferences.Editor preferenceEditor1 = prefs
									.edit();
							preferenceEditor1.putInt("snow_effect",
									R.id.radio1);
							preferenceEditor1.commit();

							if (prefs.getInt("snow_effect",0)==R.id.radio1) {

								effectFrame1 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf1);
								effectFrame2 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf2);
								effectFrame3 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf3);
								effectFrame4 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf4);
								effectFrame5 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf5);
								effectFrame6 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf6);
								effectFrame7 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf3);
								effectFrame8 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf2);
								effectFrame9 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf5);
								effectFrame10 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf1);
								effectFrame11 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf5);
								effectFrame12 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.leaf6);
								effectFrame13 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.flower2);

								finish();
								overridePendingTransition(
										R.anim.trans_right_in,
										R.anim.trans_right_out);
							}

							break;

						// Same steps again, using the text table.
						case R.id.radio2:
							SharedPreferences.Editor preferenceEditor2 = prefs
									.edit();
							preferenceEditor2.putInt("snow_effect",
									R.id.radio2);
							preferenceEditor2.commit();

							if (prefs.getInt("snow_effect",0)==R.id.radio2) {

								effectFrame1 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text1);
								effectFrame2 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text2);
								effectFrame3 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text1);
								effectFrame4 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text3);
								effectFrame5 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text4);
								effectFrame6 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text5);
								effectFrame7 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text6);
								effectFrame8 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text1);
								effectFrame9 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text2);
								effectFrame10 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text3);
								effectFrame11 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text4);
								effectFrame12 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.text5);
								effectFrame13 = BitmapFactory
										.decodeResource(getResources(),
												R.drawable.star2);

								finish();
								overridePendingTransition(
										R.anim.trans_right_in,
										R.anim.trans_right_out);
							}

							break;

						default:
							// Any other id, such as -1 when the group is cleared, saves radio1
							// (the leaf choice) without decoding frames or closing the screen.
							SharedPreferences.Editor preferenceEditor = prefs
									.edit();
							preferenceEditor.putInt("snow_effect",
									R.id.radio1);
							preferenceEditor.commit();

							break;
						}

					}
				});
	}

	/**
	 * Receives the box's changes, including those caused by the setChecked calls in onCreate, so
	 * restoring the box also rewrites "checkboxPrefs".
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		switch (buttonView.getId()) {
		// Writes happen only for this screen's box, R.id.check_flow. Events from any other view are
		// ignored.
		case R.id.check_flow:
			SharedPreferences.Editor preferenceEditor = prefs.edit();
			preferenceEditor.putBoolean("checkboxPrefs", isChecked);
			// commit writes synchronously on the UI thread, once for each toggle.
			preferenceEditor.commit();

			break;
		default:
			// Do nothing
			break;
		}
	}

}
