/*
 * Shows the details of one registered user passed in as a parcel and lets the administrator block
 * that user. onCreate reads the "BlockUsers" extra, turns each field into display text and fills
 * the views. The Block button calls SyncBlockRegisteredDetails("block"), which sends the stored
 * ids, the type and the remarks through CommonAsync. When the reply reports flag 1,
 * onActivityResult writes the returned type as approval_status into the local
 * new_registration_master row for the returned user_id and opens ApprovalMsgActivity with that
 * status.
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

import java.util.HashMap;

public class BlockUsersRegisteredUsersNext extends BaseToolbarActivity {
    Toolbar toolbar;
    ImageView backbtn;
    TextView nameTV,mobileTV,emailTV,stateTV,cityTV,rTimeTV,deviceTV,clinic_nameTV,designationTV;
    EditText remarksET;
    Button acceptBTN, rejectBTN, blockBTN;

    /**
     * Display copies of the pojo fields; each becomes "" when the pojo value is missing.
     */
    String name,designation,mobileno,cilinic_name,email,state,city,rTime,device,status;
    /**
     * server_sno, user_id and clinic_id are not shown on screen; they identify the user in the
     * block request.
     */
    String server_sno;
    String user_id;
    String clinic_id;
    String uer_type;

    SQLiteDatabase db;

    /**
     * Sole request code here; onActivityResult ignores results with any other code.
     */
    public int REQ_Block_UPDATE_REGISTERED = 1;
    ApprovalRegisteredUserspojo pojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_next);
        toolbar = findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);

        nameTV = (TextView) findViewById(R.id.nameTV);
        designationTV = (TextView) findViewById(R.id.designationTV);
        mobileTV = (TextView) findViewById(R.id.mobileTV);

        clinic_nameTV = (TextView) findViewById(R.id.clinic_nameTV);
        emailTV = (TextView) findViewById(R.id.emailTV);
        stateTV = (TextView) findViewById(R.id.stateTV);
        cityTV = (TextView) findViewById(R.id.cityTV);
        rTimeTV = (TextView) findViewById(R.id.rTimeTV);
        deviceTV = (TextView) findViewById(R.id.deviceTV);
        remarksET = (EditText) findViewById(R.id.remarksET);

        nameTV=(TextView)findViewById(R.id.nameTV);

        blockBTN = (Button) findViewById(R.id.blockBTN);


        backbtn = findViewById(R.id.backIV);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });




        Intent i = getIntent();

            // Without this extra pojo stays null, the views keep their layout text and the request
            // fields stay null.
            if (i.hasExtra("BlockUsers")) {
                pojo = (ApprovalRegisteredUserspojo)i.getParcelableExtra("BlockUsers");
            }


        System.out.println(" Pojo: " + pojo);

        if (pojo != null) {
            //get the selected user's details from the parcel
            name = "" + pojo.getmName();
            name = (name != null && !name.isEmpty() && !name.equals("null")) ? name : "";

            designation = "" + pojo.getmDesignation();
            designation = (designation != null && !designation.isEmpty() && !designation.equals("null")) ? designation : "";

            mobileno = "" + pojo.getmMobileNo();
            mobileno = (mobileno != null && !mobileno.isEmpty() && !mobileno.equals("null")) ? mobileno : "";

            cilinic_name = "" + pojo.getmClinicName();
            cilinic_name = (cilinic_name != null && !cilinic_name.isEmpty() && !cilinic_name.equals("null")) ? cilinic_name : "";

            email = "" + pojo.getmEmail();
            email = (cilinic_name != null && !email.isEmpty() && !email.equals("null")) ? email : "";

            state = "" + pojo.getmStateName();
            state = (cilinic_name != null && !state.isEmpty() && !state.equals("null")) ? state : "";

            city= "" + pojo.getmCityName();
            city = (city != null && !city.isEmpty() && !city.equals("null")) ? city : "";

            rTime = "" + pojo.getmInsertedTime();
            rTime = (rTime != null && !rTime.isEmpty() && !rTime.equals("null")) ? rTime : "";

            device = "" + pojo.getmDeviceId();
            device = (device != null && !device.isEmpty() && !device.equals("null")) ? device : "";

            server_sno = "" + pojo.getmSno();
            server_sno = (server_sno != null && !server_sno.isEmpty() && !server_sno.equals("null")) ? server_sno : "";

            user_id = "" + pojo.getmUserId();
            user_id = (user_id != null && !user_id.isEmpty() && !user_id.equals("null")) ? user_id : "";

            clinic_id = "" + pojo.getmClinicId();
            clinic_id = (clinic_id != null && !clinic_id.isEmpty() && !clinic_id.equals("null")) ? clinic_id : "";

            uer_type = "" + pojo.getmUserType();
            uer_type = (uer_type != null && !uer_type.isEmpty() && !uer_type.equals("null")) ? uer_type : "";

            nameTV.setText(name);
            designationTV.setText(designation);
            mobileTV.setText(mobileno);
            clinic_nameTV.setText(cilinic_name);
            emailTV.setText(email);
            stateTV.setText(state);
            cityTV.setText(city);
            // The stored time is reformatted through Util's database format and then its chat
            // display format before being shown.
            String databaseDTFormat = Util.getDatabaseDTFormat(rTime);
            String chatDisplayDTFormat = Util.getChatDisplayDTFormat(databaseDTFormat);
            rTimeTV.setText(chatDisplayDTFormat);
            deviceTV.setText(device);


        }
        // Only the block type is ever sent from this screen.
        blockBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyncBlockRegisteredDetails("block");
            }
        });

    }

    /**
     * Builds and sends the block request; remarks are read from the text box at click time and may
     * be empty. A missing device id sends the screen to IMEICheckFailed and finishes it without
     * sending anything. Index 111 and module 10 are fixed values sent with every request.
     */
    private void SyncBlockRegisteredDetails(String type) {
        String remarks = remarksET.getText().toString();

        db = DatabaseHandler.getInstance(this);
        String imeiNumber = DBUtil.getIMEINumberFromDB(db);
        System.out.println("getIMEINumberFromDB:" + imeiNumber);
        if (imeiNumber == null) {
            Intent i = new Intent(this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }

        HashMap<String, String> map = new HashMap<>();

        map.put("index", 111 + "");
        map.put("moduleIndex", 10 + "");
        map.put("device_id", imeiNumber);
        map.put("app_info", "android");
        // These values come from the parcel; if the extra was missing they are null in the map.
        map.put("server_sno", server_sno);
        map.put("user_id", user_id);
        map.put("clinic_id", clinic_id);
        map.put("type", type);
        map.put("remarks", remarks);


        Intent intent2 = new Intent(this, CommonAsync.class);
        intent2.putExtra("map", map);
        startActivityForResult(intent2, REQ_Block_UPDATE_REGISTERED);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_Block_UPDATE_REGISTERED && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                // A missing flag defaults to -1, which falls to the default branch and shows only
                // a non-empty message.
                int flag = b.getInt("flag", -1);
                String msg = b.getString("msg");
                System.out.println("sentMsg :  "+msg);

                SQLiteDatabase db = DatabaseHandler.getInstance(BlockUsersRegisteredUsersNext.this);

                switch (flag) {
                    case 1:

                        // The update uses the type and user_id echoed back in the response map
                        // rather than this screen's fields.
                        final HashMap<String, String> map = (HashMap<String, String>) b.getSerializable("map");
                        System.out.println("map"+map);


                        status = map.get("type");
                        String qry = "UPDATE new_registration_master SET approval_status=? WHERE user_id=?";

                        // For example, type "block" sets approval_status to 'block', so the row no
                        // longer matches approval_status='approved' and drops out of the list the
                        // next time BlockRegisteredUsersActivity queries it.
                        db.execSQL(qry, new Object[]{map.get("type"), map.get("user_id")});
                        // This screen does not call finish here, so it stays on the back stack
                        // under the message screen.
                        Intent i = new Intent(BlockUsersRegisteredUsersNext.this, ApprovalMsgActivity.class);
                        i.putExtra("status",status);
                        System.out.println("status :  "+status);
                        startActivity(i);

                        break;
                    default:
                        if (msg != null && msg.length() > 0) {
                            Toast.makeText(BlockUsersRegisteredUsersNext.this, msg, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }

        }
    }

    /**
     * Only delegates to the default back handling, unlike the list screen, which also reopens
     * AdministrationMenu.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
