/*
 * Describes one image record: category, clinic, id, type, status, uploader, thumbnail and a list
 * of ImageDirectionParcel options, each with one image path and its before/after marker and
 * direction. Gson fills the annotated fields from JSON, and isSelected holds selection state
 * alongside them. The class is both Serializable and Parcelable. Its Parcel form writes nine
 * strings and the options list in a fixed order, then the selection flag as one byte, and the
 * protected Parcel constructor reads them back in the same order.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AIQImageParcel implements Serializable,Parcelable {

    @SerializedName("category")
    private String mCategory;

    @SerializedName("clinic_id")
    private String clinicId;

    @SerializedName("image_id")
    private String mImageId;

    @SerializedName("last_updated_time")
    private String mLastUpdatedTime;

    /**
     * ImageDirectionParcel is also Serializable, so Java serialization of this object can include
     * the list.
     */
    @SerializedName("options")
    private ArrayList<ImageDirectionParcel> mOptions;

    @SerializedName("thumbnail_path")
    private String mThumbnailPath;

    @SerializedName("type")
    private String mType;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("uploaded_from")
    private String uploaded_from;

    @SerializedName("user_id")
    private String userId;

    /**
     * It has no SerializedName, so Gson uses the field name "isSelected" when it writes or parses
     * this class; it is still carried through the Parcel as the last byte.
     */
    private boolean isSelected;

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUploaded_from() {
        return uploaded_from;
    }

    public void setUploaded_from(String uploaded_from) {
        this.uploaded_from = uploaded_from;
    }

    /**
     * These accessors keep the m prefix of their fields in their names, unlike the clinic and user
     * accessors above.
     */
    public String getmCategory() {
        return mCategory;
    }

    public void setmCategory(String mCategory) {
        this.mCategory = mCategory;
    }

    public String getmImageId() {
        return mImageId;
    }

    public void setmImageId(String mImageId) {
        this.mImageId = mImageId;
    }

    public String getmLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public void setmLastUpdatedTime(String mLastUpdatedTime) {
        this.mLastUpdatedTime = mLastUpdatedTime;
    }

    public ArrayList<ImageDirectionParcel> getmOptions() {
        return mOptions;
    }

    public void setmOptions(ArrayList<ImageDirectionParcel> mOptions) {
        this.mOptions = mOptions;
    }

    public String getmThumbnailPath() {
        return mThumbnailPath;
    }

    public void setmThumbnailPath(String mThumbnailPath) {
        this.mThumbnailPath = mThumbnailPath;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCategory);
        dest.writeString(clinicId);
        dest.writeString(mImageId);
        dest.writeString(mLastUpdatedTime);
        // Each option writes its own six strings inside this list.
        dest.writeTypedList(mOptions);
        dest.writeString(mThumbnailPath);
        dest.writeString(mType);
        dest.writeString(mStatus);
        dest.writeString(uploaded_from);
        dest.writeString(userId);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<AIQImageParcel> CREATOR = new Creator<AIQImageParcel>() {
        @Override
        public AIQImageParcel createFromParcel(Parcel in) {
            return new AIQImageParcel(in);
        }

        @Override
        public AIQImageParcel[] newArray(int size) {
            return new AIQImageParcel[size];
        }
    };

    public AIQImageParcel() {
    }

    /**
     * Reachable from CREATOR, the package and subclasses; reading must follow writeToParcel's
     * order, including the last byte.
     */
    protected AIQImageParcel(Parcel in) {
        mCategory = in.readString();
        clinicId = in.readString();
        mImageId = in.readString();
        mLastUpdatedTime = in.readString();
        mOptions = in.createTypedArrayList(ImageDirectionParcel.CREATOR);
        mThumbnailPath = in.readString();
        mType = in.readString();
        mStatus = in.readString();
        uploaded_from = in.readString();
        userId = in.readString();
        isSelected = in.readByte() != 0;
    }
}
