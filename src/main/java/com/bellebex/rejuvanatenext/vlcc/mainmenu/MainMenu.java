/*
 * Home screen after login. onCreate reads the clinic name from the local SQLite database, builds
 * the list of modules the user may open, and broadcasts a request to start background work when
 * the network is up. Taps arrive either through onClick, matched by button id, or through
 * onItemClick, matched by position in the module list, and both open the matching screen with
 * FLAG_ACTIVITY_CLEAR_TOP. Logout, from the toolbar item or logout(), marks the stored login as
 * temporary, returns to the MPIN login screen and finishes this activity.
 */
package com.bellebex.rejuvanatenext.vlcc.mainmenu;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.FormManager;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.PatientsView;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.login.LoginMpinNew;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.adapter.MainMenuGridAdapter;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.CategorySelection;
import com.bellebex.rejuvanatenext.vlcc.services.AllAlarmReceiver;
import com.bellebex.rejuvanatenext.vlcc.util.ModuleStatusUtil;

import java.util.ArrayList;

/**
 * Main menu activity. Shows the clinic name and the modules the user is
 * allowed to open.
 */
public class MainMenu extends BaseToolbarActivity implements
		MainMenuGridAdapter.ItemClickListener {
	/**
	 * When true, each list tap gives a short vibration; when false, onItemClick cancels any
	 * running vibration instead.
	 */
	boolean vibrationFlag = true;
	TextView clinicTV;
	TextView logoutTV;
	Toolbar toolbar;
	private RecyclerView.Adapter<MainMenuGridAdapter.ViewHolder> mRecyclerAdapter;
	private RecyclerView.LayoutManager mRecyclerLayoutManager;
	private RecyclerView mRecyclerView;
	LinearLayout longPressLL;
	ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();
	Typeface typeface;
	/**
	 * Allowed modules in display order; onItemClick reads the module code by tapped position, so
	 * positions must match this list.
	 */
	private ArrayList<MenuItemDisplayPojo> listpojo;
	Button before_after;
	String designation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

		clinicTV = (TextView) findViewById(R.id.clinicTV);
		SQLiteDatabase mydb = DatabaseHandler.getInstance(MainMenu.this);
		String clinicnameval = DBUtil.getInstance().getClinicName(mydb);

		clinicTV.setText(clinicnameval);
		// Filled here, before any item tap can happen, because onItemClick indexes into it.
		listpojo = getViewData();
		before_after=(Button)findViewById(R.id.rejuBtn);
		before_after.setText("    Before & After Images");
		startBackendServices();
	}

	/*
		This function start the backend processes and services in app
	 */
	private void startBackendServices()
	{
		System.out.println("IN Backend Services---1");
		// Background work is requested only when a connection is reported; startBackendServices is
		// called only from onCreate, so nothing retries it from this screen.
		if(isNetworkAvailable())
		{
			System.out.println("IN Backend Services---2");
			Intent i = new Intent(MainMenu.this, AllAlarmReceiver.class);
			// The broadcast is explicit, addressed to AllAlarmReceiver by class, and carries
			// ALL_SERVICES set to true.
			i.putExtra("ALL_SERVICES", true);
			sendBroadcast(i);
		}

	}

	public void logout() {
		// Execute update query for login table with setting login_status
		// values to temporary
		SQLiteDatabase mydb = DatabaseHandler.getInstance(this);

		String sql_select = "SELECT login_status FROM login_master LIMIT 1";
		// The update runs only when getDetails returns non-null for the select; with no login row
		// the status is left alone, but the user is still sent to the login screen.
		if (DatabaseHandler.getDetails(mydb, sql_select) != null) {
			// There is no WHERE clause, so every row of login_master gets the new status; rows are
			// kept, only the status changes.
			mydb.execSQL("UPDATE login_master SET login_status='temporary'");
		}
		Intent returnIntent = new Intent(MainMenu.this, LoginMpinNew.class);
		// If LoginMpinNew is already in the task, the activities above it are cleared instead of a
		// new copy being stacked; finish() then also removes this menu.
		returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(returnIntent);
		finish();
	}

	

	public void onClick(View v) {
		int id = v.getId();
		System.out.println("in id:"+id);
		// aiqFormBtn opens FormManager, analyticsBtn opens PatientsView, rejuBtn opens
		// CategorySelection; any other id does nothing.
		switch (v.getId()) {
		case R.id.aiqFormBtn: {
			Intent returnIntent = new Intent(MainMenu.this, FormManager.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);

			break;
		}
		/*Shows the patient list with details*/
		case R.id.analyticsBtn: {
			Intent returnIntent = new Intent(MainMenu.this, PatientsView.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);

			break;
		}
		case R.id.rejuBtn: {
			Intent returnIntent = new Intent(MainMenu.this, CategorySelection.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);

			break;
		}

			
		}
	}
	/**
	 * Each module code is checked with ModuleStatusUtil.isAllow, and an entry is added only for
	 * allowed ones, AIQ01 before RJF01. Example: if only RJF01 is allowed, the list holds one
	 * entry at position 0 with code RJF01; if neither is allowed, it is empty.
	 */
	public ArrayList<MenuItemDisplayPojo> getViewData() {
		ArrayList<MenuItemDisplayPojo> listpojo = new ArrayList<MenuItemDisplayPojo>();
		ModuleStatusUtil mUtil = ModuleStatusUtil.getInstance();
		SQLiteDatabase mydb = DatabaseHandler.getInstance(MainMenu.this);
		MenuItemDisplayPojo menupojo = new MenuItemDisplayPojo();
		if (mUtil.isAllow(mydb, "AIQ01")) {
			menupojo.setTitle(getResources().getString(R.string.aiq_form));
			menupojo.setModuleCode("AIQ01");
			listpojo.add(menupojo);
		}

		if (mUtil.isAllow(mydb, "RJF01")) {
			menupojo = new MenuItemDisplayPojo();
			menupojo.setTitle(getResources().getString(R.string.rejuvante));
			menupojo.setModuleCode("RJF01");
			listpojo.add(menupojo);
		}

		return listpojo;

	}

	@Override
	public void onItemClick(View view, int position) {
		// The position must fall within listpojo; an out-of-range position throws before anything
		// else runs.
		String moduleCode = listpojo.get(position).getModuleCode();
		long milliseconds = 100;
		Vibrator v = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for the 100 ms set above.
		if (vibrationFlag) {
			v.vibrate(milliseconds);
		} else {
			v.cancel();
		}
		// A null code ends the handler after the vibration step, opening nothing.
		if (moduleCode == null) {
			return;
		}
		DatabaseHandler.getInstance(MainMenu.this);

		// Codes other than AIQ01 and RJF01 fall through with no action.
		if (moduleCode.equals("AIQ01")) {
			// AIQ FORM DETAILS
			System.out.println("AIQ FORM");
			Intent returnIntent = new Intent(MainMenu.this, FormManager.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);
		} else if (moduleCode.equals("RJF01")) {

			// REJUVANTE DETAILS
			System.out.println("Module2");

			Intent returnIntent = new Intent(MainMenu.this,
					CategorySelection.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The toolbar item is a submenu titled "Logout", and onOptionsItemSelected finds it by
		// that title.
		MenuItem item = menu.addSubMenu("Logout").getItem();
		item.setIcon(R.drawable.logout_32);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		SQLiteDatabase mydb = DatabaseHandler.getInstance(MainMenu.this);
		DBUtil.getInstance().getClinicName(mydb);

		toolbar.setTitle(R.string.app_name);
		toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));

		
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String itemTitle = (String) item.getTitle();

		SQLiteDatabase mydb = DatabaseHandler.getInstance(MainMenu.this);
		// Matching is by title text, ignoring case, so changing the title in onCreateOptionsMenu
		// means changing this string too.
		if (itemTitle.equalsIgnoreCase("Logout")) {
			// Execute update query for login table with setting login_status
			// values to temporary
			String sql_select = "SELECT login_status FROM login_master LIMIT 1";
			if (DatabaseHandler.getDetails(mydb, sql_select) != null) {
				mydb.execSQL("UPDATE login_master SET login_status='temporary'");
			}

			Intent returnIntent = new Intent(MainMenu.this, LoginMpinNew.class);
			returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(returnIntent);
			finish();

		}

		// Every item, Logout included, is still passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

}
