/*
 * On each alarm, starts ClinicLogoUploadService as a wakeful service unless ServiceUtil reports it
 * already running. setAlarm arms a two-minute repeating alarm for this receiver, only when none
 * exists, and enables AppBootReceiver. cancelAlarm clears the alarm through AlarmSetter and
 * disables that boot receiver. AlarmSetter builds the same PendingIntent for this class, so both
 * checks treat an alarm armed in either place as the same alarm.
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

public class ClinicLogoFlushingAlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Written only by setAlarm, these keep the manager and PendingIntent this instance last armed.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceUtil serviceUtil = ServiceUtil.getInstance();
        Class<ClinicLogoUploadService> service = ClinicLogoUploadService.class;
        boolean isServiceRunning = serviceUtil.isServiceRunning(context, service);
        System.out.println("Transactions Flushing Service1: "+Util.getDatabaseDTFormat(new Date())+":"+isServiceRunning);
        // While the service runs no wakeful start is made, so no second wake lock is taken.
        if (!isServiceRunning) {
            Intent  intent1 = new Intent(context, ClinicLogoUploadService.class);
            startWakefulService(context, intent1);
        }
    }

    public void setAlarm(Context context) {
        Intent alarmIntent = new Intent(context, ClinicLogoFlushingAlarmReceiver.class);
        // FLAG_NO_CREATE only looks up, and null means no alarm PendingIntent exists yet for this
        // receiver.
        boolean isAlarmUp = (PendingIntent.getBroadcast(context, 0, alarmIntent,
                PendingIntent.FLAG_NO_CREATE) != null);
        if(!isAlarmUp){
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            this.alarmIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The first broadcast is due immediately, then one every 1000 * 120 = 120000 ms.
            alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    1000 * 120, this.alarmIntent);
            // AllAlarmReceiver and the other receivers toggle this same boot receiver's enabled
            // state.
            ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            System.out.println("Alarm service is started");
        }else{
            System.out.println("Alarm is already active");
        }
    }

    /**
     * Cancels the alarm that setAlarm armed on any instance, then disables the boot receiver.
     */
    public void cancelAlarm(Context context) {
        AlarmSetter.getInstance().cancelAlarm(context, ClinicLogoFlushingAlarmReceiver.class);

        ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
