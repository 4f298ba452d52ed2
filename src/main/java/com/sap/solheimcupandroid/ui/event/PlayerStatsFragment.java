/*
 * Lists a player's statistics two per row. onCreateView builds a cursor adapter with no cursor,
 * wraps it in MultiItemRowListAdapter, styles the list, and restarts a loader keyed by the player
 * id in the arguments. Each loaded cursor is swapped into the adapter, and the loader is destroyed
 * when the view goes away.
 */
package com.sap.solheimcupandroid.ui.event;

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
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.adapter.PlayerStatsCursorAdapter;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import com.sap.solheimcupandroid.libs.MultiItemRowListAdapter.MultiItemRowListAdapter;

/**
 * Fragment which displays the stats of a player.
 */
public class PlayerStatsFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * This key differs from the activity's, and only newInstance and onCreateLoader use it.
     */
    private static final String EXTRA_PLAYER_ID = "playerId";

    private PlayerStatsCursorAdapter mPlayerStatsCursorAdapter;

    public static PlayerStatsFragment newInstance(long playerId) {
        PlayerStatsFragment f = new PlayerStatsFragment();

        // Supply the player id as an argument.
        Bundle args = new Bundle();
        args.putLong(EXTRA_PLAYER_ID, playerId);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Starts without a cursor; onLoadFinished supplies one.
        mPlayerStatsCursorAdapter = new PlayerStatsCursorAdapter(getActivity(), null);
        // bindView needs the injected PlayerFactUtil.
        SolheimApplication.get(getActivity()).inject(mPlayerStatsCursorAdapter);
        // 2-columned adapter
        final MultiItemRowListAdapter multiItemAdapter = new MultiItemRowListAdapter(getActivity(), mPlayerStatsCursorAdapter, 2, 1);
        // The list shows the row-grouping wrapper, not the cursor adapter itself, so cursor
        // changes reach the list through the wrapper.
        setListAdapter(multiItemAdapter);

        ListView listView = (ListView) root.findViewById(android.R.id.list);
        listView.setClickable(false);
        listView.setDividerHeight(0);
        listView.setPadding(-1, -1, -1, 1);
        listView.setBackgroundColor(getResources().getColor(R.color.light_grey));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The list is made to wrap its content rather than fill its parent.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        listView.setLayoutParams(params);

        // Using the activity's loader manager replaces any earlier loader under this token and
        // passes the arguments holding the player id.
        getActivity().getSupportLoaderManager().restartLoader(Queries.PlayerStats._TOKEN, getArguments(), this);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader lives in the activity's loader manager, so it is destroyed here to stop it
        // delivering cursors to this fragment after its view is gone.
        getActivity().getSupportLoaderManager().destroyLoader(Queries.PlayerStats._TOKEN);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;

        switch (id) {
        case Queries.PlayerStats._TOKEN:
            final long playerId = args.getLong(EXTRA_PLAYER_ID);
            loader = new CursorLoader(getActivity(), SolheimContract.Players.buildPlayerFactsStatsUri(playerId),
                    Queries.PlayerStats.PROJECTION, null, null, "player_fact_id ASC");
            break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mPlayerStatsCursorAdapter.changeCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter lets go of the cursor the loader is about to release.
        mPlayerStatsCursorAdapter.changeCursor(null);
    }
}
