/*
 * Shows either the EULA or the rules text as a list, choosing between them with a boolean flag
 * that travels in the launching intent. newIntent sets the flag and puts it in the intent,
 * onCreate reads it back into a static field and adds EulaFragment, and the fragment reads that
 * field when it builds its view. The fragment parses a JSON raw resource with Gson into a header
 * string and a list of sections, then shows the header as a list header row above the sections.
 */
package com.sap.solheimcupandroid.ui.about;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.EulaArrayAdapter;
import com.sap.solheimcupandroid.ui.DrawerSubActivity;
import com.sap.solheimcupandroid.utils.AssetUtil;

import java.util.List;

public class EULAActivity extends DrawerSubActivity
{
	/**
	 * Set by newIntent and again from the intent in onCreate, and read when EulaFragment builds its
	 * view.
	 */
	private static Boolean mShowRules = false;
	
	private static final String EXTRA_SHOW_RULES = "showRules";
	
	@SuppressLint("InflateParams")
	public static class EulaFragment extends ListFragment
	{

		private EulaArrayAdapter mAdapter;
		
		public static EulaFragment newInstance()
		{
			return new EulaFragment();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			View rootView = super.onCreateView(inflater, container, savedInstanceState);
						
			Gson gson = (new GsonBuilder()).create();
			final EulaContent eulaConent;
			// Picks the source file from the shared static flag, so the flag must already hold
			// this intent's value when the view is built.
			if (mShowRules) {
				eulaConent = gson.fromJson(AssetUtil.getRawContent(getActivity(), R.raw.ptp_rules), EulaContent.class);
			} else {
				eulaConent = gson.fromJson(AssetUtil.getRawContent(getActivity(), R.raw.eula), EulaContent.class);
			}
			
			// sections fills the rows through EulaArrayAdapter, and header goes into a separate
			// header view below.
			mAdapter = new EulaArrayAdapter(inflater.getContext(), R.layout.row_header_detailtext, eulaConent.sections);
			this.setListAdapter(mAdapter);
			
			// This is inflated with no parent, which is what the InflateParams lint suppression on
			// the class covers.
			View headerView = inflater.inflate(R.layout.row_header_textview, null);
			TextView tvConent = (TextView) headerView.findViewById(R.id.tv_content);
			tvConent.setText(eulaConent.header);
			
			ListView listView = (ListView) rootView.findViewById(android.R.id.list);
			listView.addHeaderView(headerView);
			listView.setHeaderDividersEnabled(true);
			// The list is display only, so these lines, together with the transparent selector,
			// stop any row from reacting to touch or showing a highlight.
			listView.setClickable(false);
			listView.setFocusable(false);
			listView.setSelector(android.R.color.transparent);
			
			return rootView;
		}
		
		
		private class EulaContent {
			public String header;
			public List<EulaRow> sections;
		} 
		
		public class EulaRow {
			public String title;
			public String text;
		}
	}

	
	public static Intent newIntent(Context context, Boolean showRules) {
		Intent intent = new Intent(context, EULAActivity.class);
		// Besides storing the extra, this sets the static flag at once.
		mShowRules = showRules;
		intent.putExtra(EXTRA_SHOW_RULES, showRules);
		
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate so the flag already matches this intent when any fragment is
		// created or restored. If the extra is missing, the EULA is shown.
		mShowRules = getIntent().getBooleanExtra(EXTRA_SHOW_RULES, false);
		super.onCreate(savedInstanceState);

		// The title is the EULA string for both documents.
		setTitle(getString(R.string.eula));
		
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, EulaFragment.newInstance()).commit();
	}
	
}
