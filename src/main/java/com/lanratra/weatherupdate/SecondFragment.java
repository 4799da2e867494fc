/*
 * Shows the current weather and a five-day forecast for one city, using the city name and
 * coordinates passed as fragment arguments. onCreateView binds the views and fills them at once
 * from DatabaseHandler rows whose address equals that city name. If a network is up, it then
 * starts a GeocoderHelper lookup and a GetWeather task that downloads fresh JSON. GetWeather
 * parses into the fragment's fields off the UI thread, writing forecast rows as it goes;
 * onPostExecute then reads those fields to refresh the views and save the current-weather row. The
 * saved strings keep fixed formats that updatefromdatabase splits apart on a later visit.
 */
package com.lanratra.weatherupdate;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows current weather and a five-day forecast for the city named in the "msg" argument. Views
 * are filled from rows cached by DatabaseHandler. GetWeather fetches fresh data and writes it
 * back to those tables.
 */
public class SecondFragment extends Fragment {

	/**
	 * Created in GetWeather.onPreExecute and dismissed either when that task finishes or in
	 * onDestroyView.
	 */
	ProgressDialog pDialog;
	/**
	 * The query asks for five forecast days of three-hourly entries as JSON. onCreateView puts the
	 * city's latitude and longitude into it; each page keeps its own.
	 */
	private String url = "http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q=33.6667,73.0741843&num_of_days=5&tp=3&format=json";

	TextView Temp_max_min;
	TextView Day_month;
	TextView Address;
	TextView Cond_pressure_time;
	TextView Humadity;
	TextView Wind;
	TextView Day1_name;
	TextView W_type;
	TextView Day1_temp;
	TextView Day2_name;
	TextView Day2_temp;
	TextView Day3_name;
	TextView Day3_temp;
	TextView Day4_name;
	TextView Day4_temp;
	TextView Day5_name;
	TextView Day5_temp;
	TextView Day6_name;
	TextView Day6_temp;
	TextView Observe_time;
	TextView Feels_like;
	TextView Min_temp;

	ImageView Condition_icon;
	ImageView Day1img;
	ImageView Day2img;
	ImageView Day3img;
	ImageView Day4img;
	ImageView Day5img;

	/**
	 * Written both by updatefromdatabase (from the cached row) and by GeocoderHelper's
	 * onPostExecute (from the geocoded locality).
	 */
	String address = "";
	/**
	 * The key for every cache lookup: both tables' rows are matched by comparing getAddress() with
	 * this exact string.
	 */
	String city_name_recieved;
	String sunrise, sunset;
	String foecastdate;
	String forcastfeellike;
	String forcasthumidity;
	String forcastpressure;
	String forcasttemp;
	String forcasttime;
	String forcastweatherdesc;
	String forcastweathericon;
	String forcastwindspeed;
	String forcastwinddir;
	/**
	 * temp holds "<C>°C / <F>°F", for example "25°C / 77°F"; the "/" is what updatefromdatabase
	 * and onPostExecute split on to fill the two temperature views.
	 */
	String temp, daymonth, dayname, feels_like, humidity, observation_time,
			windspeed, condpressure, pressure;
	RelativeLayout Main_layout;
	RelativeLayout main;

	String current_day_month;

	String condition_icon_url;
	String winddirection, wind;
	DatabaseHandler db;

	double longitude;
	double latitude;
	String day1desc;
	String day2desc;
	String day3desc;
	String day4desc;
	String day5desc;
	String day6desc;
	/**
	 * Set to true once any forecast row for this city is seen, which switches GetWeather from
	 * inserting forecast rows to updating them; nothing in this class sets it back to false.
	 */
	Boolean check_empty_database = false;
	Boolean check_empty_database_current = false;
	/**
	 * Set once a day's slot is filled, so only the first hourly row of a day fills it. GetWeather
	 * clears them before it parses fresh data.
	 */
	Boolean icon1 = false;
	Boolean icon2 = false;
	Boolean icon3 = false;
	Boolean icon4 = false;
	Boolean icon5 = false;

	int count;

	/**
	 * Id of this city's current-weather row, found by scanning the table for a matching address
	 * before an update.
	 */
	int dbupdate_id = 1;
	/**
	 * First forecast row id for this city; GetWeather adds one after each hourly row it updates,
	 * so updates land on consecutive ids starting here.
	 */
	int dbupdateid_f;
	Drawable d, d1, d2, d3, d4, d5;

	String day1name, day2name, day3name, day4name, day5name, day6name;
	String day1temp, day2temp, day3temp, day4temp, day5temp, day6temp;
	String mintemp, maxtemp;

	Context ctx;
	ProgressDialog pd;
	WebView animator;
	String Weather_description;

