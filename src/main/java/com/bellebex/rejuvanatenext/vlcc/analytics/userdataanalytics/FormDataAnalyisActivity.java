/*
 * Shows form data analytics as one of two fragments in R.id.container, chosen by two radio
 * buttons. click replaces whatever the container holds with a new MonthlywiseData for rb1 or a new
 * DayWise for rb2. onCreate shows the monthly view first, and the back image returns to
 * DataAnalyticsmenu. The container is the only shared state, and each replace swaps out its
 * current fragment.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.analytics.adapter.Adapter;

public class FormDataAnalyisActivity extends BaseToolbarActivity {
    RadioButton R1, R2;
    Toolbar toolbar;
    ImageView backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        R1 = (RadioButton) findViewById(R.id.rb1);
        R2 = (RadioButton) findViewById(R.id.rb2);
        // Monthly data is shown first, the same content that choosing rb1 gives.
        // After recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            MonthlywiseData monthlywiseData = new MonthlywiseData();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, monthlywiseData);
            fragmentTransaction.commit();
        }

        backIV=(ImageView)findViewById(R.id.backIV);
        new Adapter(getSupportFragmentManager());
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FormDataAnalyisActivity.this,DataAnalyticsmenu.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Dispatches on the id of the clicked view; any id other than rb1 or rb2 falls through the
     * switch and leaves the container unchanged. Each click builds a fresh fragment, so choosing
     * the option that is already selected still discards the shown fragment and recreates it.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rb1:
                MonthlywiseData monthlywiseData = new MonthlywiseData();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, monthlywiseData);
                // commit only schedules the transaction, so the new fragment appears after the
                // current event is handled, not when this call returns.
                fragmentTransaction.commit();
                break;
            case R.id.rb2:
                DayWise dayWise = new DayWise();
                FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction1.replace(R.id.container, dayWise);
                fragmentTransaction1.commit();
                break;
        }

    }
}
