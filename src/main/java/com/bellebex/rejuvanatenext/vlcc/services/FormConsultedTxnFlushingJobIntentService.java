/*
 * Sends the consulted status of one closed, already-sent form transaction to the server per run.
 * enqueueWork queues the work under a fixed job id. onHandleWork re-arms the alarm and returns
 * early when the device is offline or the app is in the foreground. Otherwise it reads one
 * matching row, copies its columns into a request map and starts a RequestHandlerImpl, whose
 * callback marks the row as consulted on success. Every return path calls restartService, so the
 * runs keep repeating through FormConsultedTxnFlushingAlarmReceiver.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;

import com.android.volley.Request;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormConsultedTxnFlushingJobIntentService extends JobIntentService {

    /**
     * JobIntentService expects the same job id for all work enqueued for this class. It is kept
     * apart from the 1000 used by FormTxnFlushingJobIntentService.
     */
    static final int DOWNLOAD_JOB_ID = 1012;
    /**
     * Assigned in restartService to the AlarmSetter singleton.
     */
    AlarmSetter setter;

    /**
     * Re-arms FormConsultedTxnFlushingAlarmReceiver through AlarmSetter with a "3 minutes"
     * interval, above API 19, online or not, so an offline run is retried.
     */
    private void restartService(){
        setter = AlarmSetter.getInstance();
        if(Build.VERSION.SDK_INT>19){
            setter.setAlarm(this, FormConsultedTxnFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
        }
    }

    public static void enqueueWork(Context context) {
        enqueueWork(context, FormConsultedTxnFlushingJobIntentService.class, DOWNLOAD_JOB_ID, new Intent(context, FormConsultedTxnFlushingJobIntentService.class));
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        System.out.println("setFormConsultedTxnFlushingServiceAlarmReceiver CALLED ONCE");
        System.out.println("FORM Consulted TXN BG STARTED");
        if (!Util.getInstance().isNetworkAvailable(this)) {
            restartService();
            return;
        }
        // While the app is in the foreground nothing is sent; the alarm is re-armed for a retry.
        if (AppUtil.isForeground(this.getApplicationContext()))
        {
            restartService();
            return;
        }
        final SQLiteDatabase db = DatabaseHandler.getInstance(this);
        // LIMIT 0,1 picks a single pending row of a form the doctor has closed. Each element of the result is a row whose columns
        // follow this SELECT order, and they are read by index below.
        String queForm="SELECT f.transaction_id,f.clinic_id,f.status,f.user_id,f.device_id,f.device_datetime," +
                "f.doctor_comments " +
                "FROM form_txn_master as f " +
                "WHERE f.txn_send_status='yes' AND f.consulted_send_status='no' AND f.status='closed' LIMIT 0,1";
        final ArrayList detailsForm = DatabaseHandler.getDetails(db,queForm);
        System.out.println("form consulted txn sending in bg : "+detailsForm);
        final HashMap<String, String> map = new HashMap<>();
        // A null result skips the upload and goes straight to the final re-arm. Otherwise only the
        // first element is read.
        if(detailsForm!=null) {
            List<String> txn = (List<String>) detailsForm.get(0);
            map.put("app_info","android");
            String att = txn.get(0);
            // A transaction_id that is null, empty or the text "null" in any case sends nothing.
            // The row still matches the query, so later runs find it again.
            if(att!=null && !att.equalsIgnoreCase("null") && !att.isEmpty()){
                map.put("transaction_id", txn.get(0));
                map.put("clinic_id", txn.get(1));
                map.put("status", txn.get(2));
                map.put("user_id", txn.get(3));

                map.put("device_id", txn.get(4));
                map.put("device_datetime", txn.get(5));
                map.put("doctor_comments", txn.get(6));


                // db and map are final because the anonymous callback captures them. map also
                // carries transaction_id to the success update.
                RequestHandlerImpl consultedFlush = new RequestHandlerImpl(this, 90, 903, Request.Priority.IMMEDIATE,map) {

                    @Override
                    public void onPostExecute(Object responseObject) {
                        Bundle resultBundle = (Bundle) responseObject;
                        String msg = resultBundle.getString("msg");
                        int flag = resultBundle.getInt("flag");
                        // Only flag 1 updates the row. Any other flag writes nothing, so the row
                        // keeps consulted_send_status 'no' and is picked again on a later run.
                        if (flag == 1) {
                            DBUtil.getInstance().updatePatientConsultedStatus(db, map.get("transaction_id"));
                        }
                    }
                };
                // The network is checked again just before sending because it can drop during the
                // database read. Returning here skips the send and leaves the row pending.
                if (!Util.getInstance().isNetworkAvailable(this)) {
                    restartService();
                    return;
                }
                consultedFlush.start();
            }
        }
        FormConsultedTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
        restartService();
    }

}