	/**
	 * Binds every view first, because both the cached fill below and the later GetWeather refresh
	 * write straight into these fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.activity_main22, container, false);

		Temp_max_min = (TextView) v.findViewById(R.id.txt_temp_min_max);
		Day_month = (TextView) v.findViewById(R.id.txt_day_month);
		Address = (TextView) v.findViewById(R.id.txt_address);
		Cond_pressure_time = (TextView) v
				.findViewById(R.id.txt_cond_pressure_time);
		Humadity = (TextView) v.findViewById(R.id.txt_humadity);
		Wind = (TextView) v.findViewById(R.id.txt_wind);
		Day1_name = (TextView) v.findViewById(R.id.txt_day1);
		W_type = (TextView) v.findViewById(R.id.w_type);
		Day1_temp = (TextView) v.findViewById(R.id.txt_day1_temp);
		Day2_name = (TextView) v.findViewById(R.id.txt_day2);
		Day2_temp = (TextView) v.findViewById(R.id.txt_day2_temp);
		Day3_name = (TextView) v.findViewById(R.id.txt_day3);
		Day3_temp = (TextView) v.findViewById(R.id.txt_day3_temp);
		Day4_name = (TextView) v.findViewById(R.id.txt_day4);
		Min_temp = (TextView) v.findViewById(R.id.min_temp);
		Day4_temp = (TextView) v.findViewById(R.id.txt_day4_temp);
		Day5_name = (TextView) v.findViewById(R.id.txt_day5);
		Day5_temp = (TextView) v.findViewById(R.id.txt_day5_temp);
		Observe_time = (TextView) v.findViewById(R.id.observatoin_time);
		Feels_like = (TextView) v.findViewById(R.id.feels_like);
		pd = new ProgressDialog(getActivity().getApplicationContext());

		db = new DatabaseHandler(getActivity().getApplicationContext());

		Condition_icon = (ImageView) v.findViewById(R.id.img_condition);
		Day1img = (ImageView) v.findViewById(R.id.img_day1);
		Day2img = (ImageView) v.findViewById(R.id.img_day2);
		Day3img = (ImageView) v.findViewById(R.id.img_day3);
		Day4img = (ImageView) v.findViewById(R.id.img_day4);
		Day5img = (ImageView) v.findViewById(R.id.img_day5);

		Main_layout = (RelativeLayout) v
				.findViewById(R.id.main_relative_layout);

		ctx = getActivity().getApplicationContext();

		animator = (WebView) v.findViewById(R.id.WebView1);
		// A transparent WebView lets the layout background show through.
		animator.setBackgroundColor(Color.TRANSPARENT);
		animator.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		animator.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// swallow move events so the animation view cannot be scrolled
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});

		// The location keeps latitude and longitude at 0 unless a non-empty city name was passed;
		// the geocoder lookup below uses whatever it holds.
		Location location = new Location("");
		city_name_recieved = getArguments().getString("msg");
		// Inside this branch, "lat" and "long" must be decimal strings that Double.parseDouble
		// accepts, or a NumberFormatException ends view creation.
		if (!city_name_recieved.equals("") && !city_name_recieved.equals(null)) {
			String idstr = getArguments().getString("id");
			String latt = getArguments().getString("lat");
			String longg = getArguments().getString("long");

			longitude = Double.parseDouble(longg);
			latitude = Double.parseDouble(latt);
			Log.e("lat is", String.valueOf(latitude));
			Log.e("long is", String.valueOf(longitude));
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			Integer.parseInt(idstr);

		}

		// The table holds rows for every saved city; updatefromdatabase picks out this city's row
		// by name, so the size check only skips work on an empty table.
		List<Current> current = db.getAllCitiesCurrentweather();

		if (current.size() > 0) {
			updatefromdatabase();
		}

		// Each cached forecast row carries a day number "1" to "5"; the matching day tile is
		// filled only by the first row of that day in list order, because the icon flag then
		// blocks the rest. Rows with any other day number are only logged.
		List<CForcast> forcast = db.getAllCitiesForcast(); // collecting Forcast
		// from database
		for (CForcast forca : forcast) {
			int prid = forca.getFCID();

			String address = forca.getAddress();
			if (address.equals(city_name_recieved)) {
				String daynum = forca.getDaynum();
				if (daynum.equals("1")) {
					if (icon1 == false) {
						// The row is read again by id for each field; the result is shown with a
						// "°C" suffix because the stored hourly temperature is a bare number.
						Day1_temp
								.setText(db
										.getCitiesForcast(prid).getTemp() + "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						// Settingimage maps the description text to a bundled drawable.
						day1desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day1img, day1desc);
						String dayname = getdaynamefromdate(foecastdate);
						Day1_name.setText(dayname);
						icon1 = true;
					}

				} else if (daynum.equals("2")) {
					if (icon2 == false) {
						Day2_temp
								.setText(db
										.getCitiesForcast(prid).getTemp() + "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						String dayname = getdaynamefromdate(foecastdate);
						day2desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day2img, day2desc);
						Day2_name.setText(dayname);
						icon2 = true;
					}
				} else if (daynum.equals("3")) {
					if (icon3 == false) {
						Day3_temp
								.setText(db
										.getCitiesForcast(prid).getTemp() + "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						String dayname = getdaynamefromdate(foecastdate);
						day3desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day3img, day3desc);
						Day3_name.setText(dayname);
						icon3 = true;
					}
				} else if (daynum.equals("4")) {
					if (icon4 == false) {
						Day4_temp
								.setText(db
										.getCitiesForcast(prid).getTemp() + "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						day4desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day4img, day4desc);
						String dayname = getdaynamefromdate(foecastdate);
						Day4_name.setText(dayname);
						icon4 = true;
					}
				} else if (daynum.equals("5")) {
					if (icon5 == false) {
						Day5_temp
								.setText(db
										.getCitiesForcast(prid).getTemp() + "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						String dayname = getdaynamefromdate(foecastdate);
						day5desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day5img, day5desc);
						Day5_name.setText(dayname);
						icon5 = true;
					}
				}
				Log.d("" + prid, daynum);
			}
		}

		// As ShowCityWeather.onCreate does for its city: geocode the city's location for the
		// address, ask for the city's coordinates, and refresh.
		if (isNetworkAvailable()) {
			// Builds the request from the parsed coordinates; Java prints doubles in full, so 33.0
			// and 73.5 give "q=33.0,73.5".
			new GeocoderHelper().fetchCityName(ctx, location);
			url = "http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q="
					+ latitude + "," + longitude + "&num_of_days=5&tp=3&format=json";
			// Started after the cached fill, so when the fetch succeeds onPostExecute overwrites
			// the cached values in the same views.
			new GetWeather().execute();
		}

		return v;
	}

	/**
	 * Chooses the page background by exact, case-sensitive match on the service's description
	 * text; a description not listed leaves the current background in place. A null argument would
	 * throw, so callers pass only parsed or cached text.
	 */
	public void SetBackground(String weather_description) {
		switch (weather_description) {
		case "Haze":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
			break;
		case "Light Drizzle, Light Rain Shower, Rain Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Mist":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
			break;
		case "Partly Cloudy":
			Main_layout.setBackgroundResource(R.drawable.main_cloudy);
			break;
		case "Overcast":
			Main_layout.setBackgroundResource(R.drawable.main_cloudy);
			break;
		case "Cloudy":
			Main_layout.setBackgroundResource(R.drawable.main_cloudy);
			break;
		case "Smoke":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
			break;
		case "Sunny":
			Main_layout.setBackgroundResource(R.drawable.main_sunny);
			break;
		case "Clear":
			Main_layout.setBackgroundResource(R.drawable.mian_night);
			break;
		case "Patchy rain nearby":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Light rain":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Fog":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
			break;
		case "Patchy light drizzle":
			Main_layout
					.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Thundery outbreaks in nearby":
			Main_layout
					.setBackgroundResource(R.drawable.main_thunder);
			break;
		case "Patchy light rain in area with thunder":
			Main_layout
					.setBackgroundResource(R.drawable.main_thunder);
			break;
		case "Moderate or heavy rain shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Snow, Heavy Snow Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Snow Shower, Heavy Snow Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Light rain shower":
			Main_layout
					.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Moderate rain":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Light Snow":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Light Snow Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Light snow":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Patchy light rain":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Freezing fog":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Moderate snow":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Light sleet":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Light drizzle":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Light Rain Shower, Rain Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Heavy freezing drizzle":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Rain":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Freezing drizzle":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Mist, Smoke":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
			break;
		case "Light Rain Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Rain Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;

		}
	}

