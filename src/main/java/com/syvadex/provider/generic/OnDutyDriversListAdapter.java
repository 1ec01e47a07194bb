/*
 * Shows on-duty drivers in a list, each row with a name, an online or offline status and a
 * job-count line. getView reuses a recycled row and the ViewHolder from its tag. Otherwise it
 * inflates driverlistrow and caches the six text views it finds. It then fills the name, status
 * and availability views from the bean at that position. The list given to the constructor backs
 * both getCount and getView.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.ArrayList;

public class OnDutyDriversListAdapter extends ArrayAdapter<OnDutyDriversBean> {

    private LayoutInflater mInflater;
    private ArrayList<OnDutyDriversBean> onDutyDriversArrayList;
    private ListView mListView;

    public OnDutyDriversListAdapter(Context context, int textViewResourceId,
                                     ArrayList<OnDutyDriversBean> arrayList,ListView mListView) {
        super(context, textViewResourceId, arrayList);

        this.mInflater = LayoutInflater.from(context);
        this.onDutyDriversArrayList = arrayList;
        this.mListView=mListView;
    }

    @Override
    public int getCount() {
        return onDutyDriversArrayList.size();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View rowview = convertView;
        try{
        if (rowview != null) {
            // The holder saved by setTag when the row was inflated avoids repeating the
            // findViewById lookups on each bind.
            holder = (ViewHolder) rowview.getTag();
        } else {
            // inflate a new view and setup the view holder for future use
            rowview = mInflater.inflate(R.layout.driverlistrow, null);

            holder = new ViewHolder();
            holder.driverName = (TextView) rowview.findViewById(R.id.driverName);
            holder.driverStatus = (TextView) rowview.findViewById(R.id.driverStatus);
            holder.availability = (TextView) rowview.findViewById(R.id.availability);
            holder.distancetilldisablement = (TextView) rowview.findViewById(R.id.distancetilldisablement);
            holder.remainingTime = (TextView) rowview.findViewById(R.id.remainingTime);
            holder.timeofavailabilty = (TextView) rowview.findViewById(R.id.timeofavailabilty);
            rowview.setTag(holder);

            rowview.setBackgroundResource(R.drawable.listselector);

        }


        holder.driverName.setText(onDutyDriversArrayList.get(position).getDriverName());
        // The name is kept to one line and cut with a trailing ellipsis, so long names do not make
        // the row taller.
        holder.driverName.setSingleLine(true);
        holder.driverName.setEllipsize(TextUtils.TruncateAt.END);
        // Online only for MOBILE_DSP_ON in any letter case; anything else shows offline in the
        // horizontalsubline colour.
        if(onDutyDriversArrayList.get(position).getDriverAvailability().equalsIgnoreCase("MOBILE_DSP_ON")){
            holder.driverStatus.setText(" (online)");
        }else{
            holder.driverStatus.setText(" (offline)");
            holder.driverStatus.setTextColor(getContext().getResources().getColor(R.color.horizontalsubline));
        }

        // The wording is chosen by comparing the job count as a string: 0 gives NOW AVAILABLE, 1
        // gives Currently On 1 Job, and 3 gives Currently On 3 Jobs. A null count throws and is
        // caught below.
        if(onDutyDriversArrayList.get(position).getJobCount().equalsIgnoreCase("0")){
            holder.availability.setText("NOW AVAILABLE");

        }else if(onDutyDriversArrayList.get(position).getJobCount().equalsIgnoreCase("1")){
            holder.availability.setText("Currently On 1 Job");

        }else{
            holder.availability.setText("Currently On "+onDutyDriversArrayList.get(position).getJobCount()+" Jobs");

        }
        }catch (Exception e){
            ClassLog.writetoFile("Exception :Class :OnDutyDriversListAdapter Method :getViewLine No:49");
            Mint.logException(e);
        }
        return rowview;
    }

    static class ViewHolder {
        TextView driverName, distancetilldisablement, availability, remainingTime, timeofavailabilty, driverStatus;
    }
}
