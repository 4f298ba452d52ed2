/*
 * Maps tracks onto the tracks URI, storing their name, description, virtual flag and owning event
 * id. getSyncContentOperation turns a downloaded list into ContentProviderOperations for one
 * batch. Sessions point at these rows through the track_id that SessionHelper writes.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackHelper extends ProviderHelper<Track> {

  public TrackHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.Tracks.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(Track track) {
    ContentValues values = new ContentValues();

    // No field is converted here: unlike the other event helpers, a track has no timestamp to pass
    // through the date formatter.
    values.put("track_id", track.id);
    values.put("track_name", track.name);
    values.put("track_description", track.description);
    values.put("track_virtual", track.virtual);
    // The event is stored by its raw id value. No event object is dereferenced, so there is no
    // null-object case to handle here.
    values.put("event_id", track.eventId);

    return values;
  }

  @Override
  protected Uri getItemUri(Track track) {
    return SolheimContract.Tracks.buildTrackUri(track.id);
  }

  /**
   * Returns one operation per track in input order, built by one shared helper. An empty list
   * yields an empty list.
   */
  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Track> tracks) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    TrackHelper trackHelper = new TrackHelper(context);

    for (Track track : tracks) {
      syncContentOperationList.add(trackHelper.getProviderOperation(track));
    }

    return syncContentOperationList;
  }
}
