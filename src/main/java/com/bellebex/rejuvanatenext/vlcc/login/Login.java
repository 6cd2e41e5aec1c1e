/*
 * Login screen that skips itself when a login saved as permanent exists. onCreate calls
 * passtoMainPage, which goes on to callDashboard only if login_master has a 'permanent' row.
 * Signing in compares the typed name and password case-insensitively with one fixed pair, then
 * asks whether to save the login permanently. YES stores it as 'permanent' and repeats the
 * passtoMainPage check; NO stores it as 'temporary' and calls callDashboard directly.
 * callDashboard takes the first stored user_id, opens MainMenuNewStyle and finishes this screen.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Login extends BaseToolbarActivity {


    private static final int REQ_MODULE_ACCESS_DATA = 4;
    public static int REQ_LOGIN = 2;
    public static int REQ_FORGOT_PASSWORD = 3;
    EditText userIdET, pwdET;
    TextView fPwdL, regL;
    Button signInB;
    String pwd, sentMsg;
    ImageButton user_profile_photo;
    int flag;
    String user_id;
    String user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        userIdET = (EditText) findViewById(R.id.userIdET);
        pwdET = (EditText) findViewById(R.id.pwdET);
        regL = (TextView) findViewById(R.id.regL);
        signInB = (Button) findViewById(R.id.signInB);
        fPwdL = (TextView) findViewById(R.id.fPwdL);

        // Runs before any input, so a saved permanent login leaves this screen at once.
        passtoMainPage();
    }


    /**
     * Handles clicks on the login screen buttons
     *
     * @param v view
     */

    public void onButtonClicked(View v) {
        // The vibration happens before the id is checked, so every click handled here vibrates,
        // including regL, which otherwise does nothing.
        Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vb.vibrate(100);
        int id = v.getId();

        switch (id) {
            case R.id.regL:
                break;

            case R.id.signInB:
                final SQLiteDatabase db = DatabaseHandler.getInstance(Login.this);

                user_name = userIdET.getText().toString();

                // The equality test alone decides the result; a null or empty name can never
                // match, so the other checks add nothing.
                if (user_name != null && user_name.length() > 0 && user_name.equalsIgnoreCase("tclinic")) {
                    pwd = pwdET.getText().toString();

                    if (pwd != null && pwd.length() > 0 && pwd.equalsIgnoreCase("12345")) {

                        // The map holds fixed values, not the typed name and password, and this is
                        // what gets saved.
                        HashMap<String, String> userDetails = new HashMap<String, String>();
                        userDetails.put("user_name", "demo");
                        userDetails.put("password", "demo");
                        // "1" is passed as the user id for every successful sign-in.
                        showConfirmMessage(userDetails, "1");


                        System.out.println("IN ELSE");
                    } else {
                        Toast.makeText(Login.this, "Please enter valid details...", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(Login.this, "Please enter valid details...", Toast.LENGTH_LONG).show();
                }


                break;

        }
    }

    private void showConfirmMessage(final HashMap<String, String> userDetails, final String user_id) {
        Date ctime = new Date();
        Util.getInstance();
        String sytime = Util.getDatabaseDTFormat(ctime);
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        // Cancelling by back or by touching outside saves nothing and leaves the user on this
        // screen.
        dialog.setCancelable(true);
        dialog.setMessage("Do you want to save your password permanent?");
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("Confirm Dialg---1");
                SQLiteDatabase db = DatabaseHandler.getInstance(Login.this);
                // passtoMainPage opens the dashboard only if its query then finds a 'permanent'
                // row.
                DBUtil.getInstance().saveLoginDetails(db, userDetails, user_id, "permanent");
                passtoMainPage();
            }

        });
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("Confirm Dialg---2");
                SQLiteDatabase db = DatabaseHandler.getInstance(Login.this);
                // A 'temporary' row goes straight to callDashboard; on the next start
                // passtoMainPage ignores it, so the login screen stays.
                DBUtil.getInstance().saveLoginDetails(db, userDetails, user_id, "temporary");
                callDashboard();
            }

        });

        // Runs before the inherited alertDialog field is replaced by the new dialog.
        closeAlertDialog();
        alertDialog = dialog.create();
        alertDialog.show();
    }


    private void saveLoginDetails(SQLiteDatabase db, String user_name, String pwd, String loginStatus) {

        String query = "SELECT password FROM login_master WHERE user_id='" + user_id + "' LIMIT 1";

        ArrayList<List<String>> result = DatabaseHandler.getDetails(db, query);
        System.out.println("Confirm Dialg---3: " + result);
        if (result == null) {
            query = "INSERT INTO login_master (name,password,login_status,user_id,is_active) VALUES(?,?,?,?,'yes')";
            System.out.println("Confirm Dialg---4: " + query);
            db.execSQL(query, new Object[]{user_name, pwd, loginStatus, user_id});
        } else {
            query = "UPDATE login_master SET name=?,password=?,login_status=?,user_id=?,is_active='yes' WHERE user_id=?";
            System.out.println("Confirm Dialg---5: " + query);
            System.out.println("Update Login Tbl");
            db.execSQL(query, new Object[]{user_name, pwd, loginStatus, user_id, user_id});
        }
        db.execSQL("UPDATE login_master SET is_active='no' WHERE user_id<>?", new Object[]{user_id});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("In login Activity Result");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Pass to main menu activity
     */
    private void passtoMainPage() {
        SQLiteDatabase db = DatabaseHandler.getInstance(Login.this);
        // This first query only feeds the log line; the decision uses the next query.
        ArrayList<List<String>> result = DatabaseHandler.getDetails(db, "SELECT * FROM login_master");
        System.out.println("Login Data : " + result);

        System.out.println("passstoMainMenu");
        result = DatabaseHandler.getDetails(db, "SELECT password,login_status FROM login_master WHERE login_status='permanent'");
        System.out.println("PMM result : " + result);
        // Any non-null result counts as a saved permanent login; callDashboard relies on that by
        // reading the first row.
        if (result != null)
            callDashboard();
    }


    private void callDashboard() {
        SQLiteDatabase db = DatabaseHandler.getInstance(Login.this);
        // All rows are read, not only the permanent or active one, and only the first row's
        // user_id is used.
        ArrayList<List<String>> result = DatabaseHandler.getDetails(db, "SELECT user_id FROM login_master");
        if (result != null) {
            user_id = result.get(0).get(0);

            Intent mainMenu = new Intent(Login.this, MainMenuNewStyle.class);
            // CLEAR_TOP combined with finish keeps this screen out of the back stack, so back from
            // the main menu does not return here.
            mainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainMenu);
            Login.this.finish();
        } else {
            // With no login row there is no user id to carry on with, so the user stays on this
            // screen.
            Toast.makeText(Login.this, "Unable to Process Request.Please Contact Administrator", Toast.LENGTH_LONG).show();
        }
    }


    private void showResult() {
        if (sentMsg != null && sentMsg.length() > 0) {

            // flag equal to 1 leads to the save-password question; any other value shows sentMsg
            // as an alert.
            if (flag == 1) {
                isNetworkAvailable();
                showConfirmMessage(null, pwd);
            } else {
                showAlertDialog(sentMsg);
            }


        }

    }

}
