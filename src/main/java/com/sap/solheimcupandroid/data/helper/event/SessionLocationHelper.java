/*
 * Maps session locations onto the session-locations URI, storing their name, description,
 * coordinates and image timestamp. getSyncContentOperation turns a downloaded list into
 * ContentProviderOperations, one per location, built through the inherited getProviderOperation.
 * Sessions refer to these rows by session_location_id, which SessionHelper writes only when a
 * session has a location.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.SessionLocation;

import java.util.ArrayList;
import java.util.List;

public class SessionLocationHelper extends ProviderHelper<SessionLocation> {

  public SessionLocationHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.SessionLocations.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(SessionLocation sessionLocation) {
    ContentValues values = new ContentValues();

    // The id written here is the same value that SessionHelper stores in a session's
    // session_location_id, which is what links sessions to these rows.
    values.put("session_location_id", sessionLocation.id);
    values.put("session_location_name", sessionLocation.name);
    values.put("session_location_description", sessionLocation.description);
    // Latitude and longitude are copied exactly as the location object holds them, with no range
    // check or rounding.
    values.put("session_location_latitude", sessionLocation.latitude);
    values.put("session_location_longitude", sessionLocation.longitude);
    // The image time is converted through mDateFormatter.IsoToMilliseconds before storage, like
    // the other helpers' image timestamps.
    values.put("session_location_image_timestamp_server", mDateFormatter.IsoToMilliseconds(sessionLocation.imageUpdatedAt));

    return values;
  }

  @Override
  protected Uri getItemUri(SessionLocation sessionLocation) {
    return SolheimContract.SessionLocations.buildSessionLocationUri(sessionLocation.id);
  }

  /**
   * Returns one operation per location in input order, all from a single helper. An empty input
   * gives an empty list.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<SessionLocation> sessionLocations) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    SessionLocationHelper sessionLocationHelper = new SessionLocationHelper(context);

    for (SessionLocation sessionLocation : sessionLocations) {
      syncContentOperationList.add(sessionLocationHelper.getProviderOperation(sessionLocation));
    }

    return syncContentOperationList;
  }
}
