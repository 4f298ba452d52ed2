/*
 * Opens the Teams item of the drawer and a player's page, and checks team rows, player rows,
 * profile, statistics and cup history against the test backend's data. teams() opens the list, and
 * openPlayer() expands both groups, waits for a name, taps it and returns the activity that tap
 * started. showPage() switches the details pager and idles, while showCupHistory() also waits
 * until the history is loaded. The third test changes player records through EventArea before
 * opening the list, so the changed names are what the list and the cup history see.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.backend.EventArea;

/**
 * The teams with their players and a player's page; players from the stand-in's event.json, with
 * the names of the cup history in assets/heritage/heritage.json.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /** The teams of the drawer, once the list shows them. */
    private static ExpandableListView teams() {
        return EventScreens.rows((ExpandableListView) Flows.openDrawerItem(R.id.drawer_teams).findViewById(android.R.id.list));
    }

    private static Activity openPlayer(String name) {
        ExpandableListView teams = teams();
        // Both groups are expanded since the name may belong to either team; the wait then polls
        // the visible texts for up to 10 seconds until it appears.
        teams.expandGroup(0);
        teams.expandGroup(1);
        Host.waitFor("the players", () -> Host.texts(teams).contains(name), 10000);
        EventScreens.tap(teams, name);
        // Host.startNext returns the activity the tap launched, so callers get the player's page
        // rather than the drawer.
        return Host.startNext();
    }

    /** Whether the view shows the drawable of this numeric id. */
    private static boolean shows(Activity activity, int viewId, int drawableId) {
        Resources resources = activity.getResources();
        // The image may arrive after the page opens, so this waits for a drawable before casting;
        // sameAs then compares the bitmap's pixels and configuration with the resource decoded
        // anew.
        Host.waitFor("an image", () -> ((ImageView) activity.findViewById(viewId)).getDrawable() != null, 10000);
        return ((BitmapDrawable) ((ImageView) activity.findViewById(viewId)).getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(resources, drawableId));
    }

    /**
     * Page 1 holds the statistics list and page 2 the cup history; idling lets the pager settle
     * before any view is read.
     */
    private static void showPage(Activity player, int page) {
        ((ViewPager) player.findViewById(R.id.player_details_pager)).setCurrentItem(page);
        Host.idle();
    }

    /** The cup history page, once the player's record replaced the "-" of the layout. */
    private static void showCupHistory(Activity player) {
        showPage(player, 2);
        // The wait ends at any text other than "-"; a player without a record keeps "-", so for
        // that case the test waits on the loaders instead.
        Host.waitFor("the cup history", () -> !"-".equals(EventScreens.text(player, R.id.tv_participations_value)),
                10000);
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theTeamsListShowsEachTeamWithItsPlayers() {
        ExpandableListView teams = teams();
        // With no group expanded the list shows only the two team headers, Europe then USA.
        assertEquals(Arrays.asList("Europe", "USA"), Host.texts(teams));

        // a team's players come when it is opened
        teams.expandGroup(0);
        teams.expandGroup(1);
        // The tall screen qualifier gives the list room to lay out every row, since a ListView has
        // child views only for laid out rows; the texts then run header, note, then each player
        // with her country.
        Host.waitFor("the players", () -> teams.getChildCount() == 8, 10000);
        assertEquals(Arrays.asList(
                "Europe", "The players shown represent the current top players of Team Europe.",
                "Europe Player 1", "Germany", "Europe Player 2", "Sweden", "Europe Player 3", "Spain",
                "USA", "The players shown represent the current top players of Team USA.",
                "USA Player 1", "United States", "USA Player 2", "United States", "USA Player 3", "United States"),
                Host.texts(teams));
    }

    @Test
    public void aPlayerOpensWithProfileStatisticsCupHistoryAndTeamFlag() {
        Activity player = openPlayer("Europe Player 2");

        assertTrue(player instanceof PlayerDetailsActivity);
        assertEquals("Europe Player 2", EventScreens.text(player, R.id.tv_player_name));
        // Checks that the numeric id names the drawable flag_team_europe before comparing pixels,
        // so a change of generated ids fails at this plain name check.
        assertEquals("flag_team_europe", player.getResources().getResourceEntryName(2130837612));
        assertTrue(shows(player, R.id.iv_player_cover_image_flag, 2130837612));
        assertEquals("22", EventScreens.text(player, R.id.tv_basic_profile_rolex_ranking_value));
        assertEquals("SE", EventScreens.text(player, R.id.tv_basic_profile_nationality_value));
        assertEquals("Nationality", EventScreens.text(player, R.id.tv_basic_profile_nationality_name));
        assertEquals("7/4/87", EventScreens.text(player, R.id.tv_basic_profile_birthday_value));
        assertEquals("$3,480,000", EventScreens.text(player, R.id.tv_basic_profile_career_earnings_value));

        showPage(player, 1);
        // The statistics page rows read as value and label pairs in list order.
        assertEquals(Arrays.asList("245 yd", "Driving distance", "70.1 %", "Greens in regulation",
                "29.2", "Putts per round", "71.10", "Scoring average", "132 lb", "Weight"),
                Host.texts(EventScreens.rows((ListView) player.findViewById(android.R.id.list))));

        showCupHistory(player);
        assertEquals("2", EventScreens.text(player, R.id.tv_participations_value));
        assertEquals("1", EventScreens.text(player, R.id.tv_cup_victories_value));
        assertEquals("2", EventScreens.text(player, R.id.tv_no_played_singles_value));
        assertEquals("2 - 0 - 0", EventScreens.text(player, R.id.tv_single_statistics_value));
        assertEquals("1 - 0 - 1", EventScreens.text(player, R.id.tv_foursome_statistics_value));
        assertEquals("1 - 0 - 1", EventScreens.text(player, R.id.tv_fourball_statistics_value));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void aUsaPlayerShowsTheUsaFlagAndHerSideOfTheCupsAPlayerNotInTheHistoryNone() {
        EventArea events = Host.backend().area(EventArea.class);
        // Records 5 and 6 get new last names before the drawer opens; the first still shows a cup
        // history, while the second gets a name the history does not hold.
        events.change("player", 5, "lastName", "Player 2 (C)");
        events.change("player", 6, "lastName", "Player 11");
        Activity player = openPlayer("USA Player 2 (C)");

        // A second numeric drawable id, compared by pixels only.
        assertTrue(shows(player, R.id.iv_player_cover_image_flag, 2130837613));
        showCupHistory(player);
        assertEquals("2", EventScreens.text(player, R.id.tv_participations_value));
        assertEquals("1", EventScreens.text(player, R.id.tv_cup_victories_value));
        assertEquals("1 - 0 - 1", EventScreens.text(player, R.id.tv_single_statistics_value));

        // Started directly with record id 6 through newIntent, without going through the list.
        PlayerDetailsActivity newcomer =
                Host.start(PlayerDetailsActivity.class, PlayerDetailsActivity.newIntent(Host.context(), 6));
        assertEquals("USA Player 11", EventScreens.text(newcomer, R.id.tv_player_name));
        showPage(newcomer, 2);
        // A player without a record keeps the "-" text, so the wait is on the support loader
        // manager having no running loaders rather than on a changed text.
        Host.waitFor("the cup history's load", () -> !newcomer.getSupportLoaderManager().hasRunningLoaders(), 10000);
        assertEquals("-", EventScreens.text(newcomer, R.id.tv_participations_value));
        assertEquals("-", EventScreens.text(newcomer, R.id.tv_single_statistics_value));
    }
}
