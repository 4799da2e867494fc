/*
 * Robolectric tests that drive Main through its own widgets. add types into the three fields and
 * clicks add_city, so addCity's checks apply just as they do for a user. The tests check the
 * stored City rows and the list's contents, and the extras on the intent a row tap starts. They
 * also check that bad input is refused with a toast, and which screen each button opens.
 */
package com.lanratra.weatherupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The text is set before the click, because addCity reads and trims the fields only when
     * add_city is clicked.
     */
    private static void add(Main main, String name, String lat, String longi) {
        ((EditText) main.findViewById(R.id.city_name)).setText(name);
        ((EditText) main.findViewById(R.id.city_lat)).setText(lat);
        ((EditText) main.findViewById(R.id.city_long)).setText(longi);
        main.findViewById(R.id.add_city).performClick();
    }

    @Test
    public void addsAndListsCitiesAndOpensOne() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        add(main, "Lahore", "31.5497", "74.3436");
        add(main, "Karachi", "24.8607", "67.0011");

        // A separate handler on the activity reads the same database that Main writes.
        List<City> stored = new DatabaseHandler(main).getAllCities();
        assertEquals(2, stored.size());
        assertEquals("Karachi", stored.get(1).getCityName());
        assertEquals("24.8607", stored.get(1).getLat());
        assertEquals("67.0011", stored.get(1).getLong());

        ListView list = (ListView) main.findViewById(R.id.city_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lahore", list.getAdapter().getItem(0));

        // Position 1 is Karachi, the second city added; its coordinates come back as the exact
        // strings typed.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowCityWeather.class.getName(), started.getComponent().getClassName());
        assertEquals("Karachi", started.getStringExtra("city"));
        assertEquals("24.8607", started.getStringExtra("lat"));
        assertEquals("67.0011", started.getStringExtra("longi"));
    }

    @Test
    public void refusesAnEmptyOrNonNumericField() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Three refusals: an empty name, a latitude that is not a number, and an empty longitude,
        // which parseDouble also rejects.
        add(main, "", "31.5", "74.3");
        add(main, "Lahore", "north", "74.3");
        add(main, "Lahore", "31.5", "");

        assertEquals(0, new DatabaseHandler(main).getCitiesCount());
        assertEquals(0, ((ListView) main.findViewById(R.id.city_list)).getAdapter().getCount());
        // Only the latest toast is checked; each refusal shows the same text.
        assertEquals(main.getString(R.string.city_refused), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        int[] buttons = { R.id.open_weather, R.id.open_map, R.id.open_map2, R.id.open_widgets };
        Class<?>[] screens = { ViewWeather.class, Map.class, Map2.class, NewMain.class };
        // Each click records one started intent, in order. The final null shows that no extra
        // screen was started.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
