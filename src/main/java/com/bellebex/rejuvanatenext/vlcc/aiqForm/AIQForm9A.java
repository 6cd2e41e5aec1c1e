/*
 * Shows eight facial-improvement options as a multiple-choice list in a RecyclerView and records
 * the checked ones in a shared FormDetailsParcel as question "9". On view creation, loadDataInView
 * picks either the options stored in the parcel or a fresh default list, and setViewAdapter binds
 * it with this fragment as click listener. Each click flips one bean's checked flag and moves
 * counter to match. The host activity must implement ActivityCommunicator and also be a
 * FormManager. It later calls passDataToFragment, which runs validateForm9A and reports the parcel
 * and its validity back through onDataPass.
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
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQFormGridAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form12Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

/**
 * Implements the adapter's click callback to track selections, and Form12Communicator so the host
 * can ask this screen for its answers.
 */
public class AIQForm9A extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form12Communicator {

    /**
     * Host callback, set in onAttach and cleared in onDetach, so passData may only run while the
     * fragment is attached.
     */
    ActivityCommunicator dataPasser;
    FormDetailsParcel parcel;
    /**
     * dataList is the list bound to the adapter and read by validation; qAns holds the checked
     * answers extracted from it.
     */
    ArrayList<AnswersParcel> dataList, qAns;
    QuestionParcel qp;
    AnswersParcel bean;
    Toolbar toolbar;
    ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();
    /**
     * Number of checked options; validation needs at least 1. loadDataInView reseeds it and
     * onItemClick moves it.
     */
    int counter = 0;

    /*RecyclerView View Implementaion*/
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    /**
     * Defaults built when no stored answers exist; it is passed to the adapter as its first list
     * and is left unset when stored options are loaded.
     */
    private ArrayList<AnswersParcel> listpojo;

    public static AIQForm9A newInstance() {
        return new AIQForm9A();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments holding a FormDetailsParcel under "DATA"; a null value is allowed and
        // makes loadDataInView show the defaults.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_9a, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is looked up before loadDataInView runs, because that call attaches the adapter
        // to mRecyclerView.
        mRecyclerView =  getView().findViewById(R.id.gridRV);
        SQLiteDatabase mDb = DatabaseHandler.getInstance(getContext());
        mRecyclerView.setHasFixedSize(true);

        loadDataInView();
    }

    public void setViewAdapter(ArrayList<AnswersParcel> dataList){
        // Layout Managers:
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        }
        else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }

        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);

        // Adapter:
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, dataList);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    public ArrayList<AnswersParcel> getFacialImprvData(){
        // Builds new beans on every call, with order ids "0" to "7" and labels from string
        // resources; getResources requires the fragment to be attached.
        ArrayList<AnswersParcel> listpojo = new ArrayList<>();

        AnswersParcel p = new AnswersParcel();
        p.setOrderId("0");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s1));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("1");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s2));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("2");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s3));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("3");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s4));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("4");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s5));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("5");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s6));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("6");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s7));
        listpojo.add(p);

        p = new AnswersParcel();
        p.setOrderId("7");
        p.setQuestionOption(getResources().getString(R.string.q10_h2_s8));
        listpojo.add(p);

        return listpojo;
    }

    /**
     * Flips the checked flag on the bean itself, so validation later sees the click on that same
     * object. counter starts from the options already checked when loaded and moves by one per
     * toggle.
     */
    @Override
    public void onItemClick(View view,ArrayList<AnswersParcel> dataList, ImageView cbCheck,int position) {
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
            // Besides storing the callback, this registers the fragment on the host as
            // form12Communicator; the cast means the host must be a FormManager as well.
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form12Communicator=this;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dataPasser = null;
    }

    public void passData(){
        // The validity flag is sent even when it is false, together with the parcel and the fixed
        // value 11.
        boolean isValid = validateForm9A();
        dataPasser.onDataPass(parcel, isValid, 11);
    }

    public boolean validateForm9A(){
        // Example: stored answers with two checked options set counter to 2. Unchecking both
        // brings it to 0, so the toast shows, false is returned and the parcel is left untouched.
        if(counter<1){
            Toast.makeText(getContext(),"Please select one option",Toast.LENGTH_SHORT).show();
            return false;
        }else{
            if(qAns==null)
                qAns = new ArrayList<>();

            qAns = AppUtil.getInstance().getMultipleAnswers(dataList);

            QuestionParcel qp = new QuestionParcel();
            ArrayList<AnswersParcel> op = new ArrayList<>();
            // The null check lets an empty option list be stored if getMultipleAnswers returns
            // null.
            if(qAns!=null){
                for(int i=0; i<qAns.size(); i++){
                    // Each selected answer is copied into a new bean, so the stored question does
                    // not share objects with the adapter's list.
                    AnswersParcel ap = new AnswersParcel();
                    ap.setOrderId(qAns.get(i).getOrderId());
                    ap.setQuestionOption(qAns.get(i).getQuestionOption());
                    ap.setIschecked(qAns.get(i).isIschecked());
                    op.add(ap);
                }
            }
            // The question is rebuilt from scratch each time, so earlier stored options for id "9"
            // are replaced rather than merged.
            qp.setQuestionId("9");
            qp.setMandatoryChoices("1");
            qp.setQuestion("Facial Improvement");
            qp.setOptions(op);
            qp.setQuestionType("multiple_choice");

            if(parcel!=null) {
                ArrayList<QuestionParcel> questions = parcel.getQuestions();
                if (questions == null)
                    questions = new ArrayList<>();
                // An existing question with id "9" is overwritten at its position; otherwise the
                // new one is appended. Example: with five questions and none with id "9", it lands
                // at index 5.
                int duplicateindex = AppUtil.getInstance().getDuplicateQuestionsIndex(questions, "9");
                if (duplicateindex == -1)
                    questions.add(qp);
                else
                    questions.set(duplicateindex, qp);

                // Setting the list back covers the case where the parcel had none and a new list
                // was made above.
                parcel.setQuestions(questions);
                return true;
            }
        }
        // Reached only when parcel is null, so a selection with no parcel still counts as invalid.
        return false;
    }

    /**
     * With more than eight stored questions, the options of the entry at index 8 are shown with their
     * checked states. Otherwise the defaults are shown. Index 8 is taken to hold this screen's
     * question.
     */
    public void loadDataInView(){
        // Every branch ends by binding the adapter, so the grid shows a list after any call.
        dataList = new ArrayList<>();
        if(parcel!=null){
            if(parcel.getQuestions()!=null){
                if(parcel.getQuestions().size()>8){
                    qp=parcel.getQuestions().get(8);
                    dataList=qp.getOptions();
                    counter = AppUtil.getInstance().getMultipleAnswers(dataList).size();
                    setViewAdapter(dataList);
                }else{
                    // listpojo and dataList point to the same defaults, so the adapter receives
                    // one list twice and validation reads the flags that clicks set.
                    listpojo = getFacialImprvData();
                    dataList = listpojo;
                    setViewAdapter(dataList);
                }
            }else{
                listpojo = getFacialImprvData();
                dataList = listpojo;
                setViewAdapter(dataList);
            }
        }else{
            listpojo = getFacialImprvData();
            dataList = listpojo;
            setViewAdapter(dataList);
        }
    }

    @Override
    public void passDataToFragment(FormDetailsParcel formDetailsParcel) {
        if(parcel==null)
            parcel = new FormDetailsParcel();

        // The host's parcel replaces the one from the arguments, so validation writes into the
        // host's object before reporting it.
        parcel = formDetailsParcel;
        passData();
    }
}
