/*
 * Robolectric tests of ViewWeather's first page, the weather at the current location. Lahore is
 * set as both the last known network location and the geocoder's name for it. The tests compare
 * each shown field's format with the local server's answer, and check the rows stored in the
 * current-location tables. They also check that a second start reads the cache and then updates
 * the same rows, and that a failing service leaves no dialog and no row.
 */
package com.lanratra.weatherupdate;

import static com.lanratra.weatherupdate.Host.image;
import static com.lanratra.weatherupdate.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class CurrentLocationWeatherTest {

    /**
     * These must match Host.place's coordinates exactly, because the geocoder key is built from
     * latitude + "," + longitude.
     */
    private static final double LAT = 31.5497, LON = 74.3436;

    @Before
    public void setUp() throws Exception {
        Host.start();
        Host.place("Lahore", LAT, LON, true);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Each call builds a new activity and returns the view of fragment 0.
     */
    private static View page0() {
        ViewWeather activity = Robolectric.buildActivity(ViewWeather.class).setup().get();
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    @Test
    public void refreshesFromTheServiceAndStores() throws Exception {
        View page = page0();
        Host.refresh();

        JSONObject data = Host.answer(LAT, LON);
        JSONObject now = data.getJSONArray("current_condition").getJSONObject(0);
        String description = now.getJSONArray("weatherDesc").getJSONObject(0).getString("value");
        // For example, temp_C "30" shows as "30°C " and temp_F "86" as "/ 86°F". Pressure has no
        // space before the number.
        assertEquals(now.getString("temp_C") + "°C ", text(page, R.id.txt_temp_min_max));
        assertEquals("/ " + now.getString("temp_F") + "°F", text(page, R.id.min_temp));
        assertEquals("Humidity " + now.getString("humidity") + "%", text(page, R.id.txt_humadity));
        assertEquals("Wind " + now.getString("winddir16Point") + " " + now.getString("windspeedKmph") + "kmph",
                text(page, R.id.txt_wind));
        assertEquals("Pressure" + now.getString("pressure") + "hPa", text(page, R.id.txt_cond_pressure_time));
        assertEquals(description, text(page, R.id.w_type));
        assertEquals((int) Host.ICONS.get(description), image(page, R.id.img_condition));
        assertEquals("Lahore", text(page, R.id.txt_address));

        JSONArray days = data.getJSONArray("weather");
        int[] names = { R.id.txt_day1, R.id.txt_day2, R.id.txt_day3, R.id.txt_day4, R.id.txt_day5 };
        int[] temps = { R.id.txt_day1_temp, R.id.txt_day2_temp, R.id.txt_day3_temp, R.id.txt_day4_temp, R.id.txt_day5_temp };
        // Each day shows only the temperature of its first hourly entry.
        for (int d = 0; d < 5; d++) {
            JSONObject first = days.getJSONObject(d).getJSONArray("hourly").getJSONObject(0);
            assertEquals(first.getString("tempC") + "°C", text(page, temps[d]));
            assertFalse(text(page, names[d]).isEmpty());
        }

        DatabaseHandler db = new DatabaseHandler(page.getContext());
        Current stored = db.getCurrentWeather(1);
        assertEquals(Host.temp(data), stored.gettemp());
        // The stored condition joins the description and the pressure, for example "Sunny
        // 1012hPa".
        assertEquals(description + " " + now.getString("pressure") + "hPa", stored.getCondPress());
        assertEquals("Lahore", stored.getAddress());
        assertEquals(1, db.getCurrentWeatherCount());
        List<Forcast> rows = db.getAllForcast();
        // 40 = 5 days × 8 three-hour slots (tp=3). Row 39 is day 5's last slot, and its time is
        // "2100".
        assertEquals(5 * 8, rows.size());
        assertEquals(days.getJSONObject(4).getString("date"), rows.get(39).getDate());
        assertEquals("2100", rows.get(39).getTime());
    }

    @Test
    public void secondStartFillsFromTheCacheThenUpdatesTheSameRows() throws Exception {
        page0();
        Host.refresh();
        Host.idleFor(5000);
        // A second handler on the application reads the same database as the activity.
        DatabaseHandler db = new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication());
        String cachedTemp = db.getCurrentWeather(1).gettemp();
        List<Integer> ids = new ArrayList<Integer>();
        for (Forcast f : db.getAllForcast()) {
            ids.add(f.getFCID());
        }

        View page = page0();
        // Before any refresh, the page is filled from the cached row.
        assertEquals(cachedTemp.split("/")[0], text(page, R.id.txt_temp_min_max));
        assertEquals("Lahore", text(page, R.id.txt_address));
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.img_day1)).getDrawable());

        Host.refresh();
        Host.idleFor(5000);
        List<Integer> after = new ArrayList<Integer>();
        for (Forcast f : db.getAllForcast()) {
            after.add(f.getFCID());
        }
        // The ids are unchanged after the second refresh, so the forecast rows were updated in
        // place.
        assertEquals(ids, after);
        assertEquals(1, db.getCurrentWeatherCount());
        assertEquals(1, db.getAllCurrentweather().get(0).getCUID());
        Host.assertNoDialogShowing();
        assertEquals(db.getForcast(1).getTemp() + "°C", text(page, R.id.txt_day1_temp));
    }

    @Test
    public void noAnswerBeforeTheDialogsAreDueLeavesNoDialogAndStoresNothing() throws Exception {
        // Every request fails from the first fetch. runHeld is called without the 250 ms idle, so
        // the work ends before the 200 ms dialog delay has passed.
        Host.serviceDown(true);
        page0();
        Host.runHeld();
        Host.idleFor(5000);
        Host.assertNoDialogShowing();
        assertEquals(0, new DatabaseHandler(RuntimeEnvironment.getApplication()).getCurrentWeatherCount());
    }
}
