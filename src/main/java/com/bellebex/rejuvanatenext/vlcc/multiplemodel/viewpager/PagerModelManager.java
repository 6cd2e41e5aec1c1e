package com.bellebex.rejuvanatenext.vlcc.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

/**
 * The pages of a pager: its fragments and, when it has them, their titles.
 */
public interface PagerModelManager {

    Fragment getItem(int position);

    int getFragmentCount();

    boolean hasTitles();

    CharSequence getTitle(int position);
}
