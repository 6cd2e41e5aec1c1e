/*
 * Holds login statistics for one user type at one clinic: the total for that type and separate
 * morning, afternoon and evening login counts, read by Gson from JSON. It is Parcelable, with all
 * six fields written and read as strings in one fixed order, so instances can pass between Android
 * components. Unlike the answer classes, it is not Serializable.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserDataAnalysisPojo implements Parcelable
{

    @SerializedName("clinic_id")
    private String mClinicId;

    @SerializedName("user_type")
    private String mUserType;

    @SerializedName("total_user_type_count")
    private String mTotalUserTypeCount;

    @SerializedName("morning_login_count")
    private String mMorningLoginCount;

    /**
     * The JSON keys for the afternoon and evening fields are "afternoon_count" and
     * "evening_count", without the word login that the field names carry.
     */
    @SerializedName("afternoon_count")
    private String mAfternoonLoginCount;

    @SerializedName("evening_count")
    private String meveningLoginCount;

    public UserDataAnalysisPojo()
    {
    }

    /**
     * Reads in exactly the order writeToParcel writes: clinic id, user type, total, morning,
     * afternoon, evening. Adding a field means adding it at the same position in both methods.
     */
    protected UserDataAnalysisPojo(Parcel in)
    {
        mClinicId = in.readString();
        mUserType = in.readString();
        mTotalUserTypeCount = in.readString();
        mMorningLoginCount = in.readString();
        mAfternoonLoginCount = in.readString();
        meveningLoginCount = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<UserDataAnalysisPojo> CREATOR = new Creator<UserDataAnalysisPojo>() {
        @Override
        public UserDataAnalysisPojo createFromParcel(Parcel in) {
            return new UserDataAnalysisPojo(in);
        }

        @Override
        public UserDataAnalysisPojo[] newArray(int size) {
            return new UserDataAnalysisPojo[size];
        }
    };

    /**
     * The accessor names keep the m prefix of the fields, as in getmClinicId, except for the
     * evening pair, which is getMeveningLoginCount.
     */
    public String getmClinicId() {
        return mClinicId;
    }

    public void setmClinicId(String mClinicId) {
        this.mClinicId = mClinicId;
    }

    public String getmUserType() {
        return mUserType;
    }

    public void setmUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    public String getmTotalUserTypeCount() {
        return mTotalUserTypeCount;
    }

    public void setmTotalUserTypeCount(String mTotalUserTypeCount) {
        this.mTotalUserTypeCount = mTotalUserTypeCount;
    }

    public String getmMorningLoginCount() {
        return mMorningLoginCount;
    }

    public void setmMorningLoginCount(String mMorningLoginCount) {
        this.mMorningLoginCount = mMorningLoginCount;
    }

    public String getmAfternoonLoginCount() {
        return mAfternoonLoginCount;
    }

    public void setmAfternoonLoginCount(String mAfternoonLoginCount) {
        this.mAfternoonLoginCount = mAfternoonLoginCount;
    }

    public String getMeveningLoginCount() {
        return meveningLoginCount;
    }

    public void setMeveningLoginCount(String meveningLoginCount) {
        this.meveningLoginCount = meveningLoginCount;
    }

    /**
     * Null strings are fine here, because writeString records null and readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mClinicId);
        dest.writeString(mUserType);
        dest.writeString(mTotalUserTypeCount);
        dest.writeString(mMorningLoginCount);
        dest.writeString(mAfternoonLoginCount);
        dest.writeString(meveningLoginCount);
    }

    @Override
    public String toString() {
        return "UserDataAnalysisPojo{" +
                "mClinicId='" + mClinicId + '\'' +
                ", mUserType='" + mUserType + '\'' +
                ", mTotalUserTypeCount='" + mTotalUserTypeCount + '\'' +
                ", mMorningLoginCount='" + mMorningLoginCount + '\'' +
                ", mAfternoonLoginCount='" + mAfternoonLoginCount + '\'' +
                ", meveningLoginCount='" + meveningLoginCount + '\'' +
                '}';
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
