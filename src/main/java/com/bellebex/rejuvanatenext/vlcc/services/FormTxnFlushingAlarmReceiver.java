/*
 * Schedules and dispatches the upload of unsent form transactions. setAlarm arms a repeating
 * wake-up broadcast aimed at this receiver unless one already exists. onReceive starts
 * FormTxnFlushingJobIntentService on API 23 and later, or FormTxnFlushingService through
 * startWakefulService on older versions, in each case only if it is not already running.
 * AppBootReceiver is enabled with the alarm and disabled by cancelAlarm.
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

public class FormTxnFlushingAlarmReceiver extends WakefulBroadcastReceiver {
    /**
     * Both fields are written only when setAlarm arms a new alarm.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
        // API 23 and later enqueue work on the JobIntentService. Older versions start the
        // IntentService with a wake lock that the service releases through completeWakefulIntent.
        if(Build.VERSION.SDK_INT>22){
            boolean flag = ServiceUtil.getInstance().isServiceRunning(context,FormTxnFlushingJobIntentService.class);
            System.out.println("Transactions SignFlushing Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
            // The running check avoids a second concurrent flush when the alarm fires before the
            // previous one finishes.
            if(!flag) {
                FormTxnFlushingJobIntentService.enqueueWork(context);
            }
        }else {
            boolean flag = ServiceUtil.getInstance().isServiceRunning(context,FormTxnFlushingService.class);
            System.out.println("Transactions SignFlushing Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
            if(!flag) {
                Intent service = new Intent(context, FormTxnFlushingService.class);
                startWakefulService(context, service);
            }
        }
    }
    public void setAlarm(Context context){
        Intent intent = new Intent(context,FormTxnFlushingAlarmReceiver.class);
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent (request
        // code 0, same intent) exists. An already armed alarm is left as it is.
        boolean alarmUp=(PendingIntent.getBroadcast(context, 0, intent,PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmUp) {
            alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            Calendar calendar=Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // 1000 * 60 = 60000 ms. The alarm first fires at the current time and then repeats
            // about every minute, waking the device.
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
        AlarmSetter.getInstance().cancelAlarm(context, FormTxnFlushingAlarmReceiver.class);
        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
