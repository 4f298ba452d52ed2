/*
 * Binds the six weather TextView fields of WeatherFragment to views found by id under a source
 * object, and clears those fields again.
 */
package com.sap.solheimcupandroid.ui.event;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class WeatherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.sap.solheimcupandroid.ui.event.WeatherFragment target, Object source) {
    View view;
    // findRequiredView fails when the id isn't found, and its description names the field in that
    // error. Each view is cast to TextView, so a view of another type fails the cast.
    view = finder.findRequiredView(source, R.id.tv_weather_text, "field 'mTvWeatherCondition'");
    target.mTvWeatherCondition = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_wind, "field 'mTvWind'");
    target.mTvWind = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_current_temperature_high, "field 'mTvCurrentTemperatureHigh'");
    target.mTvCurrentTemperatureHigh = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_current_temperature_low, "field 'mTvCurrentTemperatureLow'");
    target.mTvCurrentTemperatureLow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_current_temperature, "field 'mTvCurrentTemperature'");
    target.mTvCurrentTemperature = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_weather_current_day, "field 'mTvCurrentDay'");
    target.mTvCurrentDay = (TextView) view;
  }

  public static void reset(com.sap.solheimcupandroid.ui.event.WeatherFragment target) {
    // Setting every field to null drops the references to views from a layout that is gone.
    target.mTvWeatherCondition = null;
    target.mTvWind = null;
    target.mTvCurrentTemperatureHigh = null;
    target.mTvCurrentTemperatureLow = null;
    target.mTvCurrentTemperature = null;
    target.mTvCurrentDay = null;
  }
}
