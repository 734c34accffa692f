package com.garneren.lib.weather.util;

import android.content.Context;

import com.pingan.smt.R;

/**
 * Weather condition text to its icon.
 */
public class WeatherIconUtils {

    private static final WeatherIconUtils INSTANCE = new WeatherIconUtils();

    public static WeatherIconUtils getInstance() {
        return INSTANCE;
    }

    /** Snow, rain, overcast, cloudy or else sunny, by the words the condition text holds. */
    public int getWeatherIcon(Context context, String condition) {
        if (condition == null) {
            return R.drawable.weather_sunny;
        }
        if (condition.contains("雪")) {
            return R.drawable.weather_snow;
        } else if (condition.contains("雨")) {
            return R.drawable.weather_rain;
        } else if (condition.contains("阴")) {
            return R.drawable.weather_overcast;
        } else if (condition.contains("云")) {
            return R.drawable.weather_cloudy;
        }
        return R.drawable.weather_sunny;
    }
}
