/*
 * Backs the online wallpaper grid: each position takes a WallpaperItem from the list given at
 * construction and loads its file from Set_wall.BASE_URL into a full-width cell with Picasso,
 * showing the launcher icon until the image arrives.
 */
package com.telnevio.scrn.lock.pstr.wallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.telnevio.scrn.lock.pstr.R;
import com.telnevio.scrn.lock.pstr.Set_wall;

import java.util.ArrayList;

/**
 * The online category's grid: each cell is that wallpaper, loaded with Picasso from the address
 * that Set_wall loads the full image from.
 */
public class WallpaperAdapter extends BaseAdapter {
	Context context;
	/**
	 * A raw list; getView casts each element to WallpaperItem, so anything else in it fails when
	 * that cell is drawn.
	 */
	ArrayList wallpapers;

	public WallpaperAdapter(Context context, ArrayList wallpapers) {
		this.context = context;
		this.wallpapers = wallpapers;
	}

	@Override
	public int getCount() {
		return wallpapers.size();
	}

	@Override
	public Object getItem(int position) {
		return wallpapers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; Picasso cancels the earlier request bound to that ImageView,
		// so a fast scroll does not leave an old image in a reused cell.
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// Cells span the column's width at a fixed 320 pixels high, and CENTER_CROP fills that box
		// without distorting the image.
		image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 320));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(context)
				.load(Set_wall.BASE_URL + ((WallpaperItem) wallpapers.get(position)).getFileName())
				.placeholder(R.mipmap.ic_launcher)
				.into(image);
		return image;
	}
}
