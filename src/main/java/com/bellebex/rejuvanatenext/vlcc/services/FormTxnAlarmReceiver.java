/*
 * Schedules and dispatches the form transaction services. setAlarm arms a repeating wake-up
 * broadcast aimed at this receiver unless one is already pending. onReceive starts
 * FormTxnJobIntentService on API 23 and later, or FormTxnService through startWakefulService on
 * older versions, each only when it is not already running. cancelAlarm removes the alarm through
 * AlarmSetter and disables AppBootReceiver.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bellebex.base.util.ServiceUtil;
import com.bellebex.base.util.Util;

import java.util.Calendar;
import java.util.Date;

public class FormTxnAlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Both fields are filled only when setAlarm creates a new alarm.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Above 22 is API 23 or later, where JobIntentService is used. Older versions take the
        // wakeful path, whose wake lock the started service releases.
        if(Build.VERSION.SDK_INT>22){
            boolean flag = ServiceUtil.getInstance().isServiceRunning(context,FormTxnJobIntentService.class);
            System.out.println("Transactions SignFlushing Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
            // Skipping a running service stops overlapping runs when the alarm fires again before
            // the last run ends.
            if(!flag) {
                FormTxnJobIntentService.enqueueWork(context);
            }
        }else {
            boolean flag = ServiceUtil.getInstance().isServiceRunning(context,FormTxnService.class);
            System.out.println("Transactions SignFlushing Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
            if(!flag) {
                Intent service = new Intent(context, FormTxnService.class);
                startWakefulService(context, service);
            }
        }
    }
    public void setAlarm(Context context){
        Intent intent = new Intent(context,FormTxnAlarmReceiver.class);
        // FLAG_NO_CREATE gives null when no PendingIntent with request code 0 and this intent
        // exists, so an active alarm is never re-armed or shifted.
        boolean alarmUp=(PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 60000 ms. The first trigger is the current time, so the broadcast fires once right
            // away and then about every minute, waking the device (RTC_WAKEUP).
            long frequency=1000 * 60;
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),
                    frequency, alarmIntent);
            ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
            PackageManager pm = context.getPackageManager();
            // The component is enabled alongside the alarm, and cancelAlarm disables it again.
            pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
            System.out.println("Alarm service is started");
        }
        else
        {
            System.out.println("Alarm is already active");
        }
    }
    /**
     * Cancels the alarm that setAlarm armed on any instance, then disables AppBootReceiver.
     */
    public void cancelAlarm(Context context) {
        AlarmSetter.getInstance().cancelAlarm(context, FormTxnAlarmReceiver.class);
        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
