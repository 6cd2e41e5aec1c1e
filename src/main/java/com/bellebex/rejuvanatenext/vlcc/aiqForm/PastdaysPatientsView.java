/*
 * Lists form records from the local form_txn_master table whose device_datetime lies in a chosen
 * day range and whose status matches, ten rows at a time in a RecyclerView. The range starts as
 * the seven days up to today and is changed through two date pickers, while two radio buttons
 * switch the status between open and closed. Each date pick or button press runs the same refresh:
 * clear the adapter, reload the full match list for its size, reset the page, fetch the first
 * page, toggle the empty-state text and send the range and status to the host activity. Scrolling
 * to the end fetches the next page with an offset query, and tapping a row opens its stored
 * details in AIQQnsView. The host must implement TxnParametersLoader and be a PatientsView, which
 * can ask for a refresh through onDataLoad.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.app.DatePickerDialog;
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
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PastdaysPatientsView extends BaseFragment implements DataLoader {
    /**
     * How long the progress bar stays visible after each scroll to the end; the page query itself
     * runs in onScrolledToEnd without waiting for this delay.
     */
    private static final int SIMULATED_LOADING_TIME_IN_MS = 1500;
    /**
     * Every row matching the current range and status, refilled by loadAllItems; only its size is
     * read, so the scroll listener can tell when no pages remain.
     */
    private List<Form> items;
    TextView infoTV;
    private LinearLayoutManager layoutManager;
    private PaginationAdapter adapter;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Starting day for the date pickers: today's year, 0-based month and day, set in onViewCreated
     * and again each time the To picker opens.
     */
    private int mYear, mMonth, mDay;

    private boolean mAutoHighlight;
    SQLiteDatabase db;
    TxnParametersLoader txnParametersLoader;
    TextView fromDateTV;
    TextView ToDateTV;
    LinearLayout calLL;
    RadioButton pendingPatientsRB;
    /**
     * Status value matched in both queries: "open" after the Not Consulted button, "closed" after
     * the other button.
     */
    String status = "open";
    String fromDate="";
    String toDate="";
    long date_from;
    /**
     * Date behind fromDate1: a week ago at first, then the last picked from day.
     */
    Date newDate;
    /**
     * Current range as yyyy-MM-dd strings; both queries read them and every refresh sends them to
     * the host.
     */
    String fromDate1,toDate1;
    TextView fromToDateTV;
    public static PastdaysPatientsView newInstance() {
        return new PastdaysPatientsView();
    }
    /**
     * Page size, used for the first page of each refresh and as the step of the scroll listener.
     */
    int limit = 10;

    /**
     * Index of the last page added; reset to 0 on each refresh and raised by one on each scroll to
     * the end.
     */
    private int page = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAutoHighlight = true;


    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_today_patients_view, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        progressBar =(ProgressBar) getView().findViewById(R.id.progress_bar);
        infoTV=(TextView)getView().findViewById(R.id.infoTV);
        fromDateTV=(TextView)getView().findViewById(R.id.fromDateTV);
        ToDateTV=(TextView)getView().findViewById(R.id.ToDateTV);
        calLL=(LinearLayout)getView().findViewById(R.id.calLL);
        pendingPatientsRB=(RadioButton)getView().findViewById(R.id.pendingPatientsRB);
        pendingPatientsRB.setText("Not Consulted");

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Today's fields are read before moving back seven days, so the pickers open on today
        // while the default range runs from seven days ago to today, set just below.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        newDate = calendar.getTime();
        System.out.println("newdate:" + newDate);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        fromDate1 = df.format(newDate);
        fromDateTV.setText(Util.getChatDisplyDateFormat(fromDate1));

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        toDate1 = df1.format(new Date());

        ToDateTV.setText(Util.getChatDisplyDateFormat(toDate1));
        System.out.println("fromDate:"+fromDate1);
        fromDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time the picker opens, fromDate1 is set from newDate, which holds the
                // week-ago default until onDateSet replaces it with the picked day.
                SimpleDateFormat removeYr = new SimpleDateFormat("yyyy-MM-dd");
                fromDate1=removeYr.format(newDate);
                // The dialog opens on mYear, mMonth and mDay, which is today as read in
                // onViewCreated or at the latest To click, not on the current from day.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        System.out.println("sel year: " + year);
                        System.out.println("sel month: " + monthOfYear);
                        System.out.println("sel day: " + dayOfMonth);
                        // monthOfYear is 0-based, so monthOfYear 2 and dayOfMonth 5 give the
                        // suffix -03-05; %02d padding keeps the yyyy-MM-dd form the query bounds
                        // need.
                        fromDate1 = year + "-"
                                + (String.format("%02d", monthOfYear + 1))
                                + "-" + (String.format("%02d", dayOfMonth));
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, monthOfYear, dayOfMonth);
                        newDate = picked.getTime();

                        fromDateTV.setText(Util.getChatDisplyDateFormat(fromDate1));

                        // Picking a from day collapses the range to that single day, since the to
                        // day is set equal to it before the refresh.
                        toDate1=fromDate1;
                        ToDateTV.setText(Util.getChatDisplyDateFormat(fromDate1));
                        setData();
                    }
                }, mYear, mMonth, mDay);

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

                    // Today is turned into the display form and parsed back with dd MMM yyyy,
                    // giving a Date at the start of the day; if the display text does not fit that
                    // pattern the exception is caught below and the dialog never shows.
                    Date date = simpleDateFormat.parse(Util.getChatDisplyDateFormat(Util.getDatabaseDFormat(new Date())));
                    String input = simpleDateFormat1.format(date);

                    System.out.println("in fromdt tv:" + date + "::" + fromDateTV.getText().toString());
                    if (input != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date_formatted = null;

                        date_formatted = dateFormat.parse(input);
                        System.out.println("dateString: " + input);
                        date_from = date_formatted.getTime();
                        System.out.println("parsed date: " + date_formatted + "//" + date_formatted.getTime() + "." + date_from);
                        // Caps the picker at today, so no future from day can be chosen.
                        datePickerDialog.getDatePicker().setMaxDate(date_from);
                        datePickerDialog.show();
                    } else {
                        Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        ToDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Resetting these fields here also changes where the from picker opens next.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        System.out.println("sel year: " + year);
                        System.out.println("sel month: " + monthOfYear);
                        System.out.println("sel day: " + dayOfMonth);
                        // Only the end of the range changes; the from label is rewritten from the
                        // unchanged fromDate1.
                        toDate1 = year + "-"
                                + (String.format("%02d", monthOfYear + 1))
                                + "-" + (String.format("%02d", dayOfMonth));
                        fromDateTV.setText(Util.getChatDisplyDateFormat(fromDate1));

                        ToDateTV.setText(Util.getChatDisplyDateFormat(toDate1));
                        setData();
                    }
                }, mYear, mMonth, mDay);

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

                    Date date = simpleDateFormat.parse(Util.getChatDisplyDateFormat(Util.getDatabaseDFormat(new Date())));
                    String input = simpleDateFormat1.format(date);

                    // The lower bound comes from the from label's text, parsed with dd MMM yyyy
                    // and re-formatted to yyyy-MM-dd, so it equals fromDate1 only while that label
                    // is in step with it.
                    String frmDate = simpleDateFormat1.format(simpleDateFormat.parse(fromDateTV.getText().toString()));

                    System.out.println("in fromdt tv:" + date + "::" + fromDateTV.getText().toString());
                    if (input != null) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date_formatted = null;

                        date_formatted = dateFormat.parse(input);
                        Date date_frmformatted = dateFormat.parse(frmDate);
                        System.out.println("dateString: " + input);
                        date_from = date_formatted.getTime();
                        System.out.println("parsed date: " + date_formatted + "//" + date_formatted.getTime() + "." + date_from);
                        // The picker allows days from the from day through today, so a to day
                        // before the from day cannot be chosen.
                        datePickerDialog.getDatePicker().setMinDate(date_frmformatted.getTime());
                        datePickerDialog.getDatePicker().setMaxDate(date_from);
                        datePickerDialog.show();
                    } else {
                        Toast.makeText(getActivity(), "Please select from date", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        calLL.setVisibility(View.VISIBLE);
        RadioButton pendingPatientsRB=(RadioButton) getView().findViewById(R.id.pendingPatientsRB);
        RadioButton pastDaysPatientsRB=(RadioButton) getView().findViewById(R.id.pastDaysPatientsRB);
        pendingPatientsRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is set first because loadAllItems and getItemsToBeLoaded both read it;
                // the rest repeats setData's steps with this button's empty-state text.
                status="open";
                adapter.removeItems();
                loadAllItems();
                page = 0;
                List<Form> list = getItemsToBeLoaded(0, limit);
                if(list==null||list.size() ==0 ) {
                    infoTV.setText("No  Consulted Patients available");
                    infoTV.setVisibility(View.VISIBLE);
                }else{
                    infoTV.setText("");
                    infoTV.setVisibility(View.GONE);
                }
                adapter.addItems(list);

                HashMap<String, String> map = new HashMap<>();
                map.put("fromDate", fromDate1);
                map.put("toDate", toDate1);
                map.put("status", status);

                txnParametersLoader.onTxnParametersLoad(map);
            }
        });
        pastDaysPatientsRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same refresh as the other button, but for closed rows.
                status="closed";
                adapter.removeItems();
                loadAllItems();
                page = 0;
                List<Form> list = getItemsToBeLoaded(0, limit);
                if(list==null||list.size() ==0 ) {
                    infoTV.setText("VLCC Forms Data Not Available...");
                    infoTV.setVisibility(View.VISIBLE);
                }else{
                    infoTV.setText("");
                    infoTV.setVisibility(View.GONE);
                }
                adapter.addItems(list);

                HashMap<String, String> map = new HashMap<>();
                map.put("fromDate", fromDate1);
                map.put("toDate", toDate1);
                map.put("status", status);

                txnParametersLoader.onTxnParametersLoad(map);
            }
        });

        setupRecycler();
    }
    /**
     * Rebuilds the list for the current fromDate1, toDate1 and status, then sends those three
     * values to the host under fromDate, toDate and status. Example: with 23 matches, items holds
     * 23, the adapter gets rows 0 to 9 and page is 0, so the next two scrolls add 10 and then 3
     * rows, and a third finds offset 30 past the end.
     */
    public void setData(){
        // Clearing first makes the new first page replace the rows already shown instead of being
        // appended to them.
        adapter.removeItems();
        loadAllItems();
        page = 0;
        List<Form> list = getItemsToBeLoaded(0, limit);
        if(list==null||list.size() ==0 ) {
            infoTV.setText("VLCC Forms Data Not Available...");
            infoTV.setVisibility(View.VISIBLE);
        }else{
            infoTV.setText("");
            infoTV.setVisibility(View.GONE);
        }
        adapter.addItems(list);

        HashMap<String, String> map = new HashMap<>();
        map.put("fromDate", fromDate1);
        map.put("toDate", toDate1);
        map.put("status", status);


        // Sent after the list is rebuilt, so the host gets the same values the list was built
        // from.
        txnParametersLoader.onTxnParametersLoad(map);
    }

    @Override
    public void onAttach(Context context) {
        // Runs before onViewCreated in the fragment lifecycle, so db and txnParametersLoader are
        // ready for the first query in setupRecycler.
        super.onAttach(context);
        // Attaching to a context that is not a TxnParametersLoader fails at once with a
        // RuntimeException.
        if (!(context instanceof TxnParametersLoader)) {
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        }
        txnParametersLoader = (TxnParametersLoader) context;
        db = DatabaseHandler.getInstance(context);
        // The context must also be a PatientsView, or this cast throws ClassCastException;
        // registering as pastDaysDataPasser lets that activity call onDataLoad here.
        PatientsView patientsViewactivity = (PatientsView) context;
        patientsViewactivity.pastDaysDataPasser=this;

    }
    /**
     * Creates the adapter, wires up the list and loads the first page; every refresh path uses
     * adapter, so this must run before any of them.
     */
    private void setupRecycler() {
        adapter = new PaginationAdapter(new PaginationAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, List<Form> localItems, int position) {
                System.out.println("items clicked - pastdays");

                // position indexes the list the adapter passes in; the stored details are looked
                // up for that row, the row itself is attached, and the result goes to AIQQnsView
                // under the extra key parcel.
                Form rowForm=localItems.get(position);
                FormDetailsParcel pDetailsFromDB = DBUtil.getInstance().getAIQFormTxn(db, rowForm);
                pDetailsFromDB.setForm(rowForm);
                Intent intent=new Intent(getActivity(), AIQQnsView.class);
                System.out.println("in pDetails parcel:"+pDetailsFromDB.toString());
                intent.putExtra("parcel",(Parcelable) pDetailsFromDB);
                startActivity(intent);
            }
        });

        recyclerView = (RecyclerView) getView().findViewById(R.id.patientsRV);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The listener gets layoutManager, so it is created only after the layout manager is set
        // up.
        recyclerView.addOnScrollListener(createInfiniteScrollListener());


        final SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy");
        final SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd");


        final Calendar now = Calendar.getInstance();


        // fromDate and toDate are set to yesterday here; nothing reads them.
        now.add(Calendar.DATE,-1);
        fromDate = dbFormat.format(now.getTime());
        toDate = dbFormat.format(now.getTime());
        // This first load uses the range from onViewCreated, seven days ago through today, and the
        // default status open.
        loadAllItems();
        List<Form> list = getItemsToBeLoaded(0, limit);

        if(list==null||list.size() ==0 ) {
            infoTV.setText("VLCC Forms Data Not Available...");
            infoTV.setVisibility(View.VISIBLE);
        }else{
            infoTV.setText("");
            infoTV.setVisibility(View.GONE);
        }
        adapter.addItems(list);
    }

    @NonNull
    private InfiniteScrollListener createInfiniteScrollListener() {
        return new InfiniteScrollListener(limit, layoutManager) {
            @Override
            public void onScrolledToEnd(int firstVisibleItemPosition) {
                simulateLoading();

                // Pre-increment moves to the next page before computing its offset: page 0 becomes
                // 1, giving start 10 and end 20 with a limit of 10.
                int start = ++page * limit;
                // Compared with the full match count from loadAllItems; past it, nothing is
                // queried and the bar is hidden, though page still advances until a refresh resets
                // it.
                final boolean allItemsLoaded = start >= items.size();

                if (allItemsLoaded) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    int end = start + limit;
                    List<Form> itemsToBeLoaded = getItemsToBeLoaded(start, end);
                    adapter.addItems(itemsToBeLoaded);
                }
            }
        };
    }
    /**
     * Same columns and filter as getItemsToBeLoaded but with no LIMIT; the list object is reused
     * and cleared, so the scroll listener reads the count of the latest load.
     */
    private void loadAllItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.size() > 0) {
            items.clear();
        }
        // BETWEEN is inclusive, so the bounds take in all of the first and last day when
        // device_datetime holds text in yyyy-MM-dd HH:mm:ss form.
        String query1 = "SELECT user_id,device_transaction_id ,patient_name ,gender,applied_date,date_of_birth,mobile_no,email,face_image_path,body_image_path,transaction_id,status,doctor_comments FROM form_txn_master " +
                "WHERE device_datetime BETWEEN '"+fromDate1+" 00:00:00' AND '"+toDate1+" 23:59:59' AND status='"+status+"'";

        System.out.println("getMockItems : " + query1);
        final ArrayList<List<String>> databaseData = DatabaseHandler.getDetails(db, query1);
        System.out.println(databaseData);
        // A null result from getDetails leaves items empty, since it was already cleared.
        if(databaseData != null) {
            for (int k = 0; k < databaseData.size(); k++) {
                Form mockItem = new Form();
                // Each row is a list of strings in SELECT column order; transaction_id at index 10
                // becomes the server transaction id.
                mockItem.setUserId(databaseData.get(k).get(0));
                mockItem.setDeviceTransactionId(databaseData.get(k).get(1));
                mockItem.setPatientName(databaseData.get(k).get(2));
                mockItem.setGender(databaseData.get(k).get(3));
                mockItem.setAppliedDate(databaseData.get(k).get(4));
                mockItem.setDateOfBirth(databaseData.get(k).get(5));
                mockItem.setMobileNo(databaseData.get(k).get(6));

                mockItem.setEmail(databaseData.get(k).get(7));
                mockItem.setFaceImagePath(databaseData.get(k).get(8));
                mockItem.setBodyImagePath(databaseData.get(k).get(9));


                mockItem.setServerTransactionId(databaseData.get(k).get(10));
                mockItem.setStatus(databaseData.get(k).get(11));
                mockItem.setDoctor_comments(databaseData.get(k).get(12));


                items.add(mockItem);
            }
        }

    }
    @NonNull
    private List<Form> getItemsToBeLoaded(int start, int end) {
        List<Form> itemsToBeLoaded = new ArrayList<>();
        // SQLite LIMIT takes an offset and a row count
        String query1 = "SELECT user_id,device_transaction_id ,patient_name ,gender,applied_date,date_of_birth,mobile_no,email,face_image_path,body_image_path,transaction_id,status,doctor_comments FROM form_txn_master " +
                "WHERE device_datetime BETWEEN '"+fromDate1+" 00:00:00' AND '"+toDate1+" 23:59:59' AND status='"+status+"' LIMIT '" + start + "','" + (end - start) + "'";

        System.out.println("getMockItems : " + query1);
        final ArrayList<List<String>> databaseData = DatabaseHandler.getDetails(db, query1);
        System.out.println(databaseData);
        if(databaseData != null) {
            for (int k = 0; k < databaseData.size(); k++) {
                Form mockItem = new Form();
                mockItem.setUserId(databaseData.get(k).get(0));
                mockItem.setDeviceTransactionId(databaseData.get(k).get(1));
                mockItem.setPatientName(databaseData.get(k).get(2));
                mockItem.setGender(databaseData.get(k).get(3));
                mockItem.setAppliedDate(databaseData.get(k).get(4));
                mockItem.setDateOfBirth(databaseData.get(k).get(5));
                mockItem.setMobileNo(databaseData.get(k).get(6));

                mockItem.setEmail(databaseData.get(k).get(7));
                mockItem.setFaceImagePath(databaseData.get(k).get(8));
                mockItem.setBodyImagePath(databaseData.get(k).get(9));


                mockItem.setServerTransactionId(databaseData.get(k).get(10));
                mockItem.setStatus(databaseData.get(k).get(11));
                mockItem.setDoctor_comments(databaseData.get(k).get(12));


                itemsToBeLoaded.add(mockItem);
            }
        }
        return itemsToBeLoaded;
    }
    /**
     * Shows the progress bar, waits SIMULATED_LOADING_TIME_IN_MS on a background thread and hides
     * it again; it loads no data itself.
     */
    private void simulateLoading() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // An interrupt only logs the message and ends the wait early.
                    Thread.sleep(SIMULATED_LOADING_TIME_IN_MS);
                } catch (InterruptedException e) {
                    Log.e("MainActivity", e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {

                progressBar.setVisibility(View.GONE);
            }
        }.execute();
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
    }


    @Override
    public void onDataLoad(Boolean isloadData) {
        if(isloadData) {
            adapter.removeItems();
            loadAllItems();
            page = 0;
            List<Form> list = getItemsToBeLoaded(0, limit);
            if(list==null||list.size() ==0 ) {
                infoTV.setText("VLCC Forms Data Not Available...");
                infoTV.setVisibility(View.VISIBLE);
            }else{
                infoTV.setText("VLCC Forms Data Not Available...");
                infoTV.setVisibility(View.GONE);
            }
            adapter.addItems(list);
        }
    }
}
