/*
 * Binds each job in the queue list to a row view showing the problem, vehicle, address, status,
 * time and two indicator icons. getView reuses recycled rows through a ViewHolder stored as the
 * view tag, then fills every field from the bean at that position. Because rows are recycled, each
 * visibility that one branch changes is set again in the other branch. Time text comes from the
 * signed time left: negative values are late and get a "+" prefix, and magnitudes past 120 are
 * divided by 60 and shown with one decimal. Text colours come from a run of status checks in which
 * later checks override earlier ones, and the sync icon depends on the shared static
 * Constants.jobidlist.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JobQueueListAdapter extends ArrayAdapter<JobQueueDetailsBean>
{
	private LayoutInflater mInflater;
	/**
	 * Same list handed to the superclass; getCount and getView read it directly by position.
	 */
	private ArrayList<JobQueueDetailsBean> searchArrayList;

	public JobQueueListAdapter(Context context, int page_layout,
			ArrayList<JobQueueDetailsBean> mSearchArrayList)
	{
		
		super(context, page_layout, mSearchArrayList);
		mInflater = LayoutInflater.from(context);
		this.searchArrayList = mSearchArrayList;
	}

	@Override
	public int getCount() 
	{
		// The row count comes from this list's size, so a position passed to getView indexes into
		// this same list.
		return searchArrayList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;

		// A new row is inflated and its child views looked up once; recycled rows skip the lookups
		// by reading the holder back from the tag.
		if (convertView == null) 
		{	
			convertView = mInflater.inflate(R.layout.jobqueue_row, null);

			holder = new ViewHolder();
			holder.prob = (TextView) convertView.findViewById(R.id.Prob);
			holder.carDetail = (TextView) convertView.findViewById(R.id.CarDetail);
			holder.addr1 = (TextView) convertView.findViewById(R.id.AddressLine1);
			holder.addr2 = (TextView) convertView.findViewById(R.id.AddressLine2);
			holder.time = (TextView) convertView.findViewById(R.id.Time);
			holder.status = (TextView) convertView.findViewById(R.id.Status);
			holder.etaStatus   = (TextView) convertView.findViewById(R.id.TextView07);			
			holder.imgnonars = (ImageView)convertView.findViewById(R.id.btn_nonars);			
			holder.imgsyncorupdt = (ImageView)convertView.findViewById(R.id.btn_sync);			
			
			convertView.setTag(holder);			
			// The selector background is applied only when the row is created, so it carries over
			// when the row is recycled.
			convertView.setBackgroundResource(R.drawable.listselector);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		try
		{		
		// Builds the first line as an optional service weight plus a space, then the problem text.
		// For example, weight "2" and problem "Tow" give "2 Tow", while an empty weight gives just
		// "Tow". A null problem makes concat throw, which the catch below handles.
		String problem ="";		
		
		if(!TextUtils.isEmpty(searchArrayList.get(position).getQueue_serviceWeight())){
			problem = searchArrayList.get(position).getQueue_serviceWeight().concat(" ");		
		}
		
		problem = problem.concat(searchArrayList.get(position).getProblem());
		
		holder.prob.setText(problem);
		holder.carDetail.setText(searchArrayList.get(position).getcarDetail());
		holder.addr1.setText(searchArrayList.get(position).getaddressLine1() + " "	+ searchArrayList.get(position).getaddressLine2());
		holder.addr2.setText(searchArrayList.get(position).getCity() + ", "	+ searchArrayList.get(position).getState() + " "	+ searchArrayList.get(position).getZip());
		holder.status.setText(searchArrayList.get(position).getjob_status());
		
		// The flag is compared ignoring case and checked for null first. The else branch hides the
		// icon so a recycled row does not keep the icon from its previous job.
		if(searchArrayList.get(position).getNonars_flg() != null && searchArrayList.get(position).getNonars_flg().equalsIgnoreCase("N")){
			holder.imgnonars.setVisibility(View.VISIBLE);
			holder.imgnonars.setBackgroundResource(R.drawable.non_ars);
		}
		else{
			holder.imgnonars.setVisibility(View.INVISIBLE);
		}
		
		// An update flag of "Y" takes precedence. The sync icon is shown only when the flag is not
		// "Y" and this job's id is in the shared static job id list; an empty or null list hides
		// the icon.
		if(searchArrayList.get(position).getUpdate_flg() != null && searchArrayList.get(position).getUpdate_flg().equalsIgnoreCase("Y")){
			holder.imgsyncorupdt.setVisibility(View.VISIBLE);
			holder.imgsyncorupdt.setBackgroundResource(R.drawable.updated);
		}
		else{
			if(Constants.jobidlist != null && Constants.jobidlist.size() > 0){
				if(Constants.jobidlist.contains(searchArrayList.get(position).getJobid())){
					holder.imgsyncorupdt.setVisibility(View.VISIBLE);
					holder.imgsyncorupdt.setBackgroundResource(R.drawable.sync);
				}
				else{
					holder.imgsyncorupdt.setVisibility(View.INVISIBLE);
				}
			}
			else{
				holder.imgsyncorupdt.setVisibility(View.INVISIBLE);
			}
		}		
		
		// Sets the default ETA label. Both branches set the same string resource, and the time
		// branches below may replace it.
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("onsite") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("loaded") || searchArrayList.get(position).getjob_status().equalsIgnoreCase(SpeedConstants.dropOffStatus)){
			holder.etaStatus.setText(R.string.jobQueueDet_MINETA);
		}	
		else{
			holder.etaStatus.setText(R.string.jobQueueDet_MINETA);			
		}
		
	     // These lookups return the same views as holder.status and holder.prob; they are the ones
	     // recoloured below.
	     TextView tvjbSts =(TextView) convertView.findViewById(R.id.Status);
	     TextView tvprob =(TextView) convertView.findViewById(R.id.Prob);
		
		// Late jobs have negative time left. The time text goes to the incoming-job colour, and
		// the magnitude is shown with a "+" prefix.
		if(searchArrayList.get(position).gettimeLeft() < 0) //job late
		{
			holder.time.setTextColor(convertView.getResources().getColor(R.color.incomingjob_clr));
		
			// Below -990 the time left is not used: the text is the fixed value 16.5 formatted
			// with "##.#", which gives "+16.5".
			if(searchArrayList.get(position).gettimeLeft() < -990){
				double temp = Math.abs(16.5);
				DecimalFormat myFormat = new DecimalFormat("##.#"); 		
				String formattedDecimal = myFormat.format(temp);
				holder.time.setText("+" + formattedDecimal);
				
				if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("onsite") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("loaded") || searchArrayList.get(position).getjob_status().equalsIgnoreCase(SpeedConstants.dropOffStatus))
				{
					holder.etaStatus.setText(R.string.jobQueueDet_HRSETA);						
				}
				else
				{
					holder.etaStatus.setText(R.string.jobQueueDet_HRSETA);									
				}				
			}
			else if(searchArrayList.get(position).gettimeLeft() < -120){//job late more 2 hrs
				
				double temp = Math.abs(searchArrayList.get(position).gettimeLeft()/60.0);
				DecimalFormat myFormat = new DecimalFormat("##.#"); 		
				String formattedDecimal = myFormat.format(temp);
				holder.time.setText("+" + formattedDecimal);
				
				if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("onsite") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("loaded") || searchArrayList.get(position).getjob_status().equalsIgnoreCase(SpeedConstants.dropOffStatus))
				{
					holder.etaStatus.setText(R.string.jobQueueDet_HRSETA);						
				}
				else
				{
					holder.etaStatus.setText(R.string.jobQueueDet_HRSETA);									
				}
			}
			else{	//job late less than 2 hrs			
				// From -120 through -1 the raw magnitude is shown, so -45 becomes "+45" and the
				// label stays as set above.
				holder.time.setText("+" + Math.abs(searchArrayList.get(position).gettimeLeft()));
			}
			
			tvjbSts.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
			tvprob.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
		}
		else
		{
			TextView tvTime =(TextView) convertView.findViewById(R.id.Time);
			tvTime.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
			tvjbSts.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
			tvprob.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
			
			// On-time values above 120 are divided by 60. For example, 200 gives 3.333, which
			// "##.#" formats as "3.3". The label becomes "HRS ATA" for onsite, loaded or drop-off
			// jobs and the hours ETA resource otherwise.
			if(searchArrayList.get(position).gettimeLeft() > 120){
				
				double temp = Math.abs(searchArrayList.get(position).gettimeLeft()/60.0);
				DecimalFormat myFormat = new DecimalFormat("##.#"); 		
				String formattedDecimal = myFormat.format(temp);
				holder.time.setText(""+ formattedDecimal);
				
				if( searchArrayList.get(position).getjob_status().equalsIgnoreCase("onsite") || 
						searchArrayList.get(position).getjob_status().equalsIgnoreCase("loaded") || 
						searchArrayList.get(position).getjob_status().equalsIgnoreCase(SpeedConstants.dropOffStatus))
				{
					holder.etaStatus.setText("HRS ATA");						
				}
				else
				{
					holder.etaStatus.setText(R.string.jobQueueDet_HRSETA);									
				}
						
			}
			else{
				// Values of 120 or less, including zero, are shown unformatted and with no prefix.
				holder.time.setText(""+searchArrayList.get(position).gettimeLeft());
			}
			
			// Only rows that are not late reach this check. Accepted jobs with the extend-ETA flag
			// "Y" get the ETA-update colour on the time, and other accepted jobs get the accepted
			// colour.
			if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("accepted"))
			{
				
				if(searchArrayList.get(position).getExtendeta_flg() != null && searchArrayList.get(position).getExtendeta_flg().equalsIgnoreCase("Y")){
					tvTime.setTextColor(convertView.getResources().getColor(R.color.eta_update_bgclr));
				}
				else{
					tvTime.setTextColor(convertView.getResources().getColor(R.color.accepted_clr));
				}							
			}
			else
			if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("EN ROUTE") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("APPROACHING"))
			{
				tvTime.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
			}
		}
		
		// The status colour blocks below run in order after the late and on-time branches, so they
		// override the colours set there. For example, a late onsite job's time turns from the
		// incoming-job colour to the onsite colour.
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("onsite"))
		{
			TextView tvTime =(TextView) convertView.findViewById(R.id.Time);
			tvTime.setTextColor(convertView.getResources().getColor(R.color.onsite_clr));
			tvjbSts.setTextColor(convertView.getResources().getColor(R.color.onsite_clr));
			tvprob.setTextColor(convertView.getResources().getColor(R.color.onsite_clr));
		}		
		
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("loaded"))
		{
			TextView tvTime =(TextView) convertView.findViewById(R.id.Time);
			tvTime.setTextColor(convertView.getResources().getColor(R.color.onsite_clr));
			tvjbSts.setTextColor(convertView.getResources().getColor(R.color.onsite_clr));
			tvprob.setTextColor(convertView.getResources().getColor(R.color.onsite_clr));
		}
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase(SpeedConstants.dropOffStatus))
		{
			TextView tvTime =(TextView) convertView.findViewById(R.id.Time);
			tvTime.setTextColor(convertView.getResources().getColor(R.color.dropoff_clr));
			tvjbSts.setTextColor(convertView.getResources().getColor(R.color.dropoff_clr));
			tvprob.setTextColor(convertView.getResources().getColor(R.color.dropoff_clr));
		}
		
		// Recolours only the status and problem. The time colour chosen above is kept.
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("accepted") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("CUST NEEDS HELP"))
		{
				TextView tvjbStss =(TextView) convertView.findViewById(R.id.Status);
				TextView tvprob1 =(TextView) convertView.findViewById(R.id.Prob);
				tvjbStss.setTextColor(convertView.getResources().getColor(R.color.accepted_clr));
				tvprob1.setTextColor(convertView.getResources().getColor(R.color.accepted_clr));
		}		
		
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("Driver requests call") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("Driver timeout") || searchArrayList.get(position).getjob_status().equalsIgnoreCase("Driver declined"))
		{
				TextView tvjbStss =(TextView) convertView.findViewById(R.id.Status);
				TextView tvprob1 =(TextView) convertView.findViewById(R.id.Prob);
				tvjbStss.setTextColor(convertView.getResources().getColor(R.color.redbtnClrpsd));
				tvprob1.setTextColor(convertView.getResources().getColor(R.color.redbtnClrpsd));
		}
		
		// These statuses change only the status text colour, so the problem keeps whatever colour
		// the earlier steps gave it.
		if(	searchArrayList.get(position).getjob_status().equalsIgnoreCase("GOA TIMEOUT") || 
				searchArrayList.get(position).getjob_status().equalsIgnoreCase("GOA APPROVED") ||
				searchArrayList.get(position).getjob_status().equalsIgnoreCase("GOA NOT APPROVED")|| 
				searchArrayList.get(position).getjob_status().equalsIgnoreCase("GOA REQUESTED"))
		{
				TextView tvjbStss =(TextView) convertView.findViewById(R.id.Status);				
				//dark black color
				tvjbStss.setTextColor(convertView.getResources().getColor(R.color.txt_blackcolor));	
		}
		
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase("EN ROUTE") || 
				searchArrayList.get(position).getjob_status().equalsIgnoreCase("APPROACHING"))
		{
				TextView tvjbStss =(TextView) convertView.findViewById(R.id.Status);	
				TextView tvprob1 =(TextView) convertView.findViewById(R.id.Prob);
				tvjbStss.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
				tvprob1.setTextColor(convertView.getResources().getColor(R.color.jobsts_clr));
		}				
		
	
		// Cancelled jobs hide both the time and its label. The else branch makes them visible
		// again, which a recycled row that last showed a cancelled job needs.
		if(searchArrayList.get(position).getjob_status().equalsIgnoreCase(SpeedConstants.cancelStatus))
		{
			TextView tvjbStss =(TextView) convertView.findViewById(R.id.Status);
			TextView tvprob1 =(TextView) convertView.findViewById(R.id.Prob);
			TextView tvtime =(TextView) convertView.findViewById(R.id.Time);
			TextView tvtimetxt =(TextView) convertView.findViewById(R.id.TextView07);
			tvtime.setVisibility(View.INVISIBLE);
			tvtimetxt.setVisibility(View.INVISIBLE);
			tvjbStss.setTextColor(convertView.getResources().getColor(R.color.customer_cancel_clr));
			tvprob1.setTextColor(convertView.getResources().getColor(R.color.customer_cancel_clr));
		}
		else
		{
			TextView tvtime =(TextView) convertView.findViewById(R.id.Time);
			TextView tvtimetxt =(TextView) convertView.findViewById(R.id.TextView07);
			tvtime.setVisibility(View.VISIBLE);
			tvtimetxt.setVisibility(View.VISIBLE);
		}
		}catch (Exception e) {
			// Writes a fixed message to the local log file and reports the exception itself to
			// Mint.
			ClassLog.writetoFile("Exception :Class :JobQueueListAdapter Method :getViewLine No:129");
			Mint.logException(e);
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById. The fields are filled once
	 * when the row is inflated.
	 */
	static class ViewHolder 
	{
		TextView prob;
		TextView carDetail;
		TextView addr1;
		TextView addr2;
		TextView time;
		TextView status;
		TextView etaStatus;
		ImageView imgnonars;
		ImageView imgsyncorupdt;		
	}	
}
