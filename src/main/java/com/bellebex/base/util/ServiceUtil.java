/*
 * Reports whether a service of a given class is running, through one lazily created shared
 * instance. It asks the ActivityManager for the running services and compares their class names
 * with the given class.
 */
package com.bellebex.base.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtil {

    private static ServiceUtil obj;

    public static ServiceUtil getInstance() {
        if (obj == null)
            obj = new ServiceUtil();
        return obj;
    }

    public boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry the system will return. The loop stops at the
        // first entry whose fully qualified class name matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
