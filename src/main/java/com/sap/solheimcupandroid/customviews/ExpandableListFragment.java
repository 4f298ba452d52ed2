package com.sap.solheimcupandroid.customviews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * A support Fragment showing an ExpandableListView (id android.R.id.list), the expandable
 * counterpart of ListFragment. Subclasses set the adapter once the view exists.
 */
public class ExpandableListFragment extends Fragment {

    private ExpandableListView mList;
    private ExpandableListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ExpandableListView(getActivity());
        mList.setId(android.R.id.list);
        mList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        }
        return mList;
    }

    @Override
    public void onDestroyView() {
        mList = null;
        super.onDestroyView();
    }

    /**
     * Kept for a view built later; shown at once when the view exists.
     */
    public void setListAdapter(ExpandableListAdapter adapter) {
        mAdapter = adapter;
        if (mList != null) {
            mList.setAdapter(adapter);
        }
    }

    public ExpandableListView getExpandableListView() {
        return mList;
    }
}
