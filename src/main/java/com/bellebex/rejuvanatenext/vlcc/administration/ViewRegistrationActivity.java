/*
 * Lists registration requests stored in the local new_registration_master table for an
 * administrator, filtered by approval status, clinic and user type. On start it reads the device
 * id and starts CommonAsync for result to request clinic data. The clinic and user spinners are
 * filled only when that reply returns, so those filters cannot fire any earlier. Choosing a status
 * sends a second CommonAsync request, and its reply draws the pending, approved or rejected list.
 * The spinner listeners share the fields status, clinic_id and user, which all three list queries
 * read. Tapping a row opens ViewRegisteredUsersNext with that row and the status.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the row click listener for ApprovalRegisteredUsersAdapter. Each list redraw registers
 * this activity again on the newly built adapter.
 */
public class ViewRegistrationActivity extends BaseToolbarActivity implements ApprovalRegisteredUsersAdapter.ItemClickListener {
    RecyclerView mRecyclerView;
    ApprovalRegisteredUsersAdapter mApprovalRegisteredUsersAdapter;
    RecyclerView.LayoutManager mRecyclerLayoutManager;
    ImageView backbtn, home;
    Spinner clinicSP, clinic_userTypeSp, statusSp;
    SQLiteDatabase db;
    /**
     * status holds the lower-cased label of the chosen status item, such as "pending". It decides
     * which request is sent and which list a filter change or a reply redraws. It stays null until
     * the status spinner reports a selection.
     */
    String clinic_name, status;
    ArrayAdapter<ClinicParcel> clinicAdapter;
    ArrayList<ClinicParcel> clinicList;
    /**
     * These are the request codes passed to startActivityForResult. onActivityResult tells the
     * three CommonAsync replies apart by them, so the three values must stay distinct.
     */
    public int REQ_SYNC_CLINIC = 1, REQ_APPROVE_REGISTERED = 2, REQ_BLOCK_REGISTERED = 3;
    /**
     * These are the filter values read by all three list queries. The string "ALL" drops a filter,
     * and any other value goes into the WHERE clause. Until a spinner sets them, a query therefore
     * uses clinic_id='0' and designation=''.
     */
    String clinic_id = "0", user = "";
    String device_id;
    ArrayList<String> userTypelist, statusList;
    ArrayAdapter<String> userAdapter, statusAdapter;
    TextView mainmenuHTV, pendingTv, approvedTV, rejectTV, statusTV;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_registration);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        mRecyclerView = (RecyclerView) findViewById(R.id.RecView);
        backbtn = (ImageView) findViewById(R.id.backIV);
        statusTV = (TextView) findViewById(R.id.statusTV);
        mainmenuHTV = (TextView) findViewById(R.id.mainmenuHTV);

        clinicSP = (Spinner) findViewById(R.id.clinicSP);
        clinic_userTypeSp = (Spinner) findViewById(R.id.userSp);
        statusSp = (Spinner) findViewById(R.id.statusSp);
        // This single handle is used for the device id lookup in the two status requests. The
        // other methods fetch their own handle from DatabaseHandler.
        db = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
        // The clinic request goes out before the status spinner is built. Nothing appears in the
        // list until a status other than Select Status is chosen and its reply arrives.
        syncClinicMaster();
        setStatus();
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void SyncApprovedRegisteredDetails() {
        // If no device id is stored, IMEICheckFailed replaces this screen with CLEAR_TOP and no
        // request is sent. The return stops the rest of the method from running after finish().
        device_id = DBUtil.getIMEINumberFromDB(db);
        if (device_id == null) {
            Intent intent = new Intent(ViewRegistrationActivity.this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // This request is sent when Pending is chosen, and its reply, under
        // REQ_APPROVE_REGISTERED, redraws the pending list. Its map differs from the Approved and
        // Rejected request only in index, 112 here against 113 there.
        String indx = "112";
        String module_index = "10";
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", indx + "");
        map.put("moduleIndex", module_index + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");

        // CommonAsync runs as an activity started for result. The map travels as a Serializable
        // extra, which a HashMap is, and the outcome comes back through onActivityResult.
        Intent hmIntent = new Intent(this, CommonAsync.class);
        hmIntent.putExtra("map", (Serializable) map);
        startActivityForResult(hmIntent, REQ_APPROVE_REGISTERED);

    }

    private void SyncBlockRegisteredDetails() {
        // This uses the same device id check as the other two requests: without an id the screen
        // is replaced and nothing is sent.
        device_id = DBUtil.getIMEINumberFromDB(db);
        if (device_id == null) {
            Intent intent = new Intent(ViewRegistrationActivity.this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // Both Approved and Rejected send this request. Because the reply is the same for both,
        // onActivityResult reads status again to choose between the approved and rejected lists.
        String indx = "113";
        String module_index = "10";
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", indx + "");
        map.put("moduleIndex", module_index + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");

        Intent hmIntent = new Intent(this, CommonAsync.class);
        hmIntent.putExtra("map", (Serializable) map);
        startActivityForResult(hmIntent, REQ_BLOCK_REGISTERED);

    }

    /**
     * Each call queries the table again and builds a new layout manager and adapter instead of
     * updating the old adapter. A null or empty result hides the RecyclerView and shows the empty
     * message in statusTV.
     */
    private void setApprovedViewAdapter() {
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
        ArrayList<ApprovalRegisteredUserspojo> alApprovalRegisteredUserspojo = getApprovalRegisteredData();
        if (alApprovalRegisteredUserspojo != null && alApprovalRegisteredUserspojo.size() > 0) {

            statusTV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerLayoutManager = new LinearLayoutManager(ViewRegistrationActivity.this);
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            mApprovalRegisteredUsersAdapter = new ApprovalRegisteredUsersAdapter(ViewRegistrationActivity.this, alApprovalRegisteredUserspojo);
            mApprovalRegisteredUsersAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mApprovalRegisteredUsersAdapter);
        } else {
            System.out.println("In list< 0 ELSE");
            mRecyclerView.setVisibility(View.GONE);
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("Approved registered users are not found");
        }
    }

    private void syncClinicMaster() {
        // This check runs once, from onCreate. With no stored device id, the screen is replaced by
        // IMEICheckFailed and the clinic spinner is never filled.
        device_id = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(ViewRegistrationActivity.this));

        if (device_id == null) {
            Intent intent = new Intent(ViewRegistrationActivity.this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        String indx = "606";
        String module_index = "60";
        Map<String, String> map = new HashMap<String, String>();
        map.put("index", indx + "");
        map.put("moduleIndex", module_index + "");
        map.put("device_id", device_id);
        map.put("app_info", "android");
        // A fixed start-of-epoch time is sent in place of a stored last sync time.
        map.put("last_synced_time", "1970-01-01 00:00:00");

        Intent hmIntent = new Intent(this, CommonAsync.class);
        hmIntent.putExtra("map", (Serializable) map);
        startActivityForResult(hmIntent, REQ_SYNC_CLINIC);
    }

    /**
     * Builds the clinic spinner items. Position 0 is the Select Clinic placeholder. Position 1 is
     * ALL, whose id "ALL" makes the list queries drop the clinic condition. Rows from
     * clinic_master follow from position 2.
     */
    private ArrayList<ClinicParcel> getClinicData() {
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
        // DISTINCT applies to the id and name pair together. So one clinic_id stored under two
        // names gives two spinner items.
        String qry = "SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master";
        ArrayList<ArrayList<String>> result = DatabaseHandler.getDetails(mdHandler, qry);
        System.out.println("clinic Data " + qry + "\t Res: " + result);
        ArrayList<ClinicParcel> alClinic = new ArrayList<ClinicParcel>();
        ClinicParcel clinic = new ClinicParcel();
        clinic.setmClinicID("Select Clinic");
        clinic.setmClinicName("Select Clinic");
        alClinic.add(clinic);
        ClinicParcel clinic1 = new ClinicParcel();
        clinic1.setmClinicID("ALL");
        clinic1.setmClinicName("ALL");
        alClinic.add(clinic1);
        if (result != null) {
            for (ArrayList<String> bList : result) {
                clinic = new ClinicParcel();
                // A null id or name becomes an empty string, so each table item carries a non-null
                // id and name.
                String mc_id = (bList.get(0)==null)?"":bList.get(0);
                clinic.setmClinicID(mc_id);
                String mc_name = (bList.get(1)==null)?"":bList.get(1);
                clinic.setmClinicName(mc_name);

                alClinic.add(clinic);
            }
        }
        return alClinic;
    }

    private void setClinicAdapter() {
        clinicList = getClinicData();
        System.out.println("in clinicList:" + clinicList);
        // ArrayAdapter labels each item with ClinicParcel.toString(). The spinner's text therefore
        // depends on that method, not on getmClinicName().
        clinicAdapter = new ArrayAdapter<>(ViewRegistrationActivity.this, android.R.layout.simple_spinner_item, clinicList);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinicSP.setAdapter(clinicAdapter);

        clinicSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen clinic's id, which every list query reads, then redraws the
                // list for the current status. With status still "select status", nothing is
                // redrawn.
                clinic_id = (clinicAdapter.getItem(position).toString() == "Select Clinic") ? "" : clinicAdapter.getItem(position).getmClinicID();
                clinic_name = clinicAdapter.getItem(position).getmClinicName();
                System.out.println("clinic_id: " + clinic_id);

                // These checks use the lower-case words set by the status listener. Any other
                // value, such as "select status", matches none of them.
                if (status.equalsIgnoreCase("approved")) {
                    setApprovedViewAdapter();
                } else if (status.equalsIgnoreCase("pending")) {
                    setPendingViewAdapter();
                } else if (status.equalsIgnoreCase("rejected")) {
                    setRejectedViewAdapter();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * This runs once the clinic reply arrives. Position 0 is a placeholder, and ALL drops the
     * designation condition from the list queries.
     */
    public void setUserTypelist() {
        userTypelist = new ArrayList<String>();
        userTypelist.add("Select User");
        userTypelist.add("ALL");
        userTypelist.add("Center Manager");
        userTypelist.add("Doctor");
        userTypelist.add("Receptionist");
        userAdapter = new ArrayAdapter<>(ViewRegistrationActivity.this, android.R.layout.simple_spinner_item, userTypelist);
        userAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinic_userTypeSp.setAdapter(userAdapter);
        clinic_userTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen label becomes the designation filter after lower-casing, so Doctor
                // gives designation='doctor'. Center Manager is first replaced with
                // AppConstants.CENTER_MANAGER. Select User is not skipped and is used as a filter
                // value like any other label.
                user = userTypelist.get(position);
                if (user.equalsIgnoreCase("Center Manager"))
                    user = AppConstants.CENTER_MANAGER;
                System.out.println("user:" + user);
                // Redraws the list for the current status so the new user filter takes effect at
                // once.
                if (status.equalsIgnoreCase("approved"))
                    setApprovedViewAdapter();
                else if (status.equalsIgnoreCase("pending"))
                    setPendingViewAdapter();
                else if (status.equalsIgnoreCase("rejected"))
                    setRejectedViewAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Built in onCreate. Position 0 sends nothing. Pending sends the 112 request, while Approved
     * and Rejected both send the 113 request. The list is drawn only when the matching reply
     * arrives.
     */
    public void setStatus() {
        statusList = new ArrayList<String>();
        statusList.add("Select Status");
        statusList.add("Pending");
        statusList.add("Approved");
        statusList.add("Rejected");
        statusAdapter = new ArrayAdapter<>(ViewRegistrationActivity.this, android.R.layout.simple_spinner_item, statusList);
        statusAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        statusSp.setAdapter(statusAdapter);
        statusSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                status = statusList.get(position);
                // Lower-casing lets the other listeners and onActivityResult compare against fixed
                // lower-case words. The same lower-case form is later passed to
                // ViewRegisteredUsersNext.
                status = status.toLowerCase();
                System.out.println("status:" + status);
                if (status.equalsIgnoreCase("pending"))
                    SyncApprovedRegisteredDetails();
                else if (status.equalsIgnoreCase("approved"))
                    SyncBlockRegisteredDetails();
                else if (status.equalsIgnoreCase("rejected"))
                    SyncBlockRegisteredDetails();

                System.out.println("user:" + user);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Follows the same steps as setApprovedViewAdapter but reads rejected rows and shows its own
     * empty message. Its callers are the filter listeners and the 113 reply when status is not
     * approved.
     */
    private void setRejectedViewAdapter() {
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
        ArrayList<ApprovalRegisteredUserspojo> alApprovalRegisteredUserspojo = getRejectedRegisteredData();
        if (alApprovalRegisteredUserspojo != null && alApprovalRegisteredUserspojo.size() > 0) {

            statusTV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerLayoutManager = new LinearLayoutManager(ViewRegistrationActivity.this);
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            mApprovalRegisteredUsersAdapter = new ApprovalRegisteredUsersAdapter(ViewRegistrationActivity.this, alApprovalRegisteredUserspojo);
            mApprovalRegisteredUsersAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mApprovalRegisteredUsersAdapter);
        } else {
            System.out.println("In list< 0 ELSE");
            mRecyclerView.setVisibility(View.GONE);
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("Rejected registered users are not found");
        }
    }

    /**
     * Works like setApprovedViewAdapter for pending rows. It is reached from the reply to the
     * pending request and from the clinic and user filters.
     */
    private void setPendingViewAdapter() {
        // Only the query and the empty message differ from the approved and rejected versions.
        // Here the message refers to new registrations.
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
        ArrayList<ApprovalRegisteredUserspojo> alApprovalRegisteredUserspojo = getPendingRegisteredData();
        if (alApprovalRegisteredUserspojo != null && alApprovalRegisteredUserspojo.size() > 0) {
            statusTV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerLayoutManager = new LinearLayoutManager(ViewRegistrationActivity.this);
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            mApprovalRegisteredUsersAdapter = new ApprovalRegisteredUsersAdapter(ViewRegistrationActivity.this, alApprovalRegisteredUserspojo);
            mApprovalRegisteredUsersAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mApprovalRegisteredUsersAdapter);
        } else {
            System.out.println("In list< 0 ELSE");
            mRecyclerView.setVisibility(View.GONE);
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("New registered users are not found");
        }
    }

    /**
     * Builds the query from a fixed approval status plus the two filters. For example, clinic_id
     * C7 with user Doctor gives WHERE approval_status='approved' AND clinic_id='C7' AND
     * designation='doctor'. With both filters set to ALL, only the status condition remains.
     */
    private ArrayList<ApprovalRegisteredUserspojo> getApprovalRegisteredData() {
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        ArrayList<ApprovalRegisteredUserspojo> alaBAproval = new ArrayList<ApprovalRegisteredUserspojo>();
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);

        String clinic = "";
        if (!"ALL".equalsIgnoreCase(clinic_id)) {
            // Each single quote is doubled, which is the SQL escape for a quote inside a literal.
            // So an id like A'B is written as 'A''B' and the statement stays well formed.
            clinic += " AND clinic_id='" + clinic_id.replace("'", "''") + "'";
        }
        String qry = "SELECT name,clinic_name,inserted_time,designation,mobile_no,email,state_name,city_name,device_id,server_sno,user_id,clinic_id,user_type FROM new_registration_master WHERE approval_status='approved'";
        // The clinic condition is added in both branches. Only the designation condition depends
        // on user, compared in lower case against the stored designation.
        if (!"ALL".equalsIgnoreCase(user)) {
            qry += clinic + " AND designation='" + user.toLowerCase().replace("'", "''") + "'";
        } else {
            qry += clinic;
        }
        result = DatabaseHandler.getDetails(mdHandler, qry);

        System.out.println("in result 1 qry:" + qry + "::" + result);
        // Columns are read by position, so indexes 0 to 12 must follow the SELECT list order. A
        // null column leaves that field of the bean unset, and each row becomes one list item in
        // query order.
        if (result != null) {
            for (ArrayList<String> bList : result) {
                ApprovalRegisteredUserspojo obj = new ApprovalRegisteredUserspojo();
                String name = bList.get(0);
                if (name != null)
                    obj.setmName(name);
                String clinic_name = bList.get(1);
                if (clinic_name != null)
                    obj.setmClinicName(clinic_name);
                String inserted_time = bList.get(2);
                if (inserted_time != null)
                    obj.setmInsertedTime(inserted_time);
                String designation = bList.get(3);
                if (designation != null)
                    obj.setmDesignation(designation);
                String mobile_no = bList.get(4);
                if (mobile_no != null)
                    obj.setmMobileNo(mobile_no);
                String email = bList.get(5);
                if (email != null)
                    obj.setmEmail(email);
                String state_name = bList.get(6);
                if (state_name != null)
                    obj.setmStateName(state_name);
                String city_name = bList.get(7);
                if (city_name != null)
                    obj.setmCityName(city_name);
                String device_id = bList.get(8);
                if (device_id != null)
                    obj.setmDeviceId(device_id);
                String sno = bList.get(9);
                if (sno != null)
                    obj.setmSno(sno);
                String user_id = bList.get(10);
                if (user_id != null)
                    obj.setmUserId(user_id);
                String clinic_id = bList.get(11);
                if (clinic_id != null)
                    obj.setmClinicId(clinic_id);
                String user_type = bList.get(12);
                if (user_type != null)
                    obj.setmUserType(user_type);
                alaBAproval.add(obj);
                System.out.println("in data 2:" + alaBAproval);
            }
        }

        return alaBAproval;
    }

    /**
     * Repeats getApprovalRegisteredData with approval_status='rejected'. The same filter building
     * and positional column reading apply. Any change to the column list must be matched in the
     * index reads below.
     */
    private ArrayList<ApprovalRegisteredUserspojo> getRejectedRegisteredData() {
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        ArrayList<ApprovalRegisteredUserspojo> alaBAproval = new ArrayList<ApprovalRegisteredUserspojo>();
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);

        String clinic = "";
        if (!"ALL".equalsIgnoreCase(clinic_id)) {
            clinic += " AND clinic_id='" + clinic_id.replace("'", "''") + "'";
        }
        // Only the status literal differs from the other two queries. The clinic and designation
        // conditions are built the same way from clinic_id and user.
        String qry = "SELECT name,clinic_name,inserted_time,designation,mobile_no,email,state_name,city_name,device_id,server_sno,user_id,clinic_id,user_type FROM new_registration_master WHERE approval_status='rejected'";
        if (!"ALL".equalsIgnoreCase(user)) {
            qry += clinic + " AND designation='" + user.toLowerCase().replace("'", "''") + "'";
        } else {
            qry += clinic;
        }
        result = DatabaseHandler.getDetails(mdHandler, qry);

        System.out.println("in result 1 qry:" + qry + "::" + result);
        // A null result from getDetails gives an empty list. The caller then shows the rejected
        // empty message.
        if (result != null) {
            for (ArrayList<String> bList : result) {
                ApprovalRegisteredUserspojo obj = new ApprovalRegisteredUserspojo();
                String name = bList.get(0);
                if (name != null)
                    obj.setmName(name);
                String clinic_name = bList.get(1);
                if (clinic_name != null)
                    obj.setmClinicName(clinic_name);
                String inserted_time = bList.get(2);
                if (inserted_time != null)
                    obj.setmInsertedTime(inserted_time);
                String designation = bList.get(3);
                if (designation != null)
                    obj.setmDesignation(designation);
                String mobile_no = bList.get(4);
                if (mobile_no != null)
                    obj.setmMobileNo(mobile_no);
                String email = bList.get(5);
                if (email != null)
                    obj.setmEmail(email);
                String state_name = bList.get(6);
                if (state_name != null)
                    obj.setmStateName(state_name);
                String city_name = bList.get(7);
                if (city_name != null)
                    obj.setmCityName(city_name);
                String device_id = bList.get(8);
                if (device_id != null)
                    obj.setmDeviceId(device_id);
                String sno = bList.get(9);
                if (sno != null)
                    obj.setmSno(sno);
                String user_id = bList.get(10);
                if (user_id != null)
                    obj.setmUserId(user_id);
                String clinic_id = bList.get(11);
                if (clinic_id != null)
                    obj.setmClinicId(clinic_id);
                String user_type = bList.get(12);
                if (user_type != null)
                    obj.setmUserType(user_type);
                alaBAproval.add(obj);
                System.out.println("in data 2:" + alaBAproval);
            }
        }

        return alaBAproval;
    }

    /**
     * Pending variant of the same query. It is reached from the 112 reply and from both filter
     * listeners while status is "pending".
     */
    private ArrayList<ApprovalRegisteredUserspojo> getPendingRegisteredData() {
        System.out.println("clinic_id:" + clinic_id);
        System.out.println("user:" + user);
        ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
        ArrayList<ApprovalRegisteredUserspojo> alaBAproval = new ArrayList<ApprovalRegisteredUserspojo>();
        SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);

        String clinic = "";
        if (!"ALL".equalsIgnoreCase(clinic_id)) {
            clinic += " AND clinic_id='" + clinic_id.replace("'", "''") + "'";
        }
        // Pending rows are chosen by approval_status='pending'. The clinic and user conditions
        // below are appended exactly as in the other two queries.
        String qry = "SELECT name,clinic_name,inserted_time,designation,mobile_no,email,state_name,city_name,device_id,server_sno,user_id,clinic_id,user_type FROM new_registration_master WHERE approval_status='pending'";
        if (!"ALL".equalsIgnoreCase(user)) {
            qry += clinic + " AND designation='" + user.toLowerCase().replace("'", "''") + "'";
        } else {
            qry += clinic;
        }
        result = DatabaseHandler.getDetails(mdHandler, qry);

        System.out.println("in result 1 qry:" + qry + "::" + result);

        // Each row is copied field by field, with null columns skipped. The column order must stay
        // aligned with the SELECT above.
        if (result != null) {
            for (ArrayList<String> bList : result) {
                ApprovalRegisteredUserspojo obj = new ApprovalRegisteredUserspojo();
                String name = bList.get(0);
                if (name != null)
                    obj.setmName(name);
                String clinic_name = bList.get(1);
                if (clinic_name != null)
                    obj.setmClinicName(clinic_name);
                String inserted_time = bList.get(2);
                if (inserted_time != null)
                    obj.setmInsertedTime(inserted_time);
                String designation = bList.get(3);
                if (designation != null)
                    obj.setmDesignation(designation);
                String mobile_no = bList.get(4);
                if (mobile_no != null)
                    obj.setmMobileNo(mobile_no);
                String email = bList.get(5);
                if (email != null)
                    obj.setmEmail(email);
                String state_name = bList.get(6);
                if (state_name != null)
                    obj.setmStateName(state_name);
                String city_name = bList.get(7);
                if (city_name != null)
                    obj.setmCityName(city_name);
                String device_id = bList.get(8);
                if (device_id != null)
                    obj.setmDeviceId(device_id);
                String sno = bList.get(9);
                if (sno != null)
                    obj.setmSno(sno);
                String user_id = bList.get(10);
                if (user_id != null)
                    obj.setmUserId(user_id);
                String clinic_id = bList.get(11);
                if (clinic_id != null)
                    obj.setmClinicId(clinic_id);
                String user_type = bList.get(12);
                if (user_type != null)
                    obj.setmUserType(user_type);
                alaBAproval.add(obj);
                System.out.println("in data 2:" + alaBAproval);
            }
        }

        return alaBAproval;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only when the result code is CommonAsync.COMMON_RES. Any other result
        // code leaves the screen unchanged, and so does a reply without the "response" extra.
        if (requestCode == REQ_SYNC_CLINIC && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle extras = data.getBundleExtra("response");
                // A flag of 1 is the success path. The default of -1 makes a missing flag take the
                // failure path.
                int flag = extras.getInt("flag", -1);
                String msg = extras.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) extras.getSerializable("map");
                SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
                if (flag == 1) {

                    // On success the server message is toasted as it stands. On failure it is
                    // shown only when it is non-empty.
                    Toast.makeText(ViewRegistrationActivity.this, msg, Toast.LENGTH_LONG).show();

                } else {
                    if (msg != null && msg.length() > 0)
                        Toast.makeText(ViewRegistrationActivity.this, msg, Toast.LENGTH_LONG).show();
                }
                // Both spinners are filled after either outcome. So the clinic and user listeners
                // exist only from this point, after the clinic reply.
                setClinicAdapter();
                setUserTypelist();
            }
        } else if (requestCode == REQ_APPROVE_REGISTERED && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle extras = data.getBundleExtra("response");
                int flag = extras.getInt("flag", -1);
                String msg = extras.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) extras.getSerializable("map");
                SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
                // Both outcomes redraw the pending list from the local table. Failure only adds a
                // toast with the message when one is present.
                if (flag == 1) {
                    System.out.println("status:"+status);
                        setPendingViewAdapter();

                } else {
                    setPendingViewAdapter();
                    if (msg != null && msg.length() > 0)
                        Toast.makeText(ViewRegistrationActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQ_BLOCK_REGISTERED && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle extras = data.getBundleExtra("response");
                int flag = extras.getInt("flag", -1);
                String msg = extras.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) extras.getSerializable("map");

                SQLiteDatabase mdHandler = DatabaseHandler.getInstance(ViewRegistrationActivity.this);
                if (flag == 1) {
                    System.out.println("status:"+status);
                    // status is read again because Approved and Rejected share this request. Any
                    // status other than approved draws the rejected list.
                    if (status.equalsIgnoreCase("approved"))
                    setApprovedViewAdapter();
                    else
                    setRejectedViewAdapter();
                } else {
                    // On failure the list is still redrawn from whatever the local table holds,
                    // and then the message is toasted when one is present.
                    if (status.equalsIgnoreCase("approved"))
                        setApprovedViewAdapter();
                    else
                        setRejectedViewAdapter();
                    if (msg != null && msg.length() > 0)
                        Toast.makeText(ViewRegistrationActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, AdministrationMenu is started with CLEAR_TOP and this
        // screen finishes. The toolbar back icon goes the same way, because it calls this method.
        super.onBackPressed();
        Intent intent = new Intent(this, AdministrationMenu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the detail screen for the tapped row. The list given here is the one the adapter was
     * built with, so position indexes it directly. status is passed in its lower-case form, for
     * example "approved".
     */
    @Override
    public void ontItemClick(View view, ArrayList<ApprovalRegisteredUserspojo> alApprovalRegisteredUserspojolist, int position) {

        ApprovalRegisteredUserspojo obj = alApprovalRegisteredUserspojolist.get(position);
        Intent treatObj = new Intent(this, ViewRegisteredUsersNext.class);
        treatObj.putExtra("pojo", obj);
        treatObj.putExtra("status", status);
        System.out.println("status:"+status);
        // CLEAR_TOP is set on the detail intent, but this screen is not finished. Returning from
        // the detail screen can therefore land back here with its filters still set.
        treatObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(treatObj);

    }
}
