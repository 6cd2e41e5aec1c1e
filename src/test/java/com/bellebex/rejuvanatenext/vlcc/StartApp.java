package com.bellebex.rejuvanatenext.vlcc;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (not one of the tests): the launcher screen of the manifest on a prepared
 * device, against the stand-in that vlcc.host names (or one started here), printing what each
 * screen shows as the app moves on by itself, until a screen waits for the user.
 * Run: mvn -q test -Dtest=StartApp [-Dvlcc.host=http://127.0.0.1:8080/getappwspath/]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppDriver.prepareDevice(System.getProperty("vlcc.device", "356000000000001"));
        Activity screen = AppDriver.launch();
        while (screen != null) {
            System.out.println(AppDriver.describe(screen));
            screen = AppDriver.next(screen);
        }
    }
}
