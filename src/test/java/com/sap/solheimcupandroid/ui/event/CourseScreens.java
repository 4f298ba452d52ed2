package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.ui.DrawerActivity;

/**
 * What the tests of the live score and the course do as the user: start the app's main screen
 * after its first sync, pick a drawer item, and read or tap the rows of a list.
 */
final class CourseScreens {

    private CourseScreens() {
    }

    /** The main screen, after the sync the app asks for at its start, showing the drawer item. */
    static DrawerActivity open(int drawerItem) {
        Host.runRequestedSyncs();
        DrawerActivity drawer = Host.start(DrawerActivity.class, DrawerActivity.newIntent(Host.context()));
        drawer.findViewById(drawerItem).performClick();
        Host.idle();
        return drawer;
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
