/*
 * Robolectric tests that the Map and Map2 activities read cities and their current weather from
 * DatabaseHandler and put one marker per city on the GoogleMap, in save order, with the city's
 * name as title, its weather text as snippet and a set hue. Both tests share
 * assertMarkersAndCamera. It also checks that no camera move exists right after setup, but one
 * does once the looper has run 500 ms, fitting all markers with padding 80. Map2 is further
 * checked for its toolbar and its interstitial.
 */
package com.lanratra.weatherupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void saveCities() {
        // Runs before each test, so every activity built afterwards finds these three cities.
        // Quetta gets no weather row, and its snippet is expected to be empty.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addCity(new City("Lahore", "31.5497", "74.3436"));
        db.addCity(new City("Quetta", "30.1798", "66.975"));
        db.addCity(new City("Karachi", "24.8607", "67.0011"));
        db.addCitiesCurrentWeather(new Current("30°C / 86°F", "", "", "", "", "", "", "", "Lahore"));
        db.addCitiesCurrentWeather(new Current("25°C / 77°F", "", "", "", "", "", "", "", "Karachi"));
    }

    private static void assertMarkersAndCamera(GoogleMap map) {
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        String[] titles = { "Lahore", "Quetta", "Karachi" };
        String[] snippets = { "30°C / 86°F", "", "25°C / 77°F" };
        float[] hues = { BitmapDescriptorFactory.HUE_RED, BitmapDescriptorFactory.HUE_GREEN, BitmapDescriptorFactory.HUE_ORANGE };
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], markers.get(i).getTitle());
            assertEquals(snippets[i], markers.get(i).getSnippet());
            assertEquals(hues[i], markers.get(i).getIcon().hue, 0);
        }
        assertEquals(30.1798, markers.get(1).getPosition().latitude, 0);
        assertEquals(66.975, markers.get(1).getPosition().longitude, 0);

        assertNull(map.getCameraUpdate());
        Host.idleFor(500);
        CameraUpdate camera = map.getCameraUpdate();
        assertEquals(80, camera.padding);
        // The corners mix cities, taking the smallest and largest of each coordinate: south is
        // Karachi's 24.8607, west is Quetta's 66.975, and north and east are Lahore's 31.5497 and
        // 74.3436.
        assertEquals(24.8607, camera.bounds.southwest.latitude, 0);
        assertEquals(66.975, camera.bounds.southwest.longitude, 0);
        assertEquals(31.5497, camera.bounds.northeast.latitude, 0);
        assertEquals(74.3436, camera.bounds.northeast.longitude, 0);
    }

    @Test
    public void mapShowsEverySavedCityAndFitsThem() {
        Map map = Robolectric.buildActivity(Map.class).setup().get();
        assertMarkersAndCamera(map.googleMap);
    }

    @Test
    public void map2ShowsTheSameUnderItsToolbarWithItsInterstitial() {
        Map2 map = Robolectric.buildActivity(Map2.class).setup().get();
        assertNotNull(map.getSupportActionBar());
        assertEquals(map.getTitle(), ((Toolbar) map.findViewById(R.id.toolbar)).getTitle());
        // The interstitial only records show(), so this holds once the activity has called show()
        // on it.
        assertTrue(map.mInterstitialAd.isShown());
        assertMarkersAndCamera(map.googleMap);
    }
}
