/*
 * Builds the app's main screen, which shows one top-level drawer screen at a time in
 * R.id.container. The screen to show arrives as a drawer item id in an intent extra, read in
 * onCreate for a fresh start and in onNewIntent when a running instance is reused. Drawer picks
 * other than logout and profile go straight to showFragment. showFragment maps the id to a
 * fragment, swaps it in, sets the title, closes the drawer and rebuilds the action bar menu.
 */
package com.sap.solheimcupandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.about.AboutFragment;
import com.sap.solheimcupandroid.ui.about.PartnerFragment;
import com.sap.solheimcupandroid.ui.event.AgendaFragment;
import com.sap.solheimcupandroid.ui.event.EventInformationFragment;
import com.sap.solheimcupandroid.ui.event.GolfCourseLocationsFragment;
import com.sap.solheimcupandroid.ui.event.GolfCourseOverviewFragment;
import com.sap.solheimcupandroid.ui.event.LiveScoreHomeFragment;
import com.sap.solheimcupandroid.ui.event.LocationsFragment;
import com.sap.solheimcupandroid.ui.event.TeamsFragment;
import com.sap.solheimcupandroid.ui.event.TicketInformationFragment;
import com.sap.solheimcupandroid.ui.event.TimelineFragment;
import com.sap.solheimcupandroid.ui.event.WeatherFragment;
import com.sap.solheimcupandroid.ui.heritage.HeritageOverviewFragment;
import com.sap.solheimcupandroid.ui.quiz.QuizOverviewFragment;
import com.sap.solheimcupandroid.ui.quiz.SupportYourTeamFragment;
import com.sap.solheimcupandroid.ui.quiz.VotingsFragment;
import com.sap.solheimcupandroid.ui.travelinformation.TravelInformationContainerFragment;
import com.sap.solheimcupandroid.utils.SolheimConfig;

/**
 * The main screen: the drawer's top-level screens, one at a time, starting with the agenda.
 */
public class DrawerActivity extends AbstractDrawerActivity {

    /**
     * Intent extra key holding the drawer item id of the screen to open.
     */
    private static final String EXTRA_DRAWER_ITEM = "drawer_item";

    public static Intent newIntent(Context context) {
        // With no item given, the agenda opens.
        return newIntent(context, R.id.drawer_agenda);
    }

    /**
     * Opens the screen of a drawer item in the running main screen, or in a new one.
     */
    public static Intent newIntent(Context context, int drawerItemId) {
        Intent intent = new Intent(context, DrawerActivity.class);
        intent.putExtra(EXTRA_DRAWER_ITEM, drawerItemId);
        // CLEAR_TOP together with SINGLE_TOP reuses a running DrawerActivity: activities above it
        // are closed, and the intent is delivered to onNewIntent instead of creating a second
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restore, the fragment manager has already put back the last screen, so only a
        // fresh start builds one. A missing extra falls back to the agenda.
        if (savedInstanceState == null) {
            showFragment(getIntent().getIntExtra(EXTRA_DRAWER_ITEM, R.id.drawer_agenda));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the extra leave the current screen as it is.
        if (intent.hasExtra(EXTRA_DRAWER_ITEM)) {
            showFragment(intent.getIntExtra(EXTRA_DRAWER_ITEM, R.id.drawer_agenda));
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int drawerItemId) {
        // Logout and profile keep the base class behaviour. Every other item is swapped in here,
        // in place, instead of starting another DrawerActivity as the base class would.
        if (drawerItemId == R.id.drawer_logout || drawerItemId == R.id.drawer_profile) {
            super.onNavigationDrawerItemSelected(drawerItemId);
        } else {
            showFragment(drawerItemId);
        }
    }

    /**
     * Replaces the shown screen with the one of the drawer item, and titles it.
     */
    public void showFragment(int drawerItemId) {
        // Read once up front; only the support-your-team and fan barometer screens take it.
        long userId = SolheimConfig.getUserId(this);
        Fragment fragment;
        switch (drawerItemId) {
            case R.id.drawer_locations: fragment = new LocationsFragment(); break;
            case R.id.drawer_teams: fragment = new TeamsFragment(); break;
            case R.id.drawer_livescore: fragment = new LiveScoreHomeFragment(); break;
            case R.id.drawer_player_locator: fragment = new GolfCourseOverviewFragment(); break;
            case R.id.drawer_course_facilities: fragment = new GolfCourseLocationsFragment(); break;
            case R.id.drawer_timeline: fragment = new TimelineFragment(); break;
            case R.id.drawer_weather: fragment = new WeatherFragment(); break;
            case R.id.drawer_event_information: fragment = new EventInformationFragment(); break;
            case R.id.drawer_tickets: fragment = new TicketInformationFragment(); break;
            case R.id.drawer_travel: fragment = new TravelInformationContainerFragment(); break;
            case R.id.drawer_heritage: fragment = new HeritageOverviewFragment(); break;
            case R.id.drawer_quiz: fragment = new QuizOverviewFragment(); break;
            case R.id.drawer_support_your_team: fragment = SupportYourTeamFragment.newInstance(userId); break;
            case R.id.drawer_fanbarometer: fragment = VotingsFragment.newInstance(userId); break;
            case R.id.drawer_about: fragment = new AboutFragment(); break;
            case R.id.drawer_partners: fragment = new PartnerFragment(); break;
            // Any id not listed, including the agenda's own, shows the agenda. The id is reset so
            // that the title set below matches the screen actually shown.
            default: drawerItemId = R.id.drawer_agenda; fragment = new AgendaFragment(); break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(mNavigationDrawerFragment.getItemTitle(drawerItemId));
        mNavigationDrawerFragment.closeDrawer();
        // Rebuilds the options menu so inflateOptionsMenu can pick the actions for the newly shown
        // screen.
        invalidateOptionsMenu();
    }
}
