/*
 * Robolectric tests that drive the history screen as a user would, through the shared Flows and
 * Host helpers: a test opens the drawer item, picks a tab of the overview pager and reads what the
 * adapters render. Rows are built straight from the adapters with getView, so a check does not
 * depend on which rows the list has laid out. The detail test clicks a cup and takes the started
 * activity from Host.startNext. It then reads that screen's sticky line-up list and its expandable
 * rounds list. The German test reruns the lookups under the "+de" resource qualifier.
 */
package com.sap.solheimcupandroid.ui.heritage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.HeritagePlayerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The history of past cups (drawer item "History"): the about and history tabs, and a cup's
 * detail screen with its line-ups and its rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class HeritageTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed or not, because JUnit calls @After methods either way;
        // what it ends is kept by Host.
        Host.endOfRun();
    }

    /** Opens the drawer item; returns its screen. */
    private static View openHeritage() {
        // Flows.content yields the fragment that fills the drawer activity, and getView is that
        // fragment's root, which the tab lookups then search.
        return Flows.content(Flows.openDrawerItem(R.id.drawer_heritage)).getView();
    }

    /** Taps the tab; returns the page it shows. */
    private static ListFragment tab(View screen, int position) {
        // The pager's pages are list fragments; position 0 is the about tab and 1 the history tab,
        // as the tests below check.
        return Flows.tab(screen, R.id.heritage_overview_tabs, R.id.heritage_overview_pager, position);
    }

    /** The rows of a list page as "header | detail". */
    private static String row(ListFragment page, int position) {
        ListView list = page.getListView();
        // Passing null as the convert view makes the adapter inflate a fresh row, so any position
        // can be read even if the list has not drawn it.
        View row = list.getAdapter().getView(position, null, list);
        // For history row 0 this gives "Solheim Cup 1990 | Lake Nona Golf Club, Orlando, Florida,
        // USA\nTeam USA won 11.5:4.5"; the detail text itself holds a newline.
        return text(row, R.id.tv_header_line) + " | " + text(row, R.id.tv_detail_text);
    }

    private static String text(View view, int id) {
        // Throws if the id is missing from the row (NullPointerException) or is not a TextView
        // (ClassCastException).
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view of this type in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, the view itself before its children and children in index order, so the
        // first match in that order is returned.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing in the subtree has the type; callers here cast or call on the result
        // directly.
        return null;
    }

    @Test
    public void theHistoryListsThePastCupsWithTheirResults() {
        ListFragment history = tab(openHeritage(), 1);
        assertTrue(history instanceof SolheimCupHistoryFragment);
        // The history data holds exactly two cups, 1990 and 1992, in that order.
        assertEquals(2, history.getListAdapter().getCount());
        assertEquals("Solheim Cup 1990 | Lake Nona Golf Club, Orlando, Florida, USA\nTeam USA won 11.5:4.5",
                row(history, 0));
        assertEquals("Solheim Cup 1992 | Dalmahoy, Edinburgh, Scotland\nTeam Europe won 11.5:6.5", row(history, 1));
    }

    @Test
    public void aCupOpensWithTheLineUpsOfBothTeamsAndItsGamesPerRound() {
        ListView history = tab(openHeritage(), 1).getListView();
        // Clicks position 1, the 1992 cup, passing the id the adapter gives for it as a real click
        // would.
        history.performItemClick(history.getChildAt(1), 1, history.getAdapter().getItemId(1));
        // The click only asks for the detail activity; Host.startNext starts it so its views can
        // be read.
        HeritageDetailActivity cup = (HeritageDetailActivity) Host.startNext();
        assertEquals("Solheim Cup 1992", cup.getTitle().toString());
        View screen = cup.findViewById(R.id.container);
        assertEquals("11.5:6.5", text(screen.findViewById(R.id.vg_team_score), R.id.tv_center));

        // the line-ups tab: the captains, then the players side by side
        StickyListHeadersListView lineUps = find(screen, StickyListHeadersListView.class);
        // The list's adapter is cast to the app's HeritagePlayerAdapter so rows and section
        // headers can be built at given positions.
        HeritagePlayerAdapter players = (HeritagePlayerAdapter) lineUps.getAdapter();
        // Eleven rows: row 0 holds both captains, rows 1 to 10 hold one European and one US player
        // each.
        assertEquals(11, players.getCount());
        View captains = players.getView(0, null, lineUps);
        assertEquals("Captains", text(players.getHeaderView(0, null, lineUps), R.id.tv_agenda_header));
        assertEquals("Mickey Walker Captain Kathy Whitworth Captain", text(captains, R.id.tv_player_name_europe)
                + " " + text(captains, R.id.tv_player_description_europe) + " "
                + text(captains, R.id.tv_player_name_usa) + " " + text(captains, R.id.tv_player_description_usa));
        assertEquals("Players", text(players.getHeaderView(1, null, lineUps), R.id.tv_agenda_header));
        View first = players.getView(1, null, lineUps);
        assertEquals("Europe Player 1", text(first, R.id.tv_player_name_europe));
        // An ordinary player has an empty description; only captains and captain's picks get one.
        assertEquals("", text(first, R.id.tv_player_description_europe));
        assertEquals("USA Player 1", text(first, R.id.tv_player_name_usa));
        View pick = players.getView(10, null, lineUps);
        assertEquals("Europe Player 10 Captain's pick", text(pick, R.id.tv_player_name_europe) + " "
                + text(pick, R.id.tv_player_description_europe));
        assertEquals("USA Player 10 Captain's pick", text(pick, R.id.tv_player_name_usa) + " "
                + text(pick, R.id.tv_player_description_usa));

        // the rounds tab: one group per round, one row per game
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.player_details_tabs)).getChildAt(0);
        // The tab strip's first child holds the tab views; index 1 is the rounds tab, index 0 the
        // line-ups.
        assertEquals("Rounds", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        // Lets the queued tab switch run, so the pager's current item is 1 before it is checked.
        Host.idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.player_details_pager)).getCurrentItem());
        ExpandableListView rounds = find(screen, ExpandableListView.class);
        ExpandableListAdapter games = rounds.getExpandableListAdapter();
        // Three rounds; round 1 has 4 games and round 3 has 10, as the child counts below check.
        assertEquals(3, games.getGroupCount());
        View round = games.getGroupView(0, false, null, rounds);
        // The group view joins the round's title with the two teams' points for that round, here
        // 2.5 for Europe and 1.5 for the USA.
        assertEquals("Round 1: Foursomes 2.5 1.5", text(round, R.id.tv_header_line) + " "
                + text(round, R.id.tv_score_left) + " " + text(round, R.id.tv_score_right));
        assertEquals(4, games.getChildrenCount(0));
        assertEquals(10, games.getChildrenCount(2));
        View game = games.getChildView(0, 0, false, null, rounds);
        // Each side lists its players one per line, and the centre holds the winning side over the
        // margin, here "EUROPE\n2&1".
        assertEquals("Europe Player 1\nEurope Player 2 | EUROPE\n2&1 | USA Player 1\nUSA Player 2",
                text(game, R.id.tv_text_left) + " | " + text(game, R.id.tv_center) + " | "
                        + text(game, R.id.tv_text_right));
        // a halved game shows its score alone
        assertEquals("AS", text(games.getChildView(0, 1, false, null, rounds), R.id.tv_center));

        // expandGroup returns true only when the group was not already expanded, so this also
        // checks round 3 starts collapsed.
        assertTrue(rounds.expandGroup(2));
        Host.idle();
        // Built with isExpanded true, the header switches its link to "Hide details" and shows its
        // date.
        View singles = games.getGroupView(2, true, null, rounds);
        assertEquals("Round 3: Singles", text(singles, R.id.tv_header_line));
        assertEquals("Hide details", text(singles, R.id.tv_show_hide_details));
        assertEquals(View.VISIBLE, singles.findViewById(R.id.tv_date).getVisibility());
    }

    @Test
    public void theAboutTabShowsItsText() {
        ListFragment about = tab(openHeritage(), 0);
        assertTrue(about instanceof AboutSolheimCupFragment);
        // The about tab has three entries; only the first two are checked.
        assertEquals(3, about.getListAdapter().getCount());
        assertTrue(row(about, 0).startsWith("The Solheim Cup | The Solheim Cup is the biennial team competition"));
        // the entry written in HTML shows as text
        String format = row(about, 1);
        assertTrue(format, format.startsWith("The format | Two teams of twelve players meet over three days of match play:"));
        // The full row is passed as the failure message, so a failing check shows the text that
        // was actually rendered.
        assertTrue(format, format.contains("Singles: one player against one player.") && !format.contains("<"));
    }

    @Test
    @Config(qualifiers = "+de")
    public void inGermanTheHistoryShowsTheGermanTexts() {
        // One screen serves both lookups; tab 1 is read first, then tab 0, showing the German
        // texts in both.
        View screen = openHeritage();
        assertTrue(row(tab(screen, 1), 1).startsWith("Solheim Cup 1992 | Dalmahoy, Edinburgh, Schottland\n"));
        ListFragment about = tab(screen, 0);
        assertTrue(row(about, 0), row(about, 0).startsWith("Der Solheim Cup | Der Solheim Cup ist"));
    }
}
