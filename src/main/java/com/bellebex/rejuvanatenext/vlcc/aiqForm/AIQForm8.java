/*
 * Shows a single-choice question with four check boxes and, when the hosting activity asks, writes
 * the chosen option into a shared form parcel. The activity must implement ActivityCommunicator
 * and receives this fragment as its form10Communicator in onAttach; it then calls
 * passDataToFragment with the current parcel. That call stores the parcel, runs validateForm8 and
 * reports the result through onDataPass with step 9. Validation fails with a toast when no box is
 * checked; otherwise it appends the question with id "7" to the parcel's question list, or
 * replaces its earlier entry.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form10Communicator;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;

public class AIQForm8 extends BaseFragment implements Form10Communicator {

    Toolbar toolbar;
    /**
     * The host activity, set in onAttach and set back to null in onDetach; passData reports
     * through it.
     */
    ActivityCommunicator dataPasser;
    /**
     * Form state shared across the form's steps: read from the "DATA" argument in onCreate,
     * replaced by passDataToFragment, and given this question's entry by validateForm8.
     */
    FormDetailsParcel parcel;

    CheckBox q9cb1, q9cb2, q9cb3, q9cb4;
    /**
     * Label of the last clicked box, updated by each click handler.
     */
    String q9;


    public AIQForm8() {
        // Required empty public constructor
    }

    public static AIQForm8 newInstance() {
        return new AIQForm8();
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
        return inflater.inflate(R.layout.activity_aiq_form_8, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        q9cb1 = getView().findViewById(R.id.q9cb1);
        q9cb2 = getView().findViewById(R.id.q9cb2);
        q9cb3 = getView().findViewById(R.id.q9cb3);
        q9cb4 = getView().findViewById(R.id.q9cb4);

        // Each handler checks its own box and clears the other three, so the boxes act like radio
        // buttons: after any click exactly one is checked, and a click on the box that is already
        // checked leaves it checked.
        q9cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q9cb1.setChecked(true);
                q9cb2.setChecked(false);
                q9cb3.setChecked(false);
                q9cb4.setChecked(false);
                q9 = (String) q9cb1.getText();
            }
        });

        q9cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q9cb1.setChecked(false);
                q9cb2.setChecked(true);
                q9cb3.setChecked(false);
                q9cb4.setChecked(false);
                q9 = (String) q9cb2.getText();
            }
        });


        q9cb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q9cb1.setChecked(false);
                q9cb2.setChecked(false);
                q9cb3.setChecked(true);
                q9cb4.setChecked(false);
                q9 = (String) q9cb3.getText();
            }
        });

        q9cb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                q9cb1.setChecked(false);
                q9cb2.setChecked(false);
                q9cb3.setChecked(false);
                q9cb4.setChecked(true);
                q9 = (String) q9cb4.getText();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an ActivityCommunicator fails attachment with a RuntimeException;
        // a valid host also gets this fragment as its form10Communicator, which is how it reaches
        // passDataToFragment.
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form10Communicator = this;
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

        boolean flag = validateForm8();
        // The flag tells the activity whether this step passed, and 9 identifies the step to
        // onDataPass.
        dataPasser.onDataPass(parcel, flag, 9);

    }

    public boolean validateForm8() {

        boolean toPass = false;

        boolean q9Selection = q9cb1.isChecked();
        boolean noOptionSelected = true;

        // Validation needs one checked box; the click handlers keep it to at most one.
        if (q9Selection || q9cb2.isChecked() || q9cb3.isChecked() || q9cb4.isChecked()) {
            noOptionSelected = false;
        }

        if (noOptionSelected) {
            Toast.makeText(getContext(), "Please select at least one option", Toast.LENGTH_SHORT).show();
        } else {

            QuestionParcel qp = new QuestionParcel();
            AnswersParcel ans = new AnswersParcel();
            ArrayList<AnswersParcel> optionsList = new ArrayList<>();

            // The first checked box in order 1 to 4 sets the answer, with an order id one less
            // than its position: a checked third box gives order id "2" and that box's label.
            if (q9cb1.isChecked()) {
                ans.setOrderId(String.valueOf(0));
                ans.setQuestionOption(q9cb1.getText().toString());
                ans.setIschecked(true);
            } else if (q9cb2.isChecked()) {
                ans.setOrderId(String.valueOf(1));
                ans.setQuestionOption(q9cb2.getText().toString());
                ans.setIschecked(true);
            } else if (q9cb3.isChecked()) {
                ans.setOrderId(String.valueOf(2));
                ans.setQuestionOption(q9cb3.getText().toString());
                ans.setIschecked(true);
            } else if (q9cb4.isChecked()) {
                ans.setOrderId(String.valueOf(3));
                ans.setQuestionOption(q9cb4.getText().toString());
                ans.setIschecked(true);
            }

            optionsList.add(ans);

            // Question id "7" is the key used below to find an earlier entry for this question.
            qp.setQuestionId(String.valueOf(7));
            qp.setMandatoryChoices("1");
            qp.setQuestion("If you could enhance an aspect of your skin, what would you enhance ?");
            qp.setOptions(optionsList);
            qp.setQuestionType("multiple_choice");


            ArrayList<QuestionParcel> qAList = parcel.getQuestions();
            if (qAList == null) {
                qAList = new ArrayList<>();
            }

            // A result of -1 is treated as no earlier entry, so the question is appended; any
            // other result is the index that gets overwritten, so repeated passes keep a single
            // entry for id "7".
            int position = AppUtil.getInstance().getDuplicateQuestionsIndex(qAList, String.valueOf(7));
            if (position == -1) {
                qAList.add(qp);
            } else {
                qAList.set(position, qp);
            }
            // Set back because qAList may be the new list created above when the parcel had none.
            parcel.setQuestions(qAList);
            toPass = true;
        }

        return toPass;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The incoming parcel replaces the held one, so validation writes the answer into the
        // activity's parcel before the result is reported.
        this.parcel = parcel;

        passData();
    }
}
