/*
 * Maps session favourites to rows of the favourites table for the shared ProviderHelper, and
 * builds a delete operation that clears every favourite row of one session.
 */
package com.sap.solheimcupandroid.data.helper.user;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.helper.ProviderHelper;
import com.sap.solheimcupandroid.data.pojo.event.SessionSpeakers;

public class SessionFavouritesHelper  extends ProviderHelper<SessionSpeakers> {


    public SessionFavouritesHelper(Context context) {
        super(context);
    }
    @Override
    protected Uri getContentUri() {
        return SolheimContract.SessionFavourites.CONTENT_URI;
    }

    @Override
    protected ContentValues buildContentValues(SessionSpeakers sessionSpeakers){
        ContentValues contentValues = new ContentValues();
        contentValues.put("session_id", sessionSpeakers.sessionId);
        contentValues.put("user_id", sessionSpeakers.speakerId);
        return contentValues;
    }

    @Override
    protected Uri getItemUri(SessionSpeakers sessionSpeaker){
        return SolheimContract.SessionSpeakers.buildSessionSpeakerUri(sessionSpeaker.sessionId,
                sessionSpeaker.speakerId);
    }

    @Override
    public ContentProviderOperation getProviderOperation(SessionSpeakers sessionSpeaker) {
        return null;
    }

    /**
     * Only builds the operation; the caller must apply it, for example through applyBatch.
     */
    public ContentProviderOperation deleteAllOfSession(long sessionId){
        return ContentProviderOperation.newDelete(SolheimContract.SessionFavourites.CONTENT_URI)
                .withSelection("session_id=?", new String[]{String.valueOf(sessionId)}).build();
    }
}
