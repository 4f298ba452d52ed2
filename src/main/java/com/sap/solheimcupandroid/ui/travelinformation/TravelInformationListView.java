/*
 * Base for the travel information tabs: a list fragment that fills its list from Info rows
 * supplied by the subclass and appends one button footer, whose label and click action also come
 * from the subclass. Gson fills Info and InfoList by field name from a JSON object holding a
 * content array of title and description objects.
 */
package com.sap.solheimcupandroid.ui.travelinformation;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.adapter.FormattedArrayAdapter;

import java.util.List;

public abstract class TravelInformationListView extends ListFragment
{

    private FormattedArrayAdapter adapter;

    public static class Info
    {
        public String title;
        public String description;
    }

    public static class InfoList
    {
        public List<Info> content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The default list fragment view supplies the ListView with id android.R.id.list that is
        // used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // getListContent runs on every view creation, so subclasses reparse their JSON each time
        // the view is rebuilt.
        adapter = new FormattedArrayAdapter(inflater.getContext(), R.layout.row_header_detailtext, getListContent());
        setListAdapter(adapter);

        View footerView = inflater.inflate(R.layout.row_travel_information_button, null);

        Button btnOpenTravelInformation = (Button) footerView.findViewById(R.id.btn_open_travel_information);
        btnOpenTravelInformation.setText(getFooterText());

        btnOpenTravelInformation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onFooterClick();
            }
        });

        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false);

        // Rows are read-only, so list clicks, focus and the selection highlight are turned off.
        listView.setClickable(false);
        listView.setFocusable(false);
        listView.setSelector(android.R.color.transparent);

        return view;
    }

    protected abstract String getFooterText();

    protected abstract List<Info> getListContent();

    protected abstract void onFooterClick();

}
