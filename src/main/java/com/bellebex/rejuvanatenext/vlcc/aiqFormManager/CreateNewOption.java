/*
 * Lets the user enter the text and type of one answer option for a question. The edited option is
 * then either returned to the calling screen or sent, inside the whole question, to a background
 * screen for upload. onCreate reads the question (qp), the mode (TYPE) and any option being edited
 * (ANSWER_PARCEL) from the intent, shows either the submit or the save button, and wires the
 * listeners. Submit fills the shared AnswersParcel and finishes with CommonAsync.COMMON_RES. Save
 * puts the parcel back into qp's option list and starts CommonAsyncNew. onActivityResult then
 * stores the option locally on success and returns to AiqQuestions once the message is dismissed.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsyncNew;
import com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil.QuestionsDBUtil;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo.NewQuestionPojo;
import com.bellebex.rejuvanatenext.vlcc.customViews.MultiLineNoteEditText;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class CreateNewOption extends BaseToolbarActivity {

    ImageView homeBtnIV, backIV;
    private Spinner optionTypeSP;
    private Button submitOptionB, saveOptionB;
    private MultiLineNoteEditText optionET;
    /**
     * option holds the last cleaned text, optionType the code for the current spinner choice, and
     * type the mode from the TYPE extra ("UPDATE" shows the save button, "MULTIPLE_UPDATE" makes
     * submit assign an order id).
     */
    String option;
    String optionType;
    String type;

    QuestionParcel qp;
    SQLiteDatabase db;
    /**
     * Request code for the CommonAsyncNew call made by save, matched again in onActivityResult.
     */
    public int REQ_UPDATE_OPTION = 1;

    String clinic_id;
    String user_id;

    /**
     * Starts as a fresh parcel so submit in create mode fills a new option; it is replaced when
     * the intent carries ANSWER_PARCEL.
     */
    AnswersParcel ap = new AnswersParcel();

    /**
     * Index in qp.getOptions() that save overwrites with the edited parcel.
     */
    int answerParcelPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_option_recycler_item);
        assignViews();
        db = DatabaseHandler.getInstance(this);

        if (getIntent().hasExtra("qp")) {
            qp = getIntent().getParcelableExtra("qp");
        }
        System.out.println("Qustion:" + qp);

        if (getIntent().hasExtra("TYPE")) {
            type = getIntent().getStringExtra("TYPE");
        }
        System.out.println("type:" + type);

        System.out.println("NOption qp: " + qp);

        if (getIntent().hasExtra("ANSWER_PARCEL")) {
            ap = getIntent().getParcelableExtra("ANSWER_PARCEL");
            // Defaults to -1 when the position extra is absent.
            answerParcelPosition = getIntent().getIntExtra("ANSWER_PARCEL_POSITION", -1);

            optionET.setText(ap.getQuestionOption());
            // The spinner starts on the option's own type, so an edit keeps it.
            optionTypeSP.setSelection(Math.max(0, Arrays.asList("CB", "STA", "DP", "Info").indexOf(ap.getOption_type())));
        } else {
            // Only create mode sets a starting code here; when editing, optionType is filled only
            // by the spinner listener from the selection made above.
            optionType = "CB";
        }


        // The launching intent must carry TYPE, since type is compared here without a null check.
        if (type.equalsIgnoreCase("UPDATE")) {
            saveOptionB.setVisibility(View.VISIBLE);
            submitOptionB.setVisibility(View.GONE);
        } else {
            submitOptionB.setVisibility(View.VISIBLE);
            saveOptionB.setVisibility(View.GONE);
        }


        // The user and clinic are looked up once; clinic_id becomes the owner of every option this
        // screen builds.
        user_id = DBUtil.getInstance().getUserID(db);
        clinic_id = DBUtil.getInstance().getClinicId(db, user_id);

        submitOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("In submitOptionB clicked");
                option = optionET.getEditableText().toString();
                // Runs of tabs, newlines and backticks collapse to one space, so "a\n\tb" becomes
                // "a b"; a text that is only "\n" becomes " " and passes the emptiness check
                // below.
                option = option.replaceAll("[\\t\\n\\`]+", " ");
                // replaceAll has already returned a string, so this check in effect rejects only
                // empty text.
                if (option == null
                        || option.length() <= 0
                        || option.isEmpty()
                        || option.length() <= 0) {
                    System.out.println("In submitOptionB clicked");
                    // Show Alert
                    showAlertDialog("Please Enter Option...");

                } else {
                    System.out.println("In submitOptionB clicked 1");
                    ap.setOption_type(optionType);
                    ap.setQuestionOption(option);
                    ap.setStatus("ENABLED");
                    ap.setOwner(clinic_id);

                    // The new option is ordered after the stored ones: with 3 options saved for
                    // the question it gets order id "4". With none stored, the order id is left as
                    // it was.
                    if (type.equalsIgnoreCase("MULTIPLE_UPDATE")) {

                        // qp must have been passed in this mode, because its question id is read
                        // here.
                        ArrayList opts = AppUtil.getInstance().getOptions(db, qp.getQuestionId());
                        System.out.println("ans parcel:" + opts);
                        if (opts != null && opts.size() > 0) {
                            int optionOrder = opts.size() + 1;
                            ap.setOrderId("" + optionOrder);
                        }
                    }

                    Bundle response = new Bundle();
                    response.putParcelable("OPTION", ap);
                    // Calls the private one-argument setResult below, which finishes the screen.
                    setResult(response);
                }

            }
        });

        optionTypeSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Spinner positions map to codes in the same order as the list used to preselect
                // an edited option; any position past 2 maps to "Info", so both places must change
                // together.
                if (i == 0) {
                    optionType = "CB";
                } else if (i == 1) {
                    optionType = "STA";
                } else if (i == 2) {
                    optionType = "DP";
                } else {
                    optionType = "Info";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateNewOption.this, MainMenuNewStyle.class);
                // Clears the screens above the main menu so back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveOptionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option = optionET.getEditableText().toString();
                option = option.replaceAll("[\\t\\n\\`]+", " ");
                if (option != null
                        && option.length() > 0
                        && !option.isEmpty()
                        && option.length() > 0) {
                    System.out.println("In submitOptionB clicked 1");

                    ap.setOption_type(optionType);
                    ap.setQuestionOption(option);
                    ap.setStatus("ENABLED");
                    ap.setOwner(clinic_id);
                    // Replaces the option in place, so edit mode needs a valid
                    // ANSWER_PARCEL_POSITION; the -1 default is out of range for the list.
                    qp.getOptions().set(answerParcelPosition, ap);
                    System.out.println("qp:" + qp);
                    // With no stored device number the save is abandoned and the device check
                    // screen is shown instead.
                    String IME_Number = DBUtil.getIMEINumberFromDB(DatabaseHandler.getInstance(CreateNewOption.this));

                    if (IME_Number == null) {

                        Intent intent = new Intent(CreateNewOption.this, IMEICheckFailed.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    NewQuestionPojo np = new NewQuestionPojo();
                    np.setClinic_id(clinic_id);
                    np.setDevice_id(IME_Number);
                    np.setQuestionParcel(qp);
                    np.setUser_id(user_id);


                    Intent i = new Intent(CreateNewOption.this, CommonAsyncNew.class);

                    bundle.putParcelable("parcel", np);
                    // The two numbers are passed unchanged in the bundle alongside the parcel.
                    bundle.putInt("moduleIndex", 80);
                    bundle.putInt("index", 807);
                    i.putExtra("bundle", bundle);
                    startActivityForResult(i, REQ_UPDATE_OPTION);

                }

            }
        });
    }

    private void assignViews() {
        optionET = (MultiLineNoteEditText) findViewById(R.id.optionET);
        optionTypeSP = (Spinner) findViewById(R.id.optionTypeSP);
        submitOptionB = (Button) findViewById(R.id.submitOptionB);
        saveOptionB = (Button) findViewById(R.id.saveOptionB);
        homeBtnIV = (ImageView) findViewById(R.id.homeBtnIV);
        backIV = (ImageView) findViewById(R.id.backIV);
    }


    /**
     * Wraps the bundle under "response", returns it with code CommonAsync.COMMON_RES and closes
     * the screen; callers read the option under "OPTION".
     */
    private void setResult(Bundle response) {
        Intent i = new Intent();
        i.putExtra("response", response);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setResult(CommonAsync.COMMON_RES, i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the reply to the save request is handled, and only when it carries a response
        // bundle.
        if (requestCode == REQ_UPDATE_OPTION && resultCode == CommonAsync.COMMON_RES && data != null && data.hasExtra("response")) {
            SQLiteDatabase db = DatabaseHandler.getInstance(CreateNewOption.this);

            Bundle response = data.getBundleExtra("response");
            int flag = response.getInt("flag", -1);
            final String msg = response.getString("msg");
            String QUES_ID = response.getString("QUES_ID");
            String QUES_DATETIME = response.getString("QUES_DATETIME");
            HashMap<String, ArrayList<AnswersParcel>> map = (HashMap<String, ArrayList<AnswersParcel>>) response.getSerializable("map");
            System.out.println("flag :  " + flag);
            // Flag 1 is the success case: outside UPDATE mode the question adopts the returned
            // QUES_ID, and the option is saved locally under that id. Any other flag only shows
            // the message.
            if (flag == 1) {
                if (!"UPDATE".equalsIgnoreCase(type)) {
                    qp.setQuestionId(QUES_ID);
                }
                QuestionsDBUtil.getInstance().SaveOptionDetails(db, ap, QUES_ID);

            }
            // Whatever the flag, dismissing the message returns to AiqQuestions with the screens
            // above it cleared.
            showAlertDialog1(new OnClickAlertListener(msg) {
                @Override
                public void doProcess(int alertId) {
                    Intent intent = new Intent(CreateNewOption.this, AiqQuestions.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }


}
