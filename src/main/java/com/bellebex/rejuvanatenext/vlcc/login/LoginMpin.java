/*
 * Runs a four-digit MPIN login screen built from ten keypad buttons, a dot indicator and a digit
 * stack. Each key press goes through onPress, which pushes a digit, updates the indicator and,
 * once four digits are held, sends them with the stored device id to CommonAsync using
 * startActivityForResult. onActivityResult reads the returned flag: on success it maps the stored
 * designation to a role and opens the main menu, and on failure it shows the message and clears
 * the entry. Clickbtn handles the create, forgot and register links. The register link consults
 * the local database for the stored device id first.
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

public class LoginMpin extends BaseToolbarActivity implements BigButtonView.OnPressListener {

    private BigButtonView[] bigButtonViews;

    /**
     * Holds the digits typed so far, as rebuilt by onPress, and is also overwritten by getMpin
     * with the stored value.
     */
    String mpin = "";

    /**
     * Request code for the CommonAsync login call; onActivityResult only acts on results carrying
     * this code.
     */
    int REQ_LOGIN = 108;

    private Password type = Password.NUMBER;
    private Indicator indicator;
    private FrameLayout mpinBGFL;
    private TextView title;
    private TextView leftButton;
    private TextView rightButton;

    TextView  regB, createMpin, ForgotMpin, ChangeDevice;
    private BlurLockView.OnPasswordInputListener onPasswordInputListener;
    private BlurLockView.OnLeftButtonClickListener onLeftButtonClickListener;
    /**
     * Number of digits accepted before the request is sent; onPostCreate passes it to the
     * indicator so the dots match.
     */
    private int passwordLength = 4;
    private String correctPasswordDoctor = "4567";
    private String correctSuperAdminDoctor = "0000";
    /**
     * onPress only checks this for null and compares its length with the entry; the entered digits
     * are never compared with its text here.
     */
    private String correctPassword= "1234";
    private BlurView mBlurView;
    /**
     * Counts failed attempts: local length mismatches in onPress and server rejections in
     * onActivityResult both add one.
     */
    private int incorrectInputTimes = 0;
    /**
     * Set while the keypad fade-in runs so setType and showNumber ignore overlapping calls.
     */
    private boolean animationIsPlaying = false;

    /**
     * Holds one string per pressed digit in press order; it is created in onPostCreate, so onPress
     * and the close button depend on that having run.
     */
    private Stack<String> passwordStack = null;
    String user,  designation;
    String userType;
    private Typeface typeface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_mpin1);
        super.onCreate(savedInstanceState);

        // Stored in the field; the extra's key is used as written.
        userType= getIntent().getStringExtra("UESR_TYPE");

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // View lookups happen here, after onCreate has set the content view, so every findViewById
        // below resolves against that layout.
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

        mpinBGFL = (FrameLayout)findViewById(R.id.mpinBGFL) ;

        // The resource array needs at least ten entries, one label per button index, or the loop
        // throws ArrayIndexOutOfBoundsException.
        String[] bigButtonTexts = getResources().getStringArray(R.array.default_big_button_text);
        for (int i = 0; i < 10; i++) {
            // All ten buttons report back to this activity's onPress with their digit string.
            bigButtonViews[i].setOnPressListener(this);
            bigButtonViews[i].setText(bigButtonTexts[i]);
        }

        // Key 0 drops its sub-text entirely, while key 1 keeps the space so its row stays aligned
        // with the other keys.
        bigButtonViews[0].setSubTextVisibility(View.GONE);
        bigButtonViews[1].setSubTextVisibility(View.INVISIBLE);

        LinearLayout line_1 = (LinearLayout) findViewById(R.id.line_1);

        passwordStack = new Stack<>();

        mBlurView = (BlurView) findViewById(R.id.blurview);

        Resources resources = getResources();

        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setPasswordLength(passwordLength);

        title = (TextView) findViewById(R.id.title);
        title.setTextColor(getResources().getColor(R.color.default_title_text_color));
        title.setTextSize(resources.getInteger(R.integer.default_title_text_size));

        regB = (TextView) findViewById(R.id.regB);
        createMpin = (TextView) findViewById(R.id.createMpin);
        ForgotMpin = (TextView) findViewById(R.id.ForgotMpin);
        ChangeDevice = (TextView) findViewById(R.id.ChangeDevice);

        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the last entered digit
                if (passwordStack.size() > 0) {
                    passwordStack.pop();
                    indicator.delete();
                }
            }
        });

        // A long press on the background opens the change-device screen
        mpinBGFL.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent i = new Intent(LoginMpin.this, ChangeDevice.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                // Returning false leaves the long click unconsumed, although the activity has
                // already been finished by then.
                return false;
            }
        });

    }

    /**
     * Looks up the stored MPIN for the current user id in login_master and copies the first column
     * of the first row into the mpin field. When the query gives null, the field keeps its
     * previous value, which may be the digits last typed.
     */
    public String getMpin(){
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String q = "SELECT mpin FROM login_master WHERE user_id='"+ DBUtil.getInstance().getUserID(db)+"' LIMIT 1";

        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, q);


        if (list!=null){
            // Assumes a non-null result has at least one row with one column; an empty list would
            // throw here.
            mpin= list.get(0).get(0);
        }
        System.out.println("in lqry:"+ q);
        return  mpin;
    }

    @Override
    public void onPress(String num) {
        // Opened here, but unused in the rest of this method.
        SQLiteDatabase db = DatabaseHandler.getInstance(this);

        System.out.println("designation:" + designation);

        // setPasswordLength sets correctPassword to null, so a key press after it, with no later
        // setCorrectPassword call, throws here.
        if (correctPassword == null) {
            throw new RuntimeException("The correct password has NOT been set!");
        }
        // Presses beyond the limit are ignored. After four digits the stack is not cleared, so
        // further digits are dropped until a failed login clears it or the close button removes a
        // digit.
        if (passwordStack.size() >= passwordLength) {
            return;
        }
        passwordStack.push(num);
        indicator.add();

        // Rebuilds the whole entry from the stack on each press; for presses 1, 2, 3, 4 the string
        // grows "1", "12", "123", "1234".
        StringBuilder stringBuilder = new StringBuilder();
        for (String tmpPassword : passwordStack) {
            stringBuilder.append(tmpPassword);
        }
        String now_password_string = stringBuilder.toString();
        mpin= now_password_string;

        // Fixed at four, independent of passwordLength, so a changed length alters when input is
        // cut off but not when the login request fires.
        if (now_password_string.length()==4) {

            // The entered MPIN is verified by the server together with the device id
            Intent loginIntent = new Intent(this, CommonAsync.class);

            // The request cannot be made without a device id stored in the database, so a null
            // value sends the user to IMEICheckFailed and the typed digits stay on the stack.
            String DEVICE_ID = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(this));
            System.out.println("in device_id in logins:"+DEVICE_ID);

            if (DEVICE_ID != null) {
                HashMap<String, String> map = new HashMap<>();
                // The index and moduleIndex values select the request within CommonAsync; its
                // answer comes back to onActivityResult under REQ_LOGIN.
                map.put("index", String.valueOf(103));
                map.put("moduleIndex", String.valueOf(10));
                map.put("device_id", DEVICE_ID);
                map.put("mpin", mpin);

                loginIntent.putExtra("map", map);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(loginIntent, REQ_LOGIN);
            }
            else {
                startActivity(new Intent(this, IMEICheckFailed.class));
            }


        }
        else {
            // Reached only for entries shorter than four. With the default four-character
            // correctPassword and an entry of one to three digits, this branch passes the partial
            // entry to the listener if one is set.
            if (correctPassword.length() > now_password_string.length()) {
                if (onPasswordInputListener != null) {
                    onPasswordInputListener.input(now_password_string);
                }
            } else {
                if (onPasswordInputListener != null) {
                    onPasswordInputListener.incorrect(now_password_string);
                }
                incorrectInputTimes++;
                indicator.clear();
                passwordStack.clear();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any gesture with two or more pointers is swallowed, and the number keys' running
        // animations are cancelled, so only single-touch events reach the keypad.
        if (event.getPointerCount() > 1) {
            if (Password.NUMBER.equals(type)) {
                for (int i = 0; i < bigButtonViews.length; i++) {
                    bigButtonViews[i].clearAnimation();
                }
            }
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Switching type discards any partial entry. For NUMBER it also reveals the keypad. A call
     * made while the reveal animation runs is dropped without clearing anything.
     */
    public void setType(Password type, boolean useAnim) {
        if (animationIsPlaying) {
            return;
        }
        this.type = type;
        indicator.clear();
        passwordStack.clear();
        if (Password.NUMBER.equals(type)) {
            showNumber(useAnim);
        }
    }

    private void showNumber(boolean useAnim) {
        if (animationIsPlaying) {
            return;
        }
        animationIsPlaying = true;
        // With animation, the three digit rows and key 0 fade in over 500 ms while text_layout
        // fades out. The busy flag is reset only in the fade-out's end callback.
        if (useAnim) {
            ObjectAnimator objectAnimator_1 = ObjectAnimator.ofFloat(findViewById(R.id.layout_123), "alpha", 0f, 1f);
            objectAnimator_1.setDuration(500).start();
            ObjectAnimator objectAnimator_2 = ObjectAnimator.ofFloat(findViewById(R.id.layout_456), "alpha", 0f, 1f);
            objectAnimator_2.setDuration(500).start();
            ObjectAnimator objectAnimator_3 = ObjectAnimator.ofFloat(findViewById(R.id.layout_789), "alpha", 0f, 1f);
            objectAnimator_3.setDuration(500).start();
            ObjectAnimator objectAnimator_4 = ObjectAnimator.ofFloat(findViewById(R.id.button_0), "alpha", 0f, 1f);
            objectAnimator_4.setDuration(500).start();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.text_layout), "alpha", 1f, 0f);
            objectAnimator.setDuration(500).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    findViewById(R.id.layout_123).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_456).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_789).setVisibility(View.VISIBLE);
                    findViewById(R.id.button_0).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    findViewById(R.id.text_layout).setVisibility(View.INVISIBLE);
                    animationIsPlaying = false;
                }
            });
            objectAnimator.start();

        } else {
            // Without animation the same end state is applied at once and the flag is released
            // straight away.
            findViewById(R.id.layout_123).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_456).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_789).setVisibility(View.VISIBLE);
            findViewById(R.id.button_0).setVisibility(View.VISIBLE);
            findViewById(R.id.text_layout).setVisibility(View.INVISIBLE);
            animationIsPlaying = false;
        }
    }

    /**
     * Applies the colour to all ten keys only in NUMBER mode. The title is always recoloured, and
     * the optional side buttons are recoloured when present.
     */
    public void setTextColor(int textColor) {
        if (type.equals(Password.NUMBER)) {
            for (int i = 0; i < 10; i++) {
                bigButtonViews[i].setTextColor(textColor);
            }
        }
        title.setTextColor(textColor);
        if (leftButton != null) {
            leftButton.setTextColor(textColor);
        }
        if (rightButton != null) {
            rightButton.setTextColor(textColor);
        }
    }

    /**
     * Changing the length clears the entry and nulls correctPassword, so setCorrectPassword must
     * follow before the next key press or onPress throws.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        indicator.setPasswordLength(passwordLength);
        passwordStack.clear();
        correctPassword = null;
    }

    public void setCorrectPassword(String correctPassword) {
        // Calls setPasswordLength first because it nulls correctPassword; assigning afterwards
        // leaves the new value in place, and the length follows the password, so "12345" gives
        // five digits.
        setPasswordLength(correctPassword.length());
        this.correctPassword = correctPassword;
    }

    public int getIncorrectInputTimes() {
        return incorrectInputTimes;
    }

    public void update() {
        // Forces the blur background to redraw.
        mBlurView.invalidate();
    }
    ImageView closeBtn;
    /**
     * Takes a View so it can act as a click handler shared by several links; it dispatches on the
     * clicked view's id, and ids not listed do nothing.
     */
    public void Clickbtn(View view){


        switch (view.getId()){

            case R.id.createMpin:

                Intent MpinRegIntent = new Intent(this, MpinCreation.class);
                MpinRegIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(MpinRegIntent);
                break;


            case R.id.ForgotMpin:

                Intent ForgotIntent = new Intent(this, ForgotMpin.class);
                ForgotIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ForgotIntent);
                // Unlike the create-MPIN case, this closes the login screen, so returning from the
                // forgot-MPIN screen does not come back here.
                finish();
                break;

            case R.id.regB:

                SQLiteDatabase db = DatabaseHandler.getInstance(this);


                // Counts registration rows matching the device id stored on this device.
                String q = "SELECT COUNT(*) FROM registration_master WHERE device_id='"+ DBUtil.getIMEINumberFromDB(db)+"'";

                ArrayList<List<String>> list = DatabaseHandler.getDetails(db, q);
                System.out.println("in reg qry n res:"+ q+";;"+list);

                if (list!=null){
                    String cnt= list.get(0).get(0);

                    // Assumes the count query returns a row holding a numeric string; an empty
                    // result or non-number text would throw.
                    int count = Integer.parseInt(cnt);
                    System.out.println("in cnt  n count:"+ cnt+";;"+count);

                    // A registered device hides the register link and shows create-MPIN in its
                    // place. An unregistered one keeps the link and opens the registration form.
                    if (count > 0){
                        regB.setVisibility(View.GONE);
                        createMpin.setVisibility(View.VISIBLE);
                    }
                    else {
                        regB.setVisibility(View.VISIBLE);
                        Intent regIntent = new Intent(this, RegistrationFormActivity.class);
                        regIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(regIntent);
                    }


                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the login request with CommonAsync's common result code is handled. Other results
        // go straight to the superclass call below.
        if (requestCode == REQ_LOGIN && resultCode == CommonAsync.COMMON_RES) {
            SQLiteDatabase db = DatabaseHandler.getInstance(this);

            if (data.hasExtra("response")) {
                Bundle response = data.getBundleExtra("response");
                // A missing flag defaults to -1, which is treated as a failed login.
                int flag = response.getInt("flag", -1);
                String msg = response.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) response.getSerializable("map");

                System.out.println("flag :  " + flag);

                if (flag == 1){
                    String userType= DBUtil.getInstance().getUserType(db);
                    designation = DBUtil.getInstance().getDesignation(db);
                    System.out.println("usertype:" + userType);
                    System.out.println("designation1:"+designation);

                    // Designation is matched ignoring case: doctor stays "doctor", receptionist
                    // becomes "user", and any other value becomes "admin". Each choice also sets
                    // the shared AppConstants.user label, which later screens can read.
                    if(designation.equalsIgnoreCase("doctor")){
                        designation="doctor";
                        AppConstants.user="center ";
                    }  else if(designation.equalsIgnoreCase("receptionist")){
                        designation="user";
                        AppConstants.user="receptionist";
                    }
                    else{designation="admin";AppConstants.user="vlcc";}

                    final Intent intent = new Intent(this, MainMenuSplashScreen.class);
                    intent.putExtra("USER", designation);
                    System.out.println("designation:"+designation);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // The login screen is finished so Back from the main menu does not return to
                    // the MPIN pad.
                    finish();
                }
                else {
                    Toast.makeText(LoginMpin.this, msg, Toast.LENGTH_SHORT).show();
                    // A rejected MPIN counts as a failed attempt, and clearing the stack lets the
                    // user type four new digits.
                    incorrectInputTimes++;
                    indicator.clear();
                    passwordStack.clear();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