	// The page's dialog goes with its view; a fetch that ends later shows nothing.
	@Override
	public void onDestroyView() {
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroyView();
	}

	/**
	 * Packs the four strings under the keys "msg", "id", "lat" and "long" that onCreateView reads
	 * back; coordinates travel as text and are parsed there.
	 */
	public static SecondFragment newInstance(String city, String id,
			String lat, String longi) {
		SecondFragment w = new SecondFragment();

		Bundle b = new Bundle();
		b.putString("msg", city);
		b.putString("id", id);
		b.putString("lat", lat);
		b.putString("long", longi);

		w.setArguments(b);

		return w;
	}

	/**
	 * Parses a "yyyy-MM-dd" date and maps its weekday to the app's short day-name string. If
	 * parsing fails, date1 keeps the current time, so today's name is returned. It calls
	 * getResources, so the fragment must still be attached, even when called from GetWeather's
	 * background thread.
	 */
	private String getdaynamefromdate(String date) {

		Calendar calendar = new GregorianCalendar(2008, 1, 1);
		Date date1 = new Date();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date1 = date_format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// setTime replaces the calendar's starting date completely, so only the parsed date
		// affects the weekday.
		calendar.setTime(date1);

		int result = calendar.get(Calendar.DAY_OF_WEEK);

		String day = null;

		switch (result) {

		case Calendar.SUNDAY:
			day = getResources().getString(R.string.sun);
			break;

		case Calendar.MONDAY:
			day = getResources().getString(R.string.mon);
			break;

		case Calendar.TUESDAY:
			day = getResources().getString(R.string.tue);
			break;

		case Calendar.WEDNESDAY:
			day = getResources().getString(R.string.wed);
			break;

		case Calendar.THURSDAY:
			day = getResources().getString(R.string.thu);
			break;

		case Calendar.FRIDAY:
			day = getResources().getString(R.string.fri);
			break;

		case Calendar.SATURDAY:
			day = getResources().getString(R.string.sat);
			break;

		}

		return day;

	}

