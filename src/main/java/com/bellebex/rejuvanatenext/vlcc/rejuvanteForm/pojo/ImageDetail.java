/*
 * Holds one image entry with its before/after marker, direction and image name. Gson reads it from
 * JSON through the SerializedName keys, and it passes between Android components as a Parcelable.
 * The Parcel constructor reads the three strings in the same order that writeToParcel writes them,
 * and CREATOR lets Parcel and ImageStatusPojo rebuild instances.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageDetail implements Parcelable {

    @SerializedName("before_after")
    private String mBeforeAfter;

    @SerializedName("direction")
    private String mDirection;

    @SerializedName("image_name")
    private String mImageName;

    public String getBeforeAfter() {
        return mBeforeAfter;
    }

    public void setBeforeAfter(String beforeAfter) {
        mBeforeAfter = beforeAfter;
    }

    public String getDirection() {
        return mDirection;
    }

    public void setDirection(String direction) {
        mDirection = direction;
    }

    public String getImageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    /**
     * Must read in the exact order writeToParcel writes; reordering either side shifts every value
     * into the wrong field.
     */
    public ImageDetail(Parcel in) {
        mBeforeAfter = in.readString();
        mDirection = in.readString();
        mImageName = in.readString();
    }

    /**
     * Gson and callers build empty instances with this and fill the fields through setters or
     * reflection.
     */
    public ImageDetail() {

    }

    public static final Creator<ImageDetail> CREATOR = new Creator<ImageDetail>() {
        @Override
        public ImageDetail createFromParcel(Parcel in) {
            return new ImageDetail(in);
        }

        @Override
        public ImageDetail[] newArray(int size) {
            return new ImageDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBeforeAfter);
        dest.writeString(mDirection);
        dest.writeString(mImageName);
    }

    @Override
    public String toString() {
        return "ImageDetail{" +
                "mBeforeAfter='" + mBeforeAfter + '\'' +
                ", mDirection='" + mDirection + '\'' +
                ", mImageName='" + mImageName + '\'' +
                '}';
    }
}
