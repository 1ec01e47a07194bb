/*
 * Turns a list of Status_bean items into rows of the more_item layout, each showing the item's
 * getStatusone text. getView inflates a row only when no recycled view is passed. At that point it
 * sets gravity, a normal typeface, the text size and the list selector background, and caches the
 * TextView in a ViewHolder tag. Recycled rows reuse that holder and only get new text. The size
 * follows the smallfontflg preference that SettingSync writes: 20 when true, 22 when false.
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

public class SettingListadapter extends ArrayAdapter<Status_bean> {
	static class ViewHolder {
		TextView prob;
		RadioGroup statusGroup;
		RadioButton statusRadioBtn;
	}
	private SharedPreferences applicationPreferences;
	private LayoutInflater mInflater;

	/**
	 * This is the same list handed to the superclass, and getCount and getView read from it, so
	 * the row count is its current size and an empty list gives no rows.
	 */
	private ArrayList<Status_bean> stsarraylist;

	public SettingListadapter(Context context, int textViewResourceId,
			ArrayList<Status_bean> stsarray) {
		super(context, textViewResourceId, stsarray);
		mInflater = LayoutInflater.from(context);
		this.stsarraylist = stsarray;

	}

	@Override
	public int getCount() {
		return stsarraylist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Preferences come from Constants.currentContext on every call, not from the context given
		// to the constructor.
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
					// Size is set only for newly inflated rows, so a recycled row keeps the size
					// chosen when it was made until the list is built again.
					if (applicationPreferences.getBoolean("smallfontflg", false)) {
						holder.prob.setTextSize(20.0F);
					} else if (!applicationPreferences.getBoolean("smallfontflg", false)) {
						holder.prob.setTextSize(22.0F);
					}

				view.setTag(holder);
				
				view.setBackgroundResource(R.drawable.listselector);
			}
			final Status_bean sd;
			try {
				sd = (Status_bean) stsarraylist.get(position);

	
				if (sd != null) {
					holder.prob.setText(sd.getStatusone());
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
