/*
 * Shows the approval message after a verified registration and, when the button is pressed, opens
 * MpinCreation with the USER_TYPE this screen was started with. userType is read once in onCreate
 * and only passed on. This screen does not finish itself, so it stays beneath mPIN creation.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.R;

public class RegistrationApprovalMsgActivity extends AppCompatActivity {
    TextView msgTv;
    Button btnLog;
    String userType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_approval_msg);
        msgTv=(TextView)findViewById(R.id.msgTV);
        btnLog=(Button)findViewById(R.id.btnLog);
        userType=getIntent().getStringExtra("USER_TYPE");
        System.out.println("user_type:"+userType);
        btnLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent clickToLogIn=new Intent(RegistrationApprovalMsgActivity.this,MpinCreation.class);
                clickToLogIn.putExtra("USER_TYPE",userType);
                startActivity(clickToLogIn);
            }
        });
    }
}
