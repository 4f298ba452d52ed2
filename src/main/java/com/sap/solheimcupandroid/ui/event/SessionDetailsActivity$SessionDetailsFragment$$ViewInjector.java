/*
 * Binds SessionDetailsFragment's view fields to views in an inflated layout, and clears them
 * again. inject finds each view by resource id in source through the finder, casts it to the
 * field's declared type and stores it on the target. reset sets the same ten fields back to null.
 * The fields must be read only between an inject and the next reset.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.customviews.LocationDetailsHeader;

public class SessionDetailsActivity$SessionDetailsFragment$$ViewInjector {
    /**
     * findRequiredView fails if the id is absent from source, and the quoted field description is
     * used in that failure's message. Each cast throws ClassCastException if the layout declares a
     * different view type for that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.event.SessionDetailsActivity.SessionDetailsFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_speakers, "field 'mLvSpeakers'");
        target.mLvSpeakers = (ListView) view;
        view = finder.findRequiredView(source, R.id.vg_location_details_header, "field 'mLocationDetailsHeader'");
        target.mLocationDetailsHeader = (LocationDetailsHeader) view;
        view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
        target.mTvDay = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_period, "field 'mTvPeriod'");
        target.mTvPeriod = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_agenda_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_detail_text, "field 'mTvDescription'");
        target.mTvDescription = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_starting_in_text, "field 'mTvStartingIn'");
        target.mTvStartingIn = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_session_details_header, "field 'mIvSessionImage'");
        target.mIvSessionImage = (ImageView) view;
        view = finder.findRequiredView(source, R.id.vg_scroll_top, "field 'mScrollTop'");
        target.mScrollTop = (ViewGroup) view;
    }

    /**
     * After reset every view field is null, so no view method may be called until inject runs
     * again on a fresh view.
     */
    public static void reset(SessionDetailsActivity.SessionDetailsFragment target) {
        target.mLvSpeakers = null;
        target.mLocationDetailsHeader = null;
        target.mTvDay = null;
        target.mTvTime = null;
        target.mTvPeriod = null;
        target.mTvTitle = null;
        target.mTvDescription = null;
        target.mTvStartingIn = null;
        target.mIvSessionImage = null;
        target.mScrollTop = null;
    }
}
