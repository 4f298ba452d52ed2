/*
 * Maps sessions onto the sessions URI and keeps each session's speaker links in step with it. For
 * every session, getSyncContentOperation emits the session's own operation, then a delete of all
 * its speaker links, then one insert per speaker. The inserts are emitted only when the session is
 * not marked deleted. The speaker-link operations come from a SessionSpeakersHelper shared across
 * the whole list. The caller receives the flat list and applies it as one batch.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.Id;
import com.sap.solheimcupandroid.data.pojo.event.Session;
import com.sap.solheimcupandroid.data.pojo.event.SessionSpeakers;

import java.util.ArrayList;
import java.util.List;

public class SessionHelper extends ProviderHelper<Session> {

  public SessionHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.Sessions.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(Session session) {
    ContentValues values = new ContentValues();

    values.put("session_id", session.id);
    // A session must have a track, because only its id is read and a null track throws
    // NullPointerException. The location, by contrast, is optional.
    values.put("track_id", session.track.id);
    // With no location the key is left out entirely, so the values carry no session_location_id at
    // all rather than a null.
    if(session.location!=null) {
      values.put("session_location_id", session.location.id);
    }
    values.put("session_title", session.name);
    values.put("session_description", session.description);
    // Start, end and image times are converted by mDateFormatter.IsoToMilliseconds, so all three
    // columns hold numeric values derived from the session's strings.
    values.put("session_start_date", mDateFormatter.IsoToMilliseconds(session.start));
    values.put("session_end_date", mDateFormatter.IsoToMilliseconds(session.end));
    values.put("session_image_timestamp_server", mDateFormatter.IsoToMilliseconds(session.imageUpdatedAt));

    return values;
  }

  @Override
  protected Uri getItemUri(Session session) {
    return SolheimContract.Sessions.buildSessionUri(session.id);
  }

  public static List<ContentProviderOperation> getSyncContentOperation(Context context, List<Session> sessions) {
    ArrayList<ContentProviderOperation> syncContentOperationList = new ArrayList<ContentProviderOperation>();
    SessionHelper sessionHelper = new SessionHelper(context);
    SessionSpeakersHelper sessionSpeakersHelper = new SessionSpeakersHelper(context);

    for (Session session : sessions) {
      syncContentOperationList.add(sessionHelper.getProviderOperation(session));
      // The delete is emitted before any insert, so that applying the batch replaces the session's
      // speaker set instead of adding to what was stored before. Dropped speakers therefore
      // disappear as well.
      syncContentOperationList.add(sessionSpeakersHelper.deleteAllOfSession(session.id));
      // Only a deleted value of 0 re-adds speakers. Example: a live session with speakers 7 and 9
      // yields four operations (session, delete, insert 7, insert 9), while a session with any
      // other deleted value yields just two.
      if (session.deleted == 0) {
        for (Id speaker : session.speakers) {
          syncContentOperationList.add(sessionSpeakersHelper.insert(new SessionSpeakers(speaker.id, session.id)));
        }
      }
    }

    return syncContentOperationList;
  }
}
