/*
 * Robolectric tests of the doctor's patients list and consultation flow. Forms are posted to the
 * server as another clinic device would send them. A doctor then signs in on a fresh device and
 * opens the Patients tile. The tests check paging ten rows at a time, the date range and status
 * filters, and the answers screen. They also check how a consultation is stored on the device and
 * reaches the server, both online and after an offline save that the consulted-transaction alarm
 * receiver later sends. Each test starts the server first and uses its own clinic and device ids,
 * and every date comes from daysAgo, so results follow today's date.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.AIQFormTest;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.services.FormConsultedTxnFlushingAlarmReceiver;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PatientsViewTest {

    /**
     * Shared by daysAgo and pick; the pattern matches the date part of applied_date in sendForm,
     * so a day formatted here parses back to the same calendar day.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** Another device of the clinic sends a form saved on the given day; returns its TXN id. */
    private static String sendForm(String clinic, String patient, String day, String faceImage) {
        // The body is built by concatenation with no escaping, so patient and clinic must not
        // contain quotes. The device transaction id joins a prefix, the patient name's hashCode
        // and the clinic, so the same name sent twice in one clinic gives the same id, and the
        // tests keep names distinct. Each form carries one single-choice question with one option,
        // which the answers screen later shows as 1. Newspaper.
        String json = "{\"form\":{\"device_transaction_id\":\"TEMP1" + patient.hashCode() + clinic + "\",\"patient_name\":\"" + patient
                + "\",\"clinic_id\":\"" + clinic + "\",\"gender\":\"female\",\"mobile_no\":\"9811111111\",\"date_of_birth\":\"1985-02-03\""
                + ",\"applied_date\":\"" + day + " 10:00:00\",\"device_datetime\":\"" + day + " 10:00:00\",\"face_image_path\":\"" + faceImage
                + "\",\"body_image_path\":\"\",\"status\":\"open\"},\"questions\":[{\"question_id\":\"4\",\"question_type\":\"single_choice\""
                + ",\"question\":\"How did you hear about the clinic?\",\"mandatory_choices\":\"1\",\"options\":[{\"order_id\":\"2\",\"question_option\":\"Newspaper\"}]}]}";
        // The reply is split on ;;; and its second piece is returned as the transaction id; a
        // reply without the separator throws ArrayIndexOutOfBoundsException.
        return AppDriver.post("savePatientTxn_AIQ_V1.php", "application/json", json.getBytes(StandardCharsets.UTF_8)).split(";;;")[1];
    }

    /** The picture is uploaded as the app's photo sender does. */
    private static void uploadPicture(String name) throws Exception {
        // The bundled no_image drawable's raw bytes are sent under the given name;
        // try-with-resources closes the stream even when the upload throws.
        try (InputStream png = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.no_image)) {
            AppDriver.upload("patient_aiq_image", name, png.readAllBytes());
        }
    }

    /**
     * Adding a negative DAY_OF_YEAR lets Calendar roll back across month and year ends, e.g. three
     * days back from the second of a month lands near the end of the previous month; DAY then
     * drops the time of day.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return DAY.format(day.getTime());
    }

    /** A doctor of the clinic logs in from the start and opens the Patients tile. */
    private static PatientsView openPatients(String device, String clinic) {
        Activity menu = AppDriver.signIn(device, "doctor", clinic);
        AppDriver.tap(menu, "Patients");
        PatientsView patients = (PatientsView) AppDriver.next(menu);
        // settle lets the list's first load finish, so callers can count rows straight away.
        AppDriver.settle(patients);
        return patients;
    }

    /**
     * Counts the adapter's items, not the rows on screen, after settling so that a load started by
     * a scroll, a date pick or a status tap has finished.
     */
    private static int listed(Activity patients) {
        AppDriver.settle(patients);
        return ((RecyclerView) patients.findViewById(R.id.patientsRV)).getAdapter().getItemCount();
    }

    private static void pick(Activity patients, int dateField, String day) throws Exception {
        // The click opens the field's date dialog, which pickDate then answers; Calendar.MONTH is
        // zero-based like the platform's date picker, so it is passed unchanged.
        patients.findViewById(dateField).performClick();
        Calendar date = Calendar.getInstance();
        date.setTime(DAY.parse(day));
        AppDriver.pickDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    /** The form's status, doctor's comments and consulted send status on the device. */
    private static String consultation(Activity screen, String txnId) {
        // Reads the local form_txn_master row, not the server's; the rows print as one inner list
        // each, e.g. [[closed, Done, yes]], which is the form the assertions compare against.
        return String.valueOf((Object) DatabaseHandler.getDetails(DatabaseHandler.getInstance(screen),
                "SELECT status,doctor_comments,consulted_send_status FROM form_txn_master WHERE transaction_id='" + txnId + "'"));
    }

    @Test
    public void theClinicsFormsAreSyncedAndListedByRangeAndStatusTenAtATime() throws Exception {
        AppDriver.startServer();
        String clinic = "601";
        // Thirteen forms in all: eleven today, one three days old, and one closed with a comment
        // at once, so it is already consulted before the doctor opens the list.
        for (int i = 0; i < 11; i++)
            sendForm(clinic, "Patient " + i, daysAgo(0), "");
        sendForm(clinic, "Old Patient", daysAgo(3), "");
        AppDriver.call("savePatientConsultation_Completion_AIQ_V1.php", "transaction_id",
                sendForm(clinic, "Seen Patient", daysAgo(0), ""), "status", "closed", "doctor_comments", "Done");
        PatientsView patients = openPatients("356000000060101", clinic);

        // Only the first page of ten is loaded; scrolling to the tenth row loads the rest, and the
        // test expects 12 rows, one fewer than the forms sent, with the closed form found only
        // under Consulted below.
        assertEquals(10, listed(patients));
        RecyclerView list = (RecyclerView) patients.findViewById(R.id.patientsRV);
        list.scrollToPosition(9);
        assertEquals(12, listed(patients));

        // With just the start day set to three days ago one form is listed; once the end day is
        // set to today a full page of ten shows again.
        pick(patients, R.id.fromDateTV, daysAgo(3));
        assertEquals(1, listed(patients));
        pick(patients, R.id.ToDateTV, daysAgo(0));
        assertEquals(10, listed(patients));
        // The status taps swap the list: Consulted holds only the closed form, Not Consulted a
        // full first page.
        AppDriver.tap(patients, "Consulted");
        assertEquals(1, listed(patients));
        assertTrue(AppDriver.describe(patients).contains("Seen Patient"));
        AppDriver.tap(patients, "Not Consulted");
        assertEquals(10, listed(patients));
    }

    @Test
    public void aStartDayStaysPickedWhenItsPickerIsOpenedAgainAndCancelled() throws Exception {
        AppDriver.startServer();
        String clinic = "604";
        // Forms two and five days old; a start day three days back lies between them.
        sendForm(clinic, "Recent Patient", daysAgo(2), "");
        sendForm(clinic, "Earlier Patient", daysAgo(5), "");
        PatientsView patients = openPatients("356000000060104", clinic);
        pick(patients, R.id.fromDateTV, daysAgo(3));
        assertEquals(0, listed(patients));
        // Reopening the start picker and cancelling must keep the picked start day; if it were
        // cleared or reset, the range set next would not leave exactly the two-day-old form
        // listed.
        patients.findViewById(R.id.fromDateTV).performClick();
        ShadowDialog.getLatestDialog().cancel();
        pick(patients, R.id.ToDateTV, daysAgo(0));
        assertEquals(1, listed(patients));
        assertTrue(AppDriver.describe(patients).contains("Recent Patient"));
    }

    @Test
    public void aPatientsAnswersAndServerDrawingOpenAndConsultingClosesTheFormOnBothSides() throws Exception {
        AppDriver.startServer();
        // The picture is uploaded under the same name the form's face_image_path carries, so the
        // answers screen can fetch it.
        String clinic = "602", face = "60_356000000060102_face_img.png";
        uploadPicture(face);
        String txnId = sendForm(clinic, "Kavya Shah", daysAgo(1), face);
        PatientsView patients = openPatients("356000000060102", clinic);
        ((RecyclerView) patients.findViewById(R.id.patientsRV)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AIQQnsView answers = (AIQQnsView) AppDriver.next(patients);

        String shown = AIQFormTest.describeList(answers, R.id.qnsRV);
        assertTrue(shown, shown.contains("How did you hear about the clinic?") && shown.contains("1. Newspaper"));
        // Waits up to 100 idle rounds for the face picture to be saved at the app's file path,
        // stopping as soon as it exists.
        File kept = new File(AppUtil.getInstance().getFilePath(face));
        for (int i = 0; i < 100 && !kept.exists(); i++)
            AppDriver.idle();
        assertTrue(kept.exists());
        RecyclerView rows = (RecyclerView) answers.findViewById(R.id.qnsRV);
        // Row 1 is scrolled into view so its view holder is bound;
        // findViewHolderForAdapterPosition returns null for rows that are not.
        rows.scrollToPosition(1);
        AppDriver.idle();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fullScreenIV).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) answers.findViewById(R.id.doctorCommentsET)).setText("Start peel sessions");
        // With the network on, Consulted returns to the list, the local row becomes closed with
        // the comments and a send status of yes, and the server's closed forms for the clinic
        // include them.
        AppDriver.tap(answers, "Consulted");
        assertTrue(AppDriver.next(answers) instanceof PatientsView);
        assertEquals("[[closed, Start peel sessions, yes]]", consultation(answers, txnId));
        String server = AppDriver.call("syncPatientData_AIQ_V1.php", "status", "closed", "clinic_id", clinic);
        assertTrue(server, server.contains("Kavya Shah") && server.contains("Start peel sessions"));
    }

    @Test
    public void aConsultMadeOfflineIsKeptClosedOnTheDeviceAndTheConsultedJobSendsIt() throws Exception {
        AppDriver.startServer();
        String clinic = "603", txnId = sendForm(clinic, "Nisha Verma", daysAgo(0), "");
        PatientsView patients = openPatients("356000000060103", clinic);
        ((RecyclerView) patients.findViewById(R.id.patientsRV)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AIQQnsView answers = (AIQQnsView) AppDriver.next(patients);
        ((EditText) answers.findViewById(R.id.doctorCommentsET)).setText("Review in two weeks");
        ConnectivityManager cm = (ConnectivityManager) answers.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; setting null makes the device
        // look offline when Consulted is tapped.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AppDriver.tap(answers, "Consulted");
        assertTrue(AppDriver.next(answers) instanceof PatientsView);
        assertEquals("Consultation saved on this device; it will be sent to the server later.", ShadowToast.getTextOfLatestToast());
        // Offline, the row is still closed with the comments, but its send status stays no until
        // the job sends it.
        assertEquals("[[closed, Review in two weeks, no]]", consultation(answers, txnId));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back and the app in the background, firing the receiver starts the job
        // that sends unsent consultations.
        AppDriver.background();
        AppDriver.fire(FormConsultedTxnFlushingAlarmReceiver.class);
        // Polls up to 200 idle rounds until the row reads yes; the check matches yes anywhere in
        // the row, so the comment text must not contain it.
        for (int i = 0; i < 200 && !consultation(answers, txnId).contains("yes"); i++)
            AppDriver.idle();
        assertEquals("[[closed, Review in two weeks, yes]]", consultation(answers, txnId));
        String server = AppDriver.call("syncPatientData_AIQ_V1.php", "status", "closed", "clinic_id", clinic);
        assertTrue(server, server.contains("Nisha Verma") && server.contains("Review in two weeks"));
    }
}
