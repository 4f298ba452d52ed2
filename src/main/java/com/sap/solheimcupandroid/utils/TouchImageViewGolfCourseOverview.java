package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import com.sap.solheimcupandroid.data.helper.GPSHelper;
import com.sap.solheimcupandroid.ui.event.GolfCourseContainterFragment;

/**
 * The course overview of the player locator: a zoomable image that draws the user's position and
 * rings the hole of the match picked in the list. A tap on the course opens the hole pager at the
 * hole nearest to the tap, in the owner's container.
 */
public class TouchImageViewGolfCourseOverview extends TouchImageViewGolfCourse {

    /**
     * The hole to ring, one of GPSHelper.h01 to h18 (in the GPSHelper.realDimensions frame of the
     * overview image), or null for none.
     */
    public static GPSHelper.CGPoint holeHighlightCGPoint = null;
    /**
     * The user's position in the GPSHelper.pngDimensions frame, or null while there is none.
     */
    public static GPSHelper.CGPoint pixelCGPoint = null;

    /**
     * Index n - 1 holds hole n.
     */
    private static final GPSHelper.CGPoint[] HOLES = new GPSHelper.CGPoint[] {
            GPSHelper.h01, GPSHelper.h02, GPSHelper.h03, GPSHelper.h04, GPSHelper.h05, GPSHelper.h06,
            GPSHelper.h07, GPSHelper.h08, GPSHelper.h09, GPSHelper.h10, GPSHelper.h11, GPSHelper.h12,
            GPSHelper.h13, GPSHelper.h14, GPSHelper.h15, GPSHelper.h16, GPSHelper.h17, GPSHelper.h18};

    private Fragment mOwner;
    private int mContainerViewId;

    public TouchImageViewGolfCourseOverview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param clickable       the clickable twin of the image, kept at this view's zoom and pan; may be null
     * @param owner           the fragment showing this view
     * @param containerViewId the view a tapped hole's pager goes into, in place of the owner
     */
    public void setData(TouchImageViewGolfCourseOverview clickable, Fragment owner, int containerViewId) {
        mLinked = clickable;
        mOwner = owner;
        mContainerViewId = containerViewId;
    }

    @Override
    protected void drawPoints(Canvas canvas) {
        drawPoint(canvas, holeHighlightCGPoint, GPSHelper.realDimensions, Color.RED, true);
        drawPoint(canvas, pixelCGPoint, GPSHelper.pngDimensions, Color.BLUE, false);
    }

    @Override
    protected boolean onTap(float x, float y) {
        FragmentManager fragmentManager = mOwner != null ? mOwner.getFragmentManager() : null;
        float[] tap = imageFraction(x, y);
        if (fragmentManager == null || tap == null) {
            return false;
        }
        // Distances in the overview's frame, where the hole points are given.
        double width = GPSHelper.realDimensions.getX();
        double height = GPSHelper.realDimensions.getY();
        int hole = 0;
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < HOLES.length; i++) {
            double dx = HOLES[i].getX() - tap[0] * width;
            double dy = HOLES[i].getY() - tap[1] * height;
            if (dx * dx + dy * dy < nearest) {
                nearest = dx * dx + dy * dy;
                hole = i + 1;
            }
        }
        // The pager's page n shows hole n.
        fragmentManager.beginTransaction()
                .replace(mContainerViewId, new GolfCourseContainterFragment(hole))
                .addToBackStack(null)
                .commit();
        return true;
    }
}
