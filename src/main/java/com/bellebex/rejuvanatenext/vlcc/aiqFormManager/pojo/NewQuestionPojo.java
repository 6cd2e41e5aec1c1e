/*
 * Carries a user, clinic and device id together with one QuestionParcel, both as a Gson-mapped
 * JSON object and as an Android Parcelable. The Parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them. CREATOR is what the platform calls to rebuild
 * instances or arrays from a Parcel. Because it is also Serializable, Java serialization of an
 * instance needs questionParcel to be serializable or null.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;

import java.io.Serializable;

public class NewQuestionPojo  implements Parcelable, Serializable {
    /**
     * Gson reads and writes this field under the JSON key user_id rather than the Java field name,
     * and the same holds for each annotated field below.
     */
    @SerializedName("user_id")
    String user_id;
    @SerializedName("clinic_id")
    String clinic_id;
    @SerializedName("device_id")
    String device_id;
    /**
     * Mapped to the JSON key questions, so the whole QuestionParcel is nested as one object under
     * that key.
     */
    @SerializedName("questions")
    QuestionParcel questionParcel;

    @Override
    public String toString() {
        return "NewQuestionPojo{" +
                "user_id='" + user_id + '\'' +
                ", clinic_id='" + clinic_id + '\'' +
                ", device_id='" + device_id + '\'' +
                ", questionParcel=" + questionParcel +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. The Parcel constructor reads the three strings and
        // then the parcelable in this same order, so reordering only one side scrambles the
        // fields.
        dest.writeString(this.user_id);
        dest.writeString(this.clinic_id);
        dest.writeString(this.device_id);
        dest.writeParcelable(this.questionParcel, flags);
    }

    /**
     * Leaves every field null, to be filled by the setters or by Gson.
     */
    public NewQuestionPojo() {
    }

    protected NewQuestionPojo(Parcel in) {
        this.user_id = in.readString();
        this.clinic_id = in.readString();
        this.device_id = in.readString();
        // QuestionParcel's class loader is passed so the nested object's CREATOR can be found
        // while unmarshalling.
        this.questionParcel = in.readParcelable(QuestionParcel.class.getClassLoader());
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getClinic_id() {
        return clinic_id;
    }

    public void setClinic_id(String clinic_id) {
        this.clinic_id = clinic_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public QuestionParcel getQuestionParcel() {
        return questionParcel;
    }

    public void setQuestionParcel(QuestionParcel questionParcel) {
        this.questionParcel = questionParcel;
    }

    public static Creator<NewQuestionPojo> getCREATOR() {
        return CREATOR;
    }

    public static final Creator<NewQuestionPojo> CREATOR = new Creator<NewQuestionPojo>() {
        @Override
        public NewQuestionPojo createFromParcel(Parcel source) {
            return new NewQuestionPojo(source);
        }

        @Override
        public NewQuestionPojo[] newArray(int size) {
            return new NewQuestionPojo[size];
        }
    };
}
