/*
 * Shows a preview of one background and lets the user either save it as the theme or open the
 * system live wallpaper picker for this app's LiveWallpaperService. onCreate turns the intent
 * extras into a background number and writes it to "live_background" in the "SettingPreference"
 * preferences as soon as the screen opens, before any button is pressed. It then paints the
 * preview: 1 decodes the file stored under "save_path", 2 to 15 use bundled drawables, 16 loads a
 * remote image through Picasso, and any other number shows g1. The first button saves the number
 * as "selecttheme"; the second starts the wallpaper picker and closes the screen.
 */
package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class Set_wall extends Activity {
	/**
	 * Prefix for the remote image used when selectedBackground is 16; imagePath is appended to it
	 * unchanged, with no encoding done here.
	 */
	public static final String BASE_URL = "http://www.wallpapers.example/God%20Live%20Wallpapers/";
	/**
	 * Background number that drives both the preview and the saved theme; it stays 0 when the
	 * intent has no extras, and 0 falls through to the final else, so the preview shows g1.
	 */
	int selectedBackground;
	SharedPreferences prefs;
	LinearLayout backgroundLayout;
	/**
	 * Set only when the "from" extra is something other than "background"; it is read only in the
	 * case where the number is 16.
	 */
	String imagePath;
	/**
	 * Posting defers the work until the row has been laid out, so the child's width and height are
	 * real; run earlier, both would be 0 and the ripple would start at the child's corner. For a
	 * child at x=20 that is 100 wide, the origin x is 70.
	 */
	private void applyRipple(final LayoutRipple rippleView)
	{
		rippleView.post(new Runnable() {
			public void run() {

				View childView = rippleView.getChildAt(0);
				rippleView.setxRippleOrigin(ViewHelper.getX(childView) + childView.getWidth()/2);
				rippleView.setyRippleOrigin(childView.getHeight()/2 + ViewHelper.getY(childView));
				
				rippleView.setRippleColor(Color.parseColor("#f50000"));
				
				rippleView.setRippleSpeed(30);
			}
		});
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super so the closing screen uses the right-slide pair, the mirror of the
		// left-slide pair set in onCreate.
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_wall);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

		Bundle extras=getIntent().getExtras();
		// Without extras nothing is set: imagePath stays null and selectedBackground stays 0.
		if(extras!=null){
			if(extras.getString("from").equals("background")){
			selectedBackground=extras.getInt("image_no");
			} else {
				imagePath=extras.getString("path");
				// 16 is the number this class uses for a remote image loaded from BASE_URL plus
				// imagePath.
				selectedBackground=16; 
			}
			
		}
		
		LayoutRipple itemButtons1=(LayoutRipple)findViewById(R.id.itemButtons1);
		final LayoutRipple itemButtons2=(LayoutRipple)findViewById(R.id.itemButtons2);
		
		prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
		backgroundLayout=(LinearLayout)findViewById(R.id.fullbackground);

		// Committed before the preview is painted, so just opening this screen changes
		// "live_background", even if the user then leaves without pressing a button; commit writes
		// synchronously.
		Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("live_background", selectedBackground);
		prefsEditor.commit();

		if(selectedBackground==1)
		{
			// A missing key gives a null path; when no bitmap is decoded, the layout keeps the
			// background set in its XML.
			String path=prefs.getString("save_path", null);

			Bitmap savedBitmap = BitmapFactory.decodeFile(path);
			if(savedBitmap!=null){
				BitmapDrawable drawable = new BitmapDrawable(savedBitmap);
				backgroundLayout.setBackgroundDrawable(drawable);
			}
		} else if(selectedBackground==2)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g2);
		}
		else if(selectedBackground==3)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g3);
		}
		else if(selectedBackground==4)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g4);
		}
		else if(selectedBackground==5)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g5);
		}
		else if(selectedBackground==6)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g6);
		}
		else if(selectedBackground==7)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g7);
		}
		else if(selectedBackground==8)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g8);
		}
		else if(selectedBackground==9)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g9);
		}
		else if(selectedBackground==10)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g10);
		}
		else if(selectedBackground==11)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g11);
		}
		else if(selectedBackground==12)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g12);
		}
		else if(selectedBackground==13)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g13);
		}
		else if(selectedBackground==14)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g14);
		} else if(selectedBackground==15)
		{
			backgroundLayout.setBackgroundResource(R.drawable.g15);
		} else if(selectedBackground==16)
		{
			// The launcher icon is shown while the image is downloading.
			Picasso.with(this)
			        .load(BASE_URL+imagePath)
			        .placeholder(R.mipmap.ic_launcher)
			        .into((Target) backgroundLayout);
			
			
			
		}
		else
			backgroundLayout.setBackgroundResource(R.drawable.g1);
		
		
		// Both rows get the same red ripple at speed 30, centred on their first child.
		applyRipple(itemButtons1);
		applyRipple(itemButtons2);
		
		
		
		// Saves the shown background as "selecttheme": numbers 1 to 15 are stored as they are, and
		// any other number, including 0 and 16, stores 1.
		itemButtons1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(selectedBackground==1){
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme",1);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show(); }
				else if(selectedBackground==2)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 2);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show(); }
				else if(selectedBackground==3)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 3);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==4)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 4);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==5)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 5);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==6)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 6);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==7)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 7);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==8)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 8);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==9)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 9);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==10)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 10);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==11)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 11);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==12)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 12);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==13)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 13);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else if(selectedBackground==14)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 14);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  } 
				else if(selectedBackground==15)
				{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 15);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }
				else{
					Editor prefsE = prefs.edit();
					prefsE.putInt("selecttheme", 1);
					prefsE.commit();
					Toast.makeText(getApplicationContext(), "Background Selected", Toast.LENGTH_SHORT).show();  }

			}
		});
		itemButtons2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// First tries to open the picker already set to this app's wallpaper service; if
				// starting that activity throws, for example because nothing handles the action,
				// it falls back to the general live wallpaper chooser.
				try {
					Intent live = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					live.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(Set_wall.this,LiveWallpaperService.class));
					startActivity(live);
				} catch (Exception e) {
					Intent in = new Intent();
					in.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(in);
				}
				// Runs on both paths, so this preview closes whether the direct picker or the
				// fallback chooser was opened.
				finish();
			}
		});
		
	}

}
