/*
 * Shows a submitted form read-only and lets a doctor mark it consulted. onCreate loads the
 * "parcel" extra into the answers list and the comment field, and locks both for closed forms. The
 * Consulted button sends the comment and a closed status through CommonAsync for a result.
 * onActivityResult stores the comment in form_txn_master, closes the form through DBUtil or
 * directly as unsent, and returns to PatientsView.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQQnsViewAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One patient's answers ("parcel") with the face and body drawings. While the form is open, the
 * doctor's comment and "Consulted" close it on the server (90/903) and then in form_txn_master,
 * and the patients list opens again. Without a network the form closes on the device only, and
 * the consulted-status job sends it later.
 */
public class AIQQnsView extends BaseToolbarActivity {

    /**
     * Request code that matches the CommonAsync reply to the Consulted request.
     */
    private static final int REQ_CONSULTED = 1;

    FormDetailsParcel parcel;
    EditText doctorCommentsET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiq_qns_view);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        parcel = getIntent().getParcelableExtra("parcel");
        final Form form = parcel.getForm();
        setTitle(form.getPatientName());

        RecyclerView qnsRV = (RecyclerView) findViewById(R.id.qnsRV);
        qnsRV.setLayoutManager(new LinearLayoutManager(this));
        qnsRV.setAdapter(new AIQQnsViewAdapter(this, parcel));

        doctorCommentsET = (EditText) findViewById(R.id.doctorCommentsET);
        doctorCommentsET.setText(form.getDoctor_comments());
        View consultedBtn = findViewById(R.id.consultedBtn);
        // The status is compared without regard to case, so "Closed" or "CLOSED" locks the form as
        // well.
        if ("closed".equalsIgnoreCase(form.getStatus())) {
            doctorCommentsET.setEnabled(false);
            consultedBtn.setVisibility(View.GONE);
        }
        consultedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SQLiteDatabase db = DatabaseHandler.getInstance(AIQQnsView.this);
                Map<String, String> map = new HashMap<>();
                map.put("index", "903");
                map.put("moduleIndex", "90");
                // The server transaction id names the form here, and the same id keys the local
                // updates in onActivityResult.
                map.put("transaction_id", form.getServerTransactionId());
                map.put("user_id", DBUtil.getInstance().getUserID(db));
                // The clinic is looked up from the user id just put in the map, so user_id must be
                // added before clinic_id.
                map.put("clinic_id", DBUtil.getInstance().getClinicId(db, map.get("user_id")));
                map.put("device_id", DBUtil.getIMEINumberFromDB(db));
                map.put("device_datetime", Util.getDatabaseDTFormat(new Date()));
                map.put("status", "closed");
                map.put("doctor_comments", doctorCommentsET.getText().toString());
                Intent intent = new Intent(AIQQnsView.this, CommonAsync.class);
                intent.putExtra("map", (Serializable) map);
                startActivityForResult(intent, REQ_CONSULTED);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to any other request, or with any result code other than COMMON_RES, are
        // ignored.
        if (requestCode != REQ_CONSULTED || resultCode != CommonAsync.COMMON_RES)
            return;
        Bundle response = data.getBundleExtra("response");
        int flag = response.getInt("flag");
        String msg = response.getString("msg");
        // Flags 1 and -1 both keep the doctor's comment locally; the comment is read from the
        // field again here rather than taken from the sent map.
        if (flag == 1 || flag == -1) {
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            String transactionId = parcel.getForm().getServerTransactionId();
            db.execSQL("UPDATE form_txn_master SET doctor_comments=? WHERE transaction_id=?",
                    new Object[]{doctorCommentsET.getText().toString(), transactionId});
            if (flag == 1) {
                // With flag 1, DBUtil records the consulted state for this transaction.
                DBUtil.getInstance().updatePatientConsultedStatus(db, transactionId);
            } else {
                // Not sent (no network): the form closes here and the consulted-status job sends it.
                db.execSQL("UPDATE form_txn_master SET status='closed',consulted_send_status='no' WHERE transaction_id=?",
                        new Object[]{transactionId});
                msg = "Consultation saved on this device; it will be sent to the server later.";
            }
            Intent intent = new Intent(this, PatientsView.class);
            // CLEAR_TOP removes the screens above an existing PatientsView in this task instead of
            // stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // The toast shows for every handled flag: the server's msg, or for flag -1 the offline
        // message set above. With any other flag the screen stays open and the button can be
        // pressed again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
