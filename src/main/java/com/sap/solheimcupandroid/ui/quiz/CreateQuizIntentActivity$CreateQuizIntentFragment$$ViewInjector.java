/*
 * Binds CreateQuizIntentFragment's tab strip and pager: inject finds R.id.tabs and R.id.view_pager
 * under source, fails with the quoted field name if either is missing, and casts them into mTabs
 * and mViewPager; reset sets both back to null.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.astuetz.PagerSlidingTabStrip;

public class CreateQuizIntentActivity$CreateQuizIntentFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CreateQuizIntentActivity.CreateQuizIntentFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.mTabs = (PagerSlidingTabStrip)view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager)view;
    }

    public static void reset(CreateQuizIntentActivity.CreateQuizIntentFragment target) {
        target.mTabs = null;
        target.mViewPager = null;
    }
}
