/*
 * Carries one clinic image transaction: app info, category, clinic, device id and time, uploader,
 * image type, ids, thumbnail, user and a list of BeforeAfterImage entries. Gson maps the
 * snake_case JSON keys onto the fields, which are spread among the accessors in the class body.
 * The Parcel form writes twelve values, with the list second and the uploader and image type just
 * after the device id, and the protected constructor reads them back in that same order. The class
 * is also Serializable, and so are both ArrayList and BeforeAfterImage.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ClinicImgTxnParcel implements Parcelable,Serializable {


    @SerializedName("app_info")
    private String mAppInfo;

    public String getmImageType() {
        return mImageType;
    }

    public void setmImageType(String mImageType) {
        this.mImageType = mImageType;
    }

    @SerializedName("image_type")
    private String mImageType;

    public String getmUploadedFrom() {
        return mUploadedFrom;
    }

    public void setmUploadedFrom(String mUploadedFrom) {
        this.mUploadedFrom = mUploadedFrom;
    }

    @SerializedName("uploaded_from")
    private String mUploadedFrom;



    /**
     * Each entry holds one before/after image path with its direction; the list stays null when
     * the JSON has no such key.
     */
    @SerializedName("before_after_images")
    private ArrayList<BeforeAfterImage> mBeforeAfterImages;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("clinic_id")
    private String mClinicId;


    /**
     * Kept as a plain string; no format is checked here.
     */
    @SerializedName("device_datetime")
    private String mDeviceDatetime;

    @SerializedName("device_id")
    private String mDeviceId;

    @SerializedName("device_image_id")
    private String mDeviceImageId;


    @SerializedName("image_id")
    private String mImageId;

    @SerializedName("thumbnail_path")
    private String mThumbnailPath;

    public String getmAppInfo() {
        return mAppInfo;
    }

    public void setmAppInfo(String mAppInfo) {
        this.mAppInfo = mAppInfo;
    }

    public ArrayList<BeforeAfterImage> getmBeforeAfterImages() {
        return mBeforeAfterImages;
    }

    public void setmBeforeAfterImages(ArrayList<BeforeAfterImage> mBeforeAfterImages) {
        this.mBeforeAfterImages = mBeforeAfterImages;
    }

    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmClinicId() {
        return mClinicId;
    }

    public void setmClinicId(String mClinicId) {
        this.mClinicId = mClinicId;
    }

    public String getmDeviceDatetime() {
        return mDeviceDatetime;
    }

    public void setmDeviceDatetime(String mDeviceDatetime) {
        this.mDeviceDatetime = mDeviceDatetime;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getmDeviceImageId() {
        return mDeviceImageId;
    }

    public void setmDeviceImageId(String mDeviceImageId) {
        this.mDeviceImageId = mDeviceImageId;
    }


    public String getmImageId() {
        return mImageId;
    }

    public void setmImageId(String mImageId) {
        this.mImageId = mImageId;
    }

    public String getmThumbnailPath() {
        return mThumbnailPath;
    }

    public void setmThumbnailPath(String mThumbnailPath) {
        this.mThumbnailPath = mThumbnailPath;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Declared after its accessors; Gson still maps it to "user_id".
     */
    @SerializedName("user_id")
    private String mUserId;

    /**
     * The read order follows writeToParcel, not the order the fields are declared in: the list
     * comes second, and the uploader and image type come right after the device id. A new field
     * must be added at the same place in both methods.
     */
    protected ClinicImgTxnParcel(Parcel in) {
        mAppInfo = in.readString();
        // Each BeforeAfterImage is rebuilt through its CREATOR from its own three strings.
        mBeforeAfterImages = in.createTypedArrayList(BeforeAfterImage.CREATOR);
        mCategory = in.readString();
        mClinicId = in.readString();
        mDeviceDatetime = in.readString();
        mDeviceId = in.readString();
        mUploadedFrom = in.readString();
        mImageType = in.readString();
        mDeviceImageId = in.readString();
        mImageId = in.readString();
        mThumbnailPath = in.readString();
        mUserId = in.readString();
    }

    public static final Creator<ClinicImgTxnParcel> CREATOR = new Creator<ClinicImgTxnParcel>() {
        @Override
        public ClinicImgTxnParcel createFromParcel(Parcel in) {
            return new ClinicImgTxnParcel(in);
        }

        @Override
        public ClinicImgTxnParcel[] newArray(int size) {
            return new ClinicImgTxnParcel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppInfo);
        // Each element writes itself through BeforeAfterImage.writeToParcel; a null list is
        // recorded so that it reads back as null.
        dest.writeTypedList(mBeforeAfterImages);
        dest.writeString(mCategory);
        dest.writeString(mClinicId);
        dest.writeString(mDeviceDatetime);
        dest.writeString(mDeviceId);
        dest.writeString(mUploadedFrom);
        dest.writeString(mImageType);
        dest.writeString(mDeviceImageId);
        dest.writeString(mImageId);
        dest.writeString(mThumbnailPath);
        dest.writeString(mUserId);
    }

    /**
     * Used by Gson and by code that fills a transaction through setters.
     */
    public ClinicImgTxnParcel() {
    }


}