	/**
	 * Fills the current-weather views from the cached row for this city. It needs the stored temp
	 * and pressure formats written by GetWeather.onPostExecute.
	 */
	private void updatefromdatabase() {
		List<Current> current = db.getAllCitiesCurrentweather();
		if (current.size() > 0) {
			for (Current ct : current) {
				String cityname = ct.getAddress();
				if (cityname.equals(city_name_recieved)) {
					temp = ct.gettemp();
					daymonth = ct.getDayMonth();
					feels_like = ct.getFeelslike();
					humidity = ct.getHumidity();
					observation_time = ct.getObsTime();
					windspeed = ct.getWindSpeed();
					pressure = ct.getCondPress();
					address = ct.getAddress();

					// stored as "<description> <pressure>hPa": all words but
					// the last one form the weather description
					String imag[] = pressure.split(" ");
					String imagetoset = "";
					for (int i = 0; i < imag.length - 1; i++) {
						imagetoset = imagetoset + imag[i] + " ";
					}
					SetBackground(imagetoset.trim());
					Log.e("image is", imagetoset);
					Settingimage(Condition_icon, imagetoset.trim());

					// "25°C / 77°F" splits into "25°C " and " 77°F", so the views show "25°C " and
					// "/ 77°F"; a stored temp without "/" would make temm[1] throw
					// ArrayIndexOutOfBoundsException.
					String temm[] = temp.split("/");
					Temp_max_min.setText(temm[0]);
					Min_temp.setText("/" + temm[1]);
					Day_month.setText(daymonth);
					Feels_like.setText(getResources().getString(
							R.string.feelslike)
							+ feels_like + "°C");
					Humadity.setText(getResources().getString(
							R.string.humidity_is)
							+ humidity + "%");
					Observe_time.setText(getResources().getString(
							R.string.obs_time)
							+ ": " + observation_time);
					Wind.setText(getResources().getString(R.string.windspeed_)
							+ windspeed);
					W_type.setText(imagetoset.trim());
					Cond_pressure_time.setText(getResources().getString(
							R.string.pressure_)
							+ " " + imag[imag.length - 1]);
					Address.setText(address);
				}
			}
		}
	}

