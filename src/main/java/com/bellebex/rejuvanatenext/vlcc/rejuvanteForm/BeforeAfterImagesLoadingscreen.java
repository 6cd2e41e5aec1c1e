/*
 * Shows progress while the before/after images of one category are synced and downloaded, then
 * moves the user on to the next screen. onCreate registers a receiver for "count" broadcasts,
 * reads the caller's extras and starts the CommonAsync sync for a result. onActivityResult uses
 * the sync flag and the local image_master count to decide whether to start
 * DownloadManagerService1 or to continue straight away. Each broadcast increments imageCount and
 * rewrites the progress text. The last received tn_sno decides what the view button and
 * callNextActivity do.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.ServiceUtil;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.services.DownloadManagerService1;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BeforeAfterImagesLoadingscreen extends BaseToolbarActivity {
    TextView progressTV, categoryTV, statusInfoTV;
    /**
     * tn_sno holds the value from the latest "count" broadcast. It stays null until one arrives,
     * and that null decides a branch in callNextActivity.
     */
    String tn_sno, img_sno;
    ProgressBar progress_bar;
    Button viewBtn;

    /**
     * Request code that links the CommonAsync launch to the check in onActivityResult.
     */
    private final int REQ_BEFORE_AFTER_IMAGES_DATA = 2;

    /**
     * reqPg comes from the "category" extra and type from "is_aiq_clinic". Both must be supplied,
     * because onCreate, the receiver and getDataAvailabilityStatus call equalsIgnoreCase on them.
     * A type of "vlcc" selects vlcc rows, and any other value selects center rows.
     */
    String reqPg, type;
    /**
     * These default to empty strings, so the equalsIgnoreCase checks in onBackPressed and
     * callNextActivity still work when the caller omits the extras. Reqclinic_id defaults to "0".
     */
    String ReqBy = "";
    String menuType = "";
    String ReqFrom = "";
    String Reqclinic_id = "0";

    /**
     * Number of broadcasts received since the last reset. It is set to 0 each time
     * onActivityResult starts the download service.
     */
    int imageCount;
    Toolbar toolbar;
    LinearLayout statusLL;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_before_after_loading_screen_v1_1);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        progressTV = (TextView) findViewById(R.id.progressTV);
        categoryTV = (TextView) findViewById(R.id.categoryTV);
        statusInfoTV = (TextView) findViewById(R.id.statusInfoTV);
        statusLL = (LinearLayout) findViewById(R.id.statusLL);
        viewBtn = (Button) findViewById(R.id.viewBtn);
        toolbar.setTitle(R.string.app_name);

        // The receiver is registered before the sync request starts, so no "count" broadcast from
        // the download service is missed. onDestroy unregisters it. From Android 13 a receiver
        // must say whether other apps may reach it; "count" comes from this app only.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, new IntentFilter("count"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter("count"));
        }

        // Optional extras keep their field defaults when absent.
        Intent callingIntent = getIntent();
        if (callingIntent.hasExtra("category")) {
            reqPg = callingIntent.getStringExtra("category");
        }
        if (callingIntent.hasExtra("REQUESTED_BY")) {
            ReqBy = callingIntent.getStringExtra("REQUESTED_BY");
        }
        if (callingIntent.hasExtra("MENU_TYPE")) {
            menuType = callingIntent.getStringExtra("MENU_TYPE");
        }

        if (callingIntent.hasExtra("is_aiq_clinic")) {
            type = callingIntent.getStringExtra("is_aiq_clinic");
        }

        if (callingIntent.hasExtra("ReqFrom")) {
            ReqFrom = callingIntent.getStringExtra("ReqFrom");
        }

        if (callingIntent.hasExtra("clinic_id")) {
            Reqclinic_id = callingIntent.getStringExtra("clinic_id");
        }


        System.out.println("In BSLdScr: " + type);

        // Known category keys map to display labels. Any other key leaves categoryTV at its layout
        // text.
        if (reqPg.equalsIgnoreCase("botox")) {
            categoryTV.setText("Positive Ageing");
        } else if (reqPg.equalsIgnoreCase("juvederm_xc")) {
            categoryTV.setText("Beautification");
        } else if (reqPg.equalsIgnoreCase("voluma")) {
            categoryTV.setText("Correction");
        } else if (reqPg.equalsIgnoreCase("body_conturing")) {
            categoryTV.setText("Body Contouring");
        }

        System.out.println("in reqpg and is_aiq_clinic:" + reqPg + "//" + type);

        getBeforeAfterImagesData();
    }

    /**
     * For each broadcast, the receiver reads tn_sno and the category, then counts that category's
     * thumbnails for the current clinic type. For example, with a total of 10, the fifth broadcast
     * shows "Downloaded 5/10 Images of Correction".
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            Bundle extras;
            extras = intent.getExtras();
            tn_sno = extras.getString("tn_sno");
            String category = extras.getString("category");

            System.out.println("in message:" + tn_sno);
            SQLiteDatabase db = DatabaseHandler.getInstance(BeforeAfterImagesLoadingscreen.this);
            String aiq_clinic = "";
            if(type.equalsIgnoreCase("vlcc")){
                aiq_clinic = " AND is_aiq_clinic='vlcc'";
            }else {
                aiq_clinic = " AND is_aiq_clinic='center'";
            }
            // COUNT(thumbnail) counts only rows whose thumbnail is not null and applies no status
            // filter. This total can therefore differ from the count in getDataAvailabilityStatus.
            String qry = "SELECT COUNT(thumbnail) FROM image_master WHERE category = " + DatabaseUtils.sqlEscapeString(category) + " " + aiq_clinic;
            ArrayList<List<Object>> result = DatabaseHandler.getDetails(db, qry);
            String total_img = (String) result.get(0).get(0);
            int cloud_img = Integer.parseInt(total_img);
            System.out.println("in total thumbnail:" + result);

            // Any category other than the three matched below is labelled Body Contouring.
            String header_name = "Body Contouring";
            if (category.equalsIgnoreCase("botox")) {
                header_name = "Positive Ageing";
            } else if (category.equalsIgnoreCase("juvederm_xc")) {
                header_name = "Beautification";
            } else if (category.equalsIgnoreCase("voluma")) {
                header_name = "Correction";
            }
            imageCount++;
            if (tn_sno != null && result != null && category != null) {
                progressTV.setText("Downloaded " + imageCount + "/" + total_img + " Images of " + header_name);
            }
            // Completion is reached when the number of broadcasts equals the thumbnail total. The
            // tn_sno check below runs afterwards, so when tn_sno is 1 or more its text replaces
            // the completion message. For example, at 10 of 10 with tn_sno "3", the bar is hidden
            // and the text reads "Downloaded 10/10 Images of …" with the viewing prompt.
            if (imageCount == cloud_img) {
                progress_bar.setVisibility(View.GONE);
                progressTV.setText("Downloaded All Images Successfully.\nStart experiencing Before and After Image Viewing");
            }


            // tn_sno is parsed as an integer. Once any broadcast reports 1 or more, the view
            // button is shown and nothing here hides it again.
            if (Integer.parseInt(tn_sno) >= 1) {
                viewBtn.setVisibility(View.VISIBLE);
                progressTV.setText("Downloaded " + imageCount + "/" + total_img + " Images of " + header_name + "\nStart experiencing Before and After Image Viewing");
            }
        }
    };

    @Override
    public void onDestroy() {
        // The try block lets super.onDestroy run even if unregistering throws.
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Same request as the clinic list screen. Without a stored device id it opens IMEICheckFailed
     * and returns, so no sync result arrives and no download starts from here.
     */
    private void getBeforeAfterImagesData() {
        HashMap<String, String> map = new HashMap<>();
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
            /*Required Parameters For Rejuvante Before After Images Data URL*/
        String user_id = DBUtil.getInstance().getUserID(db);
        String imei_number = DBUtil.getIMEINumberFromDB(db);
        String clinic_id = DBUtil.getInstance().getClinicId(db, user_id);
        if (imei_number == null) {
            Intent i = new Intent(BeforeAfterImagesLoadingscreen.this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return;
        }
        String thumbnails_last_update_datetime = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_thumb_img_data");
        String ba_images_last_update_datetime = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_ba_img_data");
        DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_thumb_img_data");
        DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_ba_img_data");

        map.put("index", "" + 1201);
        map.put("moduleIndex", "" + 120);
        map.put("user_id", user_id);
        map.put("device_id", imei_number);
        map.put("clinic_id", clinic_id);
        map.put("thumbnails_last_update_datetime", thumbnails_last_update_datetime);
        map.put("ba_images_last_update_datetime", ba_images_last_update_datetime);

        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", map);
        startActivityForResult(intent, REQ_BEFORE_AFTER_IMAGES_DATA);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_BEFORE_AFTER_IMAGES_DATA && resultCode == CommonAsync.COMMON_RES) {
            System.out.println("ok...............1");
            if (data.hasExtra("response")) {
                System.out.println("ok...............2");
                Bundle b = data.getBundleExtra("response");
                // A missing flag reads as -1 and takes the non-1 branch below.
                int flag = b.getInt("flag", -1);
                System.out.println("flag:" + flag);
                b.getString("msg");

                //checks for cateory imgs availability and downloads img based on status
                if (flag == 1) {
                    // With flag 1, checkForClinicBeforeAfterImages runs first for this category
                    // and clinic type, and only then is availability checked.
                    SQLiteDatabase db = DatabaseHandler.getInstance(this);
                    DBUtil.getInstance().checkForClinicBeforeAfterImages(db, reqPg,type);
                    if (getDataAvailabilityStatus()) {
                        boolean dms_service_1 = ServiceUtil.getInstance().isServiceRunning(BeforeAfterImagesLoadingscreen.this, DownloadManagerService1.class);
                        System.out.println("Transactions dms ids Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + flag);
                        // The service is started only if it is not already running. While a run is
                        // in progress, download_id_master is not emptied and imageCount is not
                        // reset, so broadcasts from that run keep counting.
                        if (!dms_service_1) {
                            System.out.println("In AR: "+type);
                            db.execSQL("DELETE FROM download_id_master");
                            imageCount = 0;
                            Intent i = new Intent(this, DownloadManagerService1.class);
                            i.putExtra("category", reqPg);
                            i.putExtra("is_aiq_clinic",type);
                            startService(i);
                        }
                    } else {
                        // This runs the same availability query again. When it still finds no
                        // rows, no download starts.
                        if (getDataAvailabilityStatus()) {
                            System.out.println("In AR 1: "+type);
                            imageCount = 0;
                            Intent i = new Intent(this, DownloadManagerService1.class);
                            i.putExtra("category", reqPg);
                            i.putExtra("is_aiq_clinic",type);
                            startService(i);
                        } else {
                            callNextActivity();
                        }
                    }
                } else {
                    // For any flag other than 1, the download starts whenever rows exist, without
                    // the running-service check and without emptying download_id_master.
                    if (getDataAvailabilityStatus()) {
                        imageCount = 0;
                        System.out.println("In AR 3: "+type);
                        Intent i = new Intent(this, DownloadManagerService1.class);
                        i.putExtra("category", reqPg);
                        i.putExtra("is_aiq_clinic",type);
                        startService(i);
                    } else {
                        callNextActivity();
                    }
                }
            }
        }
    }

    /**
     * Counts this category's image_master rows for the clinic type, excluding only deleted status,
     * so temp rows count here. It returns true for a count of 1 or more and false for 0 or a null
     * result. For example, a count of 0 sends onActivityResult to callNextActivity.
     */
    private Boolean getDataAvailabilityStatus() {
        String rej_typ ="";
        if(type.equalsIgnoreCase("vlcc")){
            rej_typ = " WHERE is_aiq_clinic='vlcc' AND category = " + DatabaseUtils.sqlEscapeString(reqPg);
        }else {
            rej_typ = " WHERE is_aiq_clinic='center' AND category = " + DatabaseUtils.sqlEscapeString(reqPg);
        }
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        // rej_typ starts with WHERE, so it must follow the table name directly, and the status
        // condition is joined with AND.
        String resultqry = "SELECT COUNT(image_id) FROM image_master " + rej_typ + " AND status NOT IN ('deleted')";
        ArrayList<List<Object>> result = DatabaseHandler.getDetails(db, resultqry);
        System.out.println("in resultqry:" + resultqry);
        System.out.println("in result:" + result);
        if (result != null) {
            String total_img = (String) result.get(0).get(0);
            int cloud_img_count = Integer.parseInt(total_img);
            if (cloud_img_count >= 1) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Continues only after a broadcast has set tn_sno to 1 or more. Before that, a tap does
     * nothing.
     */
    public void onViewBtnClicked(View view) {
        if (tn_sno != null) {
            int dwldImgsCount = Integer.parseInt(tn_sno);
            if (tn_sno != null && dwldImgsCount >= 1) {
                callNextActivity();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        DatabaseHandler.getInstance(BeforeAfterImagesLoadingscreen.this);
        Intent openCategoryGridScreen = null;

        // An "Upload Manager" caller, matched case-insensitively, returns to
        // BeforeAfterManagerCategorySelection with MENU_TYPE, REQUESTED_BY and clinic_id. Any other
        // caller returns to CategorySelection with category and is_aiq_clinic.
        if(ReqBy.equalsIgnoreCase("Upload Manager")){
            openCategoryGridScreen = new Intent(BeforeAfterImagesLoadingscreen.this, BeforeAfterManagerCategorySelection.class);
            openCategoryGridScreen.putExtra("MENU_TYPE", menuType);
            openCategoryGridScreen.putExtra("REQUESTED_BY", ReqFrom);
            openCategoryGridScreen.putExtra("clinic_id", Reqclinic_id);
        }else {
            openCategoryGridScreen = new Intent(BeforeAfterImagesLoadingscreen.this, CategorySelection.class);
            openCategoryGridScreen.putExtra("category", reqPg);
            openCategoryGridScreen.putExtra("is_aiq_clinic",type);
        }
        // Clear-top applies in both branches.
        openCategoryGridScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openCategoryGridScreen);
    }

    /**
     * Upload Manager callers go to AddThumbail whatever the download state, and this screen is not
     * finished. Other callers go to ViewBeforeAfterImages once tn_sno is 1 or more. When no
     * broadcast has arrived they go to ClinicImagesMsgActivity, and with a tn_sno of "0" they stay
     * here.
     */
    private void callNextActivity(){

        if(ReqBy.equalsIgnoreCase("Upload Manager")){
            System.out.println("In View Btn click 1");
            if(menuType.equalsIgnoreCase("UPLOAD_IMAGES")){
                System.out.println("In View Btn click 2");
                Intent i = new Intent(this, AddThumbail.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("sel_category",reqPg);
                i.putExtra("MENU_TYPE",menuType);
                startActivity(i);
            }else {
                System.out.println("In View Btn click 3");
                Intent i = new Intent(this, AddThumbail.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("sel_category",reqPg);
                i.putExtra("MENU_TYPE",menuType);
                // Clinic origin and clinic id are forwarded only outside the UPLOAD_IMAGES menu,
                // and only when the caller came from the clinic image list.
                if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                    i.putExtra("ReqFrom","CLINIC_IMAGES");
                    i.putExtra("clinic_id",Reqclinic_id);
                }
                startActivity(i);
            }
        }else{
            if (tn_sno != null) {
                int dwldImgsCount = Integer.parseInt(tn_sno);
                System.out.println("In BALS ELSE 1");
                if (tn_sno != null && dwldImgsCount >= 1) {
                    System.out.println("In BALS ELSE 2");
                    System.out.println("In View Btn click 4");
                    Intent i = new Intent(this, ViewBeforeAfterImages.class);
                    i.putExtra("category", reqPg);
                    i.putExtra("is_aiq_clinic",type);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // finish removes this loading screen from the back stack once the viewer is
                    // opened.
                    finish();
                } else {
                    System.out.println("In BALS ELSE 3");
                }
            } else {
                // This branch is reached when onActivityResult found no stored images and
                // therefore started no download, so no broadcast has set tn_sno.
                Intent i = new Intent(this, ClinicImagesMsgActivity.class);
                i.putExtra("category", reqPg);
                i.putExtra("is_aiq_clinic",type);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        }
    }
}
