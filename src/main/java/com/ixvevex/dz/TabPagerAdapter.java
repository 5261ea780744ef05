/*
 * Supplies the ViewPager with one TabPageFragment per tab held by the TabManager singleton, along
 * with each tab's title. The count, ids and titles are read from TabManager on each call, so they
 * follow its current tabCount.
 */
package com.ixvevex.dz;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvevex.dz.cache.TabManager;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * Out-of-range positions fall back to the first tab's id, which needs at least one tab.
     * Example: position 3 with tabCount 3 yields tab 0's id.
     */
    private String getTabId(int position) {
        return (position < 0 || position >= TabManager.getInstance().tabCount) ? TabManager.getInstance().getTab(0).id
                : TabManager.getInstance().getTab(position).id;
    }

    @Override
    public int getCount() {
        return TabManager.getInstance().tabCount;
    }

    @Override
    public Fragment getItem(int index) {
        // Each page is a new TabPageFragment identified only by its tab id.
        return TabPageFragment.newInstance(getTabId(index)) ;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions give an empty title rather than falling back to tab 0 as getTabId
        // does.
        return (position < 0 || position >= TabManager.getInstance().tabCount) ? ""
                : TabManager.getInstance().getTab(position).title;
    }
}
