/*
 * Supplies the car tab of the travel information pager. It provides list rows that Gson parses
 * from a raw JSON resource, a footer label, and a footer action that starts navigation to the
 * venue.
 */
package com.sap.solheimcupandroid.ui.travelinformation;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.IntentUtils;

import java.util.List;

public class TravelInformationCarFragment extends TravelInformationListView
{

    @Override
    protected List<Info> getListContent()
    {
        String json = AssetUtil.getRawContent(getActivity(), R.raw.travel_information_car);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, InfoList.class).content;
    }

    @Override
    protected String getFooterText()
    {
        return getResources().getString(R.string.open_navigation);
    }

    @Override
    protected void onFooterClick()
    {
        Uri geoLocation = Uri.parse("google.navigation:q=Golf+Club+St.+Leon+Rot,+Opelstra\u00dfe+30,+68789+Sankt+Leon-Rot");
        Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);

        // When no app handles the navigation URI, only the data is swapped. The action stays
        // ACTION_VIEW, so a browser or map app can open the web map URL with its fixed coordinates
        // instead.
        if (!IntentUtils.isAvailable(getActivity(), intent))
        {
            Uri googleMapsUrl = Uri.parse("https://www.google.de/maps/place/Golf+Club+St.+Leon-Rot/@49.245935,8.636519,17z");
            intent.setData(googleMapsUrl);
        }

        startActivity(intent);
    }

}
