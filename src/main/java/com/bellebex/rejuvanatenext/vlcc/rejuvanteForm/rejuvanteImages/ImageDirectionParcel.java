/*
 * Holds one image option: its before/after marker, direction, image path, last update time, image
 * id and status. It is the element type of AIQImageParcel's options list. Gson fills it from JSON,
 * and it travels as a Parcelable or a Serializable; the Parcel form writes six strings in a fixed
 * order that the Parcel constructor reads back.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageDirectionParcel implements Serializable, Parcelable {

    /**
     * Prints five of the six fields; mStatus is not included.
     */
    @Override
    public String toString() {
        return "ImageDirectionParcel{" +
                "mBeforeAfter='" + mBeforeAfter + '\'' +
                ", mDirection='" + mDirection + '\'' +
                ", mImagePath='" + mImagePath + '\'' +
                ", mLastUpdatedTime='" + mLastUpdatedTime + '\'' +
                ", imageId='" + imageId + '\'' +
                '}';
    }

    @SerializedName("before_after")
    private String mBeforeAfter;

    @SerializedName("direction")
    private String mDirection;

    @SerializedName("image_path")
    private String mImagePath;


    @SerializedName("last_updated_time")
    private String mLastUpdatedTime;


    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * It has no SerializedName, so Gson reads and writes it under the key "imageId", unlike the
     * snake_case keys of the other fields.
     */
    private String imageId;

    @SerializedName("status")
    private String mStatus;

    public ImageDirectionParcel() {

    }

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

    public String getmLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public void setmLastUpdatedTime(String mLastUpdatedTime) {
        this.mLastUpdatedTime = mLastUpdatedTime;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }


    /**
     * Reads in writeToParcel's order: before/after marker, direction, path, update time, image id,
     * status.
     */
    public ImageDirectionParcel(Parcel in) {
        mBeforeAfter = in.readString();
        mDirection = in.readString();
        mImagePath = in.readString();
        mLastUpdatedTime = in.readString();
        imageId = in.readString();
        mStatus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBeforeAfter);
        dest.writeString(mDirection);
        dest.writeString(mImagePath);
        dest.writeString(mLastUpdatedTime);
        dest.writeString(imageId);
        dest.writeString(mStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AIQImageParcel uses this to rebuild its options list from a Parcel.
     */
    public static final Creator<ImageDirectionParcel> CREATOR = new Creator<ImageDirectionParcel>() {
        @Override
        public ImageDirectionParcel createFromParcel(Parcel in) {
            return new ImageDirectionParcel(in);
        }

        @Override
        public ImageDirectionParcel[] newArray(int size) {
            return new ImageDirectionParcel[size];
        }
    };
}
