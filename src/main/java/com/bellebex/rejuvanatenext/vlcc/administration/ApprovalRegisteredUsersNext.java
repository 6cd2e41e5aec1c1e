/*
 * Shows one registered user's details, which arrive as a parcelable in the launching intent, and
 * lets an administrator accept or reject that registration. Both actions go through
 * SyncAcceptRegisteredDetails. It builds a string map and starts CommonAsync for a result.
 * onActivityResult handles the reply: on success it writes the sent type into approval_status of
 * new_registration_master for that user, then opens ApprovalMsgActivity. The id fields filled in
 * onCreate (server_sno, user_id, clinic_id) are read when the request is built, so they depend on
 * the pojo being parsed first. If no IMEI is stored locally, the screen switches to
 * IMEICheckFailed and sends nothing.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApprovalRegisteredUsersNext extends BaseToolbarActivity {
    Toolbar toolbar;

    /**
     * Read from the "pojo" extra. It stays null when that extra is absent, and then the views stay
     * empty and the string fields below stay null.
     */
    ApprovalRegisteredUserspojo pojo;
    TextView nameTV,
            designationTV,
            mobileTV,
            clinic_nameTV,
            emailTV,
            stateTV,
            cityTV,
            rTimeTV,
            deviceTV;

    EditText remarksET;

    Button acceptBTN, rejectBTN,blockBTN;

    ImageView back;


    /**
     * Filled from the pojo in onCreate, with missing values turned into "". server_sno, user_id
     * and clinic_id are later sent in the request map.
     */
    String  name, designation, mobileno, cilinic_name,
            city, device, rTime, email, state, uer_type, server_sno, user_id, clinic_id, status;
    SQLiteDatabase db;
    public int REQ_APPROVE_UPDATE_REGISTERED = 1;
    /**
     * Both the accept and reject requests are started with this code, and it is the only code
     * onActivityResult checks.
     */
    public int REQ_REJECT_UPDATE_REGISTERED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_approval_registered_users_next );

        toolbar = findViewById( R.id.toolbar);
        setToolbar( R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn );

        nameTV = findViewById( R.id.nameTV );
        designationTV = findViewById( R.id.designationTV );
        mobileTV = findViewById( R.id.mobileTV );
        clinic_nameTV = findViewById( R.id.clinic_nameTV );
        emailTV = findViewById( R.id.emailTV );
        stateTV = findViewById( R.id.stateTV );
        cityTV = findViewById( R.id.cityTV );
        rTimeTV = findViewById( R.id.rTimeTV );
        deviceTV = findViewById( R.id.deviceTV );

        remarksET = findViewById( R.id.remarksET );

        acceptBTN = findViewById( R.id.acceptBTN );
        rejectBTN = findViewById( R.id.rejectBTN );

        nameTV = findViewById(R.id.nameTV);
        blockBTN = findViewById(R.id.blockBTN);

        back = findViewById( R.id.backIV );

        back.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        } );

        Intent intent = getIntent();
        if (intent.hasExtra( "pojo" )) {
            pojo = intent.getParcelableExtra( "pojo" );

        }
        System.out.println( " Pojo: " + pojo );

        // Without a pojo, none of the views or id fields are set, but the buttons are still wired
        // below.
        if (pojo != null) {

            // Concatenating with "" turns a null getter result into the text "null". The check on
            // the third line then maps both "null" and "" to "". Example: getmName() returns null,
            // giving "null" and then "". A real value that is literally "null" is blanked too.
            name = "" + pojo.getmName();
            name = (name != null && !name.isEmpty()) ? name : "";
            name = (name != null && !name.isEmpty() && !name.equals( "null" )) ? name : "";

            designation = "" + pojo.getmDesignation();
            designation = (designation != null && !designation.isEmpty()) ? designation : "";
            designation = (designation != null && !designation.isEmpty() && !designation.equals( "null" )) ? designation : "";

            mobileno = "" + pojo.getmMobileNo();
            mobileno = (mobileno != null && !mobileno.isEmpty()) ? mobileno : "";
            mobileno = (mobileno != null && !mobileno.isEmpty() && !mobileno.equals( "null" )) ? mobileno : "";

            cilinic_name = "" + pojo.getmClinicName();
            cilinic_name = (cilinic_name != null && !cilinic_name.isEmpty()) ? cilinic_name : "";
            cilinic_name = (cilinic_name != null && !cilinic_name.isEmpty() && !cilinic_name.equals( "null" )) ? cilinic_name : "";

            email = "" + pojo.getmEmail();
            email = (cilinic_name != null && !email.isEmpty()) ? email : "";
            email = (email != null && !email.isEmpty() && !email.equals( "null" )) ? email : "";

            state = "" + pojo.getmStateName();
            state = (cilinic_name != null && !state.isEmpty()) ? state : "";
            state = (state != null && !state.isEmpty() && !state.equals( "null" )) ? state : "";

            city = "" + pojo.getmCityName();
            city = (city != null && !city.isEmpty()) ? city : "";
            city = (city != null && !city.isEmpty() && !city.equals( "null" )) ? city : "";

            rTime = "" + pojo.getmInsertedTime();
            rTime = (rTime != null && !rTime.isEmpty()) ? rTime : "";
            rTime = (rTime != null && !rTime.isEmpty() && !rTime.equals( "null" )) ? rTime : "";

            device = "" + pojo.getmDeviceId();
            device = (device != null && !device.isEmpty()) ? device : "";
            device = (device != null && !device.isEmpty() && !device.equals( "null" )) ? device : "";

            // The ids are normalised the same way, so a missing id is sent to the server as an
            // empty string, not omitted.
            server_sno = "" + pojo.getmSno();
            server_sno = (server_sno != null && !server_sno.isEmpty()) ? server_sno : "";
            server_sno = (server_sno != null && !server_sno.isEmpty() && !server_sno.equals( "null" )) ? server_sno : "";

            user_id = "" + pojo.getmUserId();
            user_id = (user_id != null && !user_id.isEmpty()) ? user_id : "";
            user_id = (user_id != null && !user_id.isEmpty() && !user_id.equals( "null" )) ? user_id : "";

            clinic_id = "" + pojo.getmClinicId();
            clinic_id = (clinic_id != null && !clinic_id.isEmpty()) ? clinic_id : "";
            clinic_id = (clinic_id != null && !clinic_id.isEmpty() && !clinic_id.equals( "null" )) ? clinic_id : "";

            uer_type = "" + pojo.getmUserType();
            uer_type = (uer_type != null && !uer_type.isEmpty()) ? uer_type : "";
            uer_type = (uer_type != null && !uer_type.isEmpty() && !uer_type.equals( "null" )) ? uer_type : "";

            nameTV.setText( name );
            designationTV.setText( designation );
            mobileTV.setText( mobileno );
            clinic_nameTV.setText( cilinic_name );
            emailTV.setText( email );
            stateTV.setText( state );
            cityTV.setText( city );
            // Same two-step time conversion as in the list adapter, from the stored value to the
            // database format and then to the display format.
            String rTimeDb =  Util.getDatabaseDTFormat(rTime);
            rTimeTV.setText(Util.getChatDisplayDTFormat(rTimeDb) );
            deviceTV.setText( device );
        }

        acceptBTN.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Accept needs no remarks; the remarks field is sent as typed, possibly empty.
                SyncAcceptRegisteredDetails("accept");

            }
        } );

        rejectBTN.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remarks = remarksET.getText().toString();
                // Reject is sent only when the remarks text is non-empty. The text is not trimmed,
                // so spaces alone are accepted.
                if (remarks != null && !remarks.isEmpty() && !remarks.equalsIgnoreCase( "" )) {

                    SyncAcceptRegisteredDetails("rejected");
                } else {
                    Toast.makeText( ApprovalRegisteredUsersNext.this, "Please enter remarks", Toast.LENGTH_SHORT ).show();
                }
            }
        } );


    }
    /**
     * Reads the remarks, resolves the device IMEI from the local database, packs the request into
     * a map and hands it to CommonAsync. The outcome comes back through onActivityResult. status
     * is sent as "type", either "accept" or "rejected".
     */
    private void SyncAcceptRegisteredDetails(String status) {


        String remarks = remarksET.getText().toString();

        db = DatabaseHandler.getInstance( this );
        String imei_no = DBUtil.getIMEINumberFromDB( db );
        System.out.println("getIMEINumberFromDB:" + imei_no);
        // With no stored IMEI, the screen opens IMEICheckFailed with CLEAR_TOP, then finishes and
        // returns before any request is built.
        if(imei_no == null){
            Intent mainIntent = new Intent(this, IMEICheckFailed.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
            return;
        }

        Map<String, String> map = new HashMap<>();

        // The map is String to String, so the numeric values are sent as text.
        map.put( "index", (111) + "" );
        map.put( "moduleIndex", (10) + "" );
        map.put( "device_id", imei_no );
        map.put( "app_info", "android" );
        map.put( "server_sno", server_sno );
        map.put( "user_id", user_id );
        map.put( "clinic_id", clinic_id );
        // onActivityResult later reads this value back from the response bundle's map and stores
        // it as approval_status.
        map.put( "type", status );
        map.put( "remarks", remarks );

        Intent intent = new Intent( this, CommonAsync.class );
        // The HashMap is cast to Serializable so it can travel as an intent extra.
        intent.putExtra( "map", (Serializable) map );
        startActivityForResult( intent, REQ_REJECT_UPDATE_REGISTERED );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code or result code, and responses without a "response"
        // extra, are ignored without feedback.
        if (requestCode == REQ_REJECT_UPDATE_REGISTERED && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra( "response" )) {
                Bundle bundle = data.getBundleExtra( "response" );
                // A missing flag defaults to -1, which takes the failure branch below.
                int flag = bundle.getInt( "flag", -1 );
                String result = "Registered users are Approved Successfully";
                System.out.println( "status :  " + result );
                // The type and user_id for the update are read from the map in the response
                // bundle, not from this activity's fields.
                HashMap map = (HashMap) bundle.getSerializable( "map" );
                System.out.println("map" + map );
                String status = (String) map.get( "type" );
                System.out.println("status" + status);
                SQLiteDatabase database = DatabaseHandler.getInstance( this);

                if (flag == 1) {
                    String query = "UPDATE new_registration_master SET approval_status=? WHERE user_id=?";
                    // Bind arguments fill the placeholders in order: approval_status first, then
                    // the user_id match.
                    database.execSQL( query, new Object[]{ status, (String)map.get( "user_id" ) } );
                    System.out.println("query:" + query );
                    // The local row is updated before the dialog appears. Closing the dialog opens
                    // ApprovalMsgActivity with the same status value.
                    showAlertDialog1( new OnClickAlertListener( "Registered users are Approved Successfully" ) {
                        @Override
                        public void doProcess(int which) {
                            Intent intent = new Intent( ApprovalRegisteredUsersNext.this, ApprovalMsgActivity.class );
                            intent.putExtra("status",status);

                            System.out.println( "status :  " + status );
                            // CLEAR_TOP together with finish() takes this details screen off the
                            // back stack.
                            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity( intent );

                            finish();
                        }
                    } );
                } else {
                    // Any flag other than 1 leaves the local table unchanged, so the user can
                    // press the button again.
                    Toast.makeText( this, "Failed to update registered user, please try again", Toast.LENGTH_LONG ).show();
                }
            }
        }
    }
}
