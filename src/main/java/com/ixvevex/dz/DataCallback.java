package com.ixvevex.dz;

import android.app.Activity;

import com.ixvevex.dz.cache.Item;
import com.ixvevex.dz.cache.LoadListener;

import java.util.List;

class DataCallback implements LoadListener {
   final TabPageFragment fragment;
    DataCallback(TabPageFragment fragment){
        this.fragment=fragment;

    }
    @Override
    public void onLoadingChanged(String tabId, boolean isLoading) {
    }

    @Override
    public void onResult(String tabId, Object data, String message) {
        // data must be a List of Item. Loading-state changes are ignored, and only the result is
        // posted to the UI thread, unless onDestroy has already cleared the fragment's activity.
        List<Item> items = (List) data;

        Activity activity = fragment.activity;
        if (activity != null)
            activity.runOnUiThread(new LocalItemsRunnable(this,items));
    }
}
