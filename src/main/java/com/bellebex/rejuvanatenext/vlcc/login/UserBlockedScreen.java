/*
 * Shows a fixed "Authentication Failed.User Blocked" message under the shared toolbar, which
 * setToolbar configures with the toolbar icon.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;

public class UserBlockedScreen extends BaseToolbarActivity {
        ImageView IV;
TextView testMessage;
    Toolbar toolbar;
    @Override
    public void onCreate(Bundle savdInstanceState) {
        super.onCreate(savdInstanceState);

        System.out.println(1000);
        System.out.println(986);
        setContentView(R.layout.activity_user_blocked);
               toolbar=(Toolbar)findViewById(R.id.toolbar);
        IV=(ImageView)findViewById(R.id.IV);
        setToolbar(R.id.toolbar,R.drawable.toolbar_icon,-1);
        testMessage=(TextView)findViewById(R.id.testMessage);
        testMessage.setText("Authentication Failed.User Blocked");
    }

    /**
     * Back only does the default, closing this screen. The message offers no other way forward.
     */
    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }
}
