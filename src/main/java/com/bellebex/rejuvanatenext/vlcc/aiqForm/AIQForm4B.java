/*
 * Shows one question as three checkboxes, only one of which can be checked, beside a grid of
 * answer items that can each be toggled, and records the checked box as question "4" in a shared
 * form parcel. onCreate takes the parcel from the "DATA" argument with no fallback, so it can stay
 * null until passDataToFragment supplies one. passDataToFragment replaces the parcel, validates
 * the checkboxes and hands the result to the host through ActivityCommunicator with tag 4.
 * onAttach stores this fragment in the host's form5Communicator field, so the host must implement
 * ActivityCommunicator and also be a FormManager.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.adapter.AIQFormGridAdapter;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form5Communicator;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;

/**
 * Acts as the grid adapter's click listener and as the Form5Communicator held in the host's
 * form5Communicator field.
 */
public class AIQForm4B extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form5Communicator {

    RecyclerView mRecyclerView;
    ActivityCommunicator dataPasser;
    CheckBox q4bcb1, q4bcb2, q4bcb3;
    Toolbar toolbar;
    /**
     * q5 holds the label of the last clicked checkbox; q4 is never assigned here.
     */
    String q4, q5;
    private RecyclerView.LayoutManager mRecyclerLayoutManager, mRecyclerLayoutManager1;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter, mRecyclerAdapter1;
    private ArrayList<AnswersParcel> listpojo, listpojo1;
    ArrayList<AnswersParcel> dataList;
    AnswersParcel bean;
    FormDetailsParcel parcel;
    QuestionParcel qp;
    ArrayList<AnswersParcel> qAns;
    /**
     * The checkbox listeners and onItemClick both change it, so its value mixes clicks and grid
     * toggles.
     */
    int counter = 0;

