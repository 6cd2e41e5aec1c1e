/*
 * Feeds fragments, page count and optional titles from a PagerModelManager into a ViewPager, so
 * off-screen pages can be destroyed and rebuilt through getItem. Titles come from the manager only
 * when it reports having them, otherwise the superclass default applies.
 */
package com.bellebex.rejuvanatenext.vlcc.multiplemodel.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ModelPagerAdapter extends FragmentStatePagerAdapter 
{
	protected PagerModelManager pagerModelManager;
	public ModelPagerAdapter(FragmentManager fm, PagerModelManager pagerModelManager) 
	{
		super(fm);
		this.pagerModelManager = pagerModelManager;
	}

	@Override
	public Fragment getItem(int position) 
	{
		return pagerModelManager.getItem(position);
	}

	@Override
	public int getCount() 
	{
		return pagerModelManager.getFragmentCount();
	}

	@Override
	public CharSequence getPageTitle(int position) 
	{
		if (pagerModelManager.hasTitles()) 
		{
			return pagerModelManager.getTitle(position);
		}
		return super.getPageTitle(position);
	}
}
