/*
 * Carries one city record (id, name, owning state id) from JSON via Gson and between Android
 * components as a Parcel. writeToParcel and the Parcel constructor form a pair: writeToParcel
 * writes three strings, and the constructor reads them back in the same order. CREATOR is what the
 * platform calls to rebuild instances or arrays when unparcelling.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CityParcel implements Parcelable {

    @SerializedName("city_id")
    private String mCityId;

    @SerializedName("city_name")
    private String mCityName;

    @SerializedName("state_id")
    private String mStateId;

    public String getCityId() {
        return mCityId;
    }

    public void setCityId(String cityId) {
        mCityId = cityId;
    }

    public String getCityName() {
        return mCityName;
    }

    public void setCityName(String cityName) {
        mCityName = cityName;
    }

    public String getStateId() {
        return mStateId;
    }

    public void setStateId(String stateId) {
        mStateId = stateId;
    }

    @Override
    public String toString() {
        // Debug-style text such as CityParcel{mCityId='5', mCityName='Pune', mStateId='2'}; null
        // fields appear as the word null.
        final StringBuffer sb = new StringBuffer("CityParcel{");
        sb.append("mCityId='").append(mCityId).append('\'');
        sb.append(", mCityName='").append(mCityName).append('\'');
        sb.append(", mStateId='").append(mStateId).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the reads in CityParcel(Parcel); adding a field means adding it at
        // the same position in both. Parcel.writeString accepts null, so unset fields survive the
        // round trip as null.
        dest.writeString(this.mCityId);
        dest.writeString(this.mCityName);
        dest.writeString(this.mStateId);
    }

    public CityParcel() {
    }

    /**
     * Reads strings positionally, so it depends on writeToParcel having written city id, name,
     * state id in that order.
     */
    protected CityParcel(Parcel in) {
        this.mCityId = in.readString();
        this.mCityName = in.readString();
        this.mStateId = in.readString();
    }

    public static final Parcelable.Creator<CityParcel> CREATOR = new Parcelable.Creator<CityParcel>() {
        @Override
        public CityParcel createFromParcel(Parcel source) {
            return new CityParcel(source);
        }

        @Override
        public CityParcel[] newArray(int size) {
            return new CityParcel[size];
        }
    };
}
