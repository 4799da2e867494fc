/*
 * Robolectric tests of the home-screen widget made by MyWidgetProvider, with Host started around
 * each test and TestGeocoder in place of the platform Geocoder. A test names a place and
 * coordinates through Host, creates a widget through the shadow AppWidgetManager and runs
 * Host.refresh. It then compares the widget's texts and icon with Host.answer for the same
 * coordinates and checks what DatabaseHandler stored. Other cases cover a widget filled from a
 * stored row while offline, NewMain refilling a placed widget, the update button's broadcast, and
 * a service that gives no answer.
 */
package com.lanratra.weatherupdate;

import static com.lanratra.weatherupdate.Host.image;
import static com.lanratra.weatherupdate.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

/**
 * TestGeocoder answers getFromLocation with the locality stored under latitude + "," + longitude,
 * such as 31.5497,74.3436.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class WidgetTest {

    private Application app;
    private ShadowAppWidgetManager widgets;
    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        db = new DatabaseHandler(app);
        // Each test is a fresh install: the helper's process-wide flag starts unset.
        CommonFunctions.check_empty_database = false;
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Each expected text is built from the first current_condition entry of the JSON; for example,
     * humidity 62 must show as Humidity 62%. The update time only has to look like 03:45 PM, and
     * updation_time only has to hold a comma.
     */
    private static void assertShowsAnswer(View widget, JSONObject data, String place) throws Exception {
        JSONObject now = data.getJSONArray("current_condition").getJSONObject(0);
        String description = now.getJSONArray("weatherDesc").getJSONObject(0).getString("value");
        assertEquals(place, text(widget, R.id.address));
        assertEquals(Host.temp(data), text(widget, R.id.temp_min_max));
        assertTrue(text(widget, R.id.updation_date).matches("\\d\\d:\\d\\d [AP]M"));
        assertEquals("Humidity " + now.getString("humidity") + "%", text(widget, R.id.humidity));
        assertEquals("Pressure " + now.getString("pressure") + "hPa", text(widget, R.id.pressure));
        assertEquals("Feels like " + now.getString("FeelsLikeC") + "°C", text(widget, R.id.feels_like));
        assertEquals("Wind " + now.getString("winddir16Point") + " " + now.getString("windspeedKmph") + "kmph",
                text(widget, R.id.wind));
        // Trimmed because the widget may show the description with a trailing space, as "Partly
        // Cloudy " in the offline test.
        assertEquals(description, text(widget, R.id.wethear_type).trim());
        assertEquals((int) Host.ICONS.get(description), image(widget, R.id.imageView2));
        assertTrue(text(widget, R.id.updation_time).contains(", "));
    }

    @Test
    public void placedWidgetIsFilledFromTheServiceAndStoresThenUpdatesInPlace() throws Exception {
        Host.place("Lahore", 31.5497, 74.3436, true);
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        Host.refresh();

        JSONObject data = Host.answer(31.5497, 74.3436);
        assertShowsAnswer(widgets.getViewFor(id), data, "Lahore");
        assertEquals("Lahore", db.getCurrentWeather(1).getAddress());
        assertEquals(1, db.getCurrentWeatherCount());
        List<Forcast> rows = db.getAllForcast();
        // The last of the 40 forecast rows has to carry the date of the answer's fifth day, index
        // 4.
        assertEquals(40, rows.size());
        assertEquals(data.getJSONArray("weather").getJSONObject(4).getString("date"), rows.get(39).getDate());

        widgets.getViewFor(id).findViewById(R.id.update_btn).performClick();
        Host.refresh();
        // After the update click and a second refresh, one current row and 40 forecast rows remain
        // and the last FCID is still 40. So the new answer replaced the stored rows instead of
        // adding more.
        assertEquals(1, db.getCurrentWeatherCount());
        assertEquals(40, db.getForcastCount());
        assertEquals(40, db.getAllForcast().get(39).getFCID());
        assertShowsAnswer(widgets.getViewFor(id), data, "Lahore");
    }

    @Test
    public void offlineWidgetIsFilledFromTheStoredRow() {
        db.addCurrentWeather(new Current("12°C / 54°F", "Mon, March05 ", "10", "66", "03:45 PM", "NW 9kmph",
                "Partly Cloudy 1009hPa", "icon", "Murree"));
        Host.offline();

        View widget = widgets.getViewFor(widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout));
        assertEquals("Murree", text(widget, R.id.address));
        assertEquals("12°C / 54°F", text(widget, R.id.temp_min_max));
        assertEquals("03:45 PM", text(widget, R.id.updation_date));
        assertEquals("Humidity 66%", text(widget, R.id.humidity));
        assertEquals("Pressure 1009hPa", text(widget, R.id.pressure));
        assertEquals("Feels like 10°C", text(widget, R.id.feels_like));
        assertEquals("Mon, March05 ", text(widget, R.id.updation_time));
        assertEquals("Wind NW 9kmph", text(widget, R.id.wind));
        // The seventh stored field, Partly Cloudy 1009hPa, shows up in two places: "Partly Cloudy
        // " with its trailing space as the description and 1009hPa as the pressure. The image is
        // cloud_sun, though the stored icon field is just "icon".
        assertEquals("Partly Cloudy ", text(widget, R.id.wethear_type));
        assertEquals(R.drawable.cloud_sun, image(widget, R.id.imageView2));
    }

    @Test
    public void newMainFillsPlacedWidgetsAndTheButtonBroadcastsAnUpdate() throws Exception {
        Host.place("Lahore", 31.5497, 74.3436, true);
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        Host.refresh();

        // A second place is named before NewMain starts; the widget placed earlier must then show
        // Karachi's answer.
        Host.place("Karachi", 24.8607, 67.0011, true);
        Robolectric.buildActivity(NewMain.class).setup();
        Host.refresh();
        View widget = widgets.getViewFor(id);
        assertShowsAnswer(widget, Host.answer(24.8607, 67.0011), "Karachi");

        widget.findViewById(R.id.update_btn).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The click's broadcast is the latest one sent: an APPWIDGET_UPDATE for MyWidgetProvider
        // naming only this widget's id.
        Intent update = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(MyWidgetProvider.class.getName(), update.getComponent().getClassName());
        assertArrayEquals(new int[] { id }, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }

    @Test
    public void withNothingStoredNoAnswerOrOfflineLeavesTheWidgetEmptyAndStoresNothing() throws Exception {
        // A fresh process: nothing fetched or read yet.
        CommonFunctions.db = null;
        CommonFunctions.observation_time = null;
        Host.place("Lahore", 31.5497, 74.3436, true);
        // With the service down, no current row is stored, the humidity text stays empty and the
        // update button stays visible.
        Host.serviceDown(true);
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        Host.refresh();
        View widget = widgets.getViewFor(id);
        assertEquals(0, db.getCurrentWeatherCount());
        assertEquals("", text(widget, R.id.humidity));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.update_btn).getVisibility());

        // Pressing update while offline, with nothing stored, still leaves the humidity text empty
        // after the looper runs 1 ms.
        Host.offline();
        widget.findViewById(R.id.update_btn).performClick();
        Host.idleFor(1);
        assertEquals("", text(widgets.getViewFor(id), R.id.humidity));
    }
}
