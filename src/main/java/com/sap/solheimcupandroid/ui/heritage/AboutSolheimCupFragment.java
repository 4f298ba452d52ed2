package com.sap.solheimcupandroid.ui.heritage;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.HeritageHeaderDetailArrayAdapter;
import com.sap.solheimcupandroid.utils.AssetUtil;

/**
 * About tab of the heritage pager: the sections about the Solheim Cup from the bundled asset, in
 * English or German.
 */
public class AboutSolheimCupFragment extends ListFragment {

    private static final String ABOUT_SOLHEIM_CUP_ASSET = "heritage/about_solheim_cup.json";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        Gson gson = new GsonBuilder().create();
        // The asset holds a "content" array of {titleEN, titleDE, textEN, textDE, isHTML}.
        HeritageHeaderDetailArrayAdapter.Content content = gson.fromJson(
                AssetUtil.readFromfile(ABOUT_SOLHEIM_CUP_ASSET, getActivity()), HeritageHeaderDetailArrayAdapter.Content.class);
        setListAdapter(new HeritageHeaderDetailArrayAdapter(inflater.getContext(), R.layout.row_header_detailtext, content.content));

        // The text is for reading only: no clicks, no selection highlight.
        ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        listView.setClickable(false);
        listView.setSelector(android.R.color.transparent);

        return rootView;
    }
}
