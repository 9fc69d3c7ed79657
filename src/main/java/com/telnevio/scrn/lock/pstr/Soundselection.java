/*
 * Lets the user preview five bundled tones, pick one of them, and switch a sound flag on or off,
 * storing each choice in the "SettingPreference" preferences. Each of the five select rows writes
 * its number, 1 to 5, under "soundselect", then closes the screen with a right-slide transition.
 * Each play row pauses or starts its own MediaPlayer, and onDestroy releases all five players. The
 * sound button flips the boolean "sound" key and swaps its image between the on and off drawables.
 */
package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.nineoldandroids.view.ViewHelper;

public class Soundselection extends Activity {
	/**
	 * Toggles the "sound" flag; it shows the on drawable while the stored value is false.
	 */
	ImageView soundButton;
	FrameLayout adBar;
	SharedPreferences prefs;
	/**
	 * The numbering is offset by one: play1 drives player, play2 drives player1, and so on up to
	 * play5 with player4.
	 */
	MediaPlayer player, player1, player2, player3, player4;
	/**
	 * Posting waits for layout so the child's size is known when the ripple origin is centred on
	 * it.
	 */
	private void applyRipple(final LayoutRipple rippleView)
	{
		rippleView.post(new Runnable() {
			public void run() {

				View childView = rippleView.getChildAt(0);
				rippleView.setxRippleOrigin(ViewHelper.getX(childView) + childView.getWidth()/2);
				rippleView.setyRippleOrigin(childView.getHeight()/2 + ViewHelper.getY(childView));
				
				rippleView.setRippleColor(Color.parseColor("#ee0000"));
				
				rippleView.setRippleSpeed(30);
			}
		});
		
	}

	/**
	 * Returns true only when an active network exists and is connected; it returns false when
	 * getActiveNetworkInfo gives null, as it does when there is no network.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so leaving uses the right-slide pair, which mirrors the left-slide pair
		// used on entry.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a preview still playing; create gives null for a tone it cannot open.
		for (MediaPlayer tone : new MediaPlayer[] { player, player1, player2, player3, player4 }) {
			if (tone != null)
				tone.release();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soundselection);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		
		adBar=(FrameLayout)findViewById(R.id.adBar);
		if(isNetworkConnected()){
		}
		
		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		
		soundButton=(ImageView)findViewById(R.id.soundclick);
		
		LayoutRipple playButton1=(LayoutRipple)findViewById(R.id.play1);
		LayoutRipple playButton2=(LayoutRipple)findViewById(R.id.play2);
		LayoutRipple playButton3=(LayoutRipple)findViewById(R.id.play3);
		LayoutRipple playButton4=(LayoutRipple)findViewById(R.id.play4);
		LayoutRipple playButton5=(LayoutRipple)findViewById(R.id.play5);
		// One player per tone, created once for this screen. Each play row toggles pause and
		// resume on its own player, so playback continues from where it stopped rather than
		// restarting. All five are released when the screen is destroyed.
		player=MediaPlayer.create(this, R.raw.k);
		player1=MediaPlayer.create(this, R.raw.shiv);
		player2=MediaPlayer.create(this, R.raw.ganesh);
		player3=MediaPlayer.create(this, R.raw.jayswami);
		player4=MediaPlayer.create(this, R.raw.doorlock);

		LayoutRipple itemButtons1=(LayoutRipple)findViewById(R.id.sound1);
		LayoutRipple itemButtons2=(LayoutRipple)findViewById(R.id.sound2);
		LayoutRipple itemButtons3=(LayoutRipple)findViewById(R.id.sound3);
		LayoutRipple itemButtons4=(LayoutRipple)findViewById(R.id.sound4);
		LayoutRipple itemButtons5=(LayoutRipple)findViewById(R.id.sound5);
		
		applyRipple(playButton1);
		applyRipple(playButton2);
		applyRipple(playButton3);
		applyRipple(playButton4);
		applyRipple(playButton5);
		applyRipple(itemButtons1);
		applyRipple(itemButtons2);
		applyRipple(itemButtons3);
		applyRipple(itemButtons4);
		applyRipple(itemButtons5);
		
		
		
		// A missing or false flag shows the on image, and false is written explicitly so the key
		// exists afterwards; only a stored true shows the off image.
		if(prefs.getBoolean("sound", false)==false){
			soundButton.setBackgroundResource(R.drawable.on);
			Editor prefsE = prefs.edit();
			prefsE.putBoolean("sound", false);
			prefsE.commit();
		}
		else
		{
			soundButton.setBackgroundResource(R.drawable.off);
		}


		Toast.makeText(this, "Tap to select sound", Toast.LENGTH_SHORT).show();

		soundButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The default of true is not reached once onCreate has run, because onCreate
				// writes the key whenever it is missing.
				if(prefs.getBoolean("sound", true)==true)
				{
					// Sets the image source, which is drawn over the background resource that
					// onCreate chose.
					soundButton.setImageResource(R.drawable.on);
					Editor e=prefs.edit();
					e.putBoolean("sound", false);
					e.commit();
				}
				else
				{
					soundButton.setImageResource(R.drawable.off);
					Editor e=prefs.edit();
					e.putBoolean("sound", true);
					e.commit();
				}
			}
		});

		// Each select row commits its number before finish, so the choice is stored before the
		// screen closes; the transition is set after finish so that the exit uses the right-slide
		// pair.
		itemButtons1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Editor prefsEdit = prefs.edit();
				prefsEdit.putInt("soundselect", 1);
				prefsEdit.commit();
				Toast.makeText(getApplicationContext(), "Tone Selected", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

			}
		});
		itemButtons2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefsEdit = prefs.edit();
				prefsEdit.putInt("soundselect", 2);
				prefsEdit.commit();
				Toast.makeText(getApplicationContext(), "Tone Selected", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

			}
		});
		itemButtons3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefsEdit = prefs.edit();
				prefsEdit.putInt("soundselect", 3);
				prefsEdit.commit();
				Toast.makeText(getApplicationContext(), "Tone Selected", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

			}
		});
		itemButtons4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefsEdit = prefs.edit();
				prefsEdit.putInt("soundselect", 4);
				prefsEdit.commit();
				Toast.makeText(getApplicationContext(), "Tone Selected", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

			}
		});
		itemButtons5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Editor prefsEdit = prefs.edit();
				prefsEdit.putInt("soundselect", 5);
				prefsEdit.commit();
				Toast.makeText(getApplicationContext(), "Tone Selected", Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

			}
		});


		// Pause keeps the playback position, so the next tap resumes from that point.
		playButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// isPlaying is false both before the first start and after a tone has finished;
				// calling start after a tone has finished plays it again from the beginning.
				if(player.isPlaying()){
					player.pause();
				} else
				{
					player.start();
				}
			}
		});
		playButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(player1.isPlaying()){
					player1.pause();
				} else
				{
					player1.start();
				}
			}
		});
		playButton3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(player2.isPlaying()){
					player2.pause();
				} else
				{
					player2.start();
				}
			}
		});
		playButton4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(player3.isPlaying()){
					player3.pause();
				} else
				{
					player3.start();
				}
			}
		});
		playButton5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(player4.isPlaying()){
					player4.pause();
				} else
				{
					player4.start();
				}
			}
		});

	}

}
