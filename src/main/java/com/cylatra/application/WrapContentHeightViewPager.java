package com.cylatra.application;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height is taken from its current page instead of filling its parent.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private int mCurrentPagePosition = 0;
    private int mMeasuredHeight = -1;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The current page is measured once per page change; after that, every pass reuses the
        // cached height spec.
        if (mMeasuredHeight == -1) {
            // The pager adds its pages in its own measure pass, so that pass runs first.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            try {
                View view = findViewWithTag(mCurrentPagePosition);

                if (view != null) {
                    // UNSPECIFIED lets the child report the full height of its content.
                    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    mMeasuredHeight = MeasureSpec.makeMeasureSpec(
                            view.getMeasuredHeight(), MeasureSpec.EXACTLY);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Replaces the parent's height spec with the child's measured height as EXACTLY, once the
        // child has been measured.
        if (mMeasuredHeight != -1) {
            heightMeasureSpec = mMeasuredHeight;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores the position, drops the cached height and requests a new layout pass.
     */
    public void reMeasureCurrentPage(int position) {
        mCurrentPagePosition = position;
        mMeasuredHeight = -1;
        requestLayout();
    }
}
