/*
 * Lists the event sessions as an agenda. onCreateView binds the sticky-header list and attaches an
 * adapter with no cursor, then restarts the Queries.Agenda loader. onCreateLoader builds a
 * CursorLoader on the sessions content URI. onLoadFinished swaps in the cursor and scrolls near
 * the highlighted session, and onLoaderReset drops the cursor. Tapping a row opens
 * SessionDetailsActivity for that row's session id.
 */
package com.sap.solheimcupandroid.ui.event;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.AgendaCursorAdapter;
import com.sap.solheimcupandroid.data.Queries;
import com.sap.solheimcupandroid.data.SolheimContract;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.sap.solheimcupandroid.utils.DateCursorUtils;

public class AgendaFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private AgendaCursorAdapter mAgendaAdapter;

	@InjectView(R.id.list) StickyListHeadersListView mListView;


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_sticky_header_list_view, container, false);

        ButterKnife.inject(this, rootView);

        // The adapter starts without a cursor, and rows appear only once onLoadFinished hands one
        // over.
        mAgendaAdapter = new AgendaCursorAdapter(getActivity(), null);
        mListView.setAdapter(mAgendaAdapter);
        
        // restartLoader, not initLoader, so each new view runs a fresh query. The loader belongs
        // to the activity's loader manager under the Queries.Agenda token.
        getActivity().getSupportLoaderManager().restartLoader(Queries.Agenda._TOKEN, null, this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The session id comes from the ViewHolder stored in the row view's tag, not from
				// the list's id parameter.
				AgendaCursorAdapter.ViewHolder holder = (AgendaCursorAdapter.ViewHolder)v.getTag();
				long sessionId = holder.id;
								
				Intent intent = SessionDetailsActivity.newIntent(getActivity(), sessionId);
				startActivity(intent);
			}
		});
        
        return rootView;
    }
	

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = null;
    	switch (id) {
	        case Queries.Agenda._TOKEN:
				// Sessions sort by start date, then by end date, then by title and description, so
				// sessions that start at the same time keep a stable order.
				final String order = "session_start_date ASC, session_end_date ASC, session_title ASC, session_description ASC";
	        	
	        	cursorLoader = new CursorLoader(getActivity(),
	        			SolheimContract.Sessions.CONTENT_URI, Queries.Agenda.PROJECTION,
	        			null, null,
	        			order);
	  		  	break;
    		// Any other id yields a null loader, so this fragment only handles the agenda token.
    		default:
    			break;
    	}
        
    	return cursorLoader;
	}
	

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The highlighted position is computed from the new cursor before the adapter takes it
		// over.
		int highlightedSessionCursorPosition = DateCursorUtils.getHighlightedSessionCursorPosition(cursor, 
				"session_start_date",
				"session_end_date");
		
		mAgendaAdapter.changeCursor(cursor);
        // Scrolls one row above the highlighted session so the row before it stays in view. For
        // example, position 5 scrolls to 4, and any value of 1 or less, negative included, scrolls
        // to 0.
        mListView.smoothScrollToPosition((highlightedSessionCursorPosition > 1) ? (highlightedSessionCursorPosition-1) : 0);		
	}


	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's cursor so the list no longer reads from it after the loader resets.
		mAgendaAdapter.changeCursor(null);
	}
}
