/*
 * Lists every approved clinic with the number of images stored for it, and opens a before/after
 * category screen for the clinic that is tapped. On creation it launches a sync request through
 * CommonAsync for a result, then immediately builds the list from what the local database already
 * holds. When a matching sync result arrives, the list is rebuilt from the same tables. Building
 * the list runs one query for the distinct clinic ids and then one count query per clinic.
 * Pressing back starts UploadBAImagesMenu with clear-top.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.adapter.AllClinicImagesAdapter;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.pojo.ClinicImageCountParcel;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllClinicImagesActivity extends BaseToolbarActivity implements AllClinicImagesAdapter.ItemClickListener {
    /**
     * Request code that ties the CommonAsync launch in getBeforeAfterImagesData to the check in
     * onActivityResult.
     */
    private final int REQ_BEFORE_AFTER_IMAGES_DATA = 2;
    RecyclerView patientsRV;
    RecyclerView.LayoutManager mRecyclerLayoutManager;
    ImageView backIV;
    AllClinicImagesAdapter mClinicImagesCountAdapter;
    /**
     * Rows currently shown. It is replaced on each setViewAdapter call, and the adapter is given
     * this same list object.
     */
    ArrayList<ClinicImageCountParcel> list;
    TextView infoTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_clinics_images_rv);
        patientsRV = (RecyclerView) findViewById(R.id.patientsRV);
        backIV = (ImageView) findViewById(R.id.backIV);
        infoTV = (TextView) findViewById(R.id.infoTV);

        DatabaseHandler.getInstance(this);
        patientsRV.setHasFixedSize(false);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The sync is requested before the first build, so the screen first shows the locally
        // stored counts. This build runs even when a missing device id has redirected to
        // IMEICheckFailed and no request was made.
        getBeforeAfterImagesData();
        setViewAdapter();
    }

    /**
     * Re-reads the counts and shows either the list or the "no images" text. A new layout manager
     * and adapter are created on every call, so a second call after the sync replaces the rows
     * instead of appending to them.
     */
    private void setViewAdapter() {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        list = getAllClinicImagesCountData(db);
        // A null result, when the distinct query returned nothing, and an empty list both fall
        // through to the message branch.
        if (list != null && list.size() > 0) {
            infoTV.setVisibility(View.GONE);
            patientsRV.setVisibility(View.VISIBLE);
            mRecyclerLayoutManager = new LinearLayoutManager(AllClinicImagesActivity.this);
            patientsRV.setLayoutManager(mRecyclerLayoutManager);
            mClinicImagesCountAdapter = new AllClinicImagesAdapter(AllClinicImagesActivity.this, list);
            mClinicImagesCountAdapter.setClickListener(AllClinicImagesActivity.this);
            patientsRV.setAdapter(mClinicImagesCountAdapter);
        } else {
            infoTV.setVisibility(View.VISIBLE);
            infoTV.setText("No Clinic Images Available");
            patientsRV.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when the clinic query result is null, and otherwise one entry per returned row.
     * For example, rows "12" and "null" give the entries ("12", its count) and ("", the count for
     * clinic_id '').
     */
    private ArrayList<ClinicImageCountParcel> getAllClinicImagesCountData(SQLiteDatabase db) {
        ArrayList<ClinicImageCountParcel> mClinicImagesCountList = null;
        String query = "SELECT DISTINCT(clinic_id) FROM clinic_master WHERE application_status='approved'";
        ArrayList<List<Object>> res = DatabaseHandler.getDetails(db, query);
        System.out.println("getAllClinicImagesCountData: " + query + " Res: " + res);
        if (res != null) {
            mClinicImagesCountList = new ArrayList<>();
            for (List<Object> row : res) {
                ClinicImageCountParcel model = new ClinicImageCountParcel();
                String clinicId = (String) row.get(0);
                // The literal text "null" is also treated as missing. Such a row keeps an empty
                // id, and that empty id is still used for the count query below.
                if (clinicId == null || clinicId.equalsIgnoreCase("null") || clinicId.isEmpty()) {
                    clinicId = "";
                }
                model.setClinicId(clinicId);
                String imgCount = getImagesCountForClinic(db, clinicId);
                // A missing or "null" count is stored as "0", so the adapter always receives a
                // numeric string.
                if (imgCount == null || imgCount.equalsIgnoreCase("null") || imgCount.isEmpty()) {
                    imgCount = "0";
                }
                model.setImgCount(imgCount);
                mClinicImagesCountList.add(model);
            }
        }
        return mClinicImagesCountList;
    }

    /**
     * Counts one clinic's images and leaves out those with status deleted or temp. sqlEscapeString
     * quotes the id and doubles any single quote, so ab'c is sent as 'ab''c'. The method returns
     * "0" only when the query result is null.
     */
    private String getImagesCountForClinic(SQLiteDatabase db, String clinicId) {
        String imgCount = "0";
        String query = "SELECT COUNT(image_id) FROM image_master WHERE clinic_id=" + DatabaseUtils.sqlEscapeString(clinicId) + " AND status NOT IN('deleted','temp')";
        ArrayList<List<Object>> res = DatabaseHandler.getDetails(db, query);
        System.out.println("getImagesCountForClinic: " + query + " Res: " + res);
        if (res != null) {
            // COUNT yields exactly one row with one column, so only the first cell is read. The
            // value is taken as a string.
            imgCount = (String) res.get(0).get(0);
        }
        return imgCount;
    }

    /**
     * Builds the parameter map and launches CommonAsync for a result. With no stored device id it
     * opens IMEICheckFailed with clear-top and returns before any request, so onActivityResult
     * never sees this request code.
     */
    private void getBeforeAfterImagesData() {
        HashMap<String, String> map = new HashMap<>();
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
            /*Required Parameters For Rejuvante Before After Images Data URL*/
        String user_id = DBUtil.getInstance().getUserID(db);
        String imei_number = DBUtil.getIMEINumberFromDB(db);
        String clinic_id = DBUtil.getInstance().getClinicId(db, user_id);
        if (imei_number == null) {
            Intent i = new Intent(AllClinicImagesActivity.this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            return;
        }
        String thumbnails_last_update_datetime = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_thumb_img_data");
        String ba_images_last_update_datetime = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_ba_img_data");
        DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_thumb_img_data");
        DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_ba_img_data");

        // The map holds only strings, so the numeric parameters are converted by concatenating
        // them onto an empty string.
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
    public void ontItemClick(View view, ArrayList<ClinicImageCountParcel> mList, int position) {
        System.out.println("On clinic Click");
        ClinicImageCountParcel model = mList.get(position);
        Intent navigateToB = new Intent(this, BeforeAfterManagerCategorySelection.class);
        navigateToB.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        navigateToB.putExtra("MENU_TYPE", "EAIQ_MANAGER");
        navigateToB.putExtra("REQUESTED_BY", "CLINIC_IMAGES");
        navigateToB.putExtra("clinic_id", model.getClinicId());
        startActivity(navigateToB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the COMMON_RES result for this request is handled. A result without a "response"
        // bundle leaves the current list unchanged.
        if (requestCode == REQ_BEFORE_AFTER_IMAGES_DATA && resultCode == CommonAsync.COMMON_RES) {
            System.out.println("ok...............1");
            if (data.hasExtra("response")) {
                System.out.println("ok...............2");
                Bundle b = data.getBundleExtra("response");
                b.getInt("flag", -1);
                b.getString("msg");
                // The list is rebuilt whatever flag came back, so the counts pick up any rows the
                // sync wrote.
                setViewAdapter();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the upload menu is started with clear-top.
        super.onBackPressed();
        Intent openMainActivity = new Intent(AllClinicImagesActivity.this, UploadBAImagesMenu.class);
        openMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openMainActivity);
    }
}
