/*
 * Splash screen that sets up local tables, gets runtime permissions, checks the device with the
 * server and then opens the next screen. onPostCreate binds the views, creates the tables and
 * calls checkPermissions, which either requests permissions or goes straight on. After permissions
 * are granted, getIMEIStatus stores the device id and getVlccUrls asks the server for the domain.
 * On flag 1 the device status request goes out through CommonAsync. onActivityResult routes its
 * reply either to a status screen or to LoadClinicDetails, whose reply loads the clinic logo and
 * calls startApp. Every step reads and writes the same SQLite database obtained from
 * DatabaseHandler.getInstance.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.AsyncProgressDialog;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Welcome extends BaseToolbarActivity {

    /**
     * The three view fields are bound in onPostCreate, not onCreate. rootView anchors the
     * permission snackbars and clinicLogoIV receives the logo, so both must be set before
     * checkPermissions runs.
     */
    ProgressBar progressBar;
    ImageView clinicLogoIV;
    LinearLayout rootView;
    /**
     * The request codes REQ_PERMISSIONS, REQ_DEVICE_STATUS and REQ_CLINIC_IMAGE are distinct, so
     * onRequestPermissionsResult and onActivityResult can tell which reply has arrived.
     */
    protected static final int REQ_PERMISSIONS = 2;

    private static final int REQ_DEVICE_STATUS = 4;

    /**
     * Delay in milliseconds that startApp waits before it opens LoginMpinNew.
     */
    private static int SPLASH_TIME_OUT = 200;

    /**
     * Set to true once the domain request returns flag 1.
     */
    boolean backFlag = false;

    /**
     * asynk holds the running domain request. asyncProgressDialog is closed when that reply
     * arrives, but only if it is non-null.
     */
    RequestHandlerImpl asynk = null;
    AsyncProgressDialog asyncProgressDialog = null;
    protected static final int REQ_CLINIC_IMAGE = 5;

    /**
     * Read from the database in onCreate.
     */
    String userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout and the user type are set up here. Finding the views, creating the
        // tables and checking permissions wait for onPostCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlcc_welcome);
        SQLiteDatabase db = DatabaseHandler.getInstance(Welcome.this);
        userType = DBUtil.getInstance().getUserType(db);
    }

    /**
     * Runs after the device status reply returns flag 1. Without a stored IMEI it opens
     * IMEICheckFailed and finishes. Otherwise it sends module 130, index 1301 with the device id
     * and user id through CommonAsync under REQ_CLINIC_IMAGE. The reply arrives in
     * onActivityResult, which fills in the logo and starts the app.
     */
    private void LoadClinicDetails() {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String userid = DBUtil.getInstance().getUserID(db);
        String IMEI = DBUtil.getIMEINumberFromDB(db);
        if (IMEI == null) {
            Intent intent = new Intent(Welcome.this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        Intent intentReg = new Intent(Welcome.this, CommonAsync.class);
        Map<String,String> params = new HashMap<>();
        params.put("index", 1301 + "");
        params.put("moduleIndex", 130 + "");
        params.put("device_id", IMEI);
        params.put("user_id", userid);
        // The HashMap is passed as a Serializable extra under "map". onActivityResult later reads
        // a "map" entry from the response bundle and takes user_id from it.
        intentReg.putExtra("map", (Serializable) params);
        startActivityForResult(intentReg, REQ_CLINIC_IMAGE);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // setContentView has already run in onCreate, so the views can be found here.
        super.onPostCreate(savedInstanceState);
        rootView = findViewById(R.id.rootView);
        progressBar = findViewById(R.id.progressBar);
        clinicLogoIV = findViewById(R.id.clinicIV);
        // MULTIPLY with white leaves the spinner's drawable colours as they are while applying the
        // filter to its indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        // The tables must exist before checkPermissions, because getIMEIStatus and getVlccUrls
        // read from and write to them straight away.
        DatabaseHandler.creatingTables(DatabaseHandler.getInstance(this));
        checkPermissions();
    }

    /**
     * Domain request: module 10, index 101, sent at IMMEDIATE priority. When online, the reply is
     * handled in onPostExecute of the anonymous RequestHandlerImpl below. Flag 1 chains on to
     * getDeviceStatus.
     */
    private void getVlccUrls() {
        final SQLiteDatabase db = DatabaseHandler.getInstance(this);
        boolean isDomainexists = DBUtil.getInstance().isDomainExists(db);
        final Map<String, String> params = new HashMap<String, String>();

        if (isNetworkAvailable()) {

            params.put("index", String.valueOf(101));
            params.put("moduleIndex", "" + 10);
            // The request is only built here; it is sent by start further down.
            asynk = new RequestHandlerImpl(Welcome.this, 10, 101, Request.Priority.IMMEDIATE, params) {
                @Override
                public void onPostExecute(Object result) {
                    System.out.println("15");
                    System.out.println("Response: ");
                    if (asyncProgressDialog != null)
                        asyncProgressDialog.closeProgressDialog();
                    System.out.println("16:" + result);
                    {
                        // A result that is not a Bundle (no reply) counts as a failure.
                        Bundle bundle = result instanceof Bundle ? (Bundle) result : new Bundle();
                        System.out.println("17");
                        // Flag 1 moves on to the device status check. Any other value, or -1 when
                        // absent, means the server could not be reached.
                        int status = bundle.getInt("flag", -1);
                        String msg = bundle.getString("msg");

                        if (status == 1) {

                            backFlag = true;

                            getDeviceStatus();

                            System.out.println("sent msg in lib:" + msg);


                        } else {

                            // These domain_master rows are only logged; the route taken does not
                            // depend on them.
                            ArrayList<List<String>> result1 = DatabaseHandler.getDetails(
                                    db, "SELECT * FROM domain_master");

                            System.out.println("result: "+result1);

                            // As when offline, the user is told the server cannot be reached,
                            // whether or not a domain is stored.
                            {
                                System.out.println("IF CALLED");
                                Intent intent = new Intent(Welcome.this, DomainNotFoundByPass.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                        System.out.println("18");
                    }
                }
            };

            // The network is checked again just before start. If connectivity dropped since the
            // first check, nothing is sent and no screen is opened from here.
            if (isNetworkAvailable()) {
                asynk.start();
            }
        } else {
            // Offline, the user is sent to DomainNotFoundByPass, with or without a stored domain,
            // rather than left on this screen.
            {
                System.out.println("ELSE IF CALLED");
                Intent intent = new Intent(Welcome.this, DomainNotFoundByPass.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Finds the clinic for the user and reads its name and logo path. If the logo file already
     * exists locally, it is shown from there. Otherwise the URL is built as the stored logo base
     * URL + "/" + logo path, so a base "B" and path "c.png" give "B/c.png". A null result leaves
     * the placeholder-free view untouched.
     */
    private void fillClinicDetais(String userID) {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String clinicID = DBUtil.getInstance().getClinicId(db, userID);
        // quotes are doubled so the id cannot break out of the SQL literal
        String safeClinicID = clinicID == null ? null : clinicID.replace("'", "''");
        ArrayList<List<String>> result = DatabaseHandler.getDetails(db, "SELECT clinic_name,logo_path FROM clinic_master WHERE clinic_id='" + safeClinicID + "'");
        if (result != null) {
            // Only the first row is used. Column 0 is the name and column 1 is the logo path, in
            // the SELECT order.
            List<String> details = result.get(0);
            String clinicName = details.get(0);
            final String clinicLogoPath = details.get(1);
            final String clinicLogoFilePath = AppUtil.getInstance().getClinicLogoFilePath(clinicLogoPath);
            String clinicLogoUrl = DBUtil.getInstance().getClinicLogoUrl(db) + "/" + clinicLogoPath;
            if (AppUtil.getInstance().isFileExistsinPath(clinicLogoFilePath)) {
                // The local file is loaded with disk caching off, and no_image is shown while it
                // loads.
                Glide.with(Welcome.this).load(clinicLogoFilePath).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.no_image)
                        .into(clinicLogoIV);
            } else {
                // download the logo and store it locally for later launches
                Glide.with(Welcome.this).load(clinicLogoUrl).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.no_image).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling. No file is
                        // stored, so the next launch tries the download again.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The bitmap is stored under the same logo path that getClinicLogoFilePath
                        // turned into the local path checked above.
                        Bitmap logoBitmap = MediaUtil.getInstance().drawableToBitmap(resource);
                        MediaUtil.getInstance().storeClinicLogoImage(logoBitmap, clinicLogoPath);
                        return false;
                    }
                }).preload();
            }
        }
    }

    /**
     * When every permission is already granted, this does the same work that
     * onRequestPermissionsResult does on a full grant. getIMEIStatus runs before getVlccUrls
     * because the device status request reads the saved IMEI.
     */
    private void checkPermissions() {
        if (shouldAskPermissions()) {
            System.out.println("111");
            requestPermissions();
        } else {
            System.out.println("555");
            getIMEIStatus();
            getVlccUrls();
        }
    }

    private void getIMEIStatus() {
        SQLiteDatabase db = DatabaseHandler.getInstance(Welcome.this);
        // Only a non-null IMEI is saved, and only when none is stored yet, so an id set by
        // ChangeDevice stays. LoadClinicDetails and getDeviceStatus read it back from the database
        // and open IMEICheckFailed when it is missing.
        String imeiNumber = Util.getIMEINumber(Welcome.this);
        System.out.println("Welcome IMEI: "+imeiNumber);
        if (imeiNumber != null && DBUtil.getIMEINumberFromDB(db) == null) {
            DBUtil.getInstance().saveImei(db, imeiNumber);
        }
        // The app directory path is saved on every call when it is non-null, unlike the IMEI.
        String appDirPath = AppUtil.getInstance().getAppDirectoryPath();
        if (appDirPath != null) {
            DBUtil.getInstance().saveAppDirPath(db, appDirPath);
        }
    }

    /**
     * Device status request: module 10, index 104, sent under REQ_DEVICE_STATUS. When no IMEI is
     * stored, IMEICheckFailed is opened without finishing this activity, unlike LoadClinicDetails,
     * so this screen stays on the back stack.
     */
    private void getDeviceStatus() {
        Intent intent = null;
        Map<String,String> params = new HashMap<>();
        SQLiteDatabase db = DatabaseHandler.getInstance(Welcome.this);
        String IMEI = DBUtil.getIMEINumberFromDB(db);

        System.out.println("in device_id in crs:" + IMEI);

        if (IMEI == null) {
            intent = new Intent(Welcome.this, IMEICheckFailed.class);
            startActivity(intent);

        } else {
            intent = new Intent(Welcome.this, CommonAsync.class);
            params.put("index", 104 + "");
            params.put("moduleIndex", 10 + "");
            params.put("device_id", IMEI);
            params.put("user_id", "test@123");
            params.put("ppt_id", "1");
            intent.putExtra("map", (Serializable) params);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQ_DEVICE_STATUS);
        }

    }

    /**
     * Below API 23 permissions are granted at install time, so there is nothing to ask. From API
     * 23 it returns true at the first permission that is not granted.
     */
    private boolean shouldAskPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        System.out.println("shouldAskPermissions : " + 0);
        int result;
        // The permissions field is declared further down, but field initializers run when the
        // instance is constructed, so it is already filled here.
        for (String perms : permissions) {
            result = ActivityCompat.checkSelfPermission(Welcome.this, perms);

            if (result != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Runnable is posted to a Handler on the thread that calls this. After SPLASH_TIME_OUT
     * (200 ms), it opens LoginMpinNew and finishes this screen. Both outcomes of the clinic reply
     * end here.
     */
    private void startApp() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(Welcome.this, LoginMpinNew.class);
                startActivity(i);
                finish();
                // close this activity
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * All four permissions are checked, explained and requested together, so one denial blocks the
     * whole flow.
     */
    String[] permissions = new String[]{
            android.Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Returns true if the system asks for a rationale for any one of the permissions, which
     * happens after an earlier denial without "don't ask again".
     */
    private boolean shouldShowRetional() {
        System.out.println("222");
        for (String perms : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(Welcome.this, perms)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When a rationale is due, the request waits until the user taps OK on an indefinite snackbar.
     * Otherwise it is made at once. Either way the answer comes to onRequestPermissionsResult with
     * REQ_PERMISSIONS.
     */
    private void requestPermissions() {
        if (shouldShowRetional()) {
            System.out.println("333");
            Snackbar.make(rootView, "Please enable required permissions",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("5");
                    ActivityCompat.requestPermissions(Welcome.this, permissions, REQ_PERMISSIONS);
                }
            }).show();
        } else {
            System.out.println("666");
            ActivityCompat.requestPermissions(this, permissions, REQ_PERMISSIONS);
        }
    }

    /**
     * Counts the entries equal to 0, the value of PERMISSION_GRANTED, and compares that count with
     * the length. For example, [0, -1, 0, 0] gives 3 of 4, so the result is false. An empty array
     * gives 0 == 0, which counts as all granted.
     */
    private boolean isAllPermissionsGranted(int[] grantResults) {
        int result = 0;
        int resultGranted = 0;
        for (int i : grantResults) {
            if (i == 0) {
                resultGranted = resultGranted + 1;
            }
        }
        if (resultGranted == grantResults.length)
            result = 1;
        return result == 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSIONS) {
            // This parameter shadows the permissions field. Any denial, or a result array shorter
            // than the request, lands in the else branch. Full grant runs the IMEI save and the
            // domain request, whose reply starts the device status request.
            if ((grantResults.length == permissions.length) && (isAllPermissionsGranted(grantResults))) {
                getIMEIStatus();
                getVlccUrls();
            } else {
                Snackbar snackbar = Snackbar.make(rootView, "Some required permissions has been denied,Some services may not work,please enable from settings",
                        Snackbar.LENGTH_INDEFINITE).setAction("settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This closes the activity task before Settings opens: finishAffinity from
                        // API 16 to 20, and finishFromChild from 21. Below 16 neither runs and
                        // only finish is called.
                        if (Build.VERSION.SDK_INT < 21) {
                            if (Build.VERSION.SDK_INT >= 16) {
                                finishAffinity();
                            }
                        } else {
                            finishFromChild(Welcome.this);
                        }
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Uri.fromParts builds "package:<this app's package>", so the settings
                        // screen opens on this app's details page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        finish();
                    }
                });
                // The snackbar's text view is raised to five lines so the long denial message is
                // not cut off.
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setMaxLines(5);
                snackbar.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need the COMMON_RES result code and a "response" extra. Any other reply is
        // only passed to super.
        if (requestCode == REQ_DEVICE_STATUS && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle bun = data.getBundleExtra("response");
                int flag = bun.getInt("flag", -1);
                String msg = bun.getString("msg");
                Intent intentX = null;
                Map<String,String> map = (HashMap<String,String>) bun.getSerializable("map");
                SQLiteDatabase db = DatabaseHandler.getInstance(Welcome.this);
                System.out.println("flag :  " + flag);
                // route by the device status code returned by the server
                if (flag == 1) {
                    LoadClinicDetails();
                } else if (flag == 103) {
                    // Codes 103 and 104 both open the registration form. A flag outside 1 and 103
                    // to 107, including the -1 default for a missing one, shows the message and
                    // the server-not-reached screen.
                    intentX = new Intent(Welcome.this, RegistrationFormActivity.class);
                    intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    finish();
                } else if (flag == 104) {
                    intentX = new Intent(Welcome.this, RegistrationFormActivity.class);
                    intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    finish();
                } else if (flag == 105) {
                    intentX = new Intent(Welcome.this, RegistrationApprovalMessage.class);
                    intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    finish();
                } else if (flag == 106) {
                    intentX = new Intent(Welcome.this, UserBlockedScreen.class);
                    intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    finish();
                } else if (flag == 107) {
                    intentX = new Intent(Welcome.this, MpinCreation.class);
                    intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    finish();
                } else {
                    Toast.makeText(Welcome.this, msg, Toast.LENGTH_LONG).show();
                    intentX = new Intent(Welcome.this, DomainNotFoundByPass.class);
                    intentX.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentX);
                    finish();
                }
            }
        } else if (requestCode == REQ_CLINIC_IMAGE && resultCode == CommonAsync.COMMON_RES) {
            // Clinic reply: every flag ends in startApp, so a failed lookup only skips the logo.
            // With flag 1, the user id for fillClinicDetais comes from the "map" entry in the
            // response.
            if (data.hasExtra("response")) {
                Bundle bun = data.getBundleExtra("response");
                int flag = bun.getInt("flag", -1);
                String msg = bun.getString("msg");
                Map<String,String> map = (HashMap<String,String>) bun.getSerializable("map");
                System.out.println("flag :  " + flag);
                if (flag == 1) {
                    fillClinicDetais(map.get("user_id"));
                    System.out.println("in user_id in ar:" + map.get("user_id"));
                    startApp();
                } else {
                    startApp();
                }

            }
        }
        // Called for every request code, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
