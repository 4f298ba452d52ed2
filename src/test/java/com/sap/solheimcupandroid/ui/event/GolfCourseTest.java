/*
 * Robolectric checks of the player locator, the hole pager it opens and the facilities map, each
 * reached through the drawer and read back from the views. Drawn output is checked by mapping a
 * course point to view pixels with shownAt and comparing it with the circles that circles records
 * from a real draw pass. courseImage waits for the asynchronously loaded map image and then idles
 * the main looper, so the image matrix is settled before any mapping. The location properties and
 * the static highlight fields are process-wide, so tearDown clears the properties after each test.
 */
package com.sap.solheimcupandroid.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Flows;
import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.helper.GPSHelper;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.utils.LoopViewPager;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourse;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourseOverview;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import stubs.backend.LiveScoreArea;

/**
 * The course screens: the player locator (drawer item Player locator), the hole pager it opens,
 * and the facilities map (drawer item Course facilities). The match locations are fetched at most
 * once a minute per process, so one test here fetches them.
 */
@RunWith(RobolectricTestRunner.class)
public class GolfCourseTest {

    @After
    public void tearDown() throws Exception {
        // System properties live for the whole process, so a position set by one test would
        // otherwise still apply to every later test in the same run.
        System.clearProperty("gms.location.latitude");
        System.clearProperty("gms.location.longitude");
        Host.endOfRun();
    }

    /** Where a point given in a frame of the course map (e.g. GPSHelper.realDimensions) is shown in the view. */
    private static float[] shownAt(ImageView view, GPSHelper.CGPoint point, GPSHelper.CGPoint frame) {
        Drawable image = view.getDrawable();
        // Scales the point from its frame to the drawable's own pixels: with a frame 1000 wide, a
        // point at x 250 and a drawable 400 pixels wide, x becomes 0.25 * 400 = 100.
        float[] at = {(float) (point.getX() / frame.getX() * image.getIntrinsicWidth()),
                (float) (point.getY() / frame.getY() * image.getIntrinsicHeight())};
        // mapPoints overwrites the array in place, adding the view's current zoom and pan, so the
        // result is in view coordinates.
        view.getImageMatrix().mapPoints(at);
        return at;
    }

