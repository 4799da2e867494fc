/*
 * Round-trip tests for each DatabaseHandler table: cities, current weather for the device's
 * location and for saved cities, and forecast for the device's location and for saved cities. Each
 * test opens a handler on the application's database, and ids start at 1 in insertion order, which
 * the getters rely on. The tests show that each pair of tables keeps its own id sequence. They
 * also show that updates and deletes touch only the row with the given id, and that the remaining
 * rows keep their ids and order.
 */
package com.lanratra.weatherupdate;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * A new handler opens before each test; the checks expect the tables to start empty.
     */
    private DatabaseHandler db;

    @Before
    public void open() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * Helpers fix every field except the ones a test checks.
     */
    private static Current current(String temp, String address) {
        return new Current(temp, "Mon, March05 ", "20", "40", "03:45 PM", "NW 9kmph", "Sunny 1012hPa", "icon", address);
    }

    private static Forcast forcast(String daynum, String temp) {
        return new Forcast(daynum, "06:00 AM", "06:00 PM", "2026-12-17", "25°C", "15°C", "19", "45", "1010", temp, "300",
                "Sunny", "icon", "N 7");
    }

    private static CForcast cforcast(String daynum, String temp, String address) {
        return new CForcast(daynum, "06:00 AM", "06:00 PM", "2026-12-17", "25°C", "15°C", "19", "45", "1010", temp, "300",
                "Sunny", "icon", "N 7", address);
    }

    @Test
    public void citiesAreAddedReadUpdatedCountedAndDeleted() {
        db.addCity(new City("Lahore", "31.5", "74.3"));
        db.addCity(new City("Karachi", "24.8", "67.0"));
        db.addCity(new City("Quetta", "30.1", "66.9"));

        // Id 2 is the second insert.
        City karachi = db.getCity(2);
        assertEquals("Karachi", karachi.getCityName());
        assertEquals("24.8", karachi.getLat());
        assertEquals("67.0", karachi.getLong());
        assertEquals(3, db.getCitiesCount());

        // The update keys on CTID 2 and changes only that row; getAllCities keeps its order, so
        // Quetta stays at index 2.
        db.updateCity(new City(2, "Hyderabad", "25.3", "68.3"));
        assertEquals("Hyderabad", db.getCity(2).getCityName());
        assertEquals("25.3", db.getCity(2).getLat());
        assertEquals("Lahore", db.getCity(1).getCityName());
        assertEquals("Quetta", db.getAllCities().get(2).getCityName());

        db.deleteCity(db.getCity(1));
        assertEquals(2, db.getCitiesCount());
        // Deleting id 1 does not renumber the others: the first remaining row keeps id 2.
        assertEquals(2, db.getAllCities().get(0).getCTID());

        db.deleteAllCities();
        assertEquals(0, db.getAllCities().size());
    }

    @Test
    public void currentWeatherTablesKeepTheirRowsApart() {
        db.addCurrentWeather(current("21°C / 70°F", "Here"));
        db.addCurrentWeather(current("22°C / 72°F", "There"));
        // The first city row gets id 1 in its own table, even though the other table already holds
        // ids 1 and 2.
        db.addCitiesCurrentWeather(current("30°C / 86°F", "Lahore"));

        assertEquals("22°C / 72°F", db.getCurrentWeather(2).gettemp());
        assertEquals("There", db.getCurrentWeather(2).getAddress());
        assertEquals("Sunny 1012hPa", db.getCurrentWeather(1).getCondPress());
        assertEquals("Lahore", db.getCitiesCurrentWeather(1).getAddress());
        assertEquals(2, db.getCurrentWeatherCount());
        assertEquals(1, db.getCitiesCurrentWeatherCount());

        // This constructor takes the id first; the update keys on that id, 1.
        db.updateCurrentWeather(new Current(1, "5°C / 41°F", "Tue, March06 ", "3", "80", "01:00 AM", "S 2kmph",
                "Fog 990hPa", "icon2", "Here"));
        assertEquals("5°C / 41°F", db.getCurrentWeather(1).gettemp());
        assertEquals("Tue, March06 ", db.getCurrentWeather(1).getDayMonth());
        assertEquals("01:00 AM", db.getCurrentWeather(1).getObsTime());
        assertEquals("S 2kmph", db.getCurrentWeather(1).getWindSpeed());
        assertEquals("22°C / 72°F", db.getCurrentWeather(2).gettemp());
        assertEquals("30°C / 86°F", db.getCitiesCurrentWeather(1).gettemp());

        // A row read back carries its CUID, so the update finds it after only the temperature
        // changes.
        Current lahore = db.getAllCitiesCurrentweather().get(0);
        lahore.settemp("31°C / 88°F");
        db.updateCitiesCurrentWeather(lahore);
        assertEquals("31°C / 88°F", db.getCitiesCurrentWeather(1).gettemp());

        db.deleteCurrentWeather(db.getCurrentWeather(2));
        assertEquals(1, db.getAllCurrentweather().size());
        db.deleteCitiesCurrentWeather(lahore);
        assertEquals(0, db.getCitiesCurrentWeatherCount());
        db.addCitiesCurrentWeather(current("1°C / 34°F", "Quetta"));
        db.deleteAllCurrentWeather();
        db.deleteAllCitiesCurrentWeather();
        assertEquals(0, db.getCurrentWeatherCount());
        assertEquals(0, db.getCitiesCurrentWeatherCount());
    }

    @Test
    public void forecastTablesKeepTheirRowsApart() {
        db.addForcast(forcast("1", "20"));
        db.addForcast(forcast("2", "21"));
        db.addCitiesForcast(cforcast("1", "30", "Lahore"));
        db.addCitiesForcast(cforcast("1", "10", "Quetta"));

        Forcast second = db.getForcast(2);
        assertEquals("2", second.getDaynum());
        assertEquals("21", second.getTemp());
        assertEquals("19", second.getFeelslike());
        assertEquals("45", second.getHumidity());
        assertEquals("1010", second.getPressure());
        assertEquals("N 7", second.getWind());
        assertEquals("Quetta", db.getCitiesForcast(2).getAddress());
        assertEquals("10", db.getAllCitiesForcast().get(1).getTemp());
        assertEquals(2, db.getForcastCount());
        assertEquals(2, db.getCitiesForcastCount());

        // forcast() builds the row without an id, so setFCID(1) chooses which row is updated.
        Forcast updated = forcast("1", "25");
        updated.setFCID(1);
        db.updateForcast(updated);
        assertEquals("25", db.getForcast(1).getTemp());
        assertEquals("21", db.getAllForcast().get(1).getTemp());

        CForcast lahore = cforcast("1", "33", "Lahore");
        lahore.setFCID(1);
        db.updateCitiesForcast(lahore);
        assertEquals("33", db.getCitiesForcast(1).getTemp());
        assertEquals("10", db.getCitiesForcast(2).getTemp());

        db.deleteForcast(db.getForcast(1));
        assertEquals(1, db.getForcastCount());
        // A Forcast with only FCID 2 set removes the Quetta row from the cities forecast table, so
        // the delete needs only the id.
        Forcast cityRow = new Forcast();
        cityRow.setFCID(2);
        db.deleteCitiesForcast(cityRow);
        assertEquals(1, db.getCitiesForcastCount());
        // The clear-all calls empty both tables, leaving empty lists rather than null.
        db.deleteAllForcast();
        db.deleteAllCitiesForcast();
        assertEquals(0, db.getAllForcast().size());
        assertEquals(0, db.getAllCitiesForcast().size());
    }
}
