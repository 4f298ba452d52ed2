package com.sap.solheimcupandroid.data.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.net.Uri;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.network.ImageManagement;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.ImageUtils;

/**
 * Runs one image sync per table and image column. All eight share one SyncResult, so their update
 * and error counts add up. Each finished table stays done even when a later one fails.
 */
public class ImageSyncBatchHelper {

    /**
     * Triggers a synchronization of all images stored in the local database.
     *
     * The image timestamp pairs that are stored in the local database are simply compared with one another. When the
     * timestamps differ, the image gets obtained
     * from the server and then only put into the database if the request was successful. Once the image has been
     * obtained, it is removed from the disk and memory caches.
     *
     * @param context    The database context used for the operation.
     * @param syncResult The sync result to keep track of any problems that occur during the synchronization.
     */
    public static void sync(final Context context, final SyncResult syncResult) {
        // Each call builds its own adapter and query. The order only decides which table's images
        // are refreshed first.
        syncSession(context, syncResult);
        syncSessionLocation(context, syncResult);
        syncSpeaker(context, syncResult);
        syncCountryFlag(context, syncResult);
        syncPlayerPortrait(context, syncResult);
        syncPlayerCover(context, syncResult);
        syncTeam(context, syncResult);
        syncBadge(context, syncResult);
    }

