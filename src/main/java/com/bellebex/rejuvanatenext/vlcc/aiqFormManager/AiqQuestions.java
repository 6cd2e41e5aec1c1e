/*
 * Builds the question list once, in onCreate: it reads the ids from question_master, loads a
 * QuestionParcel for each one and hands the list to QuestionsAdapter. Row taps and the add button
 * only start other screens, so the list shows the table as it was when this screen was created.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormManager;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormManager.adapter.QuestionsAdapter;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists question_master in the user sequence order. A row opens the question's status screen,
 * and "Add Question" opens AddQuestion.
 */
public class AiqQuestions extends BaseToolbarActivity implements QuestionsAdapter.ItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiq_questions);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        ArrayList<QuestionParcel> questions = new ArrayList<>();
        // The CAST gives the text column integer affinity in SQLite, so orders sort as numbers:
        // "10" comes after "9" rather than between "1" and "2".
        ArrayList<List<String>> ids = DatabaseHandler.getDetails(db,
                "SELECT ques_id FROM question_master ORDER BY CAST(user_sequence_order AS INTEGER UNSIGNED) ASC");
        // A null result leaves the list empty instead of failing. Each row's first column is the
        // ques_id, and each id costs one more lookup to load its parcel.
        if (ids != null) {
            for (List<String> id : ids)
                questions.add(DBUtil.getInstance().getQuestionParcel(db, id.get(0)));
        }
        RecyclerView questionsRV = (RecyclerView) findViewById(R.id.questionsRV);
        questionsRV.setLayoutManager(new LinearLayoutManager(this));
        QuestionsAdapter adapter = new QuestionsAdapter(this, questions);
        adapter.setClickListener(this);
        questionsRV.setAdapter(adapter);

        findViewById(R.id.addQuestionB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AiqQuestions.this, AddQuestion.class));
            }
        });
    }

    @Override
    public void onItemClick(View view, QuestionParcel questionParcel, int position) {
        Intent intent = new Intent(this, UpdateQuestionStatusNew.class);
        // The whole parcel travels as a Serializable under QUESTION_PARCEL.
        intent.putExtra("QUESTION_PARCEL", (Serializable) questionParcel);
        startActivity(intent);
    }
}
