/*
 * Carries a treatmetplace string, two strings named before and after, an int beforeImage and a
 * description string, and makes them Parcelable for passing between Android components. Instances
 * come from the four-argument constructor or are rebuilt through CREATOR, which calls the Parcel
 * constructor. writeToParcel and that constructor must process the five fields in the same order.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class VLCCFormQuestionpojo implements Parcelable {
    /**
     * Stores only the four arguments; treatmetplace is not a parameter and stays null until
     * setTreatmetplace is called or the object is rebuilt from a Parcel.
     */
    public VLCCFormQuestionpojo(String before, String after, int beforeImage, String descrption) {
        treatmetplace = treatmetplace;
        this.before = before;
        this.after = after;
        this.beforeImage = beforeImage;
        this.descrption = descrption;
    }

    String treatmetplace;
    String before;
    String after;
    int beforeImage;
    String descrption;

    public String getTreatmetplace() {
        return treatmetplace;
    }

    public void setTreatmetplace(String treatmetplace) {
        this.treatmetplace = treatmetplace;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public int getBeforeImage() {
        return beforeImage;
    }

    public void setBeforeImage(int beforeImage) {
        this.beforeImage = beforeImage;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is treatmetplace, before, after, beforeImage, descrption; since Parcel reads
        // are positional, reordering here without changing the constructor below would, for
        // example, read beforeImage's int from where a string was written.
        dest.writeString(this.treatmetplace);
        dest.writeString(this.before);
        dest.writeString(this.after);
        dest.writeInt(this.beforeImage);
        dest.writeString(this.descrption);
    }

    /**
     * Reads back in exactly the write order above; a null string written with writeString comes
     * back as null.
     */
    protected VLCCFormQuestionpojo(Parcel in) {
        this.treatmetplace = in.readString();
        this.before = in.readString();
        this.after = in.readString();
        this.beforeImage = in.readInt();
        this.descrption = in.readString();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<VLCCFormQuestionpojo> CREATOR = new Parcelable.Creator<VLCCFormQuestionpojo>() {
        @Override
        public VLCCFormQuestionpojo createFromParcel(Parcel source) {
            return new VLCCFormQuestionpojo(source);
        }

        @Override
        public VLCCFormQuestionpojo[] newArray(int size) {
            return new VLCCFormQuestionpojo[size];
        }
    };
}
