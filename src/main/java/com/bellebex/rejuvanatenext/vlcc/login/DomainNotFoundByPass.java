/*
 * Error screen shown when the server cannot be reached. It lists likely causes and asks the user
 * to try again. Its title is set when the options menu is created, not in onCreate.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.bellebex.base.BaseActivity;
import com.bellebex.rejuvanatenext.vlcc.R;

public class DomainNotFoundByPass extends BaseActivity {

    TextView testMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

            System.out.println(1000);
        System.out.println(986);

        setContentView(R.layout.activity_domain_not_found_bypass);
        testMessage = (TextView) findViewById(R.id.testMessage);

        // The message is set in code, so any text the layout gives this view is replaced.
        testMessage.setText("We are unable to connect to server. The reasons may be as follows.\n\n " +
                "* Internet connection is poor.\n " +
                "* Internet connection is switched off\n " +
                "* Server may busy\n\n" +
                "\t         Please try again.");

        System.out.println(985);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        System.out.println(2000);
        boolean ret = super.onCreateOptionsMenu(menu);
        // setTitle runs after the superclass has built the menu, and its result is passed back
        // unchanged.
        setTitle("Getback Soon");
        return ret;
    }
}
