/*
 * Fills an AIQForm to its preview with AIQFormTest's helpers, then checks three things: editing a
 * page from the preview, saving and sending a submitted form, and keeping it unsent when offline.
 * Saved data is read back from the local tables with rows(), and sent data through the server's
 * sync call.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.AIQForm;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.AIQFormTest;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AIQPreviewTest {

    /**
     * The query result is turned into its list text, for example [[a, b]] or [] when nothing
     * matches, so assertions can compare whole strings.
     */
    private static String rows(Activity screen, String query) {
        ArrayList<List<String>> rows = DatabaseHandler.getDetails(DatabaseHandler.getInstance(screen), query);
        return String.valueOf(rows);
    }

    /** Taps the preview's row of the page, and hands the form the page to edit. */
    static void edit(AIQForm form, AIQPreview preview, int page) {
        RecyclerView rows = (RecyclerView) preview.findViewById(R.id.previewRV);
        rows.scrollToPosition(page);
        AppDriver.idle();
        // Clicking a row makes the preview finish with a result. Robolectric does not deliver that
        // result to the form by itself, so receiveResult passes on the preview's result code and
        // intent, keyed by the preview's own starting intent.
        rows.findViewHolderForAdapterPosition(page).itemView.performClick();
        shadowOf(form).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        AppDriver.idle();
    }

    @Test
    public void aPageIsEditedFromThePreviewAndTheSubmittedFormIsSavedAndSent() {
        AIQForm form = AIQFormTest.openForm("356000000050103");
        AIQPreview preview = AIQFormTest.fillToPreview(form, "Asha Menon");
        // Page 3 is reopened from the preview and answered "Social media". After the confirmation
        // dialog, the form opens a new preview that must list the changed answer.
        edit(form, preview, 3);
        AppDriver.tap(form, "Social media");
        AIQFormTest.next(form);
        AppDriver.confirmDialog();
        preview = (AIQPreview) AppDriver.next(form);
        assertTrue(AIQFormTest.describeList(preview, R.id.previewRV).contains("1. Social media"));

        preview.findViewById(R.id.submitBtn).performClick();
        Activity confirm = AppDriver.next(preview);
        assertTrue(confirm instanceof AIQFormConfirmMsg);
        assertTrue(AppDriver.describe(confirm).contains("Form Details saved successfully"));

        String form1 = rows(confirm, "SELECT patient_name,gender,date_of_birth,status,txn_send_status,face_img_send_status FROM form_txn_master");
        assertEquals("[[Asha Menon, male, 1990-05-17, open, yes, no]]", form1);
        // Stripping every square bracket leaves the bare id of a single row, turning [[X]] into X.
        // It is then looked for in the server's sync reply.
        String txnId = rows(confirm, "SELECT transaction_id FROM form_txn_master").replaceAll("[\\[\\]]", "");
        // Question 4 must hold only the edited answer at order 3, and question 5 must keep its two
        // answers at orders 1 and 5.
        assertEquals("[[4, 3, Social media], [5, 1, Wrinkles], [5, 5, Dark circles]]",
                rows(confirm, "SELECT question_id,order_id,question_option FROM question_txn_master WHERE question_id IN ('4','5') ORDER BY question_id,order_id"));

        String synced = AppDriver.call("syncPatientData_AIQ_V1.php", "status", "all", "clinic_id", "0", "last_sync_datetime", "");
        assertTrue(synced, synced.contains("\"transaction_id\":\"" + txnId + "\"") && synced.contains("Asha Menon")
                && synced.contains("Social media"));
    }

    @Test
    public void offlineTheFormIsKeptUnsentForTheBackgroundSender() {
        AIQForm form = AIQFormTest.openForm("356000000050107");
        AIQPreview preview = AIQFormTest.fillToPreview(form, "Nisha Rao");
        ConnectivityManager cm = (ConnectivityManager) preview.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, submitting still saves the form locally. It is marked
        // txn_send_status "no" with an empty transaction_id, and the server's sync reply must not
        // contain it.
        shadowOf(cm).setActiveNetworkInfo(null);
        preview.findViewById(R.id.submitBtn).performClick();
        Activity confirm = AppDriver.next(preview);

        assertTrue(AppDriver.describe(confirm).contains("they will be sent to the server later"));
        assertEquals("[[Nisha Rao, no, , no]]", rows(confirm, "SELECT patient_name,txn_send_status,transaction_id,body_img_send_status FROM form_txn_master"));
        assertFalse(AppDriver.call("syncPatientData_AIQ_V1.php", "status", "all", "clinic_id", "0").contains("Nisha Rao"));
    }
}
