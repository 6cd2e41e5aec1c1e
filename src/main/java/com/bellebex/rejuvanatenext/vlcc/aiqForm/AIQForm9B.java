/*
 * Shows six body-contouring options as a multiple-choice list and records the checked ones in a
 * shared FormDetailsParcel as question "10". It follows the same flow as the facial screen.
 * loadDataInView binds stored or default options through setViewAdapter, and onItemClick toggles
 * each bean's flag and counter. The host must implement ActivityCommunicator and also be a
 * FormManager; it calls passDataToFragment to run validateForm9B and gets the result through
 * onDataPass. Unlike the facial screen, the default path leaves dataList empty and keeps the
 * defaults only in listpojo, which validation then prefers.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.content.res.Configuration;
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
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form13Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

/**
 * Form13Communicator lets the host reach this screen to collect its answers.
 */
public class AIQForm9B extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form13Communicator {

    /**
     * Set in onAttach and cleared in onDetach, so passData may only run while attached.
     */
    ActivityCommunicator dataPasser;
    FormDetailsParcel parcel;
    ArrayList<AnswersParcel> dataList, qAns;
    QuestionParcel qp;
    AnswersParcel bean;
    Toolbar toolbar;
    ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();
    /**
     * Count of checked options, seeded from stored answers on load and moved by one per click; a
     * value below 1 blocks validation.
     */
    int counter = 0;
    LinearLayout gridLL;

    /*RecyclerView View Implementaion*/
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    /**
     * Defaults built when no stored answers exist; it stays null on the stored path, which is how
     * validation tells the two apart.
     */
    private ArrayList<AnswersParcel> listpojo;

    public static AIQForm9B newInstance() {
        return new AIQForm9B();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects a FormDetailsParcel under "DATA" in the arguments; a null value makes
        // loadDataInView show the defaults.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_9b, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be found before loadDataInView, which attaches the adapter to it.
        mRecyclerView =  getView().findViewById(R.id.gridRV);
        SQLiteDatabase mDb = DatabaseHandler.getInstance(getContext());
        mRecyclerView.setHasFixedSize(true);

        loadDataInView();
    }

