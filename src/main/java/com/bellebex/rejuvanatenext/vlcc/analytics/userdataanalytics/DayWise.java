/*
 * Shows day-by-day clinic analytics for a chosen clinic, year and month as a bar chart of age
 * bands, gender split or total patients, read from the local day_wise_data_analysis table.
 * Creating the view starts a clinic sync through CommonAsync, and its result fills the clinic
 * spinner. Each spinner selection then fills the next spinner in the order clinic, year, month,
 * category. Choosing a category draws the chart from local rows at once and starts a data sync
 * whose result redraws it. The selections live in shared fields (clinic_id, year, monthId) that
 * every query reads, and the series lists and titles are rebuilt on each draw.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.github.mikephil.charting.components.Legend;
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

public class DayWise extends Fragment {

    TextView yaxisTV, infoTV;
    BarChart ageBarchart, genderBarchart, totalBarchart;

    Spinner yearSP, clinicSP, categorySP, monthSp;
    /**
     * Selection state written by the spinner listeners and read by every query and sync request.
     * year holds a year as text and monthId whatever DBUtil.getMonthId returns for the month name.
     */
    String year, clinic_id, clinic_name, catgry, month, monthId, device_id;
    /**
     * Parallel bar series filled row by row by the fill methods. Index i of each list belongs to
     * the same database row, so the three lists always have equal length after fillData.
     */
    ArrayList<String> valOne, valTwo, valThree;
    ArrayList<String> categoryList;
    SQLiteDatabase db;

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell the clinic
     * sync apart from the data-analysis sync.
     */
    public int REQ_SYNC_CLINIC = 1;
    public int REQ_SYNC_FORM_DATA_ANALYSIS = 2;

    Calendar c = Calendar.getInstance();


    ArrayList<ClinicParcel> clinicList;
    ArrayAdapter<ClinicParcel> clinicAdapter;
    ArrayAdapter<String> category;
    ArrayAdapter<String> yearadapter, monthsAdapter;
    /**
     * Display names for the month spinner. The chosen name, not its position, is turned into
     * monthId.
     */
    String[] months = {
            "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    /**
     * X-axis labels, one day string per row. The grouped charts pad it with blanks at both ends
     * and the total chart does not.
     */
    ArrayList<String> titles;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the spinners and the y-axis caption are bound here. The charts and the database are
        // bound in onActivityCreated, which runs before any sync result can arrive and trigger a
        // draw.
        View view = inflater.inflate(R.layout.day_wise_data_analysis, container, false);
        yearSP = (Spinner) view.findViewById(R.id.yearSP);
        clinicSP = (Spinner) view.findViewById(R.id.clinicSP);
        categorySP = (Spinner) view.findViewById(R.id.categorySP);
        monthSp = (Spinner) view.findViewById(R.id.monthSp);
        yaxisTV = (TextView) view.findViewById(R.id.yaxisTV);
        yaxisTV.setVisibility(View.GONE);
        Calendar.getInstance();
        // year starts as "1" and is replaced when the year spinner reports a selection.
        // syncClinicMaster does not send year.
        year = "1" + "";
        // Starts the chain. Nothing else is loaded until the clinic sync returns to
        // onActivityResult.
        syncClinicMaster();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // setBargraph and the fill methods depend on the views and db assigned here. Both are
        // reached only through spinner selections that follow the clinic sync result.
        View view = getView();
        ageBarchart = (BarChart) view.findViewById(R.id.ageBarchart);
        genderBarchart = (BarChart) view.findViewById(R.id.genderBarchart);
        totalBarchart = (BarChart) view.findViewById(R.id.totalBarchart);
        infoTV = (TextView) view.findViewById(R.id.infoTV);
        db = DatabaseHandler.getInstance(getActivity());

        super.onActivityCreated(savedInstanceState);
    }



    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void setBargraph() {

        // The four lists are recreated on every draw before the fill methods append to them, so a
        // redraw after a sync never doubles the earlier rows.
        valOne = new ArrayList<String>();
        valTwo = new ArrayList<String>();
        valThree = new ArrayList<String>();
        titles = new ArrayList<String>();


        // The branch is chosen from the spinner's current item, not from the catgry field, which
        // this local shadows. A match ignores case, and any text other than Age or Gender, such as
        // "No.of Patients", takes the total-patients branch.
        String catgry = categorySP.getSelectedItem().toString();
        System.out.println("category in Graph: " + catgry);

        if (catgry.equalsIgnoreCase("Age")) {
            yaxisTV.setVisibility(View.GONE);

            genderBarchart.setVisibility(View.GONE);
            totalBarchart.setVisibility(View.GONE);
            ageBarchart.setDrawBarShadow(false);
            ageBarchart.getDescription().setEnabled(false);
            ageBarchart.setPinchZoom(false);
            ageBarchart.setDrawGridBackground(false);
            ageBarchart.setDragEnabled(true);

            // Only the date column is read, giving one x label per row. The counts come from a
            // separate query in fillData, and labels and bars are paired by position, so both
            // queries must return rows in the same order.
            String qry = "SELECT date FROM day_wise_data_analysis WHERE clinic_id='" + clinic_id + "' AND month='" + monthId + "' AND year='" + year + "'" + " ORDER BY CAST(month AS INTEGER UNSIGNED) ASC";
            ArrayList<List<String>> lst = DatabaseHandler.getDetails(db, qry);
            // The grouped branches pad titles with a blank at both ends. Their groups start at x 1,
            // so the leading blank keeps index 0 unlabeled and the real days from index 1 line up
            // with the groups.
            titles.add(0, "");

            System.out.println("Anlytics Qry: " + qry);
            System.out.println("Anlytics Res: " + lst);

            if (lst != null) {
                for (List<String> list : lst) {
                    String value = list.get(0);
                    // Keeps the characters at index 8 and 9, the day in a yyyy-MM-dd date. Every
                    // stored date must be at least 10 characters long, or substring throws.
                    value = value.substring(8, 10);
                    titles.add(value);
                }

                // The trailing blank is added only when the query returned a list. A null result
                // leaves titles as the single leading blank and fails the size check below.
                int titLen = titles.size();
                System.out.println("titles Len: " + titLen);
                titles.add(titLen, "");
                System.out.println("titles Len: " + titles.size());
            }

            System.out.println("titles length" + titles.size());

            // A non-null but empty result still leaves two blanks here, so it passes this check
            // and draws a chart with no bars.
            if (titles.size() > 1) {
                yaxisTV.setVisibility(View.VISIBLE);
                ageBarchart.setVisibility(View.VISIBLE);
                // Adds two units of empty space after the last group so the final bars are not
                // pressed against the chart edge.
                ageBarchart.getXAxis().setSpaceMax(2);
                ageBarchart.getXAxis().setDrawAxisLine(true);
                ageBarchart.getXAxis().setDrawGridLines(false);

                infoTV.setVisibility(View.GONE);

                XAxis xl = ageBarchart.getXAxis();
                xl.setCenterAxisLabels(true);
                xl.setPosition(XAxis.XAxisPosition.BOTTOM);    // define the position
                xl.setDrawGridLines(true);  // to apply grid
                xl.setGranularity(1f);
                xl.setTextColor(Color.BLACK);    // label value color
                xl.setTextSize(12);
                xl.setAxisLineColor(Color.BLACK);
                // Starts the axis at 1 to match the fromX value passed to groupBars, so the first
                // group begins at the left edge.
                xl.setAxisMinimum(1);
                xl.setValueFormatter(new IndexAxisValueFormatter(titles));

                ageBarchart.setDragEnabled(true);


                YAxis leftAxis = ageBarchart.getAxisLeft();
                leftAxis.setTextColor(Color.BLACK);
                leftAxis.setTextSize(12);
                leftAxis.setAxisLineColor(Color.WHITE);
                leftAxis.setDrawGridLines(true);
                leftAxis.setGranularity(2);
                // Forces exactly five evenly spaced labels, so a 0 to 10 axis is split into steps
                // of 2.5.
                leftAxis.setLabelCount(5, true);
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

                YAxis rightAxis = ageBarchart.getAxisRight();
                rightAxis.setEnabled(false);

                Legend l = ageBarchart.getLegend();
                l.setEnabled(false);

                float dashLen[] = {0.1f, 0.2f, 0.3f};
                DashPathEffect dashEffect = new DashPathEffect(dashLen, .2f);
                leftAxis.setGridDashedLine(dashEffect);

                // Must run after the lists are recreated and before the maximum is computed. The
                // maximum and the entries below both read what fillData appended.
                fillData();

                //  setting range on Leftaxis values

                DBUtil util = DBUtil.getInstance();
                // The returned value sets the top of the y axis. A result of 10 or less gives a
                // fixed 0 to 10 range so small counts still fill a readable scale, and larger
                // results use 0 to that value.
                int max = util.getMaxValueFromArraylist(valOne, valTwo, valThree);
                System.out.println("max " + max);

                if (max <= 10) {
                    leftAxis.setAxisMinimum(0);
                    leftAxis.setAxisMaximum(10);
                } else {
                    leftAxis.setAxisMinimum(0);
                    leftAxis.setAxisMaximum(max);
                }


                ArrayList<BarEntry> ageYOneEntry = new ArrayList<>();
                ArrayList<BarEntry> ageYTwoEntry = new ArrayList<>();
                ArrayList<BarEntry> ageYThreeEntry = new ArrayList<>();


                // Each row becomes one bar per age band at x = i. groupBars later moves them into
                // groups. parseInt throws on any count that is not a whole number, while empty or
                // "null" cells already became "0" in fillData.
                for (int i = 0; i < valOne.size(); i++) {
                    ageYOneEntry.add(new BarEntry(i, Integer.parseInt(valOne.get(i))));
                    ageYTwoEntry.add(new BarEntry(i, Integer.parseInt(valTwo.get(i))));
                    ageYThreeEntry.add(new BarEntry(i, Integer.parseInt(valThree.get(i))));
                }

                // The labels name the age bands whose counts fillData reads in column order:
                // age_5_20_count, age_21_50_count, age_51_100_count.
                BarDataSet oneYear = new BarDataSet(ageYOneEntry, "Age 5-20");
                oneYear.setColor(Color.parseColor("#00FA9A"));

                BarDataSet twoYear = new BarDataSet(ageYTwoEntry, "Age 21-50");
                twoYear.setColor(Color.parseColor("#385170"));

                BarDataSet threeYear = new BarDataSet(ageYThreeEntry, "Age 51-100");
                threeYear.setColor(Color.parseColor("#F09C67"));

                oneYear.setHighlightEnabled(false);
                oneYear.setDrawValues(true);
                oneYear.setValueFormatter(new IntValueFormatter());
                oneYear.setValueTextSize(12f);

                twoYear.setHighlightEnabled(false);
                twoYear.setDrawValues(true);
                twoYear.setValueFormatter(new IntValueFormatter());
                twoYear.setValueTextSize(12f);

                threeYear.setHighlightEnabled(false);
                threeYear.setDrawValues(true);
                threeYear.setValueFormatter(new IntValueFormatter());
                threeYear.setValueTextSize(12f);

                ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
                barDataSets.add(oneYear);
                barDataSets.add(twoYear);
                barDataSets.add(threeYear);

                BarData data = new BarData(barDataSets);
                Legend legend = ageBarchart.getLegend();
                legend.setEnabled(true);
                // The bar width must fit groupBars below. With three sets the group width is (0.2
                // + 0.05) * 3 + 0.25 = 1.0, so each day occupies exactly one x unit.
                float barWidth = 0.2f;

                data.setBarWidth(barWidth);

                // For five days titles holds seven entries, so the axis ends at 5.9.
                xl.setAxisMaximum(titles.size() - 1.1f);

                ageBarchart.setData(data);
                ageBarchart.setScaleEnabled(false);
                // At most two x units are visible at once, so with setScaleEnabled(false) the user
                // drags sideways to reach later days.
                ageBarchart.setVisibleXRangeMaximum(2);
                // groupBars works on the data already set, so it must follow setData. It
                // repositions every set's bars from x 1 with 0.25 between groups and 0.05 between
                // bars.
                ageBarchart.groupBars(1f, 0.25f, 0.05f);
                ageBarchart.animateXY(2000, 2000);  // animate vertical and horizontal with duration...
                ageBarchart.invalidate();

            } else {
                ageBarchart.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
            }


        } else if (catgry.equalsIgnoreCase("Gender")) {
            yaxisTV.setVisibility(View.GONE);

            ageBarchart.setVisibility(View.GONE);
            totalBarchart.setVisibility(View.GONE);
            genderBarchart.setDrawBarShadow(false);
            genderBarchart.getDescription().setEnabled(false);
            genderBarchart.setPinchZoom(false);
            genderBarchart.setDoubleTapToZoomEnabled(false);
            genderBarchart.setDragEnabled(true);

            // Same date query as the age branch, and the same leading and trailing blank padding
            // of titles follows.
            String qry = "SELECT date FROM day_wise_data_analysis WHERE clinic_id='" + clinic_id + "'" +
                    "AND month='" + monthId + "' AND year='" + year + "'" + " ORDER BY CAST(month AS INTEGER UNSIGNED) ASC";
            ArrayList<List<String>> lst = DatabaseHandler.getDetails(db, qry);
            titles.add(0, "");

            System.out.println("Anlytics Qry: " + qry);
            System.out.println("Anlytics Res: " + lst);

            if (lst != null) {
                for (List<String> list : lst) {
                    String value = list.get(0);
                    value = value.substring(8, 10);
                    titles.add(value);
                }

                int titLen = titles.size();
                System.out.println("titles Len: " + titLen);
                titles.add(titLen, "");
                System.out.println("titles Len: " + titles.size());

            }

            // As in the age branch, any non-null result passes this check because titles already
            // holds the two blanks.
            if (titles.size() > 1) {
                yaxisTV.setVisibility(View.VISIBLE);
                genderBarchart.setVisibility(View.VISIBLE);
                genderBarchart.getXAxis().setSpaceMax(2);
                infoTV.setVisibility(View.GONE);

                XAxis xl2 = genderBarchart.getXAxis();
                xl2.setCenterAxisLabels(true);
                xl2.setPosition(XAxis.XAxisPosition.BOTTOM);
                xl2.setValueFormatter(new IndexAxisValueFormatter(titles));
                xl2.setDrawGridLines(true);
                xl2.setGranularity(1f);
                xl2.setTextColor(Color.BLACK);
                xl2.setTextSize(12);
                xl2.setAxisLineColor(Color.WHITE);
                // Starts at 1 to match the fromX of groupBars for this chart.
                xl2.setAxisMinimum(1);


                YAxis leftAxis2 = genderBarchart.getAxisLeft();
                leftAxis2.setTextColor(Color.BLACK);
                leftAxis2.setTextSize(12);
                leftAxis2.setAxisLineColor(Color.WHITE);
                leftAxis2.setDrawGridLines(true);
                leftAxis2.setGranularity(1);
                // Forces eight evenly spaced labels. For the 0 to 10 range used with small counts,
                // that gives steps of about 1.43.
                leftAxis2.setLabelCount(8, true);
                leftAxis2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

                YAxis rightAxis2 = genderBarchart.getAxisRight();
                rightAxis2.setEnabled(false);


                Legend l2 = genderBarchart.getLegend();
                l2.setEnabled(true);

                float dashLen2[] = {0.1f, 0.2f, 0.3f};
                DashPathEffect dashEffect2 = new DashPathEffect(dashLen2, .2f);
                leftAxis2.setGridDashedLine(dashEffect2);

                // Fills valOne with male counts and valTwo with female counts. valThree stays as
                // the empty list created at the top of setBargraph.
                fillGenderData();

                //  setting range on Leftaxis values

                DBUtil util1 = DBUtil.getInstance();
                // An empty third list is passed because the gender chart has only two series. This
                // local shadows the field of the same name.
                ArrayList<String> valThree = new ArrayList<>();
                int max1 = util1.getMaxValueFromArraylist(valOne, valTwo, valThree);

                if (max1 <= 10) {
                    leftAxis2.setAxisMinimum(0);
                    leftAxis2.setAxisMaximum(10);
                } else {
                    leftAxis2.setAxisMinimum(0);
                    leftAxis2.setAxisMaximum(max1);
                }


                ArrayList<BarEntry> maleEntry = new ArrayList<>();
                ArrayList<BarEntry> femaleEntry = new ArrayList<>();


                // Male bars come from valOne and female bars from valTwo at x = i, one pair per
                // row. Both lists have the same length because fillGenderData adds to each on
                // every row.
                for (int i = 0; i < valOne.size(); i++) {
                    maleEntry.add(new BarEntry(i, Integer.parseInt(valOne.get(i))));
                    femaleEntry.add(new BarEntry(i, Integer.parseInt(valTwo.get(i))));
                }

                BarDataSet male = new BarDataSet(maleEntry, "Male");
                male.setColor(Color.parseColor("#00FA9A"));

                BarDataSet female = new BarDataSet(femaleEntry, "Female");
                female.setColor(Color.parseColor("#385170"));

                male.setHighlightEnabled(false);
                male.setDrawValues(true);
                male.setValueFormatter(new IntValueFormatter());
                male.setValueTextSize(12f);


                female.setHighlightEnabled(false);
                female.setDrawValues(true);
                female.setValueFormatter(new IntValueFormatter());
                female.setValueTextSize(12f);

                ArrayList<IBarDataSet> barDataSets2 = new ArrayList<>();
                barDataSets2.add(male);
                barDataSets2.add(female);

                BarData data2 = new BarData(barDataSets2);
                Legend legend2 = genderBarchart.getLegend();
                legend2.setEnabled(true);

                // Sized with the spacing in groupBars below. (0.12 + 0.25) * 2 + 0.26 = 1.0, so
                // each day's pair again spans one x unit.
                float barWidth2 = 0.12f;

                data2.setBarWidth(barWidth2);

                // Same bound as the age chart: n days give n + 2 titles and an axis end of n +
                // 0.9.
                xl2.setAxisMaximum(titles.size() - 1.1f);

                genderBarchart.setData(data2);
                genderBarchart.setScaleEnabled(false);
                // Up to twelve days are visible before dragging is needed, unlike the two-unit
                // window of the age chart.
                genderBarchart.setVisibleXRangeMaximum(12);
                genderBarchart.groupBars(1f, 0.26f, 0.25f);
                genderBarchart.animateXY(2000, 2000);  // animate vertical and horizontal with duration...
                genderBarchart.invalidate();

            } else {
                genderBarchart.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
            }


        } else {
            yaxisTV.setVisibility(View.GONE);
            ageBarchart.setVisibility(View.GONE);
            genderBarchart.setVisibility(View.GONE);
            totalBarchart.setDrawBarShadow(false);
            totalBarchart.setDrawValueAboveBar(true);
            totalBarchart.getDescription().setEnabled(false);
            totalBarchart.setPinchZoom(false);
            totalBarchart.setDrawGridBackground(false);
            totalBarchart.setDragEnabled(true);

            // This branch adds no blanks to titles, so label index i corresponds directly to bar
            // i.
            String qry = "SELECT date FROM day_wise_data_analysis WHERE clinic_id='" + clinic_id + "' AND month='" + monthId + "' AND year='" + year + "'" + " ORDER BY CAST(month AS INTEGER UNSIGNED) ASC";
            ArrayList<List<String>> lst = DatabaseHandler.getDetails(db, qry);

            System.out.println("Anlytics Qry: " + qry);
            System.out.println("Anlytics Res: " + lst);

            if (lst != null) {

                for (List<String> list : lst) {

                    String value = list.get(0);
                    // Keeps characters 8 and 9, the day in a yyyy-MM-dd date, which requires at
                    // least 10 characters.
                    String val1 = value.substring(8, 10);
                    System.out.println("sub val: " + val1);
                    titles.add(val1);
                }
                int titLen = titles.size();
                System.out.println("titles Len: " + titLen);
                System.out.println("titles Len: " + titles.size());
            }

            // Bars are not grouped here and titles has no blanks. Bar i sits at x = i, so the axis
            // starts at 0 and titles index i labels bar i directly.
            if (titles.size() > 0) {
                yaxisTV.setVisibility(View.VISIBLE);
                totalBarchart.setVisibility(View.VISIBLE);
                // Makes the chart add half a bar width at each end of the x range so the first and
                // last bars are not cut in half.
                totalBarchart.setFitBars(true);

                totalBarchart.getXAxis().setSpaceMax(5);

                infoTV.setVisibility(View.GONE);

                XAxis xl3 = totalBarchart.getXAxis();
                xl3.setPosition(XAxis.XAxisPosition.BOTTOM);
                xl3.setAvoidFirstLastClipping(true);
                xl3.setDrawLabels(true);
                xl3.setXOffset(1);
                System.out.println("titles lenhsj: " + titles.size() + ":: " + titles.toString());
                xl3.setValueFormatter(new IndexAxisValueFormatter(titles));
                xl3.setDrawGridLines(false);
                xl3.setDrawAxisLine(true);
                xl3.setGranularity(-1);
                xl3.setTextColor(Color.BLACK);
                xl3.setTextSize(12);
                xl3.setAxisLineColor(Color.WHITE);
                // Bars sit at x = 0, 1, 2 and so on, so the axis starts at 0 rather than at 1 as
                // in the grouped charts.
                xl3.setAxisMinimum(0);


                YAxis leftAxis3 = totalBarchart.getAxisLeft();
                leftAxis3.setSpaceMin(1.5f);

                float dashLen3[] = {0.1f, 0.2f, 0.3f};
                DashPathEffect dashEffect3 = new DashPathEffect(dashLen3, .2f);
                leftAxis3.setGridDashedLine(dashEffect3);
                leftAxis3.setTextColor(Color.BLACK);
                leftAxis3.setTextSize(12);
                leftAxis3.setAxisLineColor(Color.WHITE);
                leftAxis3.setDrawGridLines(false);
                leftAxis3.setGranularity(1);
                leftAxis3.setLabelCount(5, true);
                leftAxis3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);


                YAxis rightAxis3 = totalBarchart.getAxisRight();
                rightAxis3.setEnabled(false);

                Legend l3 = totalBarchart.getLegend();
                l3.setEnabled(true);
                l3.setYOffset(3f);

                // Fills valOne with one daily total per row. valTwo and valThree stay empty.
                fillTotalPatientsData();

                //  setting range on Leftaxis values

                DBUtil util2 = DBUtil.getInstance();
                ArrayList<String> valTwo2 = new ArrayList<>();
                ArrayList<String> valThree2 = new ArrayList<>();
                // Fresh empty lists are passed for the two unused series, so only the daily totals
                // in valOne feed the y-axis maximum.
                int max2 = util2.getMaxValueFromArraylist(valOne, valTwo2, valThree2);

                if (max2 <= 10) {
                    leftAxis3.setAxisMinimum(0);
                    leftAxis3.setAxisMaximum(10);
                } else {
                    leftAxis3.setAxisMinimum(0);
                    leftAxis3.setAxisMaximum(max2);
                }


                ArrayList<BarEntry> entries = new ArrayList<>();
                for (int i = 0; i < valOne.size(); i++) {
                    System.out.println("i = " + i + " - " + valOne.get(i));
                    // parseFloat accepts decimal counts here, unlike the parseInt used by the
                    // grouped charts. IntValueFormatter still shows them truncated.
                    entries.add(new BarEntry(i, Float.parseFloat(valOne.get(i))));
                }

                BarDataSet total = new BarDataSet(entries, "Total Patients");
                total.setColor(Color.parseColor("#00FA9A"));

                total.setHighlightEnabled(false);
                total.setDrawValues(true);
                total.setValueFormatter(new IntValueFormatter());
                total.setValueTextSize(12f);

                ArrayList<IBarDataSet> barDataSets3 = new ArrayList<>();
                barDataSets3.add(total);

                BarData data3 = new BarData(barDataSets3);
                float barWidth3 = 0.2f;
                data3.setBarWidth(barWidth3);
                totalBarchart.setData(data3);
                // For five days the labels cover 0 to 4 and the axis ends at 4.9. The last bar,
                // 0.2 wide and centred on 4, spans 3.9 to 4.1 and fits inside that range.
                xl3.setAxisMaximum(titles.size() - 0.1f);


                totalBarchart.animateXY(2000, 2000);
                totalBarchart.invalidate();

            } else {
                totalBarchart.setVisibility(View.GONE);
                infoTV.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Axis formatter that maps an x value straight to titles by truncating it. For example, 2.9
     * gives titles.get(2), and any value outside 0 to size - 1 throws. It keeps the chart
     * reference it is given but never reads it.
     */
    private class LabelFormatter implements IAxisValueFormatter {
        ArrayList<String> titles;
        BarLineChartBase<?> chart;

        LabelFormatter(BarLineChartBase<?> chart, ArrayList<String> titles) {
            this.chart = chart;
            this.titles = titles;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return titles.get((int) value);
        }
    }

    /**
     * Value formatter for bar labels that shows counts with no decimal places.
     */
    public class IntValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // The cast truncates toward zero, so 12.7 is drawn as "12" and -0.5 as "0".
            return String.valueOf( (int) value);
        }
    }

    /**
     * Appends to valOne, valTwo and valThree, which setBargraph recreates just before calling
     * this, so nothing is carried over between draws. Cells that are null or hold the text "null"
     * are stored as 0.
     */
    public void fillData() {

        // Reads the three age-band counts for every day of the selected clinic, month and year.
        // The columns are read in the order the age datasets are built in setBargraph.
        String qry = "SELECT age_5_20_count,age_21_50_count,age_51_100_count FROM day_wise_data_analysis " +
                "WHERE month='" + monthId + "' AND clinic_id='" + clinic_id + "' AND year='" + year + "'";
        ArrayList<List<String>> lst = DatabaseHandler.getDetails(db, qry);

        System.out.println("AgeData: " + lst);
        System.out.println("AgeData Qry: " + qry);

        if (lst != null) {
            for (List<String> list : lst) {
                String value1 = list.get(0);

                // null, the text "null" matched ignoring case, and empty text all become "0", so
                // later parsing sees a number for each missing count.
                if (value1 == null || value1.equalsIgnoreCase("null") || value1.isEmpty()) {
                    value1 = "0";
                }
                String value2 = list.get(1);
                if (value2 == null || value2.equalsIgnoreCase("null") || value2.isEmpty()) {
                    value2 = "0";
                }
                String value3 = list.get(2);
                if (value3 == null || value3.equalsIgnoreCase("null") || value3.isEmpty()) {
                    value3 = "0";
                }

                valOne.add(value1);
                valTwo.add(value2);
                valThree.add(value3);
            }
        }

    }

    /**
     * Appends male counts to valOne and female counts to valTwo, one pair per row. The same "0"
     * substitution as fillData keeps the two lists aligned and parseable.
     */
    public void fillGenderData() {

        String qry = "SELECT male_count,female_count FROM day_wise_data_analysis " +
                "WHERE month='" + monthId + "' AND clinic_id='" + clinic_id + "' AND year='" + year + "'";
        ArrayList<List<String>> lst = DatabaseHandler.getDetails(DatabaseHandler.getInstance(getActivity()), qry);

        if (lst != null) {
            for (List<String> list : lst) {
                String value1 = list.get(0);

                if (value1 == null || value1.equalsIgnoreCase("null") || value1.isEmpty()) {
                    value1 = "0";
                }
                valOne.add(value1);
                String value2 = list.get(1);
                if (value2 == null || value2.equalsIgnoreCase("null") || value2.isEmpty()) {
                    value2 = "0";
                }
                valTwo.add(value2);
            }
        }
    }


    /**
     * Appends one day_patients_count per matching row to valOne, with missing or "null" cells
     * stored as "0". Only valOne is touched, which is what the total-patients branch reads.
     */
    public void fillTotalPatientsData() {

        String qry = "SELECT day_patients_count FROM day_wise_data_analysis " +
                "WHERE month='" + monthId + "' AND clinic_id='" + clinic_id + "'AND year='" + year + "'";
        ArrayList<List<String>> lst = DatabaseHandler.getDetails(DatabaseHandler.getInstance(getActivity()), qry);

        if (lst != null) {
            for (List<String> list : lst) {
                String value1 = list.get(0);

                if (value1 == null || value1.equalsIgnoreCase("null") || value1.isEmpty()) {
                    value1 = "0";
                }

                valOne.add(value1);
            }
        }
    }


    private void syncClinicMaster() {
        // A device id must exist in the local database before any sync. Without one the
        // IMEICheckFailed screen is opened and the method returns, so no sync starts.
        device_id = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(getActivity()));
        if (device_id == null) {
            Intent intent=new Intent(getActivity(), IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            isDetached();
            return;
        }

        Map<String, String> map = new HashMap<String, String>();

        // Fixed request parameters handed to CommonAsync in a Serializable map. Unlike the
        // data-analysis sync, no clinic or year is sent.
        map.put("index", 606 + "");
        map.put("moduleIndex", 60 + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");
        map.put("last_synced_time", "1970-01-01 00:00:00");

        Intent i = new Intent(getActivity(), CommonAsync.class);
        i.putExtra("map", (Serializable) map);
        // The reply comes back through onActivityResult with REQ_SYNC_CLINIC, and only then is the
        // clinic spinner filled.
        startActivityForResult(i, REQ_SYNC_CLINIC);
    }


    private void syncFormDataAnalysis() {
        // Same device-id check as the clinic sync. With no id stored, the data sync is skipped and
        // the chart drawn from local rows is left as it is.
        device_id = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(getActivity()));
        if (device_id == null) {
            Intent intent=new Intent(getActivity(), IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            isDetached();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();

        map.put("index", 115 + "");
        map.put("moduleIndex", 10 + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");
        System.out.println("clinic id: " + clinic_id);
        // Sends the selected clinic and year but not the month.
        map.put("clinic_id", clinic_id);
        map.put("year", year);

        Intent i = new Intent(getActivity(), CommonAsync.class);
        i.putExtra("map", (Serializable) map);
        // The reply comes back through onActivityResult with REQ_SYNC_FORM_DATA_ANALYSIS, which
        // triggers a redraw.
        startActivityForResult(i, REQ_SYNC_FORM_DATA_ANALYSIS);
    }


    /**
     * Builds one ClinicParcel per distinct clinic_id and clinic_name pair in clinic_master. Null
     * cells become empty strings, and a null result gives an empty list, not null.
     */
    private ArrayList<ClinicParcel> getClinicData() {
        String qry = "SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master";
        ArrayList<List<String>> lst = DatabaseHandler.getDetails(DatabaseHandler.getInstance(getActivity()),
                qry);
        System.out.println("clinic Data " + qry + "\t Res: " + lst);

        ArrayList<ClinicParcel> temp = new ArrayList<ClinicParcel>();
        if (lst != null) {
            for (List<String> list : lst) {
                ClinicParcel parcel = new ClinicParcel();
                String clinic_id = list.get(0);
                if (clinic_id == null) {
                    clinic_id = "";
                }
                parcel.setmClinicID(clinic_id);
                String clinic_name = list.get(1);
                if (clinic_name == null) {
                    clinic_name = "";
                }
                parcel.setmClinicName(clinic_name);

                temp.add(parcel);
            }
        }

        return temp;

    }

    private void setClinicAdapter() {
        clinicList = getClinicData();
        System.out.println("in clinicList:" + clinicList);

        // ArrayAdapter shows each item's toString, so the spinner text depends on ClinicParcel's
        // toString.
        clinicAdapter = new ArrayAdapter<ClinicParcel>(getActivity(),
                android.R.layout.simple_spinner_item, clinicList);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        clinicSP.setAdapter(clinicAdapter);
        clinicSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen clinic in the shared fields and then rebuilds the year
                // spinner. Every later query and sync reads clinic_id from here.
                clinic_id = clinicAdapter.getItem(position).getmClinicID().toString();
                clinic_name = clinicAdapter.getItem(position).getmClinicName();
                System.out.println("clinic_id: " + clinic_id);

                setYears();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Offers the current year and the four before it, dropping any below 2018. If the current year
     * is two past 2018, the list holds three years, newest first. Selecting a year stores it and
     * rebuilds the month spinner.
     */
    public void setYears() {
        final ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = thisYear; i > thisYear - 5; i--) {
            if (i >= 2018) {
                years.add(i + "");
            }
        }
        System.out.println("years Data: " + years);

        yearadapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, years);
        yearadapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        yearSP.setAdapter(yearadapter);
        yearSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same years list the adapter was built from, so the two
                // always agree.
                year = years.get(position);
                setMonths();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Resets the three category names. Only "Age" and "Gender" are matched by name in setBargraph,
     * and "No.of Patients" reaches the else branch.
     */
    public void getCategoryList() {
        categoryList = new ArrayList<>();
        categoryList.add("Age");
        categoryList.add("Gender");
        categoryList.add("No.of Patients");
    }

    /**
     * Each category selection draws the chart from local rows first, when the API level is 17 or
     * higher, and then starts the data sync, whose result redraws the same chart.
     */
    public void setCategoriesData() {

        category = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, categoryList);
        category.setDropDownViewResource(R.layout.spinner_dropdown_item);

        categorySP.setAdapter(category);
        categorySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                catgry = categoryList.get(position);

                // The version check mirrors the JELLY_BEAN_MR1 requirement declared on
                // setBargraph, which is API 17.
                if (Build.VERSION.SDK_INT >= 17) {
                    setBargraph();
                }
                syncFormDataAnalysis();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Every month selection converts the name to monthId through DBUtil and then rebuilds the
     * category list and spinner, which leads on to a draw and a sync.
     */
    public void setMonths() {

        monthsAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, months);
        monthsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        monthSp.setAdapter(monthsAdapter);
        monthSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The month is read back from the spinner's current item instead of from position.
                month = monthSp.getSelectedItem().toString();
                System.out.println("MonthspinnerData" + month);
                DBUtil util = DBUtil.getInstance();
                monthId = util.getMonthId(month);
                getCategoryList();
                setCategoriesData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches act only when the result code is CommonAsync.COMMON_RES and a "response"
        // bundle is present. Any other result leaves the clinic spinner without an adapter, so the
        // selection chain never starts.
        if (requestCode == REQ_SYNC_CLINIC && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle bundle = data.getBundleExtra("response");
                int flag = bundle.getInt("flag", -1);
                String msg = bundle.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("map");

                SQLiteDatabase db = DatabaseHandler.getInstance(getActivity());

                // The clinic reply's message is always shown, whatever its flag, before the clinic
                // spinner is built from the now-synced clinic_master table.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                setClinicAdapter();
            }
        } else if (requestCode == REQ_SYNC_FORM_DATA_ANALYSIS && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle bundle = data.getBundleExtra("response");
                int flag = bundle.getInt("flag", -1);
                String msg = bundle.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("map");

                SQLiteDatabase db = DatabaseHandler.getInstance(getActivity());

                // A message is shown only when flag is not 1 and the text is not empty. flag
                // defaults to -1 when the bundle lacks it.
                if (flag != 1 && msg != null && msg.length() > 0) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                // Redraws from the local table after the sync, so the chart reflects any rows the
                // sync stored.
                if (Build.VERSION.SDK_INT >= 17) {
                    setBargraph();
                }
            }
        }
    }

}
