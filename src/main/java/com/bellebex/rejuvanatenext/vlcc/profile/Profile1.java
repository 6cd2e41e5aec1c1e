/*
 * Shows the signed-in user's profile and clinic details, first from the local SQLite tables and
 * then again after a server round trip. onCreate binds the views and checks that a device ID is
 * stored. onPostCreate paints the clinic and user sections from clinic_master and login_master,
 * then starts CommonAsync for a result. A flag 1 reply makes fillClinicDetais download the clinic
 * logo, save it locally and repaint both sections from the database, while flag 3 offers a jump to
 * the clinic edit screen. The progress dialog is shared between the logo download and onDestroy,
 * which sets it to null.
 */
package com.bellebex.rejuvanatenext.vlcc.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile1 extends BaseToolbarActivity {

    TextView nameTV, designationTV, mobileTv, useridTV, emailTv, device_idTv, addressTv, clinicTV;
    ImageView backIV, cliniclogo;
    FloatingActionButton imageedit;

    String userid, name, designation, email;
    /**
     * device_id is set in onCreate and, unlike the other fields here, is not reset in
     * onPostCreate; LoadClinicDetails sends it to the server.
     */
    String clinicAddress, clinicName, clinicPhNo, clinicLogoPath, device_id;

    /**
     * Request code that links the CommonAsync launch in LoadClinicDetails to its handling in
     * onActivityResult.
     */
    int REQ_GET_PROFILE = 5;
    /**
     * Shown only while fillClinicDetais fetches the logo, and dismissed by either Glide callback
     * or by onDestroy; onDestroy also nulls it, so a callback that arrives later skips it.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile1);

        nameTV = (TextView) findViewById(R.id.nameTV);
        designationTV = (TextView) findViewById(R.id.designationTV);
        mobileTv = (TextView) findViewById(R.id.mobileTv);
        useridTV = (TextView) findViewById(R.id.useridTV);
        emailTv = (TextView) findViewById(R.id.emailTv);
        device_idTv = (TextView) findViewById(R.id.device_idTv);

        backIV = (ImageView) findViewById(R.id.backIV);

        addressTv = (TextView) findViewById(R.id.addressTv);
        clinicTV = (TextView) findViewById(R.id.clinicTV);

        imageedit = (FloatingActionButton) findViewById(R.id.imageedit);
        cliniclogo = (ImageView) findViewById(R.id.cliniclogo);

        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it before the logo request ends.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Loading...");

        //GETTING IMEI NUMBER
        SQLiteDatabase database = DatabaseHandler.getInstance(this);
        // A null device ID sends the user to IMEICheckFailed and closes this screen; the same
        // database handle is then reused to read the user ID.
        device_id = DBUtil.getIMEINumberFromDB(database);
        if (device_id == null) {
            Intent intent = new Intent(this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        //GETTING USERID
        userid = DBUtil.getInstance().getUserID(database);

        device_idTv.setText(device_id);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP brings back an existing main menu instance and removes the activities
                // above it, instead of stacking a new copy.
                Intent intent = new Intent(Profile1.this, MainMenuNewStyle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        cliniclogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UpdateClinicDetailsNew; the flag-3 alert in onActivityResult opens
                // UpdateClinicDetails instead.
                Intent intent = new Intent(Profile1.this, UpdateClinicDetailsNew.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate, so all views are bound. Local data is painted first, then the
        // server request starts, and its reply arrives later in onActivityResult.
        super.onPostCreate(savedInstanceState);

        SQLiteDatabase database = DatabaseHandler.getInstance(Profile1.this);

        fillDetais(DBUtil.getInstance().getUserID(database));
        LoadClinicDetails();
        userDetails();

        // These resets come after the three calls and do not affect them, because each call reads
        // its values from the database, not from these fields.
        clinicAddress = "";
        clinicName = "";
        clinicPhNo = "";
        clinicLogoPath = "";
        name = "";
        designation = "";
        email = "";
        userid = "";
    }

    /**
     * Fills name, designation, user name and ID from the current user's login_master row. Only a
     * null result skips the update; a non-null one is read at index 0, so the query must return at
     * least one row.
     */
    public void userDetails() {
        SQLiteDatabase database = DatabaseHandler.getInstance(Profile1.this);

        String uid = DBUtil.getInstance().getUserID(database);
        System.out.println("userid:" + uid);
        String query = "SELECT name,designation,user_name,user_id FROM login_master WHERE user_id='" + uid + "'";
        ArrayList<List<String>> result_list = DatabaseHandler.getDetails(database, query);
        System.out.println("in result n qry in profile:" + result_list + ":" + query);
        if (result_list != null) {
            List<String> innerlist1 = result_list.get(0);
            String name = innerlist1.get(0);
            String designation = innerlist1.get(1);
            String username = innerlist1.get(2);
            String userid = innerlist1.get(3);
            nameTV.setText(name);
            // A stored designation that matches AppConstants.CENTER_MANAGER, ignoring case, is
            // shown as a readable title; any other value is shown as stored.
            if (designation.equalsIgnoreCase(AppConstants.CENTER_MANAGER))
                designationTV.setText("Center Manager");
            else
                designationTV.setText(designation);
            // The user_name column is what fills the email view.
            emailTv.setText(username);
            useridTV.setText(userid);
        }
    }

    /**
     * Fills clinic name, address and phone from the clinic_master row keyed by user_id, then loads
     * the logo from local storage. It runs at startup and again after a downloaded logo is saved,
     * so the view picks up the new file.
     */
    private void fillDetais(String user_id) {
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        String query = "SELECT clinic_name,address,contact_no,logo_path FROM clinic_master WHERE user_id='" + user_id + "'";
        ArrayList<List<String>> result_list = DatabaseHandler.getDetails(sqLiteDatabase, query);
        System.out.println("in result n qry in profile:" + result_list + ":" + query);
        if (result_list != null) {
            List<String> innerlist1 = result_list.get(0);

            String cname = innerlist1.get(0);
            String address = innerlist1.get(1);
            String mobileNo = innerlist1.get(2);
            String logo_path = innerlist1.get(3);
            clinicTV.setText(cname);
            addressTv.setText(address);
            mobileTv.setText(mobileNo);

            // logo_path holds a file name that AppUtil turns into a local path. Glide runs only
            // when that file exists and isValidContextForGlide accepts this activity.
            String logoPath = AppUtil.getInstance().getClinicLogoFilePath(logo_path);
            System.out.println("logopath:" + logoPath);
            // Both Glide caches are off, so a logo rewritten at the same path is read from disk
            // each time instead of being served from an earlier load.
            if (AppUtil.getInstance().isFileExistsinPath(logoPath) && AppUtil.getInstance().isValidContextForGlide(this))
                Glide.with(this)
                        .load(new File(logoPath))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_image)
                        .into(cliniclogo);
        }
    }

    /**
     * Looks up the clinic ID for the user, fills the clinic views from the clinic_master row with
     * that ID, and preloads the logo from the base location returned by getClinicLogoUrl. Unlike
     * fillDetais, it sets the views to empty strings when no row is found.
     */
    private void fillClinicDetais(final String user_id) {
        SQLiteDatabase sqLiteDatabase1 = DatabaseHandler.getInstance(this);
        String clinic_id = DBUtil.getInstance().getClinicId(sqLiteDatabase1, user_id);
        String logoPath = DBUtil.getInstance().getClinicLogoUrl(sqLiteDatabase1);
        String query = "SELECT clinic_name,address,contact_no,logo_path FROM clinic_master WHERE clinic_id ='" + clinic_id + "'";
        ArrayList<List<String>> result_list = DatabaseHandler.getDetails(sqLiteDatabase1, query);
        String cname = "";
        String address = "";
        String mobileNo = "";
        final String logo_path;
        if (result_list != null) {
            List<String> innerlist1 = result_list.get(0);
            cname = innerlist1.get(0);
            address = innerlist1.get(1);
            mobileNo = innerlist1.get(2);
            logo_path = innerlist1.get(3);
        } else
            logo_path = "";
        // Example: a base of "B" and a stored file "7_clinicLogo.png" give "B/7_clinicLogo.png".
        // With no row the file part is empty and the URL ends in a slash.
        final String logoUrlPath = logoPath + "/" + logo_path;
        System.out.println("in result n qry in profile:" + result_list + ":" + query);
        clinicTV.setText(cname);
        addressTv.setText(address);
        mobileTv.setText(mobileNo);
        System.out.println("logoUrlPath : " + logoUrlPath);
        progressDialog.show();
        // The application context ties the request to the app rather than to this activity.
        // preload fetches without a target view, so the listener is what uses the result.
        Glide.with(getApplicationContext()).load(logoUrlPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.no_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // The null check covers the case where onDestroy has already cleared the
                        // dialog; returning false leaves the failure to Glide's own handling.
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Saves the downloaded image under the file name stored in the row, then
                        // repaints both sections so that fillDetais finds the new file.
                        Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(resource);
                        MediaUtil.getInstance().storeClinicLogoImage(bitmap, logo_path);
                        fillDetais(user_id);
                        userDetails();
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        return false;
                    }
                })
                .skipMemoryCache(true)
                .preload();
    }

    /**
     * Sends a request with index 1301 and module 130, plus the device and user IDs, to
     * CommonAsync, which is started as an activity for a result; the reply comes back under
     * REQ_GET_PROFILE.
     */
    private void LoadClinicDetails() {
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        Map<String, String> map = new HashMap<>();
        String userid = DBUtil.getInstance().getUserID(sqLiteDatabase);
        map.put("index", (1301) + "");
        map.put("moduleIndex", (130) + "");
        map.put("device_id", device_id);
        map.put("user_id", userid);

        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", (Serializable) map);
        startActivityForResult(intent, REQ_GET_PROFILE);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only CommonAsync's COMMON_RES code for this request is handled. flag defaults to -1 when
        // absent, which matches neither branch.
        if (requestCode == REQ_GET_PROFILE && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle bundle = data.getBundleExtra("response");
                int flag = bundle.getInt("flag", -1);
                String msg = bundle.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("map");
                System.out.println("flag :  " + flag);
                if (flag == 1) {
                    // The user ID comes from the map echoed back in the response.
                    fillClinicDetais(map.get("user_id"));
                    System.out.println("in user_id in ar:" + map.get("user_id"));
                } else if (flag == 3) {
                    // Flag 3 shows the server message and opens UpdateClinicDetails once the alert
                    // calls doProcess.
                    OnClickAlertListener onClickAlertListener = new OnClickAlertListener(msg) {
                        @Override
                        public void doProcess(int data) {
                            Intent intent = new Intent(Profile1.this, UpdateClinicDetails.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    };
                    showAlertDialog1(onClickAlertListener);
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog window from outliving the activity; nulling it makes
        // the Glide callbacks skip it.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
        super.onDestroy();
    }

}
