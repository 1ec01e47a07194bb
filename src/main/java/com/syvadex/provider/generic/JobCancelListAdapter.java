/*
 * Binds each JobQueueDetailsBean in the list to a row by writing five text views. Recycled row
 * views are reused when the list passes one in. Address parts are joined with plain string
 * concatenation, so a null part shows as the text "null".
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * One row per active job on the cancel screen, inflated from the layout it is given
 * (job_newcancelitem): service, vehicle, incident address and status.
 */
public class JobCancelListAdapter extends ArrayAdapter<JobQueueDetailsBean> {
	private LayoutInflater mInflater;
	private int rowLayout;

	public JobCancelListAdapter(Context context, int page_layout, ArrayList<JobQueueDetailsBean> jobs) {
		super(context, page_layout, jobs);
		mInflater = LayoutInflater.from(context);
		this.rowLayout = page_layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when no recycled view is passed in; a reused view keeps its old
		// texts until the setters below overwrite them.
		if (convertView == null) {
			convertView = mInflater.inflate(rowLayout, parent, false);
		}
		// A failure while binding, such as a missing view id or a null item, is logged, and the
		// row is returned partly filled instead of breaking the list.
		try {
			// The second address view is city, comma, state, space, zip: city "Aville", state "XY"
			// and zip "12345" show as "Aville, XY 12345".
			JobQueueDetailsBean job = getItem(position);
			((TextView) convertView.findViewById(R.id.Prob)).setText(job.getProblem());
			((TextView) convertView.findViewById(R.id.CarDetail)).setText(job.getcarDetail());
			((TextView) convertView.findViewById(R.id.AddressLine1)).setText(job.getaddressLine1() + " " + job.getaddressLine2());
			((TextView) convertView.findViewById(R.id.AddressLine2)).setText(job.getCity() + ", " + job.getState() + " " + job.getZip());
			((TextView) convertView.findViewById(R.id.Status)).setText(job.getjob_status());
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancelListAdapter Method :getView");
			Mint.logException(e);
		}
		return convertView;
	}
}
