/*
 * Lists users whose local registration is approved so an administrator can pick one to block,
 * filtered by clinic and user type. onPostCreate starts two CommonAsync requests, a clinic master
 * sync and a blocked-registered sync, and fills the user-type spinner. The clinic spinner is only
 * built when the clinic sync reply comes back in onActivityResult. Each selection on either
 * spinner stores clinic_id or user and calls setViewAdapter, which queries new_registration_master
 * through getApprovalRegisteredData and queryRows, then shows either the list or the empty-state
 * text. Tapping a row opens BlockUsersRegisteredUsersNext with that row's data.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ClinicParcel;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.administration.adapter.BlockRegisteredUsersAdapter;
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's click callback so row taps arrive in ontItemClick with the adapter's
 * list and the tapped position.
 */
public class BlockRegisteredUsersActivity extends BaseToolbarActivity implements BlockRegisteredUsersAdapter.ItemClickListener {
    Toolbar toolbar;
    BlockRegisteredUsersAdapter mBlockRegisteredUsersAdapter;
    RecyclerView.LayoutManager mRecyclerLayoutManager;
    RecyclerView mRecyclerView;
    ImageView backbtn;
    SQLiteDatabase db;
    Spinner clinicSP, clinic_userTypeSp;
    TextView statusTV;
    String device_id;
    Spinner monSp;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the two CommonAsync
     * replies apart by them, so they must stay distinct.
     */
    public int REQ_SYNC_CLINIC = 1;
    public int REQ_Block_REGISTERED = 2;
    /**
     * Current clinic filter; holds "0" until the clinic spinner reports a selection, and "ALL"
     * removes the clinic condition from the query.
     */
    String clinic_id = "0";
    String clinic_name;
    ArrayList<ClinicParcel> clinicList;
    ArrayAdapter<ClinicParcel> clinicAdapter;
    /**
     * Current designation filter; empty until the user-type spinner reports a selection, and "ALL"
     * removes the designation condition.
     */
    String user = "";
    ArrayList<String> userTypelist;
    ArrayAdapter<String> userAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_registered_users);
        toolbar = findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecView);
        backbtn = findViewById(R.id.backIV);
        statusTV = (TextView) findViewById(R.id.statusTV);
        statusTV = (TextView) findViewById(R.id.statusTV);
        clinicSP = findViewById(R.id.clinicSP);
        clinic_userTypeSp = findViewById(R.id.userSp);

        db = DatabaseHandler.getInstance(this);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs after onCreate has bound every view, so the spinners and the list exist before the
     * requests and the spinner setup touch them.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both requests go out back to back; their replies can arrive in either order and are
        // handled independently in onActivityResult.
        syncClinicMaster();
        setUserTypelist();
        SyncBlockRegisteredDetails();
    }

    /**
     * Asks the server through CommonAsync for the blocked-registered data, using the fixed index
     * 113 and module 10. Without a stored device id it opens IMEICheckFailed, finishes this screen
     * and sends nothing.
     */
    private void SyncBlockRegisteredDetails() {
        device_id = DBUtil.getIMEINumberFromDB(db);
        if (device_id == null) {
            Intent i = new Intent(this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;

        }

        HashMap<String, String> loginDataMap = new HashMap<>();

        loginDataMap.put("index", 113 + "");
        loginDataMap.put("moduleIndex", 10 + "");
        loginDataMap.put("device_id", device_id);
        loginDataMap.put("app_info", "android");
        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", loginDataMap);
        startActivityForResult(intent, REQ_Block_REGISTERED);

    }

    /**
     * Rebuilds the list from the local table with the current filters. It creates a new adapter
     * and layout manager on every call, so each spinner change replaces the list rather than
     * updating it. An empty result hides the list and shows the status text.
     */
    private void setViewAdapter() {

        DatabaseHandler.getInstance(this);
        ArrayList<ApprovalRegisteredUserspojo> mRegisteredList = getApprovalRegisteredData();

        if (mRegisteredList != null && mRegisteredList.size() > 0) {
            statusTV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerLayoutManager = new LinearLayoutManager(BlockRegisteredUsersActivity.this);
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            mBlockRegisteredUsersAdapter = new BlockRegisteredUsersAdapter(this, mRegisteredList);
            mBlockRegisteredUsersAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mBlockRegisteredUsersAdapter);

        } else {
            System.out.println("In list< 0 ELSE");
            mRecyclerView.setVisibility(View.GONE);
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("Blocked registered users are not found");
        }
    }

    /**
     * Requests the clinic master with a fixed last_synced_time of 1970-01-01 00:00:00 instead of a
     * stored one, so every visit sends the same request. A missing device id ends the screen the
     * same way as in SyncBlockRegisteredDetails.
     */
    private void syncClinicMaster() {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        device_id = DBUtil.getIMEINumberFromDB(db);
        if (device_id == null) {
            Intent i = new Intent(this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }

        HashMap<String, String> loginDataMap = new HashMap<>();

        loginDataMap.put("index", 606 + "");
        loginDataMap.put("moduleIndex", 60 + "");
        loginDataMap.put("device_id", device_id);
        loginDataMap.put("app_info", "android");
        loginDataMap.put("last_synced_time", "1970-01-01 00:00:00");

        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", loginDataMap);
        startActivityForResult(intent, REQ_SYNC_CLINIC);
    }

    /**
     * Builds the clinic spinner entries. Position 0 is a "Select Clinic" placeholder and position
     * 1 is "ALL", each using its label as its id. One entry per stored row follows, with null
     * columns turned into "".
     */
    private ArrayList<ClinicParcel> getClinicData() {
        SQLiteDatabase mDatabaseHandler = DatabaseHandler.getInstance(this);

        // DISTINCT covers the whole (clinic_id, clinic_name) pair, so one id stored with two names
        // yields two entries.
        String selectQuery = "SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master";

        ArrayList<List<String>> result = DatabaseHandler.getDetails(mDatabaseHandler, selectQuery);

        System.out.println("clinic Data " + selectQuery + "\t Res: " + result);

        ArrayList<ClinicParcel> clinicList = new ArrayList<>();


        ClinicParcel clinicParcel = new ClinicParcel();
        clinicParcel.setmClinicID("Select Clinic");
        clinicParcel.setmClinicName("Select Clinic");
        clinicList.add(clinicParcel);

        ClinicParcel clinicParcel2 = new ClinicParcel();
        clinicParcel2.setmClinicID("ALL");
        clinicParcel2.setmClinicName("ALL");
        clinicList.add(clinicParcel2);

        if (result != null) {

            for (List<String> record : result) {
                ClinicParcel clinicParcel1 = new ClinicParcel();
                String clinic_id = record.get(0) != null ? record.get(0) : "";
                clinicParcel1.setmClinicID(clinic_id);

                String clinic_name = record.get(1) != null ? record.get(1) : "";
                clinicParcel1.setmClinicName(clinic_name);
                clinicList.add(clinicParcel1);

            }
        }
        return clinicList;
    }

    /**
     * Called only from onActivityResult after the clinic sync reply, whatever its flag, so the
     * spinner shows whatever clinic rows are stored locally at that point.
     */
    private void setClinicAdapter() {
        clinicList = getClinicData();
        System.out.println("in clinicList:" + clinicList);
        clinicAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, clinicList);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinicSP.setAdapter(clinicAdapter);
        // Adapter END

        // Adapter Listener START
        clinicSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // The ternary yields either an empty string or the selected entry's id; choosing
                // the "ALL" row gives "ALL", which getApprovalRegisteredData reads as no clinic
                // filter.
                clinic_id = clinicAdapter.getItem(position).toString() == "Select Clinic" ? "" : clinicAdapter.getItem(position).getmClinicID();
                clinic_name = clinicAdapter.getItem(position).getmClinicName();

                System.out.println("clinic_id: " + clinic_id);
                // Every selection, including the spinner's initial one after the adapter is set,
                // reruns the query with the new clinic.
                setViewAdapter();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });
    }

    /**
     * The labels double as filter values. "ALL" disables the designation filter, "Center Manager"
     * is swapped for AppConstants.CENTER_MANAGER, and every other label is matched lowercased
     * against designation.
     */
    public void setUserTypelist() {

        userTypelist = new ArrayList<>();
        userTypelist.add("Select User");
        userTypelist.add("ALL");
        userTypelist.add("Center Manager");
        userTypelist.add("Doctor");
        userTypelist.add("Receptionist");

        userAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, userTypelist);
        userAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinic_userTypeSp.setAdapter(userAdapter);
        // Adapter END

        // Adapter Listener START
        clinic_userTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                user = userAdapter.getItem(position);

                // Only this label is remapped; "Doctor" and "Receptionist" pass through and are
                // lowercased in the query, so "Doctor" filters on designation 'doctor'.
                if (user.equalsIgnoreCase("Center Manager"))
                    user = AppConstants.CENTER_MANAGER;
                System.out.println("user:" + user);
                setViewAdapter();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });
    }

    /**
     * Builds the filter clauses and their bind arguments in the same order, so the placeholders
     * and the args stay aligned. For example, clinic_id "12" with user "Doctor" gives " AND
     * clinic_id=? AND designation=?" and args ["12", "doctor"]. clinic_id "ALL" with user "ALL"
     * gives no extra clause and no args. Placeholder labels are not special-cased here; they are
     * bound as ordinary values.
     */
    private ArrayList<ApprovalRegisteredUserspojo> getApprovalRegisteredData() {
        ArrayList<ApprovalRegisteredUserspojo> dataList = new ArrayList<>();
        ApprovalRegisteredUserspojo pojo = null;
        ArrayList<List<String>> result = null;

        SQLiteDatabase db = DatabaseHandler.getInstance(this);

        String query = null;

        String clinic_qry = "";
        String users_qry = "";
        List<String> args = new ArrayList<>();

        if (!"ALL".equalsIgnoreCase(clinic_id)) {
            clinic_qry = " AND clinic_id=?";
            args.add(clinic_id);
        }

        if (!"ALL".equalsIgnoreCase(user)) {
            users_qry = clinic_qry + " AND designation=?";
            args.add(user.toLowerCase());
        } else {
            users_qry = clinic_qry;
        }

        // The column order here fixes the indexes 0 to 12 read below; reordering or adding columns
        // means changing every record.get index.
        query = "SELECT name,clinic_name,inserted_time,designation,mobile_no,email,state_name,city_name,device_id,server_sno,user_id,clinic_id,user_type FROM new_registration_master WHERE approval_status='approved'" + users_qry;


        result = queryRows(db, query, args.toArray(new String[0]));
        System.out.println("in result 1 qry:" + query + "::" + result);
        if (result != null) {

            // Each row becomes one pojo; a null column just leaves that field unset on the pojo.
            for (List<String> record : result) {

                pojo = new ApprovalRegisteredUserspojo();

                String name = record.get(0);
                if (name != null)
                    pojo.setmName(name);

                String clinic_name = record.get(1);
                if (clinic_name != null) {
                    pojo.setmClinicName(clinic_name);
                }

                String entry_time = record.get(2);
                if (entry_time != null) {
                    pojo.setmInsertedTime(entry_time);
                }

                String user_type = record.get(3);
                if (user_type != null) {
                    pojo.setmDesignation(user_type);
                }

                String mobile_no = record.get(4);
                if (mobile_no != null) {
                    pojo.setmMobileNo(mobile_no);
                }

                String email = record.get(5);
                if (email != null) {
                    pojo.setmEmail(email);
                }
                String state_name = record.get(6);
                if (state_name != null) {
                    pojo.setmStateName(state_name);
                }
                String city_name = record.get(7);
                if (city_name != null) {
                    pojo.setmCityName(city_name);
                }
                String device_id = record.get(8);
                if (device_id != null) {
                    pojo.setmDeviceId(device_id);
                }

                String server_sno = record.get(9);
                if (server_sno != null) {
                    pojo.setmSno(server_sno);
                }
                String user_id = record.get(10);
                if (user_id != null) {
                    pojo.setmUserId(user_id);
                }

                String clinic_id = record.get(11);
                if (clinic_id != null) {
                    pojo.setmClinicId(clinic_id);
                }

                String user_type1 = record.get(12);
                if (user_type1 != null) {
                    pojo.setmUserType(user_type1);
                }
                dataList.add(pojo);
                System.out.println("in data 2:" + dataList);
            }
        }

        return dataList;
    }

    /**
     * Runs a parameterised query and copies every column of every row as a string, one list per
     * row. It returns an empty list when no rows match. The cursor is closed in finally even if
     * reading a row throws.
     */
    private static ArrayList<List<String>> queryRows(SQLiteDatabase db, String query, String[] args) {
        ArrayList<List<String>> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, args);
        try {
            while (cursor.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int c = 0; c < cursor.getColumnCount(); c++) {
                    row.add(cursor.getString(c));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Both branches act only when CommonAsync returns COMMON_RES and the result carries a
     * "response" bundle holding flag, which defaults to -1, and msg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //To sync clinic master
        if (requestCode == REQ_SYNC_CLINIC && resultCode == CommonAsync.COMMON_RES) {

            if (data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                int flag = b.getInt("flag", -1);
                String msg = b.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) b.getSerializable("map");
                SQLiteDatabase db = DatabaseHandler.getInstance(BlockRegisteredUsersActivity.this);
                switch (flag) {
                    // Flag 1 always shows the server message; other flags show it only when it is
                    // non-empty.
                    case 1:

                        Toast.makeText(BlockRegisteredUsersActivity.this, msg, Toast.LENGTH_LONG).show();

                        break;
                    default:
                        if (msg != null && msg.length() > 0) {
                            Toast.makeText(BlockRegisteredUsersActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                        break;

                }
                // Runs after any flag, so a failed clinic sync still builds the spinner from the
                // rows already stored.
                setClinicAdapter();

            }
        }
        //To sync blocked registered users
        else if (requestCode == REQ_Block_REGISTERED && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                int flag = b.getInt("flag", -1);
                String msg = b.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) b.getSerializable("map");
                SQLiteDatabase db = DatabaseHandler.getInstance(BlockRegisteredUsersActivity.this);
                switch (flag) {
                    case 1:
                        break;
                    default:
                        if (msg != null && msg.length() > 0) {
                            Toast.makeText(BlockRegisteredUsersActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            }

        }
    }

    /**
     * After the default back handling, reopens AdministrationMenu with FLAG_ACTIVITY_CLEAR_TOP so
     * an existing instance is brought forward with the activities above it cleared.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(this, AdministrationMenu.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Hands the tapped row's pojo to the detail screen under the "BlockUsers" key, which
     * BlockUsersRegisteredUsersNext reads back with getParcelableExtra.
     */
    @Override
    public void ontItemClick(View view, ArrayList<ApprovalRegisteredUserspojo> dataList, int position) {
        ApprovalRegisteredUserspojo mPojo = dataList.get(position);
        Intent intent = new Intent(this, BlockUsersRegisteredUsersNext.class);
        intent.putExtra("BlockUsers", mPojo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