    public static void syncSession(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter sessionImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Sessions.CONTENT_URI, "session_id", "session_image",
                "session_image_timestamp_local", "session_image_timestamp_server", "sessions", "image") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Sessions.buildSessionUri(id);
            }

        };

        sessionImageSyncAdapter.sync(syncResult);
    }

    public static void syncSessionLocation(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter sessionLocationImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.SessionLocations.CONTENT_URI, "session_location_id",
                "session_location_image", "session_location_image_timestamp_local",
                "session_location_image_timestamp_server", "sessionLocations", "image") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.SessionLocations.buildSessionLocationUri(id);
            }

        };

        sessionLocationImageSyncAdapter.sync(syncResult);
    }

    public static void syncSpeaker(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter speakerImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Speakers.CONTENT_URI, "speaker_id", "speaker_image",
                "speaker_image_timestamp_local", "speaker_image_timestamp_server", "speakers", "image") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Speakers.buildSpeakerUri(id);
            }

        };

        speakerImageSyncAdapter.sync(syncResult);
    }

    public static void syncCountryFlag(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter countryFlagImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Countries.CONTENT_URI, "country_id", "country_flag_image",
                "pcountry_flag_image_timestamp_local", "country_flag_image_timestamp_server", "countries",
                "flag") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Countries.buildCountryUri(id);
            }

        };

        countryFlagImageSyncAdapter.sync(syncResult);
    }

    public static void syncPlayerPortrait(final Context context, final SyncResult syncResult) {
        // Portrait and cover share the players table and id column but use different image
        // columns. Their cache keys differ too, so clearing one leaves the other cached.
        ImageSyncAdapter playerPortraitImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Players.CONTENT_URI, "player_id", "player_portrait_image",
                "player_portrait_image_timestamp_local", "player_portrait_image_timestamp_server",
                "players", "image") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Players.buildPlayerUri(id);
            }

        };

        playerPortraitImageSyncAdapter.sync(syncResult);
    }

    public static void syncPlayerCover(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter playerCoverImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Players.CONTENT_URI, "player_id", "player_cover_image",
                "player_cover_image_timestamp_local", "player_cover_image_timestamp_server",
                "players", "coverImage") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Players.buildPlayerUri(id);
            }

        };

        playerCoverImageSyncAdapter.sync(syncResult);
    }

    public static void syncTeam(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter teamImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Teams.CONTENT_URI, "team_id", "team_image",
                "team_image_timestamp_local", "team_image_timestamp_server", "teams", "image") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Teams.buildTeamUri(id);
            }

        };

        teamImageSyncAdapter.sync(syncResult);
    }

    public static void syncBadge(final Context context, final SyncResult syncResult) {
        ImageSyncAdapter badgeImageSyncAdapter = new ImageSyncAdapter(context,
                SolheimContract.Badges.CONTENT_URI, "badge_id", "badge_image",
                "badge_image_timestamp_local", "badge_image_timestamp_server", "gamification/badges", "image") {

            @Override
            protected Uri getUriWithId(long id) {
                return SolheimContract.Badges.buildBadgeUri(id);
            }

            // Badges use their own call, so the entity and image names passed to the constructor
            // are not used for the fetch.
            @Override
            protected ImageManagement.Image getImage(long id) {
                return mImageAdapter.getBadgeImage(mPreferredResolution, id);
            }

        };

        badgeImageSyncAdapter.sync(syncResult);
    }

    /**
     * Refreshes one image column of one table. It selects the rows whose local and server
     * timestamps differ, downloads each image, clears the cached copies and writes the new data.
     * Subclasses supply the row URI and may override how the image is fetched.
     */
    public static abstract class ImageSyncAdapter {

        // The index for the ID which is used when querying the table
        private static final int INDEX_ID = 0;

        // The disk cache that manages images on the disk
        private final DiskCache mDiskCache = ImageLoader.getInstance().getDiskCache();

        // The memory cache that manages the images in volatile memory
        private final MemoryCache mMemoryCache = ImageLoader.getInstance().getMemoryCache();

        // The image adapter used for the query
        protected final ImageManagement mImageAdapter = SolheimRESTAdapter.getImageManagementAdapter();

        // The preferred resolution of the images
        protected final String mPreferredResolution = ImageUtils.getPreferredResolution();

        // The content resolver used to query and update the table
        private final ContentResolver mContentResolver;

        // The URI identifying the table to be queried for images
        private final Uri mContentUri;

        // The column name of the id field
        private final String mIdColumnName;

        // The column name of the image field
        private final String mImageColumnName;

        // The column name of the local image timestamp
        private final String mImageTimestampLocalColumnName;

        // The column name of the image timestamp on the server
        private final String mImageTimestampServerColumnName;

        // The name of the entity used for interaction with the REST API
        private final String mEntityName;

        // The name of the image used for interaction with the REST API
        private final String mImageName;

        // The date formatter to convert iso timestamps to milliseconds
        private final DateFormatter mDateFormatter;

        /**
         * The column names are put directly into the SQL selection, so they must be plain column
         * names of the table at contentUri. The entity and image names form the REST request in
         * getImage.
         */
        public ImageSyncAdapter(final Context context, final Uri contentUri, final String idColumnName,
                                final String imageColumnName, final String imageTimestampLocalColumnName,
                                final String imageTimestampServerColumnName, final String entityName, final String imageName) {
            mContentResolver = context.getContentResolver();
            mContentUri = contentUri;
            mIdColumnName = idColumnName;
            mImageColumnName = imageColumnName;
            mImageTimestampLocalColumnName = imageTimestampLocalColumnName;
            mImageTimestampServerColumnName = imageTimestampServerColumnName;
            mEntityName = entityName;
            mImageName = imageName;
            mDateFormatter = new DateFormatter(context);
        }

        public void sync(final SyncResult syncResult) {
            // Get a list of all the images that have to be updated
            String[] projection = new String[]{mIdColumnName, mImageColumnName, mImageTimestampLocalColumnName, mImageTimestampServerColumnName};
            // The condition compares two columns, not a column and a value. SQL treats NULL != x
            // as not true, so a row with either timestamp NULL is never selected.
            Cursor outdatedImages = mContentResolver.query(mContentUri, projection, mImageTimestampLocalColumnName + " != " + mImageTimestampServerColumnName, null, null);

            // Update each cursor at a time and add the values into the database
            while (outdatedImages.moveToNext()) {
                try {
                    // INDEX_ID 0 works only because the id column is first in the projection.
                    // Reordering the projection breaks this read.
                    final long id = outdatedImages.getLong(INDEX_ID);
                    final ImageManagement.Image image = getImage(id);

                    final ContentValues contentValues = new ContentValues();
                    // The local timestamp takes the server's updatedAt in milliseconds. Once it
                    // equals the server column, the row stops matching the query. A row whose
                    // update fails keeps differing and is selected again.
                    contentValues.put(mImageTimestampLocalColumnName, mDateFormatter.IsoToMilliseconds(image.updatedAt));
                    // Decoding happens before the caches are cleared. A bad download or decode
                    // therefore throws before either cache or the row is touched.
                    contentValues.put(mImageColumnName, ImageUtils.decodeBase64(image.imageData));

                    // The cache key is the row URI with the image column appended, for example the
                    // session row 5 URI plus "/session_image". It must match the key the image
                    // loader used, or the old bitmap stays cached.
                    String imageUri = getUriWithId(id).buildUpon().appendPath(mImageColumnName).build().toString();
                    // Both caches are cleared before the row update, so nothing loaded after the
                    // update finds the old image.
                    DiskCacheUtils.removeFromCache(imageUri, mDiskCache);
                    MemoryCacheUtils.removeFromCache(imageUri, mMemoryCache);

                    mContentResolver.update(getUriWithId(id), contentValues, null, null);
                    syncResult.stats.numUpdates++;
                } catch (Exception e) {
                    // A failed image is only counted; its timestamps still differ, so it is retried on the next sync.
                    syncResult.stats.numIoExceptions++;
                }
            }

            // Close the cursor since it's no longer needed
            outdatedImages.close();
        }

        protected ImageManagement.Image getImage(final long id) {
            return mImageAdapter.getImage(mPreferredResolution, mEntityName, id, mImageName);
        }

        protected abstract Uri getUriWithId(final long id);

    }

}
