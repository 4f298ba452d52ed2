/*
 * Formats a raw string fact value for display according to a type tag. Dates go to the injected
 * DateFormatter; heights, distances and weights go to LocaleHelper. The constructor injects
 * mDateFormatter through the application object, which must happen before date values are
 * formatted. Unit output follows whatever system LocaleHelper has stored.
 */
package com.sap.solheimcupandroid.utils;

import android.content.Context;

import com.sap.solheimcupandroid.SolheimApplication;

import javax.inject.Inject;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PlayerFactUtil {

    private static final String TYPE_DATE = "date";
    private static final String TYPE_PERSON_SIZE = "personSize";
    private static final String TYPE_LENGHT_IN_METER_OR_YARDS = "floatLengthInMeterOrYards";
    private static final String TYPE_FLOAT = "float";
    private static final String TYPE_WEIGHT_IN_KG_OR_POUND = "intWeightInKgOrPound";


    @Inject protected DateFormatter mDateFormatter;

    public PlayerFactUtil(Context context) {
        SolheimApplication.get(context).inject(this);

    }

    /**
     * An empty value gives "", and an unknown type returns the value unchanged. Any parse or
     * format exception is swallowed and the raw value is returned. Example: type "float" with
     * precision "%.1f" and value "3.14159" gives "3.1".
     */
    public String format(String value, String type, String precision) {
        String result = value;
        try {
            if(value.length() == 0) {
                result = "";
            } else if (type.equalsIgnoreCase(TYPE_DATE)) {
                // Input dates must use a two-digit day, two-digit month and four-digit year
                // separated by dots. The parsed millis are passed to getShortDate.
                DateTimeFormatter df = DateTimeFormat.forPattern("dd.MM.yyyy");
                long dateTimestamp = df.parseDateTime(value).getMillis();
                result = mDateFormatter.getShortDate(dateTimestamp);
            } else if (type.equalsIgnoreCase(TYPE_PERSON_SIZE)) {
                result = LocaleHelper.getHeightAsString(Float.valueOf(value));
            } else if (type.equalsIgnoreCase(TYPE_LENGHT_IN_METER_OR_YARDS)) {
                result = LocaleHelper.getDistanceAsString(Float.parseFloat(value));
            } else if (type.equalsIgnoreCase(TYPE_FLOAT)) {
                result = String.format(precision, Float.parseFloat(value));
            }else if (type.equalsIgnoreCase(TYPE_WEIGHT_IN_KG_OR_POUND)) {
                result = LocaleHelper.getWeightAsString(Integer.parseInt(value));
            }
        } catch (Exception ignored) {

        }
        return result;
    }
}
