/*
 * Array adapter for the navigation drawer rows, where each row shows names[position] beside the
 * icon at the same index in a fixed six-entry drawable list. getView inflates a row only when no
 * recycled view is given and caches its views in a ViewHolder tag.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NavigationMenuAdapter extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] names;
	/**
	 * Icons are matched to names by position, so names must keep the same order and have at most
	 * six entries; a seventh position would index past this array.
	 */
	int navMenuIMageList[] = { R.drawable.queue_btnstyle,
			R.drawable.history_btnstyle, R.drawable.performance_btnstyle,
			R.drawable.settings_btnstyle, R.drawable.help_btnstyle,
			R.drawable.logout_btnstyle };

	public NavigationMenuAdapter(Activity context, String[] names) {
		super(context, R.layout.navigation_menu_item, names);
		this.context = context;
		this.names = names;

	}

	static class ViewHolder {
		public ImageView image;
		public TextView text;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
		// and searched with findViewById.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.navigation_menu_item, null);
			
			// configure view holder
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView
					.findViewById(R.id.navMenuTitle);
			viewHolder.image = (ImageView) rowView
					.findViewById(R.id.navMenuIcon);
			rowView.setTag(viewHolder);
		}

		// fill data
		ViewHolder holder = (ViewHolder) rowView.getTag();

		// Both fields are set on every call so that a recycled row drops its previous icon and
		// title.
		holder.image.setImageResource(navMenuIMageList[position]);
		holder.text.setText(names[position]);

		return rowView;
	}
}
