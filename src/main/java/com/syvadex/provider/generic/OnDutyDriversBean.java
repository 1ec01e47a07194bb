/*
 * Holds one on-duty driver's details as strings and makes them Parcelable so a bean can be written
 * to and rebuilt from a Parcel. All eight fields make the round trip: writeToParcel writes them in
 * declaration order, and the Parcel constructor reads them back in the same order.
 * OnDutyDriversListAdapter reads the name, availability and job count from these beans.
 */
package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

public class OnDutyDriversBean implements Parcelable{
    private String driverId,driverName,driverAvailability,driverType,distanceFromDisablement,ETATime,timeOfAvailability,jobCount;

    public OnDutyDriversBean() {
    }

    /**
     * The read order must match writeToParcel field for field. Because every entry is a string, a
     * swap would quietly put a value into the wrong field.
     */
    protected OnDutyDriversBean(Parcel in) {
        driverId = in.readString();
        driverName = in.readString();
        driverAvailability = in.readString();
        driverType = in.readString();
        distanceFromDisablement = in.readString();
        ETATime = in.readString();
        timeOfAvailability = in.readString();
        jobCount = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR, and the framework uses it to rebuild single
     * beans and arrays of them.
     */
    public static final Creator<OnDutyDriversBean> CREATOR = new Creator<OnDutyDriversBean>() {
        @Override
        public OnDutyDriversBean createFromParcel(Parcel in) {
            return new OnDutyDriversBean(in);
        }

        @Override
        public OnDutyDriversBean[] newArray(int size) {
            return new OnDutyDriversBean[size];
        }
    };

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverAvailability() {
        return driverAvailability;
    }

    public void setDriverAvailability(String driverAvailability) {
        this.driverAvailability = driverAvailability;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getDistanceFromDisablement() {
        return distanceFromDisablement;
    }

    public void setDistanceFromDisablement(String distanceFromDisablement) {
        this.distanceFromDisablement = distanceFromDisablement;
    }

    public String getETATime() {
        return ETATime;
    }

    public void setETATime(String ETATime) {
        this.ETATime = ETATime;
    }

    public String getTimeOfAvailability() {
        return timeOfAvailability;
    }

    public void setTimeOfAvailability(String timeOfAvailability) {
        this.timeOfAvailability = timeOfAvailability;
    }

    /**
     * The job count is text such as 0, 1 or 3, and the adapter compares it as a string to choose
     * its wording.
     */
    public String getJobCount() {
        return jobCount;
    }

    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeString(driverName);
        dest.writeString(driverAvailability);
        dest.writeString(driverType);
        dest.writeString(distanceFromDisablement);
        dest.writeString(ETATime);
        dest.writeString(timeOfAvailability);
        dest.writeString(jobCount);
    }
}
