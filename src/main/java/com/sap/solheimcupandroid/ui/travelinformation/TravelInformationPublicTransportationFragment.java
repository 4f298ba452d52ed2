/*
 * Supplies the public transport tab. It provides list rows that Gson parses from a raw JSON
 * resource, a footer label, and a footer action. That action shows the venue's coordinates in a
 * map app or, when no app handles geo URIs, opens a transit trip-request web page. The page has
 * the venue as destination and the current day and time as departure.
 */
package com.sap.solheimcupandroid.ui.travelinformation;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.utils.AssetUtil;
import com.sap.solheimcupandroid.utils.IntentUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TravelInformationPublicTransportationFragment extends TravelInformationListView
{

    /**
     * Format template with five %d slots, filled in order with day, month, year, hour and minute.
     * %%3A becomes the encoded colon %3A between hour and minute.
     */
    private static final String VRN_BASE_URL = "http://fahrplanauskunft.vrn.de/vrn/XSLT_TRIP_REQUEST2?" +
            "language=de&sessionID=0&execInst=normal&type_origin=any&type_destination=any&delMinDistTrips=1&" +
            "itOptionsActive=1&ptOptionsActive=1&lineRestriction=402&locationServerActive=1&defaultOdvType=any&" +
            "coordListOutputFormat=STRING&verifyAnyLocViaLocServer=1&tryToFindLocalityStops=1&" +
            "convertStopsPTKernel2LocationServer=1&anySigWhenPerfectNoOtherMatches=1&anyMaxSizeHitList=550&" +
            "anyHitListReductionLimit=40&nameValue_origin=&placeValue_origin=&nameInfo_origin=invalid&" +
            "placeInfo_origin=invalid&nameState_origin=empty&placeState_origin=empty&execStopList_origin=0&" +
            "nameValue_destination=&placeValue_destination=&nameInfo_destination=invalid&" +
            "placeInfo_destination=invalid&nameState_destination=empty&placeState_destination=empty&" +
            "execStopList_destination=0&name_origin=&name_destination=golf+club+st.+leon+rot&itdDateDay=%d&" +
            "itdDateMonth=%d&itdDateYear=%d&itdTime=%d%%3A%d&itdTripDateTimeDepArr=dep";

    @Override
    protected List<Info> getListContent()
    {
        String json = AssetUtil.getRawContent(getActivity(), R.raw.travel_information_public_transportation);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, InfoList.class).content;
    }

    @Override
    protected String getFooterText()
    {
        return getResources().getString(R.string.look_for_possible_connections);
    }

    @Override
    protected void onFooterClick()
    {
        // The geo URI centres on 0,0 and puts the coordinates with a label in the query, so the
        // map app looks up that point.
        Uri geoLocation = Uri.parse("geo:0,0?q=49.245935,8.636519 (Golf Club St. Leon Rot)");
        Intent intent = new Intent(Intent.ACTION_VIEW, geoLocation);

        if (!IntentUtils.isAvailable(getActivity(), intent))
        {
            Uri vrNUrl = Uri.parse(buildVRNUrl());
            intent.setData(vrNUrl);
        }

        startActivity(intent);
    }

    private String buildVRNUrl()
    {
        // Each field is read by formatting the current time with a one-field pattern in the
        // default time zone and parsing the text back to an int.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat();

        sdf.applyPattern("d");
        int day = Integer.valueOf(sdf.format(date));
        sdf.applyPattern("M");
        int month = Integer.valueOf(sdf.format(date));
        // yy gives a two-digit year, and int parsing drops a leading zero, so a year ending in 05
        // is sent as 5.
        sdf.applyPattern("yy");
        int year = Integer.valueOf(sdf.format(date));
        sdf.applyPattern("H");
        int hours = Integer.valueOf(sdf.format(date));
        sdf.applyPattern("m");
        int minutes = Integer.valueOf(sdf.format(date));

        // Values are not zero-padded, so at 9:05 the time parameter becomes 9%3A5.
        return String.format(VRN_BASE_URL, day, month, year, hours, minutes);
    }

}
