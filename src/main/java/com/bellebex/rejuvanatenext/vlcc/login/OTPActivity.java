/*
 * Runs the OTP step after registration. It has six single-character fields that move focus forward
 * as they fill, a 30-second countdown before a resend link appears, and a verify request sent
 * through CommonAsync. The registration map from the previous screen is held in map and is the
 * base of both the verify and resend requests. onActivityResult routes a verified user by userType
 * to one of two approval screens, while resend results only show the server message. onDestroy
 * stops the countdown and the SMS listener.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.sms.SMSReceiver;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class OTPActivity extends AppCompatActivity {

    LinearLayout mLayoutOtp;
    EditText mEditTextone;
    EditText mEditTexttwo;
    EditText mEditTextthree;
    EditText mEditTextfour;
    EditText mEditTextfive;
    EditText mEditTextSix;
    Button continueOtpB;
    TextView resendOtpB;
    /**
     * These request codes let onActivityResult tell verify results apart from resend results.
     */
    int VERIFY_OTP_REQUEST=1;
    int RESEND_OTP_REQUEST=2;
    /**
     * onCreate replaces this with the map received in the intent, so the empty map here is only
     * held until then.
     */
    Map<String, String> map = new HashMap<String, String>();
    String designation;
    String userType;
    /**
     * Seconds shown in the countdown label. onTick reads this value and then decrements it,
     * separately from the timer's own remaining time.
     */
    int time=30;
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mLayoutOtp=(LinearLayout)findViewById(R.id.layout_otp);
        mEditTextone=(EditText)findViewById(R.id.editTextone);
        mEditTexttwo=(EditText)findViewById(R.id.editTexttwo);
        mEditTextthree=(EditText)findViewById(R.id.editTextthree);
        mEditTextfour=(EditText)findViewById(R.id.editTextfour);
        mEditTextfive=(EditText)findViewById(R.id.editTextfive);
        mEditTextSix=(EditText)findViewById(R.id.editTextSix);
        continueOtpB=(Button)findViewById(R.id.continue_BTN);
        resendOtpB=(TextView)findViewById(R.id.resendOtpB);
        // The timer runs 30000 ms with a 1000 ms interval. The first tick shows "Resend OTP in
        // 30Sec", the next shows 29, and so on, until onFinish replaces the text.
        timer=new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long l) {
                resendOtpB.setText(checkDigit(time));
                time--;
            }

            @Override
            public void onFinish() {
                resendOtpB.setText("Resend Otp");
                // Once the countdown ends, the label asks the server for a new code.
                resendOtpB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The copy keeps the resend index from overwriting the index in map, which
                        // verifyOTP also writes to. Any keys verifyOTP has already added, such as
                        // otp, are copied along.
                        HashMap<String, String> resendMap = new HashMap<String, String>(map);
                        // index 1013 with moduleIndex 101 selects the resend request; verify uses
                        // 1014.
                        resendMap.put("index", 1013 + "");
                        resendMap.put("moduleIndex", 101 + "");
                        Intent resendIntent = new Intent(OTPActivity.this, CommonAsync.class);
                        resendIntent.putExtra("map", resendMap);
                        startActivityForResult(resendIntent, RESEND_OTP_REQUEST);
                    }
                });
            }
        }.start();

        // RegistrationActivity puts this bundle and its "map" entry in the intent. designation is
        // therefore read from the server's response map, not from the local form.
        Bundle data = getIntent().getBundleExtra("Registration Data");
        map = (HashMap<String, String>) data.getSerializable("map");
        designation =map.get("designation");
        userType=getIntent().getStringExtra("USER_TYPE");

        // Each watcher moves focus to the next field once its own field holds exactly one
        // character. Deleting a character does not move focus back.
        mEditTextone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString()!=null && editable.toString().length()==1)
                {
                    mEditTexttwo.requestFocus();
                }
            }
        });
        mEditTexttwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString()!=null && editable.toString().length()==1)
                {
                    mEditTextthree.requestFocus();

                }
            }
        });
        mEditTextthree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString()!=null && editable.toString().length()==1)
                {
                    mEditTextfour.requestFocus();
                }
            }
        });
        mEditTextfour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString()!=null && editable.toString().length()==1)
                {
                    mEditTextfive.requestFocus();
                }
            }
        });
        mEditTextfive.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString()!=null && editable.toString().length()==1)
                {
                    mEditTextSix.requestFocus();
                }
            }
        });
        mEditTextSix.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The last field has no next field, so focus stays on it.
                if(editable.toString()!=null && editable.toString().length()==1)
                    mEditTextSix.requestFocus();
            }
        });
        // The six fields are joined in order, and the request goes out only if the result is
        // exactly 6 characters. If any field is empty the string falls short and the press does
        // nothing.
        continueOtpB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otp_one = mEditTextone.getEditableText().toString();
                String otp_two = mEditTexttwo.getEditableText().toString();
                String otp_three = mEditTextthree.getEditableText().toString();
                String otp_four = mEditTextfour.getEditableText().toString();
                String otp_five = mEditTextfive.getEditableText().toString();
                String otp_six = mEditTextSix.getEditableText().toString();
                String otpf = "";
                otpf=otp_one+otp_two+otp_three+otp_four+otp_five+otp_six;
                if(otpf != null && otpf.length()==6)
                {
                    verifyOTP(otpf);
                }
            }
        });
    }

    /**
     * Writes the OTP and the request indexes into the shared map itself, so a later resend copy
     * starts from these values before overriding index.
     */
    private void verifyOTP(String otpf) {
        if(otpf != null && otpf.length()==6)
        {
                Intent intentTwo = new Intent(OTPActivity.this,
                            CommonAsync.class);
                    map.put("index", 1014 + "");
                    map.put("moduleIndex", 101 + "");
                    map.put("otp", otpf);
                    intentTwo.putExtra("map", (Serializable) map);
                    intentTwo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intentTwo, VERIFY_OTP_REQUEST);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the SMS listener and the countdown so neither calls back into this screen after it
        // is destroyed.
        SMSReceiver.unbindListener();
        timer.cancel();
        super.onDestroy();
    }
    /**
     * Builds the countdown label; for example, 12 gives "Resend OTP in 12Sec".
     */
    public String checkDigit(int number) {
        return "Resend OTP in "+number+"Sec";
    }

    /**
     * A verify result with flag 1 is routed by userType, compared ignoring case. "super_admin"
     * goes to RegistrationApprovalMsgActivity, while "Doctor", "Receptionist" and
     * AppConstants.CENTER_MANAGER go to RegistrationApprovalMessage. Any other type leaves this
     * screen open with no navigation. Any flag other than 1, including -1 when the flag is
     * missing, shows the message and closes the screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int flag = 0;
        String msg = null;
        if (VERIFY_OTP_REQUEST == requestCode) {
            if (resultCode == CommonAsync.COMMON_RES) {

                if (intent.hasExtra("response")) {
                    Bundle data = intent.getBundleExtra("response");
                    flag = data.getInt("flag",-1);
                    msg = data.getString("msg");
                    HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializable("map");
                    DatabaseHandler.getInstance(this);
                    System.out.println("flag :  "+flag);
                    if (flag==1) {
                        if(userType.equalsIgnoreCase("super_admin"))
                        {
                            // RegistrationApprovalMsgActivity needs USER_TYPE so it can carry it
                            // on to mPIN creation.
                            Intent otpIntent=new Intent(OTPActivity.this,RegistrationApprovalMsgActivity.class);
                            otpIntent.putExtra("USER_TYPE",userType);
                            otpIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(otpIntent);
                            // finish removes the OTP screen so that pressing back does not return
                            // to it.
                            finish();
                        }
                        else if(userType.equalsIgnoreCase("Doctor"))
                        {
                            Intent msgIntent =new Intent(OTPActivity.this,RegistrationApprovalMessage.class);
                            msgIntent.putExtra("USER_TYPE",userType);
                            System.out.println("user_type:"+userType);
                            msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(msgIntent);
                            finish();
                        }
                        else if(userType.equalsIgnoreCase("Receptionist"))
                        {
                            Intent msgIntent =new Intent(OTPActivity.this,RegistrationApprovalMessage.class);
                            msgIntent.putExtra("USER_TYPE",userType);
                            msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            System.out.println("user_type:"+userType);
                            startActivity(msgIntent);
                            finish();
                        }
                        else if(userType.equalsIgnoreCase(AppConstants.CENTER_MANAGER))
                        {
                            Intent msgIntent =new Intent(OTPActivity.this,RegistrationApprovalMessage.class);
                            msgIntent.putExtra("USER_TYPE",userType);
                            msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            System.out.println("user_type:"+userType);
                            startActivity(msgIntent);
                            finish();
                        }


                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
            }
        } else if (RESEND_OTP_REQUEST == requestCode && resultCode == CommonAsync.COMMON_RES && intent.hasExtra("response")) {
            Toast.makeText(this, intent.getBundleExtra("response").getString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
