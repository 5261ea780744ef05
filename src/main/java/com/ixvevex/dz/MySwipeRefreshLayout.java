/*
 * SwipeRefreshLayout that tells a DragStateListener whether it is taking over a touch gesture.
 * Each intercept decision is passed on as true or false, and lifting the finger in its own
 * onTouchEvent reports false, so the listener learns when a pull ends.
 */
package com.ixvevex.dz;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout
        extends SwipeRefreshLayout {


    public MySwipeRefreshLayout(Context context) {
        super( context );
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    /**
     * Stays null until setOnDraggedListener is called; each call site checks it first.
     */
    private DragStateListener mOnDraggedListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Calls the parent first, so the reported value is the layout's actual decision and the
        // gesture handling is unchanged.
        boolean intercepted = super.onInterceptTouchEvent( event );
        if (mOnDraggedListener != null)
            mOnDraggedListener.onDragStateChanged( intercepted );
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent( event );
        int action = MotionEventCompat.getActionMasked(event);
        switch ( action ) {
            // Only ACTION_UP is reported; ACTION_CANCEL and all other actions pass without a
            // callback.
            case MotionEvent.ACTION_UP:
                if (mOnDraggedListener != null) {
                    mOnDraggedListener.onDragStateChanged( false );
                }
                break;

            default:
                break;
        }
        return handled;
    }

    public void setOnDraggedListener(DragStateListener listener) {
        this.mOnDraggedListener = listener;
    }
}
