/*
 * Shows session locations as markers on a satellite map above a sliding list, both fed by one
 * cursor loader, and can track the user's position. onCreateView builds all of this only when Play
 * services are available; otherwise the map, client and adapter stay null, and the lifecycle
 * methods skip the map. Each load rebuilds two lookups between markers and location ids, which
 * marker clicks, list selections and info-window clicks use to find one another. The locate-me
 * button connects or disconnects the location client, whose callbacks hand positions to the
 * adapter, move the camera and set the button's tint.
 */
package com.sap.solheimcupandroid.ui.event;

import android.app.Dialog;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.LocationCursorAdapter;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.utils.LocationCallback;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashMap;

public class LocationsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener,
		LocationListener,
		LocationCallback,
		GoogleMap.OnInfoWindowClickListener {

	/**
	 * Loader id; onCreateLoader and both load callbacks act only on this id.
	 */
	private static final int LOCATIONS = 9;

	@InjectView(R.id.btn_locate_me)	ImageButton	mBtnStartStopLocating;
	
	private SlidingUpPanelLayout    mLayout;
	private GoogleMap               mGoogleMap;
	private MapView                 mMapView;
	
	private LocationCursorAdapter	mAdapter = null;
	
    /**
     * Kept as inverses of each other: each marker added in onLoadFinished goes into both, and both
     * are cleared together with the map.
     */
    private HashMap<Marker, Long> 	mMarkerToIdMap	= new HashMap<Marker, Long>();
    private HashMap<Long, Marker> 	mIdToMarkerMap	= new HashMap<Long, Marker>();

	/**
	 * Built once in onCreateView; the selected marker takes selectedLocation and all others
	 * notSelectedLocation.
	 */
	BitmapDescriptor selectedLocation;
	BitmapDescriptor notSelectedLocation;
	
	private LocationClient mLocationClient;
	
	private boolean firstTime;
	
		
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_session_location_map, container, false);	
		ButterKnife.inject(this, rootView);
		
        // On failure the error dialog is shown with request code 1122, and no map, loader or
        // client is created.
        int response = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        if (response != ConnectionResult.SUCCESS) 
        {
            Dialog d = GooglePlayServicesUtil.getErrorDialog(response, getActivity(), 1122);
            d.show();
        } 
        else 
        {  
            // Runs before any BitmapDescriptorFactory call, since descriptors need the maps
            // library initialized.
            MapsInitializer.initialize(getActivity());
        	
			notSelectedLocation = BitmapDescriptorFactory.fromResource(R.drawable.graphic_location_pin);
			selectedLocation = BitmapDescriptorFactory.fromResource(R.drawable.graphic_location_active);
	
			mMapView = (MapView)ButterKnife.findById(rootView, R.id.mapview);
            // The MapView must get the fragment's lifecycle calls itself; this starts them, and
            // onResume, onPause, onDestroy and onLowMemory forward the rest.
            mMapView.onCreate(savedInstanceState);
            
            mGoogleMap = mMapView.getMap();
	
	        // Set up map options
	        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	        
            // Starting view at zoom 14, kept until a location is selected or a position arrives.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(49.245935, 8.636519), 14);
            mGoogleMap.moveCamera(cameraUpdate);   
            
            mLayout = (SlidingUpPanelLayout)ButterKnife.findById(rootView, R.id.sliding_layout);
        	ListView listview = (ListView)ButterKnife.findById(rootView, R.id.list);
			// Starts with no cursor, which onLoadFinished supplies; it receives this fragment as
			// its LocationCallback.
			mAdapter = new LocationCursorAdapter(getActivity(), null, R.layout.row_location, this);
			listview.setAdapter(mAdapter);
		    // restartLoader discards any earlier load under this id, so a rebuilt view gets a
		    // fresh cursor and fresh markers.
		    getActivity().getSupportLoaderManager().restartLoader(LOCATIONS, null, this);
        	
		    // Created but not connected; only startStopLocateMe connects it.
		    mLocationClient = new LocationClient(getActivity(), this, this);
		    
		    // Keep the map's height in line with the top of the sliding panel
		    final View dragView = ButterKnife.findById(rootView, R.id.dragView);
		    ViewTreeObserver vto = dragView.getViewTreeObserver();
		    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			{
				@Override 
				public void onGlobalLayout() 
				{
					ViewGroup.LayoutParams params = mMapView.getLayoutParams();
					// The map ends where the panel's drag view begins. This runs on every layout
					// pass, so the height follows the panel as it moves; an unchanged height asks
					// for no new layout, which would come back here on every frame.
					if (params.height != dragView.getTop()) {
						params.height = dragView.getTop();
						mMapView.setLayoutParams(params);
						mMapView.requestLayout();
					}
				}  
        	});     
		    
		    mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() 
		    {         
				@Override
				public void onMapClick(LatLng latlng) {
					deselectAllMarkers();
				}
			});
		    
		    mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
		    {
				@Override
				public View getInfoWindow(Marker marker) {
					return null;
				}

				@Override
				public View getInfoContents(Marker marker) 
				{
					View v = getLayoutInflater(getArguments()).inflate(R.layout.view_location_info_window, null);
					TextView title = (TextView)ButterKnife.findById(v, R.id.tv_name);
					title.setText(marker.getTitle());
					return v;
				}		    	
		    });
	
			mBtnStartStopLocating.setColorFilter(getResources().getColor(R.color.light_grey));
			
			mGoogleMap.setOnInfoWindowClickListener(this);  
        
			mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() 
			{      
		  	    @Override
		  	    public boolean onMarkerClick(Marker marker) {  
		  	    	
		  	    	// Returning false keeps the map's default marker behaviour of centring and
		  	    	// opening the info window.
		  	    	onLocationSelected(mMarkerToIdMap.get(marker), marker.getPosition());
		  	        return false;  	
		  	    }
			});
			
            firstTime = true;
        }
	    
		return rootView;
    }

	
	@Override
	public void onResume()
	{
        if(firstTime) 
        {
            onPause();
            firstTime = false;
        }
        
        // Without Play services onCreateView set up no map and no location client.
        if (mMapView != null) {
            mMapView.onResume();
        }
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}
		
	@Override
    public void onDestroy() 
	{
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() 
    {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
        Loader<Cursor> cl = null;
        
		switch(id)
		{
			case LOCATIONS:
			{
				// Queries every session location with no selection and default order; any other id
				// yields a null loader.
				cl = new CursorLoader(getActivity(), SolheimContract.SessionLocations.CONTENT_URI, 
                    				  Queries.SessionLocation.PROJECTION, null, null, null);
				break;
			}
		}
		
		return cl;
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data)
	{
		switch (loader.getId())
		{
			case LOCATIONS:
			{
				// Old markers go before new ones are added, so a reload leaves no stale or
				// duplicate pins or map entries.
				mMarkerToIdMap.clear();
				mIdToMarkerMap.clear();
				mGoogleMap.clear();
				
				while (data.moveToNext())
				{
					// Column positions follow Queries.SessionLocation.PROJECTION: 1 id, 2 name, 4
					// latitude, 5 longitude.
					long id = data.getLong(1);
					double lat = data.getDouble(4);
					double lng = data.getDouble(5);
					String name = data.getString(2);
					
					Marker marker = mGoogleMap.addMarker(new MarkerOptions()
										.position(new LatLng(lat, lng))
							     		.title(name)
							     		.icon(notSelectedLocation));
					
					mMarkerToIdMap.put(marker, id);
					mIdToMarkerMap.put(id, marker);				
				}				
							
				// changeCursor closes the adapter's previous cursor; list and markers now show the
				// same rows.
				mAdapter.changeCursor(data);
				break;
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
        switch (loader.getId())
        {
	        case LOCATIONS:
	        {
				// The cursor is going away, so the markers and lookups built from it are dropped.
				mMarkerToIdMap.clear();
				mIdToMarkerMap.clear();
				mGoogleMap.clear();
				break;
			}
		}
	}	

	@OnClick(R.id.btn_locate_me)
	void startStopLocateMe()
	{
		// Without Play services there is no location client to start.
		if (mLocationClient == null) {
			return;
		}
		// A connecting client counts as on, so a tap while connecting disconnects it; stopping
		// also clears the adapter's location.
		if (mLocationClient.isConnected() || mLocationClient.isConnecting())
		{
			mLocationClient.disconnect();
			mAdapter.setLocation(null);
			setLocateMeEnabled(false);
		}
		else
		{
			mLocationClient.connect();
			// The button turns white at once; onConnected sets it again and onConnectionFailed
			// turns it grey.
			setLocateMeEnabled(true);
		}
	}

	@Override
	public void onStop()
    {
        // Tracking ends when the fragment stops; a later tap finds the client neither connected
        // nor connecting and reconnects it.
        if (mLocationClient != null && mLocationClient.isConnected()) {
        	mLocationClient.disconnect();
        }
        super.onStop();
    }
	
	@Override
	public void onConnected(Bundle bundle) 
	{	
		// The last known fix, which may be null, updates list and camera before the first periodic
		// update.
		handleLocation(mLocationClient.getLastLocation());		
		
		LocationRequest locationrequest = LocationRequest.create();
        // Updates every 10 000 ms, and only after moving at least 10 metres.
        locationrequest.setInterval(10000);
        locationrequest.setSmallestDisplacement(10f);
        
        mLocationClient.requestLocationUpdates(locationrequest, this);
        setLocateMeEnabled(true);		
	}

	@Override
	public void onDisconnected() 
	{
		handleLocation(null);
		setLocateMeEnabled(false);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) 
	{
        handleLocation(null);
		setLocateMeEnabled(false);
	}

	@Override
	public void onLocationChanged(Location userLocation) 
	{
		handleLocation(userLocation);
	}
	
	private void handleLocation(Location userLocation)
	{
		// The adapter gets every position, null included; only a non-null one moves the camera.
		mAdapter.setLocation(userLocation);

		if (userLocation != null)
		{
			LatLng latLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
			moveCameraTo(latLng);
		}
	}


	@Override
	public void onLocationSelected(long id, LatLng latLng) 
	{
		// Called from list rows and marker clicks alike: all markers are reset first, so only this
		// id's marker shows the active icon and info window.
		if (mGoogleMap != null)
		{
			deselectAllMarkers();
			
			mIdToMarkerMap.get(id).setIcon(selectedLocation);
			mIdToMarkerMap.get(id).showInfoWindow();
			
			moveCameraTo(latLng);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) 
	{
		// Info windows open only on markers added by onLoadFinished, each of which has an entry
		// here.
		long id = mMarkerToIdMap.get(marker);
		startActivity(SessionLocationActivity.newIntent(getActivity(), id));    
	}	

	private void moveCameraTo(LatLng position)
	{
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(position);       
		mGoogleMap.animateCamera(cameraUpdate);
	}
	
	private void deselectAllMarkers()
	{
		// Also run on any map tap away from a marker, so such a tap clears the selection.
		for (Marker marker : mMarkerToIdMap.keySet())
		{
			marker.setIcon(notSelectedLocation);
			marker.hideInfoWindow();
		}
	}

	private void setLocateMeEnabled(boolean isEnabled)
	{
		if (isEnabled)
		{
			// The map's own my-location button stays hidden so the custom button is the only
			// control, while the my-location layer is switched on.
			mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
			mGoogleMap.setMyLocationEnabled(true);
			mBtnStartStopLocating.setColorFilter(getResources().getColor(android.R.color.white));
		}
		else
		{
			// Turning the layer off stops the map showing the position; the tint returns to light
			// grey.
			mGoogleMap.setMyLocationEnabled(false);
			mBtnStartStopLocating.setColorFilter(getResources().getColor(R.color.light_grey));
		}
	}
}
