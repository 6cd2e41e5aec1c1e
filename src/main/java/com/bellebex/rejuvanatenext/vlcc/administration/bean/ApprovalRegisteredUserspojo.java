/*
 * Holds one registered user's record, parsed from JSON and passed between screens. Gson fills the
 * private fields from the keys named in the SerializedName annotations, and the getters and
 * setters expose each field. Parcelable support lets the record travel inside an Intent extra, as
 * the detail screen's "pojo" extra does. writeToParcel and the Parcel constructor must handle the
 * same 26 strings in the same order, because a Parcel carries values without names.
 */
package com.bellebex.rejuvanatenext.vlcc.administration.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApprovalRegisteredUserspojo implements Parcelable {

    /**
     * Each annotation names the JSON key Gson reads into the field below it, so a field can be
     * renamed freely, but the key string must match the JSON exactly.
     */
    @SerializedName("sno")
    private String mSno;
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("name")
    private String mName;
    @SerializedName("device_id")
    private String mDeviceId;
    /**
     * mOtp travels through the Parcel like every other field; only toString hides it.
     */
    @SerializedName("otp")
    private String mOtp;
    /**
     * Ids and display names come in pairs for state, city and area; the detail screen shows only
     * the names.
     */
    @SerializedName("state_id")
    private String mStateId;
    @SerializedName("city_id")
    private String mCityId;
    @SerializedName("area_id")
    private String mAreaId;
    @SerializedName("clinic_id")
    private String mClinicId;
    @SerializedName("clinic_name")
    private String mClinicName;
    @SerializedName("user_type")
    private String mUserType;
    @SerializedName("designation")
    private String mDesignation;
    @SerializedName("link_id")
    private String mLinkId;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("date_of_birth")
    private String mDateofBirth;
    @SerializedName("qualification")
    private String mQualification;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("mobile_no")
    private String mMobileNo;
    @SerializedName("inserted_by")
    private String mInsertedBy;
    /**
     * The raw string that both the list adapter and the detail screen pass through Util's two date
     * conversions.
     */
    @SerializedName("inserted_time")
    private String mInsertedTime;
    @SerializedName("app_info")
    private String mAppInfo;
    @SerializedName("city_name")
    private String mCityName;
    /**
     * mApprovalStatus and mStatus are separate fields; the detail screen takes its header status
     * from the Intent's "status" extra, not from either of them.
     */
    @SerializedName("approval_status")
    private String mApprovalStatus;
    @SerializedName("area_name")
    private String mAreaName;
    @SerializedName("state_name")
    private String mStateName;
    @SerializedName("status")
    private String mStatus;


    /**
     * Builds an empty record to be filled with setters; Gson also uses a no-argument constructor
     * when one is present.
     */
    public ApprovalRegisteredUserspojo() {

    }

    /**
     * Reads the 26 strings back in exactly the order writeToParcel wrote them, name first and
     * state name last. A new field must be added at the same place in both methods, or every later
     * field shifts by one. For example, adding a read after mName alone would put the mobile
     * number into the new field and the clinic name into mMobileNo. readString returns null for a
     * null that was written, so missing values stay null after the trip.
     */
    protected ApprovalRegisteredUserspojo(Parcel in) {
        mName = in.readString();
        mMobileNo = in.readString();
        mClinicName = in.readString();
        mSno = in.readString();
        mOtp = in.readString();
        mEmail = in.readString();
        mDeviceId = in.readString();
        mUserId = in.readString();
        mLinkId = in.readString();
        mApprovalStatus = in.readString();
        mStatus = in.readString();
        mClinicId = in.readString();
        mStateId = in.readString();
        mAreaId = in.readString();
        mCityId = in.readString();
        mUserType = in.readString();
        mDesignation = in.readString();
        mGender = in.readString();
        mDateofBirth = in.readString();
        mQualification = in.readString();
        mInsertedBy = in.readString();
        mInsertedTime = in.readString();
        mAppInfo=in.readString();
        mCityName = in.readString();
        mAreaName = in.readString();
        mStateName = in.readString();



    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mMobileNo);
        dest.writeString(mClinicName);
        dest.writeString(mSno);
        dest.writeString(mOtp);
        dest.writeString(mEmail);
        dest.writeString(mDeviceId);
        dest.writeString(mUserId);
        dest.writeString(mLinkId);
        dest.writeString(mApprovalStatus);
        dest.writeString(mStatus);
        dest.writeString(mClinicId);
        dest.writeString(mStateId);
        dest.writeString(mAreaId);
        dest.writeString(mCityId);
        dest.writeString(mUserType);
        dest.writeString(mDesignation);
        dest.writeString(mGender);
        dest.writeString(mDateofBirth);
        dest.writeString(mQualification);
        dest.writeString(mInsertedBy);
        dest.writeString(mInsertedTime);
        dest.writeString(mAppInfo);
        dest.writeString(mCityName);
        dest.writeString(mAreaName);
        dest.writeString(mStateName);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds the object, e.g. in
     * getParcelableExtra; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ApprovalRegisteredUserspojo> CREATOR = new Creator<ApprovalRegisteredUserspojo>() {
        @Override
        public ApprovalRegisteredUserspojo createFromParcel(Parcel in) {
            return new ApprovalRegisteredUserspojo(in);
        }

        @Override
        public ApprovalRegisteredUserspojo[] newArray(int size) {
            return new ApprovalRegisteredUserspojo[size];
        }
    };

    /**
     * The getters and setters below do no checking or conversion; a key missing from the JSON
     * leaves its field null, and the getter returns that null, which the detail screen turns into
     * empty text.
     */
    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmMobileNo() {
        return mMobileNo;
    }

    public void setmMobileNo(String mMobileNo) {
        this.mMobileNo = mMobileNo;
    }

    public String getmClinicName() {
        return mClinicName;
    }

    public void setmClinicName(String mClinicName) {
        this.mClinicName = mClinicName;
    }

    public String getmSno() {
        return mSno;
    }

    public void setmSno(String mSno) {
        this.mSno = mSno;
    }

    public String getmOtp() {
        return mOtp;
    }

    public void setmOtp(String mOtp) {
        this.mOtp = mOtp;
    }

    public String getmEmail() {
        return mEmail;
    }

    public void setmEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmLinkId() {
        return mLinkId;
    }

    public void setmLinkId(String mLinkId) {
        this.mLinkId = mLinkId;
    }

    public String getmApprovalStatus() {
        return mApprovalStatus;
    }

    public void setmApprovalStatus(String mApprovalStatus) {
        this.mApprovalStatus = mApprovalStatus;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public String getmClinicId() {
        return mClinicId;
    }

    public void setmClinicId(String mClinicId) {
        this.mClinicId = mClinicId;
    }

    public String getmStateId() {
        return mStateId;
    }

    public void setmStateId(String mStateId) {
        this.mStateId = mStateId;
    }

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String mAreaId) {
        this.mAreaId = mAreaId;
    }

    public String getmCityId() {
        return mCityId;
    }

    public void setmCityId(String mCityId) {
        this.mCityId = mCityId;
    }

    public String getmUserType() {
        return mUserType;
    }

    public void setmUserType(String mUserType) {
        this.mUserType = mUserType;
    }

    public String getmDesignation() {
        return mDesignation;
    }

    public void setmDesignation(String mDesignation) {
        this.mDesignation = mDesignation;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    public String getmDateofBirth() {
        return mDateofBirth;
    }

    public void setmDateofBirth(String mDateofBirth) {
        this.mDateofBirth = mDateofBirth;
    }

    public String getmQualification() {
        return mQualification;
    }

    public void setmQualification(String mQualification) {
        this.mQualification = mQualification;
    }

    public String getmInsertedBy() {
        return mInsertedBy;
    }

    public void setmInsertedBy(String mInsertedBy) {
        this.mInsertedBy = mInsertedBy;
    }

    public String getmInsertedTime() {
        return mInsertedTime;
    }

    public void setmInsertedTime(String mInsertedTime) {
        this.mInsertedTime = mInsertedTime;
    }

    public String getmAppInfo() {
        return mAppInfo;
    }

    public void setmAppInfo(String mAppInfo) {
        this.mAppInfo = mAppInfo;
    }

    public String getmCityName() {
        return mCityName;
    }

    public void setmCityName(String mCityName) {
        this.mCityName = mCityName;
    }

    public String getmAreaName() {
        return mAreaName;
    }

    public void setmAreaName(String mAreaName) {
        this.mAreaName = mAreaName;
    }

    public String getmStateName() {
        return mStateName;
    }

    public void setmStateName(String mStateName) {
        this.mStateName = mStateName;
    }

    /**
     * Lists every field in parcel order. A missing OTP prints as 'null' and a present one as
     * '****', so logs show whether an OTP was set without showing its value. The detail screen
     * prints its record through this method.
     */
    @Override
    public String toString() {
        // the OTP is masked so that printing this object does not leak it
        return "ApprovalRegisteredUserspojo{" +
                "mName='" + mName + '\'' +
                ", mMobileNo='" + mMobileNo + '\'' +
                ", mClinicName='" + mClinicName + '\'' +
                ", mSno='" + mSno + '\'' +
                ", mOtp='" + (mOtp == null ? null : "****") + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mLinkId='" + mLinkId + '\'' +
                ", mApprovalStatus='" + mApprovalStatus + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mClinicId='" + mClinicId + '\'' +
                ", mStateId='" + mStateId + '\'' +
                ", mAreaId='" + mAreaId + '\'' +
                ", mCityId='" + mCityId + '\'' +
                ", mUserType='" + mUserType + '\'' +
                ", mDesignation='" + mDesignation + '\'' +
                ", mGender='" + mGender + '\'' +
                ", mDateofBirth='" + mDateofBirth + '\'' +
                ", mQualification='" + mQualification + '\'' +
                ", mInsertedBy='" + mInsertedBy + '\'' +
                ", mInsertedTime='" + mInsertedTime + '\'' +
                ", mAppInfo='" + mAppInfo + '\'' +
                ", mCityName='" + mCityName + '\'' +
                ", mAreaName='" + mAreaName + '\'' +
                ", mStateName='" + mStateName + '\'' +
                '}';
    }
}
