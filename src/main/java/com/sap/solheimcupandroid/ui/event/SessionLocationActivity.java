/*
 * Shows one session location: a details header, a cover image, a description and the list of
 * sessions held there. The activity reads the location id and an optional session id from its
 * intent extras and copies them into the fragment's arguments. It then hands each touch to the
 * fragment first, which may resize the top image area. The fragment runs two cursor loaders told
 * apart by query tokens: one for the agenda rows, which go to the list adapter, and one for the
 * description, whose arrival also starts the image load. Tapping a session either goes back, when
 * it is the session the screen was opened from, or opens that session's details.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.SessionLocationAgendaCursorAdapter;
import com.sap.solheimcupandroid.customviews.LocationDetailsHeader;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.ViewResizerUtil;

public class SessionLocationActivity extends DrawerSubActivity {

    /**
     * These keys name values in both the intent extras and the fragment arguments, so onCreate can
     * copy values from one bundle to the other under the same names.
     */
    private static final String EXTRA_SESSION_ID = "session_id";
    private static final String EXTRA_SESSION_LOCATION_ID = "session_location_id";

    private SessionLocationFragment mSessionLocationFragment;

    /**
     * Use this form when no session led here; without the session extra, a tap on any session
     * always opens its details.
     */
    public static Intent newIntent(Context context, long sessionLocationId) {
        Intent intent = new Intent(context, SessionLocationActivity.class);
        intent.putExtra(EXTRA_SESSION_LOCATION_ID, sessionLocationId);
        intent.setData(SolheimContract.SessionLocations.buildSessionLocationUri(sessionLocationId));
        return intent;
    }

    /**
     * Use this form when opened from a session; that id later lets a tap on the same session go
     * back instead of opening another details screen.
     */
    public static Intent newIntent(Context context, long sessionLocationId, long sessionId) {
        Intent intent = new Intent(context, SessionLocationActivity.class);
        intent.putExtra(EXTRA_SESSION_LOCATION_ID, sessionLocationId);
        intent.putExtra(EXTRA_SESSION_ID, sessionId);
        intent.setData(SolheimContract.SessionLocations.buildSessionLocationUri(sessionLocationId));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();

        if (args != null) {
            long sessionLocationId = args.getLong(EXTRA_SESSION_LOCATION_ID);

            // containsKey is needed because getLong returns 0 for a missing key, so a real id of 0
            // could not be told apart from no id.
            if (args.containsKey(EXTRA_SESSION_ID)) {
                mSessionLocationFragment = SessionLocationFragment.newInstance(sessionLocationId, args.getLong(EXTRA_SESSION_ID));
            } else {
                mSessionLocationFragment = SessionLocationFragment.newInstance(sessionLocationId);
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, mSessionLocationFragment)
                    .commit();
        } else {
            // With no extras there is nothing to show, so the activity closes without adding a
            // fragment.
            finish();
        }

        setTitle(getString(R.string.session_location));
    }

    /**
     * The fragment sees each touch first; when the resizer reports it handled the event, this
     * returns true and the normal dispatch to child views is skipped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mSessionLocationFragment.consumeTouchEvent(ev) ? true : super.dispatchTouchEvent(ev);
    }

    public static class SessionLocationFragment extends Fragment implements
            LoaderManager.LoaderCallbacks<Cursor>{

        @InjectView(R.id.vg_location_details_header)
        LocationDetailsHeader mLocationDetailsHeader;
        @InjectView(R.id.list)
        StickyListHeadersListView mListView;
        @InjectView(R.id.iv_session_location)
        ImageView mIvSessionLocation;
        @InjectView(R.id.vg_scroll_top)
        FrameLayout mScrollTop;

        /**
         * Pixel heights read from dimension resources; the top area is resized between the minimum
         * and the default height.
         */
        private int mTopDefaultHeight;
        private int mTopMinimumHeight;

        private SessionLocationAgendaCursorAdapter mAgendaAdapter;
        /**
         * Held only so that it can be closed when a newer cursor or a loader reset replaces it.
         */
        private Cursor mSessionLocationCursor;
        private TextView mTvSessionLocationDescription;

        /**
         * The framework recreates fragments through this public no-argument constructor, so all
         * state must arrive through the arguments set by newInstance.
         */
        public SessionLocationFragment() {
        }

        public static SessionLocationFragment newInstance(long SessionLocationId) {
            SessionLocationFragment fragment = new SessionLocationFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_SESSION_LOCATION_ID, SessionLocationId);
            fragment.setArguments(args);
            return fragment;
        }

        public static SessionLocationFragment newInstance(long sessionLocationId, long sessionId) {
            SessionLocationFragment fragment = new SessionLocationFragment();
            Bundle args = new Bundle();
            args.putLong(EXTRA_SESSION_LOCATION_ID, sessionLocationId);
            args.putLong(EXTRA_SESSION_ID, sessionId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_session_location, container, false);
            // Must run before the init methods, because they use the injected header and list
            // fields.
            ButterKnife.inject(this, rootView);

            Bundle args = getArguments();

            if (args != null) {
                initLocationDetails(args);

                initAgendaListView(args, inflater);
            }

            mTopDefaultHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_height);
            mTopMinimumHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_minimum_height);

            return rootView;
        }

        /**
         * The activity calls this on every touch; the result is whatever ViewResizerUtil returns,
         * and true means the event was consumed.
         */
        boolean consumeTouchEvent(MotionEvent event) {
            return ViewResizerUtil.resizeViewFromEvent(event, mScrollTop, mTopMinimumHeight, mTopDefaultHeight);
        }

        @Override
        public void onStart() {
            mLocationDetailsHeader.onStart();
            super.onStart();
        }

        @Override
        public void onStop() {
            mLocationDetailsHeader.onStop();
            super.onStop();
        }

        private void initLocationDetails(Bundle args) {
            long sessionLocationId = args.getLong(EXTRA_SESSION_LOCATION_ID);
            // The header runs its own loading through the activity's loader manager, not the
            // fragment's.
            mLocationDetailsHeader.load(getActivity().getSupportLoaderManager(), sessionLocationId);
        }

        private void initAgendaListView(Bundle args, LayoutInflater inflater) {
            /* Description header*/
            View descriptionHeaderView = inflater.inflate(R.layout.view_description, new LinearLayout(getActivity()), true);

            mTvSessionLocationDescription = (TextView) descriptionHeaderView.findViewById(R.id.tv_description);

            // Passing false makes the description header not selectable; it still takes a list
            // position, which is why the click handler reads the row's tag instead of the
            // position.
            mListView.addHeaderView(descriptionHeaderView, null, false);

            // The adapter starts without a cursor; rows appear once the agenda loader finishes.
            mAgendaAdapter = new SessionLocationAgendaCursorAdapter(
                    getActivity(), null);
            mListView.setAdapter(mAgendaAdapter);
            // The listener goes on the plain ListView wrapped by the sticky-header view.
            attachSessionClickListener(args, mListView.getWrappedList());

            LoaderManager loaderManager = getActivity().getSupportLoaderManager();
            // restartLoader drops any existing loader with the same id and queries again, using
            // args, which carries the location id that onCreateLoader reads.
            loaderManager.restartLoader(Queries.Agenda._TOKEN, args, this);
            loaderManager.restartLoader(Queries.SessionLocationDescriptionImage._TOKEN, args, this);
        }

        private void attachSessionClickListener(final Bundle args, ListView listView) {
            listView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            // Rows whose tag is not a ViewHolder, such as the description header,
                            // do nothing on click.
                            if (view.getTag() instanceof SessionLocationAgendaCursorAdapter.ViewHolder) {
                                long sessionId = ((SessionLocationAgendaCursorAdapter.ViewHolder) view.getTag()).id;

                                // Example: opened from session 42, a tap on the row with id 42
                                // returns to that session's screen, while a tap on session 43
                                // opens its details.
                                if (args.containsKey(EXTRA_SESSION_ID) && sessionId == args.getLong(EXTRA_SESSION_ID))
                                    getActivity().onBackPressed();
                                else {
                                    Intent intent = SessionDetailsActivity.newIntent(getActivity(), sessionId);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
            );
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Both loaders get the fragment's arguments, so the location id is always present
            // here.
            long sessionLocationId = args.getLong(EXTRA_SESSION_LOCATION_ID);

            // An unknown loader id falls through the switch and returns null.
            CursorLoader cursorLoader = null;

            switch (id) {
                case Queries.Agenda._TOKEN:
                    // Sessions are ordered by start, then end, then title, then description, so
                    // rows with the same times still keep a fixed order.
                    cursorLoader =
                            new CursorLoader(getActivity(),
                                    SolheimContract.SessionLocations.buildSessionLocationSessionsUri(sessionLocationId),
                                    Queries.Agenda.PROJECTION,
                                    null,
                                    null,
                                    "session_start_date ASC, session_end_date ASC, session_title ASC, session_description ASC");
                    break;
                case Queries.SessionLocationDescriptionImage._TOKEN:
                    cursorLoader =
                            new CursorLoader(getActivity(),
                                    SolheimContract.SessionLocations.buildSessionLocationUri(sessionLocationId),
                                    Queries.SessionLocationDescriptionImage.PROJECTION,
                                    null,
                                    null,
                                    null);
                    break;
            }

            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            switch (loader.getId()) {
                case Queries.Agenda._TOKEN:
                    mAgendaAdapter.changeCursor(cursor);
                    break;
                case Queries.SessionLocationDescriptionImage._TOKEN:
                    // moveToFirst is false on an empty cursor; then the description is cleared and
                    // the image is left as it was.
                    if (cursor.moveToFirst()) {

                        // Keeps this cursor and closes the one held before it.
                        changeSessionLocationCursor(cursor);

                        // Column 0 of this loader's projection is read as the description text.
                        String description = cursor.getString(0);

                        mTvSessionLocationDescription.setText(description);

                        long sessionLocationId = getArguments().getLong(EXTRA_SESSION_LOCATION_ID);

                        // The image address is built from the location id in the arguments, not
                        // from a value in the cursor.
                        Uri sessionLocationImageUri = SolheimContract.SessionLocations.buildSessionLocationImageUri(sessionLocationId);
                        ImageLoader.getInstance().displayImage(sessionLocationImageUri.toString(), mIvSessionLocation);
                    } else {
                        mTvSessionLocationDescription.setText("");
                    }

                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            switch (loader.getId()) {
                case Queries.Agenda._TOKEN:
                    // The loader is resetting its data, so the adapter must stop using the old
                    // cursor.
                    mAgendaAdapter.changeCursor(null);
                    break;
                case Queries.SessionLocationDescriptionImage._TOKEN:
                    // Releases the held cursor and clears the text that was shown from it.
                    changeSessionLocationCursor(null);
                    mTvSessionLocationDescription.setText("");
                    break;
            }
        }

        /**
         * Closes the previously held cursor, if any, before keeping the new one; passing null just
         * closes and forgets it.
         */
        private void changeSessionLocationCursor(Cursor cursor) {
            if(mSessionLocationCursor != null)
                mSessionLocationCursor.close();

            mSessionLocationCursor = cursor;
        }
    }
}
