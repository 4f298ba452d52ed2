/*
 * Shows one past Solheim Cup. The activity reads the cup index from its intent, injects the
 * Heritage data, titles itself with that cup's year and places HeritageDetailsFragment in its
 * container. The fragment shows that cup's Europe and USA scores above a two-tab pager of line-ups
 * and rounds. The index travels as the solheim_cup_index extra from newIntent to the activity,
 * then as a fragment argument, then into each page fragment, and each step looks up
 * mHeritage.solheim_cups by it.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.customviews.TeamScoreView;
import com.sap.solheimcupandroid.data.pojo.heritage.Heritage;
import com.sap.solheimcupandroid.data.pojo.heritage.SolheimCup;
import com.astuetz.PagerSlidingTabStrip;
import com.sap.solheimcupandroid.modules.HeritageModule;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ViewPagerFormatter;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class HeritageDetailActivity extends DrawerSubActivity {

    /**
     * The same key string is declared in HeritageGameFragment and HeritageLineUpFragment; all
     * three must stay equal, or getInt finds no key and reads the index as 0.
     */
    private static final String EXTRA_SOLHEIM_CUP_INDEX = "solheim_cup_index";

    private HeritageDetailsFragment mDetailsFragment;

    @Inject
    protected Heritage mHeritage;

    /**
     * Callers pass a position in mHeritage.solheim_cups; an index outside that list makes onCreate
     * throw when it looks up the year.
     */
    public static Intent newIntent(Context context, int solheimCupIndex)
    {
        final Intent intent = new Intent(context, HeritageDetailActivity.class);

        Bundle args = new Bundle();
        args.putInt(EXTRA_SOLHEIM_CUP_INDEX, solheimCupIndex);
        intent.putExtras(args);

        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the title is built below, because that step reads mHeritage;
        // the graph is extended with HeritageModule just for this call.
        SolheimApplication.get(this).getObjectGraph().plus(new HeritageModule())
                .inject(this);

        // Set action bar title.
        setTitle(getString(R.string.player_details));

        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // TODO Implement error handling.

            finish();
            return;
        }

        // Bundle.getInt yields 0 when the key is absent, so extras without an index show the first
        // cup.
        final int solheimCupIndex = extras.getInt(EXTRA_SOLHEIM_CUP_INDEX);

        // Setup fragment with passed arguments.
        mDetailsFragment = HeritageDetailsFragment.newInstance(solheimCupIndex);
        mDetailsFragment.setArguments(extras);

        // Add the fragment to the 'container' layout
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mDetailsFragment).commit();

        // Replaces the title set above with one built from the cup's year: Phrase fills the {year}
        // key of solheim_cup_with_year, so a cup whose year is 2013 puts 2013 in that slot.
        String title = Phrase.from(this, R.string.solheim_cup_with_year).put("year", mHeritage.solheim_cups.get(solheimCupIndex).year).format().toString();
        setTitle(title);
    }

    /**
     * Fragment that holds the score header and the line-up and rounds pager for one cup; it reads
     * the index from its own arguments and passes it on to both page fragments.
     */
    public static class HeritageDetailsFragment extends Fragment {

        @InjectView(R.id.player_details_tabs)
        PagerSlidingTabStrip mTabs;

        @InjectView(R.id.player_details_pager)
        ViewPager mPager;

        @InjectView(R.id.vg_team_score)
        TeamScoreView mTeamScoreView;

        @Inject
        protected Heritage mHeritage;

        private int mSolheimCupIndex;

        private PlayerStatsPagerAdapter mAdapter;

        public static HeritageDetailsFragment newInstance(int solheimCupIndex) {
            HeritageDetailsFragment fragment = new HeritageDetailsFragment();

            Bundle args = new Bundle();
            args.putInt(EXTRA_SOLHEIM_CUP_INDEX, solheimCupIndex);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {

            final View rootView = inflater
                    .inflate(R.layout.fragment_heritage_details_container, container, false);

            ButterKnife.inject(this, rootView);

            SolheimApplication.get(getActivity()).getObjectGraph().plus(new HeritageModule())
                    .inject(this);

            final Bundle extras = getArguments();
            // Without arguments, mSolheimCupIndex keeps its field default of 0, so the first cup
            // is shown.
            if (extras != null) {
                mSolheimCupIndex = extras.getInt(EXTRA_SOLHEIM_CUP_INDEX);

            }

            final SolheimCup solheimCup = mHeritage.solheim_cups.get(mSolheimCupIndex);
            mTeamScoreView.setScore(Float.valueOf(solheimCup.score_europe), Float.valueOf(solheimCup.score_usa));

            // set up the pager adapter within the fragment.
            mAdapter = new PlayerStatsPagerAdapter(getChildFragmentManager());

            ViewPagerFormatter.formatTabs(mTabs, getActivity());
            ViewPagerFormatter.formatPager(mPager);

            // The adapter must be set on the pager before setViewPager, because the tab strip
            // builds its tabs from the pager's adapter.
            mPager.setAdapter(mAdapter);
            mTabs.setViewPager(mPager);

            return rootView;
        }

        /**
         * Uses the child fragment manager, so the page fragments belong to this fragment;
         * positions 0 and 1 map to line-ups and rounds in both getItem and getPageTitle.
         */
        private class PlayerStatsPagerAdapter extends FragmentPagerAdapter {

            public PlayerStatsPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;

                switch (position) {
                    case 0:
                        fragment = HeritageLineUpFragment.newInstance(mSolheimCupIndex);
                        break;
                    case 1:
                        fragment = HeritageGameFragment.newInstance(mSolheimCupIndex);
                        break;
                }

                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title = "No title";

                switch (position) {
                    case 0:
                        title = getString(R.string.lineups);
                        break;
                    case 1:
                        title = getString(R.string.rounds);
                        break;
                }

                return title;
            }

            @Override
            public int getCount() {
                // Must match the cases handled above; a larger count would make getItem return
                // null and the title fall back to "No title".
                return 2;
            }

        }

    }
}
