/*
 * Runs the app end to end against a local WeatherServer: the weather.api property holds the
 * server's address, Main is built from the very intent splash started, and Main's content view
 * tree is printed depth first before the server is stopped.
 */
package com.lanratra.weatherupdate;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weatherservice.WeatherServer;

/**
 * The README's start run, not part of the test suite: Robolectric plays the host. It starts the
 * weather service stand-in, points the app at it, launches splash, follows it to Main and prints
 * what Main shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WeatherServer server = WeatherServer.start(0);
        System.setProperty("weather.api", server.url());
        System.out.println("weather service stand-in started at " + server.url() + ", weather.api set to it");
        splash first = Robolectric.buildActivity(splash.class).setup().get();
        Intent next;
        // getNextStartedActivity takes the intent off the queue; there is no deadline, so this
        // waits as long as splash starts nothing.
        while ((next = shadowOf(first).getNextStartedActivity()) == null) {
            Thread.sleep(50);
        }
        System.out.println("splash opened " + next.getComponent().getShortClassName());
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        print(main.findViewById(android.R.id.content), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        // EditText is tested before TextView because an EditText is a TextView too. A ListView
        // prints its adapter count, as in "ListView with 3 cities", and its rows are not walked
        // below.
        if (view instanceof EditText) {
            line += " hint \"" + ((EditText) view).getHint() + "\"";
        } else if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ListView) {
            line += " with " + ((ListView) view).getAdapter().getCount() + " cities";
        }
        System.out.println(line);
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
