/*
 * Shows the event information as a non-interactive list. onCreateView parses the raw JSON resource
 * event_information with Gson into a list of EventInfo entries and feeds them to
 * EventInformationArrayAdapter, using the default ListFragment view.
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
import com.sap.solheimcupandroid.adapter.EventInformationArrayAdapter;
import com.sap.solheimcupandroid.utils.AssetUtil;

import java.util.List;

public class EventInformationFragment extends ListFragment {
	
    private EventInformationArrayAdapter mAdapter;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
				
		Gson gson = (new GsonBuilder()).create();
		EventContent eventContent;
		// The JSON needs a top-level content array, because Gson fills only the matching field of
		// EventContent.
		eventContent = gson.fromJson(AssetUtil.getRawContent(getActivity(), R.raw.event_information), EventContent.class);
		
		mAdapter = new EventInformationArrayAdapter(getActivity(), R.layout.row_event_information, eventContent.content);
		this.setListAdapter(mAdapter);
		
		ListView listView = (ListView) rootView.findViewById(android.R.id.list);
		listView.setFooterDividersEnabled(true);
		listView.setClickable(false);
		listView.setFocusable(false);
		listView.setSelector(android.R.color.transparent);
		
		return rootView;
	}
	
	
	/**
	 * Gson maps the raw JSON onto this class, so its field name must match the key in the file.
	 */
	class EventContent {
		public List<EventInformationArrayAdapter.EventInfo> content;
	} 
}
