package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.content.res.Configuration;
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
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form14Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

/**
 * Screen for question "11", shown as a checkbox grid. The hosting activity hands in the shared
 * form parcel, and this fragment writes its own answer back into it.
 */
public class AIQForm9C extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form14Communicator {

    AnswersParcel bean;
    LinearLayout gridLL;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    QuestionParcel qp;
    FormDetailsParcel parcel;
    ActivityCommunicator dataPasser;
    Toolbar toolbar;
    ModuleStatusUtil mUtil;
    /**
     * Count of currently checked options. Each tap moves it up or down by one, and validation
     * needs it to be at least 1.
     */
    int counter = 0;
    private ArrayList<AnswersParcel> listpojo;
    ArrayList<AnswersParcel> dataList;
    ArrayList<AnswersParcel> qAns;

    public static AIQForm9C newInstance() {
        return new AIQForm9C();
    }

    public AIQForm9C() {
        mUtil = ModuleStatusUtil.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was created with an arguments bundle. The parcel read here may be
        // null and is replaced in passDataToFragment.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_9c, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.gridRV);
        DatabaseHandler.getInstance(getContext());
        mRecyclerView.setHasFixedSize(true);

        loadDataInView();
    }

    // set adapter
    public void setViewAdapter(ArrayList<AnswersParcel> qAns) {
        // One column in portrait and three in landscape. The manager is rebuilt on every call, so
        // it follows the orientation at that moment.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        } else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }

        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, qAns);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    public void loadDataInView() {
        dataList = new ArrayList<>();
        if (parcel != null && parcel.getQuestions() != null) {
            int size = parcel.getQuestions().size();
            if (size > 10) {
                qp = parcel.getQuestions().get(10);
                dataList = qp.getOptions();
                counter = AppUtil.getInstance().getMultipleAnswers(dataList).size();
                setViewAdapter(dataList);
            } else {
                // With too few questions, or no parcel at all, listpojo falls back to the
                // fixed option set.
                listpojo = getOtherData();
                setViewAdapter(dataList);
            }
        } else {
            listpojo = getOtherData();
            setViewAdapter(dataList);
        }
    }

    // for no questions
    public ArrayList<AnswersParcel> getOtherData() {
        ArrayList<AnswersParcel> list = new ArrayList<>();

        AnswersParcel p1 = new AnswersParcel();
        p1.setOrderId("0");
        p1.setQuestionOption(getResources().getString(R.string.q10_h4_s1));
        list.add(p1);

        AnswersParcel p2 = new AnswersParcel();
        p2.setOrderId("1");
        p2.setQuestionOption(getResources().getString(R.string.q10_h4_s2));
        list.add(p2);

        AnswersParcel p3 = new AnswersParcel();
        p3.setOrderId("2");
        p3.setQuestionOption(getResources().getString(R.string.q10_h4_s3));
        list.add(p3);

        AnswersParcel p4 = new AnswersParcel();
        p4.setOrderId("3");
        p4.setQuestionOption(getResources().getString(R.string.q10_h4_s4));
        list.add(p4);

        AnswersParcel p5 = new AnswersParcel();
        p5.setOrderId("4");
        p5.setQuestionOption(getResources().getString(R.string.q10_h4_s5));
        list.add(p5);

        return list;
    }

    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> list, ImageView img, final int position) {
        // Toggles the tapped item in place. Validation later reads the checked state from these
        // same objects in listpojo.
        bean = list.get(position);
        System.out.println("Data Bean Item click: " + bean);
        if (bean.isIschecked()) {
            System.out.println("CB checked");
            img.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            counter--;
        } else {
            System.out.println("CB Not checked");
            img.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            counter++;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context must also be a FormManager, or this cast throws ClassCastException.
        // Registering here lets the manager call passDataToFragment.
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
            FormManager aiqFormManager = (FormManager) context;
            aiqFormManager.form14Communicator = this;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ActivityCommunicator");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // passData must only run while attached, since it calls through dataPasser.
        dataPasser = null;
    }

    public void passData() {
        boolean isValid = false;
        isValid = validateForm9C();

        // The parcel is passed back whether or not validation passed. The receiver decides from
        // isValid.
        dataPasser.onDataPass(parcel, isValid, 13);
    }

    /**
     * Fails with a toast if nothing is checked, leaving the parcel untouched. Otherwise it builds
     * question "11" from listpojo and stores it in the parcel.
     */
    public boolean validateForm9C() {
        boolean isValid = true;

        if (counter < 1) {
            Toast.makeText(getContext(), "Please select one option", Toast.LENGTH_SHORT).show();
            isValid = false;
        } else {

            if (qAns == null)
                qAns = new ArrayList<>();
            if (listpojo != null)
                dataList = listpojo;
            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);

            QuestionParcel qp = new QuestionParcel();

            // Copies each answer into a new AnswersParcel, so the stored question does not share
            // objects with the grid items, which keep toggling.
            ArrayList<AnswersParcel> qa = new ArrayList<>();
            if (qAns != null)
                for (int i = 0; i < qAns.size(); i++) {
                    AnswersParcel at = new AnswersParcel();
                    at.setOrderId(qAns.get(i).getOrderId());
                    at.setQuestionOption(qAns.get(i).getQuestionOption());
                    at.setIschecked(qAns.get(i).isIschecked());
                    qa.add(at);
                }

            qp.setQuestionId("11");
            qp.setMandatoryChoices("1");
            qp.setQuestion("Other");
            qp.setOptions(qa);
            qp.setQuestionType("multiple_choice");

            ArrayList<QuestionParcel> q;
            // parcel must be non-null here. A missing question list is replaced by an empty one.
            q = parcel.getQuestions();
            if (q == null)
                q = new ArrayList<>();
            // replace an existing answer for this question, otherwise add it
            int index = AppUtil.getInstance().
                    getDuplicateQuestionsIndex(q, "11");
            if (index == -1) {
                q.add(qp);
            } else {
                q.set(index, qp);
            }
            parcel.setQuestions(q);
        }
        return isValid;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) this.parcel = new FormDetailsParcel();
        // The incoming parcel replaces the current one outright. Validation and hand-back then run
        // immediately.
        this.parcel = parcel;
        passData();
    }
}
