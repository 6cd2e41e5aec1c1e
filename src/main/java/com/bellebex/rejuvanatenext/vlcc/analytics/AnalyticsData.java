/*
 * Android screen that lists questions from the local question_master table and opens a pie chart
 * for the tapped one. onCreate calls getQuestions, which returns the question texts and, as a side
 * effect, appends the matching ids to the quesIds field. Both lists go to AnalyticsDataAdapter,
 * and onItemClick maps the tapped index back to an id and starts PieChartActivity with it. The
 * home icon and the Home menu item both return to MainMenuNewStyle, while the back icon acts like
 * the system back button.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.adapter.AnalyticsDataAdapter;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsData extends BaseToolbarActivity implements AnalyticsDataAdapter.ItemClickListener {
    ImageView homeBtnIV,backIV;
    Toolbar toolbar;
    private RecyclerView.LayoutManager mRecyclerLayoutManager;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mRecyclerAdapter;
    RecyclerView analyticsDataRV;
    /**
     * questions and quesIds are parallel lists: entry i of each comes from the same query row.
     */
    ArrayList<String> questions;
    ArrayList<String> quesIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics_data_v1_1);

        // quesIds must be created before getQuestions runs, because getQuestions appends to it
        // rather than creating its own list.
        quesIds = new ArrayList<>();
        questions = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        analyticsDataRV =(RecyclerView)findViewById(R.id.analyticsDataRV);
        homeBtnIV=(ImageView)findViewById(R.id.homeBtnIV);
        backIV=(ImageView)findViewById(R.id.backIV);

        // Must run before setViewAdapter so the adapter receives filled lists.
        questions=getQuestions();
        setViewAdapter(questions);

        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AnalyticsData.this, MainMenuNewStyle.class);
                // CLEAR_TOP plus finish removes the screens above the main menu, including this
                // one, instead of stacking another menu.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });
backIV.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
});
    }

    private void setViewAdapter(ArrayList<String> chartList) {
        mRecyclerLayoutManager = new LinearLayoutManager(this);
        analyticsDataRV.setLayoutManager(mRecyclerLayoutManager);
        // quesIds is passed next to chartList so the adapter has ids in the same order as the
        // texts.
        mRecyclerAdapter = new AnalyticsDataAdapter(this,chartList,quesIds);
        System.out.println("in parcel preview rv:"+chartList);

        ((AnalyticsDataAdapter) mRecyclerAdapter).setClickListener(this);
        // Set after registering this activity as the click listener, so taps are routed to
        // onItemClick.
        analyticsDataRV.setAdapter(mRecyclerAdapter);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // onOptionsItemSelected finds this item by its title, so the two "Home" strings must stay
        // equal apart from case.
        MenuItem home= menu.addSubMenu("Home").getItem();
        home.setIcon(R.drawable.home_btn);
        home.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        SQLiteDatabase db = DatabaseHandler.getInstance(this);

        DBUtil.getInstance().getClinicName(db);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));

        return super.onCreateOptionsMenu(menu);
    }


    public ArrayList<String> getQuestions() {
        ArrayList<String> questions=new ArrayList<>();
        // ques_id is selected first, so column 0 of each row is the id and column 1 the text;
        // descriptive questions and ids 14, 15 and 16 are excluded.
        String queryToGetQuestions = "SELECT ques_id,ques FROM question_master WHERE ques_type!='descriptive' AND ques_id NOT IN('14','15','16')";
        SQLiteDatabase database=DatabaseHandler.getInstance(this);
        ArrayList<List<String>> result = DatabaseHandler.getDetails(database,queryToGetQuestions);
        System.out.println("query:"+ queryToGetQuestions+"----"+result);

        // A null or empty result leaves both lists empty, so the list simply shows no rows.
        if(result!=null && result.size()>0) {
            for (int i = 0; i < result.size(); i++) {
                List<String> details = result.get(i);
                quesIds.add(details.get(0));
                questions.add(details.get(1));
            }
        }

        return questions;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String itemTitle= (String) item.getTitle();

        // Matched by title ignoring case; any other item goes only to the superclass.
        if(itemTitle.equalsIgnoreCase("Home")){
            Intent i = new Intent(this, MainMenuNewStyle.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, String data, int index) {
        // index is the adapter position and works only because both lists were filled in the same
        // order; tapping the third row uses quesIds.get(2).
        String qid=quesIds.get(index);
        Intent i=new Intent(this,PieChartActivity.class);
        // If a PieChartActivity is already in the task, CLEAR_TOP closes the activities above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From this screen the chart type is always PIE_CHART; the row text and id travel as the
        // TITTLE and QUESTION_ID extras.
        i.putExtra("TITTLE",data);
        i.putExtra("CHART_TYPE","PIE_CHART");
        i.putExtra("QUESTION_ID",qid);
        startActivity(i);
    }
}
