/*
 * Shows off-duty drivers in a list, one row per bean with the driver's name and an online or
 * offline label. getView reuses a recycled row when the ListView supplies one and takes its text
 * views from the ViewHolder stored in the row's tag. Otherwise it inflates a new row and attaches
 * a holder to it. The list given to the constructor is the one that getCount and getView read, so
 * changes to it appear once the adapter is notified.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.ArrayList;

public class OffDutyDriversListAdapter extends ArrayAdapter<OffDutyDriversBean> {
    private LayoutInflater mInflater;
    private ArrayList<OffDutyDriversBean> offDutyDriversArrayList;
    private ListView mListView;

    public OffDutyDriversListAdapter(Context context, int textViewResourceId,
                                     ArrayList<OffDutyDriversBean> arrayList,ListView mListView) {
        super(context, textViewResourceId, arrayList);

        this.mInflater = LayoutInflater.from(context);
        this.offDutyDriversArrayList = arrayList;
        this.mListView=mListView;
    }

    @Override
    public int getCount() {
        // The count comes from the list held here, which is the same list passed to the
        // ArrayAdapter superclass.
        return offDutyDriversArrayList.size();
    }


    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        ViewHolder holder = null;
        View rowview = convertView;
        try{
        if (rowview != null) {
            // A recycled row carries a holder because each new row gets one through setTag before
            // it is returned.
            holder = (ViewHolder) rowview.getTag();
        } else {
            // inflate a new view and setup the view holder for future use
            rowview = mInflater.inflate(R.layout.driverlistrowforoffduty, null);

            holder = new ViewHolder();
            holder.driverName = (TextView) rowview.findViewById(R.id.driverName);
            holder.driverStatus = (TextView) rowview.findViewById(R.id.driverStatus);

            rowview.setTag(holder);

            rowview.setBackgroundResource(R.drawable.listselector);

        }


        holder.driverName.setText(offDutyDriversArrayList.get(position).getDriverName());
        // MOBILE_DSP_ON in any letter case counts as online. Any other value shows offline in the
        // horizontalsubline colour. A null availability throws here, and the catch returns the row
        // with only the name set.
        if(offDutyDriversArrayList.get(position).getDriverAvailability().equalsIgnoreCase("MOBILE_DSP_ON")){
            holder.driverStatus.setText(" (online)");
        }else{
            holder.driverStatus.setText(" (offline)");
            holder.driverStatus.setTextColor(getContext().getResources().getColor(R.color.horizontalsubline));
        }
      }catch (Exception e){
            ClassLog.writetoFile("Exception :Class :OffDutyDriversListAdapter Method :getViewLine No:43");
            Mint.logException(e);
        }
        return rowview;
    }

    static class ViewHolder {
        TextView driverName,driverStatus;
    }
}
