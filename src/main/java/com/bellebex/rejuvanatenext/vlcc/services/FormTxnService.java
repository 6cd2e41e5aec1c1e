package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.Request;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.HashMap;

/**
 * IntentService counterpart of FormTxnJobIntentService: same fixed request, same two-minute
 * rescheduling through FormTxnAlarmReceiver.
 */
public class FormTxnService extends IntentService {

    AlarmSetter setter;
    String jsonString = "";

    /**
     * Reschedules only above API 19 and with a network; otherwise no further run is set from here.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();
        if (Build.VERSION.SDK_INT > 19) {
            if (Util.getInstance().isNetworkAvailable(this)) {
                setter.setAlarm(this, FormTxnAlarmReceiver.class, Util.getIntervalTime("2 minutes"));
            }
        }
    }

    public FormTxnService() {
        super(FormTxnService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("setFormTxnFlushingServiceAlarmReceiver CALLED ONCE");

        System.out.println("FORM TXN BG STARTED");

        boolean netConn = Util.getInstance().isNetworkAvailable(this);
        if (!netConn) {
            restartService();
            return;
        }

        if (!AppUtil.isForeground(getApplicationContext())) {

            HashMap<String, String> params = new HashMap<>();

            // Constant parameters, so each run sends an identical request.
            params.put("status", "all");
            params.put("user_id", "1");
            params.put("clinic_id", "0");
            params.put("last_sync_datetime", "0000-00-00 00:00:00");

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

            // A network loss between the two checks ends the run without re-arming the alarm.
            if (!Util.getInstance().isNetworkAvailable(this)) {
                return;
            }

            requestHandler.start();

            FormTxnAlarmReceiver.completeWakefulIntent(intent);

            restartService();

        }

    }

}
