/*
 * Applies one shared look to tab strips and view pagers. Tabs get a single font, small all-caps
 * white text on dark blue and a white indicator. Pagers get a one-pixel light grey gap between
 * pages.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;

import com.sap.solheimcupandroid.R;
import com.astuetz.PagerSlidingTabStrip;

public class ViewPagerFormatter {
	
    public static void formatTabs(PagerSlidingTabStrip tabs, Context context) {
    	tabs.setTypeface(Typefaces.get(context, "BentonSans-Regular"), Typeface.NORMAL);
        tabs.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_small));
        tabs.setAllCaps(true);
        // Tabs keep their natural widths instead of stretching to fill the strip.
        tabs.setShouldExpand(false);
        tabs.setTextColorResource(android.R.color.white);
        tabs.setBackgroundResource(R.color.dark_blue);
        tabs.setIndicatorColorResource(android.R.color.white);
    }
	
    public static void formatPager(ViewPager pager) {
        pager.setPageMargin(1);
        // The colour resource id is passed as a drawable resource and fills the one-pixel margin.
        pager.setPageMarginDrawable(R.color.light_grey);
    }
	
}
