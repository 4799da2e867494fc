/*
 * Lets the user save cities with their coordinates, lists the saved names, and starts the other
 * screens. onCreate routes the five buttons and the list to this activity's listeners, then fills
 * the list. addCity checks the three fields, stores a City through DatabaseHandler and refills the
 * list. A tap on a row takes the City at that position in cities and passes its name, latitude and
 * longitude to ShowCityWeather as string extras. showCities rebuilds cities and the adapter's
 * names together, so list positions match indexes into cities.
 */
package com.lanratra.weatherupdate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub that splash opens: adds a city (name, latitude, longitude), lists the saved cities, opens
 * a city's weather on a tap, and opens the weather pages, both maps and the widget refresh.
 */
public class Main extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    DatabaseHandler db;
    /**
     * Rows from the last showCities call. onItemClick indexes this list by list position, so it
     * must be reloaded whenever the adapter is replaced.
     */
    List<City> cities;
    ListView cityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);
        cityList = (ListView) findViewById(R.id.city_list);
        cityList.setOnItemClickListener(this);
        // One listener serves all five buttons; onClick tells them apart by view id.
        for (int id : new int[] { R.id.add_city, R.id.open_weather, R.id.open_map, R.id.open_map2, R.id.open_widgets }) {
            findViewById(id).setOnClickListener(this);
        }
        // Fills the list at start, so cities saved in earlier sessions show at once.
        showCities();
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the branches does nothing.
        int id = v.getId();
        if (id == R.id.add_city) {
            addCity();
        } else if (id == R.id.open_weather) {
            startActivity(new Intent(this, ViewWeather.class));
        } else if (id == R.id.open_map) {
            startActivity(new Intent(this, Map.class));
        } else if (id == R.id.open_map2) {
            startActivity(new Intent(this, Map2.class));
        } else if (id == R.id.open_widgets) {
            startActivity(new Intent(this, NewMain.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is a valid index here because cities and the adapter's names come from the
        // same showCities call, in the same order.
        City ct = cities.get(position);
        Intent it = new Intent(this, ShowCityWeather.class);
        // The keys are "city", "lat" and "longi", and the values are strings exactly as typed.
        it.putExtra("city", ct.getCityName());
        it.putExtra("lat", ct.getLat());
        it.putExtra("longi", ct.getLong());
        startActivity(it);
    }

    // An empty name or a latitude or longitude that is not a number stores nothing.
    private void addCity() {
        String name = text(R.id.city_name), lat = text(R.id.city_lat), longi = text(R.id.city_long);
        // Parsing only checks the fields. The trimmed strings, not the parsed doubles, are stored,
        // so "31.5497" is saved as typed. An empty field also throws here, because parseDouble("")
        // fails.
        try {
            Double.parseDouble(lat);
            Double.parseDouble(longi);
        } catch (NumberFormatException e) {
            // Clearing the name sends bad coordinates to the same refusal and toast as an empty
            // name.
            name = "";
        }
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.city_refused, Toast.LENGTH_SHORT).show();
            return;
        }
        db.addCity(new City(name, lat, longi));
        showCities();
    }

    private String text(int id) {
        // Trimming turns a name of only spaces into "", so that name is refused too.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void showCities() {
        // Re-read after each add, keeping the list and cities in step.
        cities = db.getAllCities();
        List<String> names = new ArrayList<String>();
        for (City ct : cities) {
            names.add(ct.getCityName());
        }
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