    public void setViewAdapter(ArrayList<AnswersParcel> list){
        // Layout Managers:
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        }
        else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }

        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);

        // Adapter:
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, list);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    public ArrayList<AnswersParcel> getBodyContouringData(){
        // Six new beans with order ids "0" to "5" and labels from string resources; getResources
        // needs the fragment to be attached.
        ArrayList<AnswersParcel> listpojo = new ArrayList<>();

        AnswersParcel p = new AnswersParcel();
        p.setOrderId("0");
        p.setQuestionOption(getResources().getString(R.string.q10_h3_s1));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("1");
        p.setQuestionOption(getResources().getString(R.string.q10_h3_s2));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("2");
        p.setQuestionOption(getResources().getString(R.string.q10_h3_s3));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("3");
        p.setQuestionOption(getResources().getString(R.string.q10_h3_s4));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("4");
        p.setQuestionOption(getResources().getString(R.string.q10_h3_s5));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("5");
        p.setQuestionOption(getResources().getString(R.string.q10_h3_s6));
        listpojo.add(p);

        return listpojo;
    }

    @Override
    public void onItemClick(View view,ArrayList<AnswersParcel> dataList, ImageView cbCheck,int position) {
        // Flips the flag on the clicked bean and moves counter by one, so counter tracks the
        // checked total as long as every change comes through here.
        bean = dataList.get(position);
        System.out.println("Data Bean Item click: "+ bean);
        if(bean.isIschecked()){
            System.out.println("CB checked");
            cbCheck.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            counter--;
        } else {
            System.out.println("CB Not checked");
            cbCheck.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            counter++;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
		/*
			Activities containing this fragment must implement its callbacks.
		*/
        if (!(context instanceof ActivityCommunicator)) {
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        }else {
            // Also registers on the host as form13Communicator, which requires the host to be a
            // FormManager.
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form13Communicator=this;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    public void passData(){
        // Reports the parcel, the validity flag and the fixed value 12, even when the screen is
        // invalid.
        boolean isValid = validateForm9B();
        dataPasser.onDataPass(parcel, isValid, 12);
    }

    public boolean validateForm9B(){
        // Example: with nothing checked, counter stays at 0, so the toast shows and false is
        // returned with the parcel unchanged.
        if(counter<1){
            Toast.makeText(getContext(),"Please select one option",Toast.LENGTH_SHORT).show();
            return false;
        }else{
            if(qAns==null)
                qAns = new ArrayList<>();
            // Checked flags are read from listpojo, the defaults list handed to the adapter, when
            // it was loaded; otherwise from the list loaded out of the parcel.
            if (listpojo != null)
                dataList = listpojo;
            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);
            QuestionParcel qp = new QuestionParcel();
            ArrayList<AnswersParcel> op = new ArrayList<>();
            // If getMultipleAnswers returns null, the question is stored with an empty option
            // list.
            if(qAns!=null){
                for(int i=0; i<qAns.size(); i++){
                    // Each selected answer is copied into a new bean, so the stored question
                    // shares no objects with the displayed list.
                    AnswersParcel ap = new AnswersParcel();
                    ap.setOrderId(qAns.get(i).getOrderId());
                    ap.setQuestionOption(qAns.get(i).getQuestionOption());
                    ap.setIschecked(qAns.get(i).isIschecked());
                    op.add(ap);
                }
            }
            // The question is rebuilt each time, replacing earlier options for id "10" rather than
            // merging with them.
            qp.setQuestionId("10");
            qp.setMandatoryChoices("1");
            qp.setQuestion("Body contouring");
            qp.setOptions(op);
            qp.setQuestionType("multiple_choice");

            // parcel is read without a null check here, so it must be present by the time the
            // counter check passes.
            ArrayList<QuestionParcel> questions = parcel.getQuestions();
            if (questions == null)
                questions = new ArrayList<>();
            // Overwrites a question with id "10" at its current position, or appends one. Example:
            // with ten questions and id "10" at index 9, the order is kept and index 9 is
            // overwritten.
            int duplicateindex = AppUtil.getInstance().getDuplicateQuestionsIndex(questions, "10");
            if (duplicateindex == -1)
                questions.add(qp);
            else
                questions.set(duplicateindex, qp);

            parcel.setQuestions(questions);
        }
        // Any run that gets past the counter check returns true.
        return true;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel formDetailsParcel) {
        if(parcel==null)
            parcel = new FormDetailsParcel();
        // The host's parcel replaces the one from the arguments, so validation writes into the
        // host's object.
        parcel = formDetailsParcel;
        passData();
    }

    /**
     * With more than nine stored questions, the options of the entry at index 9 are shown. Index 9 is
     * taken to hold this screen's question.
     */
    public void loadDataInView(){
        // dataList stays this empty list on every default path; only the stored path replaces it,
        // so defaults reach the adapter through listpojo.
        dataList = new ArrayList<>();
        if(parcel!=null){
            if(parcel.getQuestions()!=null){
                if(parcel.getQuestions().size()>9){
                    qp=parcel.getQuestions().get(9);
                    dataList=qp.getOptions();
                    // Counts the stored checked answers, so a revisited screen passes validation
                    // without new clicks.
                    counter = AppUtil.getInstance().getMultipleAnswers(dataList).size();
                    setViewAdapter(dataList);
                }else{
                    // On this path the adapter gets the defaults as its first list and an empty
                    // second list.
                    listpojo = getBodyContouringData();
                    setViewAdapter(dataList);
                }
            }else{
                listpojo = getBodyContouringData();
                setViewAdapter(dataList);
            }
        }else{
            listpojo = getBodyContouringData();
            setViewAdapter(dataList);
        }
    }
}
