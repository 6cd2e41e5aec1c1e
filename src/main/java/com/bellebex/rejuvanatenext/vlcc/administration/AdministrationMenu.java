/*
 * Shows the administration menu as a two-column grid of three entries. Each entry opens one
 * user-management screen and then closes this menu. On create it reads the stored designation and
 * maps it to a role name. That role name is sent back to MainMenuNewStyle when the user presses
 * back. An inner item decoration spaces the grid cells evenly, using a dp spacing converted to
 * pixels.
 */
package com.bellebex.rejuvanatenext.vlcc.administration;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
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
 * Receives grid taps from MainMenuAdapter through ItemClickListener; the tapped position selects
 * the screen to open.
 */
public class AdministrationMenu extends BaseToolbarActivity implements MainMenuAdapter.ItemClickListener {


    private static final int REQ_SYNC_ALL_MASTERS = 3;
    Toolbar toolbar;

    TextView mainmenuHTV;


    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<MenuItemBean> albumList;
    /**
     * Holds the mapped role, one of "user", "doctor", AppConstants.CENTER_MANAGER or "admin". It
     * is set in onCreate and read only by onBackPressed.
     */
    String user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administration_menu);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        mainmenuHTV = (TextView) findViewById(R.id.mainmenuHTV);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        albumList = new ArrayList<>();
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        // The designation is read from the local database, so it reflects the stored user's data
        // rather than anything passed in the intent.
        user_id = DBUtil.getInstance().getDesignation(db);

        // "receptionist" becomes "user", and any designation other than doctor or center manager
        // (blank, admin, super_admin) is treated as "admin", as LoginMpinNew maps it. On back,
        // this value goes to MainMenuNewStyle as the "USER" extra.
        if (user_id.equalsIgnoreCase("receptionist")) {
            user_id = "user";
        } else if (!user_id.equalsIgnoreCase("doctor") && !user_id.equalsIgnoreCase(AppConstants.CENTER_MANAGER)) {
            user_id = "admin";
        }


        // Must run before the adapter is created, because MainMenuAdapter receives albumList as
        // its data.
        prepareAlbums();

        // The span count of 2 must match the spanCount given to GridSpacingItemDecoration;
        // otherwise the column arithmetic there would not line up with the real columns.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Uses 10dp spacing with edges included, so the outer borders match the gaps between
        // cells.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MainMenuAdapter(this, albumList);
        ((MainMenuAdapter) adapter).setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Preparing albums data
     */
    private void prepareAlbums() {
        int[] covers = new int[]{
                R.drawable.form,
                R.drawable.form,
                R.drawable.form,
                R.drawable.form};

        // The order of adds fixes the grid positions 0, 1 and 2 that onItemClick branches on;
        // reordering these would send taps to the wrong screen.
        MenuItemBean a = new MenuItemBean("Approve Registration Users", covers[0]);
        albumList.add(a);

        MenuItemBean b = new MenuItemBean("View Registered Users", covers[1]);
        albumList.add(b);

        MenuItemBean c = new MenuItemBean("Block Registered Users", covers[2]);
        albumList.add(c);

    }

    @Override
    public void onItemClick(View view, int position) {
        System.out.println("position - " + position);
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
// Vibrate for 100 milliseconds
        v.vibrate(100);

        // Each branch starts its screen with CLEAR_TOP and finishes this menu. Back navigation
        // from those screens therefore has to restart this menu itself, as
        // ApprovalRegisteredUsers.onBackPressed does. Any position other than 0–2 does nothing
        // beyond the vibration.
        if (position == 0) {
            Intent intent = new Intent(this, ApprovalRegisteredUsers.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (position == 1) {
            System.out.println("Module2");
            Intent intent = new Intent(this, ViewRegistrationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (position == 2) {
            System.out.println("Module3");
            Intent intent = new Intent(this, BlockRegisteredUsersActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of grid columns; each item's column is its adapter position modulo this value.
         */
        private int spanCount;
        /**
         * Gap size in pixels.
         */
        private int spacing;
        /**
         * True puts spacing on the outer edges as well as between items; false puts it only
         * between items.
         */
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Each item gets a share of the left and right gap, so every column ends up the
                // same width. Example with spanCount 2 and spacing 10: column 0 gets left 10 and
                // right 5, column 1 gets left 5 and right 10. The outer edges are then 10 and the
                // middle gap is 5+5=10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap. Every item gets a bottom gap, so rows are
                // spacing apart and the last row also has a bottom margin.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 2 and spacing 10 give column 0 left 0 and right 5, and
                // column 1 left 5 and right 0. Only rows after the first get a top gap.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Multiplies dp by the display density and rounds; for example, at density 2.0, 10dp
        // becomes 20px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // After the inherited back handling, the main menu is started with the mapped role as
        // "USER". CLEAR_TOP brings an existing MainMenuNewStyle instance in the task back to the
        // top instead of stacking a new one.
        super.onBackPressed();
        Intent intent = new Intent(this, MainMenuNewStyle.class);
        intent.putExtra("USER",user_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
