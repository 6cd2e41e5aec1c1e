/*
 * Asks one single-choice question about skin quality through five checkboxes that behave like a
 * radio group. When the hosting FormManager calls passDataToFragment, the fragment takes the
 * host's parcel and validates that an option is chosen. It then stores the answer as question "6",
 * replacing any earlier entry, and reports through ActivityCommunicator.onDataPass with step index
 * 8.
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
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form9Communicator;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;

public class AIQForm7 extends BaseFragment implements  Form9Communicator {
    ActivityCommunicator dataPasser;
    FormDetailsParcel parcel;
    /**
     * Five checkboxes that the click listeners make behave as a single-choice group.
     */
    CheckBox q8cb1,q8cb2,q8cb3,q8cb4,q8cb5;
    /**
     * Label of the last tapped option, empty until the first tap.
     */
    String q9="";
    Toolbar toolbar;

    public static AIQForm7 newInstance() {
        return new AIQForm7();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must supply a Serializable FormDetailsParcel under the "DATA" argument key.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_7_test, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        q8cb1 = (CheckBox) getView().findViewById(R.id.q8cb1);
        q8cb2 = (CheckBox) getView().findViewById(R.id.q8cb2);
        q8cb3 = (CheckBox) getView().findViewById(R.id.q8cb3);
        q8cb4 = (CheckBox) getView().findViewById(R.id.q8cb4);
        q8cb5 = (CheckBox) getView().findViewById(R.id.q8cb5);


        // Each listener checks its own box and unchecks the other four, so at most one is checked.
        // Tapping the box that is already checked leaves it checked: the click first toggles it
        // off, then the listener sets it back on.
        q8cb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q8cb1.setChecked(true);
                q8cb2.setChecked(false);
                q8cb3.setChecked(false);
                q8cb4.setChecked(false);
                q8cb5.setChecked(false);
                q9 = (String) q8cb1.getText();
            }
        });
        q8cb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q8cb1.setChecked(false);
                q8cb2.setChecked(true);
                q8cb3.setChecked(false);
                q8cb4.setChecked(false);
                q8cb5.setChecked(false);
                q9 = (String) q8cb2.getText();
            }
        });
        q8cb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q8cb1.setChecked(false);
                q8cb2.setChecked(false);
                q8cb3.setChecked(true);
                q8cb4.setChecked(false);
                q8cb5.setChecked(false);
                q9 = (String) q8cb3.getText();
            }
        });
        q8cb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q8cb1.setChecked(false);
                q8cb2.setChecked(false);
                q8cb3.setChecked(false);
                q8cb4.setChecked(true);
                q8cb5.setChecked(false);
                q9 = (String) q8cb4.getText();
            }
        });
        q8cb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                q8cb1.setChecked(false);
                q8cb2.setChecked(false);
                q8cb3.setChecked(false);
                q8cb4.setChecked(false);
                q8cb5.setChecked(true);
                q9 = (String) q8cb5.getText();
            }
        });
    }
    /**
     * The host must implement ActivityCommunicator and be a FormManager. Registering as
     * form9Communicator lets the host call passDataToFragment here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form9Communicator = this;
        } else {
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only dataPasser is cleared, so passData must run only while attached.
        dataPasser = null;
    }

    public void passData() {
        // The result goes to the host with step index 8 even when it is false, leaving the host to
        // decide whether to advance.
        boolean isForm9Validated = validateForm7();

        dataPasser.onDataPass(parcel, isForm9Validated,8);

    }

    public boolean validateForm7(){
        boolean res=false;
        // With nothing checked, only the toast shows and the parcel's questions stay unchanged.
        if(!q8cb1.isChecked() && !q8cb2.isChecked() && !q8cb3.isChecked() && !q8cb4.isChecked() && !q8cb5.isChecked()) {
            Toast.makeText(getContext(), "Please select at least one option", Toast.LENGTH_SHORT)
                    .show();
        }else{
            res=true;
            QuestionParcel question=new QuestionParcel();
            AnswersParcel ans=new AnswersParcel();
            ArrayList<AnswersParcel> anss=new ArrayList<AnswersParcel>();
            // Takes the first checked box; because of the listeners, only one is checked. Order
            // ids run 0 to 4 by box, so the third box gives orderId "2" with its label as the
            // option.
            if (q8cb1.isChecked()) {
                ans.setOrderId("0");
                ans.setQuestionOption(q8cb1.getText().toString());
                ans.setIschecked(true);
            }else if (q8cb2.isChecked()) {
                ans.setOrderId("1");
                ans.setQuestionOption(q8cb2.getText().toString());
                ans.setIschecked(true);
            }else if (q8cb3.isChecked()) {
                ans.setOrderId("2");
                ans.setQuestionOption(q8cb3.getText().toString());
                ans.setIschecked(true);
            }else if (q8cb4.isChecked()) {
                ans.setOrderId("3");
                ans.setQuestionOption(q8cb4.getText().toString());
                ans.setIschecked(true);
            }else if (q8cb5.isChecked()) {
                ans.setOrderId("4");
                ans.setQuestionOption(q8cb5.getText().toString());
                ans.setIschecked(true);
            }
            // The options list holds only the chosen answer, not all five options.
            anss.add(ans);
            // This id must match the "6" used in the lookup below, or a second save would add a
            // duplicate question.
            question.setQuestionId("6");
            question.setMandatoryChoices("1");
            question.setQuestion("How would you rate the quality of your skin ?");
            question.setOptions(anss);
            question.setQuestionType("single_choice");

            // A parcel without a questions list gets a new, empty one.
            ArrayList<QuestionParcel> questions =  parcel.getQuestions();
            if (questions == null) {
                questions = new ArrayList<QuestionParcel>();
            }

            // An index of -1 means question "6" is not stored yet, so it is appended. Otherwise
            // the earlier answer is replaced in place, so validating twice keeps one entry.
            int index = AppUtil.getInstance().getDuplicateQuestionsIndex(questions, "6");
            if (index == -1) {
                questions.add(question);
            } else {
                questions.set(index, question);
            }

            // Written back because the list may have just been created.
            parcel.setQuestions(questions);
        }
        return res;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel1) {
        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The host's parcel replaces the current one before validation, so the answer is stored in
        // the host's copy.
        this.parcel =parcel1;
        passData();
    }
}
