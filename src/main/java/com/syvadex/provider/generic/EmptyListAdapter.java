/*
 * Array adapter whose row count follows the given array but whose every row is a freshly inflated
 * empty_listitem layout, ignoring the string and any recycled view.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class EmptyListAdapter extends ArrayAdapter<String> {

	private String[] items;

	private Context context;

	public EmptyListAdapter(Context context, int resource, String[] items)

	{

		super(context, resource, items);

		this.items = items;

		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null parent means the layout's root sizing attributes are not applied.
		View row = mInflater.inflate(R.layout.empty_listitem, null);

		return row;

	}

	@Override
	public int getCount() {

		return items.length;

	}

}
