/*
 * Screen that inflates its layout, finds the status text view and starts an empty album list.
 * Beside these sit six-entry parallel arrays describing before-and-after treatment cases. Index i
 * in treatmetPlace, befor, after, beforeImage, afterImage and description all describes the same
 * case, so any entry must be added or removed at the same index in all six. The nested decoration
 * spaces items in an evenly divided grid.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;

import java.util.ArrayList;
import java.util.List;

public class VLCCFormQuestion extends BaseToolbarActivity {
    TextView statusTV;
    private List<VLCCFormQuestionpojo> albumList;
    String[]  treatmetPlace = {"UNDER THE CHIN", "UPPER ARM", "BRA FAT(Female)","BACK ", "CHEST (Male)",  "FLANK"};
    String[]  befor = {"Before", "Before", "Before","Before","Before", "Before"};
    String[]  after = {"12 Weeks After Second Coolsculpting Session", "12 Weeks After Second Coolsculpting Session", "8 Weeks After Second Coolsculpting Session","12 Weeks After Second Coolsculpting Session","8 Weeks After Second Coolsculpting Session", "7 Weeks After Fourth Coolsculpting Session"};
    int[] beforeImage = {R.drawable.under_the_chain, R.drawable.upper_arm, R.drawable.brafat, R.drawable.back,   R.drawable.chest, R.drawable.flank};
    int[] afterImage = {R.drawable.botox_img2, R.drawable.botox_img2, R.drawable.botox_img2, R.drawable.botox_img2,   R.drawable.botox_img2,R.drawable.botox_img2};
    String[] description = { "Patient received one treatment cycle at each of the two treatment visits,which occured 6 weeks apart", "Patient received one treatment cycle ","Patient received two treatment cycle","Patient received two treatment cycle","Patient received one treatment cycle to each side of the chest","Patient received 12 treatment cycle over four treatment sessions"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlccform_question);

        statusTV=(TextView)findViewById(R.id.statusTV);
        albumList = new ArrayList<>();
    }
    /**
     * Converts density-independent pixels to whole pixels for this device and rounds fractional
     * results to the nearest pixel. At a density of 2.0, 10 dp becomes 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Gives grid cells equal spacing by splitting each gap between neighbouring columns in
     * proportion to the column index. As a result, every column ends up with the same total
     * horizontal inset.
     */
    public  class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // The column is derived from the adapter position, which assumes each item takes
            // exactly one span.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and column 1
                // gets left 5 and right 10. The outer edges get the full spacing and the inner gap
                // totals 10.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only first-row items get a top inset. Lower rows are separated by the bottom
                // inset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // With spanCount 2 and spacing 10, column 0 gets left 0 and right 5, and column 1
                // gets left 5 and right 0. This leaves no outer margin and a gap of 10 between
                // columns.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Spacing goes on top of every row except the first, so the grid gets no top or
                // bottom margin.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
