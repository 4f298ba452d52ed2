package com.sap.solheimcupandroid.ui.usermanagement;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.BadgesCursorAdapter;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.libs.MultiItemRowListAdapter.MultiItemRowListAdapter;

public class BadgesFragment extends ListFragment implements
        LoaderManager.LoaderCallbacks<Cursor>
{

    /**
     * Argument keys; onCreateLoader reads the flag back from the arguments.
     */
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_ONLY_ACHIEVED = "only_achieved";
    private BadgesCursorAdapter mBadgesCursorAdapter;

    /**
     * Use this factory method to create a new instance of this fragment.
     */
    public static BadgesFragment newInstance(long userId)
    {
        BadgesFragment fragment = new BadgesFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_USER_ID, userId);
        args.putBoolean(EXTRA_ONLY_ACHIEVED, false);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory method, that automatically sets the ONLY_ACHIEVED flag to filter all displayed badges to only the
     * badges already earned.
     *
     * @param userId The user ID for this user
     * @param onlyAchieved <code>TRUE</code> to filter all badges to only achieved,  <code>FALSE</code> to display all including not earned ones.
     * @return The created fragment instance.
     */
    public static BadgesFragment newInstance(long userId, boolean onlyAchieved)
    {
        BadgesFragment fragment = new BadgesFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_USER_ID, userId);
        args.putBoolean(EXTRA_ONLY_ACHIEVED, onlyAchieved);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The adapter starts without a cursor; onLoadFinished supplies it.
        mBadgesCursorAdapter = new BadgesCursorAdapter(getActivity(), null);

        // Groups display two different cursor items in one row
        MultiItemRowListAdapter adapter = new MultiItemRowListAdapter(getActivity(), mBadgesCursorAdapter, 2, 1);
        setListAdapter(adapter);

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setClickable(false);
        listView.setDividerHeight(0);
        listView.setPadding(-1, -1, -1, 1);
        listView.setBackgroundColor(getResources().getColor(R.color.light_grey));

        // Because this uses the activity's loader manager, restarting replaces any loader there
        // with id 27 and applies the current arguments.
        getActivity().getSupportLoaderManager().restartLoader(Queries.BadgesWithLevel._TOKEN, getArguments(), this);

        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        CursorLoader cursorLoader = null;

        switch (id)
        {
            // Any other id gets a null loader.
            case Queries.BadgesWithLevel._TOKEN:
                // Restricts the rows to badges with a level earned above zero. Without the flag,
                // every badge is listed.
                if (getArguments().getBoolean(EXTRA_ONLY_ACHIEVED))
                {
                    cursorLoader = new CursorLoader(getActivity(), SolheimContract.Badges.buildBadgeWithHighestLevelUri(),
                            Queries.BadgesWithLevel.PROJECTION, "badge_level_earned>0", null,
                            "badge_level.badge_id ASC, badge_level_rank ASC");
                }
                else
                {
                    cursorLoader = new CursorLoader(getActivity(), SolheimContract.Badges.buildBadgeWithHighestLevelUri(),
                            Queries.BadgesWithLevel.PROJECTION, null, null,
                            "badge_level.badge_id ASC, badge_level_rank ASC");
                }
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor)
    {
        // changeCursor closes the previously held cursor.
        mBadgesCursorAdapter.changeCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader)
    {
        // Drops the cursor before the loader closes it, so the list no longer reads it.
        mBadgesCursorAdapter.changeCursor(null);
    }

}
