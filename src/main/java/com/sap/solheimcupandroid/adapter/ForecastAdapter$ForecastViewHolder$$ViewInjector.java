/*
 * Wires the day label, the high and low temperature labels and the weather icon of a forecast row
 * holder to the views with matching ids, casting each to its field's type; reset nulls them. If
 * the row layout lacks any of the four ids, findRequiredView fails with that field's name.
 */
package com.sap.solheimcupandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sap.solheimcupandroid.R;

public class ForecastAdapter$ForecastViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ForecastAdapter.ForecastViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_temperature_high, "field 'tvTemperatureHigh'");
    target.tvTemperatureHigh = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_temperature_low, "field 'tvTemperatureLow'");
    target.tvTemperatureLow = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'");
    target.ivWeatherIcon = (ImageView)view;
  }

  public static void reset(ForecastAdapter.ForecastViewHolder target) {
    target.tvDay = null;
    target.tvTemperatureHigh = null;
    target.tvTemperatureLow = null;
    target.ivWeatherIcon = null;
  }
}
