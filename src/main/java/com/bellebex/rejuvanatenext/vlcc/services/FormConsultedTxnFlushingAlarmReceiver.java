/*
 * Schedules and dispatches the background upload of consulted-form transactions. setAlarm arms a
 * repeating wake-up broadcast aimed at this receiver. Each broadcast reaching onReceive starts one
 * flushing service unless that service is already running: the JobIntentService on API 23 and
 * later, or the wakeful IntentService on older versions. setAlarm enables AppBootReceiver together
 * with the alarm, and cancelAlarm disables it again.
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

public class FormConsultedTxnFlushingAlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Both fields are written only when setAlarm arms a new alarm, and they belong to this
     * receiver instance alone.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
        // SDK_INT above 22 means API 23 or later, where work goes through
        // JobIntentService.enqueueWork. Older versions start the IntentService with
        // startWakefulService, which holds a wake lock until the service calls
        // completeWakefulIntent.
        if(Build.VERSION.SDK_INT>22){
            boolean flag = ServiceUtil.getInstance().isServiceRunning(context,FormConsultedTxnFlushingJobIntentService.class);
            System.out.println("Form Txn Consulted Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
            // The running check stops a second copy from starting when the alarm fires while an
            // earlier run is still working.
            if(!flag) {
                FormConsultedTxnFlushingJobIntentService.enqueueWork(context);
            }
        }else {
            boolean flag = ServiceUtil.getInstance().isServiceRunning(context,FormConsultedTxnFlushingService.class);
            System.out.println("Form Txn Consulted Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
            if(!flag) {
                Intent service = new Intent(context, FormConsultedTxnFlushingService.class);
                startWakefulService(context, service);
            }
        }
    }
    public void setAlarm(Context context){
        Intent intent = new Intent(context,FormConsultedTxnFlushingAlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching broadcast PendingIntent (request code 0,
        // same intent) exists. A repeat call to setAlarm therefore leaves an existing alarm and
        // its timing as they are.
        boolean alarmUp=(PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 1000 * 60 = 60000 ms. The first trigger time is now, so the first broadcast fires at
            // once and then about once a minute after that.
            long frequency=1000 * 60;
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),
                    frequency, alarmIntent);
            ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
            PackageManager pm = context.getPackageManager();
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
        AlarmSetter.getInstance().cancelAlarm(context, FormConsultedTxnFlushingAlarmReceiver.class);
        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
