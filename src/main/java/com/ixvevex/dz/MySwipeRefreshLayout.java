package com.ixvevex.dz;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A SwipeRefreshLayout that reports its drag state to an optional listener.
 */
public class MySwipeRefreshLayout
        extends SwipeRefreshLayout {


    public MySwipeRefreshLayout(Context paramContext) {
        super( paramContext );
    }

    public MySwipeRefreshLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super( paramContext, paramAttributeSet );
    }

    private DragStateListener mOnDraggedListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        // Every intercept decision is reported: true while the layout takes over the gesture,
        // false otherwise.
        boolean bool = super.onInterceptTouchEvent( paramMotionEvent );
        int action = MotionEventCompat.getActionMasked(paramMotionEvent);
        if (mOnDraggedListener != null)
            mOnDraggedListener.onDragStateChanged( bool );
        return bool;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        boolean bool = super.onTouchEvent( paramMotionEvent );
        int action = MotionEventCompat.getActionMasked(paramMotionEvent);
        switch ( action ) {
            // Lifting the finger always reports the end of the drag, whatever intercept last
            // reported.
            case MotionEvent.ACTION_UP:
                if (mOnDraggedListener != null) {
                    mOnDraggedListener.onDragStateChanged( false );
                }
                break;

            default:
                break;
        }
        return bool;
    }

    /**
     * Passing null stops the reports.
     */
    public void setOnDraggedListener(DragStateListener ondragstatelistener) {
        this.mOnDraggedListener = ondragstatelistener;
    }
}
