/*
 * Starts the drawer activity under Robolectric and taps each drawer entry in turn. After each tap
 * it checks that the right fragment fills the content area, that the fragment is resumed, and that
 * the activity title matches the tapped entry's text. The SCREENS table pairs each drawer item id
 * with the fragment class expected for it. The single test walks the table in order, so each tap
 * starts from the screen the previous tap left. Host.endOfRun is called after each test.
 */
package com.sap.solheimcupandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigation drawer of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Rows of {drawer item id, expected fragment class}. Element 0 is unboxed as an Integer and
     * element 1 is compared by class equality, so a subclass of the expected fragment would fail.
     * The agenda row comes first even though the agenda already shows, so tapping the current
     * entry is covered too.
     */
    private static final Object[][] SCREENS = {
            {R.id.drawer_agenda, AgendaFragment.class},
            {R.id.drawer_locations, LocationsFragment.class},
            {R.id.drawer_teams, TeamsFragment.class},
            {R.id.drawer_livescore, LiveScoreHomeFragment.class},
            {R.id.drawer_player_locator, GolfCourseOverviewFragment.class},
            {R.id.drawer_course_facilities, GolfCourseLocationsFragment.class},
            {R.id.drawer_timeline, TimelineFragment.class},
            {R.id.drawer_weather, WeatherFragment.class},
            {R.id.drawer_event_information, EventInformationFragment.class},
            {R.id.drawer_tickets, TicketInformationFragment.class},
            {R.id.drawer_travel, TravelInformationContainerFragment.class},
            {R.id.drawer_heritage, HeritageOverviewFragment.class},
            {R.id.drawer_quiz, QuizOverviewFragment.class},
            {R.id.drawer_support_your_team, SupportYourTeamFragment.class},
            {R.id.drawer_fanbarometer, VotingsFragment.class},
            {R.id.drawer_about, AboutFragment.class},
            {R.id.drawer_partners, PartnerFragment.class},
    };

    /**
     * JUnit runs this after each test, whether or not the test failed.
     */
    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    @Test
    public void theDrawerOpensEachOfItsScreens() {
        // The drawer must open on the agenda before any tap, so the loop starts from a known
        // screen.
        DrawerActivity drawer = Flows.startDrawer();
        assertTrue(Flows.content(drawer) instanceof AgendaFragment);

        for (Object[] screen : SCREENS) {
            // The table mixes ids and classes, hence Object[][] and this cast back to Integer.
            int item = (Integer) screen[0];
            Flows.tap(drawer, item);
            Fragment shown = Flows.content(drawer);
            // Exact class match, not instanceof.
            assertEquals(screen[1], shown.getClass());
            // A fragment that was added but whose lifecycle has not reached resume after the tap
            // fails here.
            assertTrue(shown.isResumed());
            // The drawer item is a TextView, and its label must equal the activity title, so the
            // title has to follow every navigation.
            assertEquals(((android.widget.TextView) drawer.findViewById(item)).getText(), drawer.getTitle());
        }
    }
}
