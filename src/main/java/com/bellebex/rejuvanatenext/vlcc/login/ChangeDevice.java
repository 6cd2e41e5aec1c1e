/*
 * Screen for replacing the device identifier stored in the local database. On opening, it shows
 * the stored value, if any, in the first field. A click reads the second field and requires at
 * least 15 characters before saving through DBUtil. After the confirmation alert is pressed, it
 * opens the MPIN login screen and closes itself.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

public class ChangeDevice extends BaseToolbarActivity {
    private static int REQ_CHANGE_DEVICE = 7;
    EditText imeiET, newImeiET;
    Toolbar toolbar;
    String imei;
    boolean isChecked;
    Button changeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_device);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon,
                -1);
        toolbar.setTitle("Change Device Id");
        imeiET = (EditText) findViewById(R.id.imeiET);
        newImeiET = (EditText) findViewById(R.id.newImeiET);

        changeBtn = (Button) findViewById(R.id.change);

        // Declared final so the click listener below can use the same database handle.
        final SQLiteDatabase db = DatabaseHandler.getInstance(ChangeDevice.this);

        String imeiNumFromDB = null;

        imeiNumFromDB = DBUtil.getIMEINumberFromDB(db);

        // With no stored value, the current-id field is left as the layout sets it.
        if (imeiNumFromDB != null) {
            imeiET.setText(imeiNumFromDB);
        }

        imei = newImeiET.getText().toString();

        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imei = newImeiET.getText().toString();

                // Only the length is checked: any 15 or more characters are accepted, while 14
                // characters show the error alert.
                if (imei != null && imei.length() >= 15) {

                    DBUtil.getInstance().saveImei(db, imei);

                    // doProcess runs when the alert's button is pressed, so the screen only
                    // changes after the user acknowledges; btnTag is not looked at.
                    showAlertDialog1(new OnClickAlertListener("Device changed....") {
                        @Override
                        public void doProcess(int btnTag) {
                            startActivity(new Intent(ChangeDevice.this, LoginMpinNew.class));
                            // Finishing removes this screen, so going back from the login screen
                            // does not return here.
                            finish();
                        }
                    });
                } else {
                    showAlertDialog("Please enter valid IMEI Number");
                }
            }
        });


    }


}
