package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

/**
 * Injector helper class for the fragment which uses ButterKnife to inject Views
 */
public class LiveScoreRoundActivity$LiveScoreRoundFragment$$ViewInjector {

    /**
     * Injects the given target object with the views marked with the InjectView annotation
     */
    public static void inject(ButterKnife.Finder finder, LiveScoreRoundActivity.LiveScoreRoundFragment target, Object source) {
        // Every view is required. findRequiredView fails, naming the field, when the layout lacks
        // the id.
        View view;
        view = finder.findRequiredView(source, R.id.tv_lastsync, "field 'mtv_lastsync'");
        target.mtv_lastsync = (TextView) view;
        view = finder.findRequiredView(source, R.id.lv_holes, "field 'mlv_list'");
        target.mlv_list = (ExpandableListView) view;
        view = finder.findRequiredView(source, R.id.tv_rd_match_name, "field 'mtv_rd_match_name'");
        target.mtv_rd_match_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_rd_round_details, "field 'mtv_rd_round_details'");
        target.mtv_rd_round_details = (TextView) view;
    }

    /**
     * Resets all injected target object's fields to <code>null</code>
     */
    public static void reset(LiveScoreRoundActivity.LiveScoreRoundFragment target) {
        // Drops all view references. The fragment must not use these fields until inject runs
        // again.
        target.mtv_lastsync = null;
        target.mlv_list = null;
        target.mtv_rd_match_name = null;
        target.mtv_rd_round_details = null;
    }
}
