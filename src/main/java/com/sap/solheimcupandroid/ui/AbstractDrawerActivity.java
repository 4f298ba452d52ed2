package com.sap.solheimcupandroid.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.event.LiveScoreHomeFragment;
import com.sap.solheimcupandroid.ui.event.TimelineFragment;
import com.sap.solheimcupandroid.ui.quiz.PlaceThePinResultFragment;
import com.sap.solheimcupandroid.ui.quiz.SupportYourTeamFragment;
import com.sap.solheimcupandroid.ui.usermanagement.ConnectActivity;
import com.sap.solheimcupandroid.ui.usermanagement.UserProfileActivity;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.utils.UserUtils;

/**
 * A screen with the navigation drawer. Its content goes into R.id.container.
 */
public abstract class AbstractDrawerActivity extends FragmentActivity {

    protected NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_drawer);

        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp((DrawerLayout) findViewById(R.id.drawer_layout));

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mNavigationDrawerFragment.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mNavigationDrawerFragment.onConfigurationChanged(newConfig);
    }

    /**
     * A drawer item was picked. The logout item logs the user out, or in when nobody is; the
     * profile item opens the user's profile in its own screen; any other item opens its screen in
     * the main drawer screen.
     */
    public void onNavigationDrawerItemSelected(int drawerItemId) {
        if (drawerItemId == R.id.drawer_logout) {
            if (SolheimConfig.isUserLoggedIn(this)) {
                UserUtils.clearUserData(this);
            }
            startActivity(ConnectActivity.newIntent(this)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else if (drawerItemId == R.id.drawer_profile) {
            mNavigationDrawerFragment.closeDrawer();
            startActivity(UserProfileActivity.newIntent(this, SolheimConfig.getUserId(this)));
        } else {
            startActivity(DrawerActivity.newIntent(this, drawerItemId));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            inflateOptionsMenu(getMenuInflater(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fills the action bar while the drawer is closed. By default it holds the actions of the
     * screen shown, for the screens that handle them without adding them.
     */
    protected void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof LiveScoreHomeFragment) {
            inflater.inflate(R.menu.refresh, menu);
        } else if (shown instanceof TimelineFragment) {
            inflater.inflate(R.menu.post, menu);
        } else if (shown instanceof SupportYourTeamFragment || shown instanceof PlaceThePinResultFragment) {
            inflater.inflate(R.menu.ptp_rules, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mNavigationDrawerFragment.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
