/*
 * Hosts the past-days patient list and keeps its data in step with the server. onCreate adds the
 * list fragment and requests a sync with default parameters, and callers of onTxnParametersLoad
 * can request it again with their own filters. Each reply reaches the DataLoader set in
 * pastDaysDataPasser as a true or false flag.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.DataLoader;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.TxnParametersLoader;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The patients list. It hosts PastdaysPatientsView, and on opening and on each change of the
 * list's date range or status it fetches the clinic's stored forms for them from the server
 * (90/904) into form_txn_master and question_txn_master; the list then reloads.
 */
public class PatientsView extends BaseToolbarActivity implements TxnParametersLoader {

    private static final int REQ_SYNC_FORMS = 1;

    public DataLoader pastDaysDataPasser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patients_view);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation; commitNow attaches it before the sync below starts.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.patientsFL, PastdaysPatientsView.newInstance()).commitNow();
        }
        onTxnParametersLoad(new HashMap<String, String>());
    }

    @Override
    public void onTxnParametersLoad(HashMap<String, String> txnParams) {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        // The caller's map is copied, so the request keys added here never change it; caller keys
        // with the same names are overwritten, except status.
        HashMap<String, String> map = new HashMap<>(txnParams);
        map.put("index", "904");
        map.put("moduleIndex", "90");
        map.put("user_id", DBUtil.getInstance().getUserID(db));
        map.put("clinic_id", DBUtil.getInstance().getClinicId(db, map.get("user_id")));
        // Status defaults to "all": the empty map from onCreate asks for every status, while a
        // caller passing "open" keeps that value.
        if (!map.containsKey("status"))
            map.put("status", "all");
        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", (Serializable) map);
        startActivityForResult(intent, REQ_SYNC_FORMS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply is used only when a DataLoader is set; flag 1 becomes true and any other flag
        // false.
        if (requestCode == REQ_SYNC_FORMS && resultCode == CommonAsync.COMMON_RES && pastDaysDataPasser != null) {
            pastDaysDataPasser.onDataLoad(data.getBundleExtra("response").getInt("flag") == 1);
        }
    }
}
