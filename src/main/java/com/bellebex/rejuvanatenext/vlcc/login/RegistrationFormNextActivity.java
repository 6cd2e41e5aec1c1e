/*
 * Collects a new user's name, mobile numbers, email and gender, and joins them with the state,
 * city and clinic values passed in the launching intent. The continue button runs validation,
 * which either shows a toast for the first bad field or calls checkRegistrationStatus. That method
 * reads the device id from the local database, builds a request map shaped by the USER_TYPE extra,
 * and starts CommonAsync for a result. onActivityResult reads the reply. When its flag is 1 it
 * forwards the returned map and user type to OTPActivity and closes this screen; otherwise it
 * shows the reply message.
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
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.HashMap;

public class RegistrationFormNextActivity extends BaseToolbarActivity {

    EditText nameET, mobileET, mobileno2ET, emailET;
    Button continue_BTN;

    ImageView nameIV, mobileIV, mobileno2IV, emilIV, backbtn;

    /**
     * Request code that onActivityResult matches to recognise the CommonAsync reply.
     */
    int REQ_CHECK_REG_STATUS = 1;

    /**
     * gender starts as an empty string, not null, and is sent that way unless the intent carries a
     * gender extra or a radio button is tapped.
     */
    String name, mobile, mail, gender = "";
    String mobile2;

    String designation;
    String state_id, city_id, clinic_id, clinic_name,area_id;
    String device_id;
    SQLiteDatabase db;

    RadioButton maleRB, femaleRB;

    String area, userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_form_next);

        nameET = (EditText) findViewById(R.id.nameET);
        mobileET = (EditText) findViewById(R.id.mobileET);
        mobileno2ET = (EditText) findViewById(R.id.mobileno2ET);
        emailET = (EditText) findViewById(R.id.emailET);
        continue_BTN = (Button) findViewById(R.id.continue_BTN);

        nameIV = (ImageView) findViewById(R.id.nameIV);
        mobileIV = (ImageView) findViewById(R.id.mobileIV);
        mobileno2IV = (ImageView) findViewById(R.id.mobileno2IV);
        emilIV = (ImageView) findViewById(R.id.emilIV);

        maleRB = (RadioButton) findViewById(R.id.maleRB);
        femaleRB = (RadioButton) findViewById(R.id.femaleRB);
        backbtn = (ImageView) findViewById(R.id.backbtnIV);

        // Location and clinic extras come from the previous registration step. Any missing one
        // stays null; later only clinic_name is turned into an empty string, so a null clinic_id,
        // city_id or state_id goes into the request map as null.
        Intent i = getIntent();
        if (i != null) {
            state_id = i.getStringExtra("state_id");
            city_id = i.getStringExtra("city_id");
            clinic_id = i.getStringExtra("clinic_id");
            clinic_name = i.getStringExtra("clinic_name");
        }

        if (i.hasExtra("gender")) {
            gender = i.getStringExtra("gender");
        }


        System.out.println("clinic_names:" + clinic_name);
        System.out.println("clinic_id RNF:" + clinic_id);

        designation = i.getStringExtra("designation");
        System.out.println("designation:" + designation);

        continue_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                validation();

            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // checkRegistrationStatus uses this handle to read the stored device id.
        db = DatabaseHandler.getInstance(this);

        // Selects the request branch in checkRegistrationStatus. It is compared, ignoring case,
        // against "super_admin", "Center Manager", "Doctor" and "Receptionist".
        userType = getIntent().getStringExtra("USER_TYPE");
        System.out.println("userType in RFA:" + userType);

    }

    /**
     * Maps the tapped radio button to the gender value sent with the request. Any other view id
     * falls back to "male".
     */
    public void onRadioBtnClick(View view) {
        switch (view.getId()) {
            case R.id.maleRB:
                gender = "male";
                break;
            case R.id.femaleRB:
                gender = "female";
                break;
            default:
                gender = "male";
        }

    }

    /**
     * Checks name, then mobile, then email, and stops at the first failure, so only one toast
     * appears. For example, name "Asha" with mobile "98765" (5 characters) shows "Please enter
     * mobile number" and never checks the email. The email only needs 7 or more characters, with
     * no format check. The second mobile number is read but not validated.
     */
    public void validation() {

        name = nameET.getText().toString();
        mobile = mobileET.getText().toString();
        mail = emailET.getText().toString();
        mobile2 = mobileno2ET.getText().toString();

        System.out.println("mail : " + mail);

        if (name == null || name.isEmpty() || name.equalsIgnoreCase("")) {
            Toast.makeText(RegistrationFormNextActivity.this, "Please enter name", Toast.LENGTH_SHORT).show();
        } else if (mobile == null || mobile.isEmpty() || mobile.length() < 10) {
            Toast.makeText(RegistrationFormNextActivity.this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (mail == null || mail.isEmpty() || mail.length() < 7) {
            Toast.makeText(RegistrationFormNextActivity.this, "Please enter Email ", Toast.LENGTH_SHORT).show();
        }
        else {
            checkRegistrationStatus();
        }
    }


    private void checkRegistrationStatus() {

        Intent i = new Intent(this, CommonAsync.class);
        HashMap<String, String> map = new HashMap<>();

        // Without a stored device id, registration cannot be sent. The screen opens
        // IMEICheckFailed, clearing activities above it in the task, and finishes without starting
        // CommonAsync.
        device_id = DBUtil.getIMEINumberFromDB(db);

        if (device_id == null) {
            Intent imeiCheckFailedIntent = new Intent(RegistrationFormNextActivity.this, IMEICheckFailed.class);
            imeiCheckFailedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(imeiCheckFailedIntent);
            finish();
            return;
        }


        // The optional second number and the clinic name are sent as empty strings rather than
        // null.
        if (mobile2 == null) mobile2 = "";

        if (clinic_name == null) clinic_name = "";

        // Every branch sends index 102 and moduleIndex 10. The super_admin branch ignores the
        // intent's location, sending clinic "vlcc"/"VLCC" with city, state and area "0". The other
        // three roles send the intent values, area_id "1" and a role-specific designation. If
        // userType matches none of the four, no "map" extra is attached, but CommonAsync is still
        // started.
        if(userType.equalsIgnoreCase("super_admin")){
            map.put("index", String.valueOf(102));
            map.put("moduleIndex", String.valueOf(10));
            map.put("name", name);
            map.put("email_id", mail);
            map.put("mobile_no", mobile);
            map.put("mobile_no2", mobile2);
            map.put("clinic_id", "vlcc");
            map.put("clinic_name", "VLCC");
            map.put("city_id", "0");
            map.put("state_id", "0");
            map.put("device_id", device_id);
            map.put("app_info", "android");
            map.put("designation", "super_admin");
            map.put("area_id", "0");
            map.put("gender", gender);

            i.putExtra("map", map);
        }else if(userType.equalsIgnoreCase("Center Manager")) {
            map.put("index", String.valueOf(102));
            map.put("moduleIndex", String.valueOf(10));
            map.put("name", name);
            map.put("email_id", mail);
            map.put("mobile_no", mobile);
            map.put("mobile_no2", mobile2);
            map.put("clinic_id", clinic_id);
            map.put("clinic_name", clinic_name);
            map.put("city_id", city_id);
            map.put("state_id", state_id);
            map.put("device_id", device_id);
            map.put("app_info", "android");
            // The same constant replaces the "Center Manager" label in onActivityResult, so the
            // designation sent here and the user type passed to OTPActivity agree.
            map.put("designation", AppConstants.CENTER_MANAGER);
            map.put("area_id", "1");
            map.put("gender", gender);

            i.putExtra("map", map);

        } else if(userType.equalsIgnoreCase("Doctor")){
            map.put("index", String.valueOf(102));
            map.put("moduleIndex", String.valueOf(10));
            map.put("name", name);
            map.put("email_id", mail);
            map.put("mobile_no", mobile);
            map.put("mobile_no2", mobile2);
            map.put("clinic_id", clinic_id);
            map.put("clinic_name", clinic_name);
            map.put("city_id", city_id);
            map.put("state_id", state_id);
            map.put("device_id", device_id);
            map.put("app_info", "android");
            map.put("designation", "doctor");
            map.put("area_id", "1");
            map.put("gender", gender);

            i.putExtra("map", map);
        }else if(userType.equalsIgnoreCase("Receptionist")){
            map.put("index", String.valueOf(102));
            map.put("moduleIndex", String.valueOf(10));
            map.put("name", name);
            map.put("email_id", mail);
            map.put("mobile_no", mobile);
            map.put("mobile_no2", mobile2);
            map.put("clinic_id", clinic_id);
            map.put("clinic_name", clinic_name);
            map.put("city_id", city_id);
            map.put("state_id", state_id);
            map.put("device_id", device_id);
            map.put("app_info", "android");
            map.put("designation", "receptionist");
            map.put("area_id", "1");
            map.put("gender", gender);

            i.putExtra("map", map);
        }



        System.out.println("Registration Map: " + map);

        // The reply comes back through onActivityResult under REQ_CHECK_REG_STATUS.
        startActivityForResult(i, REQ_CHECK_REG_STATUS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg;
        // Only a reply carrying this request code, CommonAsync.COMMON_RES and a "response" extra
        // is handled; any other result is ignored without feedback.
        if (requestCode == REQ_CHECK_REG_STATUS && resultCode == CommonAsync.COMMON_RES && data.hasExtra("response")) {
            Bundle bundle = data.getBundleExtra("response");

            // A missing flag reads as -1, which falls to the else branch and only shows msg.
            int flag = bundle.getInt("flag", -1);
            msg = bundle.getString("msg");
            // The map forwarded to OTPActivity is the one in the reply bundle, not the request map
            // built in checkRegistrationStatus.
            HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("map");

            DatabaseHandler.getInstance(this);

            System.out.println("flag :  " + flag);

            if (flag == 1) {
                Toast.makeText(RegistrationFormNextActivity.this, msg, Toast.LENGTH_SHORT).show();

                Intent i = new Intent(RegistrationFormNextActivity.this, OTPActivity.class);
                //Registration Data
                Bundle b = new Bundle();
                b.putSerializable("map", map);

                AppUtil.getInstance().writeBundle(bundle, "Registration Data", flag);

                i.putExtra("Registration Data", b);
                // Only the "Center Manager" label is rewritten to AppConstants.CENTER_MANAGER;
                // other user types are passed on unchanged.
                if(userType.equalsIgnoreCase("Center Manager"))
                    userType = AppConstants.CENTER_MANAGER;
                i.putExtra("USER_TYPE", userType);

                // Clearing the top, together with finish, keeps Back on the OTP screen from
                // returning to this form.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(i);
                finish();

            } else {
                Toast.makeText(RegistrationFormNextActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
