/*
 * Holds one off-duty driver's details as strings and makes them Parcelable. CREATOR rebuilds a
 * bean through the Parcel constructor, which must read fields in the order writeToParcel writes
 * them. Every field has a setter and getter, but the parcel carries only id, name, availability,
 * type and job count.
 */
package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

public class OffDutyDriversBean implements Parcelable {
    /**
     * Every value is a string, and the list adapter compares availability as text rather than as a
     * flag.
     */
    private String driverId,driverName,driverAvailability,driverType,distanceFromDisablement,ETATime,timeOfAvailability,jobCount;

    public static final Parcelable.Creator<OffDutyDriversBean> CREATOR
            = new Parcelable.Creator<OffDutyDriversBean>() {

        @Override
        public OffDutyDriversBean createFromParcel(Parcel in) {
            return new OffDutyDriversBean(in);
        }

        @Override
        public OffDutyDriversBean[] newArray(int size) {
            return new OffDutyDriversBean[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly. A bean rebuilt here has null distance, ETA
     * and availability time because the parcel does not hold them.
     */
    protected OffDutyDriversBean(Parcel in) {
        driverId = in.readString();
        driverName = in.readString();
        driverAvailability = in.readString();
        driverType = in.readString();
        jobCount = in.readString();
    }
    public OffDutyDriversBean(){
    }
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    /**
     * The id accessors are spelled DriverID here, unlike getDriverId in OnDutyDriversBean, so
     * callers of the two beans differ.
     */
    public void setDriverID(String driverID) {
        this.driverId = driverID;
    }
    public String getDriverID() {
        return driverId;
    }

    public String getDriverAvailability() {
        return driverAvailability;
    }

    public void setDriverAvailability(String driverAvailability) {
        this.driverAvailability = driverAvailability;
    }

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
        dest.writeString(jobCount);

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
}
