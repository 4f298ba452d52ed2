package com.sap.solheimcupandroid.ui.event;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.solheimcupandroid.Host;
import com.sap.solheimcupandroid.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * What the event screens show and the taps a user makes on them (helpers of the event tests).
 */
final class EventScreens {

    private EventScreens() {
    }

    /** The text of a view on the screen, once the loads have filled it. */
    static String text(Activity activity, int id) {
        Host.waitFor("a text in " + activity.getResources().getResourceEntryName(id), () -> {
            TextView view = (TextView) activity.findViewById(id);
            return view != null && view.getText().length() > 0;
        }, 10000);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows rows (its adapter's loads have come). */
    static <T extends AdapterView<?>> T rows(T list) {
        Host.waitFor("rows in the list", () -> list.getChildCount() > 0, 10000);
        return list;
    }

    /**
     * The rows of a sticky-header agenda as the user reads them: each day header where a day
     * starts, then the session title.
     */
    static List<String> agenda(StickyListHeadersListView list) {
        List<String> lines = new ArrayList<String>();
        ListView rows = rows(list.getWrappedList());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof WrapperView) {
                WrapperView row = (WrapperView) rows.getChildAt(i);
                if (row.hasHeader()) {
                    lines.add(((TextView) row.getHeader()).getText().toString());
                }
                lines.add(((TextView) row.getItem().findViewById(R.id.tv_agenda_title)).getText().toString());
            }
        }
        return lines;
    }

    /** Taps the row of the list that shows the text. */
    static void tap(AdapterView<?> list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                Host.idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Host.texts(list));
    }
}
