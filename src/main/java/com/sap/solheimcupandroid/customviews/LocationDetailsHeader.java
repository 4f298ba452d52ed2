/*
 * Shows a session location's name and the user's distance to it. load restarts a cursor loader for
 * the location id, and onLoadFinished stores the location's coordinates in mLocation and sets the
 * name. The host's onStart and onStop connect and disconnect the location client; once connected,
 * the last known position and later updates go through handleLocation. Distance and its label stay
 * invisible until both the target location and the user position are known, whichever arrives
 * first.
 */
package com.sap.solheimcupandroid.customviews;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.LocaleHelper;

public class LocationDetailsHeader extends LinearLayout implements LoaderManager.LoaderCallbacks<Cursor>,
        GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Bundle key that carries the location id from load to onCreateLoader.
     */
    private static String SESSION_LOCATION_ID = "session_location_id";
    @InjectView(R.id.tv_location) TextView mTvLocationName;
    @InjectView(R.id.tv_distance) TextView mTvDistance;
    @InjectView(R.id.tv_away) TextView mTvAway;

    private Context mContext = null;
    private LoaderManager mLoaderManager = null;
    private Bundle mBundle = null;
    private long mSessionLocationId;
    /**
     * Holds the last loaded cursor so it can be closed when a new one replaces it.
     */
    private Cursor mSessionLocationCursor = null;
    private LocationClient mLocationClient;
    private Location mLocation;

    public LocationDetailsHeader(Context context) {
        super(context);
        init(context);
    }

    public LocationDetailsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LocationDetailsHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates with attachToRoot true before ButterKnife.inject, because injection finds the
     * children by id inside this view. The client is only created here; it connects in onStart.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_location_details_header, this, true);
        ButterKnife.inject(this);

        mContext = context;

        mLocationClient = new LocationClient(context, this, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loader, Bundle bundle) {
        Loader<Cursor> cursorLoader = null;
        // Only the session location loader is handled; any other id yields a null loader.
        switch (loader) {
            case Queries.SessionLocation._TOKEN:
                // The id comes from the bundle that load passes to restartLoader.
                long sessionLocationId = bundle.getLong(SESSION_LOCATION_ID);
                Uri sessionLocationIdUri = SolheimContract.SessionLocations.buildSessionLocationUri(sessionLocationId);
                cursorLoader = new CursorLoader(mContext, sessionLocationIdUri, Queries.SessionLocation.PROJECTION, null, null, null);
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loadr, Cursor cursor) {

        switch (loadr.getId()) {
            case Queries.SessionLocation._TOKEN:
                // An empty result leaves name, target and distance as they were.
                if (cursor.moveToFirst()) {
                    changeSessionLocationCursor(cursor);
                    String location = cursor.getString(Queries.SessionLocation.INDEX_SESSION_LOCATION_NAME);
                    double latitude = cursor.getDouble(Queries.SessionLocation.INDEX_SESSION_LOCATION_LATITUDE);
                    double longitude = cursor.getDouble(Queries.SessionLocation.INDEX_SESSION_LOCATION_LONGITUDE);

                    // Only latitude and longitude are set; that is all distanceTo needs.
                    mLocation = new Location("");
                    mLocation.setLatitude(latitude);
                    mLocation.setLongitude(longitude);
                    // When the client is not connected yet, onConnected computes the distance
                    // later, so either order ends with both positions in handleLocation.
                    if (mLocationClient.isConnected()) {
                        Location currentLocation = mLocationClient.getLastLocation();
                        handleLocation(currentLocation);
                    }

                    mTvLocationName.setText(location);
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears cursor, name and target; handleLocation(null) then hides distance and label.
        switch (loader.getId()) {
            case Queries.SessionLocation._TOKEN:
                changeSessionLocationCursor(null);
                mTvLocationName.setText("");
                mLocation = null;
                handleLocation(null);
                break;
        }
    }

    private void changeSessionLocationCursor(Cursor cursor) {
        // The old cursor is closed only when a different one replaces it, so passing the same
        // cursor again keeps it open; passing null closes it and stores null.
        if (mSessionLocationCursor != null && mSessionLocationCursor != cursor)
            mSessionLocationCursor.close();
        mSessionLocationCursor = cursor;
    }

    public void load(LoaderManager lm, long sessionLocationId) {
        mSessionLocationId = sessionLocationId;
        mLoaderManager = lm;
        mBundle = buildBundle(mSessionLocationId);

        // restartLoader drops any earlier loader for this id, so calling load again with a new id
        // replaces the shown location.
        mLoaderManager.restartLoader(Queries.SessionLocation._TOKEN, mBundle, this);
    }

    private Bundle buildBundle(long sessionLocationId) {
        Bundle b = new Bundle();
        b.putLong(SESSION_LOCATION_ID, sessionLocationId);
        return b;
    }

    /**
     * The host must call these in step with its own start and stop; until onStart runs no user
     * position arrives.
     */
    public void onStart() {
        mLocationClient.connect();
    }

    public void onStop() {
        mLocationClient.disconnect();
    }

    @Override
    public void onConnected(Bundle arg0) {
        handleLocation(mLocationClient.getLastLocation());

        LocationRequest locationRequest = LocationRequest.create();
        // Asks for updates at a desired interval of 10000 ms (10 s), and not for moves under 10
        // metres.
        locationRequest.setInterval(10000);
        locationRequest.setSmallestDisplacement(10);
        mLocationClient.requestLocationUpdates(locationRequest, this);
    }

    @Override
    public void onDisconnected() {
        // nothing to do.
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
        // nothing to do.
    }

    @Override
    public void onLocationChanged(Location userLocation) {
        handleLocation(userLocation);
    }

    private void handleLocation(Location userLocation) {
        if (mLocation != null && userLocation != null) {
            // distanceTo gives metres, e.g. 1500 for 1.5 km, which LocaleHelper turns into the
            // shown text.
            float distance = mLocation.distanceTo(userLocation);
            mTvDistance.setText(LocaleHelper.getDistanceAsString(distance));
            mTvDistance.setVisibility(View.VISIBLE);
            mTvAway.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space, so the row does not shift when the
            // distance appears.
            mTvDistance.setVisibility(View.INVISIBLE);
            mTvAway.setVisibility(View.INVISIBLE);
        }
    }
}
