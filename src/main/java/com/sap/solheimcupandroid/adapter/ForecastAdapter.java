/*
 * Shows one row per daily forecast in the given layout: the weekday name, rounded high and low
 * temperatures, and a condition icon. The base constructor's call into the application graph
 * injects the DateFormatter this needs, so it is set before any row is bound.
 */
package com.sap.solheimcupandroid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.survivingwithandroid.weather.lib.model.DayForecast;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.WeatherUtil;

import java.util.List;

import javax.inject.Inject;

public class ForecastAdapter extends BaseArrayAdapter<DayForecast>{

    /**
     * Factor that turns the forecast's timestamp in seconds into milliseconds for the formatter.
     */
    private static final int TO_MILLISECONDS = 1000;

    static class ForecastViewHolder extends ViewHolder {

        @InjectView(R.id.tv_day) protected TextView tvDay;
        @InjectView(R.id.tv_temperature_high) protected TextView tvTemperatureHigh;
        @InjectView(R.id.tv_temperature_low) protected TextView tvTemperatureLow;
        @InjectView(R.id.iv_weather_icon) protected ImageView ivWeatherIcon;

        public ForecastViewHolder(View view) {
            super(view);
        }
    }

    @Inject
    protected DateFormatter mDateUtils;

    public ForecastAdapter(Context context, int resource, List<DayForecast> other) {
        super(context, resource, other);
    }

    @Override
    protected void applyContent(View view, DayForecast content, int position) {
        final ForecastViewHolder holder = (ForecastViewHolder) view.getTag();

        // timestamp is in seconds. It is a long, so the multiplication stays in long and
        // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        holder.tvDay.setText(mDateUtils.getWeekday(content.timestamp * TO_MILLISECONDS));

        // Rounded to the nearest whole number with a degree sign appended: 21.5 gives 22° and 21.4
        // gives 21°.
        holder.tvTemperatureHigh.setText(Math.round(content.forecastTemp.max) + "\u00B0");
        holder.tvTemperatureLow.setText(Math.round(content.forecastTemp.min) + "\u00B0");
        // WeatherUtil maps the condition's icon code to a drawable resource id.
        holder.ivWeatherIcon.setImageResource(WeatherUtil.weatherConditionResourceId(content.weather.currentCondition.getIcon()));
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ForecastViewHolder(view);
    }
}
