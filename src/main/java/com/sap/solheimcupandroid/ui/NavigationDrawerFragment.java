/*
 * Builds the drawer's view, sends taps on every item row and on the user header through one click
 * handler, and passes the chosen item id to the hosting AbstractDrawerActivity. The host must call
 * setUp with its DrawerLayout before using the toggle or layout methods, because mDrawerToggle and
 * mDrawerLayout stay null until then. Each resume refreshes the rows that depend on the login
 * state. When the user is logged in, it also restarts a cursor loader whose result fills in the
 * user's name and image.
 */
package com.sap.solheimcupandroid.ui;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;

/**
 * The drawer: who is logged in, and one item per top-level screen. A picked item goes to the
 * hosting AbstractDrawerActivity.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Every id here must exist in the inflated layout, since onCreateView sets a listener on each
     * lookup without a null check. The last id stands for login or logout depending on the current
     * state.
     */
    private static final int[] ITEMS = {
            R.id.drawer_agenda, R.id.drawer_locations, R.id.drawer_teams, R.id.drawer_livescore,
            R.id.drawer_player_locator, R.id.drawer_course_facilities, R.id.drawer_timeline, R.id.drawer_weather,
            R.id.drawer_event_information, R.id.drawer_tickets, R.id.drawer_travel, R.id.drawer_heritage,
            R.id.drawer_quiz, R.id.drawer_support_your_team, R.id.drawer_fanbarometer, R.id.drawer_profile,
            R.id.drawer_about, R.id.drawer_partners, R.id.drawer_logout
    };

    /**
     * onResume, getItemTitle and onLoadFinished look rows up in this view, so they depend on
     * onCreateView having run first.
     */
    private View mRootView;
    private DrawerLayout mDrawerLayout;
    /**
     * Both this field and mDrawerLayout stay null until setUp runs. Only isDrawerOpen guards
     * against that.
     */
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        for (int item : ITEMS) {
            mRootView.findViewById(item).setOnClickListener(this);
        }
        // A tap on the user header is treated like the profile item; onClick does that mapping.
        mRootView.findViewById(R.id.vg_drawer_user).setOnClickListener(this);
        return mRootView;
    }

    public void setUp(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // Opening or closing the drawer invalidates the options menu, so the host can rebuild its
        // action items for the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the user may have logged in or out meanwhile
        boolean loggedIn = SolheimConfig.isUserLoggedIn(getActivity());
        ((TextView) mRootView.findViewById(R.id.drawer_logout)).setText(loggedIn ? R.string.logout : R.string.login);
        // The profile row is hidden while logged out, because a profile request from a logged-out
        // user is turned into a login in onClick.
        mRootView.findViewById(R.id.drawer_profile).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        if (loggedIn) {
            // restartLoader runs the user query again on each resume, and onCreateLoader reads the
            // user id afresh, so a different user logging in shows up.
            getLoaderManager().restartLoader(Queries.DRAWER_USER_TOKEN, null, this);
        } else {
            ((TextView) mRootView.findViewById(R.id.tv_drawer_user_name)).setText(R.string.not_logged_in_short);
            ((ImageView) mRootView.findViewById(R.id.iv_drawer_user_image)).setImageResource(R.drawable.graphic_upload);
        }
    }

    @Override
    public void onClick(View v) {
        // Example: a logged-out user taps the header, which becomes drawer_profile and then
        // drawer_logout, the row that reads as login while logged out.
        int item = v.getId() == R.id.vg_drawer_user ? R.id.drawer_profile : v.getId();
        if (item == R.id.drawer_profile && !SolheimConfig.isUserLoggedIn(getActivity())) {
            item = R.id.drawer_logout;
        }
        ((AbstractDrawerActivity) getActivity()).onNavigationDrawerItemSelected(item);
    }

    public String getItemTitle(int drawerItemId) {
        // Returns the row's current text, so for drawer_logout it is whichever login or logout
        // label the last onResume set.
        return ((TextView) mRootView.findViewById(drawerItemId)).getText().toString();
    }

    public boolean isDrawerOpen() {
        // Also returns false before setUp has supplied a layout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    public void setDrawerLockMode(int lockMode) {
        mDrawerLayout.setDrawerLockMode(lockMode);
    }

    /** False shows the up arrow in place of the drawer icon. */
    public void setDrawerIndicatorEnabled(boolean enabled) {
        mDrawerToggle.setDrawerIndicatorEnabled(enabled);
    }

    public void syncState() {
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its resources after the change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the item first, while its drawer indicator is enabled; the fragment's
        // default handling gets the item only when the toggle returns false.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored. The query selects the single user row for the id stored in
        // SolheimConfig.
        return new CursorLoader(getActivity(),
                SolheimContract.Users.buildUserUri(SolheimConfig.getUserId(getActivity())),
                Queries.User.PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // An empty cursor leaves the header showing whatever it showed before. Otherwise the image
        // loads from the user's image URI, with graphic_upload as its placeholder.
        if (cursor.moveToFirst()) {
            ((TextView) mRootView.findViewById(R.id.tv_drawer_user_name)).setText(cursor.getString(Queries.User.INDEX_NAME));
            ImageLoader.getInstance().displayImage(
                    SolheimContract.Users.buildUserImageUri(SolheimConfig.getUserId(getActivity())).toString(),
                    (ImageView) mRootView.findViewById(R.id.iv_drawer_user_image),
                    ImageUtils.getDisplayImageOptions(R.drawable.graphic_upload));
        }
    }

    /**
     * The cursor's values are copied into views in onLoadFinished and no reference to it is kept,
     * so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
