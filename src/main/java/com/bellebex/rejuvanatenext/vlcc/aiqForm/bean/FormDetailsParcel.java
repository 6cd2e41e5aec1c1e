/*
 * Bundles one Form with its list of questions, taken from the JSON keys form and questions, and
 * passes them as a Parcelable. The form is written into the parcel through Java serialization, not
 * through Form's own Parcelable code, while the questions are written as a typed list of
 * QuestionParcel.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FormDetailsParcel implements Serializable, Parcelable {
    @SerializedName("form")
    private Form mForm;
    @SerializedName("questions")
    private ArrayList<QuestionParcel> mQuestions;

    @Override
    public String toString() {
        return "FormDetailsParcel{" +
            "mForm=" + mForm +
            ", mQuestions=" + mQuestions +
            '}';
    }

    public FormDetailsParcel() {
    }

    protected FormDetailsParcel(Parcel in) {
        // Mirrors writeToParcel: the serialized Form first, then the question list; a list written
        // as null comes back as null.
        mForm = (Form) in.readSerializable();
        mQuestions = in.createTypedArrayList(QuestionParcel.CREATOR);
    }

    public static final Creator<FormDetailsParcel> CREATOR = new Creator<FormDetailsParcel>() {
        @Override
        public FormDetailsParcel createFromParcel(Parcel in) {
            return new FormDetailsParcel(in);
        }

        @Override
        public FormDetailsParcel[] newArray(int size) {
            return new FormDetailsParcel[size];
        }
    };

    public Form getForm() {
        return mForm;
    }

    public void setForm(Form form) {
        mForm = form;
    }

    public ArrayList<QuestionParcel> getQuestions() {
        return mQuestions;
    }

    public void setQuestions(ArrayList<QuestionParcel> questions) {
        mQuestions = questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeSerializable depends on Form and every field it holds being Serializable; all of
        // them are Strings.
        dest.writeSerializable(mForm);
        dest.writeTypedList(mQuestions);
    }
}