    /** The circles the view draws: "x,y" of the centre, and "ring" for an outline. */
    private static List<String> circles(View view) {
        // The bitmap takes the view's laid-out size; a view with zero width or height makes
        // createBitmap throw, which is why callers pass views that courseImage has already waited
        // for.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        List<String> circles = new ArrayList<String>();
        // The shadow canvas records each drawCircle call in drawing order, so the returned list,
        // and any assertion on it, follows that order.
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) {
            ShadowCanvas.CirclePaintHistoryEvent circle = drawn.getDrawnCircle(i);
            // Centres are rounded to whole pixels, so sub-pixel float differences still compare
            // equal to what at() produces; only a STROKE paint gets the " ring" suffix, so filled
            // circles carry no suffix.
            circles.add(Math.round(circle.centerX) + "," + Math.round(circle.centerY)
                    + (circle.paint.getStyle() == Paint.Style.STROKE ? " ring" : ""));
        }
        return circles;
    }

    /**
     * Uses the same rounding and "x,y" form as circles, so the two results compare as plain
     * strings.
     */
    private static String at(float[] point) {
        return Math.round(point[0]) + "," + Math.round(point[1]);
    }

    private static int resource(Drawable drawable) {
        // A missing drawable yields 0, which never equals a real resource id, so a check against a
        // resource fails instead of throwing.
        return drawable == null ? 0 : Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    private static int centreColour(ImageView view) {
        // Assumes the overlay holds a BitmapDrawable; any other drawable type throws
        // ClassCastException here. The centre pixel comes back as a packed ARGB int.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static ImageView courseImage(DrawerActivity drawer, int id) {
        ImageView course = (ImageView) drawer.findViewById(id);
        // The image is set asynchronously; this polls for up to 10000 ms, then idles so the layout
        // and image matrix that follow the image are applied before shownAt reads them.
        Host.waitFor("the course image", () -> course.getDrawable() != null, 10000);
        Host.idle();
        return course;
    }

    @Test
    public void thePlayerLocatorPlacesEachMatchOnTheCourse() {
        // the first singles match has played hole 1 and is on hole 2; fourball match 2 is on hole 10
        Host.backend().area(LiveScoreArea.class).setHoleStrokes(3, 1, "4", "5");
        // The strokes are set before the screen opens, so the one fetch of match locations already
        // includes them.
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_player_locator);
        ImageView course = courseImage(drawer, R.id.iv_pl_overview);
        Button button = (Button) drawer.findViewById(R.id.btn_pl_info_popup);
        ListView list = (ListView) drawer.findViewById(R.id.pl_list);
        assertEquals(View.GONE, list.getVisibility());

        button.performClick();
        // Showing the list triggers the fetch, so the list only becomes visible once the answer
        // arrives.
        Host.waitFor("the matches on the course", () -> list.getVisibility() == View.VISIBLE, 10000);
        assertEquals("Refresh", button.getText().toString());
        int[] names = {R.id.tv_ls_rm_player_01, R.id.tv_ls_rm_player_02, R.id.tv_ls_rm_player_03, R.id.tv_ls_rm_player_04};
        int[] flags = {R.id.iv_ls_rm_flag_01, R.id.iv_ls_rm_flag_02, R.id.iv_ls_rm_flag_03, R.id.iv_ls_rm_flag_04};
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            View row = CourseScreens.row(list, i);
            String text = CourseScreens.text(list, i, R.id.tv_lsm_hole);
            for (int k = 0; k < 4; k++) {
                // Rows have four player slots but a singles match shows only two, so only visible
                // names are added.
                if (row.findViewById(names[k]).isShown()) {
                    text += " | " + ((TextView) row.findViewById(names[k])).getText()
                            + (resource(((ImageView) row.findViewById(flags[k])).getDrawable()) == R.drawable.image_flag_usa ? " (USA)" : " (EU)");
                }
            }
            rows.add(text);
        }
        assertEquals(Arrays.asList(
                "Match 2 | Europe Player 2 (EU) | Europe Player 3 (EU) | USA Player 1 (USA) | USA Player 3 (USA)",
                "Match 3 | Europe Player 1 (EU) | USA Player 1 (USA)"), rows);

        // a match picked from the list: its hole is ringed on the course
        CourseScreens.tap(list, 0);
        // Row 0 is match 2 on hole 10, and the highlight is the very GPSHelper.h10 object, held in
        // a static field of the overview view.
        assertSame(GPSHelper.h10, TouchImageViewGolfCourseOverview.holeHighlightCGPoint);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Matches on the course", button.getText().toString());
        // Exactly one circle is drawn: an outline at hole 10's position in the real-dimensions
        // frame.
        assertEquals(Arrays.asList(at(shownAt(course, GPSHelper.h10, GPSHelper.realDimensions)) + " ring"), circles(course));

        // the list again: within the minute from what was fetched, without a new fetch
        button.performClick();
        Host.idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        CourseScreens.tap(list, 1);
        assertSame(GPSHelper.h02, TouchImageViewGolfCourseOverview.holeHighlightCGPoint);
        // The second showing of the list is served from the first answer, so exactly one
        // match-locations request has been made.
        assertEquals(1, Host.requests("/liveScore/matchlocations?").size());
    }

    /** The page of the hole pager shown, as the hole's image. */
    private static int shownHole(DrawerActivity drawer, LoopViewPager pager) {
        // The pager keeps neighbouring pages alive, so several hole fragments exist at once; the
        // shown one is the page whose left edge matches the pager's scroll offset.
        for (Fragment fragment : drawer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GolfCourseFragment && fragment.getView() != null
                    && fragment.getView().getLeft() == pager.getScrollX()) {
                return fragment.getArguments().getInt("extra_golf_course_image_id");
            }
        }
        // Reached when no fragment sits at the scroll offset, for example before the pager has
        // laid out its pages.
        throw new AssertionError("no page shown");
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, so the gesture is read as a tap rather than
        // a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a single tap is confirmed once no second tap can follow
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aTapOnTheCourseOpensItsHoleInAPagerThatWrapsAround() {
        Host.runRequestedSyncs();
        // Built directly instead of through Flows.openDrawerItem, so the controller is kept for
        // the recreate() further down.
        ActivityController<DrawerActivity> screen = Robolectric.buildActivity(DrawerActivity.class,
                DrawerActivity.newIntent(Host.context())).setup();
        DrawerActivity drawer = screen.get();
        Flows.tap(drawer, R.id.drawer_player_locator);
        ImageView course = courseImage(drawer, R.id.iv_pl_overview);
        float[] hole18 = shownAt(course, GPSHelper.h18, GPSHelper.realDimensions);
        // Taps the screen position of hole 18, worked out the same way shownAt maps hole points
        // for drawing.
        tap(course, hole18[0], hole18[1]);

        LoopViewPager pager = (LoopViewPager) drawer.findViewById(100);
        assertEquals(R.drawable.hole18, shownHole(drawer, pager));
        // one page on from hole 18 is hole 1, one page back from hole 1 is hole 18
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        Host.idle();
        assertEquals(R.drawable.hole1, shownHole(drawer, pager));
        // The current item equals the hole number: moving on from hole 18 gives item 1 (hole 1),
        // and moving back from item 1 gives item 18 (hole 18).
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        Host.idle();
        assertEquals(R.drawable.hole2, shownHole(drawer, pager));
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        Host.idle();
        assertEquals(R.drawable.hole1, shownHole(drawer, pager));
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        Host.idle();
        assertEquals(R.drawable.hole18, shownHole(drawer, pager));
        assertEquals(18, pager.getCurrentItem());

        // turned, the screen is built anew at the same hole
        screen.recreate();
        // recreate() replaces the activity instance, so the activity and pager references are read
        // again; the old ones belong to the destroyed screen.
        drawer = screen.get();
        Host.idle();
        pager = (LoopViewPager) drawer.findViewById(100);
        assertEquals(R.drawable.hole18, shownHole(drawer, pager));

        // back on the course
        drawer.onBackPressed();
        Host.idle();
        // Back pops only the pager, leaving the course overview in the container.
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GolfCourseOverviewFragment);
    }

    @Test
    public void theFacilitiesMapSwitchesItsOverlays() {
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_course_facilities);
        View menu = drawer.findViewById(R.id.InnerLinearLayout);
        ImageView overlay = (ImageView) drawer.findViewById(R.id.ml_iv_details);
        Button eat = (Button) drawer.findViewById(R.id.btn_ml_eat);
        Button wc = (Button) drawer.findViewById(R.id.btn_ml_wc);
        // Both the pick menu and the overlay start hidden; only the info button shows the menu.
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // food and drink: the menu closes on the pick
        drawer.findViewById(R.id.btn_lm_info_popup).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        eat.performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The overlay image loads asynchronously, so the wait lasts until its centre pixel has the
        // colour expected for the food overlay.
        Host.waitFor("the food overlay", () -> overlay.getDrawable() != null && centreColour(overlay) == 0xffff9800, 10000);
        // The picked button's left compound drawable switches to its "on" variant.
        assertEquals(R.drawable.food_on, resource(eat.getCompoundDrawables()[0]));

        // toilets instead
        drawer.findViewById(R.id.btn_lm_info_popup).performClick();
        wc.performClick();
        Host.waitFor("the toilets overlay", () -> centreColour(overlay) == 0xff607d8b, 10000);
        // Picking toilets switches the food button back to its plain drawable, so at most one of
        // the two buttons is on.
        assertEquals(R.drawable.food, resource(eat.getCompoundDrawables()[0]));
        assertEquals(R.drawable.toilets_on, resource(wc.getCompoundDrawables()[0]));

        // toilets again: no overlay
        drawer.findViewById(R.id.btn_lm_info_popup).performClick();
        // Picking the overlay already shown hides it and switches its button off.
        wc.performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(R.drawable.toilets, resource(wc.getCompoundDrawables()[0]));
    }

    @Test
    public void yourPositionIsShownOnTheCourseMapOnlyWhenItIsOnTheCourse() {
        // the stand-in's default position, by the first tee, lies off the course map
        DrawerActivity drawer = Flows.openDrawerItem(R.id.drawer_course_facilities);
        // The static pixel point stays null when the position lies off the map, and nothing is
        // drawn on it.
        assertNull(TouchImageViewGolfCourse.pixelCGPoint);
        assertTrue(circles(courseImage(drawer, R.id.ml_iv_overview)).isEmpty());

        // a position on the course: the map's second reference point
        System.setProperty("gms.location.latitude", "49.244881");
        System.setProperty("gms.location.longitude", "8.633607");
        // Leaving the facilities screen and coming back builds it again, so it reads the new
        // position.
        drawer.findViewById(R.id.drawer_player_locator).performClick();
        Host.idle();
        drawer.findViewById(R.id.drawer_course_facilities).performClick();
        Host.idle();
        ImageView course = courseImage(drawer, R.id.ml_iv_overview);
        GPSHelper.CGPoint pixel = TouchImageViewGolfCourse.pixelCGPoint;
        // The position is mapped to map-image pixels; a tolerance of 0.5 allows for rounding.
        assertEquals(1523, pixel.getX(), 0.5);
        assertEquals(2194, pixel.getY(), 0.5);
        // a dot in a halo
        String shown = at(shownAt(course, pixel, GPSHelper.pngDimensions));
        // Two circles with the same centre, neither of them an outline.
        assertEquals(Arrays.asList(shown, shown), circles(course));
    }
}
