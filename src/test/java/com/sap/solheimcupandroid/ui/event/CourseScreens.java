package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Host;

/**
 * What the tests of the live score and the course do as the user: read or tap the rows of a list.
 */
final class CourseScreens {

    private CourseScreens() {
    }

    /** The row at a position of the list, scrolled into view. */
    static View row(AbsListView list, int position) {
        list.setSelection(position);
        Host.idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of a view in the row at a position, or null when the row has none showing. */
    static String text(AbsListView list, int position, int viewId) {
        View view = row(list, position).findViewById(viewId);
        return view == null || view.getVisibility() != View.VISIBLE ? null : ((TextView) view).getText().toString();
    }

    /** A tap on the row at a position. */
    static void tap(AbsListView list, int position) {
        View row = row(list, position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.idle();
    }
}
