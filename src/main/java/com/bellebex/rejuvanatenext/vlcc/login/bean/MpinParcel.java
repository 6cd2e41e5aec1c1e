/*
 * Holds one user's record as Gson reads it from JSON, each field filled from its SerializedName
 * key, including the list of clinics the user is linked to. Fields are set only by the parser and
 * read through getters; any key the reply leaves out stays null.
 */
package com.bellebex.rejuvanatenext.vlcc.login.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One user of the device-status, login and mPIN replies, with the clinics it belongs to.
 */
public class MpinParcel {

    @SerializedName("user_id")
    private String mUserId;

    @SerializedName("clinic_id")
    private String mClinicId;

    @SerializedName("user_type")
    private String mUserType;

    @SerializedName("designation")
    private String mDesignation;

    @SerializedName("name")
    private String mName;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("date_of_birth")
    private String mDateOfBirth;

    @SerializedName("mpin")
    private String mMpin;

    @SerializedName("mobile_no")
    private String mMobileNo;

    @SerializedName("qualification")
    private String mQualification;

    @SerializedName("last_updated_time")
    private String mLastUpdatedTime;

    @SerializedName("user_name")
    private String mUserName;

    /**
     * Each JSON object in clinic_data becomes a ClinicDetailsParcel through that class's own
     * annotations.
     */
    @SerializedName("clinic_data")
    private List<ClinicDetailsParcel> mClinicData;

    public String getUserId() {
        return mUserId;
    }

    public String getClinicId() {
        return mClinicId;
    }

    public String getUserType() {
        return mUserType;
    }

    public String getDesignation() {
        return mDesignation;
    }

    public String getName() {
        return mName;
    }

    public String getGender() {
        return mGender;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public String getMpin() {
        return mMpin;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public String getQualification() {
        return mQualification;
    }

    public String getLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Returns the parsed list itself, not a copy, so a change made by one caller is seen by every
     * other reader; it is null if the reply had no clinic_data.
     */
    public List<ClinicDetailsParcel> getClinicData() {
        return mClinicData;
    }
}
