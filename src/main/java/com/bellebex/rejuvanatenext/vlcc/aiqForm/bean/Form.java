/*
 * Holds the patient, device and status details of one form, with Gson mapping each field from its
 * snake_case JSON key, and can be passed as a Parcelable or through Java serialization. The Parcel
 * constructor reads sixteen strings in the same order writeToParcel writes them, then reads the
 * user id last behind a one-byte presence flag. toString prints every field, including email,
 * mobile number and date of birth, so its output carries those personal details to wherever it is
 * sent.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Form implements Serializable, Parcelable {
    @SerializedName("app_info")
    private String mAppInfo;
    @SerializedName("applied_date")
    private String mAppliedDate;
    @SerializedName("body_image_path")
    private String mBodyImagePath;
    @SerializedName("date_of_birth")
    private String mDateOfBirth;
    @SerializedName("device_datetime")
    private String mDeviceDatetime;
    @SerializedName("device_id")
    private String mDeviceId;
    @SerializedName("device_transaction_id")
    private String mDeviceTransactionId;
    /**
     * The JSON key here is transaction_id, while device_transaction_id maps to the separate device
     * field; the two ids are parcelled one after the other, device id first.
     */
    @SerializedName("transaction_id")
    private String mServerTransactionId;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("face_image_path")
    private String mFaceImagePath;
    @SerializedName("gender")
    private String mGender;
    @SerializedName("mobile_no")
    private String mMobileNo;
    @SerializedName("patient_name")
    private String mPatientName;
    /**
     * Declared before clinic_id but parcelled last, after doctor_comments, behind a presence byte.
     */
    @SerializedName("user_id")
    private String mUserId;
    @SerializedName("clinic_id")
    private String clinic_id;
    @SerializedName("status")
    private String status;

    @SerializedName("doctor_comments")
    private String doctor_comments;

    public String getDoctor_comments() {
        return doctor_comments;
    }

    public void setDoctor_comments(String doctor_comments) {
        this.doctor_comments = doctor_comments;
    }

    /**
     * Static accessor for the same CREATOR instance as the public field.
     */
    public static Creator<Form> getCREATOR() {
        return CREATOR;
    }

    /**
     * Public, unlike the protected Parcel constructors of the other beans. A Parcel holds no field
     * names, so each read must match the write at the same position; one out-of-place read shifts
     * every later value into the wrong field.
     */
    public Form(Parcel in) {
        mAppInfo = in.readString();
        mAppliedDate = in.readString();
        mBodyImagePath = in.readString();
        mDateOfBirth = in.readString();
        mDeviceDatetime = in.readString();
        mDeviceId = in.readString();
        mDeviceTransactionId = in.readString();
        mServerTransactionId = in.readString();
        mEmail = in.readString();
        mFaceImagePath = in.readString();
        mGender = in.readString();
        mMobileNo = in.readString();
        mPatientName = in.readString();
        // clinic_id, status and doctor_comments are read after mPatientName rather than in
        // declaration order, matching writeToParcel.
        clinic_id = in.readString();
        status = in.readString();
        doctor_comments = in.readString();
        // 0 means writeToParcel saw a null user id and wrote nothing after the flag; any other
        // value means a string follows. For example, user id "42" is written as byte 1 then "42"
        // and read back as "42".
        if (in.readByte() == 0) {
            mUserId = null;
        } else {
            mUserId = in.readString();
        }
    }

    /**
     * Used when a Form is read as a Parcelable on its own; FormDetailsParcel carries its Form
     * through Java serialization and does not call this.
     */
    public static final Creator<Form> CREATOR = new Creator<Form>() {
        @Override
        public Form createFromParcel(Parcel in) {
            return new Form(in);
        }

        @Override
        public Form[] newArray(int size) {
            return new Form[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Form{" +
            "mAppInfo='" + mAppInfo + '\'' +
            ", mAppliedDate='" + mAppliedDate + '\'' +
            ", mBodyImagePath='" + mBodyImagePath + '\'' +
            ", mDateOfBirth='" + mDateOfBirth + '\'' +
            ", mDeviceDatetime='" + mDeviceDatetime + '\'' +
            ", mDeviceId='" + mDeviceId + '\'' +
            ", mDeviceTransactionId='" + mDeviceTransactionId + '\'' +
            ", mServerTransactionId='" + mServerTransactionId + '\'' +
            ", mEmail='" + mEmail + '\'' +
            ", mFaceImagePath='" + mFaceImagePath + '\'' +
            ", mGender='" + mGender + '\'' +
            ", mMobileNo='" + mMobileNo + '\'' +
            ", mPatientName='" + mPatientName + '\'' +
            ", mUserId='" + mUserId + '\'' +
            ", clinic_id='" + clinic_id + '\'' +
            ", status='" + status + '\'' +
            ", doctor_comments='" + doctor_comments + '\'' +
            '}';
    }

    public String getServerTransactionId() {
        return mServerTransactionId;
    }

    public void setServerTransactionId(String serverTransactionId) {
        mServerTransactionId = serverTransactionId;
    }

    public String getAppInfo() {
        return mAppInfo;
    }

    public void setAppInfo(String appInfo) {
        mAppInfo = appInfo;
    }

    public String getAppliedDate() {
        return mAppliedDate;
    }

    public void setAppliedDate(String appliedDate) {
        mAppliedDate = appliedDate;
    }

    public String getBodyImagePath() {
        return mBodyImagePath;
    }

    public void setBodyImagePath(String bodyImagePath) {
        mBodyImagePath = bodyImagePath;
    }

    public String getDateOfBirth() {
        return mDateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        mDateOfBirth = dateOfBirth;
    }

    public String getDeviceDatetime() {
        return mDeviceDatetime;
    }

    public void setDeviceDatetime(String deviceDatetime) {
        mDeviceDatetime = deviceDatetime;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getClinic_id() {
        return clinic_id;
    }

    public void setClinic_id(String clinic_id) {
        this.clinic_id = clinic_id;
    }

    public String getDeviceTransactionId() {
        return mDeviceTransactionId;
    }

    public void setDeviceTransactionId(String deviceTransactionId) {
        mDeviceTransactionId = deviceTransactionId;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getFaceImagePath() {
        return mFaceImagePath;
    }

    public void setFaceImagePath(String faceImagePath) {
        mFaceImagePath = faceImagePath;
    }

    public String getGender() {
        return mGender;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public String getMobileNo() {
        return mMobileNo;
    }

    public void setMobileNo(String mobileNo) {
        mMobileNo = mobileNo;
    }

    public String getPatientName() {
        return mPatientName;
    }

    public void setPatientName(String patientName) {
        mPatientName = patientName;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Lets Gson and callers create an empty Form and fill it field by field through the setters.
     */
    public Form() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is the wire format read by Form(Parcel); the user id block comes last on
        // both sides, so any field added after it must be read after it as well.
        parcel.writeString(mAppInfo);
        parcel.writeString(mAppliedDate);
        parcel.writeString(mBodyImagePath);
        parcel.writeString(mDateOfBirth);
        parcel.writeString(mDeviceDatetime);
        parcel.writeString(mDeviceId);
        parcel.writeString(mDeviceTransactionId);
        parcel.writeString(mServerTransactionId);
        parcel.writeString(mEmail);
        parcel.writeString(mFaceImagePath);
        parcel.writeString(mGender);
        parcel.writeString(mMobileNo);
        parcel.writeString(mPatientName);
        parcel.writeString(clinic_id);
        parcel.writeString(status);
        parcel.writeString(doctor_comments);
        // presence flag, followed by the user id when set
        if (mUserId == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeString(mUserId);
        }
    }
}
