/*
 * Asks the server for the logged-in user's forms while the app is not in the foreground, once per
 * alarm-driven intent from FormTxnAlarmReceiver. It reads the user id, that user's clinic id and
 * the last sync time stored under sync_patient_aiq_forms, then starts a RequestHandlerImpl with
 * them. Each return path releases the wakeful intent and schedules the next run two minutes later.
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

import java.util.HashMap;

/**
 * IntentService counterpart of FormTxnJobIntentService: same request, same two-minute
 * rescheduling through FormTxnAlarmReceiver.
 */
public class FormTxnService extends IntentService {

    /**
     * Taken again from the AlarmSetter singleton each time restartService runs.
     */
    AlarmSetter setter;
    String jsonString = "";

    /**
     * Reschedules two minutes out above API 19, online or not.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();
        if (Build.VERSION.SDK_INT > 19) {
            setter.setAlarm(this, FormTxnAlarmReceiver.class, Util.getIntervalTime("2 minutes"));
        }
    }

    public FormTxnService() {
        // The name labels the IntentService worker thread on which onHandleIntent runs, one intent
        // at a time.
        super(FormTxnService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("setFormTxnFlushingServiceAlarmReceiver CALLED ONCE");

        System.out.println("FORM TXN BG STARTED");

        boolean netConn = Util.getInstance().isNetworkAvailable(this);
        // When offline the database is not opened; the wake lock is released and the next run is
        // scheduled.
        if (!netConn) {
            FormTxnAlarmReceiver.completeWakefulIntent(intent);
            restartService();
            return;
        }

        if (!AppUtil.isForeground(getApplicationContext())) {

            HashMap<String, String> params = new HashMap<>();

            // The logged-in user's clinic and the time of the last sync select the forms.
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            String userId = DBUtil.getInstance().getUserID(db);
            // status is always sent as all; only user_id, clinic_id and last_sync_datetime vary
            // between runs.
            params.put("status", "all");
            params.put("user_id", userId);
            params.put("clinic_id", DBUtil.getInstance().getClinicId(db, userId));
            params.put("last_sync_datetime", DBUtil.getInstance().getLastSyncDateTime(db, "sync_patient_aiq_forms"));

            final RequestHandlerImpl requestHandler = new RequestHandlerImpl(this,
                    90,
                    902,
                    Request.Priority.IMMEDIATE, params) {
                @Override
                public void onPostExecute(Object result) {
                    // The result bundle is read here, but no local row or sync time is changed by
                    // this callback.
                    Bundle bundle = (Bundle) result;
                    int flag = bundle.getInt("flag");
                }
            };

            // A network loss between the two checks ends the run, and the alarm is re-armed.
            if (!Util.getInstance().isNetworkAvailable(this)) {
                FormTxnAlarmReceiver.completeWakefulIntent(intent);
                restartService();
                return;
            }

            requestHandler.start();

        }

        // Also reached when the app is in the foreground, so the two-minute cycle keeps running
        // even when no request was made.
        FormTxnAlarmReceiver.completeWakefulIntent(intent);

        restartService();

    }

}