    public static AIQForm4B newInstance() {
        return new AIQForm4B();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No empty parcel is made when "DATA" holds nothing, so parcel may be null until
        // passDataToFragment runs.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_4_b, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = getView().findViewById(R.id.gridRV);
        mRecyclerView.setHasFixedSize(true);

        q4bcb1 = getView().findViewById(R.id.q4bcb1);
        q4bcb2 = getView().findViewById(R.id.q4bcb2);
        q4bcb3 = getView().findViewById(R.id.q4bcb3);

        // Each click checks one box and clears the other two. counter counts clicks, not selected
        // boxes.
        q4bcb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q4bcb1.setChecked(true);
                q4bcb2.setChecked(false);
                q4bcb3.setChecked(false);
                q5 = (String) q4bcb1.getText();
                counter++;
            }
        });

        q4bcb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q4bcb1.setChecked(false);
                q4bcb2.setChecked(true);
                q4bcb3.setChecked(false);
                q5 = (String) q4bcb2.getText();
                counter++;
            }
        });

        q4bcb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q4bcb1.setChecked(false);
                q4bcb2.setChecked(false);
                q4bcb3.setChecked(true);
                q5 = (String) q4bcb3.getText();
                counter++;
            }
        });
    }

    /**
     * The grid uses the fourth question's options (index 3) only when the parcel holds more than
     * three questions. For example, with four questions the options of get(3) are shown; with
     * three or fewer, or no parcel, listpojo gets the three built-in options and the second
     * adapter list is the empty dataList.
     */
    public void loadDataInView() {
        dataList = new ArrayList<AnswersParcel>();
        if (parcel != null && parcel.getQuestions() != null) {
            if (parcel.getQuestions().size() > 3) {
                qp = parcel.getQuestions().get(3);
                dataList = qp.getOptions();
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

    /**
     * The parameter hides the field listpojo1; the adapter gets the field listpojo and this
     * argument. One column in portrait, three otherwise, and a new adapter is built on every call.
     */
    private void setViewAdapter(ArrayList<AnswersParcel> listpojo1) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 1);
        } else {
            mRecyclerLayoutManager = new GridLayoutManager(getContext(), 3);
        }
        mRecyclerView.setLayoutManager(mRecyclerLayoutManager);
        mRecyclerAdapter = new AIQFormGridAdapter(getContext(), listpojo, listpojo1);
        ((AIQFormGridAdapter) mRecyclerAdapter).setClickListener(this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    /**
     * Builds the three default options with order ids "0", "1" and "2" from string resources.
     */
    public ArrayList<AnswersParcel> getViewData() {
        ArrayList<AnswersParcel> listpojo1 = new ArrayList<>();
        AnswersParcel pojo1 = new AnswersParcel();
        pojo1.setOrderId("0");
        pojo1.setQuestionOption(getResources().getString(R.string.q5_s1));
        listpojo1.add(pojo1);
        AnswersParcel pojo = new AnswersParcel();
        pojo.setOrderId("1");
        pojo.setQuestionOption(getResources().getString(R.string.q5_s2));
        pojo.setIschecked(false);
        listpojo1.add(pojo);
        AnswersParcel pojo2 = new AnswersParcel();
        pojo2.setOrderId("2");
        pojo2.setQuestionOption(getResources().getString(R.string.q5_s3));
        pojo2.setIschecked(false);
        listpojo1.add(pojo2);
        return listpojo1;
    }

    /**
     * Toggles the tapped item and its icon, and moves counter by one each way. This counter is
     * shared with the checkbox clicks.
     */
    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> dataList, ImageView icon, int response) {
        // Keeps the adapter's own list, so the flag toggled below is seen through dataList;
        // response indexes the tapped item in it.
        this.dataList = dataList;
        bean = dataList.get(response);
        System.out.println("Data Bean Item click: " + bean);
        if (bean.isIschecked()) {
            System.out.println("CB checked");
            icon.setBackgroundResource(R.drawable.uncheck_18);
            bean.setIschecked(false);
            counter--;
        } else {
            System.out.println("CB Not checked");
            icon.setBackgroundResource(R.drawable.check_mark_16);
            bean.setIschecked(true);
            counter++;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof ActivityCommunicator)) {
            // Fails at attach time when the host lacks ActivityCommunicator; a host that is not a
            // FormManager fails on the cast that follows.
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        } else {
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form5Communicator = this;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // passData calls dataPasser without a null check, so it must not run after detach.
        dataPasser = null;
    }

    /**
     * Returns true only when a checkbox is checked and parcel is non-null. Then it stores one
     * answer for question "4", taken from the first checked box in order.
     */
    public boolean validateForm4B() {
        boolean isAdded = false;
        // With no box checked, only a toast is shown and false is returned.
        if (!(q4bcb1.isChecked() || q4bcb2.isChecked() || q4bcb3.isChecked())) {
            Toast.makeText(getContext(), "Please select one option", Toast.LENGTH_SHORT)
                    .show();
        } else {
            QuestionParcel qp = new QuestionParcel();
            AnswersParcel ap = new AnswersParcel();
            ArrayList<AnswersParcel> temp = new ArrayList<AnswersParcel>();
            if (q4bcb1.isChecked()) {
                ap.setOrderId("0");
                ap.setQuestionOption(q4bcb1.getText().toString());
                ap.setIschecked(true);
            } else if (q4bcb2.isChecked()) {
                ap.setOrderId("1");
                ap.setQuestionOption(q4bcb2.getText().toString());
                ap.setIschecked(true);
            } else if (q4bcb3.isChecked()) {
                ap.setOrderId("2");
                ap.setQuestionOption(q4bcb3.getText().toString());
                ap.setIschecked(true);
            }
            temp.add(ap);
            qp.setQuestionId("4");
            qp.setMandatoryChoices("1");
            qp.setQuestion("How often do you think about wanting a cosmetic procedure ?");
            qp.setOptions(temp);
            qp.setQuestionType("single_choice");
            // When the parcel is null, for example because "DATA" was empty and nothing replaced
            // it, nothing is stored and false is returned even with a box checked.
            if (parcel != null) {
                ArrayList<QuestionParcel> mainqp = parcel.getQuestions();
                if (mainqp == null) {
                    mainqp = new ArrayList<QuestionParcel>();
                }
                // A result of -1 means no entry with id "4" yet, so it is appended; otherwise that
                // entry is replaced, so repeated saves keep one answer per id.
                int pos = AppUtil.getInstance().getDuplicateQuestionsIndex(mainqp, "4");
                if (pos == -1) {
                    mainqp.add(qp);
                } else {
                    mainqp.set(pos, qp);
                }
                // Needed when a new list was made because getQuestions returned null.
                parcel.setQuestions(mainqp);
                isAdded = true;
            }
        }
        return isAdded;
    }

    public void passData() {
        boolean isSaved = validateForm4B();
        // The parcel is sent even when isSaved is false; 4 tags this fragment's result.
        dataPasser.onDataPass(parcel, isSaved, 4);
    }

    @Override
    public void passDataToFragment(FormDetailsParcel formDetailsParcel) {
        if (parcel == null) {
            parcel = new FormDetailsParcel();
        }
        // Whatever the null check did, the incoming parcel becomes the held one, so a null
        // argument makes validateForm4B store nothing and passData report false.
        parcel = formDetailsParcel;
        passData();
    }
}
