/*
 * Holds one before/after image with its direction and image path; Gson parses it from JSON, and it
 * can be passed as a Parcelable or a Serializable. It is the element type of ClinicImgTxnParcel's
 * before/after list, whose Parcel form rebuilds it through CREATOR. Its three strings are read
 * back in the order writeToParcel writes them.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeforeAfterImage implements Parcelable, Serializable {

    @SerializedName("before_after")
    private String mBeforeAfter;


    public String getmBeforeAfter() {
        return mBeforeAfter;
    }

    public void setmBeforeAfter(String mBeforeAfter) {
        this.mBeforeAfter = mBeforeAfter;
    }

    public String getmDirection() {
        return mDirection;
    }

    public void setmDirection(String mDirection) {
        this.mDirection = mDirection;
    }

    public String getmImagePath() {
        return mImagePath;
    }

    public void setmImagePath(String mImagePath) {
        this.mImagePath = mImagePath;
    }

    /**
     * Returns the same CREATOR that the Parcel calls use, for callers that want an accessor.
     */
    public static Creator<BeforeAfterImage> getCREATOR() {
        return CREATOR;
    }

    /**
     * Declared after the accessors; where a field sits in the class has no effect on Gson or on
     * Parcel order, which writeToParcel sets.
     */
    @SerializedName("direction")
    private String mDirection;

    @SerializedName("image_path")
    private String mImagePath;

    /**
     * Reads the before/after marker, the direction, then the path, matching writeToParcel.
     */
    public BeforeAfterImage(Parcel in) {
        mBeforeAfter = in.readString();
        mDirection = in.readString();
        mImagePath = in.readString();
    }

    public static final Creator<BeforeAfterImage> CREATOR = new Creator<BeforeAfterImage>() {
        @Override
        public BeforeAfterImage createFromParcel(Parcel in) {
            return new BeforeAfterImage(in);
        }

        @Override
        public BeforeAfterImage[] newArray(int size) {
            return new BeforeAfterImage[size];
        }
    };

    public BeforeAfterImage() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBeforeAfter);
        dest.writeString(mDirection);
        dest.writeString(mImagePath);
    }

}
