/*
 * Shows the support-your-team screen. Its texts come from a bundled raw JSON resource parsed with
 * Gson, and a satellite map lets a long press drop one draggable blue marker or move it. A
 * logged-out user gets a login dialog and a button labelled with the login text. A logged-in user
 * may get an intro dialog, has any stored replies uploaded, and has the place-the-pin data fetched
 * by an AsyncTask that enables the button when the data arrives. The button opens the question
 * activity; its send-answers result uploads the stored replies, and the server's reply opens the
 * result activity, whose result codes switch the drawer section.
 */
package com.sap.solheimcupandroid.ui.quiz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationListener;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.LocationCursorAdapter;
import com.sap.solheimcupandroid.data.network.SolheimRESTAdapter;
import com.sap.solheimcupandroid.data.network.quiz.PlaceThePinManagement;
import com.sap.solheimcupandroid.data.pojo.quiz.PlaceThePinInfo;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.ReplyToPTP;
import com.sap.solheimcupandroid.ui.AbstractDrawerActivity;
import com.sap.solheimcupandroid.ui.DrawerActivity;
import com.sap.solheimcupandroid.ui.NotLoggedInDialogFragment;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.LanguageUtils;
import com.sap.solheimcupandroid.utils.ReplyToPTPStorage;
import com.sap.solheimcupandroid.utils.SolheimConfig;

import de.psdev.licensesdialog.PTPRulesDialog;

import java.util.List;

import retrofit.RetrofitError;

/**
 * Location updates go through handleLocation, and the info-window handler below has an empty body.
 */
public class SupportYourTeamFragment extends Fragment implements LocationListener, GoogleMap.OnInfoWindowClickListener {

    private static final String EXTRA_USER_ID = "userId";

    /**
     * Result codes returned to this fragment: 100 and 200 come back from the result activity and
     * pick a drawer section, and 300 comes back from the question activity and starts the reply
     * upload.
     */
    public static final int RC_BTN_PLAY_QUIZ_FROM_SYT = 100;
    public static final int RC_BTN_FB_FROM_SYT = 200;
    public static final int RC_PTP_SEND_ANSW = 300;

    /**
     * Request codes passed to startActivityForResult, so that onActivityResult can tell which
     * activity returned.
     */
    private static final int PTP_RESULT_ACTIVITY = 101;
    private static final int PTP_QUESTION_ACTIVITY = 202;

    private WebView mWV;
    private WebView mwv_detail_text_syt;
    private Button mbtn_play_ptp;
    /**
     * Taken from the inflated view in onCreateView; it stays null when Play services are
     * unavailable, and onActivityResult checks for that before uploading.
     */
    private Context mContext = null;
    /**
     * Set only by a successful fetch that arrives while the fragment is attached; openPlaceThePin
     * takes the logout path while it is null.
     */
    private PlaceThePinInfo mptpInfo = null;
    /**
     * First entry of the bundled content; it stays null when Play services are unavailable, and
     * the rules menu then falls back to an empty string.
     */
    private SupportYourTeamInfo msytInfo = null;
    private TextView mtv_terms_syt = null;
    private CheckBox mDontShowAgain;
    private GoogleMap mGoogleMap;
    private MapView mMapView;
    /**
     * Created by the first long press and moved by later ones, so a long press never adds a second
     * user marker.
     */
    private Marker mUserMarker = null;

    private LocationCursorAdapter mAdapter = null;

