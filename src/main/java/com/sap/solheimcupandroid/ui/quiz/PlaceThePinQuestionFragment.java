/*
 * Shows one place-the-pin question on a satellite map, runs a countdown bar, lets the user drop a
 * pin with a long press and scores the answer by its distance from the correct spot. newInstance
 * puts the question, the running point total and the last-question flag in static fields that
 * every instance shares, so onCreateView reads whatever the latest newInstance stored. A timer
 * loop on mTimerHandler moves the bar until onAnswer clears callback or time runs out. Both paths
 * store a reply in mReply, copy the callback into tmpCallback and show the OK button, and onOK
 * then hands mReply and the total to tmpCallback.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinQuestion;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.PTPReply;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class PlaceThePinQuestionFragment extends Fragment {

	@InjectView(R.id.pb_timer)
	ProgressBar mPbTimer;
	@InjectView(R.id.tv_question)
	TextView mTvQuestion;
	@InjectView(R.id.tv_category_name)
	TextView mTvCategoryName;
	@InjectView(R.id.btn_ptp_ok)
	Button mbtn_ptp_ok;
	@InjectView(R.id.btn_accept_location)
	Button mbtn_accept_location;

	/**
	 * Set per instance by newInstance; the timer loop only keeps ticking while this is non-null,
	 * and onAnswer clears it after scoring.
	 */
	private PlaceThePinQuestionActivity.PTPQuestionCallback callback;

	/**
	 * Static total carried across questions, overwritten by each newInstance and raised by the
	 * points onAnswer awards.
	 */
	private static int mCurrentPoints = 0;
	private static PlaceThePinQuestion mQuestion;
	private static PTPReply mReply = null;
	private static boolean mLastCall = false;

	/**
	 * The callback onOK reports to; it is set on timeout or after scoring, in both cases before
	 * the OK button is made visible.
	 */
	private PlaceThePinQuestionActivity.PTPQuestionCallback tmpCallback;
	private MapView mMapView;
	private GoogleMap mGoogleMap;
	private LatLng mCorrectAnswer = null;
	private Marker mUserMarker = null;
	private long startTime;
	private long endTime;
	private boolean firstTime;

	/**
	 * Runs the timer loop; its pending ticks are dropped with the view.
	 */
	private final Handler mTimerHandler = new Handler();

	public static PlaceThePinQuestionFragment newInstance(
			PlaceThePinQuestionActivity.PTPQuestionCallback callback,
			PlaceThePinQuestion question, int currentPoints, boolean lastCall) {

		PlaceThePinQuestionFragment fragment = new PlaceThePinQuestionFragment();
		fragment.callback = callback;

		// These writes go to static fields, so creating another fragment changes what an earlier
		// one would read.
		mCurrentPoints = currentPoints;
		mQuestion = question;
		mLastCall = lastCall;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_place_the_pin_question, container, false);
		ButterKnife.inject(this, rootView);

		// Gets the MapView from the XML layout and creates it
		int checkGooglePlayServices = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getActivity());
		// Without Play services the map, timer and long-press pin are never set up and mMapView
		// stays null, which the lifecycle methods below check.
		if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
			// google play services is missing!!!!
			/*
			 * Returns status code indicator whether there was an error. Can be
			 * one of following in ConnectionResult: SUCCESS, SERVICE_MISSING,
			 * SERVICE_VERSION_UPDATE_REQUIRED, SERVICE_DISABLED,
			 * SERVICE_INVALID.
			 */
			GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices,
					getActivity(), 1122).show();
		} else { // Google Play Services are available

			// Gets to GoogleMap from the MapView and does initialization stuff
			MapsInitializer.initialize(this.getActivity());
			mMapView = ButterKnife.findById(rootView, R.id.mapview);
			mMapView.onCreate(savedInstanceState);
			mGoogleMap = mMapView.getMap();
			mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			// Bottom padding of 48 dp converted to pixels; at a display density of 2.0 that is 96
			// px.
			mGoogleMap.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
			mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);

			// Change the visibilty of the ok and accept button
			setOKGone();

			// init data if available
			int time = 30;
			if (null != mQuestion) {
				mTvQuestion.setText(mQuestion.question);
				// Coordinates arrive as strings, latitude first and longitude second; a
				// non-numeric value makes parseDouble throw.
				double lat = Double.parseDouble(mQuestion.coordinates[0]);
				double lng = Double.parseDouble(mQuestion.coordinates[1]);
				mCorrectAnswer = new LatLng(lat, lng);
				// The limit is given in seconds but the bar and end time work in milliseconds,
				// e.g. 20 s becomes 20000.
				time = mQuestion.timeLimitInSeconds * 1000;
			}
			startTime = System.currentTimeMillis();
			endTime = startTime + time;
			
			final Handler handler = mTimerHandler;

			// init timer
			mPbTimer.setMax(time);
			// Ticks every 16 ms to advance the bar. Once callback is null (answer accepted) or the
			// view is destroyed, the loop stops. After timeout it does not repost.
			Runnable r = new Runnable() {

				@Override
				public void run() {

					if (null != callback) {

						// While the fragment is hidden or not visible the tick reposts without
						// moving the bar, and the end time keeps running out.
						if (!isRemoving() && !isDetached() && !isHidden()
								&& isVisible()) {
							long currentTime = System.currentTimeMillis();
							// Progress is elapsed milliseconds against a max of the whole limit,
							// so the bar fills from empty to full.
							if (currentTime < endTime) {

								// time left
								mPbTimer
										.setProgress((int) (currentTime - startTime));

								handler.postDelayed(this, 16);
							} else if (null != callback) {
								// disable all views
								mTvQuestion.setText(getString(R.string.ptp_time_is_up));
								// Keeps the callback for onOK; callback itself stays set, but the
								// loop ends because this branch does not repost.
								tmpCallback = callback;
								// a reply without a pin and no points for this question
								mReply = new PTPReply(mQuestion != null ? mQuestion.id : 0);
								// On the last question the OK button is relabelled to lead to the
								// results.
								if (mLastCall) {
									mbtn_ptp_ok
											.setText(getString(R.string.ptp_show_results));
								}
								setOKVisible();
							}
						} else {
							handler.postDelayed(this, 16);
						}
					}
				}
			};
			handler.post(r);

			/* Setup the long click listener */
			mGoogleMap
					.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
						@Override
						public void onMapLongClick(LatLng latLng) {
							// The first long press adds a draggable blue marker and later presses
							// move that same marker, so there is at most one user pin.
							if (mUserMarker == null) {
								// Create a new marker

								mUserMarker = mGoogleMap
										.addMarker(new MarkerOptions()
												.position(latLng)
												.icon(BitmapDescriptorFactory
														.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
												.draggable(true));
							} else {
								// just move the marker to the new position
								mUserMarker.setPosition(latLng);
							}
						}
					});
			
			firstTime = true;
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the timer loop, which would otherwise poll the removed fragment for ever. A new
		// view starts a new loop.
		mTimerHandler.removeCallbacksAndMessages(null);
		// Nulls the injected view fields through the generated injector's reset.
		ButterKnife.reset(this);
	}

	@OnClick(R.id.btn_ptp_ok)
	public void onOK(Button btnOk) {

		Runnable updateTask = new Runnable() {
			@Override
			public void run() {
				// Runs half a second after the tap; tmpCallback is set on both paths that reveal
				// the OK button.
				tmpCallback.onQuestionResult(mReply, mCurrentPoints);
			}
		};

		Handler handler = new Handler();
		handler.postDelayed(updateTask, 500);
	}

	@OnClick(R.id.btn_accept_location)
	public void onAnswer(Button btnAccept) {

		// Only a real tap without a pin shows the prompt; a call with a null button continues, but
		// without a pin it only reveals the correct spot and scores nothing.
		if (btnAccept != null && mUserMarker == null) {
			Crouton.clearCroutonsForActivity(this.getActivity());
			Crouton.makeText(this.getActivity(), R.string.please_choose_location,
					Style.INFO).show();
		} else {

			long qID = 0;
			if (null != mQuestion) {
				qID = mQuestion.id;
			}
			PTPReply reply = new PTPReply(qID);

			if (null != mCorrectAnswer) {
				mGoogleMap.addMarker(new MarkerOptions().position(mCorrectAnswer));
			}

			// Fits both pins on screen, or centres on the correct spot; see getCameraUpdate.
			mGoogleMap.animateCamera(getCameraUpdate());

			if (null != mQuestion) {
				Toast.makeText(getActivity(), mQuestion.answer, Toast.LENGTH_SHORT).show();
			}

			/*
			 * Calculate distance between correct answer and user position: -
			 * formula disatnce to points
			 */
			if (mCorrectAnswer != null && mUserMarker != null) {
				// calculate distance in km
				Location userLocation = new Location("");
				userLocation.setLatitude(mUserMarker.getPosition().latitude);
				userLocation.setLongitude(mUserMarker.getPosition().longitude);

				Location correctLocation = new Location("");
				correctLocation.setLatitude(mCorrectAnswer.latitude);
				correctLocation.setLongitude(mCorrectAnswer.longitude);

				// distanceTo returns metres; dividing by 1000 gives km, and adding 0.5 before the
				// int cast rounds to the nearest km, e.g. 12600 m gives 12.6 and then 13.
				double distanceD = (double) userLocation.distanceTo(correctLocation) / 1000;
				int distance = (int) (0.5 + distanceD);
				reply.differenceInKM = distance;

				// Whole seconds since the view was created, truncated, e.g. 7900 ms gives 7.
				int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
				reply.usedTimeInSeconds = time;

				/**
				 * Logarithmic scale between min and max distance, plus Limit
				 * Points to avoid negative values
				 */
				final double MAX_DISTANCE = mQuestion.maxRadiusInKM;
				// mQuestion is non-null here because mCorrectAnswer is only set from it. The
				// full-points radius is 5% of the maximum radius, e.g. 5 km for 100 km.
				final double MIN_DISTANCE = 5 * MAX_DISTANCE / 100;
				final double MAX_POINTS = mQuestion.maxPoints;

				double points = 1;
				if (distanceD <= MAX_DISTANCE) {
					// Inside the minimum radius the score is maxPoints. From there it falls with
					// log10 of the distance to 2 at the maximum radius, and beyond that it is 1.
					// With 100 km and 10 points, 50 km gives 8 * (log10 0.5 / log10 0.05) + 2 ≈
					// 3.85.
					points = (distanceD < MIN_DISTANCE) ? MAX_POINTS
							: (((MAX_POINTS) - 2)
									* (Math.log10(distanceD / MAX_DISTANCE) / (Math.log10(MIN_DISTANCE / MAX_DISTANCE))) + 2);
				}

				// Negative scores count as 1, then the value is rounded half up, so 3.85 becomes
				// 4.
				int roundedPoints = (int) (0.5 + ((points < 0) ? 1 : points));
				reply.receivedPoints = roundedPoints;
				mCurrentPoints = mCurrentPoints + roundedPoints;
				mReply = reply;

				String str = getString(R.string.ptp_answered_distance);
				// The string resource holds the placeholders replacement_points and
				// replacement_km, which are replaced by the rounded points and km.
				mTvQuestion.setText(str.replace("replacement_points", String.valueOf(roundedPoints)).replace("replacement_km", String.valueOf(distance)));

				PlaceThePinQuestionActivity.PTPQuestionCallback locCallback = callback;
				// Clearing callback ends the timer loop on its next tick, while tmpCallback keeps
				// it for onOK.
				callback = null;
				tmpCallback = locCallback;

				if (mLastCall) {
					mbtn_ptp_ok.setText(getString(R.string.ptp_show_results));
				}
				setOKVisible();
			}
		}

	}

	/**
	 * Post-answer state: OK is shown, and the timer bar and accept button are hidden; setOKGone
	 * below restores the opposite.
	 */
	private void setOKVisible() {

		mbtn_ptp_ok.setVisibility(View.VISIBLE);
		mPbTimer.setVisibility(View.GONE);
		mbtn_accept_location.setVisibility(View.GONE);
	}

	private void setOKGone() {

		mbtn_ptp_ok.setVisibility(View.GONE);
		mPbTimer.setVisibility(View.VISIBLE);
		mbtn_accept_location.setVisibility(View.VISIBLE);
	}
	
	private CameraUpdate getCameraUpdate() {
		final CameraUpdate mCameraUpdate;
		// With both pins the camera fits the smallest box holding them, plus 48 dp padding; pins
		// at latitudes 10 and 20 give south 10 and north 20.
		if (null != mCorrectAnswer && null != mUserMarker) {
			double north = Math.max(mCorrectAnswer.latitude, mUserMarker.getPosition().latitude);
			double south = Math.min(mCorrectAnswer.latitude, mUserMarker.getPosition().latitude);
			double west = Math.min(mCorrectAnswer.longitude, mUserMarker.getPosition().longitude);
			double east = Math.max(mCorrectAnswer.longitude, mUserMarker.getPosition().longitude);
			LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
			mCameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
		} else if (null != mCorrectAnswer) {
			mCameraUpdate = CameraUpdateFactory.newLatLng(mCorrectAnswer);
		} else {
            // With no correct spot known, the camera centres on latitude 0, longitude 0.
            mCameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(0, 0));
		}
        return mCameraUpdate;
	}

    @Override
    public void onResume() {
    	// firstTime is set only when the map was set up in onCreateView, and it is cleared after
    	// the first resume.
    	if (firstTime) {
    		onPause();
    		firstTime = false;
    	}
        // Null when Play services were unavailable.
        if (mMapView != null)
            mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
       	if (mMapView != null)
       		mMapView.onDestroy();
    	
    }

    @Override
    public void onLowMemory() {
    	super.onLowMemory();
        if (mMapView != null)
            mMapView.onLowMemory();
    }
    
    
	
}
