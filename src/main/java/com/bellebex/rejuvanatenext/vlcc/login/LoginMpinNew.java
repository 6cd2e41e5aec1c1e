/*
 * Collects a four-digit PIN from ten on-screen digit buttons and sends it, together with the
 * device id stored in the local database, to CommonAsync for verification. Each press reaches
 * onPress, which pushes the digit onto passwordStack and adds a dot to the Indicator, while the
 * close button removes the last digit. When four digits are present, the request map goes out
 * through startActivityForResult. onActivityResult then either turns the stored designation into a
 * user role and opens MainMenuSplashScreen, or shows the returned message and resets the entry.
 * The stack, indicator and buttons are created in onPostCreate, so setType, setPasswordLength and
 * the other setters only work after it has run.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.blurLockView.BigButtonView;
import com.bellebex.rejuvanatenext.vlcc.blurLockView.BlurLockView;
import com.bellebex.rejuvanatenext.vlcc.blurLockView.BlurView;
import com.bellebex.rejuvanatenext.vlcc.blurLockView.Indicator;
import com.bellebex.rejuvanatenext.vlcc.blurLockView.Password;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class LoginMpinNew extends BaseToolbarActivity implements BigButtonView.OnPressListener {

    /**
     * Indexed by digit, so slot i is button_i and shows entry i of default_big_button_text.
     */
    private BigButtonView[] bigButtonViews;
    private Indicator indicator;
    private TextView title;

    private TextView leftButton;
    private TextView rightButton;

    private BlurView mBlurView;
    private FrameLayout mpinBGFL;

    private Typeface typeface;

    /**
     * Optional callback; every use is null-checked, so presses still proceed when it is unset.
     */
    private BlurLockView.OnPasswordInputListener onPasswordInputListener;
    private BlurLockView.OnLeftButtonClickListener onLeftButtonClickListener;

    TextView versionTV;

    String user, userType;

    /**
     * Set to the digits typed so far on every press, and replaced by the stored value when getMpin
     * finds a row.
     */
    String mpin = "";

    TextView regB,createMpin,ForgotMpin,ChangeDevice;

    /**
     * Request code that onActivityResult matches before it reads a CommonAsync response.
     */
    int REQ_LOGIN = 108;

    ImageView closeBtn;

    /**
     * Only Password.NUMBER is acted on by setType, setTextColor and dispatchTouchEvent.
     */
    private Password type = Password.NUMBER;

    private int passwordLength = 4;

    private String correctPasswordDoctor = "4567";
    private String correctSuperAdminDoctor = "0000";
    /**
     * onPress reads only whether this is null and how long it is; the PIN itself is judged by the
     * CommonAsync response.
     */
    private String correctPassword = "1234";

    /**
     * Raised once for each failed server response and each entry that lands in the final branch of
     * onPress; read through getIncorrectInputTimes.
     */
    private int incorrectInputTimes = 0;

    /**
     * While true, setType and showNumber return at once, so a second fade cannot start until the
     * first one's end listener clears it.
     */
    private boolean animationIsPlaying = false;

    /**
     * java.util.Stack iterates from the first pushed element, so walking it rebuilds the digits in
     * the order they were pressed.
     */
    private Stack<String> passwordStack = null;

    /**
     * Null until a successful response fills it in onActivityResult, so the print in onPress shows
     * null before then.
     */
    String designation;

    @Override
    protected void onCreate( Bundle savedInstanceState) {

        setContentView(R.layout.activity_login_mpin1);

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        versionTV = (TextView)findViewById(R.id.versionTV);

        // Read here but not used later; onActivityResult declares its own local userType.
        userType = intent.getStringExtra("USER_TYPE");

        String versionName = Util.getVersionName(this);
        versionTV.setText("Version - " + versionName);
    }

    @Override
    protected void onPostCreate( @Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Views are looked up here because onPostCreate runs after onCreate has set the layout, so
        // every id resolves.
        bigButtonViews = new BigButtonView[10];

        bigButtonViews[0] = (BigButtonView) findViewById(R.id.button_0);
        bigButtonViews[1] = (BigButtonView) findViewById(R.id.button_1);
        bigButtonViews[2] = (BigButtonView) findViewById(R.id.button_2);
        bigButtonViews[3] = (BigButtonView) findViewById(R.id.button_3);
        bigButtonViews[4] = (BigButtonView) findViewById(R.id.button_4);
        bigButtonViews[5] = (BigButtonView) findViewById(R.id.button_5);
        bigButtonViews[6] = (BigButtonView) findViewById(R.id.button_6);
        bigButtonViews[7] = (BigButtonView) findViewById(R.id.button_7);
        bigButtonViews[8] = (BigButtonView) findViewById(R.id.button_8);
        bigButtonViews[9] = (BigButtonView) findViewById(R.id.button_9);

        mpinBGFL = (FrameLayout)findViewById(R.id.mpinBGFL);

        // The array needs at least ten entries, or the loop below indexes past its end.
        String[] defaultBigButtonText = getResources().getStringArray(R.array.default_big_button_text);
        for (int i = 0; i < 10; i++) {
            bigButtonViews[i].setOnPressListener(this);
            bigButtonViews[i].setText(defaultBigButtonText[i]);
        }

        // GONE removes button 0's sub text along with its space, while INVISIBLE hides button 1's
        // sub text but keeps its space.
        bigButtonViews[0].setSubTextVisibility(View.GONE);
        bigButtonViews[1].setSubTextVisibility(View.INVISIBLE);

        LinearLayout layout789 = (LinearLayout) findViewById(R.id.line_1);

        passwordStack = new Stack<>();

        mBlurView = (BlurView) findViewById(R.id.blurview);

        final Resources res = getResources();

        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setPasswordLength(passwordLength);

        title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.default_title_text_color));
        title.setTextSize(res.getInteger(R.integer.default_title_text_size));

        regB = (TextView)findViewById(R.id.regB);
        createMpin = (TextView)findViewById(R.id.createMpin);
        ForgotMpin = (TextView)findViewById(R.id.ForgotMpin);
        ChangeDevice = (TextView)findViewById(R.id.ChangeDevice);

        closeBtn = (ImageView)findViewById(R.id.closeBtn);

        // Acts as backspace: the size check keeps pop from throwing on an empty stack, and the dot
        // is removed together with the digit.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passwordStack.size() > 0) {
                    passwordStack.pop();
                    indicator.delete();
                }
            }
        });

        // A long press on the background opens the ChangeDevice screen and finishes this one;
        // returning false leaves the long click unconsumed.
        mpinBGFL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Intent intent = new Intent(LoginMpinNew.this, ChangeDevice.class);
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                return false;
            }
        });

    }

    /**
     * Handles taps on regB, createMpin and ForgotMpin, chosen by view id; any other id does
     * nothing.
     */
    public void Clickbtn(View view){
        switch (view.getId()){
            case R.id.regB:
                SQLiteDatabase db_reg = DatabaseHandler.getInstance(this);
                // Counts registration rows whose device_id matches the device id stored in the
                // database.
                String field_reg = "SELECT COUNT(*) FROM registration_master WHERE device_id='"+DBUtil.getIMEINumberFromDB(db_reg)+"'";

                ArrayList<List<String>>reg_res = DatabaseHandler.getDetails(db_reg,field_reg);

                System.out.println("in reg qry n res:"+field_reg+";;"+reg_res);

                // A null result skips everything; otherwise the first column of the first row
                // holds the count as text.
                if (reg_res!= null) {
                    String cnt = reg_res.get(0).get(0);
                    int count = Integer.parseInt(cnt);

                    System.out.println("in cnt  n count:"+cnt+";;"+count);

                    // A count above zero hides the register link and shows the create-MPIN link;
                    // zero opens the registration form instead.
                    if(count > 0){
                        regB.setVisibility(View.GONE);
                        createMpin.setVisibility(View.VISIBLE);
                    }
                    else {
                        regB.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(LoginMpinNew.this,RegistrationFormActivity.class);
                        intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.createMpin:
                Intent mpinCreation = new Intent(LoginMpinNew.this, MpinCreation.class);
                mpinCreation.addFlags(mpinCreation.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mpinCreation);
                break;
            case R.id.ForgotMpin:
                Intent forgot = new Intent(LoginMpinNew.this, ForgotMpin.class);
                forgot.addFlags(forgot.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(forgot);
                break;
        }
    }

    /**
     * Returns the stored mpin of the current user from login_master. When no row comes back, the
     * field keeps whatever it held, which is the last typed digits or the empty string.
     */
    public String getMpin(){

        SQLiteDatabase mdb = DatabaseHandler.getInstance(this);

        String userID = DBUtil.getInstance().getUserID(mdb);
        String field = "SELECT mpin FROM login_master WHERE user_id='"+userID+"' LIMIT 1";

        ArrayList<List<String>> result = DatabaseHandler.getDetails(mdb, field);

        if (result!= null) {
            mpin = result.get(0).get(0);
        }

        System.out.println("in lqry:" + field);

        return mpin;
    }


    @Override
    public void onPress( String numText) {
        DatabaseHandler.getInstance(this);
        System.out.println("designation:"+designation);

        // setPasswordLength sets correctPassword to null, so a press arriving before
        // setCorrectPassword throws here.
        if (correctPassword == null) {
            throw new RuntimeException("The correct password has NOT been set!");
        }

        // Caps the entry at passwordLength; further presses are dropped until the stack is popped
        // or cleared.
        if(passwordStack.size() >= passwordLength) {
            // ignore the press
            return;
        }

        passwordStack.push(numText);
        indicator.add();

        System.out.println("in lmp pwd length:"+passwordStack.size());

        StringBuilder builder = new StringBuilder("");
        for(String existNumber : passwordStack) {
            builder.append(existNumber);
        }
        String nowPasswordString = builder.toString();

        System.out.println("in correctPassword length:"+correctPassword.length());
        System.out.println("in nowPasswordString length:"+nowPasswordString.length());
        // Copied on every press, so the request below always sends exactly the digits currently on
        // the stack.
        mpin = nowPasswordString;
        // full PIN entered: verify it with the server
        if(nowPasswordString.length() == 4) {

            // The test above compares with a literal 4, not passwordLength. With the defaults,
            // digits one to three take the middle branch (4 > 1, 2, 3), and the fourth digit sends
            // the request.
            Intent intent = new Intent(this, CommonAsync.class);

            SQLiteDatabase db = DatabaseHandler.getInstance(this);

            String device_Id = DBUtil.getIMEINumberFromDB(db);
            System.out.println("in device_id in logins:" +device_Id);

            // With no stored device id, no request is sent. The four digits stay on the stack, so
            // later presses are ignored until the close button removes one.
            if(device_Id == null)
            {
                Intent imeiIntent = new Intent(this, IMEICheckFailed.class);
                startActivity(imeiIntent);
                return;
            }

            // The fixed index and moduleIndex values and the two data fields make up the request
            // that CommonAsync sends.
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("index", String.valueOf(103));
            map.put("moduleIndex", String.valueOf(10));
            map.put("device_id", device_Id);
            map.put("mpin", mpin);

            intent.putExtra("map", map);
            intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The stack is not cleared here: success finishes the activity, and onActivityResult
            // resets it on failure.
            startActivityForResult(intent, REQ_LOGIN);

        } else if(correctPassword.length() > nowPasswordString.length()) {

            if (onPasswordInputListener != null) {
                onPasswordInputListener.input(nowPasswordString);
            }

        } else {
            // Reached only when the length is not 4 and is at least correctPassword's length. For
            // example, after setCorrectPassword("123") the third digit lands here, and the entry
            // is counted as incorrect and reset.
            if (onPasswordInputListener != null) {
                onPasswordInputListener.incorrect(nowPasswordString);
            }

            incorrectInputTimes++;
            indicator.clear();
            passwordStack.clear();
        }
    }

    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {

        // Any event with more than one pointer is consumed here and never reaches the views, so
        // two digits cannot be pressed at once; running button animations are also cleared.
        if (ev.getPointerCount() > 1) {
            if (Password.NUMBER.equals(type)) {
                for (int i = 0; i < bigButtonViews.length; i++) {
                    bigButtonViews[i].clearAnimation();
                }
            }
            // disallow multi-touch
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Ignored while a fade is running; otherwise clears the typed digits and their dots before
     * switching, and only NUMBER has a keypad to show.
     */
    public void setType( Password type, boolean animation) {
        if (animationIsPlaying) return;

        this.type = type;

        indicator.clear();
        passwordStack.clear();

        if(Password.NUMBER.equals(type)) {
            showNumber(animation);
        }
    }

    private void showNumber( boolean animation) {

        if(animationIsPlaying) return;
        animationIsPlaying = true;

        // The three digit rows and button 0 fade in over 500 ms while text_layout fades out. The
        // text fade's listener shows the rows when it starts and hides the text and clears
        // animationIsPlaying when it ends.
        if(animation) {

            ObjectAnimator oa1 = ObjectAnimator.ofFloat(findViewById(R.id.layout_123), "alpha", 0f, 1f).setDuration(500);
            oa1.start();

            ObjectAnimator oa2 = ObjectAnimator.ofFloat(findViewById(R.id.layout_456), "alpha", 0f, 1f).setDuration(500);
            oa2.start();

            ObjectAnimator oa3 = ObjectAnimator.ofFloat(findViewById(R.id.layout_789), "alpha", 0f, 1f).setDuration(500);
            oa3.start();

            ObjectAnimator oa4 = ObjectAnimator.ofFloat(findViewById(R.id.button_0), "alpha", 0f, 1f).setDuration(500);
            oa4.start();

            ObjectAnimator oaText = ObjectAnimator.ofFloat(findViewById(R.id.text_layout), "alpha", 1f, 0f).setDuration(500);
            oaText.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart( Animator animation) {
                    super.onAnimationStart(animation);
                    findViewById(R.id.layout_123).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_456).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_789).setVisibility(View.VISIBLE);
                    findViewById(R.id.button_0).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd( Animator animation) {
                    super.onAnimationEnd(animation);
                    findViewById(R.id.text_layout).setVisibility(View.INVISIBLE);
                    animationIsPlaying = false;
                }
            });
            oaText.start();
        } else {

            // Without animation the same final visibilities are applied at once and the flag is
            // cleared straight away.
            findViewById(R.id.layout_123).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_456).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_789).setVisibility(View.VISIBLE);
            findViewById(R.id.button_0).setVisibility(View.VISIBLE);
            findViewById(R.id.text_layout).setVisibility(View.INVISIBLE);

            animationIsPlaying = false;
        }

    }

    public void setTextColor( int textColor) {

        // Digit buttons are recoloured only in NUMBER mode, while the title is always recoloured
        // and the two side buttons only when set.
        if(type.equals(Password.NUMBER)) {

            for(int i = 0; i < 10; i ++) {
                bigButtonViews[i].setTextColor(textColor);
            }

        }

        title.setTextColor(textColor);
        if (leftButton != null) leftButton.setTextColor(textColor);
        if (rightButton != null) rightButton.setTextColor(textColor);
    }

    /**
     * Clears the typed digits and sets correctPassword to null, so setCorrectPassword must follow
     * before the next press or onPress throws.
     */
    public void setPasswordLength( int passwordLength) {
        this.passwordLength = passwordLength;
        indicator.setPasswordLength(passwordLength);
        passwordStack.clear();
        this.correctPassword = null;
    }

    public void setCorrectPassword(String correctPassword) {
        // The order matters: setPasswordLength nulls correctPassword, so assigning first would
        // leave it null.
        setPasswordLength(correctPassword.length());
        this.correctPassword = correctPassword;
    }

    public int getIncorrectInputTimes() {
        return incorrectInputTimes;
    }

    public void update() {
        mBlurView.invalidate();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {

        // Only a REQ_LOGIN result carrying CommonAsync.COMMON_RES is handled; anything else goes
        // straight to super.
        if( requestCode == REQ_LOGIN && resultCode == CommonAsync.COMMON_RES){

            SQLiteDatabase db = DatabaseHandler.getInstance(this);

            // Without a response extra nothing happens, and the typed digits stay on the stack.
            if(data.hasExtra("response")) {

                Bundle bundle = data.getBundleExtra("response");

                // A missing flag defaults to -1 and is treated like any other non-1 value, as a
                // failure.
                int flag = bundle.getInt("flag", -1);
                String msg = bundle.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("map");

                System.out.println("flag :  " + flag);

                // getDesignation must return non-null here. Mapping: doctor sets AppConstants.user
                // to center and USER to doctor; receptionist sets receptionist and user;
                // CENTER_MANAGER sets that constant for both; any other designation sets vlcc and
                // admin.
                if(flag == 1) {

                    String userType = DBUtil.getInstance().getUserType(db);
                    designation = DBUtil.getInstance().getDesignation(db);

                    System.out.println("usertype:"+userType);
                    System.out.println("designation:"+designation);

                    String user = "doctor";
                    if(designation.equalsIgnoreCase("doctor"))
                    {
                        AppConstants.user = "center";

                    }else if (designation.equalsIgnoreCase("receptionist"))
                    {
                        AppConstants.user = "receptionist";
                        user = "user";
                    }else if (designation.equalsIgnoreCase(AppConstants.CENTER_MANAGER))
                    {
                        user = AppConstants.CENTER_MANAGER;
                        AppConstants.user = AppConstants.CENTER_MANAGER;
                    }else
                    {
                        AppConstants.user = "vlcc";
                        user = "admin";
                    }

                    Intent mainIntent = new Intent(this, MainMenuSplashScreen.class);
                    mainIntent.putExtra("USER",user);

                    System.out.println("user_type"+user);
                    mainIntent.addFlags(mainIntent.FLAG_ACTIVITY_CLEAR_TOP);
                    // CLEAR_TOP plus finish keeps the login screen off the back stack once the
                    // splash screen opens.
                    startActivity(mainIntent);
                    finish();

                }else {
                    // Shows the server's message, counts the failure and clears both the digits
                    // and the dots so a new PIN can be typed.
                    Toast.makeText(LoginMpinNew.this, msg, Toast.LENGTH_SHORT).show();

                    incorrectInputTimes++;
                    indicator.clear();
                    passwordStack.clear();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
