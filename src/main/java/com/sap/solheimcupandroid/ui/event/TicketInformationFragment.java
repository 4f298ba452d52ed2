/*
 * Builds a read-only list of ticket information from a raw JSON resource. The text is read, parsed
 * by Gson into TicketContent, and its content list feeds a TicketInformationArrayAdapter that uses
 * the row_ticket_information layout. The list view is then set up so that rows don't react to
 * touch.
 */
package com.sap.solheimcupandroid.ui.event;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.TicketInformationArrayAdapter;
import com.sap.solheimcupandroid.utils.AssetUtil;

import java.util.List;

public class TicketInformationFragment extends ListFragment {
	private TicketInformationArrayAdapter mAdapter;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Setup the tickets content.
        Gson gson = new GsonBuilder().create();
        // Gson maps the top-level JSON key "content" onto the field of the same name, so the
        // resource must hold an object with a "content" array of ticket entries.
        TicketContent content = gson.fromJson( AssetUtil.getRawContent( getActivity(), R.raw.ticket_information ), TicketContent.class );
        mAdapter = new TicketInformationArrayAdapter(getActivity(), R.layout.row_ticket_information, content.content);
        setListAdapter(mAdapter);
        ListView listView = (ListView)rootView.findViewById( android.R.id.list );
        listView.setFooterDividersEnabled( false );
        // Turning off clicks and focus and using a transparent selector keeps rows from reacting
        // or highlighting when touched.
        listView.setClickable( false );
        listView.setFocusable( false );
        listView.setSelector( android.R.color.transparent );
        return rootView;
    }

    class TicketContent {
        public List<TicketInformationArrayAdapter.TicketInfo> content;
    }
}
