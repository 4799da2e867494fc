/*
 * Updates the home-screen widget by calling CommonFunctions.buildWidgetUpdate. It passes 1 and 10
 * when the first widget instance is enabled, and 0 and 0 on each update broadcast. onReceive hands
 * the broadcast to the base class, which dispatches it to those callbacks, and only then opens a
 * DatabaseHandler into the db field. Settingimage is a standalone lookup from a weather
 * description text to a drawable resource id.
 */
package com.lanratra.weatherupdate;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {
    /**
     * In this declaration only imagetoset is initialized to the empty string; the other String
     * fields start as null.
     */
    String observation_time, temp, feels_like, humidity, pressure, windspeed, daymonth, address, imagetoset = "";
    RemoteViews remoteViews;
    /**
     * Built per instance from the runtime class name, so a subclass gets its own tag.
     */
    private final String TAG = "CalendarViewSample:" + getClass().getName();
    int[] sameid = new int[1];
    /**
     * Static, so one value is shared by every instance of the provider in the process.
     */
    static int ID;
    private static final String ACTION_CLICK = "ACTION_CLICK";

    DatabaseHandler db;

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        CommonFunctions.buildWidgetUpdate(context, 1, 10);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Runs after super.onReceive, so onEnabled and onUpdate for this same broadcast execute
        // before db is assigned; a new handler is created on every broadcast.
        db = new DatabaseHandler(context);


    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        CommonFunctions.buildWidgetUpdate(context, 0, 0);

    }

    /**
     * Matching is exact and case-sensitive, so "Light Rain Shower" gives rain while "Light rain
     * shower" gives rain_cloud_moon. A null description throws NullPointerException from the
     * string switch.
     */
    public int Settingimage(String weather_description) {
        // Every branch below reassigns icon, so this initial fog value is never returned.
        int icon = R.drawable.fog;
        switch (weather_description) {
            case "Sunny":
                icon = R.drawable.sun;
                break;
            case "Patchy rain nearby":
                icon = R.drawable.rain_cloud_sun;
                break;
            case "Light rain":
                icon = R.drawable.rain;
                break;
            case "Moderate rain":
                icon = R.drawable.rain;
                break;
            case "Thundery outbreaks in nearby":
                icon = R.drawable.light_cloud_moon;
                break;
            case "Partly Cloudy":
                icon = R.drawable.cloud_sun;
                break;
            case "Cloudy":
                icon = R.drawable.cloud;
                break;
            case "Patchy light drizzle":
                icon = R.drawable.rain_cloud_sun;
                break;
            case "Light drizzle":
                icon = R.drawable.rain;
                break;
            case "Patchy light rain in area with thunder":
                icon = R.drawable.light_cloud_moon;
                break;
            case "Moderate or heavy rain shower":
                icon = R.drawable.rain_cloud_moon;
                break;
            case "Mist":
                icon = R.drawable.fog;
                break;
            case "Overcast":
                icon = R.drawable.cloud;
                break;
            case "Haze":
                icon = R.drawable.fog;
                break;
            case "Fog":
                icon = R.drawable.fog;
                break;
            case "Mist, Smoke":
                icon = R.drawable.fog;
                break;
            case "Clear":
                icon = R.drawable.sun;
                break;
            case "Light Rain Shower":
                icon = R.drawable.rain;
                break;
            case "Light rain shower":
                icon = R.drawable.rain_cloud_moon;
                break;
            case "Light snow":
                icon = R.drawable.snow_cloud_sun;
                break;
            case "Light sleet":
                icon = R.drawable.snow_rain;
                break;
            case "Freezing fog":
                icon = R.drawable.fog;
                break;
            case "Freezing drizzle":
                icon = R.drawable.snow_rain;
                break;
            case "Heavy freezing drizzle":
                icon = R.drawable.snow_rain;
                break;
            case "Smoke":
                icon = R.drawable.cloud;
                break;
            case "Moderate snow":
                icon = R.drawable.snow;
                break;
            // Any unlisted text lands here, so for example "Heavy snow" or an empty string yields
            // the snow icon, the same as "Moderate snow".
            default:
                icon = R.drawable.snow;
                break;


        }
        return icon;
    }
}
