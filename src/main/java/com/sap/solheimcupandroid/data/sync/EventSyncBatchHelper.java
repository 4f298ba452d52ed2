/*
 * Pulls event data that changed since the stored timestamp and writes it to the local content
 * provider in one batch. sync reads the timestamp, fetches a single EventBatchSync and collects
 * provider operations from each entity helper. It applies them together and only then saves the
 * new timestamp. resetTimestamp removes the stored value, so the next sync asks from zero.
 */
package com.sap.solheimcupandroid.data.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SyncResult;
import android.os.RemoteException;

import com.sap.solheimcupandroid.data.helper.event.CountryHelper;
import com.sap.solheimcupandroid.data.helper.event.EventHelper;
import com.sap.solheimcupandroid.data.helper.event.PlayerFactHelper;
import com.sap.solheimcupandroid.data.helper.event.PlayerFactTypeHelper;
import com.sap.solheimcupandroid.data.helper.event.PlayerHelper;
import com.sap.solheimcupandroid.data.helper.event.SessionHelper;
import com.sap.solheimcupandroid.data.helper.event.SessionLocationHelper;
import com.sap.solheimcupandroid.data.helper.event.SpeakerHelper;
import com.sap.solheimcupandroid.data.helper.event.TeamHelper;
import com.sap.solheimcupandroid.data.helper.event.TrackHelper;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.event.EventManagement;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import java.util.ArrayList;

import retrofit.RetrofitError;

/**
 * Helper class to synchronize the basic event data with the server.
 */
public class EventSyncBatchHelper {

  private static final String SYNC_EVENT_BATCH = "sync_event_batch";

  public static void sync(final Context context, final SyncResult syncResult) {

    final ContentResolver mContentResolver = context.getContentResolver();

    final EventManagement eventAdapter = SolheimRESTAdapter.getEventManagementAdapter();

    // Captured before the request, so the next delta starts from when this fetch began and server
    // changes made during the request are not skipped.
    final long CURRENT = System.currentTimeMillis();
    // Zero when no sync has completed yet or after resetTimestamp.
    final long LAST_SYNC = SolheimConfig.getSharedPreferences(context).getLong(SYNC_EVENT_BATCH, 0);
    final String LANGUAGE_CODE = LanguageUtils.getLanguageCode();

    try {
      EventManagement.EventBatchSync eventBatchSync =
          eventAdapter.getEventBatch(LANGUAGE_CODE, LAST_SYNC);

      ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();

      // applyBatch runs operations in list order, so this sequence fixes which entity types are
      // written first; keep it in mind when adding or moving a helper.
      batch.addAll(SpeakerHelper.getSyncContentOperation(context, eventBatchSync.speakers));

      batch.addAll(SessionLocationHelper.getSyncContentOperation(context, eventBatchSync.sessionLocations));

      batch.addAll(EventHelper.getSyncContentOperation(context, eventBatchSync.events));

      batch.addAll(TrackHelper.getSyncContentOperation(context, eventBatchSync.tracks));

      batch.addAll(SessionHelper.getSyncContentOperation(context, eventBatchSync.sessions));

      batch.addAll(CountryHelper.getSyncContentOperation(context, eventBatchSync.countries));

      batch.addAll(TeamHelper.getSyncContentOperation(context, eventBatchSync.teams));

      batch.addAll(PlayerHelper.getSyncContentOperation(context, eventBatchSync.players));

      batch.addAll(PlayerFactTypeHelper.getSyncContentOperation(context, eventBatchSync.factTypes));

      batch.addAll(PlayerFactHelper.getSyncContentOperation(context, eventBatchSync.playerFacts));

      try {
        mContentResolver.applyBatch("com.sap.solheimcupandroid.provider", batch);
        // Saved only after the batch succeeds; on any failure the old timestamp stays and the same
        // range is fetched again next time.
        SolheimConfig.getEditor(context).putLong(SYNC_EVENT_BATCH, CURRENT).commit();
        // Counts operations, not entity types; for example 40 speaker and 10 session operations
        // add 50.
        syncResult.stats.numEntries += batch.size();
      } catch (RemoteException e) {
        syncResult.stats.numIoExceptions += batch.size();
      } catch (OperationApplicationException e) {
        syncResult.stats.numIoExceptions += batch.size();
      }

    } catch (RetrofitError e) {
      // Any Retrofit failure (network, HTTP or body conversion) counts as one parse exception, and
      // nothing is written or stored.
      syncResult.stats.numParseExceptions++;
    }
  }

  public static void resetTimestamp(final Context context) {
    SolheimConfig.getSharedPreferences(context).edit().remove(SYNC_EVENT_BATCH).commit();
  }

}
