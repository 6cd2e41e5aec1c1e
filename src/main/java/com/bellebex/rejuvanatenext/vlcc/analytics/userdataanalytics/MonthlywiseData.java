/*
 * Shows month-by-month clinic analytics as bar charts, with one chart per category: three age
 * bands, male versus female, or total patients. Creating the view starts a clinic sync through the
 * CommonAsync activity. Its result fills the clinic spinner, a clinic choice fills the year
 * spinner, and a year choice starts a data sync whose result redraws the chart. setBarGraph reads
 * the category spinner and the shared clinic_id, year and db fields, resets the shared series
 * lists, and has the matching fill method append rows from month_wise_data_analysis. Month labels
 * and values come from queries with the same filter and the same month_id order, so list positions
 * line up month by month.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ClinicParcel;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthlywiseData extends Fragment {

    Spinner yearSP, monthSp, categorySP, clinicSP;
    SQLiteDatabase db;
    /**
     * clinic_id starts at "0" and year is set to "1" in onCreateView; spinner selections overwrite
     * both, and every month_wise_data_analysis query and the data sync read them. The catgry field
     * is written by the category listener, while setBarGraph reads the spinner into its own local.
     */
    String device_id, year, month, catgry, clinic_id = "0", clinic_name;

    ArrayAdapter<String> category, yearadapter;
    ArrayAdapter<ClinicParcel> clinicAdapter;
    ArrayList<ClinicParcel> clinicList;

    ArrayList<String> categoryList, clinicID;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a clinic
     * sync reply from a data sync reply.
     */
    public int REQ_SYNC_CLINIC = 1, REQ_SYNC_FORM_DATA_ANALYSIS = 2;

    /**
     * Per-month series held as strings and replaced on each setBarGraph call. For Age they hold
     * the three age bands, for Gender male and female in the first two, and for the patient total
     * only valOne. titles holds a blank, the month abbreviations, then another blank.
     */
    ArrayList<String> valTwo, valThree, valOne, titles;
    TextView infoTV, yaxisTV;

    BarChart ageBarchart, genderBarchart, totalBarchart;
    Calendar c = Calendar.getInstance();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.monthly_wise_data, container, false);

        yearSP = v.findViewById(R.id.yearSP);
        clinicSP = v.findViewById(R.id.clinicSP);
        categorySP = v.findViewById(R.id.categorySP);
        monthSp = v.findViewById(R.id.monthSp);
        // year stays "1" until the year spinner picks a year, so any chart drawn before then
        // queries with year='1'.
        year = "1";
        // Only launches the clinic sync; the clinic spinner is filled later, in onActivityResult.
        syncClinicMaster();
        // getCategoryList must run first, because setCategoriesData builds its adapter from
        // categoryList and setBarGraph later reads the selected category.
        getCategoryList();
        setCategoriesData();

        return v;
    }

    /**
     * Appends one row per month, in month_id order, for the age chart, sending the three age-band
     * columns to valOne, valTwo and valThree. A null, the text "null" or an empty string becomes
     * "0", so the three lists grow together and later Integer.parseInt calls get a number string.
     * Values are bound as query parameters. It must run after setBarGraph resets the lists, or
     * rows from an earlier call pile up.
     */
    public void fillData() {
        String qry = "SELECT age_5_20_monthly_count,age_21_50_monthly_count,age_51_100_monthly_count FROM month_wise_data_analysis WHERE clinic_id=? AND year=? ORDER BY CAST(month_id AS INTEGER UNSIGNED) ASC";

        Cursor cursor = db.rawQuery(qry, new String[]{clinic_id, year});
        while (cursor.moveToNext()) {

            String val = cursor.getString(0);
            if (val == null || val.equalsIgnoreCase("null") || val.isEmpty())
                val = "0";

            String val1 = cursor.getString(1);
            if (val1 == null || val1.equalsIgnoreCase("null") || val1.isEmpty())
                val1 = "0";

            String val2 = cursor.getString(2);
            if (val2 == null || val2.equalsIgnoreCase("null") || val2.isEmpty())
                val2 = "0";

            valOne.add(val);
            valTwo.add(val1);
            valThree.add(val2);

        }
        cursor.close();
    }

    /**
     * Same pattern as fillData for the gender chart: male counts go to valOne and female counts to
     * valTwo, with missing values as "0". When getDetails returns null nothing is appended and
     * both lists stay empty.
     */
    public void fillGenderData() {
        String qry = "SELECT male_monthly_count,female_monthly_count FROM month_wise_data_analysis WHERE clinic_id='"
                + clinic_id + "' AND year='" + year + "' ORDER BY CAST(month_id AS INTEGER UNSIGNED) ASC";
        ArrayList<List<String>> details = DatabaseHandler.getDetails(DatabaseHandler.getInstance(getActivity()), qry);
        if (details != null) {

            for (List<String> record : details) {

                String val = record.get(0);
                if (val == null || val.equalsIgnoreCase("null") || val.isEmpty())
                    val = "0";

                String val1 = record.get(1);
                if (val1 == null || val1.equalsIgnoreCase("null") || val1.isEmpty())
                    val1 = "0";

                valOne.add(val);
                valTwo.add(val1);

            }
        }
    }

    /**
     * Appends each month's total_patients to valOne, with missing values as "0"; this is the only
     * series the patient-total chart uses.
     */
    public void fillTotalPatientsData() {
        String qry = "SELECT total_patients FROM month_wise_data_analysis WHERE clinic_id='"
                + clinic_id + "' AND year='" + year + "' ORDER BY CAST(month_id AS INTEGER UNSIGNED) ASC";
        ArrayList<List<String>> details = DatabaseHandler.getDetails(DatabaseHandler.getInstance(getActivity()), qry);
        if (details != null) {

            for (List<String> record : details) {

                String val = record.get(0);
                if (val == null || val.equalsIgnoreCase("null") || val.isEmpty())
                    val = "0";

                valOne.add(val);

            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView is non-null here because onCreateView has already returned the inflated layout;
        // the charts and text views setBarGraph needs are looked up from it.
        View v = getView();
        ageBarchart = v.findViewById(R.id.ageBarchart);
        genderBarchart = v.findViewById(R.id.genderBarchart);
        totalBarchart = v.findViewById(R.id.totalBarchart);
        infoTV = v.findViewById(R.id.infoTV);
        yaxisTV = v.findViewById(R.id.yaxisTV);
        db = DatabaseHandler.getInstance(getActivity());
        // First draw, using whatever clinic_id and year hold at this point. The category spinner
        // already has its adapter from onCreateView, so getSelectedItem returns the first
        // category.
        setBarGraph();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Rebuilds the chart for the category selected in categorySP. Each branch hides the other two
     * charts and loads the month names for clinic_id and year into titles, with a blank at each
     * end. It then either shows its chart with freshly filled series or hides it and shows infoTV.
     * All series lists are replaced first, so each call starts from empty lists.
     */
    public void setBarGraph() {

        valOne = new ArrayList<>();
        valTwo = new ArrayList<>();
        valThree = new ArrayList<>();
        titles = new ArrayList<>();

        // Reads the spinner directly; this local hides the catgry field. Anything other than Age
        // or Gender, matched without case, falls to the patient-total branch.
        String catgry = categorySP.getSelectedItem().toString();

        if (catgry.equalsIgnoreCase("Age")) {
            yaxisTV.setVisibility(View.GONE);
            genderBarchart.setVisibility(View.GONE);
            totalBarchart.setVisibility(View.GONE);

            ageBarchart.setDrawBarShadow(false);
            ageBarchart.getDescription().setEnabled(false);
            ageBarchart.setPinchZoom(false);
            ageBarchart.setDoubleTapToZoomEnabled(false);
            ageBarchart.setDrawGridBackground(false);

            ageBarchart.setDragEnabled(true);


            String qry = "SELECT month FROM month_wise_data_analysis WHERE clinic_id='" +
                    clinic_id + "' AND year='" + year + "' ORDER BY CAST(month_id AS INTEGER UNSIGNED) ASC";
            ArrayList<List<String>> details = DatabaseHandler.getDetails(db, qry);

            // The blank at index 0 shifts every month to index i + 1 of titles, so month i labels
            // x values in the range from i + 1 up to i + 2.
            titles.add(0, "");
            System.out.println("Anlytics Qry: " + qry);
            System.out.println("Anlytics Res: " + details);
            if (details != null) {
                for (List<String> rec : details) {
                    // Takes the first three characters of the stored month name, e.g. "March"
                    // gives "Mar". A stored name shorter than three characters throws
                    // StringIndexOutOfBoundsException.
                    String monthName = rec.get(0).substring(0, 3);

                    titles.add(monthName);


                }
                int len = titles.size();
                System.out.println("titles Len: " + len);

                // Adds the trailing blank; with 12 months titles grows from 13 to 14 entries.
                titles.add(len, "");
                System.out.println("titles Len: " + titles.size());

            }
            System.out.println("titles length" + titles.size());
            // The size exceeds 1 exactly when getDetails returned a list, because only then is the
            // trailing blank added. A null result leaves just the leading blank, and infoTV is
            // shown instead.
            if (titles.size() > 1) {
                yaxisTV.setVisibility(View.VISIBLE);
                ageBarchart.setVisibility(View.VISIBLE);
                infoTV.setVisibility(View.GONE);
                XAxis xAxis = ageBarchart.getXAxis();
                // Centered labels sit in the middle of each group, e.g. at 1.5 for the first
                // group, and LabelFormatter truncates that to index 1, the first month.
                xAxis.setCenterAxisLabels(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                ageBarchart.getXAxis().setSpaceMax(2);// extra space after the last entry
                LabelFormatter formatter = new LabelFormatter(ageBarchart, titles);

                xAxis.setDrawGridLines(true);
                xAxis.setGranularity(1f);
                xAxis.setTextColor(Color.BLACK);
                xAxis.setTextSize(12f);
                xAxis.setAxisLineColor(Color.BLACK);
                // The axis starts at 1, where groupBars places the first group. Together with the
                // maximum set below, it keeps (int) value inside titles for LabelFormatter.
                xAxis.setAxisMinimum(1);

                xAxis.setValueFormatter(formatter);


                ageBarchart.setDragEnabled(true);
                YAxis yAxis = ageBarchart.getAxisLeft();


                yAxis.setTextColor(Color.BLACK);

                yAxis.setTextSize(12f);
                yAxis.setAxisLineColor(Color.WHITE);
                yAxis.setDrawGridLines(true);
                yAxis.setGranularity(2f);
                // With force set to true, exactly five labels are spread evenly from the axis
                // minimum to its maximum.
                yAxis.setLabelCount(5, true);

                yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

                ageBarchart.getAxisRight().setEnabled(false);

                ageBarchart.getLegend().setEnabled(false);
                float[] pattern = {.1f, .2f, .3f};   // part /space
                yAxis.setGridDashedLine(new DashPathEffect(pattern, .2f));

                fillData();
                DBUtil obj = DBUtil.getInstance();
                // Series are filled only now, after the lists were reset at the top of
                // setBarGraph; the maximum over all three then sets the y range.
                int max = obj.getMaxValueFromArraylist(valOne, valTwo, valThree);

                System.out.println("max " + max);

                // The y axis covers at least 0 to 10, and a larger max becomes the top, e.g. a max
                // of 37 gives a 0 to 37 axis.
                if (max <= 10) {
                    yAxis.setAxisMinimum(0f);
                    yAxis.setAxisMaximum(10f);

                } else {
                    yAxis.setAxisMinimum(0f);
                    yAxis.setAxisMaximum(max);
                }


                float groupSpace = 0.16f;
                float barSpace = 0.080f;

                ArrayList<BarEntry> valueSet1 = new ArrayList<>();
                ArrayList<BarEntry> valueSet2 = new ArrayList<>();
                ArrayList<BarEntry> valueSet3 = new ArrayList<>();
                for (int i = 0; i < valOne.size(); i++) {
                    // Each value must parse as an int; a string such as "4.5" makes
                    // Integer.parseInt throw NumberFormatException. The x value i is only
                    // provisional, because groupBars below moves every group.
                    valueSet1.add(new BarEntry(i, Integer.parseInt(valOne.get(i))));
                    valueSet2.add(new BarEntry(i, Integer.parseInt(valTwo.get(i))));
                    valueSet3.add(new BarEntry(i, Integer.parseInt(valThree.get(i))));

                }

                BarDataSet set1 = new BarDataSet(valueSet1, "Age 5-20");
                set1.setColor(Color.parseColor("#00FA9A"));
                BarDataSet set2 = new BarDataSet(valueSet2, "Age 21-50");
                set2.setColor(Color.parseColor("#385170"));
                BarDataSet set3 = new BarDataSet(valueSet3, "Age 51-100");
                set3.setColor(Color.parseColor("#F09C67"));

                set1.setHighlightEnabled(false);
                set1.setDrawValues(true);
                set1.setValueFormatter(new IntValueFormatter());
                set1.setValueTextSize(12f);
                set2.setHighlightEnabled(false);
                set2.setDrawValues(true);
                set2.setValueFormatter(new IntValueFormatter());

                set2.setValueTextSize(12f);

                set3.setHighlightEnabled(false);
                set3.setDrawValues(true);
                set3.setValueTextSize(12f);
                set3.setValueFormatter(new IntValueFormatter());


                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);
                dataSets.add(set3);

                BarData data = new BarData(dataSets);
                ageBarchart.getLegend().setEnabled(true);

                data.setBarWidth(0.20f);
                // The upper bound is titles.size() - 1.1, e.g. 12.9 for the 14 entries of 12
                // months, so (int) value tops out at 12, the last month's index.
                xAxis.setAxisMaximum(titles.size() - 1.1f);

                ageBarchart.setData(data);

                ageBarchart.setScaleEnabled(false);
                // Limits the view to two x units, about two month groups at once; with scaling
                // turned off, dragging reveals the rest.
                ageBarchart.setVisibleXRangeMaximum(2);

                // groupBars lays groups out from x = 1 and needs the chart to hold BarData
                // already, so it has to come after setData and setBarWidth. Each group is 3 ×
                // (0.20 + 0.08) + 0.16 = 1.00 x unit wide.
                ageBarchart.groupBars(1, groupSpace, barSpace);
                ageBarchart.animateXY(2000, 2000);
                ageBarchart.invalidate();

            } else {
                // No month list came back, so the chart stays hidden and infoTV explains the empty
                // view.
                ageBarchart.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
            }
        } else if (catgry.equalsIgnoreCase("Gender")) {
            // Gender branch: titles are handled as in the Age branch, but there are two series and
            // up to twelve groups visible at once.
            yaxisTV.setVisibility(View.GONE);
            ageBarchart.setVisibility(View.GONE);
            totalBarchart.setVisibility(View.GONE);
            genderBarchart.setDrawBarShadow(false);
            genderBarchart.getDescription().setEnabled(false);
            genderBarchart.setPinchZoom(false);
            genderBarchart.setDoubleTapToZoomEnabled(false);
            genderBarchart.setDrawGridBackground(false);

            genderBarchart.setDragEnabled(true);


            String qry = "SELECT month FROM month_wise_data_analysis WHERE clinic_id='" +
                    clinic_id + "' AND year='" + year + "' ORDER BY CAST(month_id AS INTEGER UNSIGNED) ASC";
            titles.add(0, "");
            ArrayList<List<String>> details = DatabaseHandler.getDetails(db, qry);
            System.out.println("Anlytics Qry: " + qry);
            System.out.println("Anlytics Res: " + details);
            if (details != null) {
                for (List<String> rec : details) {
                    String monthName = rec.get(0).substring(0, 3);
                    titles.add(monthName);
                }
                int len = titles.size();
                System.out.println("titles Len: " + len);

                titles.add(len, "");
                System.out.println("titles Len: " + titles.size());

            }

            if (titles.size() > 1) {
                yaxisTV.setVisibility(View.VISIBLE);
                genderBarchart.setVisibility(View.VISIBLE);
                genderBarchart.getXAxis().setSpaceMax(2);// extra space after the last entry
                infoTV.setVisibility(View.GONE);
                LabelFormatter formatter = new LabelFormatter(genderBarchart, titles);
                XAxis xAxis = genderBarchart.getXAxis();
                xAxis.setCenterAxisLabels(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(true);
                xAxis.setGranularity(1f);
                xAxis.setTextColor(Color.BLACK);
                xAxis.setTextSize(12f);
                xAxis.setAxisLineColor(Color.WHITE);
                xAxis.setAxisMinimum(1);

                xAxis.setValueFormatter(formatter);


                YAxis yAxis = genderBarchart.getAxisLeft();
                yAxis.setTextColor(Color.BLACK);
                yAxis.setTextSize(12f);
                yAxis.setAxisLineColor(Color.WHITE);
                yAxis.setDrawGridLines(true);
                yAxis.setGranularity(2f);
                yAxis.setLabelCount(8, true);

                yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

                genderBarchart.getAxisRight().setEnabled(false);

                genderBarchart.getLegend().setEnabled(true);
                float[] pattern = {.2f, .3f};   // part /space
                yAxis.setGridDashedLine(new DashPathEffect(pattern, .2f));

                fillGenderData();
                DBUtil obj = DBUtil.getInstance();

                // This empty local shadows the valThree field, so the maximum covers only the male
                // and female values.
                ArrayList<String> valThree = new ArrayList<>();

                int max = obj.getMaxValueFromArraylist(valOne, valTwo, valThree);


                if (max <= 10) {
                    yAxis.setAxisMinimum(0f);
                    yAxis.setAxisMaximum(10f);

                } else {
                    yAxis.setAxisMinimum(0f);
                    yAxis.setAxisMaximum(max);
                }


                // Two bars per group take 2 × (0.12 + 0.25) + 0.26 = 1.00 x unit, matching the
                // granularity of 1, so each month's pair fills one label slot.
                float groupSpace = 0.26f;
                float barSpace = 0.25f; // x2 dataset

                ArrayList<BarEntry> valueSet1 = new ArrayList<>();
                ArrayList<BarEntry> valueSet2 = new ArrayList<>();

                for (int i = 0; i < valOne.size(); i++) {
                    valueSet1.add(new BarEntry(i, Integer.parseInt(valOne.get(i))));
                    valueSet2.add(new BarEntry(i, Integer.parseInt(valTwo.get(i))));

                }

                BarDataSet set1 = new BarDataSet(valueSet1, "Male");
                set1.setColor(Color.parseColor("#00FA9A"));
                BarDataSet set2 = new BarDataSet(valueSet2, "Female");
                set2.setColor(Color.parseColor("#385170"));


                set1.setHighlightEnabled(false);
                set1.setDrawValues(true);
                set1.setValueFormatter(new IntValueFormatter());
                set1.setValueTextSize(12f);
                set2.setHighlightEnabled(false);
                set2.setDrawValues(true);
                set2.setValueFormatter(new IntValueFormatter());

                set2.setValueTextSize(12f);


                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                dataSets.add(set2);

                BarData data = new BarData(dataSets);
                genderBarchart.getLegend().setEnabled(true);

                data.setBarWidth(0.12f);
                xAxis.setAxisMaximum(titles.size() - 1.1f);

                genderBarchart.setData(data);

                genderBarchart.setScaleEnabled(false);
                // Up to 12 x units are shown, so a full year fits without dragging.
                genderBarchart.setVisibleXRangeMaximum(12);

                genderBarchart.groupBars(1, groupSpace, barSpace);
                genderBarchart.animateXY(2000, 2000);
                genderBarchart.invalidate();

            } else {
                // No month list came back, so the gender chart is hidden and infoTV is shown.
                genderBarchart.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
            }
        } else {
            // Patient-total branch, reached for "No.of Patients" or any other category text. It
            // has one series and no grouping, and bars sit directly at x = i + 1.
            yaxisTV.setVisibility(View.GONE);
            ageBarchart.setVisibility(View.GONE);
            genderBarchart.setVisibility(View.GONE);

            totalBarchart.setDrawBarShadow(false);
            totalBarchart.getDescription().setEnabled(false);
            totalBarchart.setPinchZoom(false);
            totalBarchart.setDoubleTapToZoomEnabled(false);
            totalBarchart.setDrawGridBackground(false);

            totalBarchart.setDragEnabled(true);


            String qry = "SELECT month FROM month_wise_data_analysis WHERE clinic_id='" +
                    clinic_id + "' AND year='" + year + "' ORDER BY CAST(month_id AS INTEGER UNSIGNED) ASC";
            titles.add(0, "");
            ArrayList<List<String>> details = DatabaseHandler.getDetails(db, qry);
            System.out.println("Anlytics Qry: " + qry);
            System.out.println("Anlytics Res: " + details);
            if (details != null) {
                for (List<String> rec : details) {
                    String monthName = rec.get(0).substring(0, 3);
                    System.out.println("sub val: " + monthName);
                    titles.add(monthName);
                }
                int len = titles.size();
                System.out.println("titles Len: " + len);

                titles.add(len, "");
                System.out.println("titles Len: " + titles.size());
            }
            if (titles.size() > 1) {
                yaxisTV.setVisibility(View.VISIBLE);
                totalBarchart.setVisibility(View.VISIBLE);
                totalBarchart.getXAxis().setSpaceMax(5);// extra space after the last entry
                infoTV.setVisibility(View.GONE);
                totalBarchart.setMaxVisibleValueCount(60);
                XAxis xAxis = totalBarchart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                System.out.println("titles lenhsj: " + titles.size() + ":: " + titles.toString());
                // IndexAxisValueFormatter returns the label at the rounded index and an empty
                // string for an out-of-range index. titles[0] is the leading blank, so month i
                // sits at x = i + 1, under its own label.
                xAxis.setValueFormatter(new IndexAxisValueFormatter(titles));

                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(true);
                xAxis.setGranularity(1f);
                xAxis.setTextColor(Color.BLACK);
                xAxis.setTextSize(12f);

                xAxis.setAxisLineColor(Color.WHITE);
                // The range runs from 0.5 to titles.size() - 1.1, e.g. 0.5 to 12.9 for 12 months,
                // leaving half a unit before the first bar at x = 1.
                xAxis.setAxisMinimum(0.5f);
                YAxis yAxis = totalBarchart.getAxisLeft();
                yAxis.setSpaceMin(1.5f);// extra space below the lowest value
                float[] pattern = {.1f, .2f, .3f};   // part /space
                yAxis.setGridDashedLine(new DashPathEffect(pattern, .2f));


                yAxis.setTextColor(Color.BLACK);
                yAxis.setTextSize(12f);
                yAxis.setAxisLineColor(Color.WHITE);
                yAxis.setDrawGridLines(false);
                yAxis.setGranularity(1f);
                yAxis.setLabelCount(5, true);

                yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

                totalBarchart.getAxisRight().setEnabled(false);
                totalBarchart.getLegend().setEnabled(true);


                fillTotalPatientsData();
                DBUtil obj = DBUtil.getInstance();

                // Empty locals hide the valTwo and valThree fields, so only the totals decide the
                // y maximum.
                ArrayList<String> valTwo = new ArrayList<>();
                ArrayList<String> valThree = new ArrayList<>();

                int max = obj.getMaxValueFromArraylist(valOne, valTwo, valThree);

                if (max <= 10) {
                    yAxis.setAxisMinimum(0f);
                    yAxis.setAxisMaximum(10f);

                } else {
                    yAxis.setAxisMinimum(0f);
                    yAxis.setAxisMaximum(max);
                }


                ArrayList<BarEntry> valueSet1 = new ArrayList<>();

                for (int i = 0; i < valOne.size(); i++) {
                    // x = i + 1 matches the blank at titles[0], so month i sits under titles[i +
                    // 1] through IndexAxisValueFormatter.
                    valueSet1.add(new BarEntry(i + 1, Integer.parseInt(valOne.get(i))));
                }

                BarDataSet set1 = new BarDataSet(valueSet1, "Total Patients");
                set1.setColor(Color.parseColor("#00FA9A"));


                set1.setHighlightEnabled(false);
                set1.setDrawValues(false);
                set1.setValueFormatter(new IntValueFormatter());
                set1.setValueTextSize(12f);


                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);


                data.setBarWidth(0.20f); // set custom bar width

                totalBarchart.setData(data);
                xAxis.setAxisMaximum(titles.size() - 1.1f);
                totalBarchart.invalidate();
            } else {
                // Without a month list the total chart is hidden and infoTV is shown.
                totalBarchart.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * Value formatter that truncates each bar value to an int, e.g. 7.0 is drawn as "7" and 7.9
     * also as "7".
     */
    public class IntValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return String.valueOf((int) value);
        }
    }

    /**
     * Axis formatter that maps an x value to titles by truncation, so 1.5 becomes index 1. Callers
     * must keep the axis inside 0 to titles.size() - 1, which the minimum of 1 and maximum of size
     * - 1.1 do; a value past the end makes get throw IndexOutOfBoundsException. It holds the list
     * reference it was given.
     */
    private class LabelFormatter implements IAxisValueFormatter {

        BarLineChartBase<?> chart;
        ArrayList<String> titles;

        LabelFormatter(BarLineChartBase<?> chart, ArrayList<String> titles) {
            this.chart = chart;
            this.titles = titles;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            System.out.println("titles val: " + titles.get((int) value));
            return titles.get((int) value);
        }


    }


    /**
     * Requests the clinic master list through the CommonAsync activity; the reply arrives in
     * onActivityResult under REQ_SYNC_CLINIC, which fills the clinic spinner. Without a device id
     * in the local database it opens IMEICheckFailed with FLAG_ACTIVITY_CLEAR_TOP and returns
     * before any request, so the clinic spinner is never filled.
     */
    private void syncClinicMaster() {
        db = DatabaseHandler.getInstance(this.getActivity());
        device_id = DBUtil.getIMEINumberFromDB(db);
        if (device_id == null) {
            Intent failedIMEI = new Intent(this.getActivity(), IMEICheckFailed.class);
            failedIMEI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(failedIMEI);
            isDetached();
            return;
        }
        Map m = new HashMap<>();
        m.put("index", 606 + "");
        m.put("moduleIndex", 60 + "");
        m.put("device_id", device_id);
        m.put("app_info", "android");

        // last_synced_time is a fixed value rather than one read from storage, so each call sends
        // the same timestamp.
        String lstSyncTime = "1970-01-01 00:00:00";

        m.put("last_synced_time", lstSyncTime);
        Intent grabAsync = new Intent(this.getActivity(), CommonAsync.class);
        // HashMap is Serializable, so after the cast the raw Map can travel as an Intent extra.
        grabAsync.putExtra("map", (Serializable) m);
        startActivityForResult(grabAsync, REQ_SYNC_CLINIC);
    }

    /**
     * Requests month-wise analysis data for the current clinic_id and year, after the same device
     * id check; its reply, under REQ_SYNC_FORM_DATA_ANALYSIS, triggers setBarGraph. It runs on
     * each year selection, so clinic_id already holds the selected clinic by then.
     */
    private void syncFormDataAnalysis() {
        db = DatabaseHandler.getInstance(this.getActivity());
        device_id = DBUtil.getIMEINumberFromDB(db);
        if (device_id == null) {
            Intent failedIMEI = new Intent(this.getActivity(), IMEICheckFailed.class);
            failedIMEI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(failedIMEI);
            isDetached();
            return;
        }
        Map m = new HashMap<>();
        m.put("index", 115 + "");
        m.put("moduleIndex", 10 + "");
        m.put("device_id", device_id);
        m.put("app_info", "android");
        System.out.println("clinic id: " + clinic_id);
        m.put("clinic_id", clinic_id);
        m.put("year", year);
        Intent grabAsync = new Intent(this.getActivity(), CommonAsync.class);
        grabAsync.putExtra("map", (Serializable) m);
        startActivityForResult(grabAsync, REQ_SYNC_FORM_DATA_ANALYSIS);
    }

    /**
     * Builds one ClinicParcel per clinic_master row, storing a null id or name as "". DISTINCT
     * applies to the id and name pair, so an id listed under two names yields two entries. It
     * returns an empty list when getDetails returns null.
     */
    private ArrayList<ClinicParcel> getClinicData() {
        db = DatabaseHandler.getInstance(getActivity());
        ArrayList<ClinicParcel> clinic_list = new ArrayList<>();
        String get_clinics = "SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master";
        ArrayList<List<String>> list_of_clinics = DatabaseHandler.getDetails(db, get_clinics);
        System.out.println("clinic Data " + get_clinics + "\t Res: " + list_of_clinics);

        if (list_of_clinics != null) {
            for (List<String> clinic_detail : list_of_clinics) {
                ClinicParcel clinic_data = new ClinicParcel();
                String clinicID = clinic_detail.get(0);
                if (clinicID == null) clinicID = "";
                clinic_data.setmClinicID(clinicID);

                String clinicName = clinic_detail.get(1);
                if (clinicName == null) clinicName = "";
                clinic_data.setmClinicName(clinicName);

                clinic_list.add(clinic_data);
            }
        }

        return clinic_list;
    }

    /**
     * Called from onActivityResult after the clinic sync. ArrayAdapter shows each ClinicParcel
     * through its toString. Selecting a clinic stores its id and name and rebuilds the year
     * spinner, whose own selection then starts the data sync. Spinner also reports its initial
     * selection, so the first clinic runs this chain without user input.
     */
    private void setClinicAdapter() {
        clinicList = getClinicData();
        System.out.println("in clinicList:" + clinicList);
        clinicAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, clinicList);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinicSP.setAdapter(clinicAdapter);
        clinicSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clinic_id = clinicAdapter.getItem(i).getmClinicID();
                clinic_name = clinicAdapter.getItem(i).getmClinicName();
                System.out.println("clinic_id: " + clinic_id);
                setYears();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Lists years newest first: for current year Y the loop visits Y down to Y - 4 and drops any
     * year before 2018. The list can hold fewer than five entries and is empty when Y is before
     * 2018; then nothing is selected and no sync starts. A selection sets year and requests fresh
     * data rather than redrawing directly.
     */
    public void setYears() {
        final ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i > thisYear - 5; i--) {
            if (i >= 2018)
                years.add("" + i);
        }
        yearadapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, years);
        yearadapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        yearSP.setAdapter(yearadapter);
        yearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                year = years.get(position);
                syncFormDataAnalysis();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * These labels must match the tests in setBarGraph: "Age" and "Gender" pick their branches,
     * and the third text falls to the patient-total branch.
     */
    public void getCategoryList() {
        categoryList = new ArrayList<>();
        categoryList.add("Age");
        categoryList.add("Gender");
        categoryList.add("No.of Patients");
    }

    /**
     * Each category choice, including the initial one Spinner reports, redraws from data already
     * in the local tables without a new sync.
     */
    public void setCategoriesData() {
        category = new ArrayAdapter<>(this.getActivity(), android.R.layout.simple_spinner_item, categoryList);
        category.setDropDownViewResource(R.layout.spinner_dropdown_item);
        categorySP.setAdapter(category);
        categorySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                catgry = categoryList.get(position);
                setBarGraph();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Both branches need resultCode CommonAsync.COMMON_RES and a "response" extra; any other
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clinic reply: the message is toasted whatever the flag, and the spinner is rebuilt from
        // clinic_master.
        if (requestCode == REQ_SYNC_CLINIC && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle response = data.getBundleExtra("response");
                int flag = response.getInt("flag", -1);
                String msg = response.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) response.getSerializable("map");
                db = DatabaseHandler.getInstance(this.getActivity());
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                setClinicAdapter();
            }
        } else if (requestCode == REQ_SYNC_FORM_DATA_ANALYSIS && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle response = data.getBundleExtra("response");
                int flag = response.getInt("flag", -1);
                String msg = response.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) response.getSerializable("map");
                db = DatabaseHandler.getInstance(this.getActivity());
                // A flag of 1 stays silent; in either case the chart is redrawn from whatever the
                // local table now holds.
                if (flag != 1) {
                    if (msg != null && msg.length() > 0) {
                        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                }
                setBarGraph();
            }
        }
    }
}
