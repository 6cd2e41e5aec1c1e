/*
 * Shows the questions stored in the local question_master table as a draggable list and lets the
 * user send a new question order to the server. The list can load in either default or user order,
 * and each load replaces mDataset and rebuilds the adapter over it. Dragging a row calls
 * itemTouchOnMove, which reorders mDataset in place. The update button turns mDataset into a
 * QuestionSequenceOrderPojo according to the current SEQUENCE_ORDER mode and hands it to
 * CommonAsyncNew. When that returns with flag 1, onActivityResult reads the same pojo back and
 * writes user_sequence_order into the local table.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsyncNew;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.ColorDesListAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.MyItemTouchHelperCallback;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.QuestionsOrderAdapterNew;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.interfaces.CallbackItemTouch;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo.QuestionSequenceOrder;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.pojo.QuestionSequenceOrderPojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.ArrayList;
import java.util.List;

public class QuestionsChronologyOrder extends BaseToolbarActivity implements CallbackItemTouch {
    private QuestionsOrderAdapterNew mRecyclerAdapter;

    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    /**
     * Rows shown by the adapter and reordered by drags; the update button builds its payload from
     * this list, so its order at that moment is what gets sent.
     */
    private ArrayList<QuestionParcel> mDataset ;
    RecyclerView qnsOrderDataRV;
    /**
     * Current mode: it picks the ORDER BY column in getQuestions and how each question's sequence
     * value is encoded when the update is built.
     */
    int SEQUENCE_ORDER;
    int DEFAULT_SEQUENCE_ORDER = 1;
    int USER_SEQUENCE_ORDER = 2;
    int USER_REDEFINED_SEQUENCE_ORDER = 3;
    /**
     * Request code for CommonAsyncNew; onActivityResult only handles results that carry this code.
     */
    public static int REQ_UPDATE_QUESTION_ORDER = 3;
    Toolbar toolbar;
    ImageView homeBtnIV,colorChartBtnIV,backIV;
    FloatingActionButton fab;
    ItemTouchHelper mItemTouchHelper;
    CheckBox defaultCB,resetCB;
    Button updateSequenceB;
    /**
     * Created on the first setViewAdapter call and kept, so later adapter swaps do not attach a
     * second drag handler.
     */
    ItemTouchHelper touchHelper;
    /**
     * Built when the user confirms an update and read again in onActivityResult to apply the same
     * sequence to the local table.
     */
    QuestionSequenceOrderPojo mQuestionSequenceOrderPojo;
    /**
     * Passed to ColorDesListAdapter to fill the colour legend dialog.
     */
    String[] color_names = {"blue", "green", "violet", "red", "ash"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while CommonAsyncNew is in front; restoring the pojo here
        // keeps it available when onActivityResult runs with flag 1 and reads its sequence list.
        if (savedInstanceState != null) {
            mQuestionSequenceOrderPojo = savedInstanceState.getParcelable("parcel");
        }
        setContentView(R.layout.activity_questions_chronological_order);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        qnsOrderDataRV=(RecyclerView)this.findViewById(R.id.qnsOrderDataRV);
        homeBtnIV = (ImageView)this.findViewById(R.id.homeBtnIV);
        colorChartBtnIV = (ImageView)this.findViewById(R.id.colorChartBtnIV);
        backIV = (ImageView)this.findViewById(R.id.backIV);
        fab = (FloatingActionButton)this.findViewById(R.id.fab);
        defaultCB = (CheckBox)this.findViewById(R.id.defaultCB);
        resetCB = (CheckBox)this.findViewById(R.id.resetCB);
        updateSequenceB = (Button)this.findViewById(R.id.updateSequenceB);

        //default - default order,reset - user order from local db, nothing checked - user order after changes
        SEQUENCE_ORDER = USER_SEQUENCE_ORDER; //2
        // The first load uses the stored user order, matching the "current_sequence" label given
        // to the adapter.
        mDataset = getQuestions(SEQUENCE_ORDER);
        setViewAdapter("current_sequence");
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing main menu instance, and
        // finish() closes this screen so it does not stay behind.
        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(QuestionsChronologyOrder.this,MainMenuNewStyle.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        colorChartBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // Only checking the box does anything; unchecking it leaves both the list and the mode as
        // they were.
        defaultCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    // Unchecking the other box runs its listener with false, which does nothing,
                    // so the list is reloaded only once.
                    if(resetCB.isChecked())
                        resetCB.setChecked(false);
                    SEQUENCE_ORDER = DEFAULT_SEQUENCE_ORDER;
                    mDataset = getQuestions(SEQUENCE_ORDER);
                    setViewAdapter("default_sequence");
                }
            }
        });

        // Reloads the stored user order, which discards any drags made since the last load.
        resetCB.setOnCheckedChangeListener((new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    if(defaultCB.isChecked())
                        defaultCB.setChecked(false);
                    SEQUENCE_ORDER = USER_SEQUENCE_ORDER;
                    mDataset = getQuestions(SEQUENCE_ORDER);
                    setViewAdapter("current_sequence");
                    resetCB.setText("Current sequence");
                }
            }
        }));

        updateSequenceB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog1(new OnClickAlertListener("Do you want to change sequence order?") {
                    @Override
                    public void doProcess(int which) {
                        SQLiteDatabase db = DatabaseHandler.getInstance(QuestionsChronologyOrder.this);
                        String userID = DBUtil.getInstance().getUserID(db);
                        String clinicID = DBUtil.getInstance().getClinicId(db, userID);
                        String iemiNo = DBUtil.getIMEINumberFromDB(db);
                        // Without an IMEI number in the local database the update is abandoned and
                        // the IMEI failure screen is opened.
                        if (iemiNo == null) {
                            Intent intent = new Intent(QuestionsChronologyOrder.this, IMEICheckFailed.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        Intent intent = null;
                        Bundle bundle = new Bundle();

                        ArrayList<QuestionSequenceOrder> mQuestionsSequenceOrders = new ArrayList<QuestionSequenceOrder>();
                        QuestionSequenceOrder mQuestionSequenceOrder;
                        mQuestionSequenceOrderPojo = new QuestionSequenceOrderPojo();
                        //set common data
                        mQuestionSequenceOrderPojo.setDeviceId(iemiNo);
                        mQuestionSequenceOrderPojo.setUserId(userID);
                        mQuestionSequenceOrderPojo.setClinicId(clinicID);
                        //set question id and sequence order based on user changes
                        //of sequence order and default and re-set order
                        if (SEQUENCE_ORDER == DEFAULT_SEQUENCE_ORDER) {
                            System.out.println("In default Seq");
                            for (int i = 0; i < mDataset.size(); i++) {
                                mQuestionSequenceOrder = new QuestionSequenceOrder();
                                mQuestionSequenceOrder.setQuestionId(mDataset.get(i).getQuestionId());
                                // "0" means "use the default order"; onActivityResult recognises
                                // it and copies default_sequence_order into user_sequence_order
                                // for that question.
                                mQuestionSequenceOrder.setSequenceOrder("0");
                                mQuestionsSequenceOrders.add(mQuestionSequenceOrder);
                            }
                            mQuestionSequenceOrderPojo.setQuestionSequenceOrders(mQuestionsSequenceOrders);
                        }
                        else if (SEQUENCE_ORDER == USER_SEQUENCE_ORDER) {
                            System.out.println("In user Seq");
                            for (int i = 0; i < mDataset.size(); i++) {
                                mQuestionSequenceOrder = new QuestionSequenceOrder();
                                mQuestionSequenceOrder.setQuestionId(mDataset.get(i).getQuestionId());
                                // Positions become 1-based numbers: rows A, B, C at indexes 0, 1,
                                // 2 are sent as "1", "2", "3", so the dragged order becomes the
                                // stored order.
                                mQuestionSequenceOrder.setSequenceOrder((i + 1) + "");
                                mQuestionsSequenceOrders.add(mQuestionSequenceOrder);
                            }
                            mQuestionSequenceOrderPojo.setQuestionSequenceOrders(mQuestionsSequenceOrders);
                        }
                        else {
                            System.out.println("In else Seq");
                            for (int i = 0; i < mDataset.size(); i++) {
                                mQuestionSequenceOrder = new QuestionSequenceOrder();
                                mQuestionSequenceOrder.setQuestionId(mDataset.get(i).getQuestionId());
                                mQuestionSequenceOrder.setSequenceOrder(mDataset.get(i).getUser_sequence_order());
                                mQuestionsSequenceOrders.add(mQuestionSequenceOrder);
                            }
                            mQuestionSequenceOrderPojo.setQuestionSequenceOrders(mQuestionsSequenceOrders);
                        }

                        intent = new Intent(QuestionsChronologyOrder.this, CommonAsyncNew.class);
                        // The pojo travels under the key "parcel", the same key used for saved
                        // instance state.
                        bundle.putParcelable("parcel", mQuestionSequenceOrderPojo);
                        bundle.putInt("moduleIndex", 80);
                        bundle.putInt("index", 805);
                        intent.putExtra("bundle", bundle);
                        // The result comes back to onActivityResult under
                        // REQ_UPDATE_QUESTION_ORDER.
                        startActivityForResult(intent, REQ_UPDATE_QUESTION_ORDER);
                    }
                }, "Yes", "No");
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pojo stays null until an update has been started, so there is nothing to store
        // before then.
        if (mQuestionSequenceOrderPojo != null) {
            outState.putParcelable("parcel", mQuestionSequenceOrderPojo);
        }
    }

    /**
     * Each call builds a new layout manager and a new adapter over the current mDataset; msg is
     * passed to the adapter unchanged.
     */
    private void setViewAdapter(String msg) {
        // Detaching the old adapter first lets the RecyclerView drop its views before the new
        // adapter and layout manager are set.
        qnsOrderDataRV.setAdapter(null);
        mRecyclerLayoutManager = new LinearLayoutManager(this);
        qnsOrderDataRV.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerAdapter = new QuestionsOrderAdapterNew(this, mDataset,msg);
        qnsOrderDataRV.setAdapter(mRecyclerAdapter);

        // One drag helper serves every adapter the list gets.
        if (touchHelper == null) {
            touchHelper = new ItemTouchHelper(new MyItemTouchHelperCallback(this));
            touchHelper.attachToRecyclerView(qnsOrderDataRV);
        }
    }

    //Get the user sequence order, or the default one in default mode
    private ArrayList<QuestionParcel> getQuestions(int seqOrder) {
        ArrayList<QuestionParcel> fullQuesList = new ArrayList<QuestionParcel>();
        QuestionParcel parcel = null;
        StringBuilder query =  new StringBuilder();
        ArrayList<List<String>> questionsList = null;
        SQLiteDatabase db = DatabaseHandler.getInstance(QuestionsChronologyOrder.this);
        // SQLite gives a CAST to a type name containing INT integer affinity, so text values sort
        // as numbers: "10" comes after "9" instead of before "2".
        query.append("SELECT owner,ques_id,ques,ques_type,status,mandatory_choices,default_sequence_order,user_sequence_order" +
                " FROM question_master " +
                " ORDER BY CAST(" + (seqOrder == DEFAULT_SEQUENCE_ORDER ? "default_sequence_order" : "user_sequence_order") + " AS INTEGER UNSIGNED) ASC");
        System.out.println("order:"+seqOrder);
        questionsList = DatabaseHandler.getDetails(db, query.toString());
        System.out.println("questions:"+questionsList);

        List<String> list = null;
        // A null or empty result gives an empty list, so the screen shows no rows and an update
        // would send an empty sequence list.
        if (questionsList != null && questionsList.size() > 0) {

            for (int i = 0; i < questionsList.size(); i++) {
                parcel = new QuestionParcel();
                list = questionsList.get(i);
                // Indexes 0 to 7 follow the column order of the SELECT above, so adding or
                // reordering columns there means shifting these indexes too.
                parcel.setOwner(list.get(0));
                parcel.setQuestionId(list.get(1));
                parcel.setQuestion(list.get(2));
                parcel.setQuestionType(list.get(3));
                parcel.setStatus(list.get(4));
                parcel.setMandatoryChoices(list.get(5));
                parcel.setDefault_sequence_order(list.get(6));
                parcel.setUser_sequence_order(list.get(7));
                // Options are not loaded here, because this screen only needs ids, text and order
                // values.
                parcel.setOptions(null);
                fullQuesList.add(parcel);
            }
        }
        return fullQuesList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item's title "Home" is what onOptionsItemSelected matches, so the two strings must
        // stay the same.
        MenuItem mi = menu.addSubMenu("Home").getItem();
        mi.setIcon(R.drawable.home_btn);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        SQLiteDatabase db = DatabaseHandler.getInstance(QuestionsChronologyOrder.this);
        DBUtil.getInstance().getClinicName(db);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String s = (String) item.getTitle();
        // The title match ignores case; any other item falls through to the base class.
        if (s.equalsIgnoreCase("Home")) {
            Intent intent = new Intent(QuestionsChronologyOrder.this, MainMenuNewStyle.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int flag = -1;
        String msg = "";
        // Results that have another request code, another result code, or no "response" bundle are
        // ignored, and no dialog is shown.
        if (requestCode == REQ_UPDATE_QUESTION_ORDER) {
            if (resultCode == CommonAsync.COMMON_RES) {
                if (data != null && data.hasExtra("response")) {
                    Bundle responseBundle = data.getBundleExtra("response");
                    flag = responseBundle.getInt("flag",-1);
                    msg = responseBundle.getString("msg");
                    System.out.println("flag :  "+flag);
                    // The local table is changed only when the server reports flag 1; the message
                    // dialog below is shown for any flag.
                    if(flag == 1)
                    {
                        SQLiteDatabase db = DatabaseHandler.getInstance(QuestionsChronologyOrder.this);
                        QuestionSequenceOrder mQuestionSequenceOrder = null;
                        List<QuestionSequenceOrder> list1 = new ArrayList<QuestionSequenceOrder>();
                        list1 = mQuestionSequenceOrderPojo.getQuestionSequenceOrders();
                        System.out.println("AR pojo: "+mQuestionSequenceOrderPojo);
                        System.out.println("AR seq Order: "+mQuestionSequenceOrderPojo.getQuestionSequenceOrders());
                        for (int i = 0; i < list1.size(); i++) {
                            mQuestionSequenceOrder = new QuestionSequenceOrder();
                            mQuestionSequenceOrder = list1.get(i);
                            System.out.println("AR mQuestionSequenceOrder: "+mQuestionSequenceOrder);
                            String query = null;
                            Object[] args;
                            // "0" entries reset the question to its default order, and all others
                            // store the number that was sent. For example, a question sent as "3"
                            // gets user_sequence_order 3.
                            if (mQuestionSequenceOrder.getSequenceOrder().equalsIgnoreCase("0")) {
                                System.out.println("In AR IF");
                                query = "UPDATE question_master SET user_sequence_order = default_sequence_order WHERE ques_id = ?";
                                args = new Object[]{mQuestionSequenceOrder.getQuestionId()};
                            } else {
                                System.out.println("In AR ELSE");
                                query = "UPDATE question_master SET user_sequence_order = ? WHERE ques_id = ?";
                                args = new Object[]{mQuestionSequenceOrder.getSequenceOrder(), mQuestionSequenceOrder.getQuestionId()};
                            }
                            System.out.println("query:"+query);
                            // Both values are passed as bind arguments, so question ids and order
                            // values are never placed in the SQL text itself.
                            db.execSQL(query, args);
                        }
                    }
                    // After confirming the server message, the user is always returned to the main
                    // menu, whether or not the update succeeded.
                    showAlertDialog1(new OnClickAlertListener(msg) {
                        @Override
                        public void doProcess(int which) {
                            Intent i = new Intent(QuestionsChronologyOrder.this,MainMenuNewStyle.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                            finish();
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the colour legend in a dialog without a title; only the close button inside the layout
     * cancels it.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(this);
        View view = getLayoutInflater().inflate(R.layout.show_color_codes_listview, null);
        ListView list = (ListView) view.findViewById(R.id.calDESLV);
        ImageButton closeDialogBtn = (ImageButton) view.findViewById(R.id.closeDialogBtn);
        list.setAdapter(new ColorDesListAdapter(this, color_names));
        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void itemTouchOnMove(int oldPosition, int newPosition) {
        System.out.println("mDataset Before :"+mDataset);


        // Removing and then inserting at the target index moves one row. For example, A, B, C
        // moved from 0 to 2 becomes B, C after the remove and B, C, A after the add.
        mDataset.add(newPosition, mDataset.remove(oldPosition));
        // notifyItemMoved tells the adapter about only this move, so rows animate into place
        // without rebuilding the whole list.
        mRecyclerAdapter.notifyItemMoved(oldPosition, newPosition);

        System.out.println("mDataset After:"+mDataset);
    }
}
