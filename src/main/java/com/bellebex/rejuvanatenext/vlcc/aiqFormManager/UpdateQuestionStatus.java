/*
 * Shows one form question with its status and its list of options, and lets the user switch either
 * the question or a single option between enabled and disabled. Both the status button and an
 * option tap fill the shared fields status, question_id and option_id. submitQuestionStatus then
 * puts these, along with the user, clinic and device ids, into a map and starts CommonAsync for a
 * result. onActivityResult reads the map sent back and, when flag is 1, writes the new status into
 * question_options_master or question_master before returning to the main menu.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.OptionsAdapter;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpdateQuestionStatus extends BaseToolbarActivity implements OptionsAdapter.ItemClickListener {

    private TextView questionTV,questionStatusTV;
    private Button statusB;
    private RecyclerView optionsRV;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    /**
     * If the intent carries no QUESTION_PARCEL extra, this empty parcel stays in use.
     */
    QuestionParcel qp = new QuestionParcel();
    /**
     * These fields hold the pending change between a click handler and submitQuestionStatus. An
     * empty option_id marks a change to the question itself rather than to an option.
     */
    String status, question_id, option_id;
    /**
     * onActivityResult checks for this request code to recognise the reply to
     * submitQuestionStatus.
     */
    int REQ_UPDATE_QUESTION=3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_question_status);

        if (getIntent().hasExtra("QUESTION_PARCEL")) {
            qp = (QuestionParcel) getIntent().getSerializableExtra("QUESTION_PARCEL");
        }

        System.out.println("QUESTION_PARCEL:"+qp);

        assignViews();

        // Starts every field as empty so a question-level submit sends an empty option_id.
        question_id=option_id=status="";

        if (qp != null) {
            questionTV.setText(qp.getQuestion());
            questionStatusTV.setText(qp.getStatus());
            status=qp.getStatus();
            question_id=qp.getQuestionId();

        } else {
            // With an empty status, the check below falls through to the ENABLE branch.
            status="";
        }



        // The button is labelled with the action a tap would take. "ENABLED" (in any letter case)
        // gives a DISABLE button and green status text. Any other value, including empty, gives
        // ENABLE and red.
        if(status.equalsIgnoreCase("ENABLED")){
            statusB.setText("DISABLE");
            questionStatusTV.setTextColor(Color.rgb(32,150,32));
        }else{
            statusB.setText("ENABLE");
            questionStatusTV.setTextColor(Color.RED);
        }

        // Options are read from the local database once, when the activity is created.
        setViewAdapter(getOptions());

        statusB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg="";
                // The status is re-read from the parcel instead of the field, because onItemClick
                // may have overwritten the field with an option's status. option_id is cleared so
                // the submit targets the question.
                status = qp != null ? qp.getStatus() : "";
                option_id="";
                if(status.equalsIgnoreCase("ENABLED")){
                    msg="It seems that this will no longer active in VLCC form. Do you want to continue ?";
                }else{
                    msg="It seems that this will be active in VLCC form. Do you want to continue ?";
                }

                showAlertDialog1(new OnClickAlertListener(msg) {
                    @Override
                    public void doProcess(int position) {
                        // The status is flipped only inside the Yes handler, so choosing No sends
                        // nothing.
                        if(status.equalsIgnoreCase("ENABLED")){
                            status="DISABLED";
                        }else{
                            status="ENABLED";
                        }
                        submitQuestionStatus();
                    }
                }, "Yes", "No");
            }
        });


    }

    private void assignViews() {
        questionTV = (TextView) findViewById(R.id.questionTV);
        questionStatusTV = (TextView) findViewById(R.id.questionStatusTV);
        statusB = (Button) findViewById(R.id.statusB);
        optionsRV = (RecyclerView) findViewById(R.id.optionsRV);
    }



    private void setViewAdapter(ArrayList<AnswersParcel> fullDetails) {
        mRecyclerLayoutManager = new LinearLayoutManager(this);
        optionsRV.setLayoutManager(mRecyclerLayoutManager);

        mRecyclerAdapter = new OptionsAdapter(this, fullDetails);
        System.out.println("in parcel preview rv:" + fullDetails);
        ((OptionsAdapter) mRecyclerAdapter).setClickListener(this);
        optionsRV.setAdapter(mRecyclerAdapter);
    }

    /**
     * Returns one AnswersParcel per row, or an empty list when the query returns null or no rows.
     * Column indexes follow the SELECT order: 0 owner, 1 options, 2 options_order, 3 option_type,
     * 4 status. options_order becomes the order id that is later sent as option_id.
     */
    private ArrayList<AnswersParcel> getOptions() {
        ArrayList<AnswersParcel> answersParcelArrayList = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        // sqlEscapeString wraps the id in quotes as a SQL string literal.
        String options_query = "SELECT owner,options,options_order,option_type,status FROM question_options_master WHERE ques_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(qp.getQuestionId()));
        ArrayList details = DatabaseHandler.getDetails(sqLiteDatabase, options_query);
        System.out.println("questions:" + options_query + "=====" + details);
        if (details != null && details.size() > 0) {
            for (int i = 0; i < details.size(); i++) {
                AnswersParcel answersParcel = new AnswersParcel();
                List<String> list = (List<String>) details.get(i);
                answersParcel.setOwner(list.get(0));
                answersParcel.setOrderId(list.get(2));
                answersParcel.setQuestionOption(list.get(1));
                answersParcel.setOption_type(list.get(3));
                answersParcel.setStatus(list.get(4));
                answersParcelArrayList.add(answersParcel);
            }
        }

        return answersParcelArrayList;
    }

    @Override
    public void onItemClick(View view, AnswersParcel answersParcel, int questionPos) {
        // Unlike the status button, an option tap submits at once with no confirmation. The option
        // is identified by its order id, and question_id keeps the value set in onCreate. For
        // example, an option whose status is "enabled" is sent as "DISABLED".
        option_id=answersParcel.getOrderId();
        if(answersParcel.getStatus().equalsIgnoreCase("ENABLED")){
            status="DISABLED";
        }else{
            status="ENABLED";
        }
        submitQuestionStatus();
    }

    private void submitQuestionStatus() {
        HashMap<String, String> map = new HashMap<String, String>();

        // The user id is looked up first, because the clinic id is fetched for that user.
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        String berId = DBUtil.getInstance().getUserID(sqLiteDatabase);
        String clinicId = DBUtil.getInstance().getClinicId(sqLiteDatabase, berId);

        Intent intent = new Intent(this, CommonAsync.class);

        String deviceId = DBUtil.getIMEINumberFromDB(sqLiteDatabase);
        // If no device id is stored, the user is sent to IMEICheckFailed, this screen finishes,
        // and no request is made.
        if (deviceId == null) {
            intent = new Intent(this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        /**
         *  803
         *question_id
         option_id
         status (Enabled/Disabled)
         */
        map.put("index", String.valueOf(803));
        // The remaining entries carry the pending change exactly as it stands in the shared
        // fields.
        map.put("moduleIndex", String.valueOf(80));
        map.put("clinic_id", clinicId);
        map.put("device_id", deviceId);
        map.put("user_id", berId);
        map.put("question_id", question_id);
        map.put("option_id", option_id);
        map.put("status", status);

        intent.putExtra("map", map);
        System.out.println("in ma in ucd:" + map);
        // The reply comes back through onActivityResult, tagged with REQ_UPDATE_QUESTION.
        startActivityForResult(intent, REQ_UPDATE_QUESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {

        int flag;
        // Any other request or result code is ignored, so the local tables are left unchanged.
        if (requestCode == REQ_UPDATE_QUESTION && responseCode == CommonAsync.COMMON_RES) {
            if (data != null && data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                // flag defaults to -1 when it is missing, so only an explicit 1 applies the
                // update.
                flag = b.getInt("flag", -1);
                String msg = b.getString("msg");
                SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);

                String query = "";
                Object[] queryArgs;
                HashMap<String, String> innerMap = (HashMap<String, String>) b
                        .getSerializable("map");


                System.out.println("flag :  " + flag+"map:"+innerMap);
                if (flag == 1) {

                    // The update uses the ids and status from the map in the response bundle, not
                    // the current activity fields.
                    question_id=innerMap.get("question_id");
                    option_id=innerMap.get("option_id");
                    status=innerMap.get("status");


                    // A non-empty option_id, such as "2", updates the option row with that
                    // options_order under the question. An empty or null option_id updates the
                    // question row instead.
                    if(option_id!=null && option_id.length()>0) {
                        query = "UPDATE question_options_master SET status = ? WHERE ques_id=? AND options_order=?";
                        queryArgs = new Object[]{status, question_id, option_id};
                    }else{
                        query = "UPDATE question_master SET status = ? WHERE ques_id=?";
                        queryArgs = new Object[]{status, question_id};
                    }

                    System.out.println("status query:"+query);
                    // The values are passed as bound arguments to the ? placeholders.
                    sqLiteDatabase.execSQL(query, queryArgs);

                   // After the local write, the message from the response is shown. Confirming it
                   // opens the main menu with CLEAR_TOP and finishes this screen, so the option
                   // list loaded at creation is not shown again.
                   showAlertDialog1(new OnClickAlertListener(msg) {
                       @Override
                       public void doProcess(int position) {
                           Intent intent1 = new Intent(UpdateQuestionStatus.this, MainMenuNewStyle.class);
                           intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           startActivity(intent1);
                           finish();
                       }
                   });

                }
            }
        }
    }
}
