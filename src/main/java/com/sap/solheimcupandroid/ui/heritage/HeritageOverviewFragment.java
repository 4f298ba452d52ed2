/*
 * Shows two swipeable pages, an about page and a history page, under a tab strip. onCreateView
 * inflates the container, binds the tab strip and pager, and styles both. It then connects the
 * pager to the adapter and the tab strip to the pager. The inner adapter creates the page
 * fragments and their titles by position.
 */
package com.sap.solheimcupandroid.ui.heritage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.astuetz.PagerSlidingTabStrip;
import com.sap.solheimcupandroid.utils.ViewPagerFormatter;

public class HeritageOverviewFragment extends Fragment {

    private TravelInformationPagerAdapter mAdapter;

    @InjectView(R.id.heritage_overview_tabs)
    PagerSlidingTabStrip mTabs;

    @InjectView(R.id.heritage_overview_pager)
    ViewPager mPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_heritage_overview_container, container, false);
        // Binding must come before the calls below, since mTabs and mPager are null until then.
        ButterKnife.inject(this, root);

        // Pages go through this fragment's child fragment manager.
        mAdapter = new TravelInformationPagerAdapter(getChildFragmentManager());
        ViewPagerFormatter.formatTabs(mTabs, getActivity());

        ViewPagerFormatter.formatPager(mPager);
        mPager.setAdapter(mAdapter);
        // The adapter is set first because the tab strip reads the page count and titles from the
        // pager's adapter when it is linked.
        mTabs.setViewPager(mPager);

        return root;
    }

    private class TravelInformationPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * As a state pager adapter it destroys pages that leave the retained range and keeps only
         * their saved state.
         */
        public TravelInformationPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            Fragment fragment = null;

            // getCount returns 2, so only positions 0 and 1 are requested; each call makes a fresh
            // fragment.
            switch (position) {
                case 0:
                    fragment = new AboutSolheimCupFragment();
                    break;

                case 1:
                    fragment = new SolheimCupHistoryFragment();
                    break;

            }

            return fragment;
        }

        @Override public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 keeps this fallback title.
            String pageTitle = "No title";

            switch (position) {
                case 0:
                    pageTitle = getString(R.string.about_solheim_cup);
                    break;

                case 1:
                    pageTitle = getString(R.string.solheim_cup_history);
                    break;

            }

            return pageTitle;
        }

        @Override public int getCount() {
            return 2;
        }
    }
}