	/**
	 * Runs in three steps: onPreExecute shows a dialog on the UI thread, doInBackground downloads
	 * and parses into the outer fragment's fields, and onPostExecute reads those fields back on
	 * the UI thread. No values are passed between the steps.
	 */
	private class GetWeather extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage(getActivity().getResources().getString(
					R.string.please_wiat));
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Shown and stored only when this run parses the current condition again.
			Weather_description = null;
			// Without a connection, or once the page has closed, nothing is fetched, parsed or
			// stored.
			if (isAdded() && isNetworkAvailable()) {

				// Creating service handler class instance
				ServiceHandler sh = new ServiceHandler();

				// Making a request to url and getting response
				String jsonStr = sh.makeServiceCall(url, 1);

				// A null reply skips all parsing and storage; Weather_description then stays null,
				// and onPostExecute only dismisses the dialog.
				if (jsonStr != null) {
					try {

						// Looks for a current-weather row for this city.
						List<Current> current = db
								.getAllCitiesCurrentweather(); // collecting
						// current
						// weather
						Log.e("currentcities weather size", ""
								+ current.size());
						// from
						// database
						for (Current ct : current) {
							String cityname = ct.getAddress();
							if (cityname.equals(city_name_recieved)) {
								Log.e("currentcities weather ", "data present");
								dbupdate_id = ct.getCUID();
								break;
							}
						}
						// Takes the first forecast row for this city as the starting id for
						// updates. Its presence decides whether the forecast rows below are
						// updated or inserted.
						List<CForcast> forcast = db.getAllCitiesForcast();
						for (CForcast ct : forcast) {
							String cityname = ct.getAddress();
							if (cityname.equals(city_name_recieved)) {
								check_empty_database = true;
								dbupdateid_f = ct.getFCID();
								break;
							}

						}
						/// Checking already data is present in database ornot

						Log.d(jsonStr, "");

						// Expects a top-level "data" object holding a "weather" array of days and
						// a "current_condition" array; a missing key throws JSONException, which
						// ends parsing at that point.
						JSONObject jsonObj = new JSONObject(jsonStr);

						JSONObject data = jsonObj.getJSONObject("data");

						JSONArray weather = data.getJSONArray("weather");
						JSONArray current_condition = data.getJSONArray("current_condition");

						// The cached fill in onCreateView set the day flags; cleared so that
						// the fresh data fills the day tiles.
						icon1 = icon2 = icon3 = icon4 = icon5 = false;
						// Iterating through all forecast days
						for (int j = 0; j < weather.length(); j++) {

							JSONObject json_obj = weather.getJSONObject(j);
							String daynum = String.valueOf(j + 1);
							// Min and max are kept with a "°C" suffix and stored that way in every
							// hourly row of the day.
							maxtemp = json_obj.getString("maxtempC");
							maxtemp = maxtemp + "°C";
							mintemp = json_obj.getString("mintempC");
							mintemp = mintemp + "°C";
							foecastdate = json_obj.getString("date");
							JSONArray astronomy = json_obj
									.getJSONArray("astronomy");

							// If there are several astronomy entries, the last one supplies the
							// sunrise and sunset for the day's rows.
							for (int f = 0; f < astronomy.length(); f++) {
								JSONObject astronomy_obj = astronomy
										.getJSONObject(f);
								sunrise = astronomy_obj.getString("sunrise");
								sunset = astronomy_obj.getString("sunset");

							}
							JSONArray hourly = json_obj
									.getJSONArray("hourly");
							for (int h = 0; h < hourly.length(); h++) {
								JSONObject hourly_obj = hourly
										.getJSONObject(h);
								forcastfeellike = hourly_obj
										.getString("FeelsLikeC");
								forcasthumidity = hourly_obj
										.getString("humidity");
								forcastpressure = hourly_obj
										.getString("pressure");
								forcasttemp = hourly_obj.getString("tempC");
								forcasttime = hourly_obj.getString("time");

								forcastwinddir = hourly_obj
										.getString("winddir16Point");
								// Combines direction and speed, for example "NNE" and "12" give
								// "NNE 12"; this is stored without a unit.
								forcastwindspeed = forcastwinddir + " "
										+ hourly_obj.getString("windspeedKmph");

								JSONArray hourly_weathdesc = hourly_obj
										.getJSONArray("weatherDesc");
								// Only the first element of each hourly description and icon array
								// is read.
								JSONObject hourly_weathdesc_obj = hourly_weathdesc
										.getJSONObject(0);
								forcastweatherdesc = hourly_weathdesc_obj
										.getString("value");
								JSONArray hourly_weathicon = hourly_obj
										.getJSONArray("weatherIconUrl");
								JSONObject hourly_weathicon_obj = hourly_weathicon
										.getJSONObject(0);
								forcastweathericon = hourly_weathicon_obj
										.getString("value");
								// The first hourly entry of each day supplies that tile's name,
								// temperature and description, because the day's flag is set right
								// after.
								if (daynum.equals("1")) {
									if (icon1 == false) {
										day1name = getdaynamefromdate(foecastdate);
										day1temp = forcasttemp;
										day1desc = forcastweatherdesc;
										Log.e("icon1name", day1desc);
										icon1 = true;
									}

								}

								if (daynum.equals("2")) {
									if (icon2 == false) {
										day2name = getdaynamefromdate(foecastdate);
										day2temp = forcasttemp;
										day2desc = forcastweatherdesc;
										Log.e("icon2name", day2desc);
										icon2 = true;
									}
								}
								if (daynum.equals("3")) {
									if (icon3 == false) {
										day3name = getdaynamefromdate(foecastdate);
										day3temp = forcasttemp;
										day3desc = forcastweatherdesc;
										Log.e("icon3name", day3desc);
										icon3 = true;
									}
								}
								if (daynum.equals("4")) {
									if (icon4 == false) {
										day4name = getdaynamefromdate(foecastdate);
										day4temp = forcasttemp;
										day4desc = forcastweatherdesc;
										Log.e("icon4name", day4desc);
										icon4 = true;
									}
								}
								if (daynum.equals("5")) {
									if (icon5 == false) {
										day5name = getdaynamefromdate(foecastdate);
										day5temp = forcasttemp;
										day5desc = forcastweatherdesc;
										Log.e("icon5name", day5desc);
										icon5 = true;
									}
								}

								// inserting Forcast data into database
								if (check_empty_database) {
									Log.e("data updated", "forcast");
									db.updateCitiesForcast(new CForcast(
											dbupdateid_f, daynum, sunrise,
											sunset, foecastdate, maxtemp,
											mintemp, forcastfeellike,
											forcasthumidity, forcastpressure,
											forcasttemp, forcasttime,
											forcastweatherdesc,
											forcastweathericon, forcastwindspeed,
											city_name_recieved));
									dbupdateid_f++;
								} else {
									Log.e("data inserted", "in forcast");
									db.addCitiesForcast(new CForcast(daynum,
											sunrise, sunset, foecastdate,
											maxtemp, mintemp, forcastfeellike,
											forcasthumidity, forcastpressure,
											forcasttemp, forcasttime,
											forcastweatherdesc,
											forcastweathericon,
											forcastwindspeed, city_name_recieved));
									Log.e("data inserted to forcast", daynum
											+ " " + forcasttime);
								}

							}

						}
						Log.d("size of current_condition array",""+current_condition.length());
						// If several current-condition entries arrive, each overwrites the same
						// fields, so the last one is shown and stored.
						for (int i = 0; i < current_condition.length(); i++) {

							JSONObject json_obj = current_condition
									.getJSONObject(i);

							temp = json_obj.getString("temp_C");

							// For example, temp_C "25" and temp_F "77" give "25°C / 77°F", the
							// format that both readers split on "/".
							temp = temp + "°C" + " / "
									+ json_obj.getString("temp_F") + "°F";

							humidity = json_obj.getString("humidity");

							pressure = json_obj.getString("pressure");

							// The observation time is the device's local clock at parse time;
							// getFormattedTime reads the clock itself rather than the string
							// passed to it.
							long time = System.currentTimeMillis();

							String currentDateTimeString = Long.toString(time);
							observation_time = getFormattedTime(currentDateTimeString);
							feels_like = json_obj.getString("FeelsLikeC");

							winddirection = json_obj.getString("winddir16Point");
							wind = json_obj.getString("windspeedKmph");

							JSONArray weatherDesc = json_obj.getJSONArray("weatherDesc");
							// Assigning a non-null value here is what tells onPostExecute that the
							// current condition was parsed.
							for (int f = 0; f < weatherDesc.length(); f++) {
								JSONObject weth_desc = weatherDesc.getJSONObject(f);
								Weather_description = weth_desc.getString("value");
								
							  }

							JSONArray condition_icon = json_obj.getJSONArray("weatherIconUrl");
							for (int f = 0; f < condition_icon.length(); f++) {
								JSONObject weth_icon = condition_icon.getJSONObject(f);
								condition_icon_url = weth_icon.getString("value");
								}
										}

			
					} catch (JSONException e) {
						// Forecast rows saved before the failure stay; without the current
						// condition, onPostExecute leaves the views and the city's row as they are.
						e.printStackTrace();
					}

				}
			}

			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// No answer, one without the current condition, or the page has closed: nothing to
			// show or store.
			if (Weather_description == null || !isAdded()) {
				pDialog.dismiss();
				return;
			}

