/*
 * Holds one clinic record with its location ids, name, logo path, address, zone, territory,
 * contact and two status strings. Gson fills the fields from JSON keys, and the Parcelable methods
 * move the record between components. writeToParcel and the Parcel constructor must keep the same
 * twelve-field order, since Parcel reads are positional. toString supplies the display text and
 * also normalises the name field as a side effect.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClinicParcel implements Parcelable {

	@SerializedName("city_id")
	private String mCityId;

	@SerializedName("state_id")
	private String mStateId;

	@SerializedName("clinic_name")
	private String mClinicName;

	@SerializedName("clinic_id")
	private String mClinicID;

	@SerializedName("area_id")
	private String mAreaId;

	@SerializedName("logo_path")
	private String mlogopath;

	@SerializedName("address")
	private String mAddress;

	@SerializedName("zone")
	private String mZone;

	/**
	 * The key string must equal the JSON key exactly, so its spelling is part of the data contract
	 * and cannot be changed here alone.
	 */
	@SerializedName("teritory")
	private String mTeritory;

	@SerializedName("contact_no")
	private String mContactNo;

	@SerializedName("application_status")
	private String mApplicationStatus;

	@SerializedName("status")
	private String mStatus;

	public ClinicParcel()
	{
	}

	/**
	 * Reads the twelve strings in exactly the order writeToParcel writes them. A shifted or
	 * missing read would put every later value into the wrong field.
	 */
	protected ClinicParcel(Parcel in) {
		mCityId = in.readString();
		mStateId = in.readString();
		mClinicName = in.readString();
		mClinicID = in.readString();
		mAreaId = in.readString();
		mlogopath = in.readString();
		mAddress = in.readString();
		mZone = in.readString();
		mTeritory = in.readString();
		mContactNo = in.readString();
		mApplicationStatus = in.readString();
		mStatus = in.readString();
	}

	public static final Creator<ClinicParcel> CREATOR = new Creator<ClinicParcel>() {
		@Override
		public ClinicParcel createFromParcel(Parcel in) {
			return new ClinicParcel(in);
		}

		@Override
		public ClinicParcel[] newArray(int size) {
			return new ClinicParcel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Any new field must be written at the matching position here and read at the same position in
	 * ClinicParcel(Parcel in).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mCityId);
		dest.writeString(mStateId);
		dest.writeString(mClinicName);
		dest.writeString(mClinicID);
		dest.writeString(mAreaId);
		dest.writeString(mlogopath);
		dest.writeString(mAddress);
		dest.writeString(mZone);
		dest.writeString(mTeritory);
		dest.writeString(mContactNo);
		dest.writeString(mApplicationStatus);
		dest.writeString(mStatus);
	}

	public String getmCityId(){
		return mCityId;
	}

	public void setmCityId(String mCityId){
		this.mCityId = mCityId;
	}

	public String getmStateId(){
		return mStateId;
	}

	public void setmStateId(String mStateId){
		this.mStateId = mStateId;
	}

	public String getmClinicName(){
		return mClinicName;
	}

	public void setmClinicName(String mClinicName){
		this.mClinicName = mClinicName;
	}

	public String getmClinicID(){
		return mClinicID;
	}

	public void setmClinicID(String ClinicID){
		mClinicID = ClinicID;
	}

	public String getmAreaId(){
		return mAreaId;
	}

	public void setmAreaId(String mAreaId){
		this.mAreaId = mAreaId;
	}

	public String getMlogopath(){
		return mlogopath;
	}

	public void setMlogopath(String logopath){
		mlogopath = logopath;
	}

	public String getmAddress(){
		return mAddress;
	}

	public void setmAddress(String mAddress){
		this.mAddress = mAddress;
	}

	public String getmZone(){
		return mZone;
	}

	public void setmZone(String mZone){
		this.mZone = mZone;
	}

	public String getmTeritory(){
		return mTeritory;
	}

	public void setmTeritory(String mTeritory){
		this.mTeritory = mTeritory;
	}

	public String getmContactNo(){
		return mContactNo;
	}

	public void setmContactNo(String mContactNo){
		this.mContactNo = mContactNo;
	}

	public String getmApplicationStatus(){
		return mApplicationStatus;
	}

	public void setmApplicationStatus(String mApplicationStatus){
		this.mApplicationStatus = mApplicationStatus;
	}

	public String getmStatus(){
		return mStatus;
	}

	@Override
	public String toString() {

		// Rewrites mClinicName in place: null, empty, or the literal text null in any case (for
		// example "NULL") becomes "". After the first toString call, getmClinicName therefore
		// returns "" rather than null for those inputs.
		mClinicName=((mClinicName!=null)&&(!mClinicName.equalsIgnoreCase("null"))&&(!mClinicName.isEmpty()))?mClinicName:"";
		return mClinicName;
	}

	public void setmStatus(String mStatus){
		this.mStatus = mStatus;
	}

}
