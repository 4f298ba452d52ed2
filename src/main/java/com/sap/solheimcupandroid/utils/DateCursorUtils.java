/*
 * Finds which row of a session cursor to highlight by comparing the current time with each row's
 * start and end columns, then puts the cursor back at the position it had on entry.
 */
package com.sap.solheimcupandroid.utils;

import android.database.Cursor;

public class DateCursorUtils {

    public static int getHighlightedSessionCursorPosition(Cursor cursor, String startDateColumn, String endDateColumn){
        int initialCursorPosition = cursor.getPosition();

        long currentMilliseconds = System.currentTimeMillis();

        int idxStartDate = cursor.getColumnIndex(startDateColumn);
        int idxEndDate = cursor.getColumnIndex(endDateColumn);

        // Rows are scanned in cursor order, so "first upcoming" means first in that order, and the
        // end check is inclusive.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            long sessionStart = cursor.getLong(idxStartDate);
            long sessionEnd = cursor.getLong(idxEndDate);

            // returns the position of the running session or of the first upcoming one
            if((sessionStart <= currentMilliseconds && currentMilliseconds <= sessionEnd) ||
                    (currentMilliseconds < sessionStart)){
                int position = cursor.getPosition();
                cursor.moveToPosition(initialCursorPosition);
                return position;
            }

            cursor.moveToNext();
        }

        // all sessions are over, so the last one is highlighted
        int position = cursor.getCount() - 1;
        cursor.moveToPosition(initialCursorPosition);

        return position;
    }
}
