package com.sap.solheimcupandroid.ui.quiz;

import android.app.Dialog;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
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
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.pojo.quiz.uploadreply.LocationReply;
import com.sap.solheimcupandroid.utils.LocaleHelper;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * The view for a location question in the quiz game.
 *
 */
public class QuizLocationQuestionFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>{

    // Time span between when the question is displayed, and when it will forcefully stop accepting answers and display the correct answer
    private static final int TIME_TO_ANSWER_IN_MILLISECONDS = 30000;


    private static final String EXTRA_QUIZ_QUESTION_ID = "quiz_question_id";
    private static final String EXTRA_QUIZ_CATEGORY_ID = "quiz_category_id";

    /**
     * Set only by newInstance and never stored in the arguments. It is nulled once an answer is
     * submitted, which stops the timer loop and marks the question as answered.
     */
    private QuizQuestionActivity.QuestionCallback callback;

    @InjectView(R.id.pb_timer) ProgressBar mPbTimer;
    @InjectView(R.id.tv_question) TextView mTvQuestion;
    @InjectView(R.id.tv_category_name) TextView mTvCategoryName;

    /**
     * Both times are in epoch milliseconds. endTime is always startTime + 30000.
     */
    private long startTime;
    private long endTime;

    private GoogleMap mGoogleMap;

    private MapView mMapView;

    private BitmapDescriptor mLocationMarkerIcon;
    private LatLng mCorrectAnswer = null;
    private Marker mUserMarker = null;

    /**
     * True only between a successful map setup and the first onResume.
     */
    private boolean firstTime;

    /**
     * Runs the timer loop; its pending ticks are dropped with the view.
     */
    private final Handler mTimerHandler = new Handler();

