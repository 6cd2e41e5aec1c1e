/*
 * Collects a new mPIN twice, checks it locally, then hands it with the stored device id to
 * CommonAsync as a request and waits for the result. Each button press runs validate, which ends
 * in one of three ways: a toast, the IMEICheckFailed screen, or CommonAsync started with
 * REQ_CREATE_MPIN. onActivityResult picks that request code back up. The USER_TYPE extra read in
 * onCreate is kept in userType only so it can be passed on to LoginMpinNew after success.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.HashMap;

public class MpinCreation extends BaseToolbarActivity {
    Toolbar toolbar;
    EditText mpin1, mpin2;
    Button mpinBtn;
    /**
     * Carried from the launching intent through to the login screen; it is null if the extra is
     * absent.
     */
    String userType;
    /**
     * Request code that ties the CommonAsync result back to this screen's mPIN request in
     * onActivityResult.
     */
    private static final int REQ_CREATE_MPIN = 9;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpin_creation);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        toolbar.setTitle("Creation of Mpin");
        mpin1 = (EditText)findViewById(R.id.mpin1);
        mpin2 = (EditText)findViewById(R.id.mpin2);
        mpinBtn = (Button)findViewById(R.id.mpinBtn);
        mpinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
        userType=getIntent().getStringExtra("USER_TYPE");


    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: empty mPIN,
     * fewer than 4 characters, empty confirmation, then mismatch. For example "123" stops at the
     * length check, while "1234" with "1243" passes that check and fails on the match.
     */
    private void validate()
    {
        String mpin_1=mpin1.getText().toString();
        String mpin_2=mpin2.getText().toString();
        if(mpin_1 != null && !mpin_1.equalsIgnoreCase("") && !mpin_1.isEmpty())
        {
            if(mpin_1.length()<4)
            {
                Toast.makeText(this, "mPIN should be atleast 4 digits", Toast.LENGTH_SHORT).show();
            }
            else
            {
                if(mpin_2 != null && !mpin_2.equalsIgnoreCase("") && !mpin_2.isEmpty())
                {
                    if(mpin_1.equals(mpin_2))
                    {
                        // A null device id means none is stored, so no request is sent and the
                        // device-check screen opens instead.
                        String imeiNum=DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(this));
                        if(imeiNum == null)
                        {
                            Intent IMCheck= new Intent(MpinCreation.this,IMEICheckFailed.class);
                            startActivity(IMCheck);

                        }
                        else {
                            Intent cerateMpin=new Intent(this, CommonAsync.class);
                            HashMap<String,String> map=new HashMap<>();
                            // CommonAsync uses index 108 with moduleIndex 10 to pick this request;
                            // the other screens send different numbers under the same keys.
                            map.put("index" ,String.valueOf(108));
                            map.put("moduleIndex" ,String.valueOf(10));
                            map.put("device_id", imeiNum);
                            map.put("mpin",mpin_1);
                            cerateMpin.putExtra("map", map);
                            startActivityForResult(cerateMpin, REQ_CREATE_MPIN);
                        }
                    }
                    else
                    {
                        Toast.makeText(this, "Confirm mPIN did not match with your mPIN", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(this, "Please Confirm mPIN", Toast.LENGTH_SHORT).show();
                }
            }
        }else
        {
            Toast.makeText(this, "Please Enter mPIN", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Only a REQ_CREATE_MPIN result with CommonAsync.COMMON_RES and a "response" bundle is
     * handled; everything else falls through to super. A missing flag reads as -1 and is treated
     * like any other failure.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int flag = 0;
        String msg = null;
        if (REQ_CREATE_MPIN == requestCode) {
            if (resultCode == CommonAsync.COMMON_RES) {

                if (intent.hasExtra("response")) {
                    Bundle data = intent.getBundleExtra("response");
                    flag = data.getInt("flag",-1);
                    msg = data.getString("msg");
                    HashMap<String, Object> map = (HashMap<String, Object>) data.getSerializable("map");
                    DatabaseHandler.getInstance(this);
                    System.out.println("flag :  "+flag);
                    // On flag 1 the server message appears in an alert, and the login screen opens
                    // only once the alert is acknowledged. Any other flag shows the message and
                    // closes this screen.
                    if (flag==1) {
                        showAlertDialog1(new OnClickAlertListener(msg) {
                            @Override
                            public void doProcess(int which) {
                                Intent mainActivity = new Intent(
                                        getApplicationContext(),
                                        LoginMpinNew.class);
                                // CLEAR_TOP drops the activities above an existing LoginMpinNew so
                                // the user lands back on it.
                                mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mainActivity.putExtra("USER_TYPE",userType);
                                startActivity(mainActivity);
                            }
                        });
                    } else {
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
