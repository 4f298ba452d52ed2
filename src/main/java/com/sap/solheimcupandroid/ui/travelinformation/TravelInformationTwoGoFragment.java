/*
 * Supplies the rows and footer of one travel information tab: the rows come from a bundled JSON
 * resource, and a footer click starts the TwoGo app or, failing that, opens its web site in a
 * browser.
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

/**
 * TwoGo tab of the travel information pager: ride sharing to the venue. The footer opens the TwoGo
 * app when it is installed, its web page otherwise.
 */
public class TravelInformationTwoGoFragment extends TravelInformationListView
{

    private static final String TWOGO_PACKAGE = "com.sap.twogo";

    private static final String TWOGO_URL = "https://www.twogo.com";

    @Override
    protected List<Info> getListContent()
    {
        // Reads the raw JSON resource as text; Gson then maps it onto InfoList, and that object's
        // content field is returned as the rows.
        String json = AssetUtil.getRawContent(getActivity(), R.raw.travel_information_twogo);
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, InfoList.class).content;
    }

    @Override
    protected String getFooterText()
    {
        return getResources().getString(R.string.open_twogo);
    }

    @Override
    protected void onFooterClick()
    {
        Intent intent = null;
        if (IntentUtils.isPackageInstalled(TWOGO_PACKAGE, getActivity()))
        {
            intent = getActivity().getPackageManager().getLaunchIntentForPackage(TWOGO_PACKAGE);
        }
        // This also covers a package that is installed but has no launchable activity, because
        // getLaunchIntentForPackage then returns null and the web page is used.
        if (intent == null)
        {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TWOGO_URL));
        }

        startActivity(intent);
    }

}
