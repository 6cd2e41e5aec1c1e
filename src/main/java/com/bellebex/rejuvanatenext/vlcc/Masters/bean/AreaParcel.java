/*
 * Gson-mapped holder for one area record: its id, display name and the id of the state it belongs
 * to. Unlike the other beans here it does not implement Parcelable, so it cannot be put into a
 * Bundle or Intent as a parcel.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.bean;

import com.google.gson.annotations.SerializedName;

public class AreaParcel {


    @SerializedName("area_id")
    private String mAreaId;

    @SerializedName("area_name")
    private String mAreaName;

    @SerializedName("state_id")
    private String mStateId;

    /**
     * No args constructor for use in serialization
     *
     */
    public AreaParcel(){
    }

    public String getAreaId(){
        return mAreaId;
    }

    public void setAreaId(String areaId){
        mAreaId = areaId;
    }

    public String getAreaName(){
        return mAreaName;
    }

    public void setAreaName(String areaName){
        mAreaName = areaName;
    }

    public String getStateId(){
        return mStateId;
    }

    public void setStateId(String stateId){
        mStateId = stateId;
    }

    @Override
    public String toString() {

        // Returns the bare name so a list that renders items by toString shows just the area; a
        // null name yields "" rather than "null".
        return (mAreaName==null)?"":mAreaName;
    }
}
