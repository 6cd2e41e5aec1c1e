/*
 * Collects a free-text answer for question "1", the main reason for the visit, and writes it into
 * the shared form parcel when the host asks. onAttach registers the fragment as FormManager's
 * form2Communicator. The host then calls passDataToFragment, which installs its parcel and runs
 * passData, validateForm2 and onDataPass with step value 1. The answer object is kept in a field,
 * so a recreated view on the same instance can show the text again.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form2Communicator;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AIQForm2 extends BaseFragment implements Form2Communicator {
    EditText mainReasonDataET;
    TextView quesTV;
    //Communicator
    ActivityCommunicator dataPasser;
    FormDetailsParcel parcel;
    AnswersParcel ans;
    QuestionParcel qp;


    public static AIQForm2 newInstance() {
        return new AIQForm2();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "DATA" entry leaves a fresh empty parcel, so validateForm2 can add its
        // question even when no parcel was supplied.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");

        if (parcel == null) {
            parcel = new FormDetailsParcel();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_aiq_form_2_new, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainReasonDataET = (EditText) view.findViewById(R.id.mainReasonDataET);
        quesTV = (TextView) view.findViewById(R.id.qesTV);

        // Restore the previously entered reason, if one was saved
        if (parcel != null && parcel.getQuestions() != null && ans != null) {

            // ans is set only by a successful validateForm2, so this restores text only when the
            // same fragment instance builds its view again.
            mainReasonDataET.setText(ans.getQuestionOption());

        }
    }

    private void LoadQuestion() {
        SQLiteDatabase dbh = DatabaseHandler.getInstance(getContext());
        String getQuestion = "SELECT ques FROM question_master WHERE ques_id= 'q1'";
        ArrayList<List<String>> quesList = DatabaseHandler.getDetails(dbh, getQuestion);
        if (quesList != null) {
            quesTV.setText(quesList.get(0).get(0));
        }
    }

    // Implementing Communicator
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityCommunicator) {
            // The context must also be a FormManager, or the cast on the next line throws
            // ClassCastException.
            dataPasser = (ActivityCommunicator) context;
            ((FormManager) context).form2Communicator = this;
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
        boolean flag = validateForm2();
        // Step value 1 goes to the host with the flag; when validation fails the parcel is sent
        // unchanged.
        dataPasser.onDataPass(parcel, flag, 1);
    }


    public boolean validateForm2() {
        boolean flag = false;
        String mainReason = mainReasonDataET.getText().toString();
        // Only empty text fails: whitespace such as "  " has length 2 and is accepted as the
        // reason.
        if (mainReason == null || mainReason.length() < 1 || mainReason.equalsIgnoreCase("")) {
            Toast.makeText(getContext(), "Please enter reason", Toast.LENGTH_SHORT).show();

        } else {
            flag = true;
            qp = new QuestionParcel();
            // The reason is stored as a single ticked answer with order id "0" under the
            // descriptive question id "1".
            ans = new AnswersParcel();
            ans.setOrderId("0");
            ans.setQuestionOption(mainReason);
            ans.setIschecked(true);
            ArrayList<AnswersParcel> listobj = new ArrayList<AnswersParcel>();
            listobj.add(ans);
            qp.setQuestionId("1");
            qp.setQuestionType("descriptive");
            qp.setMandatoryChoices("1");
            qp.setQuestion("What is the main reason for your visit today?");
            qp.setOptions(listobj);

            ArrayList<QuestionParcel> qlist = parcel.getQuestions();
            if (qlist == null) {
                qlist = new ArrayList<QuestionParcel>();
            }
            // An existing entry with id "1" is overwritten at its index; -1 means none exists, and
            // the question is appended.
            int f = AppUtil.getInstance().getDuplicateQuestionsIndex(qlist, "1");
            if (f == -1)
                qlist.add(qp);
            else
                qlist.set(f, qp);

            parcel.setQuestions(qlist);

            System.out.println("in ansList ans:" + ans + "::??" + mainReason);
            return true;
        }

        return flag;
    }

    //Implement is My Communicator
    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The host's parcel replaces the field before validation, so it is the one that receives
        // question "1".
        this.parcel = parcel;
        passData();

    }
}
