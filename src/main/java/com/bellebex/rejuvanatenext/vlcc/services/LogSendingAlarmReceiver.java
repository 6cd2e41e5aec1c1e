/*
 * Starts log sending from an alarm, and arms or cancels that alarm. onReceive picks the service by
 * platform level: above API 22 it enqueues LogSendingJobIntentService, and otherwise it starts
 * LogSendingService as a wakeful service; in both cases only when ServiceUtil reports it is not
 * running. setAlarm and cancelAlarm follow the same pattern as ImagesDownloadingAlarmReceiver.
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

import java.util.Calendar;

public class LogSendingAlarmReceiver extends WakefulBroadcastReceiver {

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("In LogReceiver");

        // For example, API 23 takes the JobIntentService branch, while API 22 and below start
        // LogSendingService directly.
        if (Build.VERSION.SDK_INT > 22) {
            boolean serviceRunning = ServiceUtil.getInstance().isServiceRunning(context, LogSendingJobIntentService.class);

            if (!serviceRunning) {
                // enqueueWork does not go through startWakefulService; JobIntentService handles
                // its own wake lock and scheduling.
                LogSendingJobIntentService.enqueueWork(context);
            }

        }else {

            boolean serviceRunning = ServiceUtil.getInstance().isServiceRunning(context, LogSendingService.class);

            if (!serviceRunning) {
                System.out.println("In LogReceiver----1");
                Intent myIntent = new Intent(context, LogSendingService.class);
                startWakefulService(context, myIntent);
            }
        }

    }

    public void setAlarm(Context context) {
        Intent intent = new Intent(context, LogSendingAlarmReceiver.class);
        // The PendingIntent is keyed by this receiver's intent and request code 0, so this alarm
        // is tracked separately from the image download alarm.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);

        if (alarmUp) {
            System.out.println("Alarm is already active");
        } else {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The first trigger fires now and then every 60,000 ms, waking the device for each
            // one.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    // 1 minute
                    1000 * 60, alarmIntent);

            ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            System.out.println("Alarm service is started");
        }
    }

    public void cancelAlarm(Context context) {
        // AlarmSetter finds the alarm by this receiver class. Disabling AppBootReceiver afterwards
        // also affects the component that ImagesDownloadingAlarmReceiver.setAlarm enables, because
        // both receivers use the same one.
        AlarmSetter.getInstance().cancelAlarm(context, LogSendingAlarmReceiver.class);

        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

}
