/*
 * Drives the administration screens from start to end. registerPending and AppDriver.register
 * create other devices' registrations through server calls. adminMenu and adminScreen sign an
 * admin in and walk from the main menu to one admin tile. select, showAll, row and open then work
 * the filtered registration list. Each test uses its own admin and user device ids, and checks
 * outcomes in three ways: on screen text, in the local database and server replies, and by
 * launching the app again as the affected device.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.login.LoginMpinNew;
import com.bellebex.rejuvanatenext.vlcc.login.MpinCreation;
import com.bellebex.rejuvanatenext.vlcc.login.UserBlockedScreen;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdministrationJourneyTest {

    @Before
    public void startServer() {
        // Runs before every test, because registerPending, AppDriver.call and the admin screens
        // all talk to the server started here.
        AppDriver.startServer();
    }

    /** A registration of another device on the stand-in, its OTP verified, waiting for approval. */
    private static void registerPending(String device, String designation) {
        // The mobile number is "97" followed by the last eight digits of the device id. For
        // example, 356000000080111 gives 9700080111. The name "Staff " plus the device id is the
        // text that row() later searches for.
        AppDriver.call("saveClinicUserData_AIQ_V4.php", "device_id", device, "designation", designation,
                "name", "Staff " + device, "email_id", device + "@clinic.example",
                "mobile_no", "97" + device.substring(device.length() - 8), "mobile_no2", "",
                "clinic_id", "101", "clinic_name", "Connaught Place Clinic", "state_id", "1", "city_id", "1",
                "area_id", "1", "gender", "female");
        // Verifies with the OTP that AppDriver reports for the same device, leaving the
        // registration pending rather than approved.
        AppDriver.call("VerifyRegistrationOtp.php", "device_id", device, "otp", AppDriver.otpFor(device));
    }

    /** The admin menu, reached from the main menu's "Administration" tile after an admin's login. */
    private static Activity adminMenu(String adminDevice) {
        // The Administration tile sits further down the main menu grid, so the list is scrolled to
        // position 6 before the tile is tapped by its text.
        Activity menu = AppDriver.signIn(adminDevice, "super_admin");
        ((RecyclerView) menu.findViewById(R.id.recycler_view)).scrollToPosition(6);
        AppDriver.tap(menu, "Administration");
        return AppDriver.next(menu);
    }

    private static Activity adminScreen(String adminDevice, String tile) {
        Activity admin = adminMenu(adminDevice);
        AppDriver.tap(admin, tile);
        // The chosen tile's screen is settled before it is returned, so callers can read its
        // spinners and list at once.
        Activity screen = AppDriver.next(admin);
        AppDriver.settle(screen);
        return screen;
    }

    /**
     * Settling after each selection lets the list reload for the new filter before rows are read.
     */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        AppDriver.settle(screen);
    }

    /** Clinic "ALL" and user type "ALL". */
    private static void showAll(Activity list) {
        select(list, R.id.clinicSP, 1);
        select(list, R.id.userSp, 1);
    }

    /** The listed row with the name, or null. */
    private static View row(Activity list, String name) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.RecView);
        // A hidden list counts as no match, so callers get null instead of rows read from a list
        // that is not shown.
        if (rows.getVisibility() != View.VISIBLE)
            return null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolls to and idles at each position before asking for its view holder, because a
            // RecyclerView only holds view holders for rows it has bound. The name is compared
            // with contentEquals because getText returns a CharSequence.
            rows.scrollToPosition(i);
            AppDriver.idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (name.contentEquals(((TextView) row.findViewById(R.id.nameTV)).getText()))
                return row;
        }
        return null;
    }

    private static Activity open(Activity list, String name) {
        View row = row(list, name);
        // On failure, the message includes the whole list screen's description, to show what was
        // listed instead.
        assertNotNull(name + " not on " + AppDriver.describe(list), row);
        row.performClick();
        return AppDriver.next(list);
    }

    @Test
    public void adminMenuShowsItsThreeTilesAndBackGivesTheAdminMainMenu() {
        Activity admin = adminMenu("356000000080101");
        assertTrue(admin instanceof AdministrationMenu);
        // The admin menu holds three tiles. Pressing back must return to a main menu started with
        // USER "admin", showing nine tiles.
        assertEquals(3, ((RecyclerView) admin.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        admin.onBackPressed();
        Activity menu = AppDriver.next(admin);
        assertTrue(menu instanceof MainMenuNewStyle);
        assertEquals("admin", menu.getIntent().getStringExtra("USER"));
        assertEquals(9, ((RecyclerView) menu.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void adminApprovesOneRegistrationThatThenLogsInAndRejectsAnotherOnlyWithRemarks() {
        String doctor = "356000000080111", receptionist = "356000000080112";
        registerPending(doctor, "doctor");
        registerPending(receptionist, "receptionist");
        // Both registrations are pending, so both should appear once the clinic and user filters
        // are set to ALL.
        Activity list = adminScreen("356000000080110", "Approve Registration Users");
        showAll(list);

        Activity details = open(list, "Staff " + doctor);
        // The details screen must show today's date as two-digit day, short month name and
        // four-digit year.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        assertTrue(AppDriver.describe(details), AppDriver.describe(details).contains(today));
        AppDriver.tap(details, "Accept");
        AppDriver.settle(details);
        // Accept asks for confirmation first; only after the dialog is confirmed does the approval
        // message screen follow.
        AppDriver.confirmDialog();
        Activity done = AppDriver.next(details);
        assertTrue(done instanceof ApprovalMsgActivity);
        assertTrue(AppDriver.describe(done).contains("The registration has been approved."));

        done.onBackPressed();
        // Back from the message returns to the list, and the filters are set to ALL again before
        // the approved doctor is looked for.
        list = AppDriver.next(done);
        AppDriver.settle(list);
        showAll(list);
        assertNull(row(list, "Staff " + doctor));
        details = open(list, "Staff " + receptionist);
        AppDriver.tap(details, "Reject");
        // With empty remarks, Reject only shows this toast and stays on the details screen. The
        // second tap, after remarks are typed, goes on to the confirmation.
        assertEquals("Please enter remarks", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.remarksET)).setText("Not on this clinic's staff");
        AppDriver.tap(details, "Reject");
        AppDriver.settle(details);
        AppDriver.confirmDialog();
        assertTrue(AppDriver.describe(AppDriver.next(details)).contains("The registration has been rejected."));
        // The rejection must also reach the server, whose status for that device is compared with
        // the exact string "104".
        assertEquals("104", AppDriver.call("getDeviceStatus_AIQ_V1.php", "device_id", receptionist));

        AppDriver.prepareDevice(doctor);
        // Launching as the approved doctor must open MPIN creation. Both MPIN fields must match,
        // and after the confirmation dialog the login screen follows. From there the test expects
        // two more screens before the main menu.
        Activity creation = AppDriver.next(AppDriver.launch());
        assertTrue(creation instanceof MpinCreation);
        ((EditText) creation.findViewById(R.id.mpin1)).setText("2468");
        ((EditText) creation.findViewById(R.id.mpin2)).setText("2468");
        creation.findViewById(R.id.mpinBtn).performClick();
        AppDriver.settle(creation);
        AppDriver.confirmDialog();
        Activity login = AppDriver.next(creation);
        assertTrue(login instanceof LoginMpinNew);
        AppDriver.enterMpin(login, "2468");
        assertTrue(AppDriver.next(AppDriver.next(login)) instanceof MainMenuNewStyle);
    }

    @Test
    public void adminBlocksAnApprovedUserWhoseNextStartShowsTheBlockedScreen() {
        String receptionist = "356000000080121";
        // AppDriver.register leaves the user already approved, and its list name is the
        // designation followed by the device id.
        AppDriver.register(receptionist, "receptionist");
        Activity list = adminScreen("356000000080120", "Block Registered Users");
        showAll(list);

        Activity details = open(list, "receptionist " + receptionist);
        AppDriver.tap(details, "Block");
        Activity done = AppDriver.next(details);
        assertTrue(AppDriver.describe(done).contains("The user has been blocked."));
        // Blocking is checked in the local table, where approval_status for that device must read
        // "block".
        List<List<String>> rows = DatabaseHandler.getDetails(DatabaseHandler.getInstance(done),
                "SELECT approval_status FROM new_registration_master WHERE device_id='" + receptionist + "'");
        assertEquals("block", rows.get(0).get(0));

        AppDriver.prepareDevice(receptionist);
        // The blocked device's next launch must lead to UserBlockedScreen.
        assertTrue(AppDriver.next(AppDriver.launch()) instanceof UserBlockedScreen);
    }

    @Test
    public void viewScreenListsRegistrationsByStatusAndKeepsThePendingListWhenTheFiltersChange() {
        String pending = "356000000080131", approved = "356000000080132", rejected = "356000000080133";
        registerPending(pending, "doctor");
        AppDriver.register(approved, "doctor");
        registerPending(rejected, "doctor");
        // The third registration is marked rejected on the server. updateRegistrationData is
        // called with the server sno found for that device in getNewRegistrationData.
        for (JsonElement user : JsonParser.parseString(AppDriver.call("getNewRegistrationData.php")).getAsJsonArray())
            if (user.getAsJsonObject().get("device_id").getAsString().equals(rejected))
                AppDriver.call("updateRegistrationData.php", "server_sno",
                        user.getAsJsonObject().get("sno").getAsString(), "type", "rejected");
        Activity view = adminScreen("356000000080130", "View Registered Users");

        // Status positions 1, 2 and 3 are expected to list the pending, approved and rejected
        // registrations. showAll runs only once, so the later lookups depend on the clinic and
        // user filters staying on ALL across status changes.
        select(view, R.id.statusSp, 1);
        showAll(view);
        assertNotNull(row(view, "Staff " + pending));
        assertNull(row(view, "Staff " + rejected));

        select(view, R.id.statusSp, 2);
        assertNotNull(row(view, "doctor " + approved));
        assertNull(row(view, "Staff " + pending));

        select(view, R.id.statusSp, 3);
        Activity details = open(view, "Staff " + rejected);
        // Opening a rejected row leads to ViewRegisteredUsersNext, whose text must name the
        // rejected list and the device id.
        assertTrue(details instanceof ViewRegisteredUsersNext);
        String shown = AppDriver.describe(details);
        assertTrue(shown, shown.contains("Rejected Registered Users") && shown.contains(rejected));
    }
}
