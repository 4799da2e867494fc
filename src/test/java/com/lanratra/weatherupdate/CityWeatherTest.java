/*
 * Robolectric tests of the per-city weather screens: ViewWeather's pager with a page for each
 * saved city, and ShowCityWeather for a single city. They run against the local weather server and
 * the geocoder names that Host sets up. Each test saves cities through DatabaseHandler, builds an
 * activity, then calls Host.refresh so the held background fetches run. It then compares the shown
 * text with Host.answer and with the rows in the cities tables. setUp starts Host and opens the
 * database on the application, and tearDown stops the servers and clears weather.api.
 */
package com.lanratra.weatherupdate;

import static com.lanratra.weatherupdate.Host.temp;
import static com.lanratra.weatherupdate.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The shadowed geocoder answers with the names registered through Host.place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class CityWeatherTest {

    private DatabaseHandler db;

    @Before
    public void setUp() throws Exception {
        Host.start();
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Finds the SecondFragment whose city_name_recieved equals the city. If none matches it throws
     * AssertionError, so a missing page fails the test and names the city.
     */
    private static View cityPage(ViewWeather activity, String city) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecondFragment && city.equals(((SecondFragment) f).city_name_recieved)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page for " + city);
    }

    /**
     * Lists the ids of the cities-current rows, then the negated ids of the cities-forecast rows.
     * One list comparison then catches a changed id in either table, and a forecast id 1 reads as
     * -1, apart from a current id 1.
     */
    private List<Integer> cityRowIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Current c : db.getAllCitiesCurrentweather()) {
            ids.add(c.getCUID());
        }
        for (CForcast f : db.getAllCitiesForcast()) {
            ids.add(-f.getFCID());
        }
        return ids;
    }

    @Test
    public void eachSavedCityHasItsOwnRefreshedAndStoredPage() throws Exception {
        db.addCity(new City("Lahore", "31.5497", "74.3436"));
        db.addCity(new City("Karachi", "24.8607", "67.0011"));
        // With located false, the geocoder only names these places; no last known location is set.
        Host.place("Lahore", 31.5497, 74.3436, false);
        Host.place("Karachi", 24.8607, 67.0011, false);

        ViewWeather activity = Robolectric.buildActivity(ViewWeather.class).setup().get();
        Host.refresh();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager_view);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Three pages: the current-location page first, with a title beginning "Location ( ", then
        // one page for each saved city in the order added.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Location ( ", toolbar.getTitle().toString().substring(0, 11));
        pager.setCurrentItem(2);
        assertEquals("Karachi", toolbar.getTitle());
        pager.setCurrentItem(1);
        assertEquals("Lahore", toolbar.getTitle());

        // The answers are fetched straight from the server by coordinates. assertNotEquals ensures
        // the two cities' checks could not both pass on a single shared answer.
        String lahore = temp(Host.answer(31.5497, 74.3436)), karachi = temp(Host.answer(24.8607, 67.0011));
        assertNotEquals(lahore, karachi);
        // The page shows the part of the stored temperature before "/": "30°C / 86°F" splits to
        // "30°C ", trailing space included.
        assertEquals(lahore.split("/")[0], text(cityPage(activity, "Lahore"), R.id.txt_temp_min_max));
        assertEquals("Karachi", text(cityPage(activity, "Karachi"), R.id.txt_address));
        assertEquals(karachi.split("/")[0], text(cityPage(activity, "Karachi"), R.id.txt_temp_min_max));

        List<Current> stored = db.getAllCitiesCurrentweather();
        assertEquals(2, stored.size());
        for (Current c : stored) {
            assertEquals(c.getAddress().equals("Lahore") ? lahore : karachi, c.gettemp());
        }
        // 80 = 2 cities × 40 forecast rows. Lahore fills ids 1–40, so id 41 is Karachi's first
        // row.
        assertEquals(80, db.getCitiesForcastCount());
        assertEquals("Karachi", db.getCitiesForcast(41).getAddress());
        List<Integer> ids = cityRowIds();

        // A fresh activity shows day-1 from stored row 41 before any fetch. After the refresh the
        // row ids are unchanged, which shows the rows were updated in place rather than appended.
        activity = Robolectric.buildActivity(ViewWeather.class).setup().get();
        assertEquals(db.getCitiesForcast(41).getTemp() + "°C", text(cityPage(activity, "Karachi"), R.id.txt_day1_temp));
        Host.refresh();
        assertEquals(ids, cityRowIds());
        assertEquals(db.getCitiesForcast(41).getTemp() + "°C", text(cityPage(activity, "Karachi"), R.id.txt_day1_temp));
    }

    private ShowCityWeather showCity() {
        return showCity("Quetta", "30.1798", "66.975");
    }

    private ShowCityWeather showCity(String city, String lat, String longi) {
        return Robolectric.buildActivity(ShowCityWeather.class, cityIntent(city, lat, longi)).setup().get();
    }

    private static Intent cityIntent(String city, String lat, String longi) {
        return new Intent(RuntimeEnvironment.getApplication(), ShowCityWeather.class)
                .putExtra("city", city).putExtra("lat", lat).putExtra("longi", longi);
    }

    @Test
    public void closingTheScreensWhileTheyLoadTakesTheirDialogsAlong() throws Exception {
        db.addCity(new City("Karachi", "24.8607", "67.0011"));
        // The same intent is reused in both passes.
        Intent intent = cityIntent("Quetta", "30.1798", "66.975");
        // Closed before the fetches start, then closed after they end but before their results
        // come in.
        for (boolean fetched : new boolean[] { false, true }) {
            ActivityController<ViewWeather> pages = Robolectric.buildActivity(ViewWeather.class).setup();
            ActivityController<ShowCityWeather> city = Robolectric.buildActivity(ShowCityWeather.class, intent).setup();
            if (fetched) {
                // runHeld(false) finishes the background work but leaves its results queued on the
                // main looper. The screens are therefore destroyed before those results arrive.
                Host.runHeld(false);
            }
            pages.pause().stop().destroy();
            city.pause().stop().destroy();
            // Checked once right after destroy, then again after the late results and 5 s of
            // main-thread time have run.
            Host.assertNoDialogShowing();
            Host.refresh();
            Host.idleFor(5000);
            Host.assertNoDialogShowing();
            assertFalse(pages.get().mInterstitialAd.isShown());
        }
    }

    @Test
    public void cityPageWithNoAnswerShowsNoDialogThenStoresUnderTheCityName() throws Exception {
        db.addCity(new City("Lahore", "31.5497", "74.3436"));
        // The geocoder calls these coordinates "Lahore Cantt", while the saved city is "Lahore";
        // the end of the test checks which of the two names is stored.
        Host.place("Lahore Cantt", 31.5497, 74.3436, false);
        // Every request now gets a 404, so nothing may be stored and no dialog may stay open.
        Host.serviceDown(true);
        Robolectric.buildActivity(ViewWeather.class).setup();
        Host.refresh();
        Host.idleFor(5000);
        Host.assertNoDialogShowing();
        assertEquals(0, db.getCitiesCurrentWeatherCount());

        // Points weather.api back at the working server; a new activity then stores the row under
        // the saved name "Lahore".
        Host.serviceDown(false);
        Robolectric.buildActivity(ViewWeather.class).setup();
        Host.refresh();
        assertEquals("Lahore", db.getCitiesCurrentWeather(1).getAddress());
    }

    @Test
    public void singleCityBrokenAnswerStoresNoRowThenTheNextFetchUsesItsCoordinatesAndRows() throws Exception {
        // No other test asks for Gilgit, so a query left from another city can't pass for it.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is off, so no last known location is available to the screen.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        JSONObject data = Host.answer(35.9208, 74.3144);
        String temp = temp(data);
        // The body keeps everything except the current condition's weatherDesc. That answer stores
        // no current row but still stores 40 forecast rows.
        data.getJSONArray("current_condition").getJSONObject(0).remove("weatherDesc");
        Host.answerWith(new JSONObject().put("data", data).toString());
        showCity("Gilgit", "35.9208", "74.3144");
        Host.refresh();
        Host.assertNoDialogShowing();
        assertEquals(0, db.getCitiesCurrentWeatherCount());
        assertEquals(40, db.getCitiesForcastCount());

        // Resets weather.api to the working server, replacing the address of the one-body server.
        Host.serviceDown(false);
        View screen = showCity("Gilgit", "35.9208", "74.3144").findViewById(android.R.id.content);
        Host.refresh();
        assertEquals(temp.split("/")[0], text(screen, R.id.txt_temp_min_max));
        assertEquals(temp, db.getCitiesCurrentWeather(1).gettemp());
        assertEquals("Gilgit", db.getCitiesCurrentWeather(1).getAddress());
        // Still 40 after the second fetch, so the forecast rows were reused, not doubled.
        assertEquals(40, db.getCitiesForcastCount());
    }

    @Test
    public void singleCityOnlineStoresItsWeatherAndOfflineShowsTheCache() throws Exception {
        // located true also makes Quetta the last known network location.
        Host.place("Quetta", 30.1798, 66.975, true);
        ShowCityWeather online = showCity();
        Host.refresh();
        String temp = temp(Host.answer(30.1798, 66.975));
        View screen = online.findViewById(android.R.id.content);
        assertEquals(temp.split("/")[0], text(screen, R.id.txt_temp_min_max));
        assertEquals("Quetta", text(screen, R.id.txt_address));
        assertEquals(temp, db.getCitiesCurrentWeather(1).gettemp());
        assertEquals("Quetta", db.getCitiesCurrentWeather(1).getAddress());
        assertEquals(40, db.getCitiesForcastCount());

        // A second online visit keeps one current row and 40 forecast rows: rows are updated, not
        // added.
        showCity();
        Host.refresh();
        assertEquals(1, db.getCitiesCurrentWeatherCount());
        assertEquals(40, db.getCitiesForcastCount());

        // With no active network, the screen shows the no_internet toast and fills from the stored
        // rows; day-1 comes from forecast row 1.
        Host.offline();
        screen = showCity().findViewById(android.R.id.content);
        assertEquals(online.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(temp.split("/")[0], text(screen, R.id.txt_temp_min_max));
        assertEquals("Quetta", text(screen, R.id.txt_address));
        assertEquals(db.getCitiesForcast(1).getTemp() + "°C", text(screen, R.id.txt_day1_temp));
    }
}
