/*
 * Shows the analytics menu. onCreate inflates the layout, binds the toolbar, buttons and back
 * image, and sets the toolbar icons. The three public handlers each start one analytics screen,
 * and the back image returns to MainMenuNewStyle. Every navigation here adds
 * FLAG_ACTIVITY_CLEAR_TOP, so when the target activity is already in the task, the activities
 * above it are finished instead of a second copy being stacked on top.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.AnalyticsData;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

public class DataAnalyticsmenu extends BaseToolbarActivity {
    Toolbar toolbar;
    Button Analytics, userDataABTN, formDataABTN;
    ImageView backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysismenu);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        userDataABTN = (Button) findViewById(R.id.userDataABTN);
        backIV = (ImageView) findViewById(R.id.backIV);
        formDataABTN = (Button) findViewById(R.id.formDataABTN);
        Analytics = (Button) findViewById(R.id.Analytics);

        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back names the main menu directly instead of calling finish, so the menu
                // is reached even when it was not the previous screen.
                Intent intent = new Intent(DataAnalyticsmenu.this, MainMenuNewStyle.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

    }

    /**
     * The clicked View is not read, so this handler behaves the same for any view that triggers
     * it; it opens the form data analysis screen.
     */
    public void onFormDataAnalysisClicked(View view) {
        Intent intent = new Intent(this, FormDataAnalyisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    public void onUserDataAnalyisClicked(View view) {

        Intent intent = new Intent(this, UserDataAnalysisActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onAnalyticsclicked(View view) {
        Intent intent = new Intent(this, AnalyticsData.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
