/*
 * Keeps the fragment's dragging flag and updates its last-refresh-time display on each edge: with
 * true when a drag starts and with false when it ends.
 */
package com.ixvevex.dz;

import android.util.Log;

class DragListener implements DragStateListener{
    final TabPageFragment fragment;
    DragListener(TabPageFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onDragStateChanged(boolean dragging) {
        Log.d("dz.TabFrag", "onDragged " + dragging);
        if (!fragment.dragging && dragging) {
            fragment.updateLastRefreshTime(true);
        }
        if (fragment.dragging && !dragging) {
            fragment.updateLastRefreshTime(false);
        }
        // Stored after both checks so they compare against the previous state, and a repeated
        // event with the same state changes nothing.
        fragment.dragging = dragging;
    }
}
