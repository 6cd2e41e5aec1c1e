/*
 * Shows four tickable advice options for question "2", plus an extra text field that appears while
 * the fourth option (order id "3") is ticked. When the host asks, it stores the ticked options in
 * the shared form parcel. onViewCreated builds the default options, and loadDataInView then
 * attaches them, with any saved answers, to a grid adapter whose taps come back through
 * onItemClick. onItemClick keeps dataList pointing at the adapter's list and toggles the text
 * field. The host, which must be a FormManager, calls passDataToFragment, which installs its
 * parcel and runs passData, validateForm3 and onDataPass with step value 2.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQFormGridAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form3Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AIQForm3 extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form3Communicator {

    TextView qesTV;
    int counter = 0;


    Toolbar toolbar;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    RecyclerView mRecyclerView;
    private ArrayList<AnswersParcel> listpojo;
    FormDetailsParcel parcel;
    AnswersParcel bean;
    //Communicator

    ActivityCommunicator dataPasser;
    ArrayList<AnswersParcel> dataList;
    QuestionParcel qp;
    AnswersParcel ans;
    ArrayList<AnswersParcel> q3Ans;
    EditText adviceET;


    public static AIQForm3 newInstance() {
        return new AIQForm3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
        // Falls back to an empty parcel, so onViewCreated and loadDataInView can inspect its
        // questions without a null parcel.
        if (parcel == null) {
            parcel = new FormDetailsParcel();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_aiq_form_3_new, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adviceET = (EditText) view.findViewById(R.id.adviceET);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gridRV);
        qesTV = (TextView) view.findViewById(R.id.qesTV);
        mRecyclerView.setHasFixedSize(true);
        // listpojo holds the four default options before loadDataInView runs, so the adapter has
        // the full option list even when saved answers are restored.
        listpojo = getViewData();
        System.out.println("in pcl AIQ Form3:" + parcel.getQuestions());
        loadDataInView();
    }

    public void loadDataInView() {
        dataList = new ArrayList<AnswersParcel>();
        if (parcel != null && parcel.getQuestions() != null) {

            // Saved answers for this step are read from index 1 of the question list, so at least
            // two entries are needed. With fewer, or none, the grid shows the defaults against an
            // empty answer list.
            if (parcel.getQuestions().size() >= 2) {
                qp = parcel.getQuestions().get(1);
                dataList = qp.getOptions();
                setViewAdapter(dataList);
                System.out.println("in svc dal:" + dataList);
            } else {
                listpojo = getViewData();
                setViewAdapter(dataList);
                System.out.println("in svc dal2:" + dataList);
            }

        } else {
            listpojo = getViewData();
            setViewAdapter(dataList);
        }

    }

    private void LoadQuestion() {
        SQLiteDatabase dbh = DatabaseHandler.getInstance(getContext());
        String getQuestion = "SELECT * FROM question_master WHERE ques_id= 'q2'";
        ArrayList<List<String>> quesList = DatabaseHandler.getDetails(dbh, getQuestion);
        if (quesList != null) {
            qesTV.setText(quesList.get(0).get(2));
        }
    }

    private void setViewAdapter(ArrayList<AnswersParcel> svadal) {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so portrait gets one column and any
        // other orientation gets three.
        if (getResources().getConfiguration().orientation == 1) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        } else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }
        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        // The adapter gets the option list and the saved answers, and sends taps to onItemClick.
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, svadal);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);


    }

    /**
     * Builds the four options with order ids "0" to "3" and texts from string resources; order id
     * "3" is the option tied to adviceET.
     */
    public ArrayList<AnswersParcel> getViewData() {

        SQLiteDatabase dbh = DatabaseHandler.getInstance(getContext());
        ArrayList<AnswersParcel> list = new ArrayList<>();
        AnswersParcel ans = new AnswersParcel();
        ans.setOrderId("0");
        ans.setQuestionOption(getResources().getString(R.string.q3_s1));
        list.add(ans);

        AnswersParcel ans1 = new AnswersParcel();
        ans1.setOrderId("1");
        ans1.setQuestionOption(getResources().getString(R.string.q3_s2));
        ans1.setIschecked(false);
        list.add(ans1);

        AnswersParcel ans2 = new AnswersParcel();
        ans2.setOrderId("2");
        ans2.setQuestionOption(getResources().getString(R.string.q3_s3));
        ans2.setIschecked(false);
        list.add(ans2);

        AnswersParcel ans3 = new AnswersParcel();
        ans3.setOrderId("3");
        ans3.setQuestionOption(getResources().getString(R.string.q3_s4));
        ans3.setIschecked(false);
        list.add(ans3);


        return list;

    }

    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> beanList, ImageView cb, int position) {
        // dataList is replaced by the adapter's list on each tap, so validateForm3 reads the ticks
        // the user just changed rather than the list loaded at start.
        dataList = beanList;
        bean = beanList.get(position);
        System.out.println("Data Bean Item click: " + bean);
        if (bean.isIschecked()) {
            System.out.println("CB checked");
            cb.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            // Unticking option "3" hides the text field, which moves validateForm3 to the branch
            // that needs no typed text.
            if (bean.getOrderId().equalsIgnoreCase("3")) {
                adviceET.setVisibility(View.GONE);
            }
            System.out.println(" in ischeck false:" + bean.isIschecked());
            counter--;
        } else {

            System.out.println("CB Not checked");
            cb.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            // Ticking option "3" shows the field, and validateForm3 then requires it to be filled.
            if (bean.getOrderId().equalsIgnoreCase("3")) {
                adviceET.setVisibility(View.VISIBLE);
            }
            System.out.println(" in ischeck true:" + bean.isIschecked());
            counter++;

        }
    }

    // Implementing Communicator
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityCommunicator) {
            // The context must also be a FormManager, or the cast on the next line throws
            // ClassCastException.
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form3Communicator = this;
        } else {
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    public void passData() {
        boolean flag = validateForm3();
        // Step value 2 goes to the host with the flag; on failure the parcel is sent without
        // changes for this step.
        dataPasser.onDataPass(parcel, flag, 2);
    }

    public boolean validateForm3() {
        boolean flag = false;
        String ansString = adviceET.getText().toString();
        if (q3Ans == null) {
            q3Ans = new ArrayList<AnswersParcel>();
        }
        // Ticked answers are taken from dataList, which holds the saved options or, after any tap,
        // the adapter's list.
        q3Ans = AppUtil.getInstance().getMultipleAnswers(dataList);
        // Branches on whether adviceET is visible, which onItemClick switches when option "3" is
        // ticked or unticked.
        if (adviceET.getVisibility() == View.VISIBLE) {

            // Empty typed text fails with a toast and leaves the parcel unchanged; whitespace is
            // accepted because its length is at least 1.
            if (ansString == null || ansString.length() < 1 || ansString.equalsIgnoreCase("")) {
                flag = false;
                Toast.makeText(getContext(), "Please enter Other reasons", Toast.LENGTH_SHORT).show();
            } else {
                qp = new QuestionParcel();
                ArrayList<AnswersParcel> listobj = new ArrayList<AnswersParcel>();

                if (q3Ans == null) {
                    // A null answer list ends validation with false and shows no toast.
                    return false;
                }
                // Copies each answer into a new object, so later clicks do not alter what was
                // stored. The ticked "Other" (id "3") carries the typed reasons.
                for (int i = 0; i < q3Ans.size(); i++) {
                    ans = new AnswersParcel();
                    ans.setOrderId(q3Ans.get(i).getOrderId());
                    // For example, with options "1" and "3" ticked and "diet" typed, listobj holds
                    // option 1's resource text plus "diet" under order id "3".
                    ans.setQuestionOption(q3Ans.get(i).getOrderId().equals("3") ? ansString : q3Ans.get(i).getQuestionOption());
                    ans.setIschecked(q3Ans.get(i).isIschecked());
                    listobj.add(ans);
                }

                qp.setQuestionId("2");
                qp.setMandatoryChoices("1");
                qp.setQuestionType("multiple_choice");
                qp.setQuestion("I would like to be advised on");
                qp.setOptions(listobj);

                ArrayList<QuestionParcel> qlist = parcel.getQuestions();
                if (qlist == null) {
                    qlist = new ArrayList<QuestionParcel>();
                }

                // Replaces an existing entry for id "2" in place, or appends one.
                int f = AppUtil.getInstance().getDuplicateQuestionsIndex(qlist, "2");
                if (f == -1)
                    qlist.add(qp);
                else
                    qlist.set(f, qp);

                parcel.setQuestions(qlist);
                flag = true;
            }
        } else {

            // With the field hidden, the answers are saved as they are, each copied into a new
            // object.
            q3Ans = AppUtil.getInstance().getMultipleAnswers(dataList);
            System.out.println("in qans:" + q3Ans);


            qp = new QuestionParcel();
            ArrayList<AnswersParcel> listobj = new ArrayList<AnswersParcel>();

            if (q3Ans == null) {
                return false;
            }
            for (int i = 0; i < q3Ans.size(); i++) {
                ans = new AnswersParcel();
                ans.setOrderId(q3Ans.get(i).getOrderId());
                ans.setQuestionOption(q3Ans.get(i).getQuestionOption());
                ans.setIschecked(q3Ans.get(i).isIschecked());
                listobj.add(ans);
            }
            // Uses the same id "2", type and question text as the other branch, so either branch
            // overwrites the entry the other one wrote.
            qp.setQuestionId("2");

            qp.setMandatoryChoices("1");
            qp.setQuestionType("multiple_choice");
            qp.setQuestion("I would like to be advised on");
            qp.setOptions(listobj);


            ArrayList<QuestionParcel> qlist = parcel.getQuestions();
            if (qlist == null) {
                qlist = new ArrayList<QuestionParcel>();
            }
            // An existing entry with id "2" is overwritten at its index; -1 means none exists, and
            // the question is appended.
            int f = AppUtil.getInstance().getDuplicateQuestionsIndex(qlist, "2");
            if (f == -1)
                qlist.add(qp);
            else
                qlist.set(f, qp);

            parcel.setQuestions(qlist);

            System.out.println("in ansList ans:" + ans);
            flag = true;
        }


        return flag;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {

        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The host's parcel replaces the field before validation, so it is the one that receives
        // question "2".
        this.parcel = parcel;
        passData();
    }
}
