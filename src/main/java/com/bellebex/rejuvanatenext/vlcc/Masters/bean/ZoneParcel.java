/*
 * Holds a zone id and name, filled by Gson and passed between components as a Parcel. The two
 * public fields can be set directly or through the setters, which act on the same values.
 * writeToParcel and the Parcel constructor keep the order id then name.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZoneParcel implements Parcelable {


    @SerializedName("zone_id")
    public String zone_id;

    @SerializedName("zone_name")
    public String zone_name;

    @Override
    public String toString() {

        // Returns only the name for display in item lists; a null name gives "" instead of "null".
        return (zone_name==null)?"":zone_name;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    public void setZone_name(String zone_name) {
        this.zone_name = zone_name;
    }





    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back positionally, so the order here and there must
        // stay identical.
        dest.writeString(this.zone_id);
        dest.writeString(this.zone_name);
    }

    public ZoneParcel() {
    }

    protected ZoneParcel(Parcel in) {
        this.zone_id = in.readString();
        this.zone_name = in.readString();
    }

    public static final Creator<ZoneParcel> CREATOR = new Creator<ZoneParcel>() {
        @Override
        public ZoneParcel createFromParcel(Parcel source) {
            return new ZoneParcel(source);
        }

        @Override
        public ZoneParcel[] newArray(int size) {
            return new ZoneParcel[size];
        }
    };
}
