/*
 * Binds the container fragment's tab strip and pager fields to views found by ID in the given
 * source, and clears both fields again in reset.
 */
package com.sap.solheimcupandroid.ui.travelinformation;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.astuetz.PagerSlidingTabStrip;

public class TravelInformationContainerFragment$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.travelinformation.TravelInformationContainerFragment target, Object source)
    {
        View view;
        // The description string names the field in the error raised when the ID is not found,
        // since a required view may not be absent.
        view = finder.findRequiredView(source, R.id.travel_information_tabs, "field 'mTravelInformationTabs'");
        target.mTravelInformationTabs = (PagerSlidingTabStrip) view;
        view = finder.findRequiredView(source, R.id.travel_information_pager, "field 'mTravelInformationPager'");
        target.mTravelInformationPager = (ViewPager) view;
    }

    public static void reset(com.sap.solheimcupandroid.ui.travelinformation.TravelInformationContainerFragment target)
    {
        target.mTravelInformationTabs = null;
        target.mTravelInformationPager = null;
    }
}
