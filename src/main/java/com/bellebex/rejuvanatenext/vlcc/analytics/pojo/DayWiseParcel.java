/*
 * Holds one day's patient figures: a day total, male and female counts, and three age-band counts,
 * as Gson reads them. Instances sit in FormDataAnalyticsPojo's day_wise list. All values stay
 * strings with no parsing or checks, so a missing key leaves its field null.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DayWiseParcel
{

    /**
     * The JSON keys name the age bands 5-20, 21-50 and 51-100, and the field names drop the
     * hyphens; for example, age_21-50_count maps to age2150Count.
     */
    @SerializedName("age_21-50_count")
    private String age2150Count;
    @SerializedName("age_51-100_count")
    private String age51100Count;
    @SerializedName("age_5-20_count")
    private String age520Count;
    /**
     * With a plain Gson the field name itself, "date", is the JSON key. Expose only has an effect
     * when Gson is built to exclude fields that lack it.
     */
    @Expose
    private String date;
    @SerializedName("day_patients_count")
    private String dayPatientsCount;
    @SerializedName("female_count")
    private String femaleCount;
    @SerializedName("male_count")
    private String maleCount;

    public String getAge2150Count() {
        return age2150Count;
    }

    public void setAge2150Count(String age2150Count) {
        this.age2150Count = age2150Count;
    }

    public String getAge51100Count() {
        return age51100Count;
    }

    public void setAge51100Count(String age51100Count) {
        this.age51100Count = age51100Count;
    }

    public String getAge520Count() {
        return age520Count;
    }

    public void setAge520Count(String age520Count) {
        this.age520Count = age520Count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayPatientsCount() {
        return dayPatientsCount;
    }

    public void setDayPatientsCount(String dayPatientsCount) {
        this.dayPatientsCount = dayPatientsCount;
    }

    public String getFemaleCount() {
        return femaleCount;
    }

    public void setFemaleCount(String femaleCount) {
        this.femaleCount = femaleCount;
    }

    public String getMaleCount() {
        return maleCount;
    }

    public void setMaleCount(String maleCount) {
        this.maleCount = maleCount;
    }

}
