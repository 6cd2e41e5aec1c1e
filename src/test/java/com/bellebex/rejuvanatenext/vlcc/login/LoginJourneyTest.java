/*
 * Walks the registration and mPIN login journeys under Robolectric, with AppDriver preparing
 * devices and calling the server. Registration is covered both through the hidden super-admin code
 * and through the user, state, city and clinic spinners. Other tests cover start-up routing by
 * device status, wrong and right mPIN entry, and a device id change. The registration tests share
 * fillDetailsAndVerifyOtp, which fills the details form and expects the OTP screen, and enterOtp,
 * which types the code and returns the screen that follows. Results are read back through the
 * server helpers and the local SQLite tables.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Spinner;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginJourneyTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns only the first row of the query, with its columns joined by commas, or null when
     * getDetails returns null; any further rows are ignored.
     */
    private static String row(SQLiteDatabase db, String query) {
        ArrayList<List<String>> rows = DatabaseHandler.getDetails(db, query);
        return rows == null ? null : String.join(",", rows.get(0));
    }

    private static Activity fillDetailsAndVerifyOtp(Activity details, String device) {
        type(details, R.id.nameET, "Asha Rao");
        type(details, R.id.mobileET, "9876543210");
        type(details, R.id.mobileno2ET, "9123456780");
        // The email is built from the device id, so each test registers with its own address.
        type(details, R.id.emailET, device + "@clinic.example");
        details.findViewById(R.id.continue_BTN).performClick();
        Activity otp = AppDriver.next(details);
        // If the OTP screen does not follow, the failure message carries AppDriver.describe of the
        // details screen to show where it stopped.
        assertTrue(AppDriver.describe(details), otp instanceof OTPActivity);
        return otp;
    }

    private static Activity enterOtp(Activity otp, String code) {
        // code needs at least six characters, and character i goes into box i: 482913 puts 4 in
        // editTextone and 3 in editTextSix.
        int[] boxes = {R.id.editTextone, R.id.editTexttwo, R.id.editTextthree, R.id.editTextfour,
                R.id.editTextfive, R.id.editTextSix};
        for (int i = 0; i < 6; i++)
            type(otp, boxes[i], code.substring(i, i + 1));
        otp.findViewById(R.id.continue_BTN).performClick();
        return AppDriver.next(otp);
    }

    @Test
    public void superAdminRegistersByTheHiddenCodeCreatesMpinAndReachesTheAdminMenu() {
        String device = "356000000000201";
        AppDriver.prepareDevice(device);
        Activity form = AppDriver.next(AppDriver.launch());
        AppDriver.settle(form);
        // A long press on the sign-in text opens the special-code dialog instead of the spinner
        // path.
        form.findViewById(R.id.signTv).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.scodeET)).setText("SUPER_ADMIN_CODE_PLACEHOLDER");
        dialog.findViewById(R.id.okBTN).performClick();

        // The OTP comes from AppDriver for this device, so verification is expected to pass and
        // lead to the approval message.
        Activity approved = enterOtp(fillDetailsAndVerifyOtp(AppDriver.next(form), device), AppDriver.otpFor(device));
        assertTrue(approved instanceof RegistrationApprovalMsgActivity);
        assertTrue(AppDriver.describe(approved).contains("Your registration is complete."));
        approved.findViewById(R.id.btnLog).performClick();

        Activity creation = AppDriver.next(approved);
        type(creation, R.id.mpin1, "4321");
        type(creation, R.id.mpin2, "4321");
        // Both PIN fields hold the same 4321. confirmDialog then accepts the dialog shown after
        // creation, before the login screen is expected.
        creation.findViewById(R.id.mpinBtn).performClick();
        AppDriver.settle(creation);
        AppDriver.confirmDialog();
        Activity login = AppDriver.next(creation);
        assertTrue(login instanceof LoginMpinNew);

        AppDriver.enterMpin(login, "4321");
        // Two next calls are needed, because the login passes through one more activity before the
        // main menu.
        Activity menu = AppDriver.next(AppDriver.next(login));
        assertTrue(menu instanceof MainMenuNewStyle);
        RecyclerView tiles = (RecyclerView) menu.findViewById(R.id.recycler_view);
        // A super admin is expected to see nine tiles. Scrolling to position 6 lays out the
        // Administration tile, so describe can find its text.
        assertEquals(9, tiles.getAdapter().getItemCount());
        tiles.scrollToPosition(6);
        String shown = AppDriver.describe(menu);
        assertTrue(shown, shown.contains("Administration"));
        assertEquals("super_admin", DBUtil.getInstance().getDesignation(DatabaseHandler.getInstance(menu)));
    }

    @Test
    public void staffRegistrationThroughTheSpinnersWaitsForApproval() {
        String device = "356000000000202";
        AppDriver.prepareDevice(device);
        Activity form = AppDriver.next(AppDriver.launch());
        AppDriver.settle(form);
        // Pressing next with nothing chosen gives the user toast first; with a user but no state,
        // it gives the state toast.
        form.findViewById(R.id.next_BTN).performClick();
        assertEquals("Please Select User ", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.userTypeSP)).setSelection(1);
        form.findViewById(R.id.next_BTN).performClick();
        assertEquals("Please Select State ", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.statespinner)).setSelection(1);
        // Settling after choosing the state and the city lets the spinner that depends on each
        // fill before its position 1 is picked.
        AppDriver.settle(form);
        ((Spinner) form.findViewById(R.id.cityspinner)).setSelection(1);
        AppDriver.settle(form);
        ((Spinner) form.findViewById(R.id.clinicspinner)).setSelection(1);
        form.findViewById(R.id.centerIV).performClick();
        AppDriver.idle();
        form.findViewById(R.id.next_BTN).performClick();

        Activity otp = fillDetailsAndVerifyOtp(AppDriver.next(form), device);
        // The 320 idle rounds run before Resend Otp is tapped, giving the OTP screen time to
        // accept a resend request.
        for (int i = 0; i < 320; i++)
            AppDriver.idle();
        AppDriver.tap(otp, "Resend Otp");
        AppDriver.settle(otp);
        assertEquals("OTP Request Sent Successfully", ShadowToast.getTextOfLatestToast());

        Activity waiting = enterOtp(otp, AppDriver.otpFor(device));
        assertTrue(waiting instanceof RegistrationApprovalMessage);
        SQLiteDatabase db = DatabaseHandler.getInstance(waiting);
        // Position 1 of each spinner is expected to store designation doctor with state and city
        // ids 1, together with the second mobile number typed earlier.
        assertEquals("doctor,1,1,9123456780", row(db, "SELECT designation,state_id,city_id,mobile_no2 FROM registration_master"));

        // A fresh launch routes straight back to the waiting screen, so the pending state outlasts
        // a restart.
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof RegistrationApprovalMessage);
    }

    @Test
    public void theRegistrationScreenSendsTheClinicAndDesignationItIsHanded() {
        String device = "356000000000208";
        AppDriver.prepareDevice(device);
        AppDriver.settle(AppDriver.next(AppDriver.launch()));
        // The extras keyed 0, VLCC and super_admin carry the clinic id, the clinic name and the
        // designation. The server's pending list must show them with user_type 1.
        Intent clinic = new Intent().putExtra("0", "1").putExtra("VLCC", "Sunrise Beauty Centre").putExtra("super_admin", "doctor");
        enterOtp(fillDetailsAndVerifyOtp(AppDriver.start(RegistrationActivity.class, clinic), device), AppDriver.otpFor(device));
        String pending = AppDriver.call("getNewRegistrationData.php");
        assertTrue(pending, pending.contains("\"clinic_id\":\"1\",\"clinic_name\":\"Sunrise Beauty Centre\",\"user_type\":\"1\",\"designation\":\"doctor\""));
    }

    @Test
    public void welcomeRoutesByTheDeviceStatus() {
        String blocked = "356000000000203", noMpin = "356000000000204";
        AppDriver.register(blocked, "receptionist");
        // One device is blocked through its server serial number. The other is registered but
        // never given an mPIN, so it is expected to route to mPIN creation.
        AppDriver.call("updateRegistrationData.php", "user_id", "", "server_sno", serverSno(blocked), "type", "block");
        AppDriver.register(noMpin, "doctor");

        AppDriver.prepareDevice(blocked);
        Activity screen = AppDriver.next(AppDriver.launch());
        assertTrue(screen instanceof UserBlockedScreen);
        assertTrue(AppDriver.describe(screen).contains("Authentication Failed.User Blocked"));

        AppDriver.prepareDevice(noMpin);
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof MpinCreation);
    }

    private static String serverSno(String device) {
        // Scans the approved list for the row whose device_id matches and returns its sno, or null
        // when no row matches.
        String list = AppDriver.call("getApprovedRegisteredData.php");
        for (com.google.gson.JsonElement row : com.google.gson.JsonParser.parseString(list).getAsJsonArray())
            if (row.getAsJsonObject().get("device_id").getAsString().equals(device))
                return row.getAsJsonObject().get("sno").getAsString();
        return null;
    }

    @Test
    public void unreachableServerEndsOnTheServerNotReachedScreen() {
        AppDriver.prepareDevice("356000000000205");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection, and start-up is expected to
        // end on DomainNotFoundByPass.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof DomainNotFoundByPass);
    }

    @Test
    public void wrongMpinIsRefusedAndTheRightOneOpensTheRoleMenu() {
        String device = "356000000000206";
        AppDriver.prepareDevice(device);
        AppDriver.register(device, "doctor", "101");
        AppDriver.call("generateMpin_AIQ_V2.php", "device_id", device, "mpin", AppDriver.MPIN);
        LoginMpinNew login = (LoginMpinNew) AppDriver.next(AppDriver.launch());
        assertTrue(AppDriver.describe(login).contains("Version - 1.0"));

        AppDriver.enterMpin(login, "9999");
        AppDriver.settle(login);
        assertEquals("Invalid mPIN", ShadowToast.getTextOfLatestToast());
        // One wrong PIN shows the Invalid mPIN toast and raises the wrong-entry count to 1.
        assertEquals(1, login.getIncorrectInputTimes());

        AppDriver.tap(login, "Forgot mPIN");
        assertTrue(AppDriver.next(login) instanceof ForgotMpin);
        // Forgot mPIN opens its screen without finishing the login screen, so the same login
        // activity can take the right PIN next.
        assertTrue(!login.isFinishing());

        AppDriver.enterMpin(login, AppDriver.MPIN);
        Activity menu = AppDriver.next(AppDriver.next(login));
        String shown = AppDriver.describe(menu);
        // The doctor's menu lists Patients but not Administration, and its toolbar shows clinic
        // 101 as Connaught Place Clinic.
        assertTrue(shown, shown.contains("Patients") && !shown.contains("Administration"));
        assertEquals("Connaught Place Clinic", ((Toolbar) menu.findViewById(R.id.toolbar)).getTitle().toString());

        // The Logout item is built by hand with only a title set, so onOptionsItemSelected must
        // recognise it by that title and return to the login screen.
        RoboMenuItem logout = new RoboMenuItem();
        logout.setTitle("Logout");
        menu.onOptionsItemSelected(logout);
        assertTrue(AppDriver.next(menu) instanceof LoginMpinNew);
    }

    @Test
    public void changedDeviceIdIsKeptForTheNextStart() {
        String device = "356000000000207", replacement = "356000000000299";
        AppDriver.prepareDevice(device);
        AppDriver.register(device, "doctor");
        AppDriver.call("generateMpin_AIQ_V2.php", "device_id", device, "mpin", AppDriver.MPIN);
        Activity login = AppDriver.next(AppDriver.launch());
        // A long press on the mPIN background opens the device id change screen.
        login.findViewById(R.id.mpinBGFL).performLongClick();

        Activity change = AppDriver.next(login);
        type(change, R.id.newImeiET, replacement);
        change.findViewById(R.id.change).performClick();
        AppDriver.confirmDialog();
        assertTrue(AppDriver.next(change) instanceof LoginMpinNew);

        // The next launch treats the device as unregistered, yet the stored IMEI is the
        // replacement, so the new id is kept across the restart.
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof RegistrationFormActivity);
        assertEquals(replacement, DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(login)));
    }
}
