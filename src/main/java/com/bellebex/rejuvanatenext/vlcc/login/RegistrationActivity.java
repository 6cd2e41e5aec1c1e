/*
 * Collects name, mobile numbers, email and gender for a new registration, validates them, and
 * sends them with the stored device id to CommonAsync as a registration request. On success the
 * response map goes to OTPActivity under "Registration Data", together with designation as
 * USER_TYPE. The OTP screen builds its request map and its routing from these two values. gender
 * is filled only when onRadioBtnClick runs for one of the two buttons.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.HashMap;

public class RegistrationActivity extends BaseToolbarActivity {
    EditText nameET,mobileET,mobileno2ET,emailET;
    RadioGroup RG;
    RadioButton maleRB,femaleRB;
    ImageView nameIV,mobileIV,mobileno2IV,emilIV;
    Button continue_BTN;
    SQLiteDatabase db;
    String area,state_id,city_id,clinic_id,clinic_name,area_id;
    String name,mobile,mobile2,mail,gender,device_id;
    String designation;
    int REQ_CHECK_REG_STATUS=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_form_next);


        nameET=(EditText)findViewById(R.id.nameET);
        mobileET=(EditText)findViewById(R.id.mobileET);
        mobileno2ET=(EditText)findViewById(R.id.mobileno2ET);
        emailET=(EditText)findViewById(R.id.emailET);
        continue_BTN=(Button)findViewById(R.id.continue_BTN);
        nameIV=(ImageView)findViewById(R.id.nameIV);
        mobileIV=(ImageView)findViewById(R.id.mobileIV);
        mobileno2IV=(ImageView)findViewById(R.id.mobileno2IV);
        emilIV=(ImageView)findViewById(R.id.emilIV);
        maleRB=(RadioButton)findViewById(R.id.maleRB);
        femaleRB=(RadioButton)findViewById(R.id.femaleRB);
       
        Intent intent=getIntent();
        // state_id, city_id and clinic_id all read the same extra key "0", so they always hold the
        // same value, which is null when that extra is missing.
        state_id =intent.getStringExtra("0");
        city_id=intent.getStringExtra("0");
        clinic_id =intent.getStringExtra("0");
        // clinic_name and designation come from extras whose keys are "VLCC" and "super_admin";
        // designation is later sent to the OTP screen as USER_TYPE.
        clinic_name=intent.getStringExtra("VLCC");
        System.out.println("clinic_names:"+clinic_name);
        designation=intent.getStringExtra("super_admin");

        continue_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validation();
            }
        });
        // Kept for the device-id lookup made when the form is submitted.
        db=DatabaseHandler.getInstance(RegistrationActivity.this);

    }

    /**
     * gender stays null until one of the two buttons is clicked, and that null goes into the
     * request as it is.
     */
    public void onRadioBtnClick(View view) {

        switch (view.getId()){
            case R.id.maleRB:
                gender="male";
                break;
            case R.id.femaleRB:
                gender="female";
                break;
        }
    }

    /**
     * The first failing check wins and shows its toast: empty name, a mobile number shorter than
     * 10 characters, or an email shorter than 7. Only lengths are checked, so "abcdefg" passes as
     * an email. The second mobile number is optional.
     */
    public void validation(){
        name=nameET.getText().toString();
        mobile=mobileET.getText().toString();
        mail=emailET.getText().toString();
        mobile2=mobileno2ET.getText().toString();
        System.out.println("mail : "+mail);

        if(name == null || name.isEmpty() || name.equalsIgnoreCase("") ){
            Toast.makeText(RegistrationActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
        }

        else if(mobile == null || mobile.isEmpty() || mobile.length()<10) {
            Toast.makeText(RegistrationActivity.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        }

        else if(mail == null || mail.isEmpty() || mail.length()<7) {
            Toast.makeText(RegistrationActivity.this, "Please enter Email ", Toast.LENGTH_SHORT).show();
        }
        else{
            checkSuperAdminRegistrationStatus();


        }

    }
    private void checkSuperAdminRegistrationStatus() {

            Intent intentTwo = new Intent(RegistrationActivity.this,
                    CommonAsync.class);
            HashMap<String, String> map = new HashMap<>();
            device_id=DBUtil.getIMEINumberFromDB(db);
            // Without a stored device id no request is sent; the device-check screen opens and
            // this screen closes.
            if(device_id==null) {
                Intent IMCheck= new Intent(RegistrationActivity.this,IMEICheckFailed.class);
                IMCheck.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(IMCheck);
                finish();
                return;

            }
            // Optional fields are sent as empty strings rather than null.
            mobile2=mobile2==null?"":mobile2;
            clinic_name=clinic_name==null?"":clinic_name;
            // index 102 with moduleIndex 10 selects the registration request in CommonAsync;
            // area_id and app_info are sent as fixed values.
            map.put("index", String.valueOf(102));
            map.put("moduleIndex", String.valueOf(10));
            map.put("name", name);
            map.put("email_id", mail);
            map.put("mobile_no", mobile);
            map.put("mobile_no2", mobile2);
            map.put("clinic_id",clinic_id);
            map.put("clinic_name",clinic_name);
            map.put("city_id",city_id);
            map.put("state_id",state_id);
            map.put("device_id",device_id);
            map.put("app_info","android");
            map.put("designation",designation);
            map.put("area_id","1");
            map.put("gender",gender);
            intentTwo.putExtra("map", map);
            startActivityForResult(intentTwo,REQ_CHECK_REG_STATUS);
        }

    /**
     * Only a REQ_CHECK_REG_STATUS result with COMMON_RES and a "response" bundle is handled. A
     * missing flag reads as -1 and, like any flag other than 1, shows the message and closes this
     * screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int flag = 0;
        String msg = null;
        if (REQ_CHECK_REG_STATUS == requestCode) {
            if (resultCode == CommonAsync.COMMON_RES) {

                if (data.hasExtra("response")) {
                    Bundle d = data.getBundleExtra("response");
                    flag = d.getInt("flag",-1);
                    msg = d.getString("msg");
                    HashMap<String, Object> map = (HashMap<String, Object>) d.getSerializable("map");
                    DatabaseHandler.getInstance(this);
                    System.out.println("flag :  "+flag);
                    if (flag==1) {
                        /* Pass the returned registration data on to the OTP screen */
                        Intent sendToOtpActivity=new Intent(RegistrationActivity.this,OTPActivity.class);
                        Bundle bundle=new Bundle();
                        // OTPActivity reads this entry back as its request map, including the
                        // "designation" value.
                        bundle.putSerializable("map",map);
                        AppUtil.getInstance().writeBundle(d,"Registration Data",flag);
                        sendToOtpActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        sendToOtpActivity.putExtra("Registration Data",bundle);
                        // OTPActivity routes the verified user by this type and needs it
                        sendToOtpActivity.putExtra("USER_TYPE",designation);
                        Toast.makeText(RegistrationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // This screen is not finished, so it stays under the OTP screen.
                        startActivity(sendToOtpActivity);
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
            }
        }
    }
}
