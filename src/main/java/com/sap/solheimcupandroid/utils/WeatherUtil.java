package com.sap.solheimcupandroid.utils;

import android.content.Context;
import android.content.res.Resources;

import com.sap.solheimcupandroid.R;

public class WeatherUtil {
	protected Resources mResources;

	public WeatherUtil(Context c) {
		mResources = c.getResources();
	}

	/**
	 * Get wind direction word based on wind azimuth.
	 * 
	 * @param deg
	 *            wind azimuth
	 * 
	 * @return wind direction word
	 **/
	public String getDirection(int deg) {
		// e.g. -30 becomes -30 + (0 + 1) * 360 = 330.
		if (deg < 0) {
			// shift negative azimuths into the positive range
			deg += (-deg / 360 + 1) * 360;
		}
		// 22.5 degree sectors centred on each direction: 0..11 gives 0, 12..33 gives 1, 349..359
		// gives 16, so the array needs 17 entries with the last one being north again.
		int index = (int) ((deg % 360 + 11.25f) / 22.5f);
		return mResources.getStringArray(R.array.wind_directions)[index];
	}

	private static final String DEGREE_SUFFIX = "\u00B0";

	public String formatTemperature(float temperature) {
		// Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2.
		return Math.round(temperature) + DEGREE_SUFFIX;
	}

	/**
	 * Any code without a case falls back to ic_01d; a null code throws in the string switch.
	 */
	public static int weatherConditionResourceId(String iconCode) {
		switch (iconCode) {
		case "01d":
			return R.drawable.ic_01d;
		case "01n":
			return R.drawable.ic_01n;
		case "02d":
			return R.drawable.ic_02d;
		case "02n":
			return R.drawable.ic_02n;
		case "03d":
			return R.drawable.ic_03d;
		case "03n":
			return R.drawable.ic_03n;
		case "04d":
			return R.drawable.ic_04d;
		case "04n":
			return R.drawable.ic_04n;
		case "09d":
			return R.drawable.ic_09d;
		case "09n":
			return R.drawable.ic_09n;
		case "10n":
		case "10d":
			return R.drawable.ic_10d;
		case "11d":
			return R.drawable.ic_11d;
		case "11n":
			return R.drawable.ic_11n;
		case "13d":
			return R.drawable.ic_13d;
		case "13n":
			return R.drawable.ic_13n;
		case "50d":
			return R.drawable.ic_50d;
		case "50n":
			return R.drawable.ic_50n;
		default:
			return R.drawable.ic_01d;
		}
	}
}
