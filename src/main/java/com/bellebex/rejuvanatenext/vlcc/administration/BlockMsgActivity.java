/*
 * Shows a fixed screen from the activity_block_msg layout; it only sets the content view and has
 * no actions or data handling.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bellebex.rejuvanatenext.vlcc.R;

public class BlockMsgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_block_msg );
    }
}
