/*
 * Turns metric values into display strings in metric or imperial units, with the system chosen
 * from the default locale's country. init() reads Locale.getDefault() once and stores the result
 * in the static mDistanceUnitSystem, which every public formatting method reads; until init()
 * runs, the system stays Metric. Distances switch to a larger unit above a threshold, heights
 * become feet and inches, and weights are truncated to whole pounds. Number formats are kept per
 * thread in ThreadLocal holders because DecimalFormat instances are not thread-safe.
 */
package com.sap.solheimcupandroid.utils;

import java.text.DecimalFormat;
import java.util.Locale;

public class LocaleHelper {

    /**
     * Conversion factors are applied by multiplying a metric value.
     */
    private static final float ONE_METER_TO_INCHES = 39.37008f;
    private static final float ONE_METER_TO_FEET = 3.28084f;
    private static final float ONE_METER_TO_YARDS = 1.0936133f;

    /**
     * Metric distances of 1000 m or more are shown in kilometres, and the same value divides
     * metres into kilometres.
     */
    private static final float METER_TO_KILOMETER_SWITCH = 1000f;
    private static final int ONE_MILE_TO_YARDS = 1760;

    private static final float ONE_KG_TO_POUNDS = 2.2046225f;
    /**
     * Yard distances of 1760 or more are shown in miles, converted by dividing by
     * ONE_MILE_TO_YARDS.
     */
    private static final float YARD_TO_MILES_SWITCH = 1760;

    private static final float ONE_FOOT_TO_INCHES = 12;

    /**
     * Keeps at most one decimal and drops it when it is zero, so 1.54 gives "1.5" and 2.0 gives
     * "2". The separator comes from the default locale.
     */
    private static final ThreadLocal<DecimalFormat> BIG_UNIT_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("0.#");
        }
    };

    /**
     * Whole numbers only, rounded, so 412.6 gives "413".
     */
    private static final ThreadLocal<DecimalFormat> SMALL_UNIT_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("0");
        }
    };

    /**
     * Always two decimals, so 1.8 gives "1.80".
     */
    private static final ThreadLocal<DecimalFormat> METER_UNIT_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("0.00");
        }
    };


    /**
     * Shared by the distance, weight, height and speed methods. It reflects the locale only after
     * init() has run.
     */
    private static DistanceUnitSystem mDistanceUnitSystem = DistanceUnitSystem.Metric;


    /**
     * Call init() at startup before any formatting. A later locale change has no effect until
     * init() is called again.
     */
    public static void init() {
        // init the unit system for the whole lifecycle
        mDistanceUnitSystem = LocaleHelper.getDefaultDistanceUnitSystem();
    }

    public static DistanceUnitSystem getDefaultDistanceUnitSystem() {
        return getFrom(Locale.getDefault());
    }

    /**
     * Only the country codes US, LR and MM give Imperial. Any other country, including none, gives
     * Metric.
     */
    private static DistanceUnitSystem getFrom(Locale locale) {
        DistanceUnitSystem result = DistanceUnitSystem.Metric;

        String countryCode = locale.getCountry();
        if ("US".equals(countryCode)) {
            result = DistanceUnitSystem.Imperial;
        } else if ("LR".equals(countryCode)) {
            result = DistanceUnitSystem.Imperial;
        } else if ("MM".equals(countryCode)) {
            result = DistanceUnitSystem.Imperial;
        }
        return result;
    }

    /**
     * Example in Imperial: 2000 m becomes 2187.23 yd, which is at least 1760, so the result is
     * 2187.23 / 1760 = 1.24, shown as "1.2 mi". 1000 m becomes 1093.6 yd and is shown as "1094
     * yd".
     */
    public static String getDistanceAsString(float distanceInMeters) {
        String distanceString;
        if (mDistanceUnitSystem == DistanceUnitSystem.Metric) {
            distanceString = buildMetricDistanceString(distanceInMeters);
        } else {
            // Yards are used in Imperial
            float aDistanceInYards = meterToYards(distanceInMeters);
            distanceString = buildImperialDistanceString(aDistanceInYards);
        }
        return distanceString;
    }

    /**
     * Distance
     */
    private static float meterToYards(float aDistanceInMeters) {
        return aDistanceInMeters * ONE_METER_TO_YARDS;
    }

    private static String buildMetricDistanceString(float distanceInMeters) {
        String result;
        // Example: 850 gives "850 m"; 1500 gives 1.5 km, shown as "1.5 km".
        if (distanceInMeters < METER_TO_KILOMETER_SWITCH) {
            result = SMALL_UNIT_FORMAT.get().format(distanceInMeters) + " m";
        } else {
            float distanceInKm = distanceInMeters / METER_TO_KILOMETER_SWITCH;
            result = BIG_UNIT_FORMAT.get().format(distanceInKm) + " km";
        }
        return result;
    }

    private static String buildImperialDistanceString(float aDistanceInYards) {
        String result;
        if (aDistanceInYards < YARD_TO_MILES_SWITCH) {
            result = SMALL_UNIT_FORMAT.get().format(aDistanceInYards) + " yd";
        } else {
            float distanceInMiles = aDistanceInYards / ONE_MILE_TO_YARDS;
            result = BIG_UNIT_FORMAT.get().format(distanceInMiles) + " mi";
        }
        return result;
    }

    /**
     * Metric output is the kg value unchanged. Imperial output goes through the truncating
     * conversion below.
     */
    public static String getWeightAsString(int kg) {
        String result;
        if (mDistanceUnitSystem == DistanceUnitSystem.Metric) {
            result = kg + " kg";
        } else {
            int aWeightInPounds = kgToPounds(kg);
            result = aWeightInPounds + " lb";
        }
        return result;
    }

    private static int kgToPounds(int kg) {
        // The int cast truncates: 70 kg × 2.2046225 = 154.32, which gives 154.
        return (int) (kg * ONE_KG_TO_POUNDS);
    }

    private static float meterToInches(float meter) {
        return meter * ONE_METER_TO_INCHES;
    }

    /**
     * Example: 1.75 gives "1.75 m" in Metric. In Imperial, 1.75 × 39.37008 = 68.90 in, which shows
     * as 5' 8".
     */
    public static String getHeightAsString(float meter) {
        String result;
        if (mDistanceUnitSystem == DistanceUnitSystem.Metric) {
            result = LocaleHelper.METER_UNIT_FORMAT.get().format(meter) + " m";
        } else {
            float aHeightInInches = meterToInches(meter);
            // Dividing by 12 and casting gives whole feet. The remainder, also truncated, gives
            // the inches.
            result = (int) (aHeightInInches / ONE_FOOT_TO_INCHES) + "' " + (int) (aHeightInInches % ONE_FOOT_TO_INCHES) + "\"";
        }
        return result;
    }

    /**
     * Only the label changes; no speed value is converted here.
     */
    public static String getSpeedUnit() {
        return mDistanceUnitSystem == DistanceUnitSystem.Metric ? "km/h" : "mph";
    }





    public enum DistanceUnitSystem {
        Metric,
        Imperial
    }

}
