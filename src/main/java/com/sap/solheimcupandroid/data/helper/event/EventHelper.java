/*
 * Maps Event objects to rows under SolheimContract.Events, building one insert, update or delete
 * per event through ProviderHelper. The column values are the event's id, name, description, and
 * start and end times.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Event;

import java.util.ArrayList;
import java.util.List;

public class EventHelper extends ProviderHelper<Event> {

    public EventHelper(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return SolheimContract.Events.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(Event event) {

        final ContentValues contentValues = new ContentValues();

        contentValues.put("event_id", event.id);
        contentValues.put("event_name", event.name);
        contentValues.put("event_description", event.description);
        // Both ISO dates are stored as milliseconds through the injected DateFormatter, which the
        // ProviderHelper constructor sets.
        contentValues.put("event_start_date", mDateFormatter.IsoToMilliseconds(event.start));
        contentValues.put("event_end_date", mDateFormatter.IsoToMilliseconds(event.end));

        return contentValues;

    }

    @Override
    protected Uri getItemUri(Event event) {
        return SolheimContract.Events.buildEventUri(event.id);
    }

    /**
     * One helper is built per call, so injection happens once, while each event triggers its own
     * provider query. The returned operations follow the input order, and an empty list gives an
     * empty result.
     */
    public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Event> items) {

        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        final EventHelper eventContentHelper = new EventHelper(context);

        for (Event item : items) {
            operations.add(eventContentHelper.getProviderOperation(item));
        }
        return operations;

    }

}
