/*
 * Shows a golf course map as an overview image with a switchable overlay image on top, plus the
 * device's position on it. Each menu button calls setLocationPicture with its view id. That method
 * loads the matching overlay into iv_details, swaps the button icon to its selected version and
 * records the choice in last_click_id, so a second tap on the same button clears the overlay
 * again. A LocationClient is created in onCreateView, connected in onStart and disconnected in
 * onStop. Its fixes go through handleLocation, which converts each position to map pixels with
 * GPSHelper and publishes the result through the static TouchImageViewGolfCourse.pixelCGPoint.
 */
package com.sap.solheimcupandroid.ui.event;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.helper.GPSHelper;
import com.sap.solheimcupandroid.utils.ImageUtils;
import com.sap.solheimcupandroid.utils.TouchImageViewGolfCourse;

/**
 * The fragment registers itself as the location listener and as both connection callbacks of its
 * LocationClient.
 */
public class GolfCourseLocationsFragment extends Fragment implements LocationListener,
		GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * The view fields are filled by ButterKnife.inject in onCreateView and stay null until that
	 * call.
	 */
	@InjectView(R.id.ml_iv_overview)
	TouchImageViewGolfCourse iv_overview;

	@InjectView(R.id.ml_iv_details)
	TouchImageViewGolfCourse iv_details;

	@InjectView(R.id.btn_lm_info_popup)
	Button button_lm_info_popup;

	@InjectView(R.id.InnerLinearLayout)
	LinearLayout InnerLinearLayout;

	@InjectView(R.id.btn_ml_all)
	Button btn_ml_all;

	@InjectView(R.id.btn_ml_disab)
	Button btn_ml_disab;

	@InjectView(R.id.btn_ml_disab_wc)
	Button btn_ml_disab_wc;

	@InjectView(R.id.btn_ml_eat)
	Button btn_ml_eat;

	@InjectView(R.id.btn_ml_first_aid)
	Button btn_ml_first_aid;

	@InjectView(R.id.btn_ml_infos)
	Button btn_ml_infos;

	@InjectView(R.id.btn_ml_mediacenter)
	Button btn_ml_mediacenter;

	@InjectView(R.id.btn_ml_merchandise)
	Button btn_ml_merchandise;

	@InjectView(R.id.btn_ml_public_a_1)
	Button btn_ml_public_a_1;

	@InjectView(R.id.btn_ml_public_a_2)
	Button btn_ml_public_a_2;

	@InjectView(R.id.btn_ml_public_a_3)
	Button btn_ml_public_a_3;

	@InjectView(R.id.btn_ml_trib)
	Button btn_ml_trib;

	@InjectView(R.id.btn_ml_video)
	Button btn_ml_video;

	@InjectView(R.id.btn_ml_wc)
	Button btn_ml_wc;

	private static final String hole_overview = "drawable://2130837712";

	/**
	 * Overlay images, one per menu button, that setLocationPicture loads into iv_details over the
	 * base map.
	 */
	private static final String hole_overlay_all = "drawable://2130837722";

	private static final String hole_overlay_disab_wc = "drawable://2130837725";

	private static final String hole_overlay_disab = "drawable://2130837726";

	private static final String hole_overlay_eat = "drawable://2130837723";

	private static final String hole_overlay_first_aid = "drawable://2130837729";

	private static final String hole_overlay_infos = "drawable://2130837727";

	private static final String hole_overlay_mediacenter = "drawable://2130837733";

	private static final String hole_overlay_merchandise = "drawable://2130837730";

	private static final String hole_overlay_public_a_1 = "drawable://2130837734";

	private static final String hole_overlay_public_a_2 = "drawable://2130837735";

	private static final String hole_overlay_public_a_3 = "drawable://2130837736";

	private static final String hole_overlay_trib = "drawable://2130837724";

	private static final String hole_overlay_video = "drawable://2130837732";

	private static final String hole_overlay_wc = "drawable://2130837731";

	/**
	 * Limits the no-location toast to once per fragment instance.
	 */
	private boolean firstTime = true;
	/**
	 * View id of the menu button whose overlay is shown, or 0 when no overlay is selected;
	 * setLocationPicture uses it to detect a repeated tap.
	 */
	private int last_click_id = 0;

	// Fragment Life Cycle
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the root view and the framework adds
		// it to the container itself.
		View rootView = inflater.inflate(
				R.layout.fragment_golf_course_locations, container, false);
		// Must come before any use of the view fields below, since they are null until this call.
		ButterKnife.inject(this, rootView);
		super.onCreate(savedInstanceState);

		iv_details.setIv_back(iv_overview);

		// set max height and width
		int h = ImageUtils.getHeight();
		int w = ImageUtils.getWidth();
		iv_overview.setMaxHeight(h);
		iv_overview.setMaxWidth(w);
		iv_details.setMaxHeight(h);
		iv_details.setMaxWidth(w);

		ImageLoader.getInstance().displayImage(hole_overview, iv_overview);
		// Clears any position stored by an earlier instance, so the overview has no point until
		// handleLocation stores a fresh one.
		TouchImageViewGolfCourse.pixelCGPoint = null;
		// With last_click_id at 0, the id equals it. setDefaultMenuPicture(0) does nothing, the
		// switch reaches default and hides iv_details, and the info panel is then toggled once.
		setLocationPicture(0);

		// The client is only created here; onStart connects it, so onCreateView must have run
		// before onStart for location updates to begin.
		mLocationClient = new LocationClient(getActivity(), this, this);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	// ------------------------------------------------------------
	// Listner / EventHandler
	// ------------------------------------------------------------

	@OnClick(R.id.btn_lm_info_popup)
	public void onCbtn_lm_info_popup() {
		// Only VISIBLE counts as shown; a panel that is INVISIBLE or GONE becomes VISIBLE.
		if (InnerLinearLayout.getVisibility() == View.VISIBLE) {
			InnerLinearLayout.setVisibility(View.INVISIBLE);
		} else {
			InnerLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each menu handler passes its own view id, which setLocationPicture matches against the
	 * switch cases and last_click_id.
	 */
	@OnClick(R.id.btn_ml_all)
	public void btn_ml_all() {
		setLocationPicture(R.id.btn_ml_all);
	}

	@OnClick(R.id.btn_ml_disab)
	public void btn_ml_disab() {
		setLocationPicture(R.id.btn_ml_disab);
	}

	@OnClick(R.id.btn_ml_disab_wc)
	public void btn_ml_disab_wc() {
		setLocationPicture(R.id.btn_ml_disab_wc);
	}

	@OnClick(R.id.btn_ml_eat)
	public void btn_ml_eat() {
		setLocationPicture(R.id.btn_ml_eat);
	}

	@OnClick(R.id.btn_ml_first_aid)
	public void btn_ml_first_aid() {
		setLocationPicture(R.id.btn_ml_first_aid);
	}

	@OnClick(R.id.btn_ml_infos)
	public void btn_ml_infos() {
		setLocationPicture(R.id.btn_ml_infos);
	}

	@OnClick(R.id.btn_ml_mediacenter)
	public void btn_ml_mediacenter() {
		setLocationPicture(R.id.btn_ml_mediacenter);
	}

	@OnClick(R.id.btn_ml_merchandise)
	public void btn_ml_merchandise() {
		setLocationPicture(R.id.btn_ml_merchandise);
	}

	@OnClick(R.id.btn_ml_public_a_1)
	public void btn_ml_public_a_1() {
		setLocationPicture(R.id.btn_ml_public_a_1);
	}

	@OnClick(R.id.btn_ml_public_a_2)
	public void btn_ml_public_a_2() {
		setLocationPicture(R.id.btn_ml_public_a_2);
	}

	@OnClick(R.id.btn_ml_public_a_3)
	public void btn_ml_public_a_3() {
		setLocationPicture(R.id.btn_ml_public_a_3);
	}

	@OnClick(R.id.btn_ml_trib)
	public void btn_ml_trib() {
		setLocationPicture(R.id.btn_ml_trib);
	}

	@OnClick(R.id.btn_ml_video)
	public void btn_ml_video() {
		setLocationPicture(R.id.btn_ml_video);
	}

	@OnClick(R.id.btn_ml_wc)
	public void btn_ml_wc() {
		setLocationPicture(R.id.btn_ml_wc);
	}

	/**
	 * Toggles the overlay for a menu button. Example with eat selected: tapping eat again resets
	 * the eat icon, turns id into 0 and hides iv_details. Tapping wc instead resets the eat icon,
	 * loads the wc overlay, sets the wc icon to selected and stores wc in last_click_id. Either
	 * way, the info panel is toggled at the end.
	 */
	private void setLocationPicture(int id) {
		// Made visible first, so that only the default branch decides to hide it.
		if (iv_details.getVisibility() == View.INVISIBLE) {
			iv_details.setVisibility(View.VISIBLE);
		}

		// A repeated tap deselects: the button icon is restored and id becomes 0 so the switch
		// falls through to default.
		if (id == last_click_id) {
			setDefaultMenuPicture(id);
			id = 0;
			last_click_id = 0;
		} else {
			// Restores the previously selected button's icon before the new one is highlighted;
			// when last_click_id is 0, this does nothing.
			setDefaultMenuPicture(last_click_id);
		}

		switch (id) {
		case R.id.btn_ml_all:
			ImageLoader.getInstance().displayImage(hole_overlay_all,
					iv_details);
			btn_ml_all.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.all_on, 0, 0, 0);
			break;
		case R.id.btn_ml_disab:
			ImageLoader.getInstance().displayImage(hole_overlay_disab,
					iv_details);
			btn_ml_disab.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.handicap_seating_on, 0, 0, 0);
			break;
		case R.id.btn_ml_disab_wc:
			ImageLoader.getInstance().displayImage(hole_overlay_disab_wc,
					iv_details);
			btn_ml_disab_wc.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.handicap_toilets_on, 0, 0, 0);
			break;
		case R.id.btn_ml_eat:
			ImageLoader.getInstance().displayImage(hole_overlay_eat,
					iv_details);
			btn_ml_eat.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.food_on, 0, 0, 0);
			break;
		case R.id.btn_ml_first_aid:
			ImageLoader.getInstance().displayImage(hole_overlay_first_aid,
					iv_details);
			btn_ml_first_aid.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.medical_on, 0, 0, 0);
			break;
		case R.id.btn_ml_infos:
			ImageLoader.getInstance().displayImage(hole_overlay_infos,
					iv_details);
			btn_ml_infos.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.information_on, 0, 0, 0);
			break;
		case R.id.btn_ml_mediacenter:
			ImageLoader.getInstance().displayImage(hole_overlay_mediacenter,
					iv_details);
			btn_ml_mediacenter.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents_on, 0, 0, 0);
			break;
		case R.id.btn_ml_merchandise:
			ImageLoader.getInstance().displayImage(hole_overlay_merchandise,
					iv_details);
			btn_ml_merchandise.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.merchandise_on, 0, 0, 0);
			break;
		case R.id.btn_ml_public_a_1:
			ImageLoader.getInstance().displayImage(hole_overlay_public_a_1,
					iv_details);
			btn_ml_public_a_1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents_on, 0, 0, 0);
			break;
		case R.id.btn_ml_public_a_2:
			ImageLoader.getInstance().displayImage(hole_overlay_public_a_2,
					iv_details);
			btn_ml_public_a_2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents_on, 0, 0, 0);
			break;
		case R.id.btn_ml_public_a_3:
			ImageLoader.getInstance().displayImage(hole_overlay_public_a_3,
					iv_details);
			btn_ml_public_a_3.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents_on, 0, 0, 0);
			break;
		case R.id.btn_ml_trib:
			ImageLoader.getInstance()
					.displayImage(hole_overlay_trib, iv_details);
			btn_ml_trib.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.grandstands_on, 0, 0, 0);
			break;
		case R.id.btn_ml_video:
			ImageLoader.getInstance().displayImage(hole_overlay_video,
					iv_details);
			btn_ml_video.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.video_walls_on, 0, 0, 0);
			break;
		case R.id.btn_ml_wc:
			ImageLoader.getInstance().displayImage(hole_overlay_wc,
					iv_details);
			btn_ml_wc.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.toilets_on, 0, 0, 0);
			break;
		// Reached for id 0 and for any id not listed, which leaves the detail image hidden.
		default:
			iv_details.setVisibility(View.INVISIBLE);
			break;
		}

		// Only a real selection is remembered; after a deselect, last_click_id stays 0.
		if (id != 0) {
			last_click_id = id;
		}

		// Flips the info panel, so a tap on a menu button closes the panel if it was open.
		onCbtn_lm_info_popup();
	}

	/**
	 * Resets the menu button with the given id to its unselected icon.
	 * 
	 * @param id
	 *            view id of the menu button, 0 for none
	 */
	private void setDefaultMenuPicture(int id) {
		// Any id without a case, including 0, leaves every icon unchanged.
		switch (id) {
		case R.id.btn_ml_all:
			btn_ml_all.setCompoundDrawablesWithIntrinsicBounds(R.drawable.all,
					0, 0, 0);
			break;
		case R.id.btn_ml_disab:
			btn_ml_disab.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.handicap_seating, 0, 0, 0);
			break;
		case R.id.btn_ml_disab_wc:
			btn_ml_disab_wc.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.handicap_toilets, 0, 0, 0);
			break;
		case R.id.btn_ml_eat:
			btn_ml_eat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.food,
					0, 0, 0);
			break;
		case R.id.btn_ml_first_aid:
			btn_ml_first_aid.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.medical, 0, 0, 0);
			break;
		case R.id.btn_ml_infos:
			btn_ml_infos.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.information, 0, 0, 0);
			break;
		case R.id.btn_ml_mediacenter:
			btn_ml_mediacenter.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents, 0, 0, 0);
			break;
		case R.id.btn_ml_merchandise:
			btn_ml_merchandise.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.merchandise, 0, 0, 0);
			break;
		case R.id.btn_ml_public_a_1:
			btn_ml_public_a_1.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents, 0, 0, 0);
			break;
		case R.id.btn_ml_public_a_2:
			btn_ml_public_a_2.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents, 0, 0, 0);
			break;
		case R.id.btn_ml_public_a_3:
			btn_ml_public_a_3.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.octoberfest_tents, 0, 0, 0);
			break;
		case R.id.btn_ml_trib:
			btn_ml_trib.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.grandstands, 0, 0, 0);
			break;
		case R.id.btn_ml_video:
			btn_ml_video.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.video_walls, 0, 0, 0);
			break;
		case R.id.btn_ml_wc:
			btn_ml_wc.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.toilets, 0, 0, 0);
			break;
		}
	}

	/**
	 * Null until onCreateView runs, which is why onStart, onStop and onConnected check it.
	 */
	private LocationClient mLocationClient;

	@Override
	public void onStart() {
		// Connect the client.
		if (mLocationClient != null) {
			// connect returns at once; the client later reports through onConnected or
			// onConnectionFailed.
			mLocationClient.connect();
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		if (mLocationClient != null) {
			// Disconnecting only a connected client skips the call when the connection never
			// succeeded.
			if (mLocationClient.isConnected()) {
				/*
				 * After disconnect() is called, the client is considered
				 * "dead".
				 */
				mLocationClient.disconnect();
			}
		}
		super.onStop();
	}

	// Define the callback method that receives location updates
	@Override
	public void onLocationChanged(Location loc) {
		// Receives the periodic fixes requested in onConnected.
		handleLocation(loc);
	}

	@Override
	public void onConnected(Bundle bundle) {
		if (mLocationClient != null) {
			// getLastLocation can return null when no fix is known yet; handleLocation turns that
			// case into the one-time toast.
			handleLocation(mLocationClient.getLastLocation());
			// Request location updates using static settings
			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setInterval(10000); // every 10 sec
			locationRequest.setSmallestDisplacement(10); // during
															// movement for
															// every 10m
			mLocationClient.requestLocationUpdates(locationRequest, this);
		}
	}

	/*
	 * Called by Location Services if the attempt to Location Services fails.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	public void onDisconnected() {
	}

	/**
	 * Converts a fix to map pixels, passing longitude before latitude. A result of -1 in x or y
	 * means the position lies outside the mapped area; in that case the last stored point is kept
	 * and nothing is redrawn.
	 */
	private void handleLocation(Location loc) {
		if (loc != null) {
			GPSHelper.CGPoint pixel = GPSHelper.gpsLocationToPixel(
					loc.getLongitude(), loc.getLatitude());

			// save if we are in golf course area otherwise nothing
			if (pixel.getX() != -1.0 && pixel.getY() != -1.0) {
				// The point is static and therefore shared with every TouchImageViewGolfCourse;
				// invalidate asks iv_overview to redraw after it changes.
				TouchImageViewGolfCourse.pixelCGPoint = pixel;
				iv_overview.invalidate();
			}
		} else {
			// Only the first missing fix shows the message; firstTime is never reset within this
			// instance.
			if (firstTime) {
				firstTime = false;
				String msg = getString(R.string.ml_gps);
				Toast.makeText(getActivity(), msg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
// EOF
