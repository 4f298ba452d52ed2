/*
 * Maps the session-to-speaker link table, whose rows hold only a session id and a speaker id. It
 * does not build per-item sync operations itself. Instead, SessionHelper drives it, pairing
 * deleteAllOfSession with inherited inserts so that a session's whole speaker set is rewritten on
 * each sync.
 */
package com.sap.solheimcupandroid.data.helper.event;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.SessionSpeakers;

public class SessionSpeakersHelper extends ProviderHelper<SessionSpeakers> {

  public SessionSpeakersHelper(Context context) {
    super(context);
  }

  @Override
  protected Uri getContentUri() {
    return SolheimContract.SessionSpeakers.CONTENT_URI;
  }

  @Override
  protected ContentValues buildContentValues(SessionSpeakers sessionSpeakers) {
    ContentValues values = new ContentValues();

    // Both ids together make up the row; no other column is written.
    values.put("session_id", sessionSpeakers.sessionId);
    values.put("speaker_id", sessionSpeakers.speakerId);

    return values;
  }

  @Override
  protected Uri getItemUri(SessionSpeakers sessionSpeakers) {
    // A single link is addressed by both ids, so the same speaker under two sessions gives two
    // distinct item URIs.
    return SolheimContract.SessionSpeakers.buildSessionSpeakerUri(sessionSpeakers.sessionId, sessionSpeakers.speakerId);
  }

  /**
   * Builds a delete with no selection against a URI scoped to one session. It therefore covers
   * every link of that session however many there are, including none, and it leaves other
   * sessions untouched.
   */
  public ContentProviderOperation deleteAllOfSession(long sessionId) {
    return ContentProviderOperation.newDelete(
        SolheimContract.SessionSpeakers.buildSessionSpeakerSessionsUri(sessionId)
    ).build();
  }

  // Session speaker links are written through deleteAllOfSession and insert instead.
  @Override
  public ContentProviderOperation getProviderOperation(SessionSpeakers sessionSpeaker) {
    return null;
  }

}
