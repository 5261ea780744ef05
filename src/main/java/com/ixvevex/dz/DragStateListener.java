/*
 * Callback that reports whether a drag is in progress or has ended.
 */
package com.ixvevex.dz;

public interface DragStateListener {
     void onDragStateChanged(boolean dragging);
}
