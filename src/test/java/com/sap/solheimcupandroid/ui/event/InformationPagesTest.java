/*
 * Robolectric checks of the event and ticket pages opened from the drawer, each a list fragment
 * whose rows come from the page's raw file. row asks the adapter for a fresh view, text reads a
 * field only when it is visible, and follow clicks a link and returns the address of the VIEW
 * intent it started. The ticket text is a WebView, so it is read from the data last passed to
 * loadDataWithBaseURL.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The event and ticket information pages of the drawer, built from their raw files.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    private static View row(ListFragment page, int position) {
        ListView list = page.getListView();
        // With a null convertView the adapter builds a new row on each call, so nothing changed on
        // one row carries over to a later call, and the list does not need to be laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Returns null for an INVISIBLE or GONE field, so a hidden link compares equal to null.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /** Taps the link of a row and returns the intent it started. */
    private static String follow(View row, int id) {
        row.findViewById(id).performClick();
        // Takes the next started activity off Robolectric's queue; if the click started none it is
        // null and the next line throws NullPointerException.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void theEventAndTicketPagesShowTheSectionsOfTheirRawFilesAndOpenTheirLinks() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_event_information);
        ListFragment event = (ListFragment) Flows.content(drawer);
        ListAdapter sections = event.getListView().getAdapter();
        // Five sections in the event page's file, one row each.
        assertEquals(5, sections.getCount());
        assertEquals("The Solheim Cup 2015", text(row(event, 0), R.id.tv_header_line));
        // The title row has no link, so its link field is hidden.
        assertEquals(null, text(row(event, 0), R.id.tv_link));
        View venue = row(event, 1);
        assertEquals("Venue", text(venue, R.id.tv_header_line));
        assertEquals("Golf Club St. Leon-Rot, Opelstraße 30, 68789 Sankt Leon-Rot, Germany.",
                text(venue, R.id.tv_detail_text));
        assertEquals("Show on the map", text(venue, R.id.tv_link));
        // The intent's data string is the full map address, including the coordinates and zoom.
        assertEquals("https://www.google.de/maps/place/Golf+Club+St.+Leon-Rot/@49.245935,8.636519,17z",
                follow(venue, R.id.tv_link));
        assertEquals("On the course", text(row(event, 4), R.id.tv_header_line));

        // Switches the drawer to the tickets page, which replaces the content fragment read next.
        Flows.tap(drawer, R.id.drawer_tickets);
        ListFragment tickets = (ListFragment) Flows.content(drawer);
        assertEquals(3, tickets.getListView().getAdapter().getCount());
        WebView dayTickets = (WebView) row(tickets, 0).findViewById(R.id.tv_ticket_detail_text);
        assertEquals("<h3>Day tickets</h3><p>A day ticket gives access to the course, the grandstands and the public "
                + "areas on the day printed on it.</p><ul><li>Practice days: Tuesday to Thursday</li>"
                + "<li>Competition days: Friday to Sunday</li></ul>",
                Shadows.shadowOf(dayTickets).getLastLoadDataWithBaseURL().data);
        // The first ticket section has no link, unlike the third.
        assertEquals(null, text(row(tickets, 0), R.id.tv_ticket_link));
        View buy = row(tickets, 2);
        assertEquals("Buy tickets online", text(buy, R.id.tv_ticket_link));
        assertEquals("https://tickets.solheimcup.example/", follow(buy, R.id.tv_ticket_link));
    }
}
