/*
 * Shows one question as two checkboxes, only one of which can be checked, plus a grid of answer
 * items that can each be toggled, and writes the checked box into a shared form parcel. The parcel
 * comes from the "DATA" argument in onCreate, and passDataToFragment can replace it.
 * passDataToFragment then validates and reports the parcel to the host through
 * ActivityCommunicator. onAttach stores this fragment in the host's form4Communicator field, so
 * the host must implement ActivityCommunicator and also be a FormManager.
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
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form4Communicator;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;

/**
 * Acts as the grid adapter's click listener and as the Form4Communicator held in the host's
 * form4Communicator field.
 */
public class AIQForm4A extends BaseFragment implements AIQFormGridAdapter.ItemClickListener, Form4Communicator {

    RecyclerView mRecyclerView;
    ActivityCommunicator dataPasser;
    CheckBox q4acb1, q4acb2;
    Toolbar toolbar;
    /**
     * q5 holds the label of the most recently clicked checkbox; q4 is never assigned here.
     */
    String q4, q5;
    private RecyclerView.LayoutManager mRecyclerLayoutManager, mRecyclerLayoutManager1;
    private RecyclerView.Adapter<AIQFormGridAdapter.ViewHolder> mRecyclerAdapter, mRecyclerAdapter1;
    private ArrayList<AnswersParcel> listpojo, listpojo1;
    ArrayList<AnswersParcel> dataList;
    AnswersParcel bean;
    AnswersParcel ans;
    ArrayList<AnswersParcel> ansL;
    FormDetailsParcel parcel;
    QuestionParcel qp;
    ArrayList<AnswersParcel> qAns;
	/**
	 * Each checkbox click raises it, and grid toggles move it up or down, so it does not equal the
	 * number of checked items.
	 */
	int counter = 0;

    public static AIQForm4A newInstance() {
        return new AIQForm4A();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the parcel from the fragment arguments under "DATA"; if that entry is empty, an
        // empty parcel is used so later steps always have one.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
        if(parcel == null){ parcel = new FormDetailsParcel();}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_4_a, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.gridRV);
        mRecyclerView.setHasFixedSize(true);
        q4acb1 = getView().findViewById(R.id.q4acb1);
        q4acb2 = getView().findViewById(R.id.q4acb2);

        // Android toggles a CheckBox before it calls the click listener, so tapping a box that is
        // already checked first clears it and then this listener checks it again; tapping can
        // never leave both boxes clear.
        q4acb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q4acb1.setChecked(true);
                q4acb2.setChecked(false);
                q5=(String)q4acb1.getText();
                counter++;
            }
        });

        q4acb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q4acb1.setChecked(false);
                q4acb2.setChecked(true);
                q5=(String)q4acb2.getText();
                counter++;
            }
        });
    }


    /**
     * When the parcel has more than two questions, the grid shows the options of the third one
     * (index 2). Otherwise listpojo gets the two built-in options and the adapter's second list is
     * the empty dataList; for example, a parcel with exactly two questions takes the else branch.
     */
    public void loadDataInView() {
        dataList = new ArrayList<AnswersParcel>();
        if (parcel != null && (parcel.getQuestions() != null)) {
            if (parcel.getQuestions().size() > 2) {
                qp = parcel.getQuestions().get(2);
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
     * The parameter hides the field listpojo1; the adapter gets the field listpojo plus this
     * argument. Portrait gives one column and any other orientation three, and each call builds a
     * new adapter and layout manager.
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
        mRecyclerView.invalidate();
    }

    /**
     * Builds the two default options with order ids "0" and "1" from string resources.
     */
    public ArrayList<AnswersParcel> getViewData() {
        ArrayList<AnswersParcel> listpojo1 = new ArrayList<>();
        AnswersParcel pojo1 = new AnswersParcel();
        pojo1.setOrderId("0");
        pojo1.setQuestionOption(getResources().getString(R.string.q4_s1));
        listpojo1.add(pojo1);
        AnswersParcel pojo = new AnswersParcel();
        pojo.setOrderId("1");
        pojo.setQuestionOption(getResources().getString(R.string.q4_s2));
        pojo.setIschecked(false);
        listpojo1.add(pojo);
        return listpojo1;
    }


    /**
     * Toggles the tapped item and its icon. It moves counter by one each way.
     */
    @Override
    public void onItemClick(View view, ArrayList<AnswersParcel> dataList, ImageView icon, int response) {
        // Keeps the adapter's own list, so the flag toggled below is seen through dataList;
        // response indexes the tapped item in that list.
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
            // Throws during attach, so a host without ActivityCommunicator fails at once rather
            // than on the first passData.
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        } else {
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form4Communicator = this;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, passData would fail on the null dataPasser, so it may only run while the
        // fragment is attached.
        dataPasser = null;
    }

    /**
     * Returns true only when a checkbox is checked and parcel is non-null. Then it stores one
     * answer for question "3".
     */
    public boolean validateForm4A() {
        boolean isAdded = false;
        // With neither box checked, only a toast appears, false is returned and the parcel is left
        // unchanged.
        if(!q4acb1.isChecked() && !q4acb2.isChecked()){
            Toast.makeText(getContext(), "Please select one option", Toast.LENGTH_SHORT).show();
        }
        else {
			QuestionParcel qp = new QuestionParcel();
			AnswersParcel ap = new AnswersParcel();
			ArrayList<AnswersParcel> temp = new ArrayList<AnswersParcel>();
			if (q4acb1.isChecked()) {
				ap.setOrderId("0");
				ap.setQuestionOption(q4acb1.getText().toString());
				ap.setIschecked(true);
			} else if (q4acb2.isChecked()) {
				ap.setOrderId("1");
				ap.setQuestionOption(q4acb2.getText().toString());
				ap.setIschecked(true);
			}
			temp.add(ap);
			qp.setQuestionId("3");
			qp.setMandatoryChoices("1");
			qp.setQuestion("Have you had a consultation or treatment for a cosmetic procedure before ?");
			qp.setOptions(temp);
			qp.setQuestionType("single_choice");
			if (parcel != null) {
				ArrayList<QuestionParcel> mainqp = parcel.getQuestions();
				if (mainqp == null) {
					mainqp = new ArrayList<QuestionParcel>();
				}
				// A result of -1 means no question with id "3" exists yet; otherwise that entry is
				// overwritten, so repeated validation keeps one answer for the id.
				int pos = AppUtil.getInstance().getDuplicateQuestionsIndex(mainqp, "3");
				if (pos == -1) {
					mainqp.add(qp);
				} else {
					mainqp.set(pos, qp);
				}
				// Needed when getQuestions returned null and a new list was made; otherwise it
				// writes back the same list.
				parcel.setQuestions(mainqp);
				isAdded = true;
			}
		}
        return isAdded;
    }

    public void passData() {
        boolean isSaved = validateForm4A();
        // Reports the parcel even when isSaved is false, tagged with 3.
        dataPasser.onDataPass(parcel, isSaved, 3);
    }

    @Override
    public void passDataToFragment(FormDetailsParcel formDetailsParcel) {
        if (parcel == null) {
            parcel = new FormDetailsParcel();
        }
        // The argument replaces the held parcel whatever the null check did; a null argument
        // leaves parcel null, so validateForm4A stores nothing and false is reported.
        parcel = formDetailsParcel;
        passData();
    }
}
