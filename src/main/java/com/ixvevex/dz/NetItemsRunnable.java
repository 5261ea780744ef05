package com.ixvevex.dz;

import android.util.Log;

import java.util.List;

/**
 * Applies network-loaded items to TabPageFragment's adapter on the UI thread.
 */
class NetItemsRunnable
        implements Runnable {

    final List items;
    final NetRefreshCallback callback;

    NetItemsRunnable( NetRefreshCallback callback, List items ) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        Log.d( "dz.TabFrag", "items loaded from net:" + ( this.items == null ? "null" : this.items.size() ) );

        // A null or empty result leaves the shown items untouched.
        if( items != null && items.size() > 0 ){
            callback.fragment.adapter.setItems( items );
            callback.fragment.adapter.notifyDataSetChanged();
        }

        // handleItems runs only when scrollOnLoad is false and the fragment has not been destroyed
        // since this was posted, and it gets the list even when it is null.
        if( !callback.scrollOnLoad && callback.fragment.activity != null )
            callback.fragment.handleItems( items, true );
    }
}
