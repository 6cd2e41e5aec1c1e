/*
 * Holds one question of a form with its answer options, mapped by Gson from keys such as
 * question_id, question_type and options, and passed between components as a Parcelable or through
 * Java serialization. The options are nested AnswersParcel objects written as a typed list, so
 * rebuilding a question also rebuilds each option through AnswersParcel.CREATOR. The Parcel
 * constructor and writeToParcel share one fixed field order that differs from the declaration
 * order.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionParcel implements Serializable, Parcelable {
    @SerializedName("mandatory_choices")
    private String mMandatoryChoices;
    /**
     * Each element carries its own ischecked flag, which travels with the list through the parcel.
     */
    @SerializedName("options")
    private ArrayList<AnswersParcel> mOptions;
    @SerializedName("question")
    private String mQuestion;
    @SerializedName("question_id")
    private String mQuestionId;
    @SerializedName("question_type")
    private String mQuestionType;
    @SerializedName("owner")
    private String owner;
    @SerializedName("status")
    private String status;
    /**
     * Both sequence orders stay strings exactly as given in the JSON or set by callers; nothing in
     * this class parses or compares them.
     */
    @SerializedName("default_sequence_order")
    private String default_sequence_order;

    @SerializedName("user_sequence_order")
    private String user_sequence_order;

    @Override
    public String toString() {
        return "QuestionParcel{" +
            "mMandatoryChoices='" + mMandatoryChoices + '\'' +
            ", mOptions=" + mOptions +
            ", mQuestion='" + mQuestion + '\'' +
            ", mQuestionId='" + mQuestionId + '\'' +
            ", mQuestionType='" + mQuestionType + '\'' +
            ", owner='" + owner + '\'' +
            ", status='" + status + '\'' +
            ", default_sequence_order='" + default_sequence_order + '\'' +
            ", user_sequence_order='" + user_sequence_order + '\'' +
            '}';
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public QuestionParcel() {
    }

    /**
     * The option list is read second, right after mMandatoryChoices, because writeToParcel writes
     * it there; createTypedArrayList returns null when a null list was written.
     */
    protected QuestionParcel(Parcel in) {
        mMandatoryChoices = in.readString();
        mOptions = in.createTypedArrayList(AnswersParcel.CREATOR);
        mQuestion = in.readString();
        mQuestionId = in.readString();
        mQuestionType = in.readString();
        // status is read before owner, matching writeToParcel; swapping only one side would
        // silently put the owner into status and the status into owner.
        status = in.readString();
        owner = in.readString();
        default_sequence_order = in.readString();
        user_sequence_order = in.readString();
    }

    public static final Creator<QuestionParcel> CREATOR = new Creator<QuestionParcel>() {
        @Override
        public QuestionParcel createFromParcel(Parcel in) {
            return new QuestionParcel(in);
        }

        @Override
        public QuestionParcel[] newArray(int size) {
            return new QuestionParcel[size];
        }
    };

    public String getMandatoryChoices() {
        return mMandatoryChoices;
    }

    public void setMandatoryChoices(String mandatoryChoices) {
        mMandatoryChoices = mandatoryChoices;
    }

    public ArrayList<AnswersParcel> getOptions() {
        return mOptions;
    }

    public void setOptions(ArrayList<AnswersParcel> options) {
        mOptions = options;
    }

    public String getQuestion() {
        return mQuestion;
    }

    public void setQuestion(String question) {
        mQuestion = question;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(String questionId) {
        mQuestionId = questionId;
    }

    public String getQuestionType() {
        return mQuestionType;
    }

    public void setQuestionType(String questionType) {
        mQuestionType = questionType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDefault_sequence_order() {
        return default_sequence_order;
    }

    public void setDefault_sequence_order(String default_sequence_order) {
        this.default_sequence_order = default_sequence_order;
    }

    public String getUser_sequence_order() {
        return user_sequence_order;
    }

    public void setUser_sequence_order(String user_sequence_order) {
        this.user_sequence_order = user_sequence_order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMandatoryChoices);
        // writeTypedList writes the element count and then each option through its own
        // writeToParcel; a null list is written as -1, which the reader turns back into null.
        dest.writeTypedList(mOptions);
        dest.writeString(mQuestion);
        dest.writeString(mQuestionId);
        dest.writeString(mQuestionType);
        dest.writeString(status);
        dest.writeString(owner);
        dest.writeString(default_sequence_order);
        dest.writeString(user_sequence_order);
    }
}
