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

import java.util.HashMap;

/**
 * Background job that fetches the logged-in user's forms when the app is not in the foreground
 * and re-arms FormTxnAlarmReceiver every two minutes.
 */
public class FormTxnJobIntentService extends JobIntentService {

    AlarmSetter setter;
    String jsonString = "";

    /**
     * Same two-minute rescheduling as the other form services: above API 19, online or not.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();
        if (Build.VERSION.SDK_INT > 19) {
            setter.setAlarm(this, FormTxnAlarmReceiver.class, Util.getIntervalTime("2 minutes"));
        }
    }


    /**
     * Unique job ID for this service.
     */
    static final int DOWNLOAD_JOB_ID = 1001;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context) {
        // Every enqueue for this class uses DOWNLOAD_JOB_ID, since JobIntentService needs one job
        // id per service class.
        enqueueWork(context, FormTxnJobIntentService.class, DOWNLOAD_JOB_ID, new Intent(context, FormTxnJobIntentService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        System.out.println("setFormTxnFlushingServiceAlarmReceiver CALLED ONCE");

        System.out.println("FORM TXN BG STARTED");

        boolean netConn = Util.getInstance().isNetworkAvailable(this);
        if (!netConn) {
            restartService();
            return;
        }

        if (!AppUtil.isForeground(getApplicationContext())) {

            HashMap<String, String> params = new HashMap<>();

            // The logged-in user's clinic and the time of the last sync select the forms.
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            String userId = DBUtil.getInstance().getUserID(db);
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
                    Bundle bundle = (Bundle) result;
                    int flag = bundle.getInt("flag");
                }
            };

            // If the network dropped after the first check, nothing is sent and the alarm is
            // re-armed.
            if (!Util.getInstance().isNetworkAvailable(this)) {
                restartService();
                return;
            }

            requestHandler.start();

        }

        FormTxnAlarmReceiver.completeWakefulIntent(intent);

        // Re-armed after a request was started and in the foreground alike.
        restartService();

    }

}
