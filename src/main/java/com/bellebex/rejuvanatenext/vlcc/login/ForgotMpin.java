/*
 * Forgot-MPIN screen that collects a mobile number. The submit button calls validate, which first
 * requires the number to have at least 10 characters and otherwise shows a toast. For a long
 * enough number, it reads the stored device identifier from the local database. If none is stored,
 * it opens IMEICheckFailed.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

public class ForgotMpin extends BaseToolbarActivity {

    private static final int REQ_FORGOT_MPIN = 10;
    EditText mobEt;
    Button submitBtn;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_mpin);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon,
                R.drawable.backbtn);
        toolbar.setTitle("Forgot Mpin");

        mobEt = (EditText) findViewById(R.id.mobEt);

        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void validate() {

        // getText().toString() never yields null here, so the null test in the next check always
        // passes.
        final String mobile = mobEt.getText().toString();

        // A length of at least 10 already implies non-empty, so a 9-character entry such as
        // "987654321" falls to the toast and "9876543210" passes.
        if (mobile != null && !mobile.equalsIgnoreCase("") && !mobile.isEmpty() && mobile.length() >= 10) {

            final SQLiteDatabase db = DatabaseHandler.getInstance(ForgotMpin.this);
            //Check Imei Number
            String imeiNumFromDB = null;
            imeiNumFromDB = DBUtil.getIMEINumberFromDB(db);

            if (imeiNumFromDB == null) {
                // This screen is not finished, so pressing back on the failure screen returns
                // here.
                startActivity(new Intent(ForgotMpin.this, IMEICheckFailed.class));

            }


        } else {
            Toast.makeText(ForgotMpin.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();

        }

    }
}
