/*
 * Shows a list of tickable options for one form question and restores earlier ticks from the form
 * parcel. When the host asks, it checks that at least one option is ticked and stores the ticked
 * options in that parcel as question "13". onCreate reads the parcel from the "DATA" argument,
 * onViewCreated builds the grid through loadDataInView, and onAttach registers the fragment with
 * the hosting FormManager as its form16Communicator. The host later calls passDataToFragment,
 * which swaps in the current parcel and runs passData, validateForm11 and then the host's
 * onDataPass with the outcome.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQFormGridAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form16Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

public class AIQForm11 extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form16Communicator {

    Toolbar toolbar;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    private RecyclerView mRecyclerView;
    private ArrayList<AnswersParcel> listpojo;
    ArrayList<AnswersParcel> qAns;
    ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();
    FormDetailsParcel parcel;
    AnswersParcel bean;
    //Communicator
    ActivityCommunicator dataPasser;
    ArrayList<AnswersParcel> dataList;
    QuestionParcel qp;
    LinearLayout gridLL;

    /**
     * Number of options currently ticked. loadDataInView sets it from the saved answers and
     * onItemClick changes it. validateForm11 needs at least one.
     */
    int counter = 0;

    /**
     * Sets no arguments, so the caller must attach a bundle with a "DATA" entry before the
     * fragment is created; otherwise getArguments() in onCreate returns null and the call throws.
     */
    public static AIQForm11 newInstance() {
        return new AIQForm11();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If "DATA" holds no parcel, parcel stays null here, and loadDataInView then falls back to
        // the default options.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_aiq_form_12, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.gridRV);
        SQLiteDatabase dbh = DatabaseHandler.getInstance(getContext());
        mRecyclerView.setHasFixedSize(true);
        loadDataInView();

    }

    /**
     * Saved answers sit at index 12 of the question list, so they are used only when the list
     * holds more than 12 entries. With 13 questions, entry 12's options become dataList and
     * counter is set to the size of what getMultipleAnswers returns for them. With 12 or fewer, or
     * no parcel, the two default options from getViewData are shown against an empty answer list.
     */
    public void loadDataInView() {
        dataList = new ArrayList<AnswersParcel>();
        if (parcel != null && parcel.getQuestions() != null) {
            if (parcel.getQuestions().size() > 12) {
                qp = parcel.getQuestions().get(12);
                dataList = qp.getOptions();
                counter = AppUtil.getInstance().getMultipleAnswers(dataList).size();
                setViewAdapter(dataList);
            } else {
                listpojo = getViewData();
                setViewAdapter(dataList);
            }

        } else {
            listpojo = getViewData();
            setViewAdapter(dataList);
        }
    }


    private void setViewAdapter(ArrayList<AnswersParcel> ansList) {
        // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT, so portrait gets one column
        // and any other orientation gets three.
        if (getResources().getConfiguration().orientation == 1) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        } else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }
        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        // The adapter receives both the option list (listpojo) and the saved answers, and reports
        // taps back to onItemClick through this fragment.
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, ansList);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);


    }

    /**
     * Builds the two options with order ids "0" and "1", with their texts taken from string
     * resources; validateForm11 reads ticks from this list whenever it exists.
     */
    public ArrayList<AnswersParcel> getViewData() {
        ArrayList<AnswersParcel> list = new ArrayList<>();
        AnswersParcel ans = new AnswersParcel();
        ans.setOrderId("0");
        ans.setQuestionOption(getResources().getString(R.string.q12_s1));
        list.add(ans);

        AnswersParcel ans1 = new AnswersParcel();
        ans1.setOrderId("1");
        ans1.setQuestionOption(getResources().getString(R.string.q12_s2));
        list.add(ans1);

        return list;
    }

    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> beanList, ImageView cb, int position) {
        // The icon, the bean's checked flag and counter change together, so counter stays equal to
        // the number of ticked options.
        bean = beanList.get(position);
        System.out.println("Data Bean Item click: " + bean);
        if (bean.isIschecked()) {
            System.out.println("CB checked");
            cb.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            counter--;
        } else {
            System.out.println("CB Not checked");
            cb.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            counter++;

        }
    }

    // Implementing Communicator
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form16Communicator = this;
        } else {
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    /**
     * The flag tells the host whether the step passed, and 15 is the step value this fragment
     * hands to onDataPass; the parcel is sent even when validation fails.
     */
    public void passData() {
        boolean flag = validateForm11();
        dataPasser.onDataPass(parcel, flag, 15);
    }

    public boolean validateForm11() {


        // Rejects with a toast and leaves the parcel untouched when counter shows no tick, for
        // example after the user ticks and then unticks the same option.
        if (counter < 1) {
            Toast.makeText(getContext(), "Please select one option", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (qAns == null) {
                qAns = new ArrayList<AnswersParcel>();
            }
            // When the default options were built, their tick flags are what gets saved; otherwise
            // the restored options in dataList are read.
            if (listpojo != null)
                dataList=listpojo;
            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);


            QuestionParcel aQP = new QuestionParcel();
            ArrayList<AnswersParcel> listobj = new ArrayList<AnswersParcel>();

            if (qAns != null) {
                // Each ticked answer is copied into a new object, so later taps on the grid do not
                // alter what the parcel holds.
                for (int i = 0; i < qAns.size(); i++) {
                    AnswersParcel singleAns = new AnswersParcel();
                    singleAns.setOrderId(qAns.get(i).getOrderId());
                    singleAns.setQuestionOption(qAns.get(i).getQuestionOption());
                    singleAns.setIschecked(qAns.get(i).isIschecked());
                    listobj.add(singleAns);
                }
            }
            // Stored under question id "13" as multiple choice with one mandatory choice.
            aQP.setQuestionId("13");
            aQP.setMandatoryChoices("1");
            aQP.setQuestion("Contact information");
            aQP.setOptions(listobj);
            aQP.setQuestionType("multiple_choice");

            ArrayList<QuestionParcel> qlist = parcel.getQuestions();
            if (qlist == null) {
                qlist = new ArrayList<QuestionParcel>();
            }

            // getDuplicateQuestionsIndex gives the position of an existing entry with id "13", or
            // -1. An existing entry is overwritten in place; otherwise the question is appended.
            int f = AppUtil.getInstance().getDuplicateQuestionsIndex(qlist, "13");
            if (f == -1)
                qlist.add(aQP);
            else
                qlist.set(f, aQP);

            parcel.setQuestions(qlist);
        }
        return true;
    }

    //Implement is My Communicator
    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The parcel passed in replaces the field before validation, so the one the host supplies
        // is the one updated and returned.
        this.parcel = parcel;
        passData();

    }
}
