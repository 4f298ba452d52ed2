/*
 * Drives the Locations screen under Robolectric and checks that the map's markers and the sliding
 * panel's list carry the same three names in the same order. map() waits until the marker count
 * reaches the size of NAMES, so each test calls it before reading markers or rows, and marker()
 * then finds a single marker by its title. One test follows a pick from the list, a click on
 * another marker and a click on an info window through to the location's page. The other test
 * turns locate-me on and off and reads the distance columns of the list.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.ui.DrawerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The locations map (drawer item Locations): the synced locations as markers and in the sliding
 * panel's list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationsMapTest {

    /**
     * The expected order of both the marker titles and the list rows; its size is also the marker
     * count that map() waits for.
     */
    private static final List<String> NAMES = Arrays.asList("Clubhouse", "1st Tee Grandstand", "Fan Village");

    @After
    public void tearDown() throws Exception {
        Host.endOfRun();
    }

    /**
     * Returns the map only once it holds as many markers as NAMES, giving up after 10 seconds, so
     * reads made right after opening the screen never see a partly filled map.
     */
    private static GoogleMap map(DrawerActivity drawer) {
        GoogleMap map = ((MapView) drawer.findViewById(R.id.mapview)).getMap();
        Host.waitFor("the markers", () -> map.getMarkers().size() == NAMES.size(), 10000);
        return map;
    }

    /**
     * A linear search by exact title; a title with no marker fails the test with an AssertionError
     * naming it instead of returning null.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle().equals(title)) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void theMapListsTheSyncedLocationsAndOpensOneFromThePanel() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_locations);
        GoogleMap map = map(drawer);
        ListView list = (ListView) drawer.findViewById(R.id.list);
        List<String> titles = new ArrayList<String>();
        List<String> rows = new ArrayList<String>();
        // Index i pairs the i-th marker with the i-th list row, so both must follow the order of
        // NAMES, not merely contain the names.
        for (int i = 0; i < NAMES.size(); i++) {
            titles.add(map.getMarkers().get(i).getTitle());
            rows.add(CourseScreens.text(list, i, R.id.tv_header_line));
        }
        assertEquals(NAMES, titles);
        assertEquals(NAMES, rows);
        // Fan Village is the third name; LatLng equality compares the latitude and longitude, so
        // the position must match exactly.
        assertEquals(new LatLng(49.2471, 8.6383), marker(map, "Fan Village").getPosition());
        // the map ends where the panel begins
        View panel = drawer.findViewById(R.id.dragView);
        // A positive top shows the panel starts below the top of the screen; the next check
        // requires that top edge to equal the map view's height, so the two neither overlap nor
        // leave a gap.
        assertTrue(panel.getTop() > 0);
        assertEquals(panel.getTop(), drawer.findViewById(R.id.mapview).getHeight());

        // a location picked in the panel: its marker marked, its window open, the camera on it
        CourseScreens.row(list, 2).performClick();
        Marker fanVillage = marker(map, "Fan Village");
        // Icons are compared as descriptors built from the drawable resources, so the picked
        // marker must carry graphic_location_active.
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.graphic_location_active), fanVillage.getIcon());
        assertTrue(fanVillage.isInfoWindowShown());
        assertEquals(new LatLng(49.2471, 8.6383), map.getCameraTarget());
        // picking another marker on the map moves the mark
        map.clickMarker(marker(map, "Clubhouse"));
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.graphic_location_pin), fanVillage.getIcon());
        assertFalse(fanVillage.isInfoWindowShown());
        assertTrue(marker(map, "Clubhouse").isInfoWindowShown());

        // the open window leads to the location's page
        map.clickInfoWindow(marker(map, "Clubhouse"));
        Activity location = Host.startNext();
        assertTrue(location instanceof SessionLocationActivity);
        // The default -1 would show if the extra were absent; Clubhouse, the first of NAMES, is
        // expected to carry id 1.
        assertEquals(1L, location.getIntent().getLongExtra("session_location_id", -1));
    }

    @Test
    public void locateMeShowsTheDistancesUntilItIsTurnedOff() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_locations);
        GoogleMap map = map(drawer);
        ListView list = (ListView) drawer.findViewById(R.id.list);
        // Before locate-me is turned on, row 0 shows no distance, which CourseScreens.text reports
        // here as null.
        assertEquals(null, CourseScreens.text(list, 0, R.id.tv_distance));

        // the stand-in's position: near the first tee
        drawer.findViewById(R.id.btn_locate_me).performClick();
        // Idling after the click lets the location reach the map before the camera and the rows
        // are read; the position 49.2459, 8.6365 then becomes the camera target.
        Host.idle();
        assertTrue(map.isMyLocationEnabled());
        assertEquals(new LatLng(49.2459, 8.6365), map.getCameraTarget());
        List<String> distances = new ArrayList<String>();
        for (int i = 0; i < NAMES.size(); i++) {
            distances.add(CourseScreens.text(list, i, R.id.tv_distance) + " " + CourseScreens.text(list, i, R.id.tv_away));
        }
        // Each entry joins the distance text and the "away" text of a row, in NAMES order, so the
        // grandstand at 74 yd is the closest of the three to this position.
        assertEquals(Arrays.asList("117 yd away", "74 yd away", "205 yd away"), distances);

        // A second click on the same button turns locate-me off: the my-location layer is disabled
        // and the distance disappears from the rows again.
        drawer.findViewById(R.id.btn_locate_me).performClick();
        Host.idle();
        assertFalse(map.isMyLocationEnabled());
        assertEquals(null, CourseScreens.text(list, 0, R.id.tv_distance));
    }
}