			Address.setText(city_name_recieved);
			// Same split as updatefromdatabase: "25°C / 77°F" shows as "25°C " and "/ 77°F".
			String temm[] = temp.split("/");
			Temp_max_min.setText(temm[0]);
			Min_temp.setText("/" + temm[1]);
			Humadity.setText(getResources().getString(R.string.humidity_is)
					+ " " + humidity + "%");
			Settingimage(Condition_icon, Weather_description);
			Settingimage(Day1img, day1desc);
			Settingimage(Day2img, day2desc);
			Settingimage(Day3img, day3desc);
			Settingimage(Day4img, day4desc);
			Settingimage(Day5img, day5desc);

			W_type.setText(Weather_description);

			SetBackground(Weather_description);

			Cond_pressure_time.setText(getResources().getString(
					R.string.pressure_)
					+ pressure + "hPa");

			// Saved as "<description> <pressure>hPa", for example "Mist 1010hPa";
			// updatefromdatabase treats the last space-separated word as the pressure and
			// everything before it as the description.
			condpressure = Weather_description + " " + pressure + "hPa";

			Feels_like.setText(getResources().getString(R.string.feelslike)
					+ " " + feels_like + "°C");
			Wind.setText(getResources().getString(R.string.windspeed_) + " "
					+ winddirection + " " + wind + "kmph");
			// Saved as direction, space, speed and "kmph", for example "NNE 12kmph"; the cached
			// fill shows this string as it stands.
			windspeed = winddirection + " " + wind + "kmph";

			Calendar calendar = Calendar.getInstance();

			Date date = calendar.getTime();

			// The "dd " pattern yields a two-digit day followed by a space; it is appended
			// straight after the month name to build daymonth.
			SimpleDateFormat format = new SimpleDateFormat("dd ");
			String formattedDate = format.format(date);
			// Index 0 is left blank because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7
			// (Saturday).
			String days[] = { "", getResources().getString(R.string.sun),
					getResources().getString(R.string.mon),
					getResources().getString(R.string.tue),
					getResources().getString(R.string.wed),
					getResources().getString(R.string.thu),
					getResources().getString(R.string.fri),
					getResources().getString(R.string.sat) };

			dayname = days[calendar.get(Calendar.DAY_OF_WEEK)];

			// Date.getMonth is zero-based, 0 to 11, which matches the range getMonthForInt
			// accepts.
			String month = getMonthForInt(date.getMonth());
			daymonth = dayname + ", " + month + formattedDate;
			Day_month.setText(daymonth);

			Observe_time.setText(getResources().getString(R.string.obs_time)
					+ ": " + observation_time);

			// The table is scanned again here to decide between updating the city's existing row
			// and adding a new one.
			List<Current> current = db.getAllCitiesCurrentweather(); // collecting
			// current
			// weather
			// from
			// database
			Log.e("currentcities weather size", "" + current.size());
			for (Current ct : current) {
				String cityname = ct.getAddress();
				if (cityname.equals(city_name_recieved)) {
					check_empty_database_current = true;
					Log.e("currentcities weather ", "data present");
					dbupdate_id = ct.getCUID();
					break;
				}
			}
			// The row is stored under the city's name, the key that the lookups match.
			if (check_empty_database_current) {
				db.updateCitiesCurrentWeather(new Current(dbupdate_id, temp,
						daymonth, feels_like, humidity, observation_time,
						windspeed, condpressure, condition_icon_url, city_name_recieved));
			} else {
				db.addCitiesCurrentWeather(new Current(temp, daymonth,
						feels_like, humidity, observation_time, windspeed,
						condpressure, condition_icon_url, city_name_recieved));
			}

