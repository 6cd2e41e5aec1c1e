package com.bellebex.rejuvanatenext.vlcc.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Enabled by the alarm receivers while their alarms are set; after a reboot it arms every alarm
 * again, as the main menu does.
 */
public class AppBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent alarms = new Intent(context, AllAlarmReceiver.class);
            alarms.putExtra(AllAlarmReceiver.ALL_SERVICES, true);
            context.sendBroadcast(alarms);
        }
    }
}
