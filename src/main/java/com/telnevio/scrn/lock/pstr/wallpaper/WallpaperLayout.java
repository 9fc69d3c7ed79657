package com.telnevio.scrn.lock.pstr.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Set_wall's background, and the Picasso target of an online wallpaper: the placeholder shows while
 * it loads; the loaded bitmap becomes the background and is kept as the user image
 * ("Screen Lock/myimage.png" and "save_path"), which theme 1 and live background 16 read.
 */
public class WallpaperLayout extends LinearLayout implements Target {

	public WallpaperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		setBackgroundDrawable(placeHolderDrawable);
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screen Lock/");
		folder.mkdirs();
		File image = new File(folder, "myimage.png");
		try (OutputStream out = new FileOutputStream(image)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		SharedPreferences.Editor editor = getContext().getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).edit();
		editor.putString("save_path", image.getAbsolutePath());
		editor.commit();
	}

	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
	}
}
