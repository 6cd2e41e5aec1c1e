/*
 * Supplies a two-page view pager that shows the monthly data fragment on the first page and the
 * day-wise fragment on the second, with tab titles that match the pages.
 */
package com.bellebex.rejuvanatenext.vlcc.analytics.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics.DayWise;
import com.bellebex.rejuvanatenext.vlcc.analytics.userdataanalytics.MonthlywiseData;

public class Adapter  extends FragmentPagerAdapter {
    public Adapter(FragmentManager fm)
    {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment=new Fragment();
        // Position 0 builds a new MonthlywiseData. Every other position builds a new DayWise, and
        // with a count of two that means only position 1, so the placeholder Fragment is never
        // returned.
        switch (position) {
            case 0:
                fragment = new MonthlywiseData();
                break;
            default:
                fragment = new DayWise();
                break;


        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixes the pager at two pages. getItem and getPageTitle both map position 0 to monthly
        // and any other position to day-wise, so they must change together.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title = "Monthly Wise";
        switch (position)
        {
            case 0 :
                title = "Monthly Wise";
                break;
            default :
                title = "Day Wise";
                break;


        }
        return title;
    }
}
