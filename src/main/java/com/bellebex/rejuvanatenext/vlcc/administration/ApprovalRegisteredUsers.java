/*
 * Lists pending user registrations from the local new_registration_master table, filtered by
 * clinic and by designation. After creation it starts two CommonAsync requests for results: one
 * for the clinic master and one for registration details. Only the clinic reply builds the two
 * filter spinners. Each spinner's selection listener updates its filter field and re-runs the SQL
 * query to rebuild the list. Tapping a row opens ApprovalRegisteredUsersNext with that row's data.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Intent;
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

public class ApprovalRegisteredUsers extends BaseToolbarActivity implements ApprovalRegisteredUsersAdapter.ItemClickListener {
    Toolbar toolbar;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mRecyclerLayoutManager;
    ApprovalRegisteredUsersAdapter mApprovalRegisteredUsersAdapter;
    ImageView backbtn;
    /**
     * Request codes that onActivityResult uses to tell the clinic-sync reply from the
     * registration-sync reply.
     */
    public int REQ_SYNC_CLINIC = 1;
    public int REQ_APPROVE_REGISTERED = 2;
    public int REQ_UPDATE_REGISTERED = 3;
    String device_id;
    TextView statusTV;
    Spinner clinicSP,clinic_userTypeSp,monSp;
    ArrayAdapter<ClinicParcel> clinicAdapter;
    ArrayAdapter<String> userAdapter;
    ArrayList<ClinicParcel> clinicList;
    ArrayList<String> userTypelist;
    String clinic_name;
    /**
     * These filter fields are read by getApprovalRegisteredData. Each spinner listener overwrites
     * one of them and then rebuilds the list.
     */
    String clinic_id = "0";
    String user = "";
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_registered_users);

        backbtn=(ImageView)findViewById(R.id.backIV);
        mRecyclerView=(RecyclerView)findViewById(R.id.RecView);
        statusTV=(TextView)findViewById(R.id.statusTV);
        clinicSP=(Spinner)findViewById(R.id.clinicSP);
        clinic_userTypeSp=(Spinner)findViewById(R.id.userSp);
        // Kept for SyncApprovedRegisteredDetails; other methods fetch the handler again
        // themselves.
        db = DatabaseHandler.getInstance(this);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has bound every view, because the replies to these requests fill
        // spinners and the list. Each request checks the stored IMEI on its own.
        syncClinicMaster();
        SyncApprovedRegisteredDetails();
    }
    private void syncClinicMaster() {
        device_id = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(this));

        // With no stored IMEI, the user is sent to IMEICheckFailed, this screen closes, and no
        // request is sent.
        if (device_id == null) {
            Intent intent = new Intent(this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("index", 606 + "");
        map.put("moduleIndex", 60 + "");
        map.put("device_id" , device_id);
        map.put("app_info" , "android");
        // The last-synced time is a fixed value at the Unix epoch start, not a stored sync time.
        map.put("last_synced_time" , "1970-01-01 00:00:00");


        Intent bintent = new Intent(this, CommonAsync.class);
        // A HashMap is Serializable; the cast picks the putExtra(String, Serializable) overload so
        // CommonAsync can read the map back.
        bintent.putExtra("map", (Serializable) map);
        startActivityForResult(bintent, REQ_SYNC_CLINIC);
    }

    private ArrayList<ClinicParcel> getClinicData() {
        ArrayList<ClinicParcel> clinicList = new ArrayList<>();
        // DISTINCT applies to the whole selected row, so one clinic_id listed with two different
        // names yields two entries.
        String center_query = "SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master";
        ArrayList<ArrayList<Object>> contextRes = DatabaseHandler.getDetails(DatabaseHandler.getInstance(this), center_query);
        System.out.println("clinic Data " + center_query + "\t Res: " + contextRes);

        // Two entries are placed first, at indexes 0 and 1, whose id equals their label. Picking
        // "ALL" sets clinic_id to "ALL", which getApprovalRegisteredData treats as no clinic
        // filter.
        ClinicParcel clinicModel0 = new ClinicParcel();
        clinicModel0.setmClinicID("Select Clinic");
        clinicModel0.setmClinicName("Select Clinic");
        clinicList.add(clinicModel0);
        ClinicParcel clinicModel1 = new ClinicParcel();
        clinicModel1.setmClinicID("ALL");
        clinicModel1.setmClinicName("ALL");
        clinicList.add(clinicModel1);
        if (contextRes != null) {
            for (ArrayList<Object> list : contextRes) {
                ClinicParcel clinicModel = new ClinicParcel();

                String clinic_id = (String) list.get(0);
                if (clinic_id == null) {
                    // A null column becomes an empty string so the spinner never holds a null id
                    // or name.
                    clinic_id = "";
                }
                clinicModel.setmClinicID(clinic_id);

                String clinic_name = (String) list.get(1);
                if (clinic_name == null) {
                    clinic_name = "";
                }
                clinicModel.setmClinicName(clinic_name);
                clinicList.add(clinicModel);
            }

        }
        return clinicList;
    }
    private void setClinicAdapter() {
        clinicList=getClinicData();
        System.out.println("in clinicList:" + clinicList);
        // The spinner shows each ClinicParcel through the adapter's default text binding.
        clinicAdapter = new ArrayAdapter<ClinicParcel>(this, android.R.layout.simple_spinner_item, clinicList);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinicSP.setAdapter(clinicAdapter);
        clinicSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                clinic_id = clinicAdapter.getItem(i).toString() == "Select Clinic" ? "" : clinicAdapter.getItem(i).getmClinicID();
                // Selecting "ALL" sets clinic_id to "ALL" and drops the clinic condition.
                // Selecting a real clinic makes the query match its id exactly. Either way the
                // list is rebuilt right away.
                clinic_name = clinicAdapter.getItem(i).getmClinicName();
                System.out.println("clinic_id: " + clinic_id);
                setViewAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    public void setUserTypelist() {
        userTypelist = new ArrayList<String>();
        // The first two entries are the placeholder and "ALL". The designation entries are
        // lower-cased in the query, so "Doctor" filters on designation='doctor'.
        userTypelist.add("Select User");
        userTypelist.add("ALL");
        userTypelist.add("Center Manager");
        userTypelist.add("Doctor");
        userTypelist.add("Receptionist");

        userAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, userTypelist);
        userAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinic_userTypeSp.setAdapter(userAdapter);
        clinic_userTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                user = userTypelist.get(i);
                if(user.equalsIgnoreCase("Center Manager")){
                    // "Center Manager" is replaced by AppConstants.CENTER_MANAGER before the query
                    // lower-cases it, because the stored designation for that role is that
                    // constant, not the label.
                    user = AppConstants.CENTER_MANAGER;
                }
                System.out.println("user:"+user);
                setViewAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void SyncApprovedRegisteredDetails() {
        // Uses the database handle cached in onCreate, so this must not run before onCreate.
        String imeiNumber = DBUtil.getIMEINumberFromDB(db);
        System.out.println("getIMEINumberFromDB:" + imeiNumber);
        if (imeiNumber == null) {
            Intent i = new Intent(this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }
        // Unlike the clinic request, this map sends no last_synced_time.
        Map<String, String> map = new HashMap<>();
        map.put("index", 112 + "");
        map.put("moduleIndex", 10 + "");
        map.put("device_id", imeiNumber);
        map.put("app_info", "android");
        Intent bintent = new Intent(this, CommonAsync.class);
        bintent.putExtra("map", (Serializable) map);
        startActivityForResult(bintent, REQ_APPROVE_REGISTERED);
    }
    private void setViewAdapter() {
        DatabaseHandler.getInstance(this);
        ArrayList<ApprovalRegisteredUserspojo> mApprovalRegisteredUserspojolist =getApprovalRegisteredData();
        // A non-empty result gets a new layout manager and adapter on every call. An empty result
        // hides the list and shows the "not found" text in its place.
        if (mApprovalRegisteredUserspojolist != null && mApprovalRegisteredUserspojolist.size() > 0) {
            statusTV.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            mApprovalRegisteredUsersAdapter = new ApprovalRegisteredUsersAdapter(this, mApprovalRegisteredUserspojolist);
            mApprovalRegisteredUsersAdapter.setClickListener(this);
            mRecyclerView.setAdapter(mApprovalRegisteredUsersAdapter);
        } else {
            System.out.println("In list< 0 ELSE");
            mRecyclerView.setVisibility(View.GONE);
            statusTV.setVisibility(View.VISIBLE);
            statusTV.setText("New registered users are not found");
        }
    }

    private ArrayList<ApprovalRegisteredUserspojo> getApprovalRegisteredData() {
        ArrayList<ApprovalRegisteredUserspojo> mApprovalRegisteredUserspojolist = new ArrayList<>();
        ArrayList<ArrayList<Object>> result = new ArrayList<ArrayList<Object>>();
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String where1_clinic = "";
        String where1_user = "";
        // "ALL", in any letter case, removes the clinic condition. Any other id adds an exact
        // match; for example, id 12 gives " AND clinic_id='12'".
        if (!"ALL".equalsIgnoreCase(clinic_id)) {
            // escape quotes so the clinic id cannot break out of the SQL literal
            where1_clinic = " AND clinic_id='" + clinic_id.replace("'", "''") + "'";
        } else {
            where1_clinic = "";
        }

        // Example: user "Receptionist" gives " AND designation='receptionist'"; "ALL" adds
        // nothing.
        if(!"ALL".equalsIgnoreCase(user)){
            where1_user = " AND designation='" + user.toLowerCase() + "'";
        }else {
            where1_user = "";
        }


        String query = "SELECT name,clinic_name,inserted_time,designation,mobile_no,email,state_name,city_name,device_id,server_sno,user_id,clinic_id,user_type"
                + " FROM new_registration_master"
                + " WHERE approval_status='pending'" + where1_clinic + where1_user;

        // A null result from getDetails yields an empty list, which setViewAdapter shows as the
        // "not found" message.
        ArrayList<ArrayList<Object>> contextRes = DatabaseHandler.getDetails(db, query);
        System.out.println("in result 1 qry:" + query + "::" + contextRes);
       if (contextRes != null) {
            for (ArrayList<Object> list : contextRes) {
                ApprovalRegisteredUserspojo mrmodel = new ApprovalRegisteredUserspojo();

                // The setters follow the SELECT
                // order: name, clinic_name, inserted_time, designation, mobile_no, email,
                // state_name, city_name, device_id, server_sno, user_id, clinic_id, user_type. A
                // null column leaves that field unset.
                String name = (String) list.get(0);
                if (name != null)
                    mrmodel.setmName(name);
                String clinicName = (String) list.get(1);
                if (clinicName != null)
                    mrmodel.setmClinicName(clinicName);

                String insertedTime = (String) list.get(2);
                if (insertedTime != null)
                    mrmodel.setmInsertedTime(insertedTime);

                String designation = (String) list.get(3);
                if (designation != null)
                    mrmodel.setmDesignation(designation);

                String mobileNo = (String) list.get(4);
                if (mobileNo != null)
                    mrmodel.setmMobileNo(mobileNo);

                String email = (String) list.get(5);
                if (email != null)
                    mrmodel.setmEmail(email);

                String stateName = (String) list.get(6);
                if (stateName != null)
                    mrmodel.setmStateName(stateName);

                String cityName = (String) list.get(7);
                if (cityName != null)
                    mrmodel.setmCityName(cityName);
                String deviceId = (String) list.get(8);
                if (deviceId != null)
                    mrmodel.setmDeviceId(deviceId);

                String sno = (String) list.get(9);
                if (sno != null)
                    mrmodel.setmSno(sno);

                String userId = (String) list.get(10);
                if (userId != null)
                    mrmodel.setmUserId(userId);
                String clinicId = (String) list.get(11);
                if (clinicId != null)
                    mrmodel.setmClinicId(clinicId);

                String userType = (String) list.get(12);
                if (userType != null)
                    mrmodel.setmUserType(userType);

                mApprovalRegisteredUserspojolist.add(mrmodel);
                System.out.println("in data 2:" + mApprovalRegisteredUserspojolist);
            }
        }
        return mApprovalRegisteredUserspojolist;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply is handled only when both the request code and CommonAsync.COMMON_RES match;
        // anything else is ignored.
        if (requestCode == REQ_SYNC_CLINIC && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle bundle_res = data.getBundleExtra("response");
                // The flag defaults to -1 when the bundle lacks it. Flag 1 always shows msg; any
                // other flag shows msg only when it is non-empty.
                int flag = bundle_res.getInt("flag", -1);
                String msg = bundle_res.getString("msg");
                HashMap<String, String> response_map = (HashMap<String, String>) bundle_res.getSerializable("map");
                DatabaseHandler.getInstance(this);
                if (flag == 1) {
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                } else {
                    if (msg != null && msg.length() > 0)
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
                // The spinners are built after the clinic reply whatever its flag, so they list
                // whatever clinic_master holds locally at that point.
                setClinicAdapter();
                setUserTypelist();

            }
        } else if(requestCode == REQ_APPROVE_REGISTERED && resultCode == CommonAsync.COMMON_RES) {
            if (data.hasExtra("response")) {
                Bundle bundle_res = data.getBundleExtra("response");
                int flag = bundle_res.getInt("flag", -1);
                String msg = bundle_res.getString("msg");
                HashMap<String, String> response_map = (HashMap<String, String>) bundle_res.getSerializable("map");
                DatabaseHandler.getInstance(this);
                // This reply only reports a message on a flag other than 1. It does not rebuild
                // the list; that happens only through the spinner listeners.
                if (flag != 1) {
                    if (msg != null && msg.length() > 0)
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP brings back an existing AdministrationMenu instance in the task, which this
        // screen's menu finished when it opened this one.
        Intent i=new Intent(this, AdministrationMenu.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void ontItemClick(View view, ArrayList<ApprovalRegisteredUserspojo> mApprovalRegisteredUserspojo, int position) {
        // The position indexes the list the adapter hands back. The chosen item is passed whole as
        // the "pojo" extra, and this screen stays open beneath the next one.
        ApprovalRegisteredUserspojo mfollowUpDetails = mApprovalRegisteredUserspojo.get(position);
        Intent i=new Intent(this, ApprovalRegisteredUsersNext.class);
        i.putExtra("pojo",mfollowUpDetails);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
