/*
 * Shows the finished form for review and submits it. onCreate builds the preview list from the
 * "parcel" and "formid" extras, and a row tap returns the chosen page to the caller and closes.
 * Submit fills the form header, stores the parcel locally, marks it unsent and starts CommonAsync
 * for a result. onActivityResult then records the server's transaction id when the send succeeded
 * and opens the confirmation screen.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQPreviewAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.FormIDPojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists every answer of the form ("parcel") page by page ("formid"). Tapping a row sends that page
 * back to AIQForm for editing. Submit saves the form with its answers in form_txn_master and
 * question_txn_master, still unsent, sends it (90/901), and shows AIQFormConfirmMsg.
 */
public class AIQPreview extends BaseToolbarActivity implements AIQPreviewAdapter.ItemClickListener {

    /**
     * Request code that lets onActivityResult pick out the CommonAsync reply to the submit.
     */
    private static final int REQ_FORM_TXN = 1;

    /**
     * The form being previewed; submitForm fills its header, saves it and sends it.
     */
    FormDetailsParcel parcel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiq_preview);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        parcel = getIntent().getParcelableExtra("parcel");
        ArrayList<FormIDPojo> formIds = getIntent().getParcelableArrayListExtra("formid");

        RecyclerView previewRV = (RecyclerView) findViewById(R.id.previewRV);
        previewRV.setLayoutManager(new LinearLayoutManager(this));
        AIQPreviewAdapter adapter = new AIQPreviewAdapter(this, parcel, formIds);
        adapter.setClickListener(this);
        previewRV.setAdapter(adapter);

        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before submitting, so a second tap cannot save and send
                // the same form twice.
                view.setEnabled(false);
                submitForm();
            }
        });
    }

    @Override
    public void onItemClick(View view, FormDetailsParcel formDetailsParcel, FormIDPojo altFormType, int position) {
        // The reply carries the tapped page's id under FORM_ID and its FormIDPojo under
        // FORM_PARCEL, wrapped in a "response" bundle with result code COMMON_RES.
        Bundle bundle = new Bundle();
        bundle.putInt("FORM_ID", altFormType.getFormID());
        bundle.putParcelable("FORM_PARCEL", altFormType);
        setResult(CommonAsync.COMMON_RES, new Intent().putExtra("response", bundle));
        finish();
    }

    /**
     * The form's header: who sends it, from which device and clinic, when, and a new device
     * transaction id; the form is open until a doctor consults it.
     */
    static void fillHeader(SQLiteDatabase db, Form form) {
        // One timestamp serves as both the applied and the device time, so the two match exactly.
        // The clinic is looked up from the user id, so the user id has to be set first.
        String now = Util.getDatabaseDTFormat(new Date());
        form.setUserId(DBUtil.getInstance().getUserID(db));
        form.setClinic_id(DBUtil.getInstance().getClinicId(db, form.getUserId()));
        form.setDeviceId(DBUtil.getIMEINumberFromDB(db));
        form.setDeviceTransactionId(AppUtil.getInstance().getTransactionId());
        form.setAppliedDate(now);
        form.setDeviceDatetime(now);
        form.setAppInfo("android");
        form.setStatus("open");
    }

    private void submitForm() {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        Form form = parcel.getForm();
        // The header must be filled before saving, because the saved rows and the UPDATE below
        // both rely on the device transaction id it sets.
        fillHeader(db, form);
        DBUtil.getInstance().SaveFormParcelDetails(db, parcel);
        // Saved as not yet sent, so the background services send the form and its pictures.
        db.execSQL("UPDATE form_txn_master SET txn_send_status='no',face_img_send_status='no',body_img_send_status='no' WHERE device_transaction_id=?",
                new Object[]{form.getDeviceTransactionId()});

        Map<String, String> map = new HashMap<>();
        map.put("index", "901");
        map.put("moduleIndex", "90");
        // TEMP_TXN_ID carries the device transaction id, and the reply returns it so
        // onActivityResult can name the local row to update.
        map.put("TEMP_TXN_ID", form.getDeviceTransactionId());
        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("parcel", (Parcelable) parcel);
        intent.putExtra("map", (Serializable) map);
        startActivityForResult(intent, REQ_FORM_TXN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_FORM_TXN)
            return;
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        // A missing reply, or one without "response", becomes an empty bundle whose flag reads as
        // 0, so the form is treated as kept on the device.
        Bundle response = data != null && data.hasExtra("response") ? data.getBundleExtra("response") : new Bundle();
        int flag = response.getInt("flag");
        // Only flag 1 stores the server's TXN_ID and TXN_DATETIME against the row named by
        // TEMP_TXN_ID; with any other flag the row is left as it was saved.
        if (flag == 1) {
            Map<String, String> updateParams = new HashMap<>();
            updateParams.put("TEMP_TXN_ID", response.getString("TEMP_TXN_ID"));
            updateParams.put("TXN_ID", response.getString("TXN_ID"));
            updateParams.put("TXN_DATETIME", response.getString("TXN_DATETIME"));
            DBUtil.getInstance().updateFormTxn(db, updateParams);
        }
        Intent intent = new Intent(this, AIQFormConfirmMsg.class);
        // Flags 1 and 3 show the saved message; every other flag, including the 0 of a missing
        // reply, shows the message that the form stays on the device.
        intent.putExtra("MSG", flag == 1 || flag == 3 ? "Form Details saved successfully"
                : "Form Details saved on this device; they will be sent to the server later.");
        intent.putExtra("USER", DBUtil.getInstance().getDesignation(db));
        startActivity(intent);
        // Finishing removes the preview from the back stack, so back from the confirmation screen
        // does not reach it.
        finish();
    }
}
