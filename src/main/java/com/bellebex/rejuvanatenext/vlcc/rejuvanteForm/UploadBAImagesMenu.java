/*
 * Menu of image management tiles chosen by the user's designation: the USER extra when present,
 * otherwise the designation stored in the database. A center manager gets one tile and every other
 * designation gets two. The tile position and the center flag decide the next screen and the menu
 * type passed to category selection.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.adapter.MainMenuAdapter;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.bean.MenuItemBean;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Image manager menu. A center manager uploads the clinic's own images; any other manager manages
 * the VLCC images and the images each clinic uploaded.
 */
public class UploadBAImagesMenu extends BaseToolbarActivity implements MainMenuAdapter.ItemClickListener {

    List<MenuItemBean> tiles = new ArrayList<>();
    boolean centerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administration_menu);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        ((TextView) findViewById(R.id.mainmenuHTV)).setText("Manage Images");

        String user = getIntent().getStringExtra("USER");
        // The extra takes precedence; the stored designation is read only when the extra is
        // absent.
        if (user == null) {
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            user = DBUtil.getInstance().getDesignation(db);
        }
        // The comparison ignores case. Any designation other than CENTER_MANAGER leads to the
        // two-tile menu.
        centerManager = user.equalsIgnoreCase(AppConstants.CENTER_MANAGER);
        if (centerManager) {
            tiles.add(new MenuItemBean("Upload Clinic Images", R.drawable.form));
        } else {
            tiles.add(new MenuItemBean("Manage VLCC Images", R.drawable.form));
            tiles.add(new MenuItemBean("Manage Images Uploaded By Clinic", R.drawable.form));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        MainMenuAdapter adapter = new MainMenuAdapter(this, tiles);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // Position 1 exists only in the two-tile menu, where it is the clinic uploads tile.
        // Position 0 is the upload tile for a center manager or the manage tile otherwise, and
        // both go to category selection.
        if (position == 1) {
            intent = new Intent(this, AllClinicImagesActivity.class);
        } else {
            intent = new Intent(this, BeforeAfterManagerCategorySelection.class);
            // AddThumbail reads the same MENU_TYPE values and treats UPLOAD_IMAGES as center sets.
            intent.putExtra("MENU_TYPE", centerManager ? "UPLOAD_IMAGES" : "EAIQ_MANAGER");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leads to the main menu, and CLEAR_TOP reuses it if it is already in the
        // stack.
        Intent intent = new Intent(this, MainMenuNewStyle.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