			// The day temperatures are bare tempC strings from the first hourly entry of each day,
			// so "°C" is added only for display.
			Day1_temp.setText(day1temp + "°C");
			Day1_name.setText(day1name);
			Day2_temp.setText(day2temp + "°C");
			Day2_name.setText(day2name);
			Day3_temp.setText(day3temp + "°C");
			Day3_name.setText(day3name);
			Day4_temp.setText(day4temp + "°C");
			Day4_name.setText(day4name);
			Day5_temp.setText(day5temp + "°C");
			Day5_name.setText(day5name);

			// Guarded because onDestroyView may have dismissed the dialog already.
			if (pDialog.isShowing())
				pDialog.dismiss();

		}

	}

	/**
	 * Formats the current local time as a 0 to 11 hour with minutes and a marker: 13:05 gives
	 * "01:05 PM" and 00:30 gives "00:30 AM". The time argument is not read.
	 */
	public static String getFormattedTime(String time) {
		Calendar cal = Calendar.getInstance();
		Date currentLocalTime = cal.getTime();
		DateFormat date = new SimpleDateFormat("KK:mm a");
		// you can get seconds by adding "...:ss" to it

		String localTime = date.format(currentLocalTime);

		return localTime;
	}

	/**
	 * Maps a zero-based month index to the default locale's full month name; any value outside 0
	 * to 11 returns "wrong".
	 */
	String getMonthForInt(int num) {
		String month = "wrong";
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();
		if (num >= 0 && num <= 11) {
			month = months[num];
		}
		return month;
	}

	/**
	 * Opens the URL and builds a Drawable from its stream. Any failure is logged and returns null.
	 * The call blocks, so it must run off the UI thread.
	 */
	public static Drawable LoadImageFromWebOperations(String url) {
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "src name");
			is.close();
			return d;
		} catch (Exception e) {
			Log.d("Error in getting image", e.toString());
			return null;
		}
	}

	/**
	 * Downloads urls[0] in the background and sets the result on the ImageView it was built with;
	 * after a failure the bitmap is null, which clears the image.
	 */
	class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			bmImage.setImageBitmap(result);

		}
	}

	/**
	 * True only when there is an active network that reports itself connected. It needs an
	 * attached activity to reach the system service.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Picks the weather icon for a view by exact, case-sensitive match on the description. An
	 * unlisted description keeps the view's previous image, and a null one throws. Used for both
	 * the current condition and the five day tiles.
	 */
	public void Settingimage(ImageView condition_icon, String weather_description) {
		
		  switch (weather_description) { case "Haze":

		  condition_icon.setImageResource(R.drawable.fog); 
		  break; case "Mist":
		  
		  condition_icon.setImageResource(R.drawable.fog);
		  break; case "Partly Cloudy":
		  
		  condition_icon.setImageResource(R.drawable.cloud_sun);
		  break;
		  
		  case "Overcast":
		  
		  condition_icon.setImageResource(R.drawable.cloud);
		  break;
		  case "Cloudy":
		  
		  condition_icon.setImageResource(R.drawable.cloud);
		  break;
		  case "Smoke":
		  
		  condition_icon.setImageResource(R.drawable.cloud);
		  break;
		  case "Sunny":
		  
		  condition_icon.setImageResource(R.drawable.sun);
		  break;
		  case "Light Rain Shower, Rain Shower":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break;
		  case "Clear":
		  
		  condition_icon.setImageResource(R.drawable.moon);
		  break;
		  case "Patchy rain nearby":
		  
		  condition_icon.setImageResource(R.drawable.rain_cloud_sun);
		  break; case "Light rain":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break; case "Fog":
		  
		  condition_icon.setImageResource(R.drawable.fog);
		  break; case "Patchy light drizzle":
		  
		  condition_icon.setImageResource(R.drawable.rain_cloud_sun);
		  break; case "Thundery outbreaks in nearby":
		  
		  condition_icon.setImageResource(R.drawable.light_cloud_moon);
		  break;
		  case "Patchy light rain in area with thunder":
		  
		  condition_icon.setImageResource(R.drawable.light_cloud_moon);
		  break; case "Moderate or heavy rain shower":
		  
		  condition_icon.setImageResource(R.drawable.rain_cloud_moon);
		  break; case "Light rain shower":
		  
		  condition_icon.setImageResource(R.drawable.rain_cloud_moon);
		  break; case "Moderate rain":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break; case "Light Snow":
		  
		  condition_icon.setImageResource(R.drawable.snow_cloud_sun);
		  break; case "Light Snow Shower":
		  
		  condition_icon.setImageResource(R.drawable.snow_cloud_sun);
		  break; case "Light snow":
		  
		  condition_icon.setImageResource(R.drawable.snow_cloud_sun);
		  break; case "Freezing fog":
		  
		  condition_icon.setImageResource(R.drawable.fog);
		  break; case "Moderate snow":
		  
		  condition_icon.setImageResource(R.drawable.snow);
		  break; case "Light sleet":
		  
		  condition_icon.setImageResource(R.drawable.snow_rain);
		  break; case "Light drizzle":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break; case "Heavy freezing drizzle":
		  
		  condition_icon.setImageResource(R.drawable.snow_rain);
		  break; case "Light Drizzle, Light Rain Shower, Rain Shower":
		  
		  condition_icon.setImageResource(R.drawable.rain_cloud_moon);
		  break; case "Freezing drizzle":
		  
		  condition_icon.setImageResource(R.drawable.snow_rain);
		  break; case "Mist, Smoke":
		  
		  condition_icon.setImageResource(R.drawable.fog);
		  break; case "Patchy light rain":
		  
		  condition_icon.setImageResource(R.drawable.rain_cloud_sun);
		  break; case "Light Rain Shower":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break; case "Rain Shower":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break; case "Rain":
		  
		  condition_icon.setImageResource(R.drawable.rain);
		  break; case "Snow, Heavy Snow Shower":
		  
		  condition_icon.setImageResource(R.drawable.snow);
		  break; case "Snow Shower, Heavy Snow Shower":
		  
		  condition_icon.setImageResource(R.drawable.snow);
		  break;
		  
		  }
		 
	}

	/**
	 * Resolves coordinates to a city name in the background and stores it in the fragment's
	 * address field. The running flag stops a second lookup on the same instance while one is in
	 * progress.
	 */
	public class GeocoderHelper {
		private final AndroidHttpClient ANDROID_HTTP_CLIENT = AndroidHttpClient
				.newInstance(GeocoderHelper.class.getName());
		private boolean running = false;

		public void fetchCityName(final Context context, final Location location) {

			if (!running) {
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						running = true;
					}

					@Override
					protected String doInBackground(Void... params) {
						String cityName = null;

						// Tries the platform Geocoder first; an exception, an empty result or a
						// missing locality falls through to the HTTP lookup below.
						if (Geocoder.isPresent()) {
							try {
								Geocoder geocoder = new Geocoder(context,
										Locale.getDefault());
								List<Address> addresses = geocoder
										.getFromLocation(location.getLatitude(),
												location.getLongitude(), 1);
								if (addresses.size() > 0) {
									Address address = addresses.get(0);
									cityName = address.getLocality();
								}
							} catch (Exception ex) {
							}
						}

						if (cityName == null) {
							cityName = fetchCityNameUsingGoogleMap();
						}

						return cityName;
					}

					private String fetchCityNameUsingGoogleMap() {
						// Asks the web geocoding service for French-language results at the same
						// coordinates.
						String googleMapUrl = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
								+ location.getLatitude()
								+ ","
								+ location.getLongitude()
								+ "&sensor=false&language=fr";

						try {
							JSONObject googleMapResponse = new JSONObject(
									ANDROID_HTTP_CLIENT.execute(
											new HttpGet(googleMapUrl),
											new BasicResponseHandler()));

							// loop among all results
							JSONArray results = (JSONArray) googleMapResponse
									.get("results");
							// Scans results and their components in order and returns the first
							// non-null name found. Within one component's types, a "locality" sets
							// the name only while it is still null, and a later "sublocality"
							// replaces it; long_name is preferred over short_name.
							for (int i = 0; i < results.length(); i++) {
								JSONObject result = results.getJSONObject(i);
								if (result.has("address_components")) {
									JSONArray addressComponents = result
											.getJSONArray("address_components");
									// loop among all addressComponents to find
									// a 'locality' or 'sublocality'
									for (int j = 0; j < addressComponents
											.length(); j++) {
										JSONObject addressComponent = addressComponents
												.getJSONObject(j);
										if (result.has("types")) {
											JSONArray types = addressComponent
													.getJSONArray("types");

											// search for locality and
											// sublocality
											String cityName = null;
											for (int k = 0; k < types.length(); k++) {
												if ("locality"
														.equals(types.getString(k))
														&& cityName == null) {
													if (addressComponent
															.has("long_name"))
														cityName = addressComponent
																.getString("long_name");
													else if (addressComponent
															.has("short_name"))
														cityName = addressComponent
																.getString("short_name");
												}
												if ("sublocality"
														.equals(types.getString(k))) {
													if (addressComponent
															.has("long_name"))
														cityName = addressComponent
																.getString("long_name");
													else if (addressComponent
															.has("short_name"))
														cityName = addressComponent
																.getString("short_name");
												}
											}
											if (cityName != null) {
												return cityName;
											}
										}
									}
								}
							}
						} catch (Exception ignored) {
							// Network errors, non-success HTTP replies (which BasicResponseHandler
							// raises as exceptions) and JSON errors all end here, and the method
							// returns null.
							ignored.printStackTrace();

						}
						return null;
					}

					@Override
					protected void onPostExecute(String cityName) {
						// Clears the flag on the UI thread; a null name leaves the fragment's
						// address unchanged.
						running = false;
						// One helper instance serves one lookup, found or not.
						ANDROID_HTTP_CLIENT.close();
						// here we publish address
						if (cityName != null) {
							address = cityName;
							Log.i(GeocoderHelper.class.getSimpleName(),
									cityName);
						}
					}
				}.execute();
			}
		}
	}

}
