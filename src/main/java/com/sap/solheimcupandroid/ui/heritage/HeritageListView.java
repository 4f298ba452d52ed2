package com.sap.solheimcupandroid.ui.heritage;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.HeaderDetailArrayAdapter;

import java.util.List;

/**
 * Base for the heritage lists: one header/detail row per entry of getListContent. It adds no
 * header rows, so a list position is the index of the entry.
 */
public abstract class HeritageListView extends ListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default ListFragment layout supplies the android.R.id.list view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setListAdapter(new HeaderDetailArrayAdapter(inflater.getContext(), R.layout.row_header_detailtext, getListContent()));

        return view;
    }

    /**
     * Each entry is {header, detail}.
     */
    protected abstract List<String[]> getListContent();
}
