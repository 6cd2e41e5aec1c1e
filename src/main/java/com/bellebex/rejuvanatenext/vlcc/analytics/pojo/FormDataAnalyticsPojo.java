/*
 * Holds one month's patient summary as Gson reads it: the month name and id, the month's total,
 * male, female and age-band counts, and a per-day breakdown as a list of DayWiseParcel. The class
 * only stores these values. Callers that sum or compare the figures must parse the strings
 * themselves.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormDataAnalyticsPojo
{

    /**
     * The key names carry the age band; for example, "age_5-20_monthly_count" lands in
     * age520MonthlyCount.
     */
    @SerializedName("age_21-50_monthly_count")
    private String age2150MonthlyCount;
    @SerializedName("age_51-100_monthly_count")
    private String age51100MonthlyCount;
    @SerializedName("age_5-20_monthly_count")
    private String age520MonthlyCount;
    /**
     * Null when the JSON has no day_wise key, while an empty JSON array gives an empty list, so
     * callers should handle both.
     */
    @SerializedName("day_wise")
    private List<DayWiseParcel> dayWise = null;
    @SerializedName("female_monthly_count")
    private String femaleMonthlyCount;
    @SerializedName("male_monthly_count")
    private String maleMonthlyCount;
    /**
     * As in DayWiseParcel, the key "month" comes from the field name, and Expose only takes effect
     * with a Gson set to skip unexposed fields.
     */
    @Expose
    private String month;
    @SerializedName("month_id")
    private String monthId;
    @SerializedName("total_patients")
    private String totalPatients;

    public String getAge2150MonthlyCount() {
        return age2150MonthlyCount;
    }

    public void setAge2150MonthlyCount(String age2150MonthlyCount) {
        this.age2150MonthlyCount = age2150MonthlyCount;
    }

    public String getAge51100MonthlyCount() {
        return age51100MonthlyCount;
    }

    public void setAge51100MonthlyCount(String age51100MonthlyCount) {
        this.age51100MonthlyCount = age51100MonthlyCount;
    }

    public String getAge520MonthlyCount() {
        return age520MonthlyCount;
    }

    public void setAge520MonthlyCount(String age520MonthlyCount) {
        this.age520MonthlyCount = age520MonthlyCount;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object's day entries.
     */
    public List<DayWiseParcel> getDayWise() {
        return dayWise;
    }

    public void setDayWise(List<DayWiseParcel> dayWise) {
        this.dayWise = dayWise;
    }

    public String getFemaleMonthlyCount() {
        return femaleMonthlyCount;
    }

    public void setFemaleMonthlyCount(String femaleMonthlyCount) {
        this.femaleMonthlyCount = femaleMonthlyCount;
    }

    public String getMaleMonthlyCount() {
        return maleMonthlyCount;
    }

    public void setMaleMonthlyCount(String maleMonthlyCount) {
        this.maleMonthlyCount = maleMonthlyCount;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonthId() {
        return monthId;
    }

    public void setMonthId(String monthId) {
        this.monthId = monthId;
    }

    public String getTotalPatients() {
        return totalPatients;
    }

    public void setTotalPatients(String totalPatients) {
        this.totalPatients = totalPatients;
    }


}
