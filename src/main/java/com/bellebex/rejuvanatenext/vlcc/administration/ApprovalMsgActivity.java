/*
 * Shows a message chosen by the "status" extra, for an accepted, rejected or blocked registration.
 * On back it opens ApprovalRegisteredUsers, passing the same status on, and finishes.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;

public class ApprovalMsgActivity extends BaseToolbarActivity {
    Toolbar toolbar;
    TextView textView;
    String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_msg);
        textView=(TextView)findViewById(R.id.signTv);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        // Callers must supply "status"; without it the value is null and the equalsIgnoreCase call
        // below throws. A status that matches none of the three branches leaves the layout's own
        // text in place.
        status=getIntent().getStringExtra("status");
        if(status.equalsIgnoreCase("accept")) {
            textView.setText(R.string.approval_msg);
        }else if(status.equalsIgnoreCase("rejected")) {
            textView.setText(R.string.reject_msg);
        }else if(status.equalsIgnoreCase("block")){
            textView.setText(R.string.block_msg);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP brings back an existing ApprovalRegisteredUsers instance in the task, and
        // finish removes this message screen.
        Intent i=new Intent(this, ApprovalRegisteredUsers.class);
        i.putExtra("status",status);
        System.out.println("status :  "+status);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
