/*
 * Schedules and cancels AlarmManager broadcasts for a given BroadcastReceiver class. setAlarm
 * first clears any earlier alarm for that receiver through cancelAlarm, then arms a new one. Every
 * PendingIntent here uses request code 0 with an explicit component, so alarms for different
 * receiver classes stay apart and each receiver has at most one alarm from this class.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmSetter {
    private static AlarmSetter instance=null;

    /**
     * No state lives on an instance, so whichever object this returns schedules the same way.
     */
    public static AlarmSetter getInstance(){
        if(instance==null){
            return new AlarmSetter();
        }else{
            return instance;
        }
    }

    public void setAlarm(Context context, Class<? extends BroadcastReceiver> receiver, int time) {
        System.out.println("1");
        cancelAlarm(context, receiver);
        Intent alamI = new Intent(context, receiver);
        // After the cancel above the PendingIntent no longer exists, so this check normally finds
        // none and the alarm is armed.
        boolean alarmstarted  = (PendingIntent.getBroadcast(context, 0, alamI,
                PendingIntent.FLAG_NO_CREATE) != null);
        System.out.println("2");
        if (alarmstarted ==false) {
            System.out.println("3");
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, alamI, 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            System.out.println("Alarm class: "+receiver.getClass());
            System.out.println("INTERVAL: "+time);

                // Above API 19 the alarm fires once, at now plus time; otherwise it repeats every
                // time, starting now.
                if (Build.VERSION.SDK_INT > 19) {
                System.out.println("VERSION >19 \t" +
                        "4");
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+time, alarmIntent);
            } else {
                System.out.println("5");
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), time, alarmIntent);
            }
        }
    }

    public void cancelAlarm(Context context, Class<? extends BroadcastReceiver> receiver) {
        Intent intent = new Intent(context, receiver);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        if (alarmMgr!= null) {
            alarmMgr.cancel(alarmIntent);
            // Cancelling the PendingIntent itself, not just the alarm, makes the FLAG_NO_CREATE
            // check in setAlarm see it as gone.
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT).cancel();
        }
    }
}
