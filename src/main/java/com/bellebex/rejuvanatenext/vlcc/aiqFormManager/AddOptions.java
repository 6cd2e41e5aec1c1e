/*
 * Android screen for editing the answer options of one questionnaire question, then submitting the
 * question with those options. onCreate reads the question parcel and TYPE from the intent. It
 * loads options from an "optionsAdded" extra or from the question_options_master table and shows
 * them in a RecyclerView. The add button and the Modify/Delete dialog open CreateNewOption for a
 * result, and onActivityResult merges each returned option into mDataset. After every change the
 * OK button is shown only while the option count reaches the mandatory-choices value. OK runs
 * updateQuestion, whose submission result is saved locally on success before returning to
 * AiqQuestions.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsyncNew;
import com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil.QuestionsDBUtil;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.NewOptionsAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo.NewQuestionPojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddOptions extends BaseToolbarActivity implements NewOptionsAdapter.ItemClickListener {
    /**
     * Compared against "NEW" and "Q_UPDATE" to choose which extras go to CreateNewOption and
     * AddQuestion, and whether the server-assigned question id is kept.
     */
    String type;
    /**
     * Starts as an empty parcel and is replaced when the QUESTION_PARCEL extra is present; the
     * whole screen reads the question text, type and mandatory choices from it.
     */
    QuestionParcel qp = new QuestionParcel();
    /**
     * Count of options currently held, compared with getMandatoryChoicesValue to decide whether
     * fabOk is visible.
     */
    int option_count;
    /**
     * Request codes telling onActivityResult which flow returned: 3 adds an option, 4 modifies
     * one, 5 is the question submission.
     */
    public static int ADD_NEW_OPTION = 3;
    public static int UPDATE_OPTION = 4;
    public static int REQ_UPDATE_OPTION = 5;
    private TextView questionTV,questionTypeTV,mandatoryChoicesTV;
    private RecyclerView addOptionsRV;
    private FloatingActionButton fab,fabOk;
    /**
     * Backing list handed to NewOptionsAdapter; the adapter keeps this reference, so the list is
     * changed in place and then notifyDataSetChanged is called.
     */
    ArrayList<AnswersParcel> mDataset = new ArrayList<>();
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mRecyclerAdapter;
    /**
     * Adapter position of the last tapped option, saved before the dialog so an UPDATE_OPTION
     * result can replace that same element later.
     */
    int rvPos;
    ImageView homeBtnIV, backIV;
    /**
     * Read once from the local database in onCreate and sent with the submission in
     * updateQuestion.
     */
    String user_id,clinic_id;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_options);

        if (getIntent().hasExtra("QUESTION_PARCEL")) {
            qp = getIntent().getParcelableExtra("QUESTION_PARCEL");

        }
        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getStringExtra("TYPE");
        }

        System.out.println("qp in AddOptions:" + qp);
        assignViews();

        // The user id must be read first because the clinic lookup is keyed by it.
        SQLiteDatabase myDataBase = DatabaseHandler.getInstance(AddOptions.this);
        user_id = DBUtil.getInstance().getUserID(myDataBase);
        clinic_id = DBUtil.getInstance().getClinicId(myDataBase,user_id);


        // Descriptive questions take no options, so only the OK button is offered and the add
        // button is hidden.
        if(qp.getQuestionType().equalsIgnoreCase("descriptive")){
            fabOk.setVisibility(View.VISIBLE);
            fab.setVisibility(View.GONE);
        }else{
            ArrayList<AnswersParcel> options = qp.getOptions();
            String mandatoryChoices=qp.getMandatoryChoices();
            System.out.println("new Qus option: "+mandatoryChoices);
            System.out.println("new Qus option: "+options);

            if(options!=null){
                option_count = options.size();
                // Example: with mandatory choices "2", a question carrying one option hides OK,
                // while two or more options show it.
                if(option_count>=getMandatoryChoicesValue()) {
                    fabOk.setVisibility(View.VISIBLE);
                }else{
                    fabOk.setVisibility(View.GONE);
                }
            }else{
                fabOk.setVisibility(View.GONE);
            }
            fab.setVisibility(View.VISIBLE);

        }



        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddOptions.this, CreateNewOption.class);
                intent.putExtra("TYPE",type);
                // Only in Q_UPDATE mode is the question itself forwarded to the option editor.
                if(type.equalsIgnoreCase("Q_UPDATE")){
                    intent.putExtra("qp", (Parcelable) qp);
                }
                System.out.println("Qustion:"+qp);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, ADD_NEW_OPTION);
            }
        });

        fabOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                updateQuestion();

            }
        });

        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddOptions.this, MainMenuNewStyle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Any type other than descriptive or single_choice is labelled as multiple choices.
        questionTV.setText(qp.getQuestion());

        if(qp.getQuestionType().equalsIgnoreCase("descriptive")){
            questionTypeTV.setText("Descriptive");
        }else if(qp.getQuestionType().equalsIgnoreCase("single_choice")){
            questionTypeTV.setText("Single Choice");
        }else{
            questionTypeTV.setText("Multiple Choices");
        }

        String mandatoryChoices= qp.getMandatoryChoices();
        mandatoryChoicesTV.setText(mandatoryChoices);

        System.out.println("question ID:" + qp.getQuestionId());
        // Options passed in the intent replace the database read. This branch recomputes fabOk
        // visibility and overrides the choice made above, including for descriptive questions. The
        // database branch leaves that earlier choice as it was.
        if (getIntent().hasExtra("optionsAdded")) {
            mDataset = getIntent().getParcelableArrayListExtra("optionsAdded");
            option_count=mDataset.size();

            if(option_count>=getMandatoryChoicesValue()) {
                fabOk.setVisibility(View.VISIBLE);
            }else{
                fabOk.setVisibility(View.GONE);
            }
        } else {
            mDataset = getOptions();
        }

        // Must run after mDataset has its final list, because the adapter captures the list
        // reference.
        setViewAdapter();
    }


    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen, and AddQuestion is then opened with the
        // question and the current option list, so options added here travel back. NEW mode sends
        // the question under "question" with a REQUESTED_BY marker; other modes use
        // QUESTION_PARCEL.
        super.onBackPressed();
        System.out.println("In onBackPressed");
        Intent i = new Intent(AddOptions.this,AddQuestion.class);
        if(type.equalsIgnoreCase("NEW")){
            i.putExtra("REQUESTED_BY","OptionsMenu");
            i.putExtra("question",(Parcelable) qp);
        }else{
            i.putExtra("QUESTION_PARCEL",(Parcelable) qp);
        }
        i.putExtra("options_list",mDataset);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    private void assignViews() {
        questionTV = (TextView)findViewById(R.id.questionTV);
        questionTypeTV = (TextView)findViewById(R.id.questionTypeTV);
        mandatoryChoicesTV = (TextView)findViewById(R.id.mandatoryChoicesTV);
        addOptionsRV = (RecyclerView) findViewById(R.id.addOptionsRV);
        fab=(FloatingActionButton)findViewById(R.id.fab);
        fabOk=(FloatingActionButton)findViewById(R.id.fabOk);

        homeBtnIV = (ImageView) findViewById(R.id.homeBtnIV);
        backIV = (ImageView) findViewById(R.id.backIV);

        // Resets the count before onCreate derives it from the loaded options.
        option_count=0;
    }

    private void setViewAdapter() {

        mRecyclerLayoutManager = new LinearLayoutManager(this);
        addOptionsRV.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerAdapter = new NewOptionsAdapter(this, mDataset);
        System.out.println("in parcel preview rv:" + mDataset);
        ((NewOptionsAdapter) mRecyclerAdapter).setClickListener(AddOptions.this);
        addOptionsRV.setAdapter(mRecyclerAdapter);

    }

    /**
     * Parses the question's mandatory-choices text. Null, empty or the literal text "null" count
     * as 0, so any non-null option list then satisfies the threshold. Text that is not an integer
     * makes Integer.parseInt throw NumberFormatException.
     */
    private int getMandatoryChoicesValue() {
        String mandatoryChoices = qp.getMandatoryChoices();
        if(mandatoryChoices != null && !mandatoryChoices.isEmpty() && !mandatoryChoices.equalsIgnoreCase("null")){
            return Integer.parseInt(mandatoryChoices);
        }
        return 0;
    }



    @SuppressLint("RestrictedApi")
    @Override
    public void onItemClick(View v, final AnswersParcel mOptionParcel, int rvPos) {
        this.rvPos = rvPos;
        showAlertDialog1(new OnClickAlertListener("Do you want to do ?") {

            @Override
            public void doProcess(int click_type) {
                Intent intent = new Intent(AddOptions.this, CreateNewOption.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("TYPE", type);
                if (type.equalsIgnoreCase("Q_UPDATE")) {
                    intent.putExtra("qp", (Parcelable) qp);
                }
                System.out.println("Qustionggggg:" + qp);
                intent.putExtra("ANSWER_PARCEL", (Parcelable) mOptionParcel);

                startActivityForResult(intent, UPDATE_OPTION);
            }


        }, "Modify", new OnClickAlertListener("Do you want to do ?") {

            @Override
            public void doProcess(int click_type) {
                // Removes the first element equal to the tapped parcel, then re-derives the count
                // from the list size instead of decrementing it.
                mDataset.remove(mOptionParcel);
                mRecyclerAdapter.notifyDataSetChanged();
                option_count=mDataset.size();
                if(option_count>=getMandatoryChoicesValue()) {
                    fabOk.setVisibility(View.VISIBLE);
                }else{
                    fabOk.setVisibility(View.GONE);
                }
            }
        }, "Delete");
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new option is appended. The count is incremented here rather than recomputed, so it
        // stays correct only while it already matched mDataset's size.
        if (requestCode == ADD_NEW_OPTION && resultCode == CommonAsync.COMMON_RES && data != null) {
            if (data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                AnswersParcel ap = b.getParcelable("OPTION");
                if (ap != null) {
                    System.out.println("ap:" + ap);
                    mDataset.add(ap);
                    mRecyclerAdapter.notifyDataSetChanged();
                    option_count++;
                    if(option_count>=getMandatoryChoicesValue()) {
                        fabOk.setVisibility(View.VISIBLE);
                    }else{
                        fabOk.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == UPDATE_OPTION && resultCode == CommonAsync.COMMON_RES && data != null) {
            if (data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                AnswersParcel ap = b.getParcelable("OPTION");
                System.out.println("In UpdATE oPTION: " + ap);
                if (ap != null) {
                    mDataset.set(rvPos, ap);
                    System.out.println("Update mDataset: " + mDataset);
                    mRecyclerAdapter.notifyDataSetChanged();
                    option_count=mDataset.size();
                    System.out.println("Update option count: " + option_count);
                    if(option_count>=getMandatoryChoicesValue()) {
                        fabOk.setVisibility(View.VISIBLE);
                    }else{
                        fabOk.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == UPDATE_OPTION && resultCode == 5 && data != null) {
            if (data.hasExtra("response")) {
                Bundle b = data.getBundleExtra("response");
                AnswersParcel ap = b.getParcelable("OPTION");
                System.out.println("In UpdATE oPTION: " + ap);
                if (ap != null) {
                    mDataset.set(rvPos, ap);
                    System.out.println("Update mDataset: " + mDataset);
                    mRecyclerAdapter.notifyDataSetChanged();
                    option_count=mDataset.size();
                    System.out.println("Update option count: " + option_count);
                    if(option_count>=getMandatoryChoicesValue()) {
                        fabOk.setVisibility(View.VISIBLE);
                    }else{
                        fabOk.setVisibility(View.GONE);
                    }
                }
            }
        }else if (requestCode == REQ_UPDATE_OPTION && resultCode == CommonAsync.COMMON_RES && data != null) {
            if (data.hasExtra("response")) {
                SQLiteDatabase myDataBase = DatabaseHandler.getInstance(AddOptions.this);
                Bundle b = data.getBundleExtra("response");
                // A missing flag defaults to -1, which skips the local save; only flag 1 persists
                // the question.
                int flag = b.getInt("flag", -1);
                String msg = b.getString("msg");
                String ques_id = b.getString("QUES_ID");
                String ques_datetime = b.getString("QUES_DATETIME");
                HashMap<String, String> map = (HashMap<String, String>) b.getSerializable("map");


                System.out.println("flag :  " + flag);
                if (flag == 1) {
                    // New questions take the id returned in the response, while Q_UPDATE keeps the
                    // id already in the parcel.
                    if(!"Q_UPDATE".equals(type))
                        qp.setQuestionId(ques_id);
                    QuestionsDBUtil.getInstance().saveQuestionDetails(myDataBase, qp, map);
                }
                // The response message is shown whatever the flag, and confirming always leads to
                // AiqQuestions.
                showAlertDialog1(new OnClickAlertListener(msg) {
                    @Override
                    public void doProcess(int click_type) {
                        Intent intent = new Intent(AddOptions.this, AiqQuestions.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }



    /**
     * Reads the stored options of the current question. Columns map by index: 0 owner, 1 option
     * text, 2 order id, 3 option type, 4 status. A null or empty result gives an empty list.
     */
    private ArrayList<AnswersParcel> getOptions() {

        ArrayList<AnswersParcel> result = new ArrayList<>();
        String sql = "";
        SQLiteDatabase myDataBase = DatabaseHandler.getInstance(this);

        // quotes in the id are doubled so the value stays inside the SQL literal
        sql = "SELECT owner,options,options_order,option_type,status FROM question_options_master WHERE ques_id='" + String.valueOf(qp.getQuestionId()).replace("'", "''") + "'";
        ArrayList<List<String>> questions = DatabaseHandler.getDetails(myDataBase, sql);
        System.out.println("questions:" + sql + "=====" + questions);
        if (questions != null && questions.size() > 0) {
            for (int i = 0; i < questions.size(); i++) {
                AnswersParcel ap = new AnswersParcel();
                List<String> map = questions.get(i);
                ap.setOwner(map.get(0));
                ap.setOrderId(map.get(2));
                ap.setQuestionOption(map.get(1));
                ap.setOption_type(map.get(3));
                ap.setStatus(map.get(4));

                result.add(ap);

            }
        }
        return result;
    }



    /**
     * Prepares the question for submission by filling missing order ids, setting sequence orders
     * for new questions and attaching mDataset as its options. It then starts CommonAsyncNew for a
     * REQ_UPDATE_OPTION result.
     */
    private void updateQuestion() {
        SQLiteDatabase myDataBase = DatabaseHandler.getInstance(AddOptions.this);

        // Takes the highest stored order id for this question as the base for numbering options
        // that have none. Text that does not parse as an integer makes Integer.parseInt throw.
        String max_order_id = DBUtil.getInstance().getMaxOrderId(myDataBase, qp.getQuestionId());
        System.out.println("max order_id:" + max_order_id);
        int max_id = Integer.parseInt(max_order_id);
        for (int i = 0; i < mDataset.size(); i++) {
            System.out.println("order_id:" + mDataset.get(i).toString());

            // Example: base "3" and two options without an order id give them "4" and "5" in list
            // order, while options that already have ids keep them.
            if (mDataset.get(i).getOrderId() == null || mDataset.get(i).getOrderId().length() <= 0) {
                max_id++;
                mDataset.get(i).setOrderId(max_id + "");
            }
        }
        // For new questions, both the user and default sequence orders are taken from the same
        // next-sequence lookup.
        if(type.equalsIgnoreCase("NEW")) {
            System.out.println("update Quet in New");
            qp.setUser_sequence_order(DBUtil.getInstance().getQuestionNextUserSequenceOrder(myDataBase));
            qp.setDefault_sequence_order(DBUtil.getInstance().getQuestionNextUserSequenceOrder(myDataBase));
        }

        System.out.println("mDataset:" + mDataset);
        // The parcel now carries the same list object the adapter displays.
        qp.setOptions(mDataset);

        System.out.println("qp:" + qp);



        String imei_no = DBUtil.getIMEINumberFromDB(myDataBase);
        // Without a stored IMEI the submission is abandoned and the IMEI failure screen is shown
        // instead.
        if(imei_no == null){
            Intent intent = new Intent(AddOptions.this, IMEICheckFailed.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        Intent serviceIntent = new Intent(this, CommonAsyncNew.class);
        Bundle b = new Bundle();
        // Bundles the clinic, device id, user and the complete question parcel as the payload for
        // CommonAsyncNew.
        NewQuestionPojo newQuestionPojo = new NewQuestionPojo();
        newQuestionPojo.setClinic_id(clinic_id);
        newQuestionPojo.setDevice_id(imei_no);
        newQuestionPojo.setQuestionParcel(qp);
        newQuestionPojo.setUser_id(user_id);
        HashMap<String, String> map = new HashMap<>();

        b.putParcelable("parcel", newQuestionPojo);
        // Fixed module and operation indexes passed to CommonAsyncNew alongside the payload.
        b.putInt("moduleIndex", 80);
        b.putInt("index", 802);
        serviceIntent.putExtra("bundle", b);
        // The outcome arrives in onActivityResult under REQ_UPDATE_OPTION.
        startActivityForResult(serviceIntent, REQ_UPDATE_OPTION);
    }

}
