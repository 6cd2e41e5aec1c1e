/*
 * Bundles a clinic, device and user id with a list of question sequence entries. Gson maps these
 * fields to JSON, and the class is passed between components as a Parcelable. Each list element is
 * flattened through QuestionSequenceOrder's own writeToParcel and rebuilt with its CREATOR, so the
 * element class must keep its own field order consistent.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionSequenceOrderPojo implements Parcelable {

    @SerializedName("clinic_id")
    private String mClinicId;

    @SerializedName("device_id")
    private String mDeviceId;

    /**
     * Gson maps this list to the JSON array question_sequence_orders and builds each element as a
     * QuestionSequenceOrder.
     */
    @SerializedName("question_sequence_orders")
    private List<QuestionSequenceOrder> mQuestionSequenceOrders;

    @SerializedName("user_id")
    private String mUserId;

    public QuestionSequenceOrderPojo(Parcel in) {
        mClinicId = in.readString();
        mDeviceId = in.readString();
        // Rebuilds the list through the element CREATOR. The list is read third, after the two
        // ids, as it was written. A list written as null comes back as null, not as an empty list.
        mQuestionSequenceOrders = in.createTypedArrayList(QuestionSequenceOrder.CREATOR);
        mUserId = in.readString();
    }

    public QuestionSequenceOrderPojo() {

    }

    public static final Creator<QuestionSequenceOrderPojo> CREATOR = new Creator<QuestionSequenceOrderPojo>() {
        @Override
        public QuestionSequenceOrderPojo createFromParcel(Parcel in) {
            return new QuestionSequenceOrderPojo(in);
        }

        @Override
        public QuestionSequenceOrderPojo[] newArray(int size) {
            return new QuestionSequenceOrderPojo[size];
        }
    };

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

    public List<QuestionSequenceOrder> getQuestionSequenceOrders() {
        return mQuestionSequenceOrders;
    }

    public void setQuestionSequenceOrders(List<QuestionSequenceOrder> questionSequenceOrders) {
        mQuestionSequenceOrders = questionSequenceOrders;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClinicId);
        dest.writeString(mDeviceId);
        // writeTypedList stores the size followed by each element's parcel data, or a -1 marker
        // for a null list. The user id must stay after it because the constructor reads it last.
        dest.writeTypedList(mQuestionSequenceOrders);
        dest.writeString(mUserId);
    }

    @Override
    public String toString() {
        return "QuestionSequenceOrderPojo{" +
                "mClinicId='" + mClinicId + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mQuestionSequenceOrders=" + mQuestionSequenceOrders +
                ", mUserId='" + mUserId + '\'' +
                '}';
    }
}
