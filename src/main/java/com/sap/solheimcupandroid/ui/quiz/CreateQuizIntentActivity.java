/*
 * Screen for starting a quiz challenge: the activity sets its title and places a
 * CreateQuizIntentFragment in R.id.container. That fragment shows a tab strip over a ViewPager
 * with two pages, team challenge and player search. Both pages finish this activity after a
 * successful challenge and show Crouton alerts on failure, which onDestroy cancels.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.content.Context;
import android.content.Intent;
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
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ViewPagerFormatter;

import de.keyboardsurfer.android.widget.crouton.Crouton;

public class CreateQuizIntentActivity extends DrawerSubActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, CreateQuizIntentActivity.class);
    }

    private CreateQuizIntentFragment mCreateQuizIntentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.create_quiz_intent));

        mCreateQuizIntentFragment = CreateQuizIntentFragment.newInstance();
        // replace removes any fragment already in R.id.container before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mCreateQuizIntentFragment).commit();
    }



    @Override
    protected void onDestroy() {
        // Clears Crouton alerts that the child pages may still have queued or showing.
        Crouton.cancelAllCroutons();
        super.onDestroy();
    }

    public static class CreateQuizIntentFragment extends Fragment {

        @InjectView(R.id.tabs)
        PagerSlidingTabStrip mTabs;

        @InjectView(R.id.view_pager)
        ViewPager mViewPager;

        private CreateIntentPagerAdapter mAdapter;

        public static CreateQuizIntentFragment newInstance() {
            return new CreateQuizIntentFragment();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_create_quiz_intent_container, container, false);

            // Must come before formatTabs and formatPager, since mTabs and mViewPager are null
            // until injected.
            ButterKnife.inject(this, rootView);

            // Child fragment manager because the pages live inside this fragment rather than
            // directly in the activity.
            mAdapter = new CreateIntentPagerAdapter(getChildFragmentManager());
            ViewPagerFormatter.formatTabs(mTabs, getActivity());
            ViewPagerFormatter.formatPager(mViewPager);
            // Set before setViewPager, because the strip builds its tabs from the pager's adapter
            // and page titles.
            mViewPager.setAdapter(mAdapter);
            mTabs.setViewPager(mViewPager);

            return rootView;
        }

        /**
         * Off-screen pages may be destroyed and rebuilt through getItem, so each call returns a
         * new page, and state kept only in fields, such as search results, is lost.
         */
        private class CreateIntentPagerAdapter extends FragmentStatePagerAdapter {

            public CreateIntentPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int pos) {
                Fragment fragment = null;

                // getCount returns 2, so only positions 0 and 1 are requested; this order must
                // match getPageTitle.
                switch (pos) {
                    case 0:
                        fragment = new CreateTeamQuizIntentFragment();
                        break;
                    case 1:
                        fragment = new CreatePlayerQuizIntentFragment();
                        break;
                    default:
                        break;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String title;

                switch (position) {
                    case 0:
                        title = getString(R.string.teams);
                        break;
                    case 1:
                        title = getString(R.string.players_male);
                        break;
                    default:
                        title = "No title";
                        break;
                }
                return title;
            }

            @Override
            public int getCount() {
                return 2;
            }

        }
    }
}
