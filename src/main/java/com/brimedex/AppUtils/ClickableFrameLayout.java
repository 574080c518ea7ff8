package com.brimedex.AppUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame layout that takes every touch once a click listener is set, so children never receive
 * touches and the whole area clicks as one view.
 */
public class ClickableFrameLayout extends FrameLayout {

    // This works as a virtual clone of the onClickListener property in View.java.
    private OnClickListener mOnClickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        // There's no great way to do this because View doesn't expose its onClickListener property.
        mOnClickListener = l;
        // Still passed to super, so View marks itself clickable and fires the listener from its
        // own touch handling.
        super.setOnClickListener(l);
    }

    /**
     * Returning true sends the gesture to this view's onTouchEvent, where View triggers the click.
     * With no listener, touches reach children as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only intercept when there's an onClickListener.
        if(mOnClickListener != null){
            return true;
        }

        return false;
    }

    public ClickableFrameLayout(@android.support.annotation.NonNull Context context) {
        super(context);
    }

    public ClickableFrameLayout(@android.support.annotation.NonNull Context context,
            @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableFrameLayout(@android.support.annotation.NonNull Context context,
            @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ClickableFrameLayout(@android.support.annotation.NonNull Context context,
            @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
