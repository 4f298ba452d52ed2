/*
 * Binds location rows from a cursor and reports taps through a LocationCallback. bindView reads
 * id, name and coordinates by column position. When a current location has been set, it shows the
 * distance to each row. setLocation stores the device position and makes every row bind again. The
 * VISIBILITY setter shows or hides the distance views as a group.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.google.android.gms.maps.model.LatLng;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.LocaleHelper;
import com.sap.solheimcupandroid.utils.LocationCallback;

import java.util.List;

public class LocationCursorAdapter extends BaseCursorAdapter {

    /**
     * Stays null until setLocation is called. While it is null, no distance is computed and the
     * distance views are hidden.
     */
    private Location mCurrentLocation = null;
    private final LocationCallback mLocationCallback;


    public LocationCursorAdapter(Context context, Cursor c, int resource, LocationCallback locationCallback) {
        super(context, c, resource);
        this.mLocationCallback = locationCallback;
    }


    @Override
    protected ViewHolder createViewHolder(View view) {
        return new LocationViewHolder(view);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        LocationViewHolder holder = (LocationViewHolder) view.getTag();

        // The columns are read by position: 1 is id, 2 is name, 4 is latitude and 5 is longitude.
        // The query must return its columns in this order.
        final double lat = cursor.getDouble(4);
        final double lng = cursor.getDouble(5);
        final long id = cursor.getLong(1);

        // A new listener is set on every bind. It captures copies of id, lat and lng because the
        // cursor moves on to other rows later.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationCallback.onLocationSelected(id, new LatLng(lat, lng));
            }
        });

        final String locationName = cursor.getString(2);
        holder.tvLocationName.setText(locationName);

        if (mCurrentLocation != null) {
            // A temporary Location holding only this row's coordinates, so that distanceTo can be
            // used.
            final Location endLocation = new Location("");
            endLocation.setLatitude(lat);
            endLocation.setLongitude(lng);

            // Location.distanceTo returns metres, and LocaleHelper turns that into display text.
            final float distance = endLocation.distanceTo(mCurrentLocation);
            holder.tvDistance.setText(LocaleHelper.getDistanceAsString(distance));
        }

        // INVISIBLE keeps the space of the distance views in the layout. Old distance text stays
        // in tvDistance while it is hidden.
        ButterKnife.apply(holder.vlDistance, VISIBILITY, (mCurrentLocation != null) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * notifyDataSetChanged makes the list bind its rows again, so distances are recomputed from
     * the new position. Passing null hides them all.
     */
    public void setLocation(Location location) {
        mCurrentLocation = location;
        notifyDataSetChanged();
    }

    public class LocationViewHolder extends ViewHolder {
        @InjectView(R.id.tv_header_line)
        TextView tvLocationName;

        @InjectView(R.id.tv_sub_header_line)
        TextView tvCategoryName;

        @InjectView(R.id.tv_distance)
        TextView tvDistance;

        @InjectViews({R.id.tv_distance, R.id.tv_away})
        List<View> vlDistance;

        public LatLng latLng = null;

        public LocationViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Applies the given visibility to each view in a list. The index argument is not used.
     */
    static final ButterKnife.Setter<View, Integer> VISIBILITY = new ButterKnife.Setter<View, Integer>() {
        @Override
        public void set(View view, Integer visibility, int index) {
            view.setVisibility(visibility);
        }
    };
}
