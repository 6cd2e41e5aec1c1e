/*
 * Shows one registered user's details on a read-only screen, taking everything it needs from the
 * launching Intent. onCreate binds the views, reads the "pojo" and "status" extras, titles the
 * header from the status, and then copies the user's fields into the text views, turning missing
 * values into empty text. The back icon and the system back key both end in onBackPressed, which
 * only defers to the base activity.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;

public class ViewRegisteredUsersNext extends BaseToolbarActivity {

    /**
     * All view fields are assigned in onCreate, after setContentView, so they are null until it
     * has run.
     */
    ImageView backbtn;
    TextView nameTV, designationTV, mobileTV, clinic_nameTV, emailTV, stateTV, cityTV, rTimeTV, deviceTV;
    Button acceptBTN, rejectBTN,blockBTN;
    Toolbar toolbar;
    TextView mainmenuHTV;
    /**
     * pojo holds the user shown on screen; it stays null when the Intent has no "pojo" extra, and
     * then every detail view keeps its layout text.
     */
    ApprovalRegisteredUserspojo pojo,blockdata;
    /**
     * The list the user came from, as passed in the "status" extra; it picks the header title.
     */
    String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, since they search this layout
        // and would return null otherwise.
        setContentView(R.layout.activity_view_users_registered_users_next);
        toolbar = findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        nameTV = findViewById(R.id.nameTV);
        designationTV = findViewById(R.id.designationTV);
        mobileTV = findViewById(R.id.mobileTV);
        clinic_nameTV = findViewById(R.id.clinic_nameTV);
        emailTV = findViewById(R.id.emailTV);
        stateTV = findViewById(R.id.stateTV);
        cityTV = findViewById(R.id.cityTV);
        rTimeTV = findViewById(R.id.rTimeTV);
        deviceTV = findViewById(R.id.deviceTV);
        acceptBTN = findViewById(R.id.acceptBTN);
        rejectBTN = findViewById(R.id.rejectBTN);
        nameTV = findViewById(R.id.nameTV);
        blockBTN=findViewById(R.id.blockBTN);

        mainmenuHTV = findViewById(R.id.mainmenuHTV);
        backbtn = (ImageView) findViewById(R.id.backIV);


        // Tapping the back icon takes the same path as the hardware back key, through
        // onBackPressed below.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewRegisteredUsersNext.this.onBackPressed();

            }
        });

        Intent intent = getIntent();
        // getParcelableExtra rebuilds the user through ApprovalRegisteredUserspojo.CREATOR, so its
        // fields come back in the order writeToParcel wrote them.
        if (intent.hasExtra("pojo")) {
            pojo = intent.getParcelableExtra("pojo");
        }
        status = intent.getStringExtra("status");
        System.out.println("statusssss:" + status);

        // The match ignores case, so "Approved" and "APPROVED" both give the approved title; a
        // status outside the three names leaves the header as the layout set it.
        if (status.equalsIgnoreCase("approved")) {
            mainmenuHTV.setText("Approved Registered Users");
        } else if (status.equalsIgnoreCase("pending")) {
            mainmenuHTV.setText("Pending Registered Users");
        } else if (status.equalsIgnoreCase("rejected")) {
            mainmenuHTV.setText("Rejected Registered Users");
        }

        if(intent.hasExtra("BlockUsers")){
            blockdata = intent.getParcelableExtra("BlockUsers");
        }


        // Concatenating the object calls its toString, which masks the OTP before anything is
        // printed.
        System.out.println(" Pojo: " +  pojo );
        if (pojo != null) {
            // Prefixing with "" turns a null from a getter into the four-letter text "null", e.g.
            // a user with no designation yields "null"; the checks below map that text back to an
            // empty string, so the screen shows blank text rather than the word null.
            String name = "" + pojo.getmName();
            String designation = "" + pojo.getmDesignation();
            String mobile = "" + pojo.getmMobileNo();
            String clinic_name = "" + pojo.getmClinicName();
            String emailId = "" + pojo.getmEmail();
            String city = "" + pojo.getmCityName();
            String state = "" + pojo.getmStateName();
            String rTime = "" + pojo.getmInsertedTime();
            String  deviceId = "" + pojo.getmDeviceId();

            if (name == null || name.isEmpty() || name.equals("null")) {
                name = "";
            }

            if (designation == null || designation.isEmpty() || designation.equals("null")) {
                designation = "";
            }

            if (mobile == null || mobile.isEmpty() || mobile.equals("null")) {
                mobile = "";
            }

            if (clinic_name == null || clinic_name.isEmpty() || clinic_name.equals("null")) {
                clinic_name = "";
            }

            if (clinic_name == null || emailId.isEmpty() || emailId.equals("null")) {
                emailId = "";
            }

            if (clinic_name == null || state.isEmpty() || state.equals("null")) {
                state = "";
            }
            if (clinic_name == null || city.isEmpty() || city.equals("null")) {
                city = "";
            }

            if (rTime == null || rTime.isEmpty() || rTime.equals("null")) {
                rTime = "";
            }

            if (deviceId == null || deviceId.isEmpty() || deviceId.equals("null")) {
                deviceId = "";
            }

            nameTV.setText(name);
            designationTV.setText(designation);
            mobileTV.setText(mobile);
            clinic_nameTV.setText(clinic_name);
            emailTV.setText(emailId);
            stateTV.setText(state);
            cityTV.setText(city);
            // The inserted time goes through Util.getDatabaseDTFormat and that result into
            // Util.getChatDisplayDTFormat, the same pair the block list adapter uses for its
            // registered column; a missing time reaches them as an empty string.
            String DBDTFormat = Util.getDatabaseDTFormat(rTime);
            rTimeTV.setText(Util.getChatDisplayDTFormat(DBDTFormat));
            deviceTV.setText(deviceId);
        }
    }


    /**
     * Adds nothing to the base behaviour; it is the single exit that both back routes share.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
