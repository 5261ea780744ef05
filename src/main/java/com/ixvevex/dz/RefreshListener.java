/*
 * Answers a pull-to-refresh by asking the fragment to load data as source 0 and recording a Umeng
 * event named after the tab.
 */
package com.ixvevex.dz;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixvevex.third.umeng.UmengWrap;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final TabPageFragment fragment;
    RefreshListener(TabPageFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onRefresh() {
        this.fragment.loadData(false, 0);
        // Example: tab id "7" produces the event name "MaterialPullList7".
        UmengWrap.getInstance().onEvent(this.fragment.activity, "MaterialPullList" + this.fragment.tabId);

    }
}
