/*
 * Checks the first launch of a device that AppDriver has prepared. The launcher activity is
 * Welcome with its progress bar. The screen after it is the registration form, once the domain row
 * has been saved locally.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Before
    public void setUp() {
        // Both tests start from the same prepared device id, which has no registration, so the
        // launch goes on to the registration form.
        AppDriver.prepareDevice("356000000000101");
    }

    @Test
    public void launcherShowsTheWelcomeScreen() {
        Activity screen = AppDriver.launch();
        assertTrue(screen instanceof Welcome);
        assertNotNull(screen.findViewById(R.id.progressBar));
    }

    @Test
    public void newDeviceFetchesTheDomainAndGoesToRegistration() {
        Activity screen = AppDriver.next(AppDriver.launch());
        assertTrue(String.valueOf(screen), screen instanceof RegistrationFormActivity);
        SQLiteDatabase db = DatabaseHandler.getInstance(screen);
        // The web services path stored for DOMAIN_VLCC must end in /ws/. The explicit type
        // argument lets get(0).get(0) give a String.
        String path = DatabaseHandler.<java.util.ArrayList<java.util.List<String>>>getDetails(db,
                "SELECT web_services_path FROM domain_master WHERE domain='DOMAIN_VLCC'").get(0).get(0);
        assertTrue(path, path.endsWith("/ws/"));
    }
}
