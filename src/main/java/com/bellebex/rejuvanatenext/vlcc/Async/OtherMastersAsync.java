/*
 * Runs a three-step master-data sync as an activity and finishes with the outcome as its result.
 * onCreate reads the user, clinic and device ids from the local database, then sendTransaction
 * posts module 80, index 801. Each Bundle callback starts the next request: clinic (index 606),
 * then category (index 605). Only a category Bundle ends the chain successfully. A category
 * result, any non-Bundle result and any missing network all end in showSentMessage, which sets
 * result code RES_OTHER_MASTER with a Bundle under "response", resets the static flags and
 * finishes.
 */
package com.bellebex.rejuvanatenext.vlcc.Async;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.android.volley.Request;
import com.bellebex.base.BaseActivity;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.AsyncProgressDialog1;

import java.util.HashMap;

public class OtherMastersAsync extends BaseActivity {
    public static final int RES_OTHER_MASTER = 2;
    static String sentMsg = null;
    /**
     * Shared by every instance of the activity: 0 means idle, 1 means a request chain has started,
     * and RES_OTHER_MASTER means a response or failure has arrived. clearFlags, called from
     * showSentMessage, onBackPressed and the recreation branch of onCreate, puts it back to 0.
     */
    static int sendFlag = 0;
    String response = null;
    Bundle responseBundle;
    AsyncProgressDialog1 asyncProgressDialog = null;
    /**
     * One map is reused for all three requests, and RequestHandlerImpl.start adds app_info to it.
     * Later requests therefore also carry every key put by earlier ones, such as last_synced_time.
     */
    HashMap<String, String> map = new HashMap<>();
    int indx;
    int moduleId;
    String user_id, clinic_id, device_id;
    int start = 0;
    int limit = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("Others Master Async");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && sendFlag != 0) {
            // The replaced instance drops its result, so this instance sends again.
            clearFlags();
        }
        // The ids are loaded before sendTransaction, which copies them into the request map.
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        DBUtil dbUtil = DBUtil.getInstance();
        user_id = dbUtil.getUserID(db);
        clinic_id =dbUtil.getClinicId(db, user_id);
        device_id = DBUtil.getIMEINumberFromDB(db);

        asyncProgressDialog = new AsyncProgressDialog1(this);
        asyncProgressDialog.initilizeProgressDialog(sendFlag, "Please Wait While Getting Data...");

        sendTransaction();
    }
    /**
     * Sets the Bundle as the activity result only when it is non-null, then always resets the
     * flags and finishes, so a later launch can send again.
     */
    private void showSentMessage(final Bundle responseBundle) {
        if (responseBundle != null) {
            Intent intent = new Intent();
            intent.putExtra("response", responseBundle);
            setResult(RES_OTHER_MASTER, intent);
        }
        clearFlags();
        finish();
    }
    public void clearFlags() {
        sendFlag = 0;
        sentMsg = null;
    }
    @Override
    public void onPause() {
        if (asyncProgressDialog != null) {
            asyncProgressDialog.closeProgressDialog();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        if (sendFlag == RES_OTHER_MASTER) {
            if (asyncProgressDialog != null) {
                asyncProgressDialog.closeProgressDialog();
            }
        }
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        clearFlags();
        super.onBackPressed();
    }
    private void sendTransaction() {
        System.out.println("Others Master Async---2");
        moduleId = 80;
        indx = 801;

        // Only the first call while idle sends anything. A launch that finds sendFlag at 1 or
        // RES_OTHER_MASTER skips the request; a recreated activity resets it in onCreate first.
        if (sendFlag == 0) {
            System.out.println("Others Master Async---3: "+indx+"::"+moduleId);
            sendFlag = 1;

            if (moduleId == -1 || indx == -1) {
                System.out.println("bad request");
                badRequest();
            } else {
                if (isNetworkAvailable()) {
                    asyncProgressDialog.showProgressDialog("Please Wait While Getting Users Data...");
                    map.put("user_id", user_id);
                    map.put("clinic_id", clinic_id);
                    map.put("last_synced_time", "1970-01-01 00:00:00");
                    RequestHandlerImpl requestHandler = new RequestHandlerImpl(
                            this, moduleId, indx, Request.Priority.IMMEDIATE, map) {
                        @Override
                        public void onPostExecute(Object result) {
                            // A callback can arrive after the activity is destroyed. Returning
                            // here skips the dialog and finishing, and leaves sendFlag at 1.
                            if (OtherMastersAsync.this.isDestroyed()) {
                                return;
                            }
                            System.out.println("Response of staff master: " +result);
                            // Set before the result is checked, so even a non-Bundle response sets
                            // the sync status to true.
                            AppConstants.MASTERS_SYNC_STATUS = true;
                            sendFlag = RES_OTHER_MASTER;
                            // Progress moves to 30 after this request, 50 after the clinic request
                            // and 100 after the category request.
                            asyncProgressDialog.updateStatus(30, "Data Updated Successfully");
                            if (result != null && result instanceof Bundle) {
                                responseBundle = (Bundle) result;
                                System.out.println("response :" + responseBundle.toString());
                                int count = responseBundle.getInt("count", 0);
                                if (count < limit - 1){
                                    start = start + (limit + 1);
                                    asyncProgressDialog.updateStatus(10, "Please Wait While Getting Users Data...");
                                }
                                // Chains to the clinic master with index 606 and module 60.
                                // responseBundle is overwritten by later responses, so this Bundle
                                // is not returned as the activity result.
                                getClinicMaster(606, 60);
                            } else {
                                // A null or non-Bundle result ends the whole chain with a Bad
                                // Request result.
                                badRequest();
                            }
                        }
                    };
                    // onPostExecute can run before start returns, when no domain is stored, or
                    // later when Volley delivers the reply.
                    requestHandler.start();
                    System.out.println("PRINT RESPONSE AT FIR TXN SERVICE\t" + response);
                } else {
                    // Offline, nothing is sent and the activity finishes at once with flag -1 and
                    // this message.
                    sentMsg = "Please enable internet connection.";
                    sendFlag = RES_OTHER_MASTER;
                    Bundle responseBundle = new Bundle();
                    responseBundle.putInt("flag", -1);
                    responseBundle.putString("msg", sentMsg);

                    this.responseBundle = responseBundle;
                    showSentMessage(this.responseBundle);
                }
            }
        }
    }

    /**
     * Last step of the chain: its Bundle becomes the activity result. Unlike the earlier steps, it
     * closes the dialog itself before finishing.
     */
    public void getCategoryMaster(final int txnindx, final int moduleId){
        if (isNetworkAvailable()) {

            map.put("user_id", user_id);
            map.put("device_id", device_id);
            map.put("clinic_id", clinic_id);

            RequestHandlerImpl requestHandler = new RequestHandlerImpl(
                    this, moduleId, txnindx, Request.Priority.IMMEDIATE,
                    map) {
                @Override
                public void onPostExecute(Object result) {
                    if (OtherMastersAsync.this.isDestroyed()) {
                        return;
                    }
                    System.out.println("Response of Category master: " +result);
                    AppConstants.MASTERS_SYNC_STATUS = true;
                    sendFlag = RES_OTHER_MASTER;
                    asyncProgressDialog.updateStatus(100, "Data Updated Successfully");
                    if (asyncProgressDialog != null) {
                        asyncProgressDialog.closeProgressDialog();
                    }
                    if (result != null && result instanceof Bundle) {
                        responseBundle = (Bundle) result;
                        System.out.println("response :" + responseBundle.toString());

                        showSentMessage(responseBundle);
                    } else {
                        badRequest();
                    }
                }
            };
            requestHandler.start();
            System.out.println("PRINT RESPONSE AT FIR TXN SERVICE\t" + response);
        } else {
            sentMsg = "Please enable internet connection.";
            sendFlag = RES_OTHER_MASTER;
            Bundle responseBundle = new Bundle();
            responseBundle.putInt("flag", -1);
            responseBundle.putString("msg", sentMsg);

            this.responseBundle = responseBundle;
            showSentMessage(this.responseBundle);
        }
    }

    /**
     * Second step, called from the first request's callback; on a Bundle result it chains to
     * getCategoryMaster with index 605 and module 60.
     */
    public void getClinicMaster(final int txnindx, final int moduleId){
        if (isNetworkAvailable()) {
            map.put("user_id", user_id);
            map.put("device_id", device_id);
            map.put("clinic_id", clinic_id);

            RequestHandlerImpl requestHandler = new RequestHandlerImpl(
                    this, moduleId, txnindx, Request.Priority.IMMEDIATE,
                    map) {
                @Override
                public void onPostExecute(Object result) {
                    if (OtherMastersAsync.this.isDestroyed()) {
                        return;
                    }
                    System.out.println("Response of Clinic master: " +result);
                    AppConstants.MASTERS_SYNC_STATUS = true;
                    sendFlag = RES_OTHER_MASTER;
                    asyncProgressDialog.updateStatus(50, "Data Updated Successfully");
                    if (result != null && result instanceof Bundle) {
                        responseBundle = (Bundle) result;
                        System.out.println("response :" + responseBundle.toString());
                        int count = responseBundle.getInt("count", 0);
                        if (count < limit - 1){
                            start = start + (limit + 1);
                            asyncProgressDialog.updateStatus(50, "Please Wait While Getting Users Data...");
                        }
                        getCategoryMaster(605, 60);
                    } else {
                        badRequest();
                    }
                }
            };
            requestHandler.start();
            System.out.println("PRINT RESPONSE AT FIR TXN SERVICE\t" + response);
        } else {
            sentMsg = "Please enable internet connection.";
            sendFlag = RES_OTHER_MASTER;
            Bundle responseBundle = new Bundle();
            responseBundle.putInt("flag", -1);
            responseBundle.putString("msg", sentMsg);

            this.responseBundle = responseBundle;
            showSentMessage(this.responseBundle);
        }
    }
    /**
     * Common failure ending: reports flag -1 with the message Bad Request and finishes through
     * showSentMessage.
     */
    private void badRequest() {
        sendFlag = RES_OTHER_MASTER;
        Bundle responseBundle = new Bundle();
        responseBundle.putInt("flag", -1);
        responseBundle.putString("msg", "Bad Request");

        this.responseBundle = responseBundle;
        showSentMessage(this.responseBundle);
    }
}
