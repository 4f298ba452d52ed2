/*
 * Hosts three travel information tabs in a pager with a sliding tab strip. onCreateView inflates
 * the layout, binds the two views, styles them, then gives the pager an adapter and links the
 * strip to it. The inner adapter maps positions 0, 1 and 2 to the car, public transport and TwoGo
 * list fragments and to their string-resource titles.
 */
package com.sap.solheimcupandroid.ui.travelinformation;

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

public class TravelInformationContainerFragment extends Fragment
{

    private TravelInformationPagerAdapter mAdapter;
    @InjectView(R.id.travel_information_tabs) PagerSlidingTabStrip mTravelInformationTabs;
    @InjectView(R.id.travel_information_pager) ViewPager mTravelInformationPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_travel_information_container, container, false);
        // This must run before the fields below are used, because it fills them from rootView.
        ButterKnife.inject(this, rootView);

        // The child fragment manager keeps the page fragments nested in this fragment, so they are
        // saved and removed along with it.
        mAdapter = new TravelInformationPagerAdapter(getChildFragmentManager());

        ViewPagerFormatter.formatTabs(mTravelInformationTabs, getActivity());
        ViewPagerFormatter.formatPager(mTravelInformationPager);

        mTravelInformationPager.setAdapter(mAdapter);
        // The strip reads the page count and titles from the pager's adapter, so setAdapter has to
        // come first.
        mTravelInformationTabs.setViewPager(mTravelInformationPager);

        return rootView;
    }

    private class TravelInformationPagerAdapter extends FragmentStatePagerAdapter
    {

        public TravelInformationPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // A fresh fragment is built on each call, and the state-saving base adapter restores
            // any saved page state into it.
            Fragment fragment = null;

            switch (position)
            {
                case 0:
                    fragment = new TravelInformationCarFragment();
                    break;
                case 1:
                    fragment = new TravelInformationPublicTransportationFragment();
                    break;
                case 2:
                    fragment = new TravelInformationTwoGoFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            String title;
            switch (position)
            {
                case 0:
                    title = getString(R.string.car);
                    break;
                case 1:
                    title = getString(R.string.public_transportation);
                    break;
                case 2:
                    title = getString(R.string.twogo);
                    break;
                // This is only reached for positions beyond the three that getCount reports.
                default:
                    title = "No title";
                    break;
            }

            return title;
        }

        @Override
        public int getCount()
        {
            return 3;
        }
    }

}
