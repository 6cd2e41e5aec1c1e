/*
 * Pairs a question id with its sequence position, both held as strings, for Gson mapping and
 * Parcel transfer. QuestionSequenceOrderPojo carries a list of these.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuestionSequenceOrder implements Parcelable {

    @SerializedName("question_id")
    private String mQuestionId;

    /**
     * Kept as a string, so ordering entries numerically means parsing it first. Comparing the
     * strings directly puts "10" before "2".
     */
    @SerializedName("sequence_order")
    private String mSequenceOrder;

    /**
     * Reads the id first and the order second, matching writeToParcel.
     */
    public QuestionSequenceOrder(Parcel in) {
        mQuestionId = in.readString();
        mSequenceOrder = in.readString();
    }

    public QuestionSequenceOrder() {

    }

    public static final Creator<QuestionSequenceOrder> CREATOR = new Creator<QuestionSequenceOrder>() {
        @Override
        public QuestionSequenceOrder createFromParcel(Parcel in) {
            return new QuestionSequenceOrder(in);
        }

        @Override
        public QuestionSequenceOrder[] newArray(int size) {
            return new QuestionSequenceOrder[size];
        }
    };

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String questionId) {
        mQuestionId = questionId;
    }

    public String getSequenceOrder() {
        return mSequenceOrder;
    }

    public void setSequenceOrder(String sequenceOrder) {
        mSequenceOrder = sequenceOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay id, then sequence order, to mirror the Parcel constructor.
        dest.writeString(mQuestionId);
        dest.writeString(mSequenceOrder);
    }

    @Override
    public String toString() {
        return "QuestionSequenceOrder{" +
                "mQuestionId='" + mQuestionId + '\'' +
                ", mSequenceOrder='" + mSequenceOrder + '\'' +
                '}';
    }
}
