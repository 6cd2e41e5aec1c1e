/*
 * Lists patient form transactions from the local SQLite table form_txn_master for a date range and
 * an open or closed status, and shows them page by page in a RecyclerView. Whenever the range, the
 * status or an outside data-load signal changes, the fragment empties the adapter, loads the whole
 * matching set into items, resets page to 0 and adds the first limit rows. The full set in items
 * only tells the scroll listener when paging has run out; each later page comes from its own LIMIT
 * query. Each reload from a radio button or the range picker also hands fromDate, toDate and
 * status to the host activity. The host must implement TxnParametersLoader and be a PatientsView,
 * and tapping a row opens AIQQnsView with that row's details.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.PaginationLayout.InfiniteScrollListener;
import com.bellebex.rejuvanatenext.vlcc.PaginationLayout.adapters.PaginationAdapter;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.DataLoader;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.TxnParametersLoader;
import com.bellebex.rejuvanatenext.vlcc.customViews.materialdaterangepicker.date.DatePickerDialog;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PastdaysPatientsViewnew extends BaseFragment implements
        DatePickerDialog.OnDateSetListener,
        DatePickerDialog.OnDateChangedListener,
        DataLoader {
    /**
     * How long the progress bar stays visible after each scroll-to-end, in milliseconds; the pause
     * runs on a background thread, so it does not hold up the page fetch.
     */
    private static final int SIMULATED_LOADING_TIME_IN_MS = 1500;

    /**
     * Every row matching the current filter, rebuilt by loadAllItems; it is read only to decide
     * whether another page exists.
     */
    private List<Form> items;
    private PaginationAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    TextView infoTV;
    ProgressBar progressBar ;
    TextView fromDateTV;
    TextView fromToDateTV;
    RadioButton pendingPatientsRB;
    String from_dt;
    TextView  ToDateTV;
    /**
     * Today's midnight in epoch milliseconds, set on each date-label click; the to-date picker
     * uses it as its latest selectable day.
     */
    long date_from;
    String to_dt;

    /**
     * Database handle shared by both queries and by the lookup done when a row is tapped.
     */
    final SQLiteDatabase db = DatabaseHandler.getInstance(getActivity());
    /**
     * Status value matched in the WHERE clause; the radio buttons switch it between "open" and
     * "closed".
     */
    String status = "open";

    /**
     * Query bounds in yyyy-MM-dd form; setupRecycler sets both to yesterday, and only the range
     * picker's onDateSet changes them afterwards.
     */
    String fromDate = "";
    String toDate = "" ;
    /**
     * Page size for both the first fetch and every scroll fetch, also passed to the scroll
     * listener.
     */
    int limit = 10;
    /**
     * Index of the last page added to the adapter; every reload puts it back to 0 so scrolling
     * restarts from the second page.
     */
    private int page = 0;
    private boolean mAutoHighlight;

    TxnParametersLoader txnParametersLoader;
    int sendFlag = 0;
    LinearLayout calLL;

    /**
     * Today's year, zero-based month and day, refreshed on each date-label click to seed the
     * platform picker.
     */
    int mYear, mMonth, mDay;

    /**
     * @return New {@link PastdaysPatientsViewnew} instance.
     */
    public static PastdaysPatientsViewnew newInstance() {
        return new PastdaysPatientsViewnew();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAutoHighlight = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_today_patients_view_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        progressBar = (ProgressBar)getView().findViewById(R.id.progress_bar);
        fromToDateTV = (TextView)getView().findViewById(R.id.fromToDateTV);
        calLL = (LinearLayout)getView().findViewById(R.id.calLL);


        ToDateTV = (TextView)getView().findViewById(R.id.ToDateTV);
        fromDateTV = (TextView)getView().findViewById(R.id.fromDateTV);
        infoTV = (TextView)getView().findViewById(R.id.infoTV);
        pendingPatientsRB = (RadioButton)getView().findViewById(R.id.pendingPatientsRB);
        // The pending button's label is replaced in code, so the layout's own text for it is not
        // shown.
        pendingPatientsRB.setText("Not Consulted");
        fromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Seeds the picker with today's date each time it opens, not with the last date
                // picked.
                Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);

                // The dialog is built here and shown once today's date is worked out
                android.app.DatePickerDialog pkr =  new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year ,int monthOfYear, int dayOfMonth) {

                        System.out.println("sel year: "+year);
                        System.out.println("sel month: "+monthOfYear);
                        System.out.println("sel day: "+dayOfMonth);

                        // Builds a yyyy-MM-dd string from the zero-based month; month index 2 with
                        // day 5 gives "-03-05". The to-date is reset to match, so both labels show
                        // the same day, but fromDate and toDate, which the query reads, are left
                        // untouched.
                        from_dt =  year+"-"+String.format("%02d",(monthOfYear+1))+"-"+String.format("%02d",dayOfMonth);
                        fromDateTV.setText(Util.getChatDisplyDFormat(from_dt));
                        to_dt = from_dt;
                        ToDateTV.setText(Util.getChatDisplyDFormat(from_dt));

                    }

                },mYear, mMonth, mDay);

                try{

                    DateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);
                    DateFormat outputFormat;
                    outputFormat = new SimpleDateFormat("yyyy-MM-dd");

                    // Round-trips today through the Util formats and back through "dd MMM yyyy";
                    // if the Util display format does not parse with that pattern, a
                    // ParseException is caught below and the picker is never shown.
                    Date date = inputFormat.parse(Util.getChatDisplyDFormat(Util.getDatabaseDFormat(new Date())));
                    String outputText = outputFormat.format(date);

                    System.out.println("in fromdt tv:"+date+"::"+fromDateTV.getText().toString());


                    if(outputText != null){

                        SimpleDateFormat simpleDateFormat= new SimpleDateFormat ("yyyy-MM-dd");

                        Date parsed = simpleDateFormat.parse(outputText);

                        System.out.println("dateString: "+outputText);
                        // Stores today's midnight so the to-date picker can cap its range.
                        date_from = parsed.getTime() ;
                        System.out.println("parsed date: "+parsed+"//"+parsed.getTime()+"."+date_from);
                        pkr.show();
                    }else{
                        Toast.makeText(getActivity(), "Please select from date",Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        ToDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar cal = Calendar.getInstance();
                mYear = cal.get(Calendar.YEAR);
                mMonth = cal.get(Calendar.MONTH);
                mDay = cal.get(Calendar.DAY_OF_MONTH);

                final android.app.DatePickerDialog pkr =  new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year ,int monthOfYear, int dayOfMonth) {

                        System.out.println("sel year: "+year);
                        System.out.println("sel month: "+monthOfYear);
                        System.out.println("sel day: "+dayOfMonth);

                        // Same zero-padded yyyy-MM-dd build as the from-date picker. Only to_dt
                        // changes, and the from label is redrawn from from_dt, which stays null
                        // until a from-date has been picked.
                        String date_return_selected =  year+"-"+String.format("%02d",(monthOfYear+1))+"-"+String.format("%02d",dayOfMonth);
                        to_dt = date_return_selected;
                        fromDateTV.setText(Util.getChatDisplyDFormat(from_dt));
                        ToDateTV.setText(Util.getChatDisplyDFormat(to_dt));


                    }

                },mYear, mMonth, mDay);

                try{

                    DateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy",Locale.ENGLISH);
                    DateFormat outputFormat;
                    outputFormat = new SimpleDateFormat("yyyy-MM-dd");

                    Date date = inputFormat.parse(Util.getChatDisplyDFormat(Util.getDatabaseDFormat(new Date())));
                    String outputText = outputFormat.format(date);
                    // Reads the from-date back from its label, so the label must hold a "dd MMM
                    // yyyy" date; otherwise parsing throws, the catch logs it, and the to-date
                    // picker stays closed.
                    String outputTextFrom = outputFormat.format(inputFormat.parse(fromDateTV.getText().toString()));

                    System.out.println("in fromdt tv:"+date+"::"+fromDateTV.getText().toString());


                    if(outputText != null){
                        SimpleDateFormat simpleDateFormat= new SimpleDateFormat ("yyyy-MM-dd");

                        Date parsed = simpleDateFormat.parse(outputText);
                        Date parsedFromDate = simpleDateFormat.parse(outputTextFrom);

                        System.out.println("dateString: "+outputText);
                        date_from = parsed.getTime() ;
                        System.out.println("parsed date: "+parsed+"//"+parsed.getTime()+"."+date_from);
                        // Selectable range: from the chosen from-date up to today
                        pkr.getDatePicker().setMinDate(parsedFromDate.getTime());
                        pkr.getDatePicker().setMaxDate(date_from);
                        pkr.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        fromToDateTV.setVisibility(View.VISIBLE);
        final RadioButton pendingButton = (RadioButton)getView().findViewById(R.id.pendingPatientsRB);
        RadioButton pastButton = (RadioButton)getView().findViewById(R.id.pastDaysPatientsRB);

        // Switches the list to open transactions and repeats the reload sequence: clear adapter,
        // rebuild items, reset page, add the first limit rows, toggle the empty message, then
        // report the filter to the host. The page reset comes after loadAllItems, but both finish
        // before any scroll can fire.
        pendingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                status = "open";
                adapter.removeItems();
                loadAllItems();
                page=0;
                List<Form> items_in_db = getItemsToBeLoaded( 0,
                        limit);
                if(items_in_db == null || items_in_db.size() == 0){
                    infoTV.setText("No  Consulted Patients available");
                    infoTV.setVisibility(View.VISIBLE);
                }else{
                    infoTV.setText("");
                    infoTV.setVisibility(View.GONE);
                }
                adapter.addItems(items_in_db);

                // The host receives the same three keys after every reload: fromDate, toDate and
                // status.
                HashMap<String, String> resultTxnMap = new HashMap<>();
                resultTxnMap.put("fromDate",fromDate);
                resultTxnMap.put("toDate",toDate);
                resultTxnMap.put("status",status);
                txnParametersLoader.onTxnParametersLoad(resultTxnMap);
            }
        });

        // Same reload sequence as the pending button, but for closed transactions and with its own
        // empty message.
        pastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "closed";
                adapter.removeItems();
                loadAllItems();
                page=0;
                List<Form> items_in_db = getItemsToBeLoaded( 0,
                        limit);
                if(items_in_db == null || items_in_db.size() == 0){
                    infoTV.setText("VLCC Forms Data Not Available...");
                    infoTV.setVisibility(View.VISIBLE);
                }else{
                    infoTV.setText("");
                    infoTV.setVisibility(View.GONE);

                }
                adapter.addItems(items_in_db);
                HashMap<String, String> resultTxnMap = new HashMap<>();
                resultTxnMap.put("fromDate",fromDate);
                resultTxnMap.put("toDate",toDate);
                resultTxnMap.put("status",status);
                txnParametersLoader.onTxnParametersLoad(resultTxnMap);
            }
        });

        setupRecycler();



    }

    /**
     * Receives a start and end day from the range picker with zero-based months, zero-pads each
     * part and stores them as fromDate and toDate. For example, month 0 and day 7 give "01" and
     * "07". It then redraws the range label and runs the same reload and host notification as the
     * radio buttons, keeping the current status.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int calyear, int calmonthOfYear, int calday,
                          int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {

        String year = ""+calyear;
        String monthOfYear = "";
        String dayOfMonth = "";
        String to_yr = ""+yearEnd;
        String to_month = ""+(monthOfYearEnd+1);
        String to_day = ""+dayOfMonthEnd ;



        int month = calmonthOfYear+1;
        monthOfYear = ""+month;
        if(month < 10)
            monthOfYear = "0"+month;

        if(calday < 10)
            dayOfMonth = "0"+calday;
        else
            dayOfMonth = ""+calday;
        if((monthOfYearEnd+1) < 10)
            to_month = "0"+(monthOfYearEnd+1);
        else
            to_month = ""+(monthOfYearEnd+1);
        if(dayOfMonthEnd < 10)
            to_day = "0"+dayOfMonthEnd;
        else
            to_day = ""+dayOfMonthEnd;



        fromDate = year+"-"+monthOfYear+"-"+dayOfMonth;
        toDate = to_yr+"-"+to_month+"-"+to_day;

        // The label goes through Util's display format, while the stored bounds stay in yyyy-MM-dd
        // for the query.
        String text_to_display = "From:"+Util.getChatDisplyDFormat(year+"-"+monthOfYear+"-"+dayOfMonth)+
                " "+"To: "+Util.getChatDisplyDFormat(to_yr+"-"+to_month+"-"+to_day);
        fromToDateTV.setText(text_to_display);

        adapter.removeItems();
        loadAllItems();
        page=0;
        List<Form> items_in_db = getItemsToBeLoaded( 0,
                limit);
        if(items_in_db == null || items_in_db.size() == 0){
            infoTV.setText("VLCC Forms Data Not Available...");
            infoTV.setVisibility(View.VISIBLE);
        }else{
            infoTV.setText("");
            infoTV.setVisibility(View.GONE);

        }
        adapter.addItems(items_in_db);

        HashMap<String, String> resultTxnMap = new HashMap<>();
        resultTxnMap.put("fromDate",fromDate);
        resultTxnMap.put("toDate",toDate);
        resultTxnMap.put("status",status);
        txnParametersLoader.onTxnParametersLoad(resultTxnMap);

    }

// You can do the assignment inside onAttach or onCreate, i.e, before the activity is displayed
    @Override
    public void onAttach(Context activity) {
        // The host must implement TxnParametersLoader, or this throws. The later cast also
        // requires a PatientsView, or a ClassCastException follows. The host then holds this
        // fragment in its pastDaysDataPasser field.
        super.onAttach(activity);
        if(!(activity instanceof TxnParametersLoader)){
            throw new RuntimeException(activity.toString() + " must implement ActivityCommunicator");
        }
        txnParametersLoader = (TxnParametersLoader) activity;
        ((PatientsView)activity).pastDaysDataPasser= this;
    }
    /**
     * Builds the adapter and list, sets the default range to yesterday for both bounds, then loads
     * and shows the first page. It writes to fromToDateTV and infoTV, so it must run after those
     * views are found, which is why onViewCreated calls it last.
     */
    private void setupRecycler() {

        // On tap, fetches the stored details for the tapped row, attaches the row itself, and
        // passes the result to AIQQnsView under the "parcel" extra.
        adapter = new PaginationAdapter(new PaginationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, @NonNull List<Form> items, int pos) {
                System.out.println("items clicked - pastdays");
                Form form = items.get(pos);
                FormDetailsParcel pDetails = DBUtil.getInstance().getAIQFormTxn(db,form);
                pDetails.setForm(form);
                Intent intent = new Intent(getActivity(), AIQQnsView.class);
                System.out.println("in pDetails parcel:"+pDetails.toString());
                intent.putExtra("parcel",(Parcelable) pDetails);
                startActivity(intent);

            }
        });

        recyclerView = (RecyclerView)  getView().findViewById(R.id.patientsRV);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(createInfiniteScrollListener());
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        DateFormat outputFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        // Default range is yesterday
        Calendar cl = Calendar.getInstance();
        // Moves back one calendar day from now; both bounds take that day, so the first list
        // covers only yesterday.
        cl.add(Calendar.DATE, -1);

        fromDate = outputFormat1.format(cl.getTime());
        toDate = outputFormat1.format(cl.getTime());
        String text_to_display = "From:"+outputFormat.format(cl.getTime())+
                " "+"To: "+outputFormat.format(cl.getTime());
        fromToDateTV.setText(text_to_display);
        loadAllItems();
        List<Form> items_in_db = getItemsToBeLoaded( 0,
                limit);
        if(items_in_db == null || items_in_db.size() == 0){
            infoTV.setText("VLCC Forms Data Not Available...");
            infoTV.setVisibility(View.VISIBLE);
        }else{
            infoTV.setText("");
            infoTV.setVisibility(View.GONE);

        }

        adapter.addItems(items_in_db);
    }
    @NonNull
    private InfiniteScrollListener createInfiniteScrollListener() {
        // Each call to onScrolledToEnd advances page before computing the offset. With limit 10
        // and 25 matching rows, the first call fetches rows 10 to 19, the second fetches rows 20
        // to 24, and the third sees 30 >= 25 and only hides the progress bar.
        return new InfiniteScrollListener(limit, layoutManager) {

            @Override
            public void onScrolledToEnd(int firstVisibleItemPosition) {
                simulateLoading();
                int startIndex = ++page * limit;
                boolean dataSetExhausted = startIndex >= items.size();

                // The bar is hidden here, but the background pause started above will also hide it
                // when it ends.
                if (dataSetExhausted) {
                    progressBar.setVisibility(View.GONE);

                    return;
                } else {
                    int maxIndex = startIndex + limit;

                    List<Form> items_in_db =getItemsToBeLoaded( startIndex,
                            maxIndex);
                    adapter.addItems(items_in_db);
                }
            }
        };
    }

    /**
     * Rebuilds items from the same filter as getItemsToBeLoaded but without LIMIT, so its size is
     * the total row count. A null result from the database leaves items empty.
     */
    private void loadAllItems() {
        if(items == null){
            items = new ArrayList<>();
        }
        if(items.size() > 0){
            items.clear();
        }
        // BETWEEN with 00:00:00 and 23:59:59 suffixes makes both bound days count in full when
        // device_datetime sorts as a "yyyy-MM-dd HH:mm:ss" string.
        String query = "SELECT user_id,device_transaction_id ,patient_name ,gender,applied_date,date_of_birth,mobile_no,email,face_image_path,body_image_path,transaction_id,status,doctor_comments FROM form_txn_master WHERE device_datetime BETWEEN '"+fromDate+" 00:00:00' AND '"+toDate+" 23:59:59' AND status='"+status+"'";

        System.out.println("getMockItems : "+query);
        ArrayList<List<String>> formTxnMaster_Details = DatabaseHandler.getDetails(db, query);
        System.out.println(formTxnMaster_Details);
        if(formTxnMaster_Details != null){
            for(int i=0;i<formTxnMaster_Details.size();i++) {
                Form form = new Form();
                // Columns are read by position, so the setter indexes 0 to 12 must follow the
                // SELECT list order.
                form.setUserId(formTxnMaster_Details.get(i).get(0));
                form.setDeviceTransactionId(formTxnMaster_Details.get(i).get(1));
                form.setPatientName(formTxnMaster_Details.get(i).get(2));
                form.setGender(formTxnMaster_Details.get(i).get(3));
                form.setAppliedDate(formTxnMaster_Details.get(i).get(4));
                form.setDateOfBirth(formTxnMaster_Details.get(i).get(5));
                form.setMobileNo(formTxnMaster_Details.get(i).get(6));
                form.setEmail(formTxnMaster_Details.get(i).get(7));
                form.setFaceImagePath(formTxnMaster_Details.get(i).get(8));
                form.setBodyImagePath(formTxnMaster_Details.get(i).get(9));
                form.setServerTransactionId(formTxnMaster_Details.get(i).get(10));
                form.setStatus(formTxnMaster_Details.get(i).get(11));
                form.setDoctor_comments(formTxnMaster_Details.get(i).get(12));
                items.add(form);
            }
        }

    }

    /**
     * Returns one page of Form rows, from startIndex up to maxIndex. It never returns null: a null
     * database result gives an empty list.
     */
    @NonNull
    private List<Form> getItemsToBeLoaded(int startIndex, int maxIndex) {
        List<Form> pageItems = new ArrayList<>();
        // SQLite "LIMIT offset, count": fetch the rows from startIndex up to maxIndex
        String query = "SELECT user_id,device_transaction_id ,patient_name ,gender,applied_date,date_of_birth,mobile_no,email,face_image_path,body_image_path,transaction_id,status,doctor_comments FROM form_txn_master WHERE device_datetime BETWEEN '"+fromDate+" 00:00:00' AND '"+toDate+" 23:59:59' AND status='"+status+"' LIMIT '"+startIndex+"','"+(maxIndex - startIndex)+"'";
        System.out.println("getMockItems : "+query);
        ArrayList<List<String>> formTxnMaster_Details = DatabaseHandler.getDetails(db, query);
        System.out.println(formTxnMaster_Details);
        if(formTxnMaster_Details != null){
            for(int i=0;i<formTxnMaster_Details.size();i++) {
                Form form = new Form();
                form.setUserId(formTxnMaster_Details.get(i).get(0));
                form.setDeviceTransactionId(formTxnMaster_Details.get(i).get(1));
                form.setPatientName(formTxnMaster_Details.get(i).get(2));
                form.setGender(formTxnMaster_Details.get(i).get(3));
                form.setAppliedDate(formTxnMaster_Details.get(i).get(4));
                form.setDateOfBirth(formTxnMaster_Details.get(i).get(5));
                form.setMobileNo(formTxnMaster_Details.get(i).get(6));
                form.setEmail(formTxnMaster_Details.get(i).get(7));
                form.setFaceImagePath(formTxnMaster_Details.get(i).get(8));
                form.setBodyImagePath(formTxnMaster_Details.get(i).get(9));
                form.setServerTransactionId(formTxnMaster_Details.get(i).get(10));
                form.setStatus(formTxnMaster_Details.get(i).get(11));
                form.setDoctor_comments(formTxnMaster_Details.get(i).get(12));
                pageItems.add(form);
            }
        }
        return pageItems;
    }


    /**
     * Shows the progress bar, sleeps on a background thread, then hides the bar on the UI thread.
     * An interrupt is only logged and still leads to the hide.
     */
    private void simulateLoading() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            protected Void doInBackground(Void... params) {
                // Here, we are just waiting for some time
                try {
                    Thread.sleep(SIMULATED_LOADING_TIME_IN_MS);
                } catch (InterruptedException ex) {
                    Log.e("MainActivity", ex.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                progressBar.setVisibility(View.GONE);

            }

        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * When called with true, reloads the list for the current range and status, the same way the
     * radio buttons do, but does not notify the host; false does nothing. In both branches the
     * empty-state text is the same, and only its visibility changes.
     */
    @Override
    public void onDataLoad(Boolean status) {
        if(status){
            adapter.removeItems();
            loadAllItems();
            page=0;
            List<Form> items_in_db = getItemsToBeLoaded( 0,
                    limit);
            if(items_in_db == null || items_in_db.size() == 0){
                infoTV.setText("VLCC Forms Data Not Available...");
                infoTV.setVisibility(View.VISIBLE);
            }else{
                infoTV.setText("VLCC Forms Data Not Available...");
                infoTV.setVisibility(View.GONE);
            }
            adapter.addItems(items_in_db);
        }

    }
    @Override
    public void onDateChanged() {

        // Only logs; changing the date in the range picker does not reload the list until
        // onDateSet fires.
        System.out.println("onDateChanged.........");
    }
}
