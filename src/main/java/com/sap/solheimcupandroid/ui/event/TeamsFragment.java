package com.sap.solheimcupandroid.ui.event;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ExpandableListView;

import com.sap.solheimcupandroid.adapter.TeamsCursorAdapter;
import com.sap.solheimcupandroid.customviews.ExpandableListFragment;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;

/**
 * Shows the teams, with their respective players.
 */
public class TeamsFragment extends ExpandableListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	/**
	 * Reference to the expandable list view adapter for the team groups and their respective players.
	 */
	private TeamsCursorAdapter mAdapter;

    /**
     * Called when fragment views have been created, and prepares the fragment's state.
     * @param savedInstanceState the saved fragment state from the last time it was shown (null if it wasn't shown yet)
     */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//Create and set new expandable list view adapter instance.
		mAdapter = new TeamsCursorAdapter(getActivity(), this);
		setListAdapter(mAdapter);
		
		//Set custom attributes on the expandable list view.
		ExpandableListView listView = getExpandableListView();
		// Null removes the default expand/collapse indicator.
		listView.setGroupIndicator(null);
		listView.setBackgroundColor(getResources().getColor(android.R.color.white));
		
		//Listens for click events on individual players and opens a detail view for them.
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The player id comes from the row's ChildViewHolder tag, not from the id
				// argument. Child rows must carry that tag.
				TeamsCursorAdapter.ChildViewHolder viewHolder = (TeamsCursorAdapter.ChildViewHolder) v.getTag();
				long playerId = viewHolder.id;
				startActivity(PlayerDetailsActivity.newIntent(getActivity(), playerId));
				// Returning true marks the click as handled.
				return true;
			}
		});
		
		//Load the list view's data.
		Loader<Cursor> loader = getActivity().getSupportLoaderManager().getLoader(Queries.Team._TOKEN);
		if(loader != null && !loader.isReset())
			getLoaderManager().restartLoader(Queries.Team._TOKEN, null, this);
		else
			getLoaderManager().restartLoader(Queries.Team._TOKEN, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		CursorLoader loader;

		//Groups view item.
		switch(id) {
		// Loader id 7 is reserved for the team groups cursor. Every other id belongs to a child
		// loader.
		case Queries.Team._TOKEN:
			loader = new CursorLoader(getActivity(), SolheimContract.Teams.CONTENT_URI, Queries.Team.PROJECTION, null, null, "team_order ASC");
			break;
			
		//Child view item.
		default:
			// A child loader id is the negated value passed to buildPlayersUriWithCountry, so id
			// -3 queries with 3.
			loader = new CursorLoader(getActivity(), SolheimContract.Teams.buildPlayersUriWithCountry(id * -1), Queries.PlayerWithFlag.PROJECTION, null, null, "team_id ASC, player_linkedin_id ASC, player_first_name ASC");
		}
		
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		int id = loader.getId();
		
		switch(id) {
		
		//Groups view item.
		case Queries.Team._TOKEN:
			mAdapter.setGroupCursor(cursor);
			break;
			
		//Child view item.
		default:
			// A cursor that is already closed is never handed to the adapter.
			if(!cursor.isClosed()) {
				try {
					// If no group is mapped to this id, unboxing the null result throws the
					// NullPointerException caught below, so the loader is skipped.
					int groupPos = mAdapter.getGroupMap().get(id);
					mAdapter.setChildrenCursor(groupPos, cursor);
				} catch (NullPointerException e) {
					//Ignore loaders that have no group mapped to them.
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		int id = loader.getId();
		
		switch(id) {
		
		//Groups view item.
		case Queries.Team._TOKEN:
			mAdapter.setGroupCursor(null);
			break;
			
		//Child view item.
		default:
			try {
				// Uses the same id-to-group lookup as onLoadFinished, and unmapped ids are skipped
				// the same way.
				int groupPos = mAdapter.getGroupMap().get(id);
				mAdapter.setChildrenCursor(groupPos, null);
			} catch(NullPointerException e) {
				//Ignore loaders that have no group mapped to them.
			}
		}
	}

}
