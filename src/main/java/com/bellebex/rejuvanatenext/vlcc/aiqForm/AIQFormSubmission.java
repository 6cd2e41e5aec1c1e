package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Final form screen. The home button sends the parcel through CommonAsync, and the other button
 * just closes this screen.
 */
public class AIQFormSubmission extends BaseToolbarActivity {
    FormDetailsParcel parcel;

    Button aiqFormBtn, homeBtn;

    /**
     * Request code for the CommonAsync launch.
     */
    private final int REQ_FORM_TXN = 3;
    Toolbar toolbar;
    ActivityCommunicator dataPasser;


    public static AIQFormSubmission newInstance() {
        return new AIQFormSubmission();
    }

    public AIQFormSubmission() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_submission_view);

        System.out.println("in afs parcel:" + parcel);

        Intent i = getIntent();
        if (i.hasExtra("parcel")) {
            // The launching intent must carry "parcel", because the toString below dereferences
            // it.
            parcel = (FormDetailsParcel) i.getParcelableExtra("parcel");
        }

        System.out.println("in fsp fs:" + parcel.toString());
    }

    public void onButtonClicked(View v) {
        switch (v.getId()) {
            case R.id.aiqFormBtn:
                finish();
                break;

            case R.id.homeBtn:
                sendFormTransaction();
                break;
        }
    }


    private void sendFormTransaction() {
        Map<String, String> map = new HashMap<>();
        Intent intent = new Intent(this, CommonAsync.class);

        Form form = parcel.getForm();
        AIQPreview.fillHeader(DatabaseHandler.getInstance(this), form);

        // Request parameters for CommonAsync, all sent as strings.
        map.put("index", String.valueOf(901 + ""));
        map.put("moduleIndex", 90 + "");
        map.put("app_info", "android");
        map.put("TEMP_TXN_ID", form.getDeviceTransactionId());

        // The casts select the Parcelable and Serializable overloads of putExtra.
        // FormDetailsParcel must implement Parcelable, and HashMap is Serializable.
        intent.putExtra("parcel", (Parcelable) parcel);
        intent.putExtra("map", (Serializable) map);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        System.out.println("in map:" + map + "::" + parcel);
        startActivityForResult(intent, REQ_FORM_TXN);
    }

    /**
     * A sent form (or one the server already has) shows its message and goes to the main menu;
     * otherwise the message shows and the form can be sent again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_FORM_TXN && resultCode == CommonAsync.COMMON_RES) {
            Bundle response = data.getBundleExtra("response");
            int flag = response.getInt("flag");
            Toast.makeText(this, flag == 1 ? "Form Details saved successfully" : response.getString("msg"), Toast.LENGTH_SHORT).show();
            if (flag == 1 || flag == 3) {
                callMainMenu();
                finish();
            }
        }
    }

    private void callMainMenu() {
        Intent intent = new Intent(this, MainMenuNewStyle.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
