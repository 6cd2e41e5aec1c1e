/*
 * Holds one question's analytics record: the clinic, question and user ids plus a list of Answer
 * entries, filled from JSON by Gson through the SerializedName keys. It can pass between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order. It can also go through Java serialization, since both it and Answer implement
 * Serializable.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AnalyticsDataPojo implements Parcelable, Serializable {


    /**
     * Stays null until it is set or read from a Parcel, and Gson leaves it null when the "answers"
     * key is absent.
     */
    @SerializedName("answers")
    private ArrayList<Answer> mAnswers = null;

    @SerializedName("clinic_id")
    private String mClinicId;

    @SerializedName("question_id")
    private String mQuestionId;

    @SerializedName("user_id")
    private String mUserId;

    @Override
    public String toString() {
        return "AnalyticsDataPojo{" +
                "mAnswers=" + mAnswers +
                ", mClinicId='" + mClinicId + '\'' +
                ", mQuestionId='" + mQuestionId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                '}';
    }

    public ArrayList<Answer> getAnswers() {
        return mAnswers;
    }

    public void setAnswers(ArrayList<Answer> answers) {
        mAnswers = answers;
    }

    public String getClinicId() {
        return mClinicId;
    }

    public void setClinicId(String clinicId) {
        mClinicId = clinicId;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String questionId) {
        mQuestionId = questionId;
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

    /**
     * Writes the answers first, then the three ids. The list is written element by element, so
     * each Answer is flattened through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mAnswers);
        dest.writeString(this.mClinicId);
        dest.writeString(this.mQuestionId);
        dest.writeString(this.mUserId);
    }

    public AnalyticsDataPojo() {
    }

    protected AnalyticsDataPojo(Parcel in) {
        // Read in the same order as writeToParcel writes
        this.mAnswers = new ArrayList<Answer>();
        // The Answer class loader lets the Parcel rebuild each element from the class name stored
        // with it.
        in.readList(this.mAnswers, Answer.class.getClassLoader());
        this.mClinicId = in.readString();
        this.mQuestionId = in.readString();
        this.mUserId = in.readString();
    }

    public static final Parcelable.Creator<AnalyticsDataPojo> CREATOR = new Parcelable.Creator<AnalyticsDataPojo>() {
        @Override
        public AnalyticsDataPojo createFromParcel(Parcel source) {
            return new AnalyticsDataPojo(source);
        }

        @Override
        public AnalyticsDataPojo[] newArray(int size) {
            return new AnalyticsDataPojo[size];
        }
    };
}
