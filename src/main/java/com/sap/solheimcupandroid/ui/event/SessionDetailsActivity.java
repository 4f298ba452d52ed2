/*
 * Shows one session: its title, description, start time, image, location, speakers and a live
 * "starting in" text, plus a favourite toggle for logged-in users. The activity reads the session
 * id from its intent, hosts SessionDetailsFragment with that id, and runs a favourite loader whose
 * result switches which of the add and remove menu items is visible. The fragment loads the
 * session row and its speakers through the activity's LoaderManager and fills its views when the
 * cursors arrive. Every touch goes to the fragment first so the header can be resized. A
 * once-a-minute time tick refreshes the countdown text between onStart and onStop.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.adapter.SpeakerCursorAdapter;
import com.sap.solheimcupandroid.customviews.LocationDetailsHeader;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.data.sync.SessionFavoriteCache;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.SolheimConfig;
import com.sap.solheimcupandroid.utils.ViewResizerUtil;

import javax.inject.Inject;

public class SessionDetailsActivity extends DrawerSubActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String EXTRA_SESSION_ID = "session_id";

    private long mSessionId;

    private SessionDetailsFragment mSessionDetailsFragment;

    private Cursor mSessionFavouriteCursor = null;
    private Menu mMenu = null;

    /**
     * The id goes in both as an extra, which onCreate and the loaders read, and as the session
     * content URI in the intent data.
     */
    public static Intent newIntent(Context context, long id) {
        final Intent intent = new Intent(context, SessionDetailsActivity.class);
        intent.putExtra(EXTRA_SESSION_ID, id);
        intent.setData(SolheimContract.Sessions.buildSessionUri(id));
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSessionId = extras.getLong(EXTRA_SESSION_ID);
            // The fragment gets the id in its own arguments, so its loaders can read it without
            // going through the activity.
            mSessionDetailsFragment = SessionDetailsFragment.newInstance(mSessionId);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, mSessionDetailsFragment).commit();
        } else {
            // Without extras there is no session id to show, so the activity closes at once.
            finish();
        }

        setTitle(getString(R.string.session_details));
    }

    @Override
    protected void inflateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        // Only logged-in users have favourites, so only they get the reminder menu and the
        // favourite lookup.
        if (SolheimConfig.isUserLoggedIn(this)){
            menuInflater.inflate(R.menu.reminder, menu);
            mMenu = menu;
            // The intent extras hold EXTRA_SESSION_ID under the same key that onCreateLoader
            // reads. The menu is stored first so that onLoadFinished can find the two items.
            getSupportLoaderManager().restartLoader(Queries.SessionFavourite._TOKEN, getIntent().getExtras(), this);
        }else{
            super.inflateOptionsMenu(menuInflater, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            // Visibility of the add and remove items does not change here; it changes only when
            // the favourite loader delivers a cursor in onLoadFinished.
            case R.id.menu_add_favourite:
                SessionFavoriteCache.get(this).addSessionBookmark(mSessionId);
                break;
            case R.id.menu_remove_favourite:
                SessionFavoriteCache.get(this).removeSessionBookmark(mSessionId);
                break;
            default:
                // Because flag starts true, this just takes the superclass result for every other
                // item.
                flag &= super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The fragment sees each touch before the view hierarchy does. When it uses the event to
        // resize the header, the views never receive it.
        return mSessionDetailsFragment.consumeTouchEvent(motionEvent) ? true : super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        long sessionId = args.getLong(EXTRA_SESSION_ID);
        CursorLoader cursorLoader = null;
        Uri query = null;
        switch (id) {
            case Queries.SessionFavourite._TOKEN:
                if (SolheimConfig.isUserLoggedIn(this)){
                    // The favourite URI combines the session id with the current user's id, so it
                    // matches only this user's bookmark of this session.
                    query = SolheimContract.SessionFavourites.buildSessionFavouriteUri(sessionId, SolheimConfig.getUserId(this));
                    cursorLoader = new CursorLoader(this, query, Queries.SessionFavourite.PROJECTION, null, null, null);
                }
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case Queries.SessionFavourite._TOKEN:
                changeSessionFavouriteCursor(cursor);
                if (mMenu!= null) {
                    final MenuItem menuAddFavourite = mMenu.findItem(R.id.menu_add_favourite);
                    final MenuItem menuRemoveFavourite = mMenu.findItem(R.id.menu_remove_favourite);
                    if (menuAddFavourite != null && menuRemoveFavourite != null) {
                        // moveToFirst is true only if at least one favourite row exists. For
                        // example, an empty cursor shows "add" and hides "remove"; one row does
                        // the reverse.
                        boolean addedToFavourites = cursor.moveToFirst();
                        menuAddFavourite.setVisible(!addedToFavourites);
                        menuRemoveFavourite.setVisible(addedToFavourites);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        changeSessionFavouriteCursor(null);
    }

    /**
     * Closes the previously held cursor, if any, before keeping the new one; null simply releases
     * the old one.
     */
    private void changeSessionFavouriteCursor(Cursor cursor) {
        if (mSessionFavouriteCursor != null)
            mSessionFavouriteCursor.close();
        mSessionFavouriteCursor = cursor;
    }

    /**
     * Its view fields are bound in onCreateView, and mDateUtils is injected through the
     * application right after. Both must be set before any loader callback touches them.
     */
    public static class SessionDetailsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

        @InjectView(R.id.lv_speakers)
        ListView mLvSpeakers;

        @InjectView(R.id.vg_location_details_header)
        LocationDetailsHeader mLocationDetailsHeader;

        @InjectView(R.id.tv_day)
        TextView mTvDay;

        @InjectView(R.id.tv_time)
        TextView mTvTime;

        @InjectView(R.id.tv_period)
        TextView mTvPeriod;

        @InjectView(R.id.tv_agenda_title)
        TextView mTvTitle;

        @InjectView(R.id.tv_detail_text)
        TextView mTvDescription;

        @InjectView(R.id.tv_starting_in_text)
        TextView mTvStartingIn;

        @InjectView(R.id.iv_session_details_header)
        ImageView mIvSessionImage;

        @InjectView(R.id.vg_scroll_top)
        ViewGroup mScrollTop;

        @Inject
        protected DateFormatter mDateUtils;

        /**
         * Starts with no cursor and receives the speaker rows when the speaker loader finishes.
         */
        private SpeakerCursorAdapter mSpeakersAdapter;

        private Cursor mSessionCursor = null;

        private StartingInTimeUpdater mStartingInTimeUpdater = null;

        /**
         * Together with mTopMinimumHeight, this bounds the height in pixels that consumeTouchEvent
         * may give mScrollTop.
         */
        private int mTopDefaultHeight; // Height of header.
        private int mTopMinimumHeight;

        private BroadcastReceiver mTimeTickBroadcastReceiver;

        public static SessionDetailsFragment newInstance(long sessionId) {
            final SessionDetailsFragment fragment = new SessionDetailsFragment();
            final Bundle bundle = new Bundle();
            bundle.putLong(EXTRA_SESSION_ID, sessionId);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.fragment_session_details, container, false);
            // View binding has to come before the adapter setup below, which uses mLvSpeakers.
            ButterKnife.inject(this, view);

            ((SolheimApplication) getActivity().getApplication()).inject(this);

            final Bundle args = getArguments();
            if (args != null) {
                // The speaker list is made non-scrolling, non-clickable and disabled, so it only
                // displays rows.
                mSpeakersAdapter =  new SpeakerCursorAdapter(getActivity(), null);
                mLvSpeakers.setAdapter(mSpeakersAdapter);
                mLvSpeakers.setScrollContainer(false);
                mLvSpeakers.setClickable(false);
                mLvSpeakers.setEnabled(false);

                final LoaderManager loaderManager = getActivity().getSupportLoaderManager();
                // Both loaders get the fragment arguments, so onCreateLoader can read the session
                // id from them. They run on the activity's LoaderManager, which is also used by
                // the activity's favourite loader and the location header, so each needs its own
                // token.
                loaderManager.restartLoader(Queries.Session._TOKEN, args, this);
                loaderManager.restartLoader(Queries.Speaker._TOKEN, args, this);
            }

            mTopDefaultHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_height);
            mTopMinimumHeight = getResources().getDimensionPixelSize(R.dimen.cover_image_minimum_height);

            return view;
        }

        boolean consumeTouchEvent(MotionEvent e) {
            // Resizes mScrollTop from the gesture, keeping its height between the minimum and
            // default dimensions. The returned flag tells the activity whether the event was used.
            return ViewResizerUtil.resizeViewFromEvent(e, mScrollTop, mTopMinimumHeight, mTopDefaultHeight);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            CursorLoader cursorLoader = null;
            Uri query = null;
            // The bundle here is the fragment's arguments passed to restartLoader. For any id
            // other than the two tokens the method returns null.
            long sessionId = bundle.getLong(EXTRA_SESSION_ID);
            switch (i) {
                case Queries.Session._TOKEN:
                    query = SolheimContract.Sessions.buildSessionUri(sessionId);
                    cursorLoader = new CursorLoader(getActivity(), query, Queries.Session.PROJECTION, null, null, null);
                    break;
                case Queries.Speaker._TOKEN:
                    query =  SolheimContract.Sessions.buildSessionSpeakersUri(sessionId);
                    // Speakers come back sorted by last name, with first name deciding ties.
                    cursorLoader = new CursorLoader(getActivity(), query, Queries.Speaker.PROJECTION, null, null, "speaker_last_name ASC, speaker_first_name ASC");
                    break;
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            switch (loader.getId()) {
                case Queries.Session._TOKEN:
                    // An empty cursor means the session row was not found, and the else branch
                    // then closes the whole activity.
                    if (cursor.moveToFirst()) {
                        changeSessionCursor(cursor);
                        // Column indexes 1 to 6 follow the order of Queries.Session.PROJECTION, so
                        // changing that projection means changing these indexes.
                        String title = cursor.getString(2);
                        String description = cursor.getString(3);
                        final long sessionId = cursor.getLong(1);
                        long startTime = cursor.getLong(4);
                        long endTime = cursor.getLong(5);
                        final long sessionLocationId = cursor.getLong(6);

                        mTvTitle.setText(title);
                        mTvDescription.setText(description);
                        // The start time fills three fields: clock time, AM/PM marker and date
                        // with weekday. The end time is used only by the countdown text.
                        mTvTime.setText(mDateUtils.getTime(startTime));
                        mTvPeriod.setText(mDateUtils.get12HourIdentifier(startTime));
                        mTvDay.setText(mDateUtils.getDateWithWeekday(startTime));

                        ImageLoader.getInstance()
                                .displayImage(SolheimContract.Sessions.buildSessionImageUri(sessionId).toString()
                                        , mIvSessionImage);

                        // Updates elapsing time.
                        mStartingInTimeUpdater = new StartingInTimeUpdater(startTime, endTime, mTvStartingIn);
                        // Each session load replaces the updater, and this call fills the
                        // countdown right away instead of waiting for the next minute tick.
                        updateStartingInText();

                        // Shows/hides AM/PM field depending on device settings.
                        mTvPeriod.setVisibility(mDateUtils.is24HourFormat() ? View.GONE : View.VISIBLE);

                        mLocationDetailsHeader.load(getActivity().getSupportLoaderManager(),
                                sessionLocationId);
                        // sessionLocationId and sessionId are final so that this listener can
                        // capture them and open the location screen for this session.
                        mLocationDetailsHeader.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Intent intent = SessionLocationActivity.newIntent(getActivity(), sessionLocationId, sessionId);
                                        startActivity(intent);
                                    }
                                }
                        );
                    } else {
                        getActivity().finish();
                    }
                    break;
                case Queries.Speaker._TOKEN:
                    // Speaker rows go straight to the adapter, which then redraws the list.
                    mSpeakersAdapter.changeCursor(cursor);
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // Only the title and description are blanked on reset; the other session fields keep
            // their last text.
            switch (loader.getId()) {
                case Queries.Session._TOKEN:
                    changeSessionCursor(null);
                    mTvTitle.setText("");
                    mTvDescription.setText("");
                    break;
                case Queries.Speaker._TOKEN:
                    mSpeakersAdapter.changeCursor(null);
                    break;
            }
        }

        @Override
        public void onStart() {
            final Bundle args = getArguments();
            if (args != null) {
                // The location header is started only when arguments exist, which is the same case
                // in which the loaders were set up.
                mLocationDetailsHeader.onStart();
            }

            // Updates countdown text every minute.
            mTimeTickBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    // compareTo returning 0 means the action equals ACTION_TIME_TICK.
                    if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                        updateStartingInText();
                    }
                }
            };
            // tick every minute
            getActivity().registerReceiver(mTimeTickBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            super.onStart();
        }

        @Override
        public void onStop() {
            mLocationDetailsHeader.onStop();
            // The receiver has to be unregistered while the activity is still available; otherwise
            // it would still be registered after the fragment stops.
            getActivity().unregisterReceiver(mTimeTickBroadcastReceiver);
            super.onStop();
        }

        private void updateStartingInText() {
            // The updater is null until the first session row loads, so ticks that come earlier do
            // nothing.
            if (mStartingInTimeUpdater != null) {
                mStartingInTimeUpdater.update();
            }
        }

        private void changeSessionCursor(Cursor cursor) {
            if (mSessionCursor != null) {
                mSessionCursor.close();
                mSessionCursor = cursor;
            }
        }

        /**
         * It is an inner class so that it can use the enclosing fragment's mDateUtils. It keeps
         * the start and end times of the loaded session so that each minute tick can recompute the
         * text.
         */
        private class StartingInTimeUpdater {
            private final long mStartTime;
            private final long mEndTime;
            private final TextView mTvStartingIn;

            public StartingInTimeUpdater(long startTime, long endTime, TextView tvStartingIn) {
                mStartTime = startTime;
                mEndTime = endTime;
                mTvStartingIn = tvStartingIn;
            }

            public void update() {
                // The description depends on both times, so the text can change each minute as the
                // current time moves toward the start and then past the end.
                mTvStartingIn.setText(mDateUtils.getStartingInDescription(mStartTime, mEndTime));
            }
        }
    }
}
