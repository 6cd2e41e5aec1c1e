/*
 * Shows a multiple-choice skin enhancement question as a one-column RecyclerView list and, when
 * the hosting activity asks, stores the chosen options in the shared form parcel as question id
 * "8". onViewCreated builds the list: loadDataInView reuses the options saved at index 7 of the
 * parcel's questions or falls back to seven default options from string resources, and sets
 * counter from that list. Taps reach onItemClick, which flips an option's checked state and moves
 * counter up or down. The activity gets this fragment as form11Communicator in onAttach and calls
 * passDataToFragment; validateForm9 then needs counter to be at least 1, and the result goes back
 * through onDataPass with step 10.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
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
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form11Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

public class AIQForm9 extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form11Communicator {

    Toolbar toolbar;
    ActivityCommunicator dataPasser;
    FormDetailsParcel parcel;

    /**
     * Default options from getSkinData; loadDataInView rebuilds it each time it falls back to the
     * defaults.
     */
    private ArrayList<AnswersParcel> skinlistpojo;
    private ArrayList<AnswersParcel> filistpojo;
    private ArrayList<AnswersParcel> bclistpojo;
    private ArrayList<AnswersParcel> otherlistpojo;

    ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();

    /**
     * Adapter set on mRecyclerView; rebuilt each time setSkinAdapter runs with a non-empty list.
     */
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mFIRecyclerAdapter;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mBCRecyclerAdapter;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mOtherRecyclerAdapter;

    private RecyclerView mRecyclerView;
    private RecyclerView facialImprovementRV;
    private RecyclerView bodyContouringRV;

    /**
     * Shared by all four adapter setup methods, each of which replaces it; only setSkinAdapter
     * puts it on a RecyclerView.
     */
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    /**
     * Option changed by the latest onItemClick.
     */
    AnswersParcel bean;

    /**
     * Set to the number of checked options in loadDataInView and changed by onItemClick.
     * validateForm9 requires it to be at least 1.
     */
    int counter = 0;

    /**
     * Saved question read from index 7 of the parcel in loadDataInView; validateForm9 builds its
     * own local QuestionParcel instead.
     */
    QuestionParcel qp;
    /**
     * Passed to every adapter as its second list and read by validateForm9 for the answers; null
     * until loadDataInView runs.
     */
    ArrayList<AnswersParcel> dataList;
    /**
     * Answers taken from dataList by the latest successful validateForm9.
     */
    ArrayList<AnswersParcel> qAns;

    public AIQForm9() {
        // Required empty public constructor
    }

    public static AIQForm9 newInstance() {
        return new AIQForm9();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that hold a FormDetailsParcel under the key "DATA".
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_aiq_form_10, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mRecyclerView = (RecyclerView) view.findViewById(R.id.gridRV);
        DatabaseHandler.getInstance(getContext());
        // Tells the RecyclerView that changes to its adapter's contents do not change its own
        // size, so it can skip relayout of itself.
        mRecyclerView.setHasFixedSize(true);

        // A first adapter over the default options is set while dataList is still null;
        // loadDataInView then always replaces it, because every list it picks is non-empty.
        skinlistpojo = getSkinData();
        setSkinAdapter(skinlistpojo);

        loadDataInView();
    }


    /**
     * Saved options are used only when the parcel holds more than 7 questions. The lookup is by
     * list position, not by question id, so it matches this question only when indices 0 to 6 hold
     * the earlier questions. In every other case, and when the saved options are null or empty,
     * the seven default options are shown. dataList always ends up as the list handed to the
     * adapter.
     */
    public void loadDataInView() {
        dataList = new ArrayList<>();

        if (parcel != null && parcel.getQuestions() != null) {
            // the skin enhancement answers are stored at index 7
            if (parcel.getQuestions().size() > 7) {
                qp = parcel.getQuestions().get(7);
                dataList = qp.getOptions();
                if (dataList == null || dataList.isEmpty()) {
                    skinlistpojo = getSkinData();
                    dataList = skinlistpojo;
                }
                setSkinAdapter(dataList);
            } else {
                skinlistpojo = getSkinData();
                dataList = skinlistpojo;
                setSkinAdapter(dataList);
            }
        } else {
            skinlistpojo = getSkinData();
            dataList = skinlistpojo;
            setSkinAdapter(dataList);
        }

        // counter starts from the answers getMultipleAnswers finds in dataList, so a reloaded list
        // that already has chosen options can pass validation without new taps.
        counter = AppUtil.getInstance().getMultipleAnswers(dataList).size();
    }

    private void setSkinAdapter(ArrayList<AnswersParcel> skinlistpojo) {

        // A null or empty list leaves the current adapter and layout manager in place.
        if (skinlistpojo != null && skinlistpojo.size() > 0) {
            // A span count of 1 makes the grid a single column.
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
            mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
            // The adapter gets both the options to show and dataList; when called from
            // loadDataInView both are the same list.
            mRecyclerAdapter = new AIQFormGridAdapter(getContext(), skinlistpojo, dataList);
            ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener((AIQFormGridAdapter.ItemClickListener) this);
            mRecyclerView.setAdapter(mRecyclerAdapter);
        }
    }

    /**
     * Builds an adapter over the facial improvement options with dataList as its second list, only
     * when the given list is non-empty.
     */
    private void setFIAdapter(ArrayList<AnswersParcel> filistpojo) {

        if (filistpojo != null && filistpojo.size() > 0) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
            mFIRecyclerAdapter = new AIQFormGridAdapter(getContext(), filistpojo, dataList);
        }
    }

    /**
     * Builds an adapter over the body contouring options with dataList as its second list, only
     * when the given list is non-empty.
     */
    private void setBCAdapter(ArrayList<AnswersParcel> bclistpojo) {

        if (bclistpojo != null && bclistpojo.size() > 0) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
            mBCRecyclerAdapter = new AIQFormGridAdapter(getContext(), bclistpojo, dataList);
        }
    }

    /**
     * Builds an adapter over the other options with dataList as its second list and this fragment
     * as click listener, only when the given list is non-empty.
     */
    private void setOthersAdapter(ArrayList<AnswersParcel> otherlistpojo) {

        if (otherlistpojo != null && otherlistpojo.size() > 0) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
            mOtherRecyclerAdapter = new AIQFormGridAdapter(getContext(), otherlistpojo, dataList);
            ((AIQFormGridAdapter) mOtherRecyclerAdapter).setClickListener((AIQFormGridAdapter.ItemClickListener) this);
        }
    }

    /**
     * Returns a new list on every call, so a fallback never shares objects with an earlier list:
     * seven options with order ids "0" to "6" in display order and labels from string resources,
     * which needs the fragment attached for getResources.
     */
    public ArrayList<AnswersParcel> getSkinData() {

        ArrayList<AnswersParcel> skinEnhancementList = new ArrayList<>();

        AnswersParcel availQue = new AnswersParcel();
        availQue.setOrderId(String.valueOf(0));
        availQue.setQuestionOption(getResources().getString(R.string.q10_h1_s1));
        skinEnhancementList.add(availQue);

        AnswersParcel availQue1 = new AnswersParcel();
        availQue1.setOrderId(String.valueOf(1));
        availQue1.setQuestionOption(getResources().getString(R.string.q10_h1_s2));
        skinEnhancementList.add(availQue1);

        AnswersParcel availQue2 = new AnswersParcel();
        availQue2.setOrderId(String.valueOf(2));
        availQue2.setQuestionOption(getResources().getString(R.string.q10_h1_s3));
        skinEnhancementList.add(availQue2);

        AnswersParcel availQue3 = new AnswersParcel();
        availQue3.setOrderId(String.valueOf(3));
        availQue3.setQuestionOption(getResources().getString(R.string.q10_h1_s4));
        skinEnhancementList.add(availQue3);

        AnswersParcel availQue4 = new AnswersParcel();
        availQue4.setOrderId(String.valueOf(4));
        availQue4.setQuestionOption(getResources().getString(R.string.q10_h1_s5));
        skinEnhancementList.add(availQue4);

        AnswersParcel availQue5 = new AnswersParcel();
        availQue5.setOrderId(String.valueOf(5));
        availQue5.setQuestionOption(getResources().getString(R.string.q10_h1_s6));
        skinEnhancementList.add(availQue5);


        AnswersParcel availQue6 = new AnswersParcel();
        availQue6.setOrderId(String.valueOf(6));
        availQue6.setQuestionOption(getResources().getString(R.string.q10_h1_s7));
        skinEnhancementList.add(availQue6);

        return skinEnhancementList;
    }

    /**
     * Returns a new list of eight facial improvement options from string resources, with no order
     * ids set.
     */
    public ArrayList<AnswersParcel> getFacialImprvData() {

        ArrayList<AnswersParcel> facialEnhancementList = new ArrayList<>();

        AnswersParcel availQue = new AnswersParcel();
        availQue.setQuestionOption(getResources().getString(R.string.q10_h2_s1));
        facialEnhancementList.add(availQue);

        AnswersParcel availQue1 = new AnswersParcel();
        availQue1.setQuestionOption(getResources().getString(R.string.q10_h2_s2));
        facialEnhancementList.add(availQue1);

        AnswersParcel availQue2 = new AnswersParcel();
        availQue2.setQuestionOption(getResources().getString(R.string.q10_h2_s3));
        facialEnhancementList.add(availQue2);

        AnswersParcel availQue3 = new AnswersParcel();
        availQue3.setQuestionOption(getResources().getString(R.string.q10_h2_s4));
        facialEnhancementList.add(availQue3);

        AnswersParcel availQue4 = new AnswersParcel();
        availQue4.setQuestionOption(getResources().getString(R.string.q10_h2_s5));
        facialEnhancementList.add(availQue4);

        AnswersParcel availQue5 = new AnswersParcel();
        availQue5.setQuestionOption(getResources().getString(R.string.q10_h2_s6));
        facialEnhancementList.add(availQue5);


        AnswersParcel availQue6 = new AnswersParcel();
        availQue6.setQuestionOption(getResources().getString(R.string.q10_h2_s7));
        facialEnhancementList.add(availQue6);

        AnswersParcel availQue7 = new AnswersParcel();
        availQue7.setQuestionOption(getResources().getString(R.string.q10_h2_s8));
        facialEnhancementList.add(availQue7);

        return facialEnhancementList;
    }

    /**
     * Returns a new list of six body contouring options from string resources, with no order ids
     * set.
     */
    public ArrayList<AnswersParcel> getBodyContouringData() {

        ArrayList<AnswersParcel> bcList = new ArrayList<>();

        AnswersParcel availQue = new AnswersParcel();
        availQue.setQuestionOption(getResources().getString(R.string.q10_h3_s1));
        bcList.add(availQue);

        AnswersParcel availQue1 = new AnswersParcel();
        availQue1.setQuestionOption(getResources().getString(R.string.q10_h3_s2));
        bcList.add(availQue1);

        AnswersParcel availQue2 = new AnswersParcel();
        availQue2.setQuestionOption(getResources().getString(R.string.q10_h3_s3));
        bcList.add(availQue2);

        AnswersParcel availQue3 = new AnswersParcel();
        availQue3.setQuestionOption(getResources().getString(R.string.q10_h3_s4));
        bcList.add(availQue3);

        AnswersParcel availQue4 = new AnswersParcel();
        availQue4.setQuestionOption(getResources().getString(R.string.q10_h3_s5));
        bcList.add(availQue4);

        AnswersParcel availQue5 = new AnswersParcel();
        availQue5.setQuestionOption(getResources().getString(R.string.q10_h3_s6));
        bcList.add(availQue5);

        return bcList;
    }

    /**
     * Returns a new list of five other options from string resources, with no order ids set.
     */
    public ArrayList<AnswersParcel> getOtherData() {

        ArrayList<AnswersParcel> otherlist = new ArrayList<>();

        AnswersParcel availQue = new AnswersParcel();
        availQue.setQuestionOption(getResources().getString(R.string.q10_h4_s1));
        otherlist.add(availQue);

        AnswersParcel availQue1 = new AnswersParcel();
        availQue1.setQuestionOption(getResources().getString(R.string.q10_h4_s2));
        otherlist.add(availQue1);

        AnswersParcel availQue2 = new AnswersParcel();
        availQue2.setQuestionOption(getResources().getString(R.string.q10_h4_s3));
        otherlist.add(availQue2);

        AnswersParcel availQue3 = new AnswersParcel();
        availQue3.setQuestionOption(getResources().getString(R.string.q10_h4_s4));
        otherlist.add(availQue3);

        AnswersParcel availQue4 = new AnswersParcel();
        availQue4.setQuestionOption(getResources().getString(R.string.q10_h4_s5));
        otherlist.add(availQue4);

        return otherlist;
    }


    /**
     * Toggles the tapped item and swaps its check image. counter goes up on check and down on
     * uncheck, so it keeps tracking the checked options counted in loadDataInView.
     */
    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> list, ImageView cb, int position) {

        // The tapped entry is changed in place in the list the adapter passed in, not in a copy.
        bean = list.get(position);
        System.out.println("Data Bean Item click: " + bean);


        // Example: with counter at 2, tapping a checked option shows the unchecked image, clears
        // its flag and leaves counter at 1; tapping it again restores 2.
        if (bean.isIschecked()) {
            System.out.println("CB checked");
            cb.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            counter = counter - 1;
        } else {
            System.out.println("CB Not checked");
            cb.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            counter = counter + 1;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an ActivityCommunicator fails attachment with a RuntimeException.
        if (context instanceof ActivityCommunicator) {
            // As form11Communicator the activity can call passDataToFragment on this fragment.
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form11Communicator = this;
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

        boolean flag = validateForm9();
        // Step 10 identifies this fragment to onDataPass, and flag tells whether validation
        // passed.
        dataPasser.onDataPass(parcel, flag, 10);

    }

    public boolean validateForm9() {

        boolean flag = true;
        String message = "";

        // counter alone decides validity, so it must stay in step with the options that are
        // checked.
        if (counter < 1 ){
            flag = false;
            message = "Please select one option";
        }

        if (!flag) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

        } else {

            if(qAns == null){
                qAns = new ArrayList<>();
            }
            // Answers are read from dataList at validation time, so the latest taps count.
            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);
            System.out.println("in f9 ans:"+qAns);
            QuestionParcel qp = new QuestionParcel();
            ArrayList<AnswersParcel> optionsList = new ArrayList<>();

            if(qAns != null){
                // Each answer is copied into a new AnswersParcel, so the stored question holds its
                // own objects and later taps on the list do not alter it; answers with order ids
                // "1" and "4" give two copies with those ids, labels and checked states.
                for(int i = 0 ; i < qAns.size();i++){
                    AnswersParcel ans = new AnswersParcel();
                    ans.setOrderId(qAns.get(i).getOrderId());
                    ans.setQuestionOption(qAns.get(i).getQuestionOption());
                    ans.setIschecked(qAns.get(i).isIschecked());
                    optionsList.add(ans);
                }
            }

            // Question id "8" keys the lookup below, while loadDataInView finds saved options by
            // position 7 instead.
            qp.setQuestionId(String.valueOf(8));
            qp.setMandatoryChoices("1");
            qp.setQuestion("Skin Enhancement ?");
            qp.setOptions(optionsList);
            qp.setQuestionType("multiple_choice");


            ArrayList<QuestionParcel> qAList = parcel.getQuestions();
            System.out.println("in parcel f9:"+parcel);
            if (qAList == null) {
                qAList = new ArrayList<>();
            }

            // A result of -1 is treated as no earlier entry, so the question is appended; any
            // other result is the index replaced, which keeps a single entry for id "8".
            int position = AppUtil.getInstance().getDuplicateQuestionsIndex(qAList, String.valueOf(8));
            if (position == -1) {
                qAList.add(qp);
            } else {
                qAList.set(position, qp);
            }
            // Set back because qAList may be the new list created above when the parcel had none.
            parcel.setQuestions(qAList);

        }

        // On failure the parcel is left as it was and only the toast is shown.
        return flag;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The activity's parcel replaces the held one, so validation writes this question into it
        // before the result is reported.
        this.parcel = parcel;
        passData();
    }

}
