package com.bellebex.rejuvanatenext.vlcc.customViews.materialdaterangepicker.date;

/**
 * The listeners of a date range picker: the chosen start and end dates, and a change of the
 * shown date.
 */
public class DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    public interface OnDateChangedListener {
        void onDateChanged();
    }
}
