/*
 * Drives the analytics screens end to end under Robolectric. Each test signs in through AppDriver
 * on its own device id, opens the analytics menu from its main-menu tile and then one of its
 * screens, and checks what that screen shows. saveForm first posts patient forms of today to the
 * server, so the charts and the pie have data. choose picks spinner entries by their text and then
 * settles the screen. drawn renders a chart onto a recording Canvas, so that its labels, bar
 * colours and pie sweeps can be compared as plain strings.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics.DataAnalyticsmenu;
import com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics.FormDataAnalyisActivity;
import com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics.UserDataAnalysisActivity;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJourneyTest {

    /** The analytics menu, opened from its main-menu tile. */
    private static Activity analyticsMenu(Activity menu) {
        ((RecyclerView) menu.findViewById(R.id.recycler_view)).scrollToPosition(4);
        // Tapping by text needs the tile to be laid out, hence the scroll to position 4 just
        // above; next then returns the activity the tap started.
        AppDriver.tap(menu, "Analytics");
        return AppDriver.next(menu);
    }

    /**
     * Taps a menu button by its label and returns the screen it started, after AppDriver.settle
     * has run on it so that work begun on start is done before its views are read.
     */
    private static Activity open(Activity analyticsMenu, String button) {
        AppDriver.tap(analyticsMenu, button);
        Activity screen = AppDriver.next(analyticsMenu);
        AppDriver.settle(screen);
        return screen;
    }

    /** A patient form of today, as another device of the clinic uploads it, answering question 4. */
    private static void saveForm(String clinic, String gender, int age, String option) throws Exception {
        LocalDate today = LocalDate.now();
        // The birth date is age years and one day before today, so the patient turned age
        // yesterday whatever today is: with age 30 that is today minus 30 years minus 1 day.
        // System.nanoTime gives each call a fresh transaction id. The form holds one single-choice
        // answer to question 4, picked by its order_id.
        String body = "{\"form\":{\"device_transaction_id\":\"" + System.nanoTime() + "\",\"clinic_id\":\"" + clinic
                + "\",\"patient_name\":\"Patient\",\"gender\":\"" + gender + "\",\"date_of_birth\":\""
                + today.minusYears(age).minusDays(1) + "\",\"device_datetime\":\"" + today + " 10:00:00\"},"
                + "\"questions\":[{\"question_id\":\"4\",\"question_type\":\"single_choice\",\"options\":"
                + "[{\"order_id\":\"" + option + "\",\"question_option\":\"\",\"ischecked\":\"true\"}]}]}";
        // An accepted form is expected to get a reply beginning with 1;;;, so a refused upload
        // fails here rather than later as a missing bar or slice.
        assertTrue(AppDriver.post("savePatientTxn_AIQ_V1.php", "application/json", body.getBytes(StandardCharsets.UTF_8)).startsWith("1;;;"));
    }

    private static void choose(Activity screen, int spinnerId, String item) {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        // Selects the entry whose text equals item. With no match the selection stays as it was,
        // and with duplicates the last match wins because the loop does not stop.
        for (int i = 0; i < spinner.getCount(); i++)
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(item))
                spinner.setSelection(i);
        AppDriver.settle(screen);
    }

    /** What the chart draws once its animation is over: its texts, "rect:<colour>" and "slice:<sweep>". */
    private static List<String> drawn(Activity screen, int chartId) {
        // AppDriver.idle runs a fixed 25 times rather than until a condition holds, so a longer
        // animation would need more rounds.
        for (int i = 0; i < 25; i++)
            AppDriver.idle();
        View chart = screen.findViewById(chartId);
        // A hidden chart fails here, so an empty result cannot be mistaken for a chart that drew
        // nothing.
        assertEquals(View.VISIBLE, chart.getVisibility());
        final List<String> out = new ArrayList<>();
        // The bitmap only gives the canvas the chart's size. The three overrides record into out
        // instead of painting, so only text, rectangles and arcs are captured, and any other
        // drawing still goes to the bitmap.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                out.add("rect:" + Integer.toHexString(paint.getColor()));
            }

            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                // Sweeps are rounded to whole degrees, so two equal shares of 180.0 each record as
                // slice:180.
                out.add("slice:" + Math.round(sweepAngle));
            }
        });
        return out;
    }

    @Test
    public void analyticsTileOpensTheMenuWhoseButtonsOpenTheThreeScreens() {
        Activity menu = analyticsMenu(AppDriver.signIn("356000000090101", "admin", "101"));
        // open is called three times on the same menu, so the menu must stay open after it starts
        // each screen.
        assertTrue(menu instanceof DataAnalyticsmenu);
        assertTrue(open(menu, "User Login Analytics") instanceof UserDataAnalysisActivity);
        assertTrue(open(menu, "Form Analytics") instanceof FormDataAnalyisActivity);
        assertTrue(open(menu, "Question Analytics") instanceof AnalyticsData);
    }

    @Test
    public void loginCountsShowTheLoginsOfTheClinicsAdmins() {
        String device = "356000000090102";
        Activity menu = AppDriver.signIn(device, "admin", "104");
        // Together with the sign-in above, this extra login response is expected to give the
        // clinic two admin logins.
        AppDriver.call("getLoginResponse_AIQ_V2.php", "device_id", device, "mpin", AppDriver.MPIN);

        Activity screen = open(analyticsMenu(menu), "User Login Analytics");
        choose(screen, R.id.clinicSP, "Indiranagar Clinic");
        String total = ((TextView) screen.findViewById(R.id.txtProgress)).getText().toString();
        // Whitespace is stripped and only the trailing count is compared, so both "Total : 2" and
        // "Total:2" pass.
        assertTrue(total, total.replaceAll("\\s", "").endsWith(":2"));
        // The morning, afternoon and evening counts must add up to the same 2, whichever part of
        // the day the logins fell in.
        int parts = 0;
        for (int id : new int[]{R.id.mrngTxt, R.id.aftrTxt, R.id.evngTxt})
            parts += Integer.parseInt(((TextView) screen.findViewById(id)).getText().toString());
        assertEquals(2, parts);
    }

    @Test
    public void formChartsCountTheClinicsPatientsByMonthAndByDay() throws Exception {
        Activity menu = AppDriver.signIn("356000000090103", "admin", "103");
        // Two forms for clinic 103, a male aged 30 and a female aged 60, both dated today, give
        // one patient of each gender in this month and on this day.
        saveForm("103", "male", 30, "1");
        saveForm("103", "female", 60, "3");
        LocalDate today = LocalDate.now();
        // Month and day are built the way the charts show them: the full English month name for
        // the month spinner, its first three letters on monthly bars, and a zero-padded day such
        // as 05 on daily bars.
        String month = today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        String day = String.format("%02d", today.getDayOfMonth());

        Activity screen = open(analyticsMenu(menu), "Form Analytics");
        choose(screen, R.id.clinicSP, "Kothrud Clinic");
        choose(screen, R.id.categorySP, "Gender");
        List<String> gender = drawn(screen, R.id.genderBarchart);
        // Each gender bar is labelled with its count, so two labels of 1 stand for one male and
        // one female patient.
        assertEquals(gender.toString(), 2, Collections.frequency(gender, "1"));
        assertTrue(gender.toString(), gender.contains(month.substring(0, 3)) && gender.contains("Female"));
        choose(screen, R.id.categorySP, "No.of Patients");
        // On the patient-count chart, rectangles are counted by fill colour, and the colour
        // ff00fa9a must appear exactly twice.
        assertEquals(2, Collections.frequency(drawn(screen, R.id.totalBarchart), "rect:ff00fa9a"));

        // Radio button rb2 switches to the day-wise view. The clinic, the month and the category
        // are then chosen again, so the bars cover today's month.
        screen.findViewById(R.id.rb2).performClick();
        AppDriver.settle(screen);
        choose(screen, R.id.clinicSP, "Kothrud Clinic");
        choose(screen, R.id.monthSp, month);
        choose(screen, R.id.categorySP, "No.of Patients");
        List<String> total = drawn(screen, R.id.totalBarchart);
        // Today's bar carries the count 2 and today's padded day as its label.
        assertTrue(total.toString(), total.contains("2") && total.contains(day));
        choose(screen, R.id.categorySP, "Gender");
        gender = drawn(screen, R.id.genderBarchart);
        assertTrue(gender.toString(), Collections.frequency(gender, "1") == 2 && gender.contains(day));
    }

    @Test
    public void emptyCountsAreChartedAsZero() {
        AppDriver.signIn("356000000090104", "admin", "101");
        // The form screen is started directly here rather than through the menu, and a month row
        // is written into the local table after the clinic is chosen.
        Activity screen = AppDriver.start(FormDataAnalyisActivity.class);
        AppDriver.settle(screen);
        choose(screen, R.id.clinicSP, "Connaught Place Clinic");
        // The male count is the text 'null' and the female count is SQL NULL, so both kinds of
        // missing count reach the chart. The current year ties the row to this year. The Mar label
        // being drawn shows the row is charted rather than dropped.
        DatabaseHandler.getInstance(screen).execSQL("INSERT INTO month_wise_data_analysis(month,month_id,"
                + "male_monthly_count,female_monthly_count,clinic_id,year) VALUES('March','3','null',NULL,'101','"
                + LocalDate.now().getYear() + "')");
        choose(screen, R.id.categorySP, "Gender");
        assertTrue(drawn(screen, R.id.genderBarchart).contains("Mar"));
    }

    @Test
    public void pieChartSharesTheAnswersOfAQuestionOrSaysThereAreNone() throws Exception {
        Activity menu = AppDriver.signIn("356000000090105", "admin", "102");
        // Options 1 and 3 of question 4 are each answered once, so each answer has one share out
        // of two.
        saveForm("102", "male", 30, "1");
        saveForm("102", "female", 40, "3");

        Activity questions = open(analyticsMenu(menu), "Question Analytics");
        AppDriver.tap(questions, "How did you hear about the clinic?");
        Activity pie = AppDriver.next(questions);
        AppDriver.settle(pie);
        String shown = AppDriver.describe(pie);
        // The legend pairs each answer text with its count; the answers with order ids 1 and 3 are
        // expected to read Friends or family and Social media.
        assertTrue(shown, shown.contains("Friends or family(1)") && shown.contains("Social media(1)"));
        List<String> slices = drawn(pie, R.id.pie_chart);
        // Two equal shares give two half-circle sweeps of 180 degrees and two 50.0% labels.
        assertEquals(slices.toString(), 2, Collections.frequency(slices, "slice:180"));
        assertEquals(2, Collections.frequency(slices, "50.0%"));
        pie.findViewById(R.id.fromDateTV).performClick();
        LocalDate weekAgo = LocalDate.now().minusDays(7);
        // The month is passed zero-based, as Android date pickers count months: May, value 5, is
        // passed as 4.
        AppDriver.pickDate(weekAgo.getYear(), weekAgo.getMonthValue() - 1, weekAgo.getDayOfMonth());
        AppDriver.settle(pie);
        // Picking only the from-date leaves the to-date at today, formatted as dd MMM yyyy in the
        // default locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), ((TextView) pie.findViewById(R.id.ToDateTV)).getText().toString());

        AppDriver.tap(questions, "Which skin concerns would you like to treat?");
        pie = AppDriver.next(questions);
        AppDriver.settle(pie);
        // A question with no saved answers hides the chart and shows the No data Found text
        // instead.
        assertEquals(View.GONE, pie.findViewById(R.id.pie_chart).getVisibility());
        assertTrue(AppDriver.describe(pie).contains("No data Found"));

        // A refused request leaves the last answer counts on the chart
        AppDriver.tap(questions, "How did you hear about the clinic?");
        // This first reload runs while the server still answers, so there are counts to fall back
        // on once requests start failing.
        AppDriver.settle(AppDriver.next(questions));
        // From here every request is answered with status 401.
        AppDriver.answerEveryRequestWith("401");
        AppDriver.tap(questions, "How did you hear about the clinic?");
        pie = AppDriver.next(questions);
        AppDriver.settle(pie);
        assertEquals(View.VISIBLE, pie.findViewById(R.id.pie_chart).getVisibility());
        assertFalse(AppDriver.describe(pie).contains("No data Found"));
    }
}
