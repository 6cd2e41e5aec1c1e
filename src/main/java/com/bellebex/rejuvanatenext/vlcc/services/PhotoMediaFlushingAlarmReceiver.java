/*
 * Receives the photo-flush alarm and starts the upload work: above API 22 it enqueues
 * PhotoMediaFlushingJobIntentService, and at or below it starts PhotoMediaFlushingService
 * wakefully. In both cases it starts nothing while that service is already running. setAlarm arms
 * a repeating broadcast to this receiver only when no matching PendingIntent exists yet, and
 * enables AppBootReceiver; cancelAlarm removes the alarm and disables that receiver.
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

public class PhotoMediaFlushingAlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Set only when setAlarm arms a new alarm; cancelAlarm goes through AlarmSetter instead of
     * these fields.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Above API 22 the job queue handles the work; the branch below uses startWakefulService,
        // which holds a wake lock until the service calls completeWakefulIntent.
        if (Build.VERSION.SDK_INT> 22) {
            boolean isServiceRunning = ServiceUtil.getInstance().isServiceRunning(context, PhotoMediaFlushingJobIntentService.class);
            System.out.println("Photo SignFlushing Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + isServiceRunning);
            if (!isServiceRunning) {
                PhotoMediaFlushingJobIntentService.enqueueWork(context);
            }
        }else {
            boolean isServiceRunning = ServiceUtil.getInstance().isServiceRunning(context, PhotoMediaFlushingService.class);
            System.out.println("Photo SignFlushing Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + isServiceRunning);
            if (!isServiceRunning) {
                Intent service = new Intent(context, PhotoMediaFlushingService.class);
                startWakefulService(context, service);
            }
        }

    }

    public void setAlarm(Context context) {

        // FLAG_NO_CREATE returns null unless a PendingIntent with request code 0 and an equal
        // intent already exists, so this checks for an earlier alarm without creating one.
        boolean alarmUp = (PendingIntent.getBroadcast(context, 0,
                new Intent(context, PhotoMediaFlushingAlarmReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);

        if (!alarmUp) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntentObj = new Intent(context, PhotoMediaFlushingAlarmReceiver.class);

            // Request code 0 and an equal intent make this the PendingIntent that the check above
            // finds on later calls.
            alarmIntent = PendingIntent.getBroadcast(context, 0, alarmIntentObj, 0);

            // Start now and repeat every two minutes
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            // 120000 ms is 2 minutes, and RTC_WAKEUP fires by wall-clock time and wakes the
            // device.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 120000L, alarmIntent);

            // AppBootReceiver is enabled together with the alarm and disabled again in
            // cancelAlarm, so it is active only while flushing is scheduled; DONT_KILL_APP keeps
            // the app process alive through the change.
            ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            System.out.println("Alarm service is started");
        } else {
            System.out.println("Alarm is already active");
        }
    }


    /**
     * Cancels the alarm that setAlarm armed on any instance, then disables AppBootReceiver.
     */
    public void cancelAlarm(Context context) {
        AlarmSetter.getInstance().cancelAlarm(context, PhotoMediaFlushingAlarmReceiver.class);

        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
