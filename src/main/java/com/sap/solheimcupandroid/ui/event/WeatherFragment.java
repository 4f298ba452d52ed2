/*
 * Shows the current weather in six text views and a daily forecast in the list. onCreateView
 * inflates the layout, binds the views, has the application inject the date, formatting and proxy
 * helpers, and creates two listeners. onResume registers the listeners with WeatherProxy and
 * onPause removes them, so updates reach the screen only while the fragment is resumed. When
 * called, each listener pulls the proxy's latest data and passes it to an update method.
 */
package com.sap.solheimcupandroid.ui.event;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sap.solheimcupandroid.R;
import com.sap.solheimcupandroid.SolheimApplication;
import com.sap.solheimcupandroid.adapter.ForecastAdapter;
import com.survivingwithandroid.weather.lib.model.BaseWeather;
import com.survivingwithandroid.weather.lib.model.Weather;
import com.survivingwithandroid.weather.lib.model.WeatherForecast;
import com.sap.solheimcupandroid.utils.DateFormatter;
import com.sap.solheimcupandroid.utils.WeatherProxy;
import com.sap.solheimcupandroid.utils.WeatherUtil;

import javax.inject.Inject;

public class WeatherFragment extends ListFragment {

	@Inject protected DateFormatter mDateUtils;
	@Inject protected WeatherUtil mWeatherFormatter;
	@Inject protected WeatherProxy mWeatherProxy;
	
	@InjectView(R.id.tv_weather_text) TextView mTvWeatherCondition;
	@InjectView(R.id.tv_weather_wind) TextView mTvWind;
	@InjectView(R.id.tv_current_temperature_high) TextView mTvCurrentTemperatureHigh;
	@InjectView(R.id.tv_current_temperature_low) TextView mTvCurrentTemperatureLow;
	@InjectView(R.id.tv_weather_current_temperature) TextView mTvCurrentTemperature;
	@InjectView(R.id.tv_weather_current_day) TextView mTvCurrentDay;
	
	private WeatherProxy.WeatherUpdateListener mCurrentWeatherListener = null;
	private WeatherProxy.WeatherUpdateListener mForecastWeatherListener = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_weather, container, false);
		ButterKnife.inject(this, rootView);
		// The injected fields are needed later by the listeners and by onResume and onPause.
		SolheimApplication.get(getActivity()).inject(this);
		
		mCurrentWeatherListener = new WeatherProxy.WeatherUpdateListener() {
			@Override
			public void onWeatherUpdate() {
				updateCurrentWeather(mWeatherProxy.getCurrentWeather());
			}
		};
		
		mForecastWeatherListener = new WeatherProxy.WeatherUpdateListener() {
			@Override
			public void onWeatherUpdate() {
				updateForecastWeather(mWeatherProxy.getForecastWeather());
			}
		};

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The footer is an empty view, which lets a divider show after the last forecast row. It
		// is added here, before onResume registers the listeners, and so before any forecast
		// adapter is set.
		getListView().setFooterDividersEnabled(true);
		getListView().addFooterView(new View(getActivity()));
		getListView().setClickable( false );
		// Disabling the list keeps the forecast rows from responding to touch.
		getListView().setEnabled( false );
	}

	private void updateCurrentWeather(Weather weather) {
		// A null weather leaves the text that was already shown, starting with the layout's own.
		if (weather != null) {
			
			// The day shown is today by the device clock, not a date taken from the weather data.
			String day = mDateUtils.getWeekday(System.currentTimeMillis());
			mTvCurrentDay.setText(day);
			
			mTvWeatherCondition.setText(weather.currentCondition.getDescr());
			
			Weather.Temperature temperature = weather.temperature;
			
			String temperatureHigh = mWeatherFormatter.formatTemperature(temperature.getMaxTemp());
			mTvCurrentTemperatureHigh.setText(temperatureHigh);
			
			String temperatureLow = mWeatherFormatter.formatTemperature(temperature.getMinTemp());
			mTvCurrentTemperatureLow.setText(temperatureLow);
			
			String temperatureCurrent = mWeatherFormatter.formatTemperature(temperature.getTemp());
			mTvCurrentTemperature.setText(temperatureCurrent);
			
			BaseWeather.WeatherUnit unitSystem = WeatherProxy.getUnitDescription();
			// Speed is rounded to a whole number before the unit, e.g. 12.6 becomes "13". Degrees
			// are cast to int, so 247.9 is passed as 247.
			String windSpeed = Math.round(weather.wind.getSpeed()) + " " + unitSystem.speedUnit;
			String windDirection = mWeatherFormatter.getDirection((int) weather.wind.getDeg());
			mTvWind.setText(windSpeed+ " " + windDirection);
		}
	}
	
	private void updateForecastWeather(WeatherForecast weatherForecast) {
		// Each update installs a new ForecastAdapter over the forecast list; a null forecast keeps
		// the current adapter.
		if (weatherForecast != null) 
			getListView().setAdapter(new ForecastAdapter(getActivity(), R.layout.row_weather_day, weatherForecast.getForecast()));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mWeatherProxy.registerCurrentWeatherListener(mCurrentWeatherListener);
		mWeatherProxy.registerForecastWeatherListener(mForecastWeatherListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		mWeatherProxy.unregisterCurrentWeatherListener(mCurrentWeatherListener);
		mWeatherProxy.unregisterForecastWeatherListener(mForecastWeatherListener);
	}
}
