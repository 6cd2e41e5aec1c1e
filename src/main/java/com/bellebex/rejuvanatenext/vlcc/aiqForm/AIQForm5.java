/*
 * Shows one multiple-choice question as a grid of eight fixed options. It restores earlier
 * selections from the form's shared FormDetailsParcel and, when the host asks, writes the checked
 * options back into that parcel as question "5". onAttach registers the fragment with the host, so
 * the host can later call passDataToFragment. That call swaps in the host's parcel, runs
 * validateForm5 and reports the parcel and the result through ActivityCommunicator with page
 * number 5. The field counter is shared by restore, clicks and validation, and it must reach three
 * before anything is saved.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form6Communicator;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

public class AIQForm5 extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form6Communicator {
    ModuleStatusUtil mUtil;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    ArrayList<AnswersParcel> dataList;
    ArrayList<AnswersParcel> qAns;
    QuestionParcel qp;
    FormDetailsParcel parcel;
    ActivityCommunicator dataPasser;
    private ArrayList<AnswersParcel> listpojo;
    LinearLayout gridLL;
    AnswersParcel bean;
    /**
     * Number of options currently checked. It is reset to 0 on restore, changed by one on each
     * click and compared against 3 in validateForm5.
     */
    int counter = 0;

    public static AIQForm5 newInstance() {
        return new AIQForm5();
    }

    public AIQForm5() {
        mUtil = ModuleStatusUtil.getInstance();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the FormDetailsParcel to be stored as a Serializable under the key "DATA" in the
        // fragment arguments.
        parcel=(FormDetailsParcel)getArguments().getSerializable("DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_5, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.gridRV);
        mRecyclerView.setHasFixedSize(true);
        // Builds the eight default rows before loadDataInView, because restoring saved answers
        // indexes straight into listpojo.
        listpojo = getViewData();
        loadDataInView();
    }

    public void loadDataInView() {
        dataList = new ArrayList<>();
        if(parcel!=null && parcel.getQuestions()!=null) {
            // saved answers of this form sit at index 4
            if (parcel.getQuestions().size() > 4) {
                qp = parcel.getQuestions().get(4);
                // The saved answers tick the matching default options, so the grid, counter and
                // validation all work on listpojo.
                counter = 0;
                for (int i = 0; qp.getOptions() != null && i < qp.getOptions().size(); i++) {
                    // Each saved orderId is parsed as an int and used as a position in listpojo.
                    // The default orderIds "0" to "7" match their list positions. For example,
                    // saved options "1", "4" and "6" check rows 1, 4 and 6 and leave counter at 3.
                    // A non-numeric id throws NumberFormatException, and a value outside 0 to 7
                    // throws IndexOutOfBoundsException.
                    listpojo.get(Integer.parseInt(qp.getOptions().get(i).getOrderId())).setIschecked(true);
                    counter++;
                }
                // After a restore, dataList and listpojo are the same list, so validation sees the
                // restored ticks even if the user never clicks.
                dataList = listpojo;
                setViewAdapter(dataList);
            } else {
                listpojo = getViewData();
                setViewAdapter(dataList);
            }
        }else {
            listpojo = getViewData();
            setViewAdapter(dataList);
        }
    }

    private void setViewAdapter(ArrayList<AnswersParcel> list) {
        // Portrait shows one option per row, and every other orientation shows three columns. Each
        // call creates a new layout manager and adapter, replacing any earlier ones.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        } else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }
        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        /*Adapter Class*/
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, list);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);

        mRecyclerView.setAdapter(mRecyclerAdapter);
    }


    /**
     * Returns a new list on each call. The orderId of each of the eight options matches its
     * position, and that match is what the restore loop in loadDataInView relies on.
     */
    public ArrayList<AnswersParcel> getViewData() {
        ArrayList<AnswersParcel> list = new ArrayList<>();

        AnswersParcel dpojo = new AnswersParcel();
        dpojo.setOrderId("0");
        dpojo.setQuestionOption(getResources().getString(R.string.q6_s1));
        list.add(dpojo);

        AnswersParcel dpojo1 = new AnswersParcel();
        dpojo1.setOrderId("1");
        dpojo1.setQuestionOption(getResources().getString(R.string.q6_s2));
        dpojo1.setIschecked(false);
        list.add(dpojo1);


        AnswersParcel dpojo2 = new AnswersParcel();
        dpojo2.setOrderId("2");
        dpojo2.setQuestionOption(getResources().getString(R.string.q6_s3));
        dpojo2.setIschecked(false);
        list.add(dpojo2);

        AnswersParcel dpojo3 = new AnswersParcel();
        dpojo3.setOrderId("3");
        dpojo3.setQuestionOption(getResources().getString(R.string.q6_s4));
        dpojo3.setIschecked(false);
        list.add(dpojo3);

        AnswersParcel dpojo4 = new AnswersParcel();
        dpojo4.setOrderId("4");
        dpojo4.setQuestionOption(getResources().getString(R.string.q6_s5));
        dpojo4.setIschecked(false);
        list.add(dpojo4);

        AnswersParcel dpojo5 = new AnswersParcel();
        dpojo5.setOrderId("5");
        dpojo5.setQuestionOption(getResources().getString(R.string.q6_s6));
        dpojo5.setIschecked(false);
        list.add(dpojo5);

        AnswersParcel dpojo6 = new AnswersParcel();
        dpojo6.setOrderId("6");
        dpojo6.setQuestionOption(getResources().getString(R.string.q6_s7));
        dpojo6.setIschecked(false);
        list.add(dpojo6);

        AnswersParcel dpojo7 = new AnswersParcel();
        dpojo7.setOrderId("7");
        dpojo7.setQuestionOption(getResources().getString(R.string.q6_s8));
        dpojo7.setIschecked(false);
        list.add(dpojo7);

        return list;
    }


    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> mAnswersParcels, ImageView cb, int position) {
        // The adapter's list replaces dataList, so validation reads the options as last toggled in
        // the grid. Each click flips one option and moves counter by one, so counter tracks the
        // number of checked options, starting from any restored answers.
        dataList = mAnswersParcels;
        bean = dataList.get(position);
        System.out.println("Data Bean Item click: " + bean);
        // The tick drawable and the bean flag are changed together, so the grid stays in step with
        // the data that validation reads.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActivityCommunicator, because passData reports through it.
        if (!(context instanceof ActivityCommunicator)) {
            throw new RuntimeException(context.toString()
                    + " must implement ActivityCommunicator");
        }
        // The next step casts the same context to FormManager, so the host must be a FormManager
        // too, or a ClassCastException is thrown.
        dataPasser = (ActivityCommunicator) context;
        ((FormManager)context).form6Communicator=this;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    /**
     * Call only while attached, because dataPasser is cleared in onDetach. The parcel is reported
     * even when validation fails, with the flag telling the host the outcome.
     */
    public void passData() {
        boolean flag = validateForm5();
        dataPasser.onDataPass(parcel, flag, 5);
    }


    public boolean validateForm5() {
        boolean isValid = false;
        // Three or more checked options pass. For example, counter 2 shows the toast, returns
        // false and leaves the parcel unchanged, while counter 4 passes and saves all four.
        if (counter < 3) {
            Toast.makeText(getContext(), "Please select three options", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
            if (qAns == null) qAns = new ArrayList<>();
            // Answers are collected from dataList, which is the list last set by a click or by a
            // restore.
            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);
            QuestionParcel qp = null;
            qp = new QuestionParcel();
            ArrayList<AnswersParcel> pp = new ArrayList<>();
            // Each answer is copied into a new AnswersParcel, so adding the prefix does not alter
            // the text shown in the grid.
            for (int i = 0; qAns != null && i < qAns.size(); i++) {
                AnswersParcel prr = new AnswersParcel();
                prr.setOrderId(qAns.get(i).getOrderId());
                // full-sentence options are kept as they are, the rest get a prefix
                if (qAns.get(i).getQuestionOption().equalsIgnoreCase("I want my face to look slimmer") || qAns.get(i).getQuestionOption().equalsIgnoreCase("I want softer features")) {
                    prr.setQuestionOption(qAns.get(i).getQuestionOption());
                } else {
                    prr.setQuestionOption("I want to look " + qAns.get(i).getQuestionOption());
                }
                prr.setIschecked(qAns.get(i).isIschecked());
                pp.add(prr);
            }
            qp.setQuestionId("5");
            qp.setMandatoryChoices("3");
            qp.setQuestion("Which three statements best reflect how you would like to look and feel after the treatment ?");
            qp.setOptions(pp);
            qp.setQuestionType("multiple_choice");
            // If the parcel has no question list yet, a new one is created and then set back on
            // the parcel below.
            ArrayList<QuestionParcel> qFinal = parcel.getQuestions();
            if (qFinal == null)
                qFinal = new ArrayList<>();
            // Looks for an existing entry with id "5". Index -1 means none exists, so the question
            // is appended. Otherwise it replaces that entry, so validating again never adds a
            // duplicate question.
            int index = AppUtil.getInstance().getDuplicateQuestionsIndex(qFinal, "5");
            if (index == -1) qFinal.add(qp);
            else qFinal.set(index, qp);
            parcel.setQuestions(qFinal);
        }
        return isValid;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if(this.parcel==null){
            this.parcel=new FormDetailsParcel();
        }
        // The caller's parcel always replaces the current one, and passData then validates and
        // reports it.
        this.parcel=parcel;
        passData();
    }
}
