/*
 * Holds a state record (id and name), filled by Gson from JSON and passed between components as a
 * Parcel. writeToParcel writes id then name, and the Parcel constructor reads them back in that
 * order. CREATOR is the factory the platform calls to rebuild single instances and arrays.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StateParcel implements Parcelable {

	@SerializedName("state_id")
	private String mStateId;

	@SerializedName("state_name")
	private String mStateName;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public StateParcel(){
	}

	public String getStateId(){
		return mStateId;
	}

	public void setStateId(String stateId){
		mStateId = stateId;
	}

	public String getStateName(){
		return mStateName;
	}

	public void setStateName(String stateName){
		mStateName = stateName;
	}

	@Override
	public String toString() {
		// Produces debug text like StateParcel{mStateId='2', mStateName='Kerala'}, not a bare
		// name, so lists that show items by toString will display this whole form.
		final StringBuffer sb = new StringBuffer("StateParcel{");
		sb.append("mStateId='").append(mStateId).append('\'');
		sb.append(", mStateName='").append(mStateName).append('\'');
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must mirror the read order in StateParcel(Parcel in): id first, then name.
		dest.writeString(this.mStateId);
		dest.writeString(this.mStateName);
	}

	protected StateParcel(Parcel in) {
		this.mStateId = in.readString();
		this.mStateName = in.readString();
	}

	public static final Parcelable.Creator<StateParcel> CREATOR = new Parcelable.Creator<StateParcel>() {
		@Override
		public StateParcel createFromParcel(Parcel source) {
			return new StateParcel(source);
		}

		@Override
		public StateParcel[] newArray(int size) {
			return new StateParcel[size];
		}
	};
}
