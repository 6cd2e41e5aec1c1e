/*
 * Checks the three buttons of the form confirmation screen. Each check uses a fresh instance
 * started with the MSG and USER extras the preview passes. The second button depends on USER: a
 * receptionist gets "New Form", which opens AIQForm, while a doctor gets "VLCC Form Details",
 * which opens PatientsView. Home opens MainMenuNewStyle. The single signIn at the start prepares
 * the device for all three.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.AIQForm;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIQFormConfirmMsgTest {

    /** The confirmation as the preview opens it after a submit. */
    private static AIQFormConfirmMsg confirmation(String user) {
        return AppDriver.start(AIQFormConfirmMsg.class, new Intent()
                .putExtra("MSG", "Form Details saved successfully").putExtra("USER", user));
    }

    @Test
    public void homeOpensTheMenuAndTheSecondButtonANewFormOrForADoctorThePatients() {
        AppDriver.signIn("356000000050104", "receptionist");
        AIQFormConfirmMsg confirm = confirmation("receptionist");
        AppDriver.tap(confirm, "New Form");
        assertTrue(AppDriver.next(confirm) instanceof AIQForm);

        confirm = confirmation("doctor");
        AppDriver.tap(confirm, "VLCC Form Details");
        assertTrue(AppDriver.next(confirm) instanceof PatientsView);

        confirm = confirmation("doctor");
        AppDriver.tap(confirm, "Home");
        assertTrue(AppDriver.next(confirm) instanceof MainMenuNewStyle);
    }
}
