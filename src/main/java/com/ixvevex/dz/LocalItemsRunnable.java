/*
 * Applies items loaded from local storage to the DataCallback fragment's adapter on the UI thread.
 */
package com.ixvevex.dz;

import android.util.Log;

import java.util.List;

class LocalItemsRunnable
        implements Runnable {

    final List items;
    final DataCallback callback;

    LocalItemsRunnable( DataCallback callback, List items ) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run() {
        Log.d( "dz.TabFrag", "items loaded from local:" + ( this.items == null ? "null" : this.items.size() ) );

        // A null or empty list keeps the current items, but the adapter is notified in either
        // case.
        if( items != null && items.size() > 0 )
            callback.fragment.adapter.setItems( items );

        callback.fragment.adapter.notifyDataSetChanged();
    }
}
