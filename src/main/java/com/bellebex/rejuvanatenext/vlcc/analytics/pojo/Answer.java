/*
 * Stores one answer option as its count, id and name, all kept as text as Gson reads them from the
 * "option_count", "option_id" and "option_name" keys. It is flattened to a Parcel as three strings
 * in a fixed order, and the Parcel constructor reads them back in that same order, which is how
 * AnalyticsDataPojo carries its answer list.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Answer implements Parcelable, Serializable {


    @Override
    public String toString() {
        return "Answer{" +
                "mOptionCount='" + mOptionCount + '\'' +
                ", mOptionId='" + mOptionId + '\'' +
                ", mOptionName='" + mOptionName + '\'' +
                '}';
    }

    /**
     * The count is held as a String, so any arithmetic on it needs the caller to parse it first.
     */
    @SerializedName("option_count")
    private String mOptionCount;
    @SerializedName("option_id")
    private String mOptionId;
    @SerializedName("option_name")
    private String mOptionName;

    public String getOptionCount() {
        return mOptionCount;
    }

    public void setOptionCount(String optionCount) {
        mOptionCount = optionCount;
    }

    public String getOptionId() {
        return mOptionId;
    }

    public void setOptionId(String optionId) {
        mOptionId = optionId;
    }

    public String getOptionName() {
        return mOptionName;
    }

    public void setOptionName(String optionName) {
        mOptionName = optionName;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mOptionCount);
        dest.writeString(this.mOptionId);
        dest.writeString(this.mOptionName);
    }

    public Answer() {
    }

    /**
     * The order must mirror writeToParcel: count, id, name. Swapping either side would put values
     * into the wrong fields.
     */
    protected Answer(Parcel in) {
        this.mOptionCount = in.readString();
        this.mOptionId = in.readString();
        this.mOptionName = in.readString();
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
