/*
 * Holds a form's integer id plus question id and form type strings, and makes them Parcelable so
 * an instance can be passed between Android components. writeToParcel and the Parcel constructor
 * handle the same three fields in the same order, and CREATOR uses that constructor to rebuild
 * instances.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class FormIDPojo implements Parcelable {
    int formID;
    String questionID;
    String formType;

    @Override
    public String toString() {
        return "FormIDPojo{" +
                "formID='" + formID + '\'' +
                ", questionID='" + questionID + '\'' +
                ", formType='" + formType + '\'' +
                '}';
    }

    public int getFormID() {
        return formID;
    }

    public void setFormID(int formID) {
        this.formID = formID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are positional, so this order (int, then questionID, then formType) must
        // match the reads in the Parcel constructor or values land in the wrong fields.
        dest.writeInt(this.formID);
        dest.writeString(this.questionID);
        dest.writeString(this.formType);
    }

    public FormIDPojo() {
    }

    protected FormIDPojo(Parcel in) {
        this.formID = in.readInt();
        this.questionID = in.readString();
        this.formType = in.readString();
    }

    /**
     * Android unparcels through this static field; createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<FormIDPojo> CREATOR = new Parcelable.Creator<FormIDPojo>() {
        @Override
        public FormIDPojo createFromParcel(Parcel source) {
            return new FormIDPojo(source);
        }

        @Override
        public FormIDPojo[] newArray(int size) {
            return new FormIDPojo[size];
        }
    };
}
