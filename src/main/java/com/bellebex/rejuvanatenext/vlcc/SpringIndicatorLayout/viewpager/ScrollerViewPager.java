/*
 * A ViewPager whose touch handling can be switched off and whose page-change animation can be
 * given a fixed duration. Swiping is controlled by one flag that both touch handlers check. The
 * duration is applied by replacing ViewPager's private scroller, through reflection, with a
 * FixedSpeedScroller that has a decelerating interpolator.
 */
package com.bellebex.rejuvanatenext.vlcc.SpringIndicatorLayout.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ScrollerViewPager extends ViewPager{
    private final static String TAG = "ScrollerViewPager";
    /**
     * When true, both touch handlers return false, so the pager neither intercepts nor consumes
     * touches.
     */
    private Boolean swipeDisable =false;
    /**
     * Used by the no-argument fixScrollSpeed; the int overload overwrites it, so a later
     * no-argument call reuses the last value.
     */
    private int duration = 1000;

    public ScrollerViewPager(Context context){
        super(context);
    }

    public ScrollerViewPager(Context context, AttributeSet set){
        super(context, set);
    }

    public void fixScrollSpeed(){
        fixScrollSpeed(duration);
    }
    public void fixScrollSpeed(int duration){
        this.duration = duration;
        setScrollSpeedUsingRefection(duration);
    }

    /**
     * Writes ViewPager's private mScroller field. If the field is not found or cannot be set, the
     * exceptions are caught and the pager keeps its current scroller.
     */
    private void setScrollSpeedUsingRefection(int duration){
        try{
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            // A factor of 1.5 makes the slow-down near the end of a page change stronger than the
            // default factor of 1.
            Interpolator sInterpolator = new DecelerateInterpolator(1.5f);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), sInterpolator);
            scroller.setDuration(duration);
            scrollerField.set(this, scroller);
        }catch (NoSuchFieldException e){

        }catch(IllegalAccessException ex){

        }catch(IllegalArgumentException iae){

        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves touch events to the child views, so pages are not dragged
        // while swiping is disabled.
        return swipeDisable ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeDisable ? false : super.onTouchEvent(event);
    }

    /**
     * Pass a non-null value: the flag is unboxed in both touch handlers.
     */
    public void disableScroll(Boolean disable) {

        this.swipeDisable = disable;
    }
}
