/*
 * Reuses the blocked-user layout under a toolbar and puts in its place a fixed note asking for the
 * phone permission and a restart of the app.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.os.Bundle;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;

/**
 * Dead-end screen shown when no device id is stored for this device.
 */
public class IMEICheckFailed extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_blocked);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        // The layout's message view is overwritten, so its own text from the layout does not show
        // on this screen.
        TextView testMessage = (TextView) findViewById(R.id.testMessage);
        testMessage.setText("Device id could not be read. Allow the phone permission and start the app again.");
    }
}
