package com.lanratra.weatherupdate;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import weatherservice.WeatherServer;

/**
 * What the weather jobs' tests share, doing the host's part: the weather service stand-in with
 * weather.api pointing at it, the last known location and the geocoder's answers, and the
 * background work, held until the test lets it run, as a slow network would.
 */
final class Host {

    static final java.util.Map<String, Integer> ICONS = new HashMap<String, Integer>();
    static {
        ICONS.put("Sunny", R.drawable.sun);
        ICONS.put("Partly Cloudy", R.drawable.cloud_sun);
        ICONS.put("Cloudy", R.drawable.cloud);
        ICONS.put("Overcast", R.drawable.cloud);
        ICONS.put("Mist", R.drawable.fog);
        ICONS.put("Patchy rain nearby", R.drawable.rain_cloud_sun);
        ICONS.put("Light rain", R.drawable.rain);
        ICONS.put("Moderate rain", R.drawable.rain);
        ICONS.put("Light snow", R.drawable.snow_cloud_sun);
        ICONS.put("Light sleet", R.drawable.snow_rain);
    }

    private static final List<Runnable> held = Collections.synchronizedList(new ArrayList<Runnable>());
    private static WeatherServer server;
    private static HttpServer broken;

    private Host() {
    }

    static void start() throws Exception {
        server = WeatherServer.start(0);
        System.setProperty("weather.api", server.url());
        held.clear();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        TestGeocoder.PLACES.clear();
    }

    static void stop() {
        server.stop();
        if (broken != null) {
            broken.stop(0);
            broken = null;
        }
        System.clearProperty("weather.api");
    }

    /** A place the geocoder names; with located, also the last known network location. */
    static void place(String name, double latitude, double longitude, boolean located) {
        TestGeocoder.PLACES.put(latitude + "," + longitude, name);
        if (located) {
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        }
    }

    /** Lets the dialogs that wait 200 ms come up, then runs the held background work in order. */
    static void refresh() throws InterruptedException {
        idleFor(250);
        runHeld();
    }

    static void runHeld() throws InterruptedException {
        runHeld(true);
    }

    /**
     * Runs the held background work in order, failing on a crash there as the app would; with
     * deliver, each result also reaches the main thread at once, else it waits for the next idle.
     */
    static void runHeld(boolean deliver) throws InterruptedException {
        while (!held.isEmpty()) {
            Thread worker = new Thread(held.remove(0));
            Throwable[] crash = new Throwable[1];
            worker.setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
            worker.start();
            worker.join();
            if (crash[0] != null) {
                throw new AssertionError("background work crashed", crash[0]);
            }
            if (deliver) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertNoDialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    /** The stand-in's answer for a place, as the app asks for it. */
    static JSONObject answer(double latitude, double longitude) throws Exception {
        String json = new ServiceHandler().makeServiceCall("http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q="
                + latitude + "," + longitude + "&num_of_days=5&tp=3&format=json", 1);
        return new JSONObject(json).getJSONObject("data");
    }

    /** The current temperature as the app stores it, from the stand-in's answer. */
    static String temp(JSONObject data) throws Exception {
        JSONObject now = data.getJSONArray("current_condition").getJSONObject(0);
        return now.getString("temp_C") + "°C / " + now.getString("temp_F") + "°F";
    }

    /** With down, every weather request gets an HTTP error (404) instead of an answer. */
    static void serviceDown(boolean down) {
        System.setProperty("weather.api", server.url() + (down ? "/down" : ""));
    }

    /** Points weather.api at a loopback server whose every answer is this body. */
    static void answerWith(String body) throws IOException {
        broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        broken.start();
        System.setProperty("weather.api", "http://127.0.0.1:" + broken.getAddress().getPort());
    }

    static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static int image(View page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