    /**
     * The user id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static SupportYourTeamFragment newInstance(long userId) {
        SupportYourTeamFragment syt = new SupportYourTeamFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_USER_ID, userId);
        syt.setArguments(args);
        return syt;
    }

    /**
     * Loaded only in the logged-in branch of onCreateView; both stay null otherwise.
     */
    BitmapDescriptor notSelectedLocation;
    BitmapDescriptor selectedLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_support_your_team, container, false);
        // Injection runs the generated injector, which binds the play-button click.
        ButterKnife.inject(this, v);

        // When Play services are missing, only the error dialog is shown: no texts, map or fields
        // are set up and the bare layout is returned.
        int errosCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(SupportYourTeamFragment.this.getActivity());
        if (errosCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errosCode, SupportYourTeamFragment.this.getActivity(), 1122).show();
        } else {
            // Read and cleared by the first onResume.
            firstTime = true;
            // Needed so that onOptionsItemSelected receives the rules menu item.
            setHasOptionsMenu(true);

            Gson gson = new GsonBuilder().create();
            // Only the first entry of content is used, so the resource must hold at least one; an
            // empty list makes get(0) throw.
            SupportYourTeamContent syt = gson.fromJson(AssetUtil.getRawContent(getActivity(), R.raw.support_your_team_information), SupportYourTeamContent.class);
            final SupportYourTeamInfo sytInfo = syt.content.get(0);

            mwv_detail_text_syt = (WebView) ButterKnife.findById(v, R.id.wv_detail_text_syt);
            mbtn_play_ptp = (Button) ButterKnife.findById(v, R.id.btn_play_ptp);
            mtv_terms_syt = (TextView) ButterKnife.findById(v, R.id.tv_terms_syt);


            // With a null base URL the description is rendered as inline HTML.
            mwv_detail_text_syt.loadDataWithBaseURL(null, sytInfo.description, "text/html", "utf-8", null);
            mtv_terms_syt.setText(sytInfo.terms);
            msytInfo = sytInfo;

            mContext = v.getContext();

            // Logged-out branch: a map with long-press markers, a login dialog and a relabelled
            // button, and no fetch or upload.
            if (!SolheimConfig.isUserLoggedIn(getActivity())) {

                mMapView = (MapView) ButterKnife.findById(v, R.id.mapview_syt);
                // The saved state must be forwarded to onCreate before the map is used; the
                // lifecycle methods below forward the remaining callbacks.
                mMapView.onCreate(savedInstanceState);
                mGoogleMap = mMapView.getMap();
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mGoogleMap.setOnInfoWindowClickListener(this);
                mGoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng latLng) {
                        if (mUserMarker == null) {
                            mUserMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                    .draggable(true));
                        } else {
                            mUserMarker.setPosition(latLng);
                        }
                    }
                });

                // Shown on the activity's platform fragment manager, not the support manager that
                // holds this fragment.
                new NotLoggedInDialogFragment().show(getActivity().getFragmentManager(), "NOT_LOGGED_IN");
                // mptpInfo stays null in this branch, so a tap on this button takes the logout
                // path in openPlaceThePin.
                mbtn_play_ptp.setText(sytInfo.login);

            } else {
                // Logged-in branch: the intro dialog, upload of stored replies, data fetch and map
                // setup.
                AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
                // Inflated without a parent because the dialog supplies the container.
                View sdaLayout = LayoutInflater.from(mContext).inflate(R.layout.infoscreen_syt, null);

                mDontShowAgain = (CheckBox) ButterKnife.findById(sdaLayout, R.id.skip);
                mWV = (WebView) ButterKnife.findById(sdaLayout, R.id.wv_infoscreen);
                mWV.loadDataWithBaseURL(null, sytInfo.description_infoscreen, "text/html", "utf-8", null);
                adb.setView(sdaLayout);

                adb.setTitle(getString(R.string.ptp_introduction));
                adb.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

                    // OK stores the checkbox state, so confirming without the box checked shows
                    // the dialog again on the next visit.
                    public void onClick(DialogInterface dialog, int which) {
                        boolean checkBoxResult = false;

                        if (mDontShowAgain.isChecked())
                            checkBoxResult = true;

                        // Must use the same preferences file and "skipMessage" key as the read
                        // below.
                        SharedPreferences settings = mContext.getSharedPreferences(SYT_START_PAGE, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();

                        editor.putBoolean("skipMessage", checkBoxResult);
                        editor.commit();

                    }
                });

                // The default is false, so the dialog appears until it has
                // been confirmed once with the box checked.
                SharedPreferences settings = mContext.getSharedPreferences(SYT_START_PAGE, Context.MODE_PRIVATE);
                boolean skipMessage = settings.getBoolean("skipMessage", false);

                if (!skipMessage)
                    adb.show();

                // Replies stored in an earlier visit are sent when the screen opens; the callback
                // ignores the result, and the task clears the storage only after a successful
                // post.
                ReplyToPTPStorage rs = ReplyToPTPStorage.from(mContext);
                ReplyToPTP repl = rs.getReplyToPTPs();
                if (!repl.replies.isEmpty()) {
                    UploadReplyToPlaceThePinTask urToPlaceTask = new UploadReplyToPlaceThePinTask(
                            new PlaceThePinResultCallback() {
                                @Override
                                public void onResultThere(PlaceThePinInfo ptpResInfo) {

                                }
                            }
                    );
                    urToPlaceTask.execute(mContext);
                }

                // The button stays disabled until a non-null fetch result arrives, so a failed
                // fetch leaves it disabled for this view.
                mbtn_play_ptp.setEnabled(false);
                FetchPlaceThePinTask fetchPlaceThePinTask = new FetchPlaceThePinTask(new PlaceThePinInfoCallback() {
                    @Override
                    public void onTaskDone(PlaceThePinInfo ptpInfo) {
                        // A result that arrives after the fragment has been detached is dropped.
                        if (ptpInfo != null && getActivity() != null) {
                            mptpInfo = ptpInfo;
                            // questions left to play: game mode, otherwise training
                            if (!ptpInfo.currentQuestions.isEmpty()) {
                                mbtn_play_ptp.setText(sytInfo.game);
                            } else {
                                mbtn_play_ptp.setText(sytInfo.training);
                            }
                            mbtn_play_ptp.setEnabled(true);
                        }
                    }
                });
                // The container's context is used to read the short-term token in the background.
                fetchPlaceThePinTask.execute(container.getContext());

                // Initialization has to come before BitmapDescriptorFactory creates the marker
                // icons below.
                MapsInitializer.initialize(getActivity());//initializing map


                notSelectedLocation = BitmapDescriptorFactory.fromResource(R.drawable.graphic_location_pin);
                selectedLocation = BitmapDescriptorFactory.fromResource(R.drawable.graphic_location_active);

                // Same map setup as the logged-out branch, with its own long-press listener that
                // shares mUserMarker.
                mMapView = (MapView) ButterKnife.findById(v, R.id.mapview_syt);//find map
                mMapView.onCreate(savedInstanceState);
                mGoogleMap = mMapView.getMap();
                mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                mGoogleMap.setOnInfoWindowClickListener(this);
                mGoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(LatLng latLng) {
                        if (mUserMarker == null) {
                            mUserMarker = mGoogleMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                    .draggable(true));
                        } else {
                            mUserMarker.setPosition(latLng);
                        }
                    }
                });

                mContext = v.getContext();


            }
        }
        return v;
    }

    @OnClick(R.id.btn_play_ptp)
    void openPlaceThePin() {
        // In the logged-in branch the button is enabled only after mptpInfo is set, so null here
        // normally means the logged-out branch.
        if (mptpInfo != null) {
            // The question activity receives the fetched data and the screen texts, and its result
            // comes back under PTP_QUESTION_ACTIVITY.
            Intent ptpIntent = PlaceThePinQuestionActivity.newIntent(mContext, mptpInfo, msytInfo);
            startActivityForResult(ptpIntent, PTP_QUESTION_ACTIVITY);
        } else { //re-log in
            ((AbstractDrawerActivity) getActivity()).onNavigationDrawerItemSelected(R.id.drawer_logout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PTP_QUESTION_ACTIVITY:
                // Only RC_PTP_SEND_ANSW starts an upload, and any other result from the question
                // activity is ignored.
                if (resultCode == RC_PTP_SEND_ANSW && mContext != null) {
                    UploadReplyToPlaceThePinTask urToPlaceTask = new UploadReplyToPlaceThePinTask(
                            new PlaceThePinResultCallback() {
                                @Override
                                public void onResultThere(PlaceThePinInfo ptpResInfo) {
                                    // The screen was left while the upload ran: nothing to show.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // A null result, from an empty store or a failed upload, opens
                                    // nothing, but the button is enabled again either way.
                                    if (ptpResInfo != null) {
                                        Intent intent = PlaceThePinResultActivity.newIntent(mContext, ptpResInfo, msytInfo, getActivity());
                                        startActivityForResult(intent, PTP_RESULT_ACTIVITY);
                                    }
                                    mbtn_play_ptp.setEnabled(true);
                                }
                            }
                    );
                    // Disabled so that the question activity cannot be reopened while the upload
                    // runs.
                    mbtn_play_ptp.setEnabled(false);
                    urToPlaceTask.execute(mContext);
                }
                break;
            case PTP_RESULT_ACTIVITY: {
                // Each result code maps to one drawer section; the cast assumes the host is a
                // DrawerActivity.
                if (resultCode == RC_BTN_PLAY_QUIZ_FROM_SYT) {
                    ((DrawerActivity) getActivity()).showFragment(R.id.drawer_quiz);
                }
                if (resultCode == RC_BTN_FB_FROM_SYT) {
                    ((DrawerActivity) getActivity()).showFragment(R.id.drawer_fanbarometer);
                }
                break;
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Set to true after a successful view creation; the first onResume clears it and runs onPause
     * once before the map is resumed.
     */
    private boolean firstTime;

    @Override
    public void onResume() {
        if (firstTime) {
            firstTime = false;
            onPause();
        }
        // mMapView is null when Play services are unavailable, so each forwarded map lifecycle
        // call checks for null first.
        if (mMapView != null) {
            mMapView.onResume();
        }

        // The map is resumed before the fragment's own super.onResume runs; onPause calls super
        // first and pauses the map afterwards.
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

    @Override
    public void onLocationChanged(Location userLocation) {
        handleLocation(userLocation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the rules item; any other item goes to the superclass.
        boolean eaten;
        switch (item.getItemId()) {
            case R.id.menu_ptp_rules:
                String ptp_rules = getString(R.string.ptp_rules);
                String ok = getString(R.string.ok);
                // The empty default covers a null msytInfo, which happens when Play services were
                // unavailable.
                String rules = "";
                if (msytInfo != null) {
                    rules = msytInfo.rules;
                }
                PTPRulesDialog lDialog = new PTPRulesDialog(mContext, ptp_rules, rules, ok);
                lDialog.show();
                eaten = true;
                break;
            default:
                eaten = super.onOptionsItemSelected(item);
                break;
        }
        return eaten;
    }

    private void handleLocation(Location userLocation) {
        // The adapter receives the location even when it is null; only a non-null location moves
        // the camera.
        mAdapter.setLocation(userLocation);
        if (userLocation != null) {
            LatLng position = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
            moveCameraTo(position);
        }
    }

    private void moveCameraTo(LatLng position) {
        // newLatLng keeps the current zoom and only recentres the map, with animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(
                position); //position like longitude/latitude
        mGoogleMap.animateCamera(cameraUpdate);
    }

    /**
     * Gson target for the raw resource: a top-level object whose "content" array holds the info
     * entries.
     */
    class SupportYourTeamContent {
        public List<SupportYourTeamInfo> content;
    }

    /**
     * With the default Gson builder, the JSON keys must match these field names exactly; a missing
     * key leaves its field null.
     */
    public static class SupportYourTeamInfo {
        public String header;
        public String description;
        public String description_infoscreen;
        public String game;
        public  String training;
        public String login;
        public String answered_distance;
        public String score0;
        public String score1;
        public String score2;
        public String score3;
        public String score4;
        public String score5;
        public String score6;
        public String score7;
        public String score_points;
        public String error_text;
        public String error_text1;
        public String rules;
        public String terms;
    }

    public static final String SYT_START_PAGE = "SYT_START_PAGE";

    /**
     * Fetches the place-the-pin data off the main thread and hands it to the callback on the main
     * thread in onPostExecute.
     */
    private class FetchPlaceThePinTask extends AsyncTask<Context, Void, PlaceThePinInfo> {

        private PlaceThePinInfoCallback fetchCallback;

        public FetchPlaceThePinTask(PlaceThePinInfoCallback fetchCallback) {
            this.fetchCallback = fetchCallback;
        }

        @Override
        protected PlaceThePinInfo doInBackground(Context... params) {

            PlaceThePinManagement placeThePinManagement = SolheimRESTAdapter.getPlaceThePinManagementAdapter();
            try {
                // params[0] must be the Context passed to execute; the token read from it and the
                // current language code go with the request.
                return placeThePinManagement.getPlaceThePin(SolheimConfig.getShorttermToken(params[0]), LanguageUtils.getLanguageCode());
            } catch (RetrofitError re) {
                // if error code => return null
                return null;
            }
        }

        @Override
        protected void onPostExecute(PlaceThePinInfo res) {
            fetchCallback.onTaskDone(res);
            super.onPostExecute(res);
        }
    }

    public interface PlaceThePinInfoCallback {
        void onTaskDone(PlaceThePinInfo ptpInfo);
    }

    public interface PlaceThePinResultCallback {
        void onResultThere(PlaceThePinInfo ptpResultInfo);
    }

    /**
     * Posts every stored reply in one request and returns the server's PlaceThePinInfo, or null.
     */
    private class UploadReplyToPlaceThePinTask extends AsyncTask<Context, Void, PlaceThePinInfo> {

        private PlaceThePinResultCallback resultCallback;

        public UploadReplyToPlaceThePinTask(PlaceThePinResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        protected PlaceThePinInfo doInBackground(Context... params) {

            try {


                ReplyToPTPStorage rs = ReplyToPTPStorage.from(params[0]);
                ReplyToPTP repl = rs.getReplyToPTPs();
                // An empty store returns null without any network call.
                if (repl.replies.isEmpty()) {
                    return null;
                }

                PlaceThePinManagement placeThePinManagement = SolheimRESTAdapter.getPlaceThePinManagementAdapter();
                // The storage is read again here instead of reusing repl, so the post sends what
                // is stored at this moment.
                PlaceThePinInfo res = placeThePinManagement.postReplyToPTP(SolheimConfig.getShorttermToken(params[0]), rs.getReplyToPTPs());

                // Cleared only after the post returns; when it throws, the replies stay stored and
                // the next visit sends them again.
                rs.removeAll();

                return res;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(PlaceThePinInfo res) {
            // Runs on the main thread, so the callback can update views directly.
            resultCallback.onResultThere(res);
            super.onPostExecute(res);
        }
    }

}
