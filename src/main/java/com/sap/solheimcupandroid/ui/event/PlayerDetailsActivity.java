/*
 * Shows one player's header above a three-tab pager of profile, stats and cup history. The
 * activity takes the player id from its launch intent, hosts a PlayerDetailsFragment, and forwards
 * every touch event to it so the top area can be resized while the user drags. The fragment loads
 * the player row through a cursor loader, fills the name, title, cover image and team flag from
 * it, and finishes the activity if no row comes back. Its pager adapter hands the same player id
 * to each tab fragment.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.astuetz.PagerSlidingTabStrip;
import com.sap.solheimcupandroid.ui.AbstractDrawerActivity;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.ViewPagerFormatter;
import com.sap.solheimcupandroid.utils.ViewResizerUtil;

/**
 * Activity which displays the details of a specific player.
 */
public class PlayerDetailsActivity extends DrawerSubActivity {

    /**
     * The same key is used for the intent extra and the fragment arguments, and onCreateLoader
     * reads the id back under it.
     */
    private static final String EXTRA_PLAYER_ID = "player_id";

    private PlayerDetailsFragment mPlayerDetailsFragment;

    /**
     * The player id travels twice, as a long extra and inside the player URI set as the intent
     * data.
     */
    public static Intent newIntent(Context context, long playerId) {
        final Intent intent = new Intent(context, PlayerDetailsActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        intent.setData(SolheimContract.Players.buildPlayerUri(playerId));
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.player_details));

        Bundle b = getIntent().getExtras();
        // With no extras there is no player to show, so the activity finishes without adding a
        // fragment.
        if (b != null) {
            long playerId = b.getLong(EXTRA_PLAYER_ID);
            mPlayerDetailsFragment = PlayerDetailsFragment.newInstance(playerId);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mPlayerDetailsFragment).commit();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The resizer's result is ignored, and the event is always passed on to super so the child
        // views still receive it.
        mPlayerDetailsFragment.consumeTouchEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    public static class PlayerDetailsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

        @InjectView(R.id.tv_player_name)
        TextView mTvPlayerName;

        @InjectView(R.id.vg_player_header)
        View mVgPlayerContainer;

        @InjectView(R.id.iv_player_cover_image)
        ImageView mIvPlayerCoverImage;

        @InjectView(R.id.iv_player_cover_image_flag)
        ImageView mIvPlayerCoverImageFlag;

        @InjectView(R.id.vg_scroll_top)
        RelativeLayout mScrollTop;

        @InjectView(R.id.player_details_pager)
        ViewPager mPlayerDetailsPager;

        @InjectView(R.id.player_details_tabs)
        PagerSlidingTabStrip mPlayerDetailsTabs;

        private PlayerStatsPagerAdapter mAdapter;

        private long mPlayerId;

        private Cursor mPlayerCursor;

        /**
         * Pixel heights read from dimension resources in onCreateView; they are the bounds the
         * scroll-top view is resized between.
         */
        private int mTopDefaultHeight;

        private int mTopMinimumHeight;

        /**
         * Image options built around a generic profile drawable and used when displaying the cover
         * image.
         */
        private final DisplayImageOptions mPlayerImageOptions = ImageUtils.getDisplayImageOptions(R.drawable.graphic_profile_generic);

        /**
         * The id is stored in the arguments bundle, which the framework restores when the fragment
         * is recreated.
         */
        public static PlayerDetailsFragment newInstance(long playerId) {
            PlayerDetailsFragment f = new PlayerDetailsFragment();

            // Supply the player id as an argument.
            Bundle args = new Bundle();
            args.putLong(EXTRA_PLAYER_ID, playerId);
            f.setArguments(args);

            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_player_details_container, container, false);
            ButterKnife.inject(this, root);

            mTopDefaultHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_height);
            mTopMinimumHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_minimum_height);

            // The same bundle is handed to the loader as its args, which is where onCreateLoader
            // reads the id from.
            final Bundle b = getArguments();
            if (b != null) {
                mPlayerId = b.getLong(EXTRA_PLAYER_ID);
            }

            // restartLoader on the activity's loader manager drops any earlier loader under this
            // token and starts a new one with these args.
            getActivity().getSupportLoaderManager().restartLoader(Queries.Player._TOKEN, b, this);

            // The pager adapter is built on this fragment's child fragment manager.
            mAdapter = new PlayerStatsPagerAdapter(getChildFragmentManager());

            // The tab strip takes its titles from the pager's adapter, so the adapter is set on
            // the pager before the strip is bound to it.
            ViewPagerFormatter.formatTabs(mPlayerDetailsTabs, getActivity());
            ViewPagerFormatter.formatPager(mPlayerDetailsPager);
            mPlayerDetailsPager.setAdapter(mAdapter);
            mPlayerDetailsTabs.setViewPager(mPlayerDetailsPager);

            return root;
        }

        /**
         * Passes the event, the scroll-top view and its minimum and default heights to the resizer
         * and returns whatever it reports.
         */
        boolean consumeTouchEvent(MotionEvent event) {
            return ViewResizerUtil.resizeViewFromEvent(event, mScrollTop, mTopMinimumHeight, mTopDefaultHeight);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Any id other than the player token gets a null loader.
            CursorLoader loader = null;
            final long playerId = args.getLong(EXTRA_PLAYER_ID);

            switch (id) {
            case Queries.Player._TOKEN:
                Uri playerUri = SolheimContract.Players.buildPlayerWithTeamUri(playerId);
                loader = new CursorLoader(getActivity(), playerUri, Queries.Player.PROJECTION, null, null, null);
                break;
            }

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            switch (loader.getId()) {
            case Queries.Player._TOKEN:
                // The previous cursor is closed before this one is kept.
                changePlayerCursor(data);
                if (data.moveToFirst()) {
                    // Columns 4 and 7 are read as the player name and team id, so they must stay
                    // at those positions in Queries.Player.PROJECTION.
                    String playerName = data.getString(4);
                    String teamID = data.getString(7);

                    mTvPlayerName.setText(playerName);
                    AbstractDrawerActivity activity = (AbstractDrawerActivity) getActivity();
                    activity.setTitle(playerName);
                    ImageLoader.getInstance().displayImage(SolheimContract.Players.buildPlayerCoverImageUri(mPlayerId).toString(),
                            mIvPlayerCoverImage, mPlayerImageOptions);
                    // The team id is trimmed and compared against "1" and "2", each showing its
                    // own drawable in the flag view; any other value leaves the flag view
                    // unchanged.
                    if (teamID.trim().equals("1")) {
                        ImageLoader.getInstance().displayImage("drawable://2130837612", mIvPlayerCoverImageFlag);
                    }
                    if (teamID.trim().equals("2")) {
                        ImageLoader.getInstance().displayImage("drawable://2130837613", mIvPlayerCoverImageFlag);

                    }
                } else {
                    // An empty cursor means no such player, so the whole activity is closed.
                    getActivity().finish();
                }
                break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            switch (loader.getId()) {
            case Queries.Player._TOKEN:
                changePlayerCursor(null);
                break;
            }
        }

        /**
         * Closes the cursor being replaced; onLoaderReset passes null so the last cursor is closed
         * and nothing is kept.
         */
        private void changePlayerCursor(Cursor cursor) {
            if (mPlayerCursor != null) {
                mPlayerCursor.close();
            }
            mPlayerCursor = cursor;
        }

        /**
         * FragmentPagerAdapter asks getItem only for pages it has not already added to the child
         * fragment manager; each page is built with the player id held by the outer fragment.
         */
        private class PlayerStatsPagerAdapter extends FragmentPagerAdapter {

            public PlayerStatsPagerAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragmentToShow = null;

                // Positions 0 to 2 match getCount; any other position yields null.
                switch (position) {
                case 0:
                    fragmentToShow = PlayerBasicProfileFragment.newInstance(mPlayerId);
                    break;
                case 1:
                    fragmentToShow = PlayerStatsFragment.newInstance(mPlayerId);
                    break;
                case 2:
                    fragmentToShow = PlayerCupHistoryFragment.newInstance(mPlayerId);
                    break;
                }

                return fragmentToShow;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Fallback title for a position outside 0 to 2.
                String title = "No title";

                switch (position) {
                case 0:
                    title = getString(R.string.player_basic_profile);
                    break;
                case 1:
                    title = getString(R.string.player_stats);
                    break;
                case 2:
                    title = getString(R.string.solheim_cup);
                    break;
                }

                return title;
            }

            @Override
            public int getCount() {
                return 3;
            }
        }
    }
}