    /**
     * Use this factory method to create a new instance with the given arguments
     *
     * @return A new instance of fragment QuizLocationQuestionFragment.
     */
    public static QuizLocationQuestionFragment newInstance (long questionId, QuizQuestionActivity.QuestionCallback callback) {
        // The callback goes into a field, so it exists only on the instance created here.
        QuizLocationQuestionFragment fragment = new QuizLocationQuestionFragment();
        fragment.callback = callback;
        Bundle args = new Bundle();
        args.putLong(EXTRA_QUIZ_QUESTION_ID, questionId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Empty constructor
     */
    public QuizLocationQuestionFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_location_question, container, false);
        ButterKnife.inject(this, view);
        
        // Check that Google Play services are available, then set up the map view
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        // When Play services are missing, only the error dialog is shown; the map, timer and
        // loaders are not set up.
        if (code != ConnectionResult.SUCCESS) {
            Dialog d = GooglePlayServicesUtil.getErrorDialog(code, getActivity(), 1122);
            d.show();
        } else {

            // Runs before BitmapDescriptorFactory is used below, which needs the maps library
            // initialised.
            MapsInitializer.initialize(getActivity());
            mMapView = ButterKnife.findById(view, R.id.mapview);
            // MapView needs each lifecycle call forwarded, and onCreate must come before getMap.
            mMapView.onCreate(savedInstanceState);
            mGoogleMap = mMapView.getMap();

            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            // Move the copyright info in the middle of the map, so that it doesn't cover the accept button
            mGoogleMap.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
            mGoogleMap.getUiSettings().setTiltGesturesEnabled(false);

            mLocationMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.quiz_location);

            // Get the current time as question starting time
            startTime = System.currentTimeMillis();
            // End time when answers no longer accepted, and correct answer shown
            endTime = startTime + TIME_TO_ANSWER_IN_MILLISECONDS;

            // Declare a handler
            final android.os.Handler handler = mTimerHandler;

            // The maximum is in milliseconds, so progress is simply the elapsed time. For example,
            // 12000 ms elapsed fills 40% of 30000.
            mPbTimer.setMax(TIME_TO_ANSWER_IN_MILLISECONDS);
            // Prepare a runnable that permits updating the timer bar
            final Runnable updateProgressBar = new Runnable() {
                @Override
                public void run() {
                    // Check if this fragment still has a reference to the callback
                    // (If not, it means that the question has been answered).
                    // If not, we simply don't run that runnable again
                    if (callback != null) {
                        // Check if the fragment is currently active.
                        if (isRemoving() || isDetached() || isHidden() || !isVisible()) {
                            // If it's inactive, we simply postpone this code to 60Hz,
                            // until the activity is active again
                            handler.postDelayed(this, 16);
                        } else {
                            // A delay of 16 ms gives roughly 60 redraws a second.
                            long currentTime = System.currentTimeMillis();
                            if (currentTime < endTime) {
                                mPbTimer.setProgress((int) (currentTime - startTime));
                                handler.postDelayed(this, 16);
                            } else {
                                // The time is up, so we forcefully indicate that no input will be accepted
                                // (Empty callback reply)
                                if (callback != null) {
                                    // A null button tells onAnswer the time ran out, so it submits
                                    // even when no location was picked.
                                    onAnswer(null);
                                }
                            }
                        }
                    }
                }
            };

            // Starts the loop. It keeps posting itself until time runs out, callback becomes null
            // or the view is destroyed.
            handler.post(updateProgressBar);

            mGoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                @Override
                public void onMapLongClick(LatLng position) {
                    // Only one guess marker exists. The first long press creates it, and later
                    // presses move it.
                    if (mUserMarker == null) {
                        mUserMarker = mGoogleMap.addMarker(new MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                .draggable(true));
                    } else {
                        mUserMarker.setPosition(position);
                    }
                }
            });

            // Load the question
            getActivity().getSupportLoaderManager().restartLoader(Queries.QuizQuestions._TOKEN, getArguments(), this);

            // The map gets paused once on the first resume
            firstTime = true;
        }

        return view;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Stops the timer loop, which would otherwise poll the removed fragment for ever. A new
        // view starts a new loop.
        mTimerHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    @OnClick(R.id.btn_accept_location)
    public void onAnswer(Button button) {
        // A null button means the timer expired. Only a real button press without a marker is
        // refused.
        if (button != null && mUserMarker == null) {
            Crouton.clearCroutonsForActivity(getActivity());
            Crouton.makeText(getActivity(), R.string.please_choose_location, Style.INFO).show();
        } else {
            // Disabling the button blocks a second submission while the result is pending.
            ButterKnife.findById(getView(), R.id.btn_accept_location).setEnabled(false);

            LocationReply result = new LocationReply(getArguments().getLong(EXTRA_QUIZ_QUESTION_ID));

            // Set extra result values (like time, distance to correct answer) and call the callback
            if (mCorrectAnswer != null) {
                // Add a marker for the correct answer
                mGoogleMap.addMarker(new MarkerOptions()
                        .position(mCorrectAnswer));
            }

            // The callback is kept locally and the field is cleared. The timer runnable then stops
            // on its next tick and cannot submit again.
            final QuizQuestionActivity.QuestionCallback tmpCallback = callback;
            callback = null;
            // After an answer is submitted, we animate the map to center on the correct answer
            mGoogleMap.animateCamera(getCameraUpdate());
            // Without both points, the reply carries only the question id set in its constructor.
            if (mCorrectAnswer != null && mUserMarker != null) {
                result.latitude = mUserMarker.getPosition().latitude;
                result.longitude = mUserMarker.getPosition().longitude;

                Location locUser = new Location("");
                locUser.setLatitude(result.latitude);
                locUser.setLongitude(result.longitude);

                Location locCorrect = new Location("");
                locCorrect.setLatitude(mCorrectAnswer.latitude);
                locCorrect.setLongitude(mCorrectAnswer.longitude);

                // distanceTo returns metres, so 2500 m becomes 2.5 km.
                result.distance = locUser.distanceTo(locCorrect) / 1000.0; // Distance calculated in kilometers

                // Integer division truncates, so 12999 ms counts as 12 seconds.
                int elapsedSeconds = (int)((System.currentTimeMillis() - startTime) / 1000);
                result.answerTime = elapsedSeconds;

                // The raw distance in metres is passed here, not the kilometre value.
                Toast.makeText(getActivity(), getString(R.string.distance) + ": " + LocaleHelper.getDistanceAsString(locUser.distanceTo(locCorrect)), Toast.LENGTH_SHORT).show();

            }

            // The 2 second delay leaves the correct marker and camera animation on screen before
            // the result is reported.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    tmpCallback.onQuestionResult(result);
                }
            };

            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(runnable, 2000);

        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cl = null;

        // Only ids 18 (question) and 20 (category) are handled. Any other id returns null.
        switch (id) {
            // Quiz question
            case Queries.QuizQuestions._TOKEN:
                cl = new CursorLoader(
                        getActivity(),
                        SolheimContract.QuizQuestions.buildQuizQuestionUri(args.getLong(EXTRA_QUIZ_QUESTION_ID)),
                        Queries.QuizQuestions.PROJECTION,
                        null,
                        null,
                        "quiz_question_id ASC"
                );
                break;
            // Quiz category
            case Queries.QuizCategories._TOKEN:
                cl = new CursorLoader(
                        getActivity(),
                        SolheimContract.QuizCategories.buildQuizCategoryUri(args.getLong(EXTRA_QUIZ_CATEGORY_ID)),
                        Queries.QuizCategories.PROJECTION,
                        null,
                        null,
                        null
                );
                break;
        }

        return cl;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The column indexes below depend on the order of the matching Queries PROJECTION.
        switch (cursorLoader.getId()) {
            case Queries.QuizQuestions._TOKEN:
                if (cursor.moveToFirst()) {
                    // Question text
                    mTvQuestion.setText(cursor.getString(Queries.QuizQuestions.INDEX_QUESTION_TEXT));

                    // Latitude
                    double latitude = cursor.getDouble(Queries.QuizQuestions.INDEX_LATITUDE);
                    // Longitude
                    double longitude = cursor.getDouble(Queries.QuizQuestions.INDEX_LONGITUDE);
                    mCorrectAnswer = new LatLng(latitude, longitude);

                    // Load the category name
                    Bundle bundle = new Bundle();
                    // The category loader is started only after the question row has been read,
                    // because its id comes from that row.
                    bundle.putLong(EXTRA_QUIZ_CATEGORY_ID, cursor.getLong(Queries.QuizQuestions.INDEX_CATEGORY_ID));
                    getActivity().getSupportLoaderManager().restartLoader(Queries.QuizCategories._TOKEN, bundle, this);
                }
                cursor.close();
                break;
            case Queries.QuizCategories._TOKEN:
                if (cursor.moveToFirst()) {
                    // Category name
                    mTvCategoryName.setText(cursor.getString(Queries.QuizCategories.INDEX_NAME));
                    cursor.close();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    /**
     * Chooses the camera target after answering: both points if both are known, else the correct
     * answer, else 0,0.
     */
    private CameraUpdate getCameraUpdate() {
        CameraUpdate cameraUpdate;

        // The corners come from the min and max of each coordinate, so the box covers both markers
        // whichever way they lie.
        if (mCorrectAnswer != null && mUserMarker != null) {
            // Get the bounds so that the two markers (the correct answer, alsop the user guess) are visible
            double southernLatitude = Math.min(mCorrectAnswer.latitude, mUserMarker.getPosition().latitude);
            double northernLatitude = Math.max(mCorrectAnswer.latitude, mUserMarker.getPosition().latitude);

            double westernLongitude = Math.min(mCorrectAnswer.longitude, mUserMarker.getPosition().longitude);
            double easternLongitude = Math.max(mCorrectAnswer.longitude, mUserMarker.getPosition().longitude);

            LatLngBounds bounds = new LatLngBounds(
                    new LatLng(southernLatitude, westernLongitude),
                    new LatLng(northernLatitude, easternLongitude)
            );

            // The 48 dp padding keeps the markers off the edges of the view.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        } else if (mCorrectAnswer != null) {
            // If the map cannot display two locations (user wrote something inapplicable, no location.)
            // Simply put the correct location in the center
            cameraUpdate = CameraUpdateFactory.newLatLng(mCorrectAnswer);
        } else {
            // Default case, center the map on the coordinates 0, 0
            cameraUpdate = CameraUpdateFactory.newLatLng(
                    new LatLng(0, 0)
            );
        }

        return cameraUpdate;
    }

    @Override
    public void onResume() {
        // On the first resume after setup only, onPause runs before the map is resumed. The flag
        // is cleared so later resumes skip this.
        if (firstTime) {
            onPause();
            firstTime = false;
        }
        // The MapView is resumed before super.onResume, following the forwarding order used
        // throughout. It is null when Play services were unavailable.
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
        // The MapView is released after the fragment's own destroy.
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
