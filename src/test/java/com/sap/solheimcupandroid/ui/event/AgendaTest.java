/*
 * Checks the agenda the drawer opens on, the session details activity a row opens, and the
 * location activity reached from those details, reading the lists through EventScreens. Tall
 * screen qualifiers let every agenda row be laid out at once, because the helpers only read child
 * views that exist. The highlight test rewrites session times relative to now through the
 * backend's event area before the drawer syncs. It then changes them again, runs a manual sync,
 * and reads each row's background colour to find the highlighted one.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.SyncUtils;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import stubs.backend.EventArea;

/**
 * The agenda, the first screen of the main screen, with the session and location screens it
 * opens; sessions from the stand-in's event.json (all in September 2015).
 */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /**
     * The drawer and location screens both hold their sticky list under R.id.list.
     */
    private static StickyListHeadersListView list(Activity activity) {
        return (StickyListHeadersListView) activity.findViewById(R.id.list);
    }

    /**
     * The w360dp-h1200dp qualifier makes the screen tall enough for all twelve lines to be laid
     * out as children; a shorter screen would cut the expected list.
     */
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theAgendaListsTheSyncedSessionsByDay() {
        DrawerActivity drawer = Flows.startDrawer();

        // Day headers appear only on the first session of each day, so four day lines split eight
        // sessions as 1, 3, 2 and 2.
        assertEquals(Arrays.asList(
                "Thursday, September 17, 2015", "Opening Ceremony",
                "Friday, September 18, 2015", "Friday Foursomes", "Friday Fourballs", "Autograph Session",
                "Saturday, September 19, 2015", "Saturday Foursomes", "Saturday Fourballs",
                "Sunday, September 20, 2015", "Sunday Singles", "Closing Ceremony"),
                EventScreens.agenda(list(drawer)));
        // a row's second line is the session's description
        View first = ((WrapperView) list(drawer).getWrappedList().getChildAt(0)).getItem();
        // getChildAt(0) is the first laid-out row, and its item view holds the first session's
        // description.
        assertEquals("The teams are presented and the first pairings announced.",
                ((TextView) first.findViewById(R.id.tv_agenda_description)).getText().toString());
    }

    @Test
    public void aSessionOpensWithItsSpeakersAndLocation() {
        DrawerActivity drawer = Flows.startDrawer();

        EventScreens.tap(list(drawer).getWrappedList(), "Saturday Foursomes");
        // The tap starts a separate details activity, which startNext returns.
        Activity details = Host.startNext();
        assertTrue(details instanceof SessionDetailsActivity);
        assertEquals("Saturday Foursomes", EventScreens.text(details, R.id.tv_agenda_title));
        assertEquals("Saturday, September 19, 2015", EventScreens.text(details, R.id.tv_day));
        assertEquals("Four foursomes matches.", EventScreens.text(details, R.id.tv_detail_text));
        assertEquals("1st Tee Grandstand", EventScreens.text(details, R.id.tv_location));
        // The speaker list reads as name then role for each speaker, in row order, once its rows
        // exist.
        assertEquals(Arrays.asList("Ingrid Larsen", "Captain of Team Europe", "Karen Walsh", "Captain of Team USA"),
                Host.texts(EventScreens.rows((ListView) details.findViewById(R.id.lv_speakers))));
    }

    /**
     * Taller still than the agenda tests, so all ten lines of the location's list are laid out.
     */
    @Test
    @Config(qualifiers = "w360dp-h1400dp")
    public void theLocationScreenListsItsSessions() {
        DrawerActivity drawer = Flows.startDrawer();
        EventScreens.tap(list(drawer).getWrappedList(), "Saturday Foursomes");
        Activity details = Host.startNext();

        // The location header inside the details opens the location screen.
        details.findViewById(R.id.vg_location_details_header).performClick();
        Activity location = Host.startNext();
        assertTrue(location instanceof SessionLocationActivity);
        assertEquals("1st Tee Grandstand", EventScreens.text(location, R.id.tv_location));
        assertEquals("The grandstand at the first tee, where every match starts.",
                EventScreens.text(location, R.id.tv_description));
        // Only sessions at this location are listed: compared with the full agenda, the autograph
        // session and the closing ceremony are missing.
        assertEquals(Arrays.asList(
                "Thursday, September 17, 2015", "Opening Ceremony",
                "Friday, September 18, 2015", "Friday Foursomes", "Friday Fourballs",
                "Saturday, September 19, 2015", "Saturday Foursomes", "Saturday Fourballs",
                "Sunday, September 20, 2015", "Sunday Singles"),
                EventScreens.agenda(list(location)));

        // another session opens its details; the one the user came from leads back
        EventScreens.tap(list(location).getWrappedList(), "Friday Fourballs");
        // A different session starts a new details activity.
        Activity other = Host.startNext();
        assertEquals("Friday Fourballs", EventScreens.text(other, R.id.tv_agenda_title));
        EventScreens.tap(list(location).getWrappedList(), "Saturday Foursomes");
        // Tapping the session whose details led here starts nothing and finishes the location
        // screen instead, so the user returns to those details.
        assertEquals(null, Host.startNext());
        assertTrue(location.isFinishing());
    }

    /** The row's colour: dark blue marks the highlighted session. */
    private static int background(StickyListHeadersListView list, String title) {
        // Called only to wait until the list has children; its return value is not needed.
        EventScreens.rows(list.getWrappedList());
        for (int i = 0; i < list.getWrappedList().getChildCount(); i++) {
            View row = ((WrapperView) list.getWrappedList().getChildAt(i)).getItem();
            if (Host.texts(row).contains(title)) {
                // The colour is read from the row's content container, whose background must be a
                // ColorDrawable or the cast fails.
                return ((ColorDrawable) row.findViewById(R.id.vg_content_container).getBackground()).getColor();
            }
        }
        // Fails with the title when no laid-out row shows it.
        throw new AssertionError("no row shows " + title);
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void theRunningSessionOrElseTheNextOneIsHighlighted() {
        EventArea events = Host.backend().area(EventArea.class);
        long now = System.currentTimeMillis();
        // Session 6 now runs from two to three hours from now (7200000 to 10800000 ms), which
        // makes it the next session; sessions with their original past times count as ended.
        events.change("session", 6, "start", Instant.ofEpochMilli(now + 7200000).toString());
        events.change("session", 6, "end", Instant.ofEpochMilli(now + 10800000).toString());
        DrawerActivity drawer = Flows.startDrawer();
        int highlight = Host.context().getResources().getColor(R.color.dark_blue);
        int plain = Host.context().getResources().getColor(R.color.white);

        // nothing runs: the next session is highlighted, ended ones are not
        StickyListHeadersListView list = list(drawer);
        List<String> lines = EventScreens.agenda(list);
        // With the latest times of all, the moved session sorts after every other, so Saturday
        // Fourballs is the last line and the one highlighted as next.
        assertEquals("Saturday Fourballs", lines.get(lines.size() - 1));
        assertEquals(highlight, background(list, "Saturday Fourballs"));
        assertEquals(plain, background(list, "Closing Ceremony"));

        // a session that runs now takes the highlight
        events.change("session", 5, "start", Instant.ofEpochMilli(now - 600000).toString());
        events.change("session", 5, "end", Instant.ofEpochMilli(now + 3600000).toString());
        // Requesting and running a manual sync pulls the new times into the store, and idle lets
        // the list rebind before the colours are read.
        SyncUtils.requestManualSync();
        Host.runRequestedSyncs();
        Host.idle();
        assertEquals(highlight, background(list, "Saturday Foursomes"));
        assertEquals(plain, background(list, "Saturday Fourballs"));
    }
}
