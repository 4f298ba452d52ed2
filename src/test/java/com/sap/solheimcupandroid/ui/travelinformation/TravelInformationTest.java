/*
 * Checks the drawer's travel information screen: the three tab titles, the first section header of
 * each tab, the car tab's address text, and the intent each tab's button starts. openTravel()
 * opens the drawer item and returns its content view, tab() selects a tab and returns its
 * ListFragment, section() builds one adapter row and reads its header, and button() clicks the
 * page's button and takes the next started activity from the application's record. The first test
 * runs with no matching apps installed and gets web links; the second registers activities in the
 * package manager first and gets app intents instead.
 */
package com.sap.solheimcupandroid.ui.travelinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The travel information of the drawer: three tabs, each with its sections and a button that
 * hands the way to the venue to another app (or to the browser when that app is missing).
 */
@RunWith(RobolectricTestRunner.class)
public class TravelInformationTest {

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    private static View openTravel() {
        return Flows.content(Flows.openDrawerItem(R.id.drawer_travel)).getView();
    }

    /** Taps the tab and returns the page it shows. */
    private static ListFragment tab(View screen, int position) {
        return Flows.tab(screen, R.id.travel_information_tabs, R.id.travel_information_pager, position);
    }

    /** Taps the button below the page's sections and returns the intent it started. */
    private static Intent button(ListFragment page) {
        page.getView().findViewById(R.id.btn_open_travel_information).performClick();
        // The start is taken from the application's record rather than the activity's, and taking
        // it removes it, so each call sees only its own button's start.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String section(ListFragment page, int position) {
        ListView list = page.getListView();
        // The row is built fresh from the adapter (no view to reuse), so the row does not need to
        // be on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_header_line))
                .getText().toString();
    }

    @Test
    public void theTravelTabsSwitchAndTheirButtonsOpenTheWayToTheVenue() {
        View screen = openTravel();
        // The tab views sit inside the first child of the tab layout.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.travel_information_tabs)).getChildAt(0);
        assertEquals("Car", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Public transportation", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("TwoGo", ((TextView) tabs.getChildAt(2)).getText().toString());

        // The tabs are visited out of order (1, 2, then 0), which checks that switching back to
        // the first tab works too.
        ListFragment transport = tab(screen, 1);
        assertTrue(transport instanceof TravelInformationPublicTransportationFragment);
        assertEquals("By train", section(transport, 0));
        // With no transit app installed, the button opens a trip-planner web page that names the
        // venue as its destination.
        Intent planner = button(transport);
        assertEquals(Intent.ACTION_VIEW, planner.getAction());
        assertTrue(planner.getDataString(), planner.getDataString().startsWith(
                "http://fahrplanauskunft.vrn.de/vrn/XSLT_TRIP_REQUEST2?language=de"));
        assertTrue(planner.getDataString().contains("&name_destination=golf+club+st.+leon+rot&"));

        ListFragment twoGo = tab(screen, 2);
        assertTrue(twoGo instanceof TravelInformationTwoGoFragment);
        assertEquals("Ride sharing with TwoGo", section(twoGo, 0));
        assertEquals("https://www.twogo.com", button(twoGo).getDataString());

        ListFragment car = tab(screen, 0);
        assertTrue(car instanceof TravelInformationCarFragment);
        // The car tab lists three sections; the first holds the venue's address on three lines.
        assertEquals(3, car.getListAdapter().getCount());
        assertEquals("Address", section(car, 0));
        ListView list = car.getListView();
        assertEquals("Golf Club St. Leon-Rot\nOpelstra\u00dfe 30\n68789 Sankt Leon-Rot", ((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_detail_text)).getText().toString());
        // With no navigation app installed, the car button falls back to a web map link at the
        // venue's coordinates.
        assertEquals("https://www.google.de/maps/place/Golf+Club+St.+Leon-Rot/@49.245935,8.636519,17z",
                button(car).getDataString());
    }

    @Test
    public void withTheirAppsInstalledTheTravelButtonsOpenTheApps() {
        ShadowPackageManager packages = Shadows.shadowOf(Host.context().getPackageManager());
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        // One activity takes VIEW intents with the default category for both the navigation scheme
        // and the geo scheme, which the car tab and the public-transport tab test for.
        packages.addActivityIfNotPresent(maps);
        for (String scheme : new String[] {"google.navigation", "geo"}) {
            IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
            view.addCategory(Intent.CATEGORY_DEFAULT);
            view.addDataScheme(scheme);
            packages.addIntentFilterForActivity(maps, view);
        }
        // A launcher activity in the ride-sharing app's package makes the third tab start that app
        // directly.
        ComponentName twoGoApp = new ComponentName("com.sap.twogo", "com.sap.twogo.MainActivity");
        packages.addActivityIfNotPresent(twoGoApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(twoGoApp, launcher);

        View screen = openTravel();
        // The car tab now hands the venue's address to the navigation scheme.
        assertEquals("google.navigation:q=Golf+Club+St.+Leon+Rot,+Opelstra\u00dfe+30,+68789+Sankt+Leon-Rot",
                button(tab(screen, 0)).getDataString());
        // The public-transport tab sends a geo query with the venue's coordinates and its name in
        // brackets.
        assertEquals("geo:0,0?q=49.245935,8.636519 (Golf Club St. Leon Rot)", button(tab(screen, 1)).getDataString());
        // The third tab's intent names the registered launcher activity as its component.
        assertEquals(twoGoApp, button(tab(screen, 2)).getComponent());
    }
}
