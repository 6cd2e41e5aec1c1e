/*
 * Holds one answer option of a question, filled by Gson from JSON keys such as order_id and
 * question_option, and passed between Android components either as a Parcelable or through Java
 * serialization. The Parcel constructor reads the five strings and the checked flag in exactly the
 * order writeToParcel writes them, so the two methods must change together.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswersParcel implements Serializable, Parcelable {
    @SerializedName("order_id")
    private String mOrderId;
    @SerializedName("question_option")
    private String mQuestionOption;
    @SerializedName("owner")
    private String owner;
    @SerializedName("option_type")
    private String option_type;
    @SerializedName("status")
    private String status;

    @Override
    public String toString() {
        return "AnswersParcel{" +
            "mOrderId='" + mOrderId + '\'' +
            ", mQuestionOption='" + mQuestionOption + '\'' +
            ", owner='" + owner + '\'' +
            ", option_type='" + option_type + '\'' +
            ", status='" + status + '\'' +
            ", ischecked=" + ischecked + '}';
    }

    /**
     * Selection flag with no JSON key annotation; in the parcel it is stored as one byte after the
     * five strings, 1 for true and 0 for false.
     */
    private boolean ischecked;

    public AnswersParcel() {
    }

    protected AnswersParcel(Parcel in) {
        mOrderId = in.readString();
        mQuestionOption = in.readString();
        owner = in.readString();
        option_type = in.readString();
        status = in.readString();
        // Any non-zero byte reads as true, so the 1 written for a checked option gives true and 0
        // gives false.
        ischecked = in.readByte() != 0;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * QuestionParcel passes this creator to createTypedArrayList to rebuild each of its options.
     */
    public static final Creator<AnswersParcel> CREATOR = new Creator<AnswersParcel>() {
        @Override
        public AnswersParcel createFromParcel(Parcel in) {
            return new AnswersParcel(in);
        }

        @Override
        public AnswersParcel[] newArray(int size) {
            return new AnswersParcel[size];
        }
    };

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getQuestionOption() {
        return mQuestionOption;
    }

    public void setQuestionOption(String questionOption) {
        mQuestionOption = questionOption;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOption_type() {
        return option_type;
    }

    public void setOption_type(String option_type) {
        this.option_type = option_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: mOrderId, mQuestionOption, owner, option_type, status,
        // then the flag; a new field must take the same position in the Parcel constructor.
        dest.writeString(mOrderId);
        dest.writeString(mQuestionOption);
        dest.writeString(owner);
        dest.writeString(option_type);
        dest.writeString(status);
        dest.writeByte((byte) (ischecked ? 1 : 0));
    }
}
