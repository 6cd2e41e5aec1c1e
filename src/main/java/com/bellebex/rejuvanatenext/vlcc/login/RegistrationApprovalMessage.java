/*
 * Shows the registration approval message screen with the app toolbar; it only looks up its text
 * view and button and sets no listeners, so the button does nothing here.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;

public class RegistrationApprovalMessage extends BaseToolbarActivity {
    TextView approvalMsgTV;
    Button btnLog;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_approval_message);
        approvalMsgTV=(TextView)findViewById(R.id.approvalMsgTV);
        btnLog=(Button)findViewById(R.id.btnLog);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

    }
}
