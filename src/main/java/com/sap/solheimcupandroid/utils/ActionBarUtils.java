/*
 * Sets typefaces, looked up by name through Typefaces.get, on the activity's action bar title and
 * subtitle, finding both views through id resources in the framework's "android" package.
 */
package com.sap.solheimcupandroid.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

public class ActionBarUtils {


    public static void setActionBarFont(Activity activity) {


        // getIdentifier returns 0 when the system resources hold no id of that name.
        int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
        TextView title = (TextView)activity.findViewById(titleId);
        title.setTypeface(Typefaces.get(activity, "BentonSans-Medium"));
        int subtitleId = Resources.getSystem().getIdentifier("action_bar_subtitle", "id", "android");
        TextView subtitle = (TextView) activity.findViewById((subtitleId));
        subtitle.setTypeface(Typefaces.get(activity, "BentonSans-Book"));
    }





}
