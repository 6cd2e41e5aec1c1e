/*
 * Shows the activity_reject_msg layout; onCreate only sets the content view, reading no extras and
 * attaching no listeners.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bellebex.rejuvanatenext.vlcc.R;

public class RejectedMsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reject_msg);
    }
}
