/*
 * Holds one media category (id, name, type, status) that Gson fills from JSON and Android passes
 * between components as a Parcelable. The Parcel constructor reads the four strings back in the
 * order writeToParcel writes them. toString returns only the category name, so printing the object
 * shows just that name.
 */
package com.bellebex.rejuvanatenext.vlcc.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MediaCategoryMaster implements Parcelable {

    @SerializedName("category_id")
    private String mCategoryId;

    @SerializedName("category_name")
    private String mCategoryName;

    @SerializedName("category_type")
    private String mCategoryType;

    @SerializedName("status")
    private String mStatus;


    /**
     * Reads id, name, type and status in that order, which must stay equal to the order in
     * writeToParcel.
     */
    public MediaCategoryMaster(Parcel parcel) {
        this.mCategoryId = parcel.readString();
        this.mCategoryName = parcel.readString();
        this.mCategoryType = parcel.readString();
        this.mStatus = parcel.readString();

    }

    public MediaCategoryMaster() {
    }

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    /**
     * Because toString writes back to the field, a null name becomes "" afterwards, and later
     * calls to getmCategoryName or writeToParcel see "" instead of null.
     */
    @Override
    public String toString() {
        // a missing name is replaced by an empty one and kept
        if (mCategoryName == null) {
            mCategoryName = "";
        }
        return mCategoryName;
    }

    public void setmCategoryName(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public String getmCategoryType() {
        return mCategoryType;
    }

    public void setmCategoryType(String mCategoryType) {
        this.mCategoryType = mCategoryType;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * The framework finds this field by the name CREATOR and uses it to rebuild categories from a
     * Parcel.
     */
    public static final Creator<MediaCategoryMaster> CREATOR = new Creator<MediaCategoryMaster>() {
        @Override
        public MediaCategoryMaster createFromParcel(Parcel in) {
            return new MediaCategoryMaster(in);
        }

        @Override
        public MediaCategoryMaster[] newArray(int size) {
            return new MediaCategoryMaster[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(mCategoryId);
        out.writeString(mCategoryName);
        out.writeString(mCategoryType);
        out.writeString(mStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
