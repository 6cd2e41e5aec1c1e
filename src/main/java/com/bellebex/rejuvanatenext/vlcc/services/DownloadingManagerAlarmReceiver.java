/*
 * Starts DownloadManagerService1 on a repeating two-minute alarm whenever it is not already
 * running. onReceive checks the service through ServiceUtil and, if it is idle, starts it as a
 * wakeful service with category "all". setAlarm arms the repeating alarm only when no matching
 * broadcast PendingIntent exists and enables AppBootReceiver. cancelAlarm cancels through
 * AlarmSetter and disables that receiver again.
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

public class DownloadingManagerAlarmReceiver extends WakefulBroadcastReceiver {
	/**
	 * Set only by setAlarm, and only when it arms a new alarm.
	 */
	private AlarmManager alarmMgr;
	private PendingIntent alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isDms1RunningStatus = ServiceUtil.getInstance().isServiceRunning(context, DownloadManagerService1.class);
		System.out.println("Transactions dms ids Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + isDms1RunningStatus);
		// A run already in progress is left alone, so ticks do not start overlapping runs.
		if (!isDms1RunningStatus) {
			Intent intent1 = new Intent(context, DownloadManagerService1.class);
			intent1.putExtra("category", "all");
			startWakefulService(context, intent1);
		}
	}

	public void setAlarm(Context context) {
		Intent intent = new Intent(context, DownloadingManagerAlarmReceiver.class);
		// FLAG_NO_CREATE returns null instead of creating a PendingIntent, so calling setAlarm
		// again does not reset the schedule.
		boolean alarmUp = (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE) != null);
		if (!alarmUp) {
			alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

			// Start now and repeat every two minutes.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// First fire now, then every 1000 * 60 * 2 = 120000 ms; RTC_WAKEUP wakes the device
			// for each tick.
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 2, alarmIntent);
			// Enable the boot receiver.
			ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
			PackageManager pm = context.getPackageManager();

			// DONT_KILL_APP changes the component state without killing the app's process.
			pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

			System.out.println("Alarm service is started");
		} else
			System.out.println("Alarm is already active");
	}

	/**
	 * Cancels the alarm that setAlarm armed on any instance, then disables the boot receiver.
	 */
	public void cancelAlarm(Context context) {
		AlarmSetter.getInstance().cancelAlarm(context, DownloadingManagerAlarmReceiver.class);
		// Disable the boot receiver.
		ComponentName receiver = new ComponentName(context, AppBootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}
}
