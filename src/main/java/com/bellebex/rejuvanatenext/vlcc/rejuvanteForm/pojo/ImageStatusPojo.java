/*
 * Describes the status of one uploaded image set: category, clinic, device, image id, type, status
 * and user, plus a list of ImageDetail entries for the individual images. Gson maps the snake_case
 * JSON keys onto the fields. The Parcelable side writes eight values in a fixed order that the
 * Parcel constructor reads back, and the nested list is rebuilt through ImageDetail.CREATOR.
 * toString includes the nested list through ImageDetail's own toString.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageStatusPojo implements Parcelable {

    @SerializedName("category")
    private String mCategory;

    @SerializedName("clinic_id")
    private String mClinicId;

    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * Each entry is an ImageDetail; if the "image_details" key is absent, this stays null after
     * Gson parsing.
     */
    @SerializedName("image_details")
    private List<ImageDetail> mImageDetails;

    @SerializedName("image_id")
    private String mImageId;

    @SerializedName("image_type")
    private String mImageType;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("user_id")
    private String mUserId;

    public String getCategory() {
        return mCategory;
    }

    public void setCategory(String category) {
        mCategory = category;
    }

    public String getClinicId() {
        return mClinicId;
    }

    public void setClinicId(String clinicId) {
        mClinicId = clinicId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public List<ImageDetail> getImageDetails() {
        return mImageDetails;
    }

    public void setImageDetails(List<ImageDetail> imageDetails) {
        mImageDetails = imageDetails;
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        mImageId = imageId;
    }

    public String getImageType() {
        return mImageType;
    }

    public void setImageType(String imageType) {
        mImageType = imageType;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Field order here mirrors writeToParcel exactly; the list sits fourth, between the device id
     * and the image id.
     */
    public ImageStatusPojo(Parcel in) {
        mCategory = in.readString();
        mClinicId = in.readString();
        mDeviceId = in.readString();
        // createTypedArrayList builds each ImageDetail through its CREATOR; a list that was
        // written as null comes back as null, not empty.
        mImageDetails = in.createTypedArrayList(ImageDetail.CREATOR);
        mImageId = in.readString();
        mImageType = in.readString();
        mStatus = in.readString();
        mUserId = in.readString();
    }

    public static final Creator<ImageStatusPojo> CREATOR = new Creator<ImageStatusPojo>() {
        @Override
        public ImageStatusPojo createFromParcel(Parcel in) {
            return new ImageStatusPojo(in);
        }

        @Override
        public ImageStatusPojo[] newArray(int size) {
            return new ImageStatusPojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategory);
        dest.writeString(mClinicId);
        dest.writeString(mDeviceId);
        // writeTypedList writes each element through ImageDetail.writeToParcel, so that class's
        // field order must stay matched too.
        dest.writeTypedList(mImageDetails);
        dest.writeString(mImageId);
        dest.writeString(mImageType);
        dest.writeString(mStatus);
        dest.writeString(mUserId);
    }

    @Override
    public String toString() {
        return "ImageStatusPojo{" +
                "mCategory='" + mCategory + '\'' +
                ", mClinicId='" + mClinicId + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mImageDetails=" + mImageDetails +
                ", mImageId='" + mImageId + '\'' +
                ", mImageType='" + mImageType + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mUserId='" + mUserId + '\'' +
                '}';
    }

    /**
     * Needed by Gson and by code that builds a status before setting its fields.
     */
    public ImageStatusPojo() {

    }


}
