/*
 * Message screen for a category with no before and after images. It maps the category to its
 * display name and, on back, reopens CategorySelection with the category and is_aiq_clinic values
 * it received.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;

/**
 * Tells that a category has no before and after images; back returns to the category choice.
 */
public class ClinicImagesMsgActivity extends BaseToolbarActivity {

    String category, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_blocked);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        category = getIntent().getStringExtra("category");
        type = getIntent().getStringExtra("is_aiq_clinic");
        String name = "Body Contouring";
        // The constant is placed first in each comparison, so a missing category extra falls
        // through to Body Contouring instead of throwing.
        if ("botox".equalsIgnoreCase(category)) {
            name = "Positive Ageing";
        } else if ("juvederm_xc".equalsIgnoreCase(category)) {
            name = "Beautification";
        } else if ("voluma".equalsIgnoreCase(category)) {
            name = "Correction";
        }
        ((TextView) findViewById(R.id.testMessage)).setText("No Before and After Images Available for " + name);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, CategorySelection.class);
        intent.putExtra("category", category);
        intent.putExtra("is_aiq_clinic", type);
        // CLEAR_TOP returns to a category screen already in the stack rather than stacking a new
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
