/*
 * Feeds the more-apps grid: the adapter keeps the two parallel lists it was given and turns each
 * position into a square icon view, with the link list deciding how many cells there are.
 */
package com.telnevio.scrn.lock.pstr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One icon per grid cell for the more-apps list; position i is the app of links.get(i).
 */
public class AppGridAdapter extends BaseAdapter {
	Context context;
	List<String> links;
	List<Integer> icons;

	public AppGridAdapter(Context context, List<String> links, List<Integer> icons) {
		this.context = context;
		this.links = links;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		// The count comes from links alone, so icons needs at least as many entries or getView
		// fails at the first missing position.
		return links.size();
	}

	@Override
	public Object getItem(int position) {
		return links.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled cell when the grid offers one; every cell gets fixed 144 by 144 pixel
		// layout params.
		ImageView icon = convertView == null ? new ImageView(context) : (ImageView) convertView;
		icon.setLayoutParams(new AbsListView.LayoutParams(144, 144));
		icon.setImageResource(icons.get(position));
		return icon;
	}
}
