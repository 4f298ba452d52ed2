/*
 * Binds the eighteen text views of the player basic profile layout to the matching fields of
 * PlayerBasicProfileFragment, and clears those fields again. inject takes a finder and a source
 * object, looks up each view by its resource id, casts it to TextView and stores it on the target;
 * reset sets the same fields back to null. The fragment calls ButterKnife.inject with its freshly
 * inflated root view, so these fields hold views only after that call. The fields come in
 * name/value pairs, one pair per profile fact shown on screen.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class PlayerBasicProfileFragment$$ViewInjector {
    /**
     * Each lookup goes through finder.findRequiredView, so a missing id stops injection with an
     * error, and the quoted string names the field for that message. Each result is cast straight
     * to TextView, so a view of another type under one of these ids throws ClassCastException.
     * Fields assigned before a failure keep the views they already received.
     */
    public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.event.PlayerBasicProfileFragment target, Object source) {
        // A single View local is reused for every lookup; it only carries each result from the
        // finder to the cast.
        View view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_rolex_ranking_name, "field 'mTvRolexRankingName'");
        target.mTvRolexRankingName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_rolex_ranking_value, "field 'mTvRolexRankingValue'");
        target.mTvRolexRankingValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_turned_pro_name, "field 'mTvTurnedProName'");
        target.mTvTurnedProName = (TextView) view;
        // The field is spelled mTvTurneProValue, unlike its id and its partner mTvTurnedProName,
        // and the description string repeats the field name exactly as declared.
        view = finder.findRequiredView(source, R.id.tv_basic_profile_turned_pro_value, "field 'mTvTurneProValue'");
        target.mTvTurneProValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_height_name, "field 'mTvHeightName'");
        target.mTvHeightName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_height_value, "field 'mTvHeightValue'");
        target.mTvHeightValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_nationality_name, "field 'mTvNationalityName'");
        target.mTvNationalityName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_nationality_value, "field 'mTvNationalityValue'");
        target.mTvNationalityValue = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_birthday_name, "field 'mTvBirthdayName'");
        target.mTvBirthdayName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_birthday_value, "field 'mTvBirthdayValue'");
        target.mTvBirthdayValue = (TextView) view;
        // The three personal fact pairs differ only by the digit in the id and in the field name;
        // each pair is filled by a separate category in the fragment.
        view = finder.findRequiredView(source, R.id.tv_basic_profile_personal_fact1_name, "field 'mTvPersonalFact1Name'");
        target.mTvPersonalFact1Name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_personal_fact1_value, "field 'mTvPersonalFact1Value'");
        target.mTvPersonalFact1Value = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_personal_fact2_name, "field 'mTvPersonalFact2Name'");
        target.mTvPersonalFact2Name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_personal_fact2_value, "field 'mTvPersonalFact2Value'");
        target.mTvPersonalFact2Value = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_personal_fact3_name, "field 'mTvPersonalFact3Name'");
        target.mTvPersonalFact3Name = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_personal_fact3_value, "field 'mTvPersonalFact3Value'");
        target.mTvPersonalFact3Value = (TextView) view;
        // The field names use the singular CareerEarning while the ids use career_earnings; both
        // are kept as declared.
        view = finder.findRequiredView(source, R.id.tv_basic_profile_career_earnings_name, "field 'mTvCareerEarningName'");
        target.mTvCareerEarningName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_basic_profile_career_earnings_value, "field 'mTvCareerEarningValue'");
        target.mTvCareerEarningValue = (TextView) view;
    }

    /**
     * Drops every reference that inject set, field for field, so the fragment no longer holds
     * these views; after this call any use of these fields in the fragment finds null. The views
     * themselves are not changed.
     */
    public static void reset(com.sap.solheimcupandroid.ui.event.PlayerBasicProfileFragment target) {
        target.mTvRolexRankingName = null;
        target.mTvRolexRankingValue = null;
        target.mTvTurnedProName = null;
        target.mTvTurneProValue = null;
        target.mTvHeightName = null;
        target.mTvHeightValue = null;
        target.mTvNationalityName = null;
        target.mTvNationalityValue = null;
        target.mTvBirthdayName = null;
        target.mTvBirthdayValue = null;
        target.mTvPersonalFact1Name = null;
        target.mTvPersonalFact1Value = null;
        target.mTvPersonalFact2Name = null;
        target.mTvPersonalFact2Value = null;
        target.mTvPersonalFact3Name = null;
        target.mTvPersonalFact3Value = null;
        target.mTvCareerEarningName = null;
        target.mTvCareerEarningValue = null;
    }
}
