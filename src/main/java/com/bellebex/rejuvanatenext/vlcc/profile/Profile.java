/*
 * Shows the signed-in user's clinic name, address, phone number and logo, first from the local
 * clinic_master table and then after a request made through the CommonAsync activity. onCreate
 * wires the views and sends the user to IMEICheckFailed when no device id is stored; onPostCreate
 * fills the fields from the database and starts CommonAsync with REQ_GET_PROFILE. A reply with
 * flag 1 makes fillClinicDetais reread the row by clinic id, download the logo, store it and call
 * fillDetais again to show it, while flag 3 offers to open UpdateClinicDetails. A non-cancelable
 * progress dialog covers the download and is dismissed on success, failure or destroy.
 */
package com.bellebex.rejuvanatenext.vlcc.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile extends BaseToolbarActivity {

    ImageView cliniclogo, back;
    TextInputEditText edt_clinic_name, edt_clinic_address, edt_clinic_phone_number;
    Button updateProfileB;
    ProgressDialog progressDialog;
    /**
     * Clinic values from the last clinic_master read; fillClinicDetais builds the logo URL and the
     * stored file name from clinicLogoPath.
     */
    String clinicName, clinicAddress, clinicPhNo, clinicLogoPath;
    Toolbar toolbar;
    /**
     * Request code that onActivityResult uses to recognise the CommonAsync profile reply.
     */
    int REQ_GET_PROFILE = 5;
    /**
     * Read once in onCreate; it is also sent as device_id in the request map.
     */
    String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_v1_1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar,R.drawable.toolbar_icon,-1);

        updateProfileB = (Button) findViewById(R.id.updateProfileB);
        edt_clinic_name = (TextInputEditText) findViewById(R.id.clinic_name);
        edt_clinic_address = (TextInputEditText) findViewById(R.id.clinic_address);
        edt_clinic_phone_number = (TextInputEditText) findViewById(R.id.phone_number);
        cliniclogo = (ImageView) findViewById(R.id.clinicIV);
        back = (ImageView) findViewById(R.id.back);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Loading...");

        // finish only schedules the close, so the rest of onCreate still runs after
        // IMEICheckFailed is started.
        device_id = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(this));
        if(device_id == null){
            Intent i = new Intent(this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        cliniclogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Editing happens in UpdateClinicDetails; this screen only displays the values.
        updateProfileB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Profile.this, UpdateClinicDetails.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });


    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String userId = DBUtil.getInstance().getUserID(db);
        // Local values are shown at once; LoadClinicDetails then starts the request whose reply
        // may refresh them.
        fillDetais(userId);
        LoadClinicDetails();

        // These resets run after fillDetais has already copied the values into the text fields, so
        // the screen is unchanged; fillClinicDetais overwrites them when its query returns a row.
        clinicAddress = "";
        clinicName = "";
        clinicPhNo = "";
        clinicLogoPath = "";


    }

    /**
     * Escapes single quotes so the value can be embedded in a quoted SQL literal.
     */
    private static String escapeSqlLiteral(String value)
    {
        // Each quote is doubled, so O'Brien becomes O''Brien. A null id comes back as null, which
        // the string concatenation turns into the text null inside the query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads the user's clinic_master row, puts name, address and phone into the text fields and
     * loads the stored logo file into the image view. Both Glide caches are skipped so a logo just
     * stored under the same file name is shown instead of an older copy.
     */
    private void fillDetais(String user_id)
    {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);

        ArrayList<String> fields = new ArrayList<>();
        fields.add("clinic_name");fields.add("address");fields.add("contact_no");fields.add("logo_path");

        String qry= "SELECT "+fields.get(0)+","+fields.get(1)+","+fields.get(2)+","+fields.get(3)+" FROM clinic_master WHERE user_id='"+escapeSqlLiteral(user_id)+"'";
        ArrayList<List<String>> resultlist=DatabaseHandler.getDetails(db, qry);
        System.out.println("in result n qry in profile:"+resultlist+":"+qry);
        if (resultlist != null)
        {
            // Only the first row is used, with columns in the SELECT order; a non-null list is
            // expected to hold at least one row.
            List<String> result = resultlist.get(0);

            clinicName=result.get(0);
            clinicAddress=result.get(1);
            clinicPhNo=result.get(2);
            clinicLogoPath=result.get(3);

            edt_clinic_name.setText(clinicName);
            edt_clinic_address.setText(clinicAddress);
            edt_clinic_phone_number.setText(clinicPhNo);

            String logoPath = AppUtil.getInstance().getClinicLogoFilePath(clinicLogoPath);

            System.out.println("logopath:"+logoPath);

            // No Glide load starts when the file is missing or the context check fails.
            if(AppUtil.getInstance().isFileExistsinPath(logoPath) &&
                    AppUtil.getInstance().isValidContextForGlide(this)){
                Glide
                        .with(this)
                        .load(new File(logoPath))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true).placeholder(R.drawable.no_image)
                        .into(cliniclogo);
            }

        }

    }

    /**
     * Called with the user id from the CommonAsync reply: finds that user's clinic id, rereads the
     * clinic row by it, shows the values, then downloads the logo from the stored base URL.
     */
    private void fillClinicDetais(final String user_id) {

        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        DBUtil dbUtil = DBUtil.getInstance();
        String clinicId = dbUtil.getClinicId(db,user_id);

        String ClinicLogoURLPath = DBUtil.getInstance().getClinicLogoUrl(db);

        ArrayList<String> fields = new ArrayList<>();
        fields.add("clinic_name");
        fields.add("address");
        fields.add("contact_no");
        fields.add("logo_path");

        String qry= "SELECT "+fields.get(0)+","
                               +fields.get(1)+","
                               +fields.get(2)+","
                               +fields.get(3)+
                " FROM clinic_master" +
                " WHERE clinic_id='"+escapeSqlLiteral(clinicId)+"'";

        ArrayList<List<String>> resultlist=DatabaseHandler.getDetails(db, qry);
        if (resultlist != null) {
            List<String> result = resultlist.get(0);
            clinicName=result.get(0);
            clinicAddress=result.get(1);
            clinicPhNo=result.get(2);
            clinicLogoPath=result.get(3);
        }

        // A base URL b and a logo_path of a.png give b/a.png; when the query returns null,
        // clinicLogoPath keeps its earlier value.
        String logoUrlPath = ClinicLogoURLPath +"/"+ clinicLogoPath;

        System.out.println("in result n qry in profile:"+resultlist+":"+qry);
        edt_clinic_name.setText(clinicName);
        edt_clinic_address.setText(clinicAddress);
        edt_clinic_phone_number.setText(clinicPhNo);

        System.out.println("logoUrlPath : " + logoUrlPath);

        // The dialog is not cancelable and is dismissed in onResourceReady once the logo is
        // stored, or in onException when the load fails. The application context keeps the Glide load from being tied to this activity's
        // lifecycle.
        progressDialog.show();

        // Download the logo, store it locally and then show it from the stored file
        Glide
                .with(getApplicationContext())
                .load(logoUrlPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.no_image)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // The drawable is turned into a bitmap and saved with clinicLogoPath as
                        // its name, the same value fillDetais passes to getClinicLogoFilePath, so
                        // the fillDetais call that follows can show the new file.
                        Bitmap bitmapImage = MediaUtil.getInstance().drawableToBitmap(resource);

                        MediaUtil.getInstance().storeClinicLogoImage(bitmapImage,clinicLogoPath);

                        fillDetais(user_id);

                        if(progressDialog != null)
                            progressDialog.dismiss();

                        // Returning false leaves Glide's normal handling of the result in place.
                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Only the dialog is dismissed; the fields keep the database values and no
                        // file is stored.
                        if(progressDialog != null)
                            progressDialog.dismiss();
                        return false;
                    }
                })
                .skipMemoryCache(true)
                .preload();
    }

    /**********************************************************************************************/
    /**
     * Load Clinic Details
     */
    private void LoadClinicDetails() {
        // Builds the map that CommonAsync reads from the map extra, with numbers sent as strings;
        // the reply arrives in onActivityResult under REQ_GET_PROFILE.
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        DBUtil dbUtil = DBUtil.getInstance();
        String userId = dbUtil.getUserID(db);

        Map<String, String> map = new HashMap();
        map.put("index", 1301+"");
        map.put("moduleIndex", 130+"");
        map.put("device_id", device_id);
        map.put("user_id",  userId);
        Intent intent_recore = new Intent(this,CommonAsync.class);
        // HashMap is Serializable, which lets the map travel as an Intent extra.
        intent_recore.putExtra("map",(Serializable)map);
        startActivityForResult(intent_recore,REQ_GET_PROFILE);
    }


    /**********************************************************************************************/
    /**
     * adds the Home action item to the action bar and sets up the toolbar title
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The submenu title Home is what onOptionsItemSelected matches on.
        SubMenu submenu2 = menu.addSubMenu("Home");
        MenuItem item = submenu2.getItem();
        item.setIcon(R.drawable.home_btn);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        DBUtil.getInstance().getClinicName(db);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitleTextColor(this.getResources().getColor(R.color.color_white));

        return super.onCreateOptionsMenu(menu);
    }

    /**********************************************************************************************/
    /**
     * become called after the menu item selection; the Home item opens the main menu.
     * @param item seletced menu or action item
     * @return if action item selected
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Items are told apart by title text, compared without regard to case.
        String option = (String)item.getTitle();
        if(option.equalsIgnoreCase("Home"))
        {
            Intent n = new Intent(this, MainMenuNewStyle.class);
            n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(n);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**********************************************************************************************/
    /**
     * become called after the action like activity or service ends for any corresponding request code.
     * @param requestCode request code through which the corresponding activity to be invoked.
     * @param resultCode result code through which called activity define the status.
     * @param data result data returns from called activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the CommonAsync reply with COMMON_RES is handled; any other result goes straight to
        // the superclass.
        if(requestCode==REQ_GET_PROFILE && resultCode == CommonAsync.COMMON_RES)
        {
            if (data.hasExtra("response")) {
                Bundle bundle= data.getBundleExtra("response");

                // A missing flag reads as -1, which matches neither branch, so nothing changes on
                // screen.
                int flag=bundle.getInt("flag",-1);
                final String msg=bundle.getString("msg");

                HashMap<String, String> map=(HashMap) bundle.getSerializable("map");

                System.out.println("flag :  " + flag);

                if (flag == 1) {
                    // The user id comes from the map inside the response bundle.
                    String user_id = map.get("user_id");
                    fillClinicDetais(user_id);
                    System.out.println("in user_id in ar:"+user_id);

                } else if (flag == 3) {
                    // Shows msg in an alert whose action opens UpdateClinicDetails.
                    showAlertDialog1(new OnClickAlertListener(msg) {
                        @Override
                        public void doProcess(int reqcode) {

                            Intent i = new Intent(Profile.this, UpdateClinicDetails.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    });

                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The Glide download uses the application context and can finish after this activity is
        // gone; nulling the field makes the listener's null checks skip the dismiss in that case.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
        super.onDestroy();
    }

}
