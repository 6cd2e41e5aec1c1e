/*
 * Starts the image download service from an alarm, and arms or cancels that alarm. onReceive
 * starts ImagesDownloadingService1 as a wakeful service only when ServiceUtil reports that neither
 * it nor DownloadManagerService1 is running. setAlarm creates a one-minute repeating RTC_WAKEUP
 * alarm only when no matching PendingIntent exists yet, and enables AppBootReceiver. cancelAlarm
 * removes the alarm through AlarmSetter and disables AppBootReceiver.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bellebex.base.util.ServiceUtil;
import com.bellebex.base.util.Util;

import java.util.Calendar;
import java.util.Date;

public class ImagesDownloadingAlarmReceiver extends WakefulBroadcastReceiver {

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean serviceRunning1 = ServiceUtil.getInstance().isServiceRunning(context, ImagesDownloadingService1.class);
        boolean serviceRunning2 = ServiceUtil.getInstance().isServiceRunning(context, DownloadManagerService1.class);

        // For example, while DownloadManagerService1 is running nothing is started, whatever
        // serviceRunning1 says; the log line below is still printed.
        if(!serviceRunning2) {
            if(!serviceRunning1) {
                Intent myIntent = new Intent(context, ImagesDownloadingService1.class);
                startWakefulService(context, myIntent);
            }
        }

        System.out.println("Transactions Flushing ids Service1: " + Util.getDatabaseDTFormat(new Date())+":"+serviceRunning1);

    }

    public void setAlarm(Context context) {
        Intent intent = new Intent(context, ImagesDownloadingAlarmReceiver.class);
        // With FLAG_NO_CREATE, getBroadcast returns null when no PendingIntent exists for this
        // receiver intent with request code 0, so calling setAlarm again does not stack a second
        // alarm.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);

        if (alarmUp) {
            System.out.println("Alarm is already active");
        } else {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The first trigger fires now and then every 60,000 ms; RTC_WAKEUP wakes the device
            // from sleep. From API 19 the system may shift the delivery of repeating alarms.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    // 1 minute
                    1000 * 60, alarmIntent);

            ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
            PackageManager pm = context.getPackageManager();

            // DONT_KILL_APP lets the component state change without the process being stopped.
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            System.out.println("Alarm service is started");
        }
    }

    public void cancelAlarm(Context context) {
        // AlarmSetter finds the alarm by this receiver class, so any instance can cancel it;
        // AppBootReceiver is then disabled.
        AlarmSetter.getInstance().cancelAlarm(context, ImagesDownloadingAlarmReceiver.class);

        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

}
