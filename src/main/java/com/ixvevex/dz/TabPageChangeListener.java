/*
 * Sends an analytics event through UmengWrap each time the pager settles on a page. The event name
 * is MaterialSelectTab followed by the tab id, so position 1 gives MaterialSelectTabhot.
 */
package com.ixvevex.dz;

import android.support.v4.view.ViewPager;

import com.ixvevex.dz.cache.TabManager;
import com.ixvevex.third.umeng.UmengWrap;

/**
 * Reports each selected tab, by its id, as an analytics event.
 */
class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TabFragment fragment;

    TabPageChangeListener(TabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        UmengWrap.getInstance().onEvent(fragment.getActivity(), "MaterialSelectTab" + TabManager.getInstance().getTab(position).id);
    }
}
