package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that wraps around. Its adapter holds a copy of the last page in front of the first
 * and a copy of the first page after the last (hole 18, holes 1 to 18, hole 1). When paging comes
 * to rest on one of these copies, the pager jumps without animation to the page it copies: index
 * 0 goes to count - 2 and index count - 1 goes to 1.
 */
public class LoopViewPager extends ViewPager {

    private int mScrollState = SCROLL_STATE_IDLE;

    /**
     * Posted rather than run inside the listener, since ViewPager finishes its own scroll after
     * onPageSelected returns.
     */
    private final Runnable mWrap = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter == null || mScrollState != SCROLL_STATE_IDLE) {
                return;
            }
            int count = adapter.getCount();
            // Without two copies around at least one real page there is nothing to wrap.
            if (count < 3) {
                return;
            }
            int current = getCurrentItem();
            if (current == 0) {
                setCurrentItem(count - 2, false);
            } else if (current == count - 1) {
                setCurrentItem(1, false);
            }
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                post(mWrap);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    post(mWrap);
                }
            }
        });
    }
}
