/*
 * Does the same consulted-status upload as FormConsultedTxnFlushingJobIntentService for API 22 and
 * below. The work runs as an IntentService that FormConsultedTxnFlushingAlarmReceiver starts with
 * startWakefulService. Every return path first calls completeWakefulIntent, which releases the
 * receiver's wake lock, and then re-arms the alarm through restartService. The query, request map
 * and success update match the job variant line for line.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.Request;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormConsultedTxnFlushingService extends IntentService {
    AlarmSetter setter;
    /**
     * IntentService needs a name for its worker thread, and the class name is used for it.
     */
    public FormConsultedTxnFlushingService() {
        super(FormConsultedTxnFlushingService.class.getName());
    }
    /**
     * Re-arms the alarm every "3 minutes" above API 19, online or not.
     */
    private void restartService(){
        setter = AlarmSetter.getInstance();
        if(Build.VERSION.SDK_INT>19){
            setter.setAlarm(this, FormConsultedTxnFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        System.out.println("setFormConsultedTxnFlushingServiceAlarmReceiver CALLED ONCE");
        System.out.println("FORM Consulted TXN BG STARTED");
        // completeWakefulIntent runs before each early return so the wake lock taken in the
        // receiver does not outlive the run.
        if (!Util.getInstance().isNetworkAvailable(this)) {
            FormConsultedTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
            return;
        }
        // While the app is in the foreground nothing is sent, and the alarm is re-armed for a
        // later try.
        if (AppUtil.isForeground(this.getApplicationContext()))
        {
            FormConsultedTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
            return;
        }
        final SQLiteDatabase db = DatabaseHandler.getInstance(this);
        // One row per run: sent transactions the doctor has closed whose consulted status is
        // still 'no'. The columns are
        // read by index in this SELECT order.
        String queForm="SELECT f.transaction_id,f.clinic_id,f.status,f.user_id,f.device_id,f.device_datetime," +
                "f.doctor_comments " +
                "FROM form_txn_master as f " +
                "WHERE f.txn_send_status='yes' AND f.consulted_send_status='no' AND f.status='closed' LIMIT 0,1";
        final ArrayList detailsForm = DatabaseHandler.getDetails(db,queForm);
        System.out.println("form consulted txn sending in bg : "+detailsForm);
        final HashMap<String, String> map = new HashMap<>();
        // A null result from getDetails skips the upload. Only the first element, one row of seven
        // strings, is read.
        if(detailsForm!=null) {
            List<String> txn = (List<String>) detailsForm.get(0);
            map.put("app_info","android");
            String att = txn.get(0);
            // A null, empty or "null" transaction_id leaves the map without transaction fields,
            // and no request is made.
            if(att!=null && !att.equalsIgnoreCase("null") && !att.isEmpty()){
                map.put("transaction_id", txn.get(0));
                map.put("clinic_id", txn.get(1));
                map.put("status", txn.get(2));
                map.put("user_id", txn.get(3));

                map.put("device_id", txn.get(4));
                map.put("device_datetime", txn.get(5));
                map.put("doctor_comments", txn.get(6));


                // The captured db and map must be final for the anonymous subclass. On success,
                // transaction_id is read back from map.
                RequestHandlerImpl consultedFlush = new RequestHandlerImpl(this, 90, 903, Request.Priority.IMMEDIATE,map) {

                    @Override
                    public void onPostExecute(Object responseObject) {
                        Bundle resultBundle = (Bundle) responseObject;
                        String msg = resultBundle.getString("msg");
                        int flag = resultBundle.getInt("flag");
                        // Only flag 1 marks the row as consulted. Other flags leave it matching
                        // the query for the next alarm.
                        if (flag == 1) {
                            DBUtil.getInstance().updatePatientConsultedStatus(db, map.get("transaction_id"));
                        }
                    }
                };
                // The connection may drop between the read and the send. This path also releases
                // the wake lock before re-arming.
                if (!Util.getInstance().isNetworkAvailable(this)) {
                    FormConsultedTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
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
