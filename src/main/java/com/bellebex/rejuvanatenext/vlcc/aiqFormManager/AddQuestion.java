/*
 * Screen for entering the text and answer type of a new or edited question, which either saves a
 * descriptive question through a server request or passes a choice question on to AddOptions.
 * onCreate picks one of three start modes from the intent extras: a question and option list
 * handed back under REQUESTED_BY, an existing question to edit under QUESTION_PARCEL (type
 * Q_UPDATE, spinner locked), or a blank new question. The spinner listener keeps questionType,
 * mandotry_choices and the button label in step with spinner positions 0 multiple_choice, 1
 * single_choice and 2 descriptive. A descriptive save runs in this order: CommonAsyncNew request,
 * local save in onActivityResult on flag 1, message dialog, syncQuestions, then AiqQuestions.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsyncNew;
import com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil.QuestionsDBUtil;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo.NewQuestionPojo;
import com.bellebex.rejuvanatenext.vlcc.customViews.MultiLineNoteEditText;
import com.bellebex.rejuvanatenext.vlcc.customViews.NumberPicker.NumberPicker;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddQuestion extends BaseToolbarActivity {

    /**
     * Request codes let onActivityResult tell the sync result (3) apart from the save result under
     * REQ_UPDATE_OPTION (5).
     */
    private static final int REQ_QUESTION_SYNC = 3;
    private MultiLineNoteEditText questionET;
    private Spinner questionTypeSP;
    private NumberPicker numberPickerCustom;
    private Button addOptionsB;
    ImageView backIV;
    ImageView homeBtnIV;
    private LinearLayout mandatoryChoicesLL;
    private CardView mandatoryChoicesCV;
    private TextView noteTV;
    /**
     * questionType and mandotry_choices follow the spinner and number picker; mandotry_choices
     * holds a count as decimal text because it is read back with Integer.parseInt.
     */
    String question, questionType, mandotry_choices, user_id, clinic_id;
    ArrayList<AnswersParcel> opParcel;
    /**
     * qp stays this empty parcel unless QUESTION_PARCEL is passed, so for new questions the choice
     * branch of the button copies its options and user sequence order from an empty parcel.
     */
    QuestionParcel qp = new QuestionParcel();
    /**
     * type is "NEW" or "Q_UPDATE" and decides whether ids and sequence orders are reused; ReqBy
     * starts empty so the later equalsIgnoreCase call works when REQUESTED_BY was not passed.
     */
    String type, ReqBy = "";
    /**
     * nqp holds the descriptive question sent to the server so onActivityResult can save it under
     * the returned id; opQP is the question handed back with REQUESTED_BY.
     */
    QuestionParcel nqp,opQP;
    private int REQ_UPDATE_OPTION = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);

        assignViews();

       // User and clinic ids are read once here and set as owner on each parcel and option the
       // button builds.
       final SQLiteDatabase db = DatabaseHandler.getInstance(this);
        user_id = DBUtil.getInstance().getUserID(db);
        clinic_id = DBUtil.getInstance().getClinicId(db, user_id);

        System.out.println("In Add Question on create");
        Intent intt = getIntent();
      // Return mode: the question and options list come back from the options flow, so opQP must
      // be present, and any type other than the two choice types is shown as descriptive. This
      // mode still counts as NEW.
      if(intt.hasExtra("REQUESTED_BY")) {
          System.out.println("In ReqBy....");
          ReqBy = intt.getStringExtra("REQUESTED_BY");
          opQP = intt.getParcelableExtra("question");
          System.out.println("opQP: "+opQP);
          opParcel = intt.getParcelableArrayListExtra("options_list");
          System.out.println("opParcel: "+opParcel);
          questionType = opQP.getQuestionType();
          mandotry_choices = opQP.getMandatoryChoices();
           questionET.setText(opQP.getQuestion());
          if(questionType.equalsIgnoreCase("multiple_choice")){
              mandatoryChoicesCV.setVisibility(View.VISIBLE);
              // The stored mandatory count must be numeric or parseInt throws; for example "2"
              // sets the picker to 2.
              numberPickerCustom.setValue(Integer.parseInt(mandotry_choices));
              questionTypeSP.setSelection(0,true);
          }else if(questionType.equalsIgnoreCase("single_choice")){
              mandatoryChoicesCV.setVisibility(View.GONE);
              questionTypeSP.setSelection(1,true);
          }else{
              mandatoryChoicesCV.setVisibility(View.GONE);
              questionType = "descriptive";
              questionTypeSP.setSelection(2,true);
          }
          type = "NEW";
      }
      else  if (getIntent().hasExtra("QUESTION_PARCEL")) {
            qp = getIntent().getParcelableExtra("QUESTION_PARCEL");
            System.out.println("In Question Parcel...."+qp);


            questionType = qp.getQuestionType();
            mandotry_choices = qp.getMandatoryChoices();
            questionET.setText(qp.getQuestion());

            if(questionType.equalsIgnoreCase("multiple_choice")){
                questionTypeSP.setSelection(0,true);
                mandatoryChoicesCV.setVisibility(View.VISIBLE);
                numberPickerCustom.setValue(Integer.parseInt(mandotry_choices));
                questionTypeSP.setEnabled(false);
            }else if(questionType.equalsIgnoreCase("single_choice")){
                questionTypeSP.setSelection(1,true);
                mandatoryChoicesCV.setVisibility(View.GONE);
                numberPickerCustom.setValue(Integer.parseInt(mandotry_choices));
                questionTypeSP.setEnabled(false);
            }else{
                addOptionsB.setText("Save");
                questionTypeSP.setSelection(2,true);
                mandatoryChoicesCV.setVisibility(View.GONE);
                questionTypeSP.setEnabled(false);
            }
            type = "Q_UPDATE";
        } else {
            type = "NEW";
            questionType = "descriptive";
            mandotry_choices = "1";
        }

        // Each selection resets the mandatory count to 1 and shows the picker and note only for
        // multiple choice; descriptive questions are saved directly, so the button reads Save
        // instead of Add Options.
        questionTypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 2) {
                    mandatoryChoicesCV.setVisibility(View.GONE);
                    noteTV.setVisibility(View.GONE);
                    questionType = "descriptive";
                    mandotry_choices = "1";

                    addOptionsB.setText("Save");
                } else if (position == 1) {
                    mandatoryChoicesCV.setVisibility(View.GONE);
                    questionType = "single_choice";
                    noteTV.setVisibility(View.GONE);
                    mandotry_choices = "1";
                    addOptionsB.setText("Add Options");
                } else {
                    mandatoryChoicesCV.setVisibility(View.VISIBLE);
                    noteTV.setVisibility(View.VISIBLE);
                    questionType = "multiple_choice";
                    mandotry_choices = "1";
                    numberPickerCustom.setValue(Integer.parseInt(mandotry_choices));
                    addOptionsB.setText("Add Options");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addOptionsB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker value counts only while its card is visible, so single choice and
                // descriptive questions always send 1.
                if (mandatoryChoicesCV.getVisibility() == View.VISIBLE) {
                    mandotry_choices = "" + numberPickerCustom.getValue();
                } else {
                    mandotry_choices = "1";
                }

                question = questionET.getEditableText().toString();
                // Runs of tabs and line breaks become one space, so "How\n\nold?" becomes "How
                // old?" and the question is stored on one line.
                question = question.replaceAll("[\\t\\n\\r]+", " ");

                System.out.println("mandotry_choices:" + mandotry_choices);
                System.out.println("question:" + question);

                if (question == null || question.length() <= 0) {
                    showAlertDialog("Please Enter Question...");
                } else if (questionType.equalsIgnoreCase("descriptive")) {

                    // Assigns the field, not a local, because onActivityResult reads this parcel
                    // after the server replies.
                    nqp = new QuestionParcel();
                    int ques_seq_order = AppUtil.getInstance().getQuesDefaultSeqOrder(db);

                    nqp.setQuestion(question);
                    nqp.setMandatoryChoices(mandotry_choices);
                    nqp.setQuestionType(questionType);
                    nqp.setStatus("ENABLED");
                    nqp.setOwner(clinic_id);
                    // An edit keeps the existing id and both sequence orders; a new question gets
                    // an empty id, replaced later by the server id, and takes the next user
                    // sequence order for both orders.
                    if (type.equalsIgnoreCase("Q_UPDATE")) {
                        nqp.setQuestionId(qp.getQuestionId());
                        nqp.setDefault_sequence_order(qp.getDefault_sequence_order());
                        nqp.setUser_sequence_order(qp.getUser_sequence_order());
                    } else {
                        nqp.setQuestionId("");
                        nqp.setDefault_sequence_order(DBUtil.getInstance().getQuestionNextUserSequenceOrder(db));
                        nqp.setUser_sequence_order(DBUtil.getInstance().getQuestionNextUserSequenceOrder(db));
                    }

                    String imei_code = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(AddQuestion.this));

                    // With no stored IMEI the request is not sent; the user goes to
                    // IMEICheckFailed and this screen closes.
                    if (imei_code == null) {
                        Intent i = new Intent(AddQuestion.this, IMEICheckFailed.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                        return;
                    }

                    // Descriptive questions carry a single empty text-answer option
                    ArrayList<AnswersParcel> options = new ArrayList<>();
                    AnswersParcel op = new AnswersParcel();
                    op.setOption_type("TA");
                    op.setOrderId("0");
                    op.setOwner(clinic_id);
                    op.setQuestionOption("");
                    options.add(op);
                    nqp.setOptions(options);

                    Intent in;
                    Bundle ipData;
                    ipData = new Bundle();
                    NewQuestionPojo obj = new NewQuestionPojo();

                    obj.setClinic_id(clinic_id);
                    obj.setDevice_id(imei_code);
                    obj.setQuestionParcel(nqp);
                    obj.setUser_id(user_id);
                    Map<String, Object> map = new HashMap<>();
                    in = new Intent(AddQuestion.this, CommonAsyncNew.class);
                    // Module 80, index 802 select the save request in CommonAsyncNew; its result
                    // comes back under REQ_UPDATE_OPTION.
                    ipData.putParcelable("parcel", obj);
                    ipData.putInt("moduleIndex", 80);
                    ipData.putInt("index", 802);
                    in.putExtra("bundle", ipData);
                    startActivityForResult(in, REQ_UPDATE_OPTION);

                } else {
                    // This local parcel shadows the nqp field and only travels to AddOptions in
                    // the intent, so the field keeps whatever it held before.
                    QuestionParcel nqp = new QuestionParcel();
                    int ques_seq_order = AppUtil.getInstance().getQuesDefaultSeqOrder(db);

                    nqp.setQuestion(question);
                    nqp.setMandatoryChoices(mandotry_choices);
                    nqp.setQuestionType(questionType);
                    nqp.setStatus("ENABLED");
                    nqp.setOwner(clinic_id);
                    // For a new question the default sequence order comes from AppUtil; for an
                    // edit it is overwritten below with the stored one.
                    nqp.setDefault_sequence_order("" + ques_seq_order);
                    nqp.setUser_sequence_order(qp.getUser_sequence_order());
                    nqp.setOptions(qp.getOptions());
                    if (type.equalsIgnoreCase("Q_UPDATE")) {
                        nqp.setQuestionId(qp.getQuestionId());
                        nqp.setDefault_sequence_order(qp.getDefault_sequence_order());
                    } else {
                        nqp.setQuestionId("");
                        nqp.setDefault_sequence_order("" + ques_seq_order);
                    }
                    Intent i = new Intent(AddQuestion.this, AddOptions.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Options handed back with REQUESTED_BY are forwarded only when the caller was
                    // OptionsMenu, so AddOptions can show them again; the mode travels under TYPE.
                    if(ReqBy.equalsIgnoreCase("OptionsMenu")){
                        i.putExtra("optionsAdded",opParcel);
                    }
                    i.putExtra("QUESTION_PARCEL", (Parcelable) nqp);
                    i.putExtra("TYPE", type);
                    startActivity(i);

                }
            }
        });

        // Home returns to the main menu, clearing activities above it, and closes this screen.
        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in;
                in = new Intent(AddQuestion.this, MainMenuNewStyle.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Asks CommonAsync to run module 80, index 801 without its progress dialog; the parameters
     * travel as a serializable string map and the result returns under REQ_QUESTION_SYNC.
     */
    private void syncQuestions() {
        String index = String.valueOf(801);
        String moduleIndex = String.valueOf(80);
        Request.Priority priority = Request.Priority.IMMEDIATE;
        Map<String, String> params = new HashMap<String, String>();

        Intent in = new Intent(AddQuestion.this, CommonAsync.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        params.put("index", index);
        params.put("moduleIndex", moduleIndex);
        in.putExtra("map", (Serializable) params);
        in.putExtra("priority", priority);
        in.putExtra("isDialogShow", "false");
        startActivityForResult(in, REQ_QUESTION_SYNC);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Save result: a flag of 1 stores the question locally together with the map returned by
        // the server, and a missing flag reads as -1. The message dialog is shown for any flag,
        // and acknowledging it starts syncQuestions.
        if (requestCode == REQ_UPDATE_OPTION && resultCode == CommonAsync.COMMON_RES) {
            if (data != null) {
                if (data.hasExtra("response")) {
                    String FLAG_KEY = "flag";
                    String MESSAGE_KEY = "msg";
                    final SQLiteDatabase db = DatabaseHandler.getInstance(AddQuestion.this);
                    Bundle response = data.getBundleExtra("response");
                    int resultFlag = response.getInt(FLAG_KEY, -1);
                    final String msg = response.getString(MESSAGE_KEY);
                    String ques_id = response.getString("QUES_ID");
                    response.getString("QUES_DATETIME");
                    System.out.println("in AR parcel: "+nqp);
                    HashMap<String, String> opMap = (HashMap<String, String>) response.getSerializable("map");
                    System.out.println("flag :  " + resultFlag);
                    if (resultFlag == 1) {
                        // For a new question the server id replaces the empty id set before
                        // sending.
                        if (type != "Q_UPDATE") {
                            nqp.setQuestionId(ques_id);
                        }
                        QuestionsDBUtil.getInstance().saveQuestionDetails(db, nqp, opMap);


                    }

                    showAlertDialog1(new OnClickAlertListener(msg) {
                        @Override
                        public void doProcess(int i) {
                            syncQuestions();
                        }
                    });
                }
            }
        }else if(requestCode==REQ_QUESTION_SYNC && resultCode == CommonAsync.COMMON_RES){
            // Sync result: whatever the flag, the screen moves to AiqQuestions with CLEAR_TOP and
            // finishes.
            Bundle response = data.getBundleExtra("response");
            int resultFlag = response.getInt("flag",-1);
            Intent in = new Intent(AddQuestion.this, AiqQuestions.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Binds the view fields; onCreate calls it right after setContentView because every later step
     * there touches these views.
     */
    private void assignViews() {
        questionET = (MultiLineNoteEditText) findViewById(R.id.questionET);
        questionTypeSP = (Spinner) findViewById(R.id.questionTypeSP);
        numberPickerCustom = (NumberPicker) findViewById(R.id.number_picker_custom);
        addOptionsB = (Button) findViewById(R.id.addOptionsB);
        mandatoryChoicesLL = (LinearLayout) findViewById(R.id.mandatoryChoicesLL);
        mandatoryChoicesCV = (CardView) findViewById(R.id.mandatoryChoicesCV);
        noteTV = (TextView) findViewById(R.id.noteTV);
        homeBtnIV = (ImageView) findViewById(R.id.homeBtnIV);
        backIV = (ImageView) findViewById(R.id.backIV);
    }
}
