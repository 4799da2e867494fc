/*
 * Shows the current weather and a five-day forecast for one city whose coordinates and name arrive
 * as intent extras. When a network is active, onCreate builds the request URL from the coordinates
 * and starts GetWeather. Its background step parses the JSON and writes one forecast row per
 * hourly entry, and its UI step fills the views and saves the current-condition row, keyed by the
 * city name. With no network, onCreate fills the same views from cached rows whose address equals
 * that name. Settingimage and SetBackground map a condition description to an icon and a
 * background, and the icon1..icon5 flags let only the first entry seen for each day fill that
 * day's slot. An interstitial ad is requested at start and shown after a successful fetch.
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
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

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

public class ShowCityWeather extends AppCompatActivity {
	Drawable d;
    /**
     * Starts empty; written by updatefromdatabase from the cached row and by GeocoderHelper when a
     * lookup finds a name.
     */
    String address="";
    /**
     * Set true in doInBackground when the forecast table already holds a row for this city; it
     * decides between updating and inserting forecast rows.
     */
    Boolean check_empty_database=false;
    /**
     * Set true in onPostExecute when a current-weather row for this city exists; it decides
     * between updating and inserting that row.
     */
    Boolean check_empty_database_current=false;
	DatabaseHandler db;
	WebView animator;
	ImageView Condition_icon,
			Day1img, Day2img, Day3img, Day4img, Day5img;
	ProgressDialog pd,pDialog;
    InterstitialAd mInterstitialAd;
	TextView Temp_max_min, Day_month, Address, Min_temp, Cond_pressure_time,
			Humadity, Wind, W_type, Day6_name, Day6_temp, Day5_name,
			Day5_temp, Day4_name, Day4_temp, Day3_name, Day3_temp, Day2_name,
			Day2_temp, Day1_name, Day1_temp, Observe_time, Feels_like;
    /**
     * The city name from the intent; every cached row is matched to this screen by comparing its
     * address with this value using equals.
     */
    String city_name_recieved;
	String temp, daymonth, feels_like, humidity, observation_time,
			condpressure, dayname, day1name, day1temp, day2name, day2temp,
			day3name, day3temp, day4name, Weather_description, day4temp,
			day5name, day5temp, wind, pressure, maxtemp, mintemp, sunrise,
			sunset, foecastdate, forcastfeellike, forcasthumidity,
			forcastpressure, forcasttemp, forcasttime, forcastweatherdesc,
			forcastweathericon, forcastwinddir, forcastwindspeed, condition_icon_url,
			day1desc, day2desc, day3desc, day4desc, day5desc,
			day6desc, day6name, day6temp;
	String winddirection, windspeed,current_day_month;
	/**
	 * dbupdateid_f holds the id of the first forecast row found for the city and is then raised by
	 * one after each saved hourly entry.
	 */
	int count,dbupdateid_f;
	/**
	 * Each flag turns true when its forecast slot (day 1 to 5) is filled, so later entries for the
	 * same day are skipped; nothing resets them during the activity's life.
	 */
	Boolean icon1=false,icon2=false,icon3=false,icon4=false,icon5=false;
	RelativeLayout Main_layout, main;
	/**
	 * Id of the matching current-weather row; it keeps 1 until a matching row is found.
	 */
	int dbupdate_id=1;
	Drawable d1, d2, d3, d4, d5;
	/**
	 * Both stay 0.0 when the intent carries no extras.
	 */
	double latitude;
	double longitude;
	/**
	 * Static, so a URL built by one instance stays in place for later ones. onCreate rebuilds it
	 * from the city's coordinates before each fetch.
	 */
	private static String url = "http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q=33.6667,73.0741843&num_of_days=5&tp=3&format=json";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main22);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The ad object is created and its first load is requested before the views are bound, so
		// an ad can be ready by the time a fetch completes.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.intertitial));
		requestNewInterstitial();

		// InterstitialAd keeps a single listener, so the setAdListener call below replaces this
		// one; that one also requests a new ad when one is closed.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}

		});

		// onAdLoaded does nothing, so a loaded ad waits until displayInterstitial runs after a
		// successful fetch.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override

			public void onAdLoaded() {

			}

			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		Temp_max_min = (TextView) findViewById(R.id.txt_temp_min_max);
		Day_month = (TextView) findViewById(R.id.txt_day_month);
		Address = (TextView) findViewById(R.id.txt_address);
		Cond_pressure_time = (TextView) findViewById(R.id.txt_cond_pressure_time);
		Humadity = (TextView) findViewById(R.id.txt_humadity);
		Wind = (TextView) findViewById(R.id.txt_wind);
		Day1_name = (TextView) findViewById(R.id.txt_day1);
		Day1_temp = (TextView) findViewById(R.id.txt_day1_temp);
		Day2_name = (TextView) findViewById(R.id.txt_day2);
		Day2_temp = (TextView) findViewById(R.id.txt_day2_temp);
		Day3_name = (TextView) findViewById(R.id.txt_day3);
		Day3_temp = (TextView) findViewById(R.id.txt_day3_temp);
		Day4_name = (TextView) findViewById(R.id.txt_day4);
		W_type = (TextView) findViewById(R.id.w_type);
		Min_temp = (TextView) findViewById(R.id.min_temp);
		Day4_temp = (TextView) findViewById(R.id.txt_day4_temp);
		Day5_name = (TextView) findViewById(R.id.txt_day5);
		Day5_temp = (TextView) findViewById(R.id.txt_day5_temp);
		Observe_time = (TextView) findViewById(R.id.observatoin_time);
		Feels_like = (TextView) findViewById(R.id.feels_like);
		pd = new ProgressDialog(this);
		// Shared by the offline path, GetWeather's background step and its UI step.
		db = new DatabaseHandler(this);

		Condition_icon = (ImageView) findViewById(R.id.img_condition);
		Day1img = (ImageView) findViewById(R.id.img_day1);
		Day2img = (ImageView) findViewById(R.id.img_day2);
		Day3img = (ImageView) findViewById(R.id.img_day3);
		Day4img = (ImageView) findViewById(R.id.img_day4);
		Day5img = (ImageView) findViewById(R.id.img_day5);
		Main_layout = (RelativeLayout) findViewById(R.id.main_relative_layout);

		animator = (WebView) findViewById(R.id.WebView1);
		// A transparent background lets the layout's weather background show through the web view.
		this.animator.setBackgroundColor(Color.TRANSPARENT);
		animator.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// swallow move events so the web view cannot be scrolled
		animator.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE)
					return true;
				return false;
			}
		});

		// create a Location object
		Location location = new Location("");

		// Both coordinate extras must be present and numeric, because parseDouble throws on null
		// or on text that is not a number; without extras the coordinates stay 0.0 and the city
		// name stays null.
		if (getIntent().getExtras() != null) { 
	           String latt = getIntent().getExtras().getString("lat");
	           String longg = getIntent().getExtras().getString("longi");
	           city_name_recieved=getIntent().getExtras().getString("city");
	                     longitude = Double.parseDouble(longg);
	                       latitude = Double.parseDouble(latt);
	                       Log.e("lat is", String.valueOf(latitude));
							Log.e("long is", String.valueOf(longitude));
	                       location.setLatitude(latitude);
							location.setLongitude(longitude);
	       }
		// Online path: fetch fresh data for the city's coordinates; the geocoder runs only when
		// the network provider is enabled. Offline path: show whatever is cached for
		// city_name_recieved.
		if (isNetworkAvailable()) {
			// The geocoder lookup only sets the address field and runs beside the fetch;
			// GetWeather neither waits for it nor reads its result.
			LocationManager locManager = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				GeocoderHelper geo = new GeocoderHelper();
				geo.fetchCityName(getApplicationContext(), location);
			}
			// Coordinates go into the query as "lat,long"; for example latitude 33.6667 and
			// longitude 73.07 give q=33.6667,73.07.
			url = "http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q="
					+ String.valueOf(latitude)
					+ ","
					+ String.valueOf(longitude)
					+ "&num_of_days=5&tp=3&format=json";
			// GetWeather reads the static url, so the URL has to be rebuilt before this call.
			new GetWeather().execute();

		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.no_internet),
					Toast.LENGTH_SHORT).show();
			// updatefromdatabase filters by city on its own; this size check only skips it when
			// the table is empty.
			if (db.getAllCitiesCurrentweather().size() > 0) {
				updatefromdatabase();
			}

			int prid;
			// Rows are visited in the order the handler returns them; for each day number the
			// first row matching the city fills the slot, and later ones are skipped by the flags.
			List<CForcast> forcast = db.getAllCitiesForcast();
			for (final CForcast forca : forcast) {
				prid = forca.getFCID();
				String address = forca.getAddress();
				if (address.equals(city_name_recieved)) {
					final String daynum = forca.getDaynum();
					if (daynum.equals("1")) {
						if(!icon1){
						// The row is read again by its id for each field, so each slot costs
						// several lookups.
						Day1_temp.setText(db.getCitiesForcast(prid).getTemp()
								+ "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						day1desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day1img, day1desc);
						String dayname = getdaynamefromdate(foecastdate
								);
						Day1_name.setText(dayname);
						icon1=true;
					}
					} else if (daynum.equals("2")) {
						if(!icon2){
						Day2_temp.setText(db.getCitiesForcast(prid).getTemp()
								+ "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						String dayname = getdaynamefromdate(foecastdate);
						day2desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day2img, day2desc);
						Day2_name.setText(dayname);
						icon2=true;
						}
					} else if (daynum.equals("3")) {
						if(!icon3){
						Day3_temp.setText(db.getCitiesForcast(prid).getTemp()
								+ "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						String dayname = getdaynamefromdate(foecastdate);
						day3desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day3img, day3desc);
						Day3_name.setText(dayname);
						icon3=true;
						}
					} else if (daynum.equals("4")) {
						if(!icon4){
						Day4_temp.setText(db.getCitiesForcast(prid).getTemp()
								+ "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						day4desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day4img, day4desc);
						String dayname = getdaynamefromdate(foecastdate);
						Day4_name.setText(dayname);
						icon4=true;
					}
					} else if (daynum.equals("5")) {
						if(!icon5){
						Day5_temp.setText(db.getCitiesForcast(prid).getTemp()
								+ "°C");
						foecastdate = db.getCitiesForcast(prid).getDate();
						String dayname = getdaynamefromdate(foecastdate);
						day5desc = db.getCitiesForcast(prid).getWeatherDes();
						Settingimage(Day5img, day5desc);
						Day5_name.setText(dayname);
						icon5=true;
					}
					}
					Log.d(prid + "", daynum);
				}
			}
		}

	}

	/**
	 * The result comes from the current clock, not from the time parameter; KK is the 0-11 hour,
	 * so 13:07 gives "01:07 PM" and 12:30 gives "00:30 PM", with the AM/PM text following the
	 * default locale.
	 */
	public static String getFormattedTime(String time)

	{

		Calendar cal = Calendar.getInstance();
		Date currentLocalTime = cal.getTime();
		DateFormat date = new SimpleDateFormat("KK:mm a");
		String localTime = date.format(currentLocalTime);
		return localTime;
	}

	/**
	 * Matching is exact and case-sensitive, which is why "Light Snow" and "Light snow" both
	 * appear; a description not listed leaves the current background in place.
	 */
	public void SetBackground(String weather_description) {
		switch (weather_description) {
		case "Haze":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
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
		case "Patchy light rain":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Rain":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Cloudy":
			Main_layout.setBackgroundResource(R.drawable.main_cloudy);
			break;
		case "Snow, Heavy Snow Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Snow Shower, Heavy Snow Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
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
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Thundery outbreaks in nearby":
			Main_layout.setBackgroundResource(R.drawable.main_thunder);
			break;
		case "Patchy light rain in area with thunder":
			Main_layout.setBackgroundResource(R.drawable.main_thunder);
			break;
		case "Moderate or heavy rain shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Light rain shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		case "Light Drizzle, Light Rain Shower, Rain Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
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
		case "Rain Shower":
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
		case "Freezing drizzle":
			Main_layout.setBackgroundResource(R.drawable.mian_snow);
			break;
		case "Mist, Smoke":
			Main_layout.setBackgroundResource(R.drawable.main_fog);
			break;
		case "Light Rain Shower":
			Main_layout.setBackgroundResource(R.drawable.mian_rain);
			break;
		default:
			break;
		}

	}

	/**
	 * Only replaces the address field; no view is updated here.
	 */
	public void SetAddress(String address_recieved) {
		address = address_recieved;

	}

	/**
	 * Expects "yyyy-MM-dd"; for example "2015-06-01" parses to a Monday and returns R.string.mon.
	 * If parsing fails, date1 keeps its new Date() value, so the name of today's weekday is
	 * returned.
	 */
	private String getdaynamefromdate(String date) {
		// The 2008 start date is overwritten by setTime below and never affects the result.
		Calendar calendar = new GregorianCalendar(2008, 1, 1);
		Date date1 = new Date();
		SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date1 = date_format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.setTime(date1);
		String day = null;
		int result = calendar.get(Calendar.DAY_OF_WEEK);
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
		default:
			break;
		}
		return day;

	}

	/**
	 * Fills the views from the cached current-weather row of this city; if several rows match,
	 * each one overwrites the views and the last one remains shown.
	 */
	private void updatefromdatabase() {
		List<Current> current = db.getAllCitiesCurrentweather();
		if (current.size()>0) {
			for (final Current ct : current) {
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
					// stored as "<description> <pressure>", the last word is the pressure
					String[] imag=pressure.split(" ");
					String imagetoset="";
					for(int i=0;i<imag.length-1;i++){
						imagetoset=imagetoset+imag[i]+" ";
					}
					Log.e("image is",imagetoset);
					Settingimage(Condition_icon,imagetoset.trim());
					SetBackground(imagetoset.trim());
					// The stored temperature has the "25°C / 77°F" form, so the first part is
					// "25°C " and the second label shows "/ 77°F"; the text must contain a "/".
					String[] temm = temp.split("/"); 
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
					// The untrimmed text, trailing space included, is shown as the condition
					// label.
					W_type.setText(imagetoset);
					Cond_pressure_time.setText(getResources().getString(
							R.string.pressure_)
							+ " "+imag[imag.length-1]);
					Address.setText(address);
				}
			}
		}

	}

	/**
	 * Takes a 0-based month as returned by Date.getMonth, so 5 gives the sixth month's full name
	 * in the default locale; anything outside 0..11 gives "wrong".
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
	 * Performs blocking network I/O, so it belongs on a background thread; any exception is logged
	 * and null is returned.
	 */
	public static Drawable LoadImageFromWebOperations(String url) {
		Drawable drawable = null;
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			drawable = Drawable.createFromStream(is, "src name");
			is.close();
		} catch (Exception e) {
			Log.d("Error in getting image", e.toString());
		}

		return drawable;
	}

	/**
	 * True only when an active network exists and reports itself connected; it does not check that
	 * the weather service can be reached.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Uses the same exact, case-sensitive matching as SetBackground; a description not listed
	 * leaves the view's previous image.
	 */
	public void Settingimage(ImageView condition_icon,
			String weather_description) {
		switch (weather_description) {
		case "Haze":
			condition_icon.setImageResource(R.drawable.fog);
			break;
		case "Mist":
			condition_icon.setImageResource(R.drawable.fog);
			break;
		case "Partly Cloudy":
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
		case "Light Drizzle, Light Rain Shower, Rain Shower":
			condition_icon.setImageResource(R.drawable.rain_cloud_moon);
			break;
		case "Patchy rain nearby":
			condition_icon.setImageResource(R.drawable.rain_cloud_sun);
			break;
		case "Light rain":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Fog":
			condition_icon.setImageResource(R.drawable.fog);
			break;
		case "Patchy light drizzle":
			condition_icon.setImageResource(R.drawable.rain_cloud_sun);
			break;
		case "Thundery outbreaks in nearby":
			condition_icon.setImageResource(R.drawable.light_cloud_moon);
			break;
		case "Patchy light rain in area with thunder":
			condition_icon.setImageResource(R.drawable.light_cloud_moon);
			break;
		case "Moderate or heavy rain shower":
			condition_icon.setImageResource(R.drawable.rain_cloud_moon);
			break;
		case "Light rain shower":
			condition_icon.setImageResource(R.drawable.rain_cloud_moon);
			break;
		case "Moderate rain":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Light Snow":
			condition_icon.setImageResource(R.drawable.snow_cloud_sun);
			break;
		case "Light Snow Shower":
			condition_icon.setImageResource(R.drawable.snow_cloud_sun);
			break;
		case "Light snow":
			condition_icon.setImageResource(R.drawable.snow_cloud_sun);
			break;
		case "Snow, Heavy Snow Shower":
			condition_icon.setImageResource(R.drawable.snow);
			break;
		case "Snow Shower, Heavy Snow Shower":
			condition_icon.setImageResource(R.drawable.snow);
			break;
		case "Freezing fog":
			condition_icon.setImageResource(R.drawable.fog);
			break;
		case "Moderate snow":
			condition_icon.setImageResource(R.drawable.snow);
			break;
		case "Light sleet":
			condition_icon.setImageResource(R.drawable.snow_rain);
			break;
		case "Light drizzle":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Heavy freezing drizzle":
			condition_icon.setImageResource(R.drawable.snow_rain);
			break;
		case "Freezing drizzle":
			condition_icon.setImageResource(R.drawable.snow_rain);
			break;
		case "Rain":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Mist, Smoke":
			condition_icon.setImageResource(R.drawable.fog);
			break;
		case "Rain Shower":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Light Rain Shower":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Patchy light rain":
			condition_icon.setImageResource(R.drawable.rain_cloud_sun);
			break;
		default:
			break;
		}
	}

	/**
	 * onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground fetches, parses
	 * and writes forecast rows, and onPostExecute updates the views, saves the current row and
	 * closes the dialog.
	 */
	private class GetWeather extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(ShowCityWeather.this);
			pDialog.setMessage(getResources().getString(R.string.please_wiat));
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Shown and stored only when this run parses the current condition.
			Weather_description = null;
			// The network is checked again because it may have dropped between onCreate and this
			// background step.
			if (isNetworkAvailable()) {
				// Creating service handler class instance
				ServiceHandler sh = new ServiceHandler();
				// Making a request to url and getting response
				String jsonStr = sh.makeServiceCall(url, 1);
				// A null body skips all parsing, so Weather_description stays null and
				// onPostExecute only closes the dialog.
				if (jsonStr != null) {
					try {
						// This loop only records the id; onPostExecute does its own lookup before
						// saving the current row.
						List<Current> current = db.getAllCitiesCurrentweather();
						Log.e("currentcities weather size",""+current.size());		
						for (final Current ct : current) {
							String cityname = ct.getAddress();
							if (cityname.equals(city_name_recieved)) {
								Log.e("currentcities weather ","data present");
								dbupdate_id=ct.getCUID();
								break;
							}
						}
						// The id of the first matching row becomes the starting id for updates
						// below.
						List<CForcast> forcast = db.getAllCitiesForcast();
						for (final CForcast ct : forcast) {
							String cityname = ct.getAddress();
							if (cityname.equals(city_name_recieved)) {
								check_empty_database=true;
								dbupdateid_f=ct.getFCID();
								break;
							}
						}
						Log.d(jsonStr, "");
						// Expects data.weather and data.current_condition arrays; a missing key
						// throws JSONException and parsing stops there.
						JSONObject jsonObj = new JSONObject(jsonStr);
						JSONObject data = jsonObj.getJSONObject("data");
						JSONArray weather = data.getJSONArray("weather");
						JSONArray current_condition = data
								.getJSONArray("current_condition");

						// Each element is one day; daynum is its index plus one, so the first day
						// is "1".
						for (int i = 0; i < weather.length(); i++) {
							JSONObject json_obj = weather.getJSONObject(i);
							String daynum=String.valueOf(i+1);
							// For example "30" becomes "30°C"; the minimum is built the same way.
							maxtemp = json_obj.getString("maxtempC");
							maxtemp=maxtemp+"°C";
							mintemp = json_obj.getString("mintempC");
							mintemp=mintemp+"°C";
							foecastdate = json_obj.getString("date");
							JSONArray astronomy = json_obj
									.getJSONArray("astronomy");
							// When the astronomy array has several elements, the last one's
							// sunrise and sunset are kept.
							for (int i1 = 0; i1 < astronomy.length(); i1++) {
								JSONObject astronomy_obj = astronomy
										.getJSONObject(i1);
								sunrise = astronomy_obj.getString("sunrise");
								sunset = astronomy_obj.getString("sunset");
							}
							JSONArray hourly = json_obj
									.getJSONArray("hourly");
							// Each hourly entry becomes its own forecast row, while the day slot
							// takes values from the first entry only.
							for (int i1 = 0; i1 < hourly.length(); i1++) {
								JSONObject hourly_obj = hourly
										.getJSONObject(i1);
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
								// Direction and speed are joined, for example "NNE" and "11" give
								// "NNE 11".
								forcastwindspeed = forcastwinddir+" "+hourly_obj
										.getString("windspeedKmph");
								JSONArray hourly_weathdesc = hourly_obj
										.getJSONArray("weatherDesc");
								// Only the first element of the description and icon arrays is
								// read.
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
								
								// These fields are shown by onPostExecute after this loop ends.
								if (daynum.equals("1")) {
									if(!icon1){
									day1name = getdaynamefromdate(foecastdate
											);
									day1temp = forcasttemp;
									day1desc = forcastweatherdesc;
									Log.e("icon1name", day1desc);
									icon1=true;
									}
								}
								if (daynum.equals("2")) {
									if(!icon2){
									day2name = getdaynamefromdate(foecastdate);
									day2temp = forcasttemp;
									day2desc = forcastweatherdesc;
									Log.e("icon2name", day2desc);
									icon2=true;
							}
								}
								if (daynum.equals("3")) {
									if(!icon3){
									day3name = getdaynamefromdate(foecastdate);
									day3temp = forcasttemp;
									day3desc = forcastweatherdesc;
									Log.e("icon3name", day3desc);
									icon3=true;
								}
								}
								if (daynum.equals("4")) {
									if(!icon4){
									day4name = getdaynamefromdate(foecastdate);
									day4temp = forcasttemp;
									day4desc = forcastweatherdesc;
									Log.e("icon4name", day4desc);
									icon4=true;
								}
								}
								if (daynum.equals("5")) {
									if(!icon5){
									day5name = getdaynamefromdate(foecastdate);
									day5temp = forcasttemp;
									day5desc = forcastweatherdesc;
									Log.e("icon5name", day5desc);
									icon5=true;
								}
								}

								// Forecast rows are updated when the city already has some in the
								// forecast table, and inserted otherwise.
								if(check_empty_database){
									Log.e("data updated","forcast");
									db.updateCitiesForcast(new CForcast(dbupdateid_f,daynum, sunrise, sunset, foecastdate,
									maxtemp, mintemp, forcastfeellike,
									forcasthumidity, forcastpressure,
									forcasttemp,  forcasttime,
									forcastweatherdesc, forcastweathericon,
									forcastwindspeed,city_name_recieved));
									// For example, with a first row id of 10 the entries update
									// rows 10, 11, 12 and so on across all days, in the order they
									// appear in the response.
									dbupdateid_f++;
								}else{
									Log.e("data inserted","in forcast");
								// New rows carry the day number and city name, so the offline path
								// can match them by address and day.
								db.addCitiesForcast(new CForcast(daynum, sunrise, sunset, foecastdate,
										maxtemp, mintemp, forcastfeellike,
										forcasthumidity, forcastpressure,
										forcasttemp,  forcasttime,
										forcastweatherdesc, forcastweathericon,
										forcastwindspeed,city_name_recieved));
								Log.e("data inserted to forcast",daynum+" "+ forcasttime);
								}
							

							}
						}
						Log.d("size of current_condition array",""+current_condition.length());
						// When current_condition has several elements, the last one's values are
						// kept.
						for (int i = 0; i < current_condition.length(); i++) {
							JSONObject json_obj = current_condition
									.getJSONObject(i);
							// For example "25" and "77" give "25°C / 77°F", the form that the
							// display and the cache split on "/".
							temp = json_obj.getString("temp_C");
							temp = temp + "°C"+ " / " + json_obj.getString("temp_F")
									+ "°F";
							humidity = json_obj.getString("humidity");
							pressure = json_obj.getString("pressure");
							long time = System.currentTimeMillis();
							String currentDateTimeString = Long.toString(time);
							// The time string passed here does not affect the result; the current
							// clock does.
							observation_time = getFormattedTime(currentDateTimeString);
							feels_like = json_obj.getString("FeelsLikeC");
							winddirection = json_obj
									.getString("winddir16Point");
							wind = json_obj.getString("windspeedKmph");
							
							JSONArray weatherDesc = json_obj
									.getJSONArray("weatherDesc");
							for (int i1 = 0; i1 < weatherDesc.length(); i1++) {
								JSONObject weth_desc = weatherDesc
										.getJSONObject(i1);
								// Setting this value is what makes onPostExecute display and save
								// the result.
								Weather_description = weth_desc
										.getString("value");
							}
							JSONArray condition_icon = json_obj
									.getJSONArray("weatherIconUrl");
							for (int i1 = 0; i1 < condition_icon.length(); i1++) {
								JSONObject weth_icon = condition_icon
										.getJSONObject(i1);
								condition_icon_url = weth_icon
										.getString("value");
							}
						}
					} catch (JSONException e) {
						// Forecast rows saved before the failure stay; without the current
						// condition, onPostExecute shows and stores nothing.
						e.printStackTrace();
					}
				}
			}

			return null;
		}

		/**
		 * Runs on the UI thread after doInBackground, so the views can be changed here.
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// No answer, or one without the current condition: nothing to show or store.
			if (Weather_description == null) {
				pDialog.dismiss();
				return;
			}
			// The label shows the city name from the intent, not a geocoder result.
			Address.setText(city_name_recieved);
			// temp is in the "C / F" form built in doInBackground.
			String[] temm = temp.split("/"); 
		    Temp_max_min.setText(temm[0]);
			Min_temp.setText("/" + temm[1]);
			Humadity.setText(getResources().getString(R.string.humidity_is)
					+" "+ humidity + "%");
			Settingimage(Condition_icon, Weather_description);
			// Each forecast icon uses the first description seen for that day.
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
			// Saved as "<description> <pressure>hPa", for example "Sunny 1012hPa";
			// updatefromdatabase splits the last word back out.
			condpressure=Weather_description+" "+pressure + "hPa";
			Feels_like.setText(getResources().getString(R.string.feelslike)
					+ " " + feels_like + "°C");
			Wind.setText(getResources().getString(R.string.windspeed_)
					+ " " + winddirection+ " " + wind + "kmph");
			// The cached wind text keeps direction, speed and unit together, for example "NNE
			// 11kmph".
			windspeed=winddirection+ " " + wind + "kmph";
			Calendar calendar = Calendar.getInstance();
			Date date = calendar.getTime();
			// The "dd " pattern keeps a trailing space; the day number directly follows the month
			// name, so a Monday, 1 June gives "<mon text>, June01 ".
			SimpleDateFormat format = new SimpleDateFormat("dd ");
			String formattedDate = format.format(date);
			// The empty first entry lets DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday),
			// index the array directly.
			String days[] = { "", getResources().getString(R.string.sun),
					getResources().getString(R.string.mon),
					getResources().getString(R.string.tue),
					getResources().getString(R.string.wed),
					getResources().getString(R.string.thu),
					getResources().getString(R.string.fri),
					getResources().getString(R.string.sat),

			};
			dayname = days[calendar.get(Calendar.DAY_OF_WEEK)];
			// Date.getMonth is 0-based, matching what getMonthForInt expects.
			String month = getMonthForInt(date.getMonth());
			daymonth = dayname + ", " + month + formattedDate;
			Day_month.setText(daymonth);
			Observe_time.setText(getResources()
					.getString(R.string.obs_time) + ": "+observation_time);
			
			// If a current-weather row matches the city, it is updated by its id; otherwise a new
			// row is added. Either way it is stored under the city's name, the key that the
			// lookups match.
			List<Current> current = db.getAllCitiesCurrentweather();
			Log.e("currentcities weather size",""+current.size());
			for (final Current ct : current) {
				String cityname = ct.getAddress();
				if (cityname.equals(city_name_recieved)) {
					check_empty_database_current=true;
					Log.e("currentcities weather ","data present");
					dbupdate_id=ct.getCUID();
					break;
				}
			}
			// Updates by dbupdate_id when a matching row was found; without a match, a new row is
			// inserted.
			if(check_empty_database_current){
				db.updateCitiesCurrentWeather(new Current(dbupdate_id, temp, daymonth, feels_like,
						humidity, observation_time, windspeed, condpressure, condition_icon_url,city_name_recieved));
			}else{
				
			db.addCitiesCurrentWeather(new Current(temp, daymonth, feels_like,
					humidity, observation_time, windspeed, condpressure, condition_icon_url,city_name_recieved));
			}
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
			// The check avoids dismissing a dialog that is no longer showing.
			if (pDialog.isShowing())
				pDialog.dismiss();
			// The ad appears only after a fetch that produced a current condition, and only if one
			// has finished loading.
			displayInterstitial();
		}
	}

	/**
	 * onCreate creates a new helper for each lookup; its HTTP client is made with the helper and
	 * closed when the lookup ends.
	 */
	public class GeocoderHelper {
		private final AndroidHttpClient ANDROID_HTTP_CLIENT = AndroidHttpClient
				.newInstance(GeocoderHelper.class.getName());
		private boolean running = false;

		/**
		 * Returns at once while a lookup by this helper is still running, so a second call does
		 * not start another task.
		 */
		public void fetchCityName(final Context context,
				final Location location) {
			if (running)
				return;
			new AsyncTask<Void, Void, String>() {

				@Override
				protected void onPreExecute() {
					running = true;
				}

				// Tries the platform geocoder first, asking for a single address and taking its
				// locality; any failure is ignored and the web lookup becomes the fallback.
				protected String doInBackground(Void... paramArgs) {
					String cityName = null;
					if (Geocoder.isPresent()) {
						try {
							Geocoder gc = new Geocoder(context, Locale
									.getDefault());
							List<Address> addresses = gc.getFromLocation(
									location.getLatitude(),
									location.getLongitude(), 1);
							if (addresses.size() > 0)
								cityName = addresses.get(0).getLocality();
						} catch (Exception e) {
						} // Fails if the Geocoder Service is not on the mobile
							// device
					}
					if (cityName == null)
						cityName = fetchCityNameUsingGoogleMap();
					return cityName;
				}

				// Scans the results in order, and within each its address components; the first
				// component carrying a locality or sublocality type gives the name, and when one
				// component has both types the sublocality name wins, since that branch overwrites
				// without checking for null. Any exception, including a component with no types
				// array, ends with null.
				private String fetchCityNameUsingGoogleMap() {
					String googleMapUrl = "http://maps.googleapis.com/maps/api/geocode/json?latlng="
							+ location.getLatitude()
							+ ","
							+ location.getLongitude() + "&sensor=false&language=fr";
					try {
						JSONObject googleMapResponse = new JSONObject(
								ANDROID_HTTP_CLIENT.execute(new HttpGet(
										googleMapUrl),
										new BasicResponseHandler()));
						// loop among all results
						JSONArray results = (JSONArray) googleMapResponse
								.get("results");
						for (int i = 0; i < results.length(); i++) {
							JSONObject result = results.getJSONObject(i);
							// Results without address components are skipped.
							if (result.has("address_components")) {
								JSONArray addressComponents = result
										.getJSONArray("address_components");
								// loop among all addressComponents to find a
								// 'locality' or 'sublocality'
								for (int j = 0; j < addressComponents.length(); j++) {
									JSONObject addressComponent = addressComponents
											.getJSONObject(j);
									if (result.has("types")) {
										JSONArray types = addressComponent
												.getJSONArray("types");
										// search for locality and sublocality
										String cityName = null;
										for (int k = 0; k < types.length(); k++) {
											if ("locality".equals(types
													.getString(k))
													&& cityName == null) {
												// long_name is preferred, and short_name is used
												// only when long_name is absent.
												if (addressComponent
														.has("long_name"))
													cityName = addressComponent
															.getString("long_name");
												else if (addressComponent
														.has("short_name"))
													cityName = addressComponent
															.getString("short_name");
											}
											if ("sublocality".equals(types
													.getString(k))) {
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
										if (cityName != null)
											return cityName;
									}
								}
							}
						}
					} catch (Exception ignored) {
						ignored.printStackTrace();
					}
					return null;
				}

				protected void onPostExecute(String cityName) {
					// One helper instance serves one lookup, found or not.
					running = false;
					// Closing the client here means this helper cannot make another web lookup
					// later.
					ANDROID_HTTP_CLIENT.close();
					if (cityName != null) {
						// This writes the address field; the current-weather row is stored
						// under the city's name.
						address = cityName;

						Log.i(GeocoderHelper.class.getSimpleName(), cityName);
					}
				}
			}.execute();

		}
	}

	/**
	 * Decodes an image from the given URL on a background thread and sets it on the view passed to
	 * the constructor; only the first URL argument is used.
	 */
	class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected Bitmap doInBackground(String... urls) {
			String urldisplay = urls[0];
			Bitmap bitmap = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				// On any failure the bitmap stays null, and onPostExecute sets that null on the
				// view.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			bmImage.setImageBitmap(result);

		}
	}

	// The fetch's dialog goes with the screen.
	@Override
	protected void onDestroy() {
		// pDialog is only created by GetWeather, so it is null when the offline path ran.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	public void displayInterstitial() {
		// When no ad has loaded yet, nothing is shown and the call has no effect.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	/**
	 * Builds a request with default settings; it is called at start and again after each ad is
	 * closed, so a fresh ad loads for the next fetch.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		mInterstitialAd.loadAd(adRequest);
	}

}
