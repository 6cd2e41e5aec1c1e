/*
 * Shows one questionnaire question with a checkbox for its enabled state and a list of its
 * options, and lets the user enable or disable, edit or delete the question and its options.
 * onCreate reloads the question from the local database, fills the views and wires the listeners.
 * Status changes, question deletion and option deletion are each sent as a key-value map to the
 * CommonAsync screen with startActivityForResult, and onActivityResult routes the replies by
 * request code. The fields question_id, option_id and status are shared state: the click handlers
 * set them, submitQuestionStatus sends them, and a successful reply writes the status to
 * question_master or question_options_master.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.OptionsAdapterNew;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives option row clicks through onItemClick as the adapter's ItemClickListener; clicks on a
 * row's edit and delete buttons arrive through a separate element listener set in setViewAdapter.
 */
public class UpdateQuestionStatusNew extends BaseToolbarActivity implements OptionsAdapterNew.ItemClickListener
{

    private CheckBox questionCB;
    private RecyclerView optionsRV;
    private TextView snoTV;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    ImageView  homeBtnIV,backIV,deleteBtnIV,editBtnIV;
    /**
     * question_id, option_id and status make up the request that submitQuestionStatus sends; an
     * empty option_id means the status applies to the question, otherwise to the option whose
     * options_order equals it.
     */
    String question_id,option_id,status,option_count,owner;
    /**
     * The four request codes (1, 4, 2, and 3 for REQ_UPDATE_QUESTION) are distinct, so
     * onActivityResult can tell which request a reply belongs to.
     */
    public int REQ_DELETE_QUESTION = 1,REQ_DELETE_OPTION=4,UPDATE_OPTION=2;
    /**
     * Replaced in onCreate by the parcel returned from getQuestionParcel; getOptions and the
     * mandatory-choice check read its question id and mandatory choices.
     */
    QuestionParcel qp = new QuestionParcel();
    LinearLayout lldelete;
    /**
     * ansPosition holds the list position of the last option whose edit or delete button was
     * pressed, so the UPDATE_OPTION reply can replace that entry.
     */
    int REQ_UPDATE_QUESTION = 3,ansPosition;
    /**
     * Option rows shown by the adapter, rebuilt by getOptions on load and after each successful
     * status change.
     */
    ArrayList<AnswersParcel> mDataset = new ArrayList<>();
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_question_status_new);
        deleteBtnIV=findViewById(R.id.deleteBtnIV);
        editBtnIV=findViewById(R.id.editBtnIV);
        lldelete=findViewById(R.id.lldelete);
        // Only the question id of this extra is used; the full parcel is reloaded from the
        // database below.
        if(getIntent().hasExtra("QUESTION_PARCEL"))
        {
            qp = (QuestionParcel) getIntent().getSerializableExtra("QUESTION_PARCEL");
        }
        Intent i = getIntent();
        // An owner taken from the intent is replaced by the database value whenever qp is
        // non-null.
        if (i.hasExtra("owner")) {
            owner = (String) (Object) i.getParcelableExtra("owner");
        }
        System.out.println("QUESTION_PARCEL:"+qp);
        assignViews();
        question_id="";
        option_id="";
        status="";
        if(qp!=null)
        {
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            // Reloading by id makes the screen show the stored text, status and owner rather than
            // whatever the caller passed in.
            qp=DBUtil.getInstance().getQuestionParcel(db,qp.getQuestionId());
            questionCB.setText(qp.getQuestion());
            status=qp.getStatus();
            question_id=qp.getQuestionId();
            owner=qp.getOwner();
            // Questions owned by AIQ get the violet marker and no delete row; any other owner gets
            // the green marker and the delete row.
            if(owner.equalsIgnoreCase("AIQ")){
                snoTV.setBackgroundResource(R.drawable.violet_left_curve);
                lldelete.setVisibility(View.GONE);
            }else {
                snoTV.setBackgroundResource(R.drawable.green_dot);
                lldelete.setVisibility(View.VISIBLE);
            }

        }else {
            status="";
        }
        // Any status other than ENABLED, including the empty one, leaves the box unchecked.
        if(status.equalsIgnoreCase("ENABLED"))
        {
            questionCB.setChecked(true);
        }
        else{
            questionCB.setChecked(false);
        }
        // The options are attached to qp as well, because the adapter and the option editor both
        // receive qp.
        mDataset = getOptions();
        qp.setOptions(mDataset);
        setViewAdapter();
        // A CheckBox has already flipped its checked state when its click listener runs, so the
        // field status, not the box, still holds the stored value while the dialog is open.
        questionCB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String message="Do you want to enable the question ?";
                if(status.equalsIgnoreCase("ENABLED"))
                {
                    message="Do you want to disable the question ?";
                }
                // Yes flips status and clears option_id so the request and its reply target the
                // question row; for example ENABLED is sent as DISABLED.
                showAlertDialog1(new OnClickAlertListener(message) {
                    @Override
                    public void doProcess(int which) {
                        System.out.println("which:" + which);
                        if(status.equalsIgnoreCase("ENABLED"))
                            status="DISABLED";
                        else
                            status="ENABLED";
                        option_id="";
                        submitQuestionStatus();
                    }

                },"Yes",new OnClickAlertListener(message) {
                    @Override
                    public void doProcess(int which) {
                        if(status.equalsIgnoreCase("ENABLED"))
                        {
                            questionCB.setChecked(true);
                        }
                        else{
                            questionCB.setChecked(false);
                        }
                    }

                },"No");
            }
        });
        questionCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

            }
        });
        // Home returns to the main menu; FLAG_ACTIVITY_CLEAR_TOP removes the screens above it if
        // it is already in the back stack, and this screen finishes.
        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UpdateQuestionStatusNew.this, MainMenuNewStyle.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg="DELETE: Do you want delete the qustion";
                showAlertDialog1(new OnClickAlertListener(msg) {
                    @Override
                    public void doProcess(int which) {
                        getDeleteQustion();
                    }
                },"Yes","No");
            }
        });
        // Opens the question editor with the current parcel; it is not started for a result, so
        // onActivityResult receives nothing from it.
        editBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(UpdateQuestionStatusNew.this, AddQuestion.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("QUESTION_PARCEL", (Serializable) qp);
                i.putExtra("requestFrom", "UpdateQuestion");
                startActivity(i);
            }
        });

    }

    /**
     * Builds the delete-question request for the current question_id and hands it to CommonAsync;
     * the reply arrives in onActivityResult under REQ_DELETE_QUESTION.
     */
    public void getDeleteQustion() {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String deviceId = DBUtil.getIMEINumberFromDB(db);
        // Without a stored device id no request is sent: the IMEI check screen opens and this
        // screen closes.
        if(deviceId == null){
            Intent deviceidNull = new Intent(this, IMEICheckFailed.class);
            deviceidNull.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(deviceidNull);
            finish();
            return;
        }
        String user_id = DBUtil.getInstance().getUserID(db);
        String clinic_id = DBUtil.getInstance().getClinicId(db, user_id);
        Map map = new HashMap<>();
        map.put("index", 804 + "");
        map.put("moduleIndex", 80 + "");
        map.put("device_id", deviceId);
        map.put("user_id", user_id);
        map.put("clinic_id", clinic_id);
        map.put("question_id", question_id);
        Intent async = new Intent(UpdateQuestionStatusNew.this, CommonAsync.class);
        async.putExtra("map", (Serializable) map);
        startActivityForResult(async, REQ_DELETE_QUESTION);
    }

    /**
     * Looks up the views that onCreate uses, so it has to run before questionCB or snoTV are
     * touched.
     */
    private void assignViews()
    {
        questionCB=findViewById(R.id.questionCB);
        optionsRV=findViewById(R.id.optionsRV);
        snoTV=findViewById(R.id.snoTV);
        homeBtnIV=findViewById(R.id.homeBtnIV);
        backIV=findViewById(R.id.backIV);
    }

    /**
     * Rebuilds the list from mDataset and qp: the old adapter is detached, a fresh layout manager
     * and OptionsAdapterNew are created, both listeners are set, and the adapter is attached last.
     * It runs on load and again after a successful status update, once mDataset has been reloaded.
     */
    private void setViewAdapter() {
        optionsRV.setAdapter(null);
        mRecyclerLayoutManager = new LinearLayoutManager(this);
        optionsRV.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerAdapter = new OptionsAdapterNew(this, mDataset,qp);
        System.out.println("in parcel preview rv:" + mDataset);
        ((OptionsAdapterNew) mRecyclerAdapter).setClickListener(this);
        ((OptionsAdapterNew) mRecyclerAdapter).setElementClickListener(new OptionsAdapterNew.ElementClickListener() {

            @Override
            public void onElentClick(View view, int pos, AnswersParcel mOptionDataset, QuestionParcel parcel1) {
                // The position is kept so the editor's reply can be written back to the same row.
                ansPosition = pos;
                switch (view.getId()) {

                    case R.id.editBtnIV:
                        // The option editor gets the position, the question and the option; its
                        // reply comes back under UPDATE_OPTION.
                        Intent i = new Intent(UpdateQuestionStatusNew.this, CreateNewOption.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("TYPE", "UPDATE");
                        i.putExtra("ANSWER_PARCEL_POSITION", pos);
                        i.putExtra("qp", (Parcelable) qp);
                        System.out.println("questionparcel:"+qp);
                        i.putExtra("ANSWER_PARCEL", (Parcelable) mDataset.get(pos));
                        startActivityForResult(i, UPDATE_OPTION);
                        break;
                    case R.id.deleteBtnIV:
                        SQLiteDatabase db = DatabaseHandler.getInstance(UpdateQuestionStatusNew.this);
                        // Deletion is allowed only when the value from getdeleteChoices exceeds
                        // the question's mandatory choices: "3" against "2" shows the
                        // confirmation, while "2" against "2" shows the mandatory message instead.
                        // Both strings go through Integer.parseInt, which throws on a non-numeric
                        // value.
                        String mandatoryChoices=DBUtil.getInstance().getdeleteChoices(db,qp.getQuestionId());
                        Boolean status=false;

                        System.out.println("status:"+mOptionDataset.toString());
                        if(Integer.parseInt(mandatoryChoices)>Integer.parseInt(qp.getMandatoryChoices()))
                            status=true;

                        if(status) {
                            String msg = "DELETE: Do you want delete the option";
                            showAlertDialog1(new OnClickAlertListener(msg) {
                                @Override
                                public void doProcess(int which) {
                                    SQLiteDatabase dbDELETE_OPTION = DatabaseHandler.getInstance(UpdateQuestionStatusNew.this);
                                    String deviceId = DBUtil.getIMEINumberFromDB(dbDELETE_OPTION);
                                    // Same device id check as for question deletion, done only
                                    // after the user confirms.
                                    if (deviceId == null) {
                                        Intent deviceidNull = new Intent(UpdateQuestionStatusNew.this, IMEICheckFailed.class);
                                        deviceidNull.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(deviceidNull);
                                        finish();
                                        return;
                                    }
                                    System.out.println("option_id - " + mOptionDataset.getOrderId());
                                    String user_id = DBUtil.getInstance().getUserID(dbDELETE_OPTION);
                                    String clinic_id = DBUtil.getInstance().getClinicId(dbDELETE_OPTION, user_id);

                                    Map map = new HashMap<>();
                                    map.put("index", 806 + "");
                                    map.put("moduleIndex", 80 + "");
                                    map.put("device_id", deviceId);
                                    map.put("user_id", user_id);
                                    map.put("clinic_id", clinic_id);
                                    map.put("question_id", question_id);
                                    // The option is identified by its order id, which getOptions
                                    // filled from the options_order column.
                                    map.put("option_id", mOptionDataset.getOrderId());

                                    Intent async = new Intent(UpdateQuestionStatusNew.this, CommonAsync.class);
                                    async.putExtra("map", (Serializable) map);
                                    startActivityForResult(async, REQ_DELETE_OPTION);
                                }
                            }, "Yes", "No");
                        }else{
                            String msg=qp.getMandatoryChoices()+" options are mandatory...";
                            showAlertDialog(msg);
                        }
                        break;
                }
            }
        });
        optionsRV.setAdapter(mRecyclerAdapter);
    }

    /**
     * Reads every option row for qp's question id. The columns are owner, options, options_order,
     * option_type and status, mapped by index, so reordering the SELECT list changes which setter
     * gets which value. A null or empty result gives an empty list.
     */
    private ArrayList<AnswersParcel> getOptions() {
        ArrayList<AnswersParcel> answersParcelArrayList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String q = "SELECT owner,options,options_order,option_type,status FROM question_options_master WHERE ques_id='" + qp.getQuestionId() + "'";
        ArrayList<List<String>> questionslist = DatabaseHandler.getDetails(db, q);
        System.out.println("questions:" + q + "=====" + questionslist);
        if (questionslist != null && questionslist.size() > 0) {
            for (int i = 0; i < questionslist.size(); i++) {
                AnswersParcel ap = new AnswersParcel();
                List<String> mlist = questionslist.get(i);
                ap.setOwner(mlist.get(0));
                ap.setOrderId(mlist.get(2));
                ap.setQuestionOption(mlist.get(1));
                ap.setOption_type(mlist.get(3));
                ap.setStatus(mlist.get(4));
                answersParcelArrayList.add(ap);
            }
        }
        return answersParcelArrayList;
    }

    private ArrayList<QuestionParcel> getQuestions() {
        ArrayList<QuestionParcel> questionParcelArrayList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String q = "SELECT owner,ques_id,ques,ques_type,status,mandatory_choices,default_sequence_order,user_sequence_order FROM question_master";
        ArrayList<List<String>> questionslist = DatabaseHandler.getDetails(db, q);
        System.out.println("questions:" + questionslist);
        if (questionslist != null && questionslist.size() > 0) {
            for (int i = 0; i < questionslist.size(); i++) {
                QuestionParcel item = new QuestionParcel();
                List<String> mlist = questionslist.get(i);
                item.setOwner(mlist.get(0));
                item.setQuestionId(mlist.get(1));
                item.setQuestion(mlist.get(2));
                item.setQuestionType(mlist.get(3));
                item.setStatus(mlist.get(4));
                item.setMandatoryChoices(mlist.get(5));
                item.setDefault_sequence_order(mlist.get(6));
                item.setUser_sequence_order(mlist.get(7));
                item.setOptions(AppUtil.getInstance().getOptions(db,item.getQuestionId()));
                questionParcelArrayList.add(item);

            }
        }
        return questionParcelArrayList;
    }
    /**
     * Clicking an option row requests the opposite of that option's stored status, for example
     * ENABLED is sent as DISABLED, reusing the shared fields so the reply updates
     * question_options_master.
     */
    @Override
    public void onItemClick(View view, AnswersParcel ansparcel, int position)
    {
        option_id=ansparcel.getOrderId();
        if(ansparcel.getStatus().equalsIgnoreCase("ENABLED"))
        {
            status="DISABLED";
        }
        else{
            status="ENABLED";
        }
        submitQuestionStatus();
    }
    /**
     * Sends question_id, option_id and status, together with the user, clinic and device ids, to
     * CommonAsync under REQ_UPDATE_QUESTION; callers must set those three fields first.
     */
    private void submitQuestionStatus()
    {
        HashMap<String,String> map=new HashMap<>();
        SQLiteDatabase db= DatabaseHandler.getInstance(this);
        String user_id= DBUtil.getInstance().getUserID(db);
        String clinicId =DBUtil.getInstance().getClinicId(db,user_id);
        Intent i = new Intent(this, CommonAsync.class);
        String deviceId = DBUtil.getIMEINumberFromDB(db);
        // The device id check comes before the request is started, so a missing id sends nothing.
        if(deviceId == null){
            i = new Intent(this, IMEICheckFailed.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        }
        map.put("index",String.valueOf(803));
        map.put("moduleIndex",String.valueOf(80));
        map.put("clinic_id",clinicId);
        map.put("device_id",deviceId);
        map.put("user_id",user_id);
        map.put("question_id",question_id);
        map.put("option_id",option_id);
        map.put("status",status);
        i.putExtra("map",map);
        System.out.println("in ma in ucd:"+map);
        startActivityForResult(i,REQ_UPDATE_QUESTION);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if(requestCode==REQ_UPDATE_QUESTION && resultCode==CommonAsync.COMMON_RES){
            if(data!=null){
                if(data.hasExtra("response")){
                    Bundle b=data.getBundleExtra("response");
                    int flag=b.getInt("flag",-1);
                    final String msg=b.getString("msg");
                    SQLiteDatabase db=DatabaseHandler.getInstance(this);
                    HashMap<String,String> map=(HashMap<String,String>)b.getSerializable("map");
                    System.out.println("flag :  "+flag+"map:"+map);
                    // On flag 1 the local write uses the question id, option id and status read
                    // from the map in the reply, not the values the fields held before.
                    if(flag==1){
                        question_id=map.get("question_id");
                        option_id=map.get("option_id");
                        status=map.get("status");
                        String query="";
                        Object[] args;
                        // Without an option id the status belongs to the question itself
                        if(option_id==null || option_id.length()<=0){
                            query="UPDATE question_master SET status = ? WHERE ques_id=?";
                            args=new Object[]{status,question_id};
                        }else {
                            query = "UPDATE question_options_master SET status = ? WHERE ques_id=? AND options_order=?";
                            args=new Object[]{status,question_id,option_id};
                        }
                        System.out.println("status query:"+query);
                        db.execSQL(query,args);
                        // The options are reloaded so an option status change shows in the list
                        // before the dialog takes the user to the form manager menu.
                        mDataset = getOptions();
                        setViewAdapter();
                        showAlertDialog1(new OnClickAlertListener(msg) {
                            @Override
                            public void doProcess(int which)
                            {
                                Intent i = new Intent(UpdateQuestionStatusNew.this, AiqFormManagerMenu.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        });
                    }else{
                        // On any other flag the shared status is reset to the question's stored
                        // status and the checkbox follows it, undoing the toggle.
                        status=qp.getStatus();
                        questionCB.setChecked(status.equalsIgnoreCase("ENABLED"));
                    }
                }
            }
        } else    if(requestCode==UPDATE_OPTION && resultCode== CommonAsync.COMMON_RES){
            if(data!=null){
                if(data.hasExtra("response")){
                    // The editor returns the changed option as OPTION in the response bundle; it
                    // replaces the entry at ansPosition in both the adapter list and qp's options.
                    AnswersParcel ap = data.getBundleExtra("response").getParcelable("OPTION");
                    System.out.println("In UpdATE oPTION: " + ap);
                    if (ap != null) {
                        mDataset.set(ansPosition, ap);
                        qp.getOptions().set(ansPosition,ap);
                        System.out.println("Update mDataset: " + mDataset);
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }else    if(requestCode==REQ_DELETE_QUESTION && resultCode==CommonAsync.COMMON_RES){
            if(data!=null){
                if(data.hasExtra("response")){
                    Bundle b=data.getBundleExtra("response");
                    final int flag=b.getInt("flag",-1);
                    final String msg=b.getString("msg");
                    System.out.println("flag :  "+flag);
                    // The returned message is shown either way; only flag 1 leads on to the main
                    // menu, and otherwise nothing further happens.
                    showAlertDialog1(new OnClickAlertListener(msg) {
                        @Override
                        public void doProcess(int which) {
                            if(flag==1){
                                Intent i = new Intent(UpdateQuestionStatusNew.this, MainMenuNewStyle.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }
                        }
                    });
                }
            }
        }else if(requestCode==REQ_DELETE_OPTION && resultCode==CommonAsync.COMMON_RES){
            if(data!=null){
                if(data.hasExtra("response")){
                    Bundle b=data.getBundleExtra("response");
                    final int flag=b.getInt("flag",-1);
                    final String sentMsg=b.getString("msg");

                    System.out.println("flag :  "+flag);
                    showAlertDialog1(new OnClickAlertListener(sentMsg) {
                        @Override
                        public void doProcess(int which) {
                            // On a failed option delete the message is repeated as a toast after
                            // the dialog.
                            if(flag==1){
                                Intent i = new Intent(UpdateQuestionStatusNew.this, MainMenuNewStyle.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();
                            }else{
                                Toast.makeText(UpdateQuestionStatusNew.this,sentMsg,Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }
        }
    }




}
