/*
 * Home screen after login: it settles the user's role, titles the toolbar from the stored clinic
 * and lays out a two-column grid of the module tiles that role may open. A tapped tile launches
 * its module by class name, with the role passed on. Each creation also broadcasts to the alarm
 * receiver to start all services and, while the masters sync flag is unset, starts the masters
 * sync screen for a result. A Logout action returns to the mPIN login.
 */
package com.bellebex.rejuvanatenext.vlcc.mainmenu;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.Async.OtherMastersAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.login.LoginMpinNew;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.adapter.MainMenuAdapter;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.bean.MenuItemBean;
import com.bellebex.rejuvanatenext.vlcc.services.AllAlarmReceiver;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * The main menu: a tile for each module the role ("USER": doctor, user, CENTER_MANAGER or admin)
 * may open. It starts the background alarms and, after a login, the masters sync.
 */
public class MainMenuNewStyle extends BaseToolbarActivity implements MainMenuAdapter.ItemClickListener {

    /**
     * Request code under which the masters sync screen is started.
     */
    private static final int REQ_OTHER_MASTERS = 3;
    /**
     * Prefix joined to each tile's short screen name to form the full activity class name.
     */
    private static final String PKG = "com.bellebex.rejuvanatenext.vlcc.";

    String user;
    /**
     * tiles and screens are parallel lists filled only by addTile, so index i of one matches index
     * i of the other, and a grid position picks its screen.
     */
    List<MenuItemBean> tiles = new ArrayList<>();
    List<String> screens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administration_menu);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        user = getIntent().getStringExtra("USER");
        // Screens that come back with CLEAR_TOP pass no role: it follows the stored designation
        // as LoginMpinNew maps it.
        if (user == null) {
            String designation = DBUtil.getInstance().getDesignation(db);
            if (designation.equalsIgnoreCase("doctor"))
                user = "doctor";
            else if (designation.equalsIgnoreCase("receptionist"))
                user = "user";
            else if (designation.equalsIgnoreCase(AppConstants.CENTER_MANAGER))
                user = AppConstants.CENTER_MANAGER;
            else
                user = "admin";
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(DBUtil.getInstance().getClinicName(db));
        toolbar.setSubtitle(DBUtil.getInstance().getToolBarSubHeading(db));

        // admin implies manager, so admins get every manager tile plus their own. A doctor gets
        // Patient Form, Patients, Before & After Images, Media Library and Profile, five tiles; a
        // receptionist ("user") gets the same without Patients.
        boolean admin = user.equalsIgnoreCase("admin");
        boolean manager = admin || user.equalsIgnoreCase(AppConstants.CENTER_MANAGER);
        addTile("Patient Form", "aiqFormNew.AIQForm");
        if (manager || user.equalsIgnoreCase("doctor"))
            addTile("Patients", "aiqForm.PatientsView");
        addTile("Before & After Images", "rejuvanteForm.CategorySelection");
        if (manager) {
            addTile("Manage Images", "rejuvanteForm.UploadBAImagesMenu");
            addTile("Analytics", "analytics.userdataanalytics.DataAnalyticsmenu");
        }
        if (admin) {
            addTile("Question Manager", "aiqFormManager.AiqFormManagerMenu");
            addTile("Administration", "administration.AdministrationMenu");
        }
        addTile("Media Library", "media.Library");
        addTile("Profile", "profile.Profile1");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MainMenuAdapter adapter = new MainMenuAdapter(this, tiles);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        // Sent on each onCreate, asking the alarm receiver to set up all its services.
        Intent alarms = new Intent(this, AllAlarmReceiver.class);
        alarms.putExtra("ALL_SERVICES", true);
        sendBroadcast(alarms);

        // A static flag shared across screens; while it is false, each creation of this screen
        // starts the sync again.
        if (!AppConstants.MASTERS_SYNC_STATUS) {
            startActivityForResult(new Intent(this, OtherMastersAsync.class), REQ_OTHER_MASTERS);
        }
    }

    private void addTile(String title, String screen) {
        tiles.add(new MenuItemBean(title, R.drawable.form));
        screens.add(PKG + screen);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // The class is resolved by name at run time, so each string given to addTile must match an
        // activity class under PKG exactly.
        intent.setClassName(this, screens.get(position));
        intent.putExtra("USER", user);
        // Only the Media Library tile gets this extra; the other modules receive the role alone.
        if (screens.get(position).endsWith("media.Library"))
            intent.putExtra("Requested_module", 10101);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("Logout");
        item.setIcon(R.drawable.logout_32);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Logout item is added without an id, so it is recognised by its title.
        if ("Logout".equalsIgnoreCase(String.valueOf(item.getTitle()))) {
            Intent intent = new Intent(this, LoginMpinNew.class);
            // finish closes this menu, so pressing back on the login screen does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
