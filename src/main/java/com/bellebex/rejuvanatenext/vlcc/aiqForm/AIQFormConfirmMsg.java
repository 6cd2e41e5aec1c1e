package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.AIQForm;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;

/**
 * Shows the text from the "MSG" extra and offers two ways out: the main menu, or the second
 * button, whose target depends on "USER".
 */
public class AIQFormConfirmMsg extends BaseToolbarActivity {

    TextView infoMsgTV;
    String user;
    Button homeB, aiqFormB;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiq_form_confirm_msg);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

        String  infoMsg="";
        // USER is read only when MSG is present. Otherwise user stays null and the non-doctor path
        // is taken.
        if(getIntent().hasExtra("MSG")) {
            infoMsg = getIntent().getStringExtra("MSG");
            user = getIntent().getStringExtra("USER");
        }

        infoMsgTV = (TextView) findViewById(R.id.infoMsgTV);
        homeB = (Button) findViewById(R.id.homeB);
        aiqFormB = (Button) findViewById(R.id.aiqFormB);

       // Case-insensitive, and null-safe because the literal is the receiver.
       if("doctor".equalsIgnoreCase(user)){
            aiqFormB.setText("VLCC Form Details");
       }
        // set data
        infoMsgTV.setText(infoMsg);

        homeB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AIQFormConfirmMsg.this, MainMenuNewStyle.class);
                // CLEAR_TOP removes the activities above an existing main menu instance. finish()
                // closes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        aiqFormB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if("doctor".equalsIgnoreCase(user)){

                    Intent intent = new Intent(AIQFormConfirmMsg.this, PatientsView.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();


                }else {

                    Intent intent = new Intent(AIQFormConfirmMsg.this, AIQForm.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    // for menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add Home
        SubMenu subMenu1 = menu.addSubMenu("Home");
        MenuItem item = subMenu1.getItem();
        item.setIcon(R.drawable.home_btn);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // toolbar title is the app name
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        DBUtil.getInstance().getClinicName(db);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Vibrates briefly on every menu selection, including items handed to super. This needs
        // the VIBRATE permission.
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(100);
        String menu_item = item.getTitle().toString();
        // Matches on the title text, so it must equal the "Home" submenu label added above.
        if (menu_item.equalsIgnoreCase("Home")) {
            Intent intent = new Intent(AIQFormConfirmMsg.this, MainMenuNewStyle.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
