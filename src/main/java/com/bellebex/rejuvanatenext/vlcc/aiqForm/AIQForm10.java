/*
 * Shows the multiple-choice question "How did you hear about us ?" in a grid and stores the chosen
 * options in the shared FormDetailsParcel as question id "12". The options come from the saved
 * entry at index 11 when one exists, and from string resources otherwise. Each tap flips an
 * option's checked flag and moves a running counter. The host, a FormManager, calls
 * passDataToFragment, which checks that at least one option is chosen, adds or replaces question
 * "12" in the parcel, and reports through ActivityCommunicator.onDataPass with step index 14.
 */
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
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQFormGridAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form15Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

public class AIQForm10 extends BaseFragment implements AIQFormGridAdapter.ItemClickListener,Form15Communicator {


    /**
     * Holds the default options from getViewData. It stays null when options are restored from the
     * parcel, and validateForm10 uses that to choose its source list.
     */
    private ArrayList<AnswersParcel> listpojo;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();
    AnswersParcel bean;
    ArrayList<AnswersParcel> dataList, qAns;
    QuestionParcel qp;
    FormDetailsParcel parcel;
    Toolbar toolbar;
    /**
     * Starts from the restored answers and moves by one on each tap in onItemClick. Validation
     * needs it to be at least 1.
     */
    int counter = 0;
    ActivityCommunicator dataPasser;

    public static AIQForm10 newInstance(){
        return new AIQForm10();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing parcel is kept as null here; loadDataInView then shows the default options.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_11, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.gridRV);

        DatabaseHandler.getInstance(getContext());
        mRecyclerView.setHasFixedSize(true);

        loadDataInView();
    }
    public void loadDataInView(){
        // Starts as an empty list so the adapter always gets a non-null second list. It is filled
        // only when saved options are restored.
        dataList = new ArrayList<>();
        if(parcel != null) {
            if (parcel.getQuestions() != null) {
                // With more than eleven saved questions, the options are read from the entry at
                // index 11 of the list.
                if (parcel.getQuestions().size() > 11) {
                    qp = parcel.getQuestions().get(11);
                    dataList = qp.getOptions();
                    // counter starts at the number of answers AppUtil.getMultipleAnswers picks
                    // from the restored options, so saved choices count toward the one-option
                    // minimum without new taps.
                    counter = AppUtil.getInstance().getMultipleAnswers(dataList).size();
                    setViewAdapter(dataList);
                } else {
                    // With no saved entry, the resource options are shown, dataList stays empty
                    // and counter stays 0.
                    listpojo = getViewData();
                    setViewAdapter(dataList);
                }
            } else {
                listpojo = getViewData();
                setViewAdapter(dataList);
            }
        }else {
            listpojo = getViewData();
            setViewAdapter(dataList);
        }
    }


    private void setViewAdapter(ArrayList<AnswersParcel> dataList) {
        // Portrait uses one column and every other orientation uses three.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(),1);
        }
        else {

            mRecyclerLayoutManager = new GridLayoutManager(getContext(),3);

        }

        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        // The adapter receives both lists and this fragment as its click listener, so taps arrive
        // in onItemClick.
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, dataList);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }




    /* GET LIST VIEW DATA */


    public ArrayList<AnswersParcel> getViewData() {
        // Builds the default list from strings q11_s1 to q11_s8 with order ids "0" to "7". A fresh
        // AnswersParcel per option gives each its own checked flag.
        ArrayList<AnswersParcel> dataList = new ArrayList<>();
        AnswersParcel anp = new AnswersParcel();

        anp.setOrderId("0");
        anp.setQuestionOption(getResources().getString(R.string.q11_s1));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("1");
        anp.setQuestionOption(getResources().getString(R.string.q11_s2));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("2");
        anp.setQuestionOption(getResources().getString(R.string.q11_s3));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("3");
        anp.setQuestionOption(getResources().getString(R.string.q11_s4));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("4");
        anp.setQuestionOption(getResources().getString(R.string.q11_s5));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("5");
        anp.setQuestionOption(getResources().getString(R.string.q11_s6));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("6");
        anp.setQuestionOption(getResources().getString(R.string.q11_s7));
        dataList.add(anp);

        anp = new AnswersParcel();
        anp.setOrderId("7");
        anp.setQuestionOption(getResources().getString(R.string.q11_s8));
        dataList.add(anp);
        return dataList;
    }

    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> dataList, ImageView chkbox, int position) {
        // The bean comes from the list the adapter passes in and is changed in place, and
        // validateForm10 later reads these flags. The checkbox image and counter change with it:
        // two checks and then one uncheck leave counter at 1.
        bean = dataList.get(position);
        System.out.println("Data Bean Item click: " +bean);
        if (bean.isIschecked()) {

            System.out.println("CB checked");
            chkbox.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            counter--;
        } else {

            System.out.println("CB Not checked");
            chkbox.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            counter++;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ActivityCommunicator");
        }
        // The host is also cast to FormManager and stored as its form15Communicator, which is how
        // passDataToFragment on this fragment is reached.
        FormManager formManager = (FormManager) context;
        formManager.form15Communicator = this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    public void passData() {
        boolean isValid = validateForm10();
        // Step index 14 identifies this step to the host. The parcel is returned even when
        // validation fails.
        dataPasser.onDataPass(parcel, isValid, 14);
    }

    public boolean validateForm10() {
        boolean isValid = false;
        if (counter < 1) {
            Toast.makeText(getContext(), "Please select one option", Toast.LENGTH_SHORT).show();
        } else {
            if (qAns == null) qAns = new ArrayList<>();

            // The answers are read from the list whose flags the taps change: listpojo, or the
            // restored options when listpojo is null.
            if (listpojo != null) dataList = listpojo;
            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);
            isValid = true;
            QuestionParcel newQP = new QuestionParcel();
            // This local dataList hides the field. It receives copies of the chosen answers, so
            // the saved question does not share objects with the list on screen.
            ArrayList<AnswersParcel> dataList = new ArrayList<>();
            if (qAns != null) {
                for (int j = 0; j < qAns.size(); j++) {
                    AnswersParcel anp = new AnswersParcel();
                    anp.setOrderId(qAns.get(j).getOrderId());
                    anp.setQuestionOption(qAns.get(j).getQuestionOption());
                    anp.setIschecked(qAns.get(j).isIschecked());
                    dataList.add(anp);
                }
            }
            // The id "12", one required choice and the type "multiple_choice" are fixed values
            // written on every save.
            newQP.setQuestionId("12");
            newQP.setMandatoryChoices("1");
            newQP.setQuestion("How did you hear about us ?");
            newQP.setOptions(dataList);
            newQP.setQuestionType("multiple_choice");
            ArrayList<QuestionParcel> oldList = parcel.getQuestions();
            // A parcel with no question list gets a new one, which setQuestions then stores.
            if (oldList == null) oldList = new ArrayList<>();
            int duplicateQuesPosition = AppUtil.getInstance().getDuplicateQuestionsIndex(oldList, "12");
            // A result of -1 means the question is appended. Any other value is the index whose
            // entry is replaced, so the list keeps its order.
            if (duplicateQuesPosition == -1) {
                oldList.add(newQP);
            } else {
                oldList.set(duplicateQuesPosition, newQP);
            }
            parcel.setQuestions(oldList);
        }
        return isValid;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) this.parcel = new FormDetailsParcel();
        // The host's parcel replaces the stored one, so question "12" is written into the host's
        // own parcel before passData reports it.
        this.parcel = parcel;
        passData();
    }
}
