/*
 * Builds list rows for Font_bean items, showing each item's getFont text in the status TextView of
 * the more_item layout. A row is inflated only when no recycled view is given, and its TextView is
 * cached in a ViewHolder tag. Text size is fixed at inflation from the smallfontflg preference: 20
 * when true, 22 when false. Preferences are read from Constants.currentContext on each getView
 * call.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.ArrayList;

public class SettingfontListadapter extends ArrayAdapter<Font_bean> {
	static class ViewHolder {
		TextView prob;
		RadioGroup fontGroup;
		RadioButton fontRadioBtn;
	}

	private SharedPreferences applicationPreferences;
	private LayoutInflater mInflater;

	/**
	 * Backing list shared with the superclass; getCount returns its size, so an empty list gives
	 * no rows.
	 */
	private ArrayList<Font_bean> fntarraylist;
	public SettingfontListadapter(Context context, int textViewResourceId,
			ArrayList<Font_bean> fntarray) {
		super(context, textViewResourceId, fntarray);

		mInflater = LayoutInflater.from(context);
		this.fntarraylist = fntarray;

		
	}

	@Override
	public int getCount() {
		return fntarraylist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		applicationPreferences = Constants.currentContext
				.getSharedPreferences(Constants.APPSTORAGE,0);
		View view = convertView;
		ViewHolder holder;
		try {
			if (view != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				view = mInflater.inflate(R.layout.more_item, null);
				holder = new ViewHolder();
				holder.prob=(TextView) view
						.findViewById(R.id.status);
				holder.prob.setGravity(Gravity.CENTER_VERTICAL);
				Typeface typeface = null;
				int typefaceValue = Typeface.NORMAL;
				holder.prob.setTypeface(typeface, typefaceValue);
					// Only fresh rows get a size; recycled rows keep theirs until the list is
					// rebuilt, as after SettingSync starts the screen again.
					if (applicationPreferences.getBoolean("smallfontflg", false)) {
						holder.prob.setTextSize(20.0F);
					} else if (!applicationPreferences.getBoolean("smallfontflg", false)) {
						holder.prob.setTextSize(22.0F);
					}

				view.setTag(holder);
				
				view.setBackgroundResource(R.drawable.listselector);
			}
			final Font_bean sd;
			try {
				// A bad position or cast is caught below and logged to file and Mint, and the row
				// is returned without new text.
				sd = (Font_bean) fntarraylist.get(position);

	
				if (sd != null) {
					holder.prob.setText(sd.getFont());
				}

			} catch (Exception e) {

				 
				ClassLog.writetoFile("Exception :Class :JobCancel Method :getViewLine No:78");
				Mint.logException(e);
			}

		} catch (Exception e) {

			 
			ClassLog.writetoFile("Exception :Class :JobCancel Method :getViewLine No:78");
			Mint.logException(e);
		}
		return view;
	}
}
