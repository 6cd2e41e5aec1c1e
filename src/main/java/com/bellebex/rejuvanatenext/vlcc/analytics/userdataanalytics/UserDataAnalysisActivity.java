/*
 * Shows login analytics for one clinic and user type over a date range: a total bar plus morning,
 * afternoon and evening bars with their counts. onCreate asks CommonAsync, started for a result,
 * to sync clinics. When that returns, the clinic spinner is filled from clinic_master. Choosing a
 * clinic rebuilds the user-type spinner, and a user-type selection sends an analytics sync built
 * from clinic_id, user, fromDate and toDate. When that sync returns, setView reads one row from
 * user_data_analytics_user_master for the same clinic_id and user and draws the bars, so the sync
 * request and the local query share those four fields.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ClinicParcel;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.UserDataAnalysisPojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserDataAnalysisActivity extends BaseToolbarActivity{

    Spinner clinicSP,clinic_userTypeSp;
    Toolbar toolbar;
    ArrayList<ClinicParcel> clinicList;
    ArrayList<String> userTypelist;
    ArrayAdapter<ClinicParcel> clinicAdapter;
    ArrayAdapter<String> userAdapter;
    /**
     * clinic_id and user come from the two spinners and are sent as clinic_id and user_type; user
     * holds one of the code strings "0" to "3" chosen in setUserTypelist.
     */
    String clinic_name,clinic_id,user;
    TextView fromDateTV,ToDateTV;
    /**
     * Starting values for the date pickers; both click handlers reset them to today before opening
     * a dialog.
     */
    private int mYear, mMonth, mDay;
    ArrayList<String> clinicID;
    ImageView backbtn;

    String device_id;

    /**
     * Request codes that tell the two CommonAsync results apart in onActivityResult, so the two
     * values must differ.
     */
    public int REQ_SYNC_CLINIC = 1;
    public int REQ_SYNC_USER_DATA_ANALYTICS = 2;

    private ProgressBar progressBar,mrngPrgrs,evngprgrs,aftrPrgrs;
    /**
     * Counts last parsed by setView, read later by runnables posted to the handler.
     */
    private int pStatus = 0;
    private int mrngStatus = 0;
    private int afterStatus = 0;
    private int evngStatus = 0;
    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so runnables posted to it may touch views.
     */
    private Handler handler = new Handler();
    private TextView txtProgress,mrngTxt,aftrTxt,evngTxt;
    /**
     * Kept as yyyy-MM-dd strings; SyncUSERLoginAnalyticsData appends times of day to them.
     */
    String fromDate,toDate;
    long date_from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data_analysis);


        DatabaseHandler.getInstance(this);
        clinic_userTypeSp = (Spinner) findViewById(R.id.userSp);
        clinicSP = (Spinner) findViewById(R.id.clinicSP);
        ToDateTV=(TextView)findViewById(R.id.ToDateTV);
        fromDateTV=(TextView)findViewById(R.id.fromDateTV);
        txtProgress = (TextView) findViewById(R.id.txtProgress);
        mrngTxt=(TextView)findViewById(R.id.mrngTxt);
        aftrTxt=(TextView)findViewById(R.id.aftrTxt);
        evngTxt=(TextView)findViewById(R.id.evngTxt);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mrngPrgrs=(ProgressBar) findViewById(R.id.mrngPrgrs);
        evngprgrs=(ProgressBar) findViewById(R.id.evngprgrs);
        aftrPrgrs=(ProgressBar) findViewById(R.id.aftrPrgrs);
        backbtn=(ImageView)findViewById(R.id.backIV);

        // ts is the current moment in the database date-time format, converted for display on both
        // date labels.
        String ts = Util.getDatabaseDTFormat(new Date());
        // Both dates start as today, so the first analytics request covers a single day.
        fromDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        System.out.println("fromDate:"+fromDate);
        toDate=new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        fromDateTV.setText(Util.getChatDisplyDateFormat(ts));
        ToDateTV.setText(Util.getChatDisplyDateFormat(ts));
        // Starts the chain: the spinners are filled only after this sync's result arrives in
        // onActivityResult.
        syncClinicMaster();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(UserDataAnalysisActivity.this,DataAnalyticsmenu.class);
                // With CLEAR_TOP, an existing DataAnalyticsmenu in the task is brought forward and
                // the activities above it are removed; finish() then closes this screen.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });


        fromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(UserDataAnalysisActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int myear,
                                                  int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added; March arrives
                                // as 2 and becomes 3.
                                monthOfYear = monthOfYear + 1;
                                String date_time = myear + "-" + monthOfYear + "1-"+ dayOfMonth;

                                // Month and day are zero-padded so the string keeps the yyyy-MM-dd
                                // shape; month 3 and day 5 become "03" and "05".
                                fromDate = myear + "-" + String.format("%02d",(monthOfYear))+"-"+ String.format("%02d",dayOfMonth);
                                System.out.println("DP fromDate: "+fromDate);
                                System.out.println("DP toDate: "+toDate);

                                fromDateTV.setText(Util.getChatDisplyDateFormat(fromDate));
                                // A new from date refetches at once with the current toDate, which
                                // is sent unchanged.
                                SyncUSERLoginAnalyticsData();
                            }
                        }, mYear, mMonth, mDay);
                // Caps the picker at today, so no future from date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());

                // show() returns at once, so the parsing below runs before the user picks and
                // reads the label as it stands.
                datePickerDialog.show();
                try {
                    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    // The label must be in English "dd MMM yyyy" form; any other text makes parse
                    // throw, and the catch prints the trace and leaves date_from unchanged.
                    java.util.Date date = dateFormat.parse(fromDateTV.getText().toString());
                    String dateString = dateFormat2.format(date);

                    System.out.println("in fromdt tv:"+ date+"::"+fromDateTV.getText().toString());
                    if(dateString!=null){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date parsedDate = format.parse(dateString);
                        System.out.println("dateString: "+dateString);
                        // date_from becomes the epoch milliseconds of local midnight on the
                        // label's date.
                        date_from  = parsedDate.getTime();

                        System.out.println("parsed date: "+parsedDate +"//"+ parsedDate.getTime()+"."+date_from );

                    }else{
                        Toast.makeText(UserDataAnalysisActivity.this, "Please select from date", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });

        ToDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(UserDataAnalysisActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int myear,
                                                  int monthOfYear, int dayOfMonth) {

                                // Builds the to date the same way as the from date, adding one to
                                // the zero-based month inline.
                                toDate = myear + "-" + String.format("%02d",(monthOfYear+1))+"-"+ String.format("%02d",dayOfMonth);

                                // Both labels are redrawn from the stored strings with
                                // getUIDMonthFormat before the refetch.
                                fromDateTV.setText(Util.getUIDMonthFormat(fromDate));
                                ToDateTV.setText(Util.getUIDMonthFormat(toDate));
                                SyncUSERLoginAnalyticsData();
                            }
                        }, mYear, mMonth, mDay);
                // The to picker's minimum is the stored fromDate, so a to date earlier than the
                // from date cannot be chosen.
                Date d = Util.parseToDate(fromDate);

                datePickerDialog.getDatePicker().setMinDate(d.getTime());
                // Together with the minimum above, this limits the to date to the range from
                // fromDate through today.
                datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());
                datePickerDialog.show();

                try {
                    DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                    // ts is today's date taken through the database and display formats, so the
                    // date parsed from it here is today.
                    String ts = Util.getChatDisplyDFormat(Util.getDatabaseDFormat(new Date()));
                    java.util.Date date = dateFormat.parse(ts);


                    String dateString = dateFormat2.format(date);
                    // Parses the from label; if it is not in "dd MMM yyyy" form this throws and
                    // the rest of the try is skipped.
                    java.util.Date dateFD = dateFormat.parse(fromDateTV.getText().toString());
                    String dateStringFD = dateFormat2.format(dateFD);


                    System.out.println("in fromdt tv:"+ date+"::"+fromDateTV.getText().toString());
                    if(dateString!=null){
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date parsedDate = format.parse(dateString);
                        SimpleDateFormat formatFD = new SimpleDateFormat("yyyy-MM-dd");
                        Date parsedDateFD = formatFD.parse(dateStringFD);

                        System.out.println("dateString: "+dateString);
                        // date_from is set from dateString, which was built from today, so here it
                        // holds local midnight of today.
                        date_from  = parsedDate.getTime();


                        System.out.println("parsed date: "+parsedDate +"//"+ parsedDate.getTime()+"."+date_from );



                    }else{
                        Toast.makeText(UserDataAnalysisActivity.this, "Please select from date", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the local analytics row and turns each count string into an int. A null, empty or
     * literal "null" value counts as 0, and any other non-numeric text makes Integer.parseInt
     * throw NumberFormatException. Nothing is drawn when the lookup returns null.
     */
    private void setView(){
        UserDataAnalysisPojo loginPojo = getLoginUserAnalyticsData();
        // Looks up views that onCreate already bound to these same fields.
        txtProgress = (TextView) findViewById(R.id.txtProgress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        if(loginPojo != null){
            String mrngCount = loginPojo.getmMorningLoginCount();
            mrngStatus = (mrngCount == null || mrngCount.equalsIgnoreCase("null")|| mrngCount.isEmpty()?0:Integer.parseInt(mrngCount));
            String afterCount = loginPojo.getmAfternoonLoginCount();
            afterStatus = (afterCount == null || afterCount.equalsIgnoreCase("null")|| afterCount.isEmpty()?0:Integer.parseInt(afterCount));
            Integer.valueOf(afterStatus);
            String eveCount = loginPojo.getMeveningLoginCount();
            // Evening uses "0" as the fallback string before parsing, which gives the same result
            // as the other counts.
            eveCount=(eveCount == null || eveCount.equalsIgnoreCase("null")|| eveCount.isEmpty()?"0":eveCount);
            evngStatus = (Integer.parseInt(eveCount));
            evngStatus = Integer.parseInt(eveCount);
            String totalUserType = loginPojo.getmTotalUserTypeCount();
            // The per-type total becomes the total bar's maximum below.
            int totalUserTypeCount = (totalUserType == null || totalUserType.equalsIgnoreCase("null")|| totalUserType.isEmpty()?0:Integer.parseInt(totalUserType));

            // status will be showing here total count
            final int totalCount = (mrngStatus+evngStatus+afterStatus);
            // Bar scale: one unit of totalCount moves the bar by one unit against a max of
            // totalUserTypeCount. For example, 200 users of the type and 50 logins give pStatus 50.
            pStatus = totalCount;
            // The bar starts 40 units in and its max is raised by the same 40. With the numbers
            // above, progress is 90 of 240.
            final int start = 40;
            pStatus = pStatus + start;
            progressBar.setMax(totalUserTypeCount+start);
            // Each of the four threads posts its update to the handler, so the widgets change on
            // the main thread. The 100 ms sleep comes after the post and does not delay the
            // update.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every pass sets the same final value, so the bar lands on pStatus at
                            // once; with pStatus 90 the loop runs 51 times, from 40 through 90.
                            for(int i=start; i<=pStatus;i++){
                                progressBar.setProgress(pStatus);
                                txtProgress.setText(Html.fromHtml("<font color=#2bb1ff>Total Login Users :<br></font><div style=text-align:center>" +totalCount+"</div>"));

                            }
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

           new Thread(new Runnable() {
               @Override
               public void run() {
                   handler.post(new Runnable() {
                       @Override
                       public void run() {
                           // The loop runs mrngStatus + 1 times, 13 for a count of 12, each time
                           // setting the final count; only progress and text are set here.
                           for(int i=0; i<=mrngStatus;i++){
                               mrngPrgrs.setProgress(mrngStatus);
                               mrngTxt.setText(""+mrngStatus);

                           }
                       }
                   });
                   try {
                       Thread.sleep(100);
                   } catch (InterruptedException e) {
                       e.printStackTrace();
                   }
               }
           }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same pattern for the afternoon bar and its label, using afterStatus.
                            for(int i=0; i<=afterStatus;i++){
                                aftrPrgrs.setProgress(afterStatus);
                                aftrTxt.setText(""+afterStatus);
                            }
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Same pattern for the evening bar and its label, using evngStatus.
                            for(int i=0; i<=evngStatus;i++){
                                evngprgrs.setProgress(evngStatus);
                                evngTxt.setText(""+evngStatus);
                            }
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    /**
     * Builds a new fixed list each call; its order sets the spinner positions, with Admin first.
     */
    public void getUserTypeList(){
        userTypelist = new ArrayList<>();
        userTypelist.add("Admin");
        userTypelist.add("Center Manager");
        userTypelist.add("Doctor");
        userTypelist.add("Receptionist");

    }

    /**
     * Builds a fresh adapter on each call. A Spinner reports its initial selection, so setting the
     * adapter leads to an onItemSelected for the first entry and therefore a sync.
     */
    public void setUserTypelist(){
        userAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, userTypelist);
        userAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinic_userTypeSp.setAdapter(userAdapter);

        clinic_userTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Labels map to codes: Admin "0", Doctor "1", Receptionist "2", and anything else,
                // here Center Manager, "3". Spinner position does not match the code; Center
                // Manager sits at position 1 but sends "3".
                String type = clinic_userTypeSp.getSelectedItem().toString();

                if(type.equalsIgnoreCase("Admin")){
                    user="0";
                   }else if(type.equalsIgnoreCase("Doctor")){
                    user="1";
                }else if(type.equalsIgnoreCase("Receptionist")){
                    user="2";
                }else{
                    user="3";
                }
                // Every selection, the automatic first one included, sends a new analytics
                // request.
                SyncUSERLoginAnalyticsData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Reads the device id from the local database; when it is null the user is sent to
     * IMEICheckFailed and this screen finishes without syncing. Otherwise it sends the clinic sync
     * request with a last_synced_time at the Unix epoch start, the earliest time the field can
     * hold.
     */
    private void syncClinicMaster() {

        device_id  = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(this));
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
        map.put("device_id", device_id);
        map.put("app_info", "android");
        map.put("last_synced_time", "1970-01-01 00:00:00");

        Intent intent = new Intent(this, CommonAsync.class);
        // HashMap is Serializable; the cast selects the putExtra(String, Serializable) overload.
        intent.putExtra("map", (Serializable) map);
        startActivityForResult(intent, REQ_SYNC_CLINIC);
    }

    private void SyncUSERLoginAnalyticsData() {

        // Same device-id check as syncClinicMaster; a missing id ends the screen instead of
        // sending the request.
        device_id  = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(this));
        if (device_id == null) {
            Intent intent = new Intent(this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("index", 114 + "");
        map.put("moduleIndex", 10 + "");
        map.put("device_id", device_id);
        // clinic_id and user stay null until the spinners have selected something; HashMap accepts
        // null values, so the request is still built.
        map.put("clinic_id", clinic_id);
        // The appended times make the range cover whole days; when fromDate equals toDate, the
        // request spans that one day from 00:00:00 to 23:59:59.
        map.put("from_date", fromDate+" 00:00:00");
        map.put("to_date", toDate+ " 23:59:59");
        map.put("user_type", user);
        map.put("app_info", "android");
        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", (Serializable) map);
        startActivityForResult(intent, REQ_SYNC_USER_DATA_ANALYTICS);
    }

    private ArrayList<ClinicParcel> getClinicData(){
        // Each result row lists the columns in SELECT order, id at index 0 and name at index 1.
        ArrayList<ArrayList<String>> result = DatabaseHandler.getDetails(DatabaseHandler.getInstance(this),"SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master");
        System.out.println("clinic Data SELECT DISTINCT(clinic_id),clinic_name FROM clinic_master\t Res: " + result);
        ArrayList<ClinicParcel> clinicList = new ArrayList<>();
        if (result != null) {
            for (ArrayList<String> res : result) {
                ClinicParcel clinicParcel = new ClinicParcel();
                String clinic_id = res.get(0);
                // Null ids and names become empty strings, so each ClinicParcel holds non-null
                // text.
                clinicParcel.setmClinicID(clinic_id == null ? "" : clinic_id);

                String clinic_name = res.get(1);
                clinicParcel.setmClinicName(clinic_name == null ? "" : clinic_name);

                clinicList.add(clinicParcel);
            }
        }
        // Returns an empty list when the query yields null, which leaves the spinner empty.
        return clinicList;
    }

    private void setClinicAdapter(){
        clinicList = getClinicData();
        System.out.println("in clinicList:"+clinicList);

        // ArrayAdapter shows each item through its toString, so the spinner text comes from
        // ClinicParcel.
        clinicAdapter = new ArrayAdapter<ClinicParcel>(this, android.R.layout.simple_spinner_item, clinicList);
        clinicAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        clinicSP.setAdapter(clinicAdapter);
        clinicSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the chosen clinic, then rebuilds the user-type spinner. That spinner's
                // initial selection triggers the sync, so every clinic change refetches through
                // it.
                clinic_id = clinicAdapter.getItem(position).getmClinicID();
                clinic_name = clinicAdapter.getItem(position).getmClinicName();
                System.out.println("clinic_id: "+ clinic_id);
                getUserTypeList();
                setUserTypelist();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Looks up the analytics row for the current clinic_id and user. String.valueOf turns a null
     * field into the text "null", which is then compared as a literal.
     */
    private UserDataAnalysisPojo getLoginUserAnalyticsData(){

        UserDataAnalysisPojo loginPojo = null;
        ArrayList<ArrayList<String>> results = new ArrayList<>();
        SQLiteDatabase mSQliteDatabase = DatabaseHandler.getInstance(this);
        // single quotes are doubled so the values stay inside the SQL string literals
        String result1 = "SELECT clinic_id,user_type,total_user_type_count,morning_login_count,afternoon_count,evening_count FROM user_data_analytics_user_master WHERE clinic_id='"+String.valueOf(clinic_id).replace("'", "''")+"' AND user_type='"+String.valueOf(user).replace("'", "''")+"'";
        ArrayList<ArrayList<String>> details = DatabaseHandler.getDetails(mSQliteDatabase, result1);
        System.out.println("in result 1 qry:"+ result1+"::"+details);
        if (details != null) {

            // Only the first row is used; its indexes follow the SELECT column order.
            ArrayList<String> res = details.get(0);
            loginPojo = new UserDataAnalysisPojo();

            String cl_id = res.get(0);
            // Null columns are skipped, and the pojo keeps whatever value it already holds for
            // them.
            if(cl_id != null){
                loginPojo.setmClinicId(cl_id);
            }
            String ut = res.get(1);
            if(ut != null){
                loginPojo.setmUserType(ut);
            }
            String utc = res.get(2);
            if(utc != null){
                loginPojo.setmTotalUserTypeCount(utc);
            }
            String mrng = res.get(3);
            if(mrng != null){
                loginPojo.setmMorningLoginCount(mrng);
            }
            String aftN = res.get(4);
            if(aftN != null){
                loginPojo.setmAfternoonLoginCount(aftN);
            }
            String evnng = res.get(5);
            if(evnng != null){
                loginPojo.setMeveningLoginCount(evnng);
            }
            System.out.println("in data 2:" + results);

        }

        return loginPojo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only when CommonAsync returns COMMON_RES with a "response" bundle; any other result
        // code or a missing bundle leaves the screen unchanged.
        if (requestCode == REQ_SYNC_CLINIC && resultCode == CommonAsync.COMMON_RES){
            if(data.hasExtra("response")){
                Bundle params = data.getBundleExtra("response");
                // The flag defaults to -1 when the bundle lacks it.
                int callBackFlag = params.getInt("flag", -1);
                String callBackMsg = params.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) params.getSerializable("map");
                SQLiteDatabase database = DatabaseHandler.getInstance(this);

                // For the clinic sync, the message is toasted when the flag is 1, or otherwise
                // when the message is non-empty.
                if(callBackFlag == 1) {
                    Toast.makeText(this, callBackMsg, Toast.LENGTH_LONG).show();
                }else if(callBackMsg != null && callBackMsg.length() > 0) {
                    Toast.makeText(this, callBackMsg, Toast.LENGTH_LONG).show();
                }
                // The spinners are rebuilt from the local table whatever the flag, so previously
                // stored clinics still appear after a failed sync.
                setClinicAdapter();
                // This fills the user-type spinner before any clinic is chosen; the clinic
                // spinner's first selection rebuilds it again.
                getUserTypeList();
                setUserTypelist();
            }

        }else if(requestCode == REQ_SYNC_USER_DATA_ANALYTICS && resultCode == CommonAsync.COMMON_RES){
            if(data.hasExtra("response")){
                Bundle params = data.getBundleExtra("response");
                int callBackFlag = params.getInt("flag", -1);
                String callBackMsg = params.getString("msg");
                HashMap<String, String> map = (HashMap<String, String>) params.getSerializable("map");
                SQLiteDatabase database = DatabaseHandler.getInstance(this);

                // For the analytics sync, a message is toasted only when the flag is not 1 and the
                // message is non-empty.
                if(callBackFlag != 1 && callBackMsg != null && callBackMsg.length() > 0) {
                    Toast.makeText(this, callBackMsg, Toast.LENGTH_LONG).show();
                }
                // Redraws from the local table whatever the flag, showing whatever row is stored
                // for the current clinic and user.
                setView();
            }
        }
    }
}
