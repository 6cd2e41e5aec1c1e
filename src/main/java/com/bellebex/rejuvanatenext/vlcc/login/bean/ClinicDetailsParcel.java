/*
 * Holds one clinic's details as Gson reads them from JSON, each field filled from the key named in
 * its SerializedName. There are no setters, so only the parser fills it, and a key missing from
 * the reply leaves its field null.
 */
package com.bellebex.rejuvanatenext.vlcc.login.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The clinic of a user, as the clinic-details and login replies give it.
 */
public class ClinicDetailsParcel {

    /**
     * Gson matches this annotation's key, not the field name, so renaming a field keeps the
     * mapping but changing a key breaks it.
     */
    @SerializedName("clinic_id")
    private String mClinicId;

    @SerializedName("clinic_name")
    private String mClinicName;

    @SerializedName("logo_path")
    private String mLogoPath;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("zone")
    private String mZone;

    @SerializedName("teritory")
    private String mTeritory;

    @SerializedName("contact_no")
    private String mContactNo;

    @SerializedName("last_updated_time")
    private String mLastUpdatedTime;

    @SerializedName("device_date_time")
    private String mDeviceDateTime;

    public String getClinicId() {
        return mClinicId;
    }

    public String getClinicName() {
        return mClinicName;
    }

    public String getLogo_path() {
        return mLogoPath;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getZone() {
        return mZone;
    }

    public String getTeritory() {
        return mTeritory;
    }

    public String getContact_no() {
        return mContactNo;
    }

    public String getLastUpdatedTime() {
        return mLastUpdatedTime;
    }

    public String getDeviceDateTime() {
        return mDeviceDateTime;
    }
}
