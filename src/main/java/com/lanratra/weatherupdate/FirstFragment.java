/*
 * Shows a current-conditions panel and five daily forecast tiles, filled first from rows cached by
 * DatabaseHandler and then from a JSON weather service queried by coordinates. onCreateView binds
 * the views and paints cached data through updatefromdatabase and a loop over stored forecast
 * rows. When a network is up, it then points the shared url at the last known network location,
 * starts GeocoderHelper for the city name and runs GetWeather. GetWeather parses the answer on a
 * worker thread into the fragment's fields and writes forecast rows as it goes; its onPostExecute
 * paints the views and saves the current row with id 1. Settingimage and SetBackground turn the
 * service's description text into icon and background resources, and the per-day icon flags let
 * only the first hourly entry of each day fill its tile.
 */
package com.lanratra.weatherupdate;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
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

/**
 * Shows current weather and a five-day forecast. Views are filled from the local cache when the
 * fragment is created, and GetWeather refreshes them from the network and writes the results
 * back.
 */
public class FirstFragment extends Fragment {

	/**
	 * View fields are bound in onCreateView and are only usable while the view exists, which is
	 * why GetWeather checks isAdded before painting.
	 */
	TextView Temp_max_min, Day_month, Address, Min_temp, Cond_pressure_time,
			Humadity, Wind, W_type, Feels_like,Observe_time;
	TextView Day1_name, Day2_name, Day3_name, Day4_name, Day5_name, Day6_name;
	TextView Day1_temp, Day2_temp, Day3_temp, Day4_temp, Day5_temp, Day6_temp;

	/**
	 * Parsed values live in fields because they are the only channel from doInBackground to
	 * onPostExecute.
	 */
	String mintemp, maxtemp, temp, humidity, pressure,feels_like,observation_time;
	String wind, address = "",  windspeed;
	/**
	 * weather_description doubles as the success flag of a fetch: doInBackground clears it, and
	 * only a parsed current condition sets it again.
	 */
	String daymonth, sunrise, sunset, winddirection, weather_description;
	String condition_icon_url, day1desc, day2desc, day3desc,
			day4desc, day5desc, day6desc;
	String day1temp, day2temp, day3temp, day4temp, day5temp, day6temp;
	String day1name, day2name, day3name, day4name, day5name, day6name;
	String day1icon, day2icon, day3icon, day4icon, day5icon;
	String dayname;
	ImageView Condition_icon, Day1img, Day2img, Day3img, Day4img, Day5img;
	Drawable d, d1, d2, d3, d4, d5;
	DatabaseHandler db;
	ProgressDialog pd,pDialog;
	/**
	 * Set when stored forecast rows exist at the start of a parse, so that rows are updated by id
	 * instead of inserted. Nothing in this class sets it back to false, so once true it stays true
	 * for this fragment.
	 */
	Boolean check_empty_database = false;
	/**
	 * First-entry flags for forecast days 1 to 5, shared by the cache loop in onCreateView and by
	 * GetWeather; true means that day's tile values are already taken.
	 */
	Boolean icon1 = false, icon2 = false, icon3 = false, icon4 = false,
			icon5 = false;
	RelativeLayout Main_layout;
	/**
	 * Row id for the next forecast update. It is reset to 1 for each parse and advanced once per
	 * hourly entry, so eight entries a day over five days map to ids 1 to 40 in order.
	 */
	int dbupdate_id = 1;
	/**
	 * Coordinates of the last known network fix; they are only set when onCreateView finds one,
	 * and then go into url.
	 */
	double latitude, longitude;
	int count;
	WebView animator;
	String current_day_month;
	String condpressure;
	
	String forcastwinddir,foecastdate,forcasttime;
	
	String forcastfeellike,forcasthumidity,forcastpressure;
	
	String forcastwindspeed,forcasttemp,forcastweatherdesc,forcastweathericon;
	
	/**
	 * Fallback query with fixed coordinates. onCreateView replaces it whenever a last known network
	 * location is available.
	 */
	private static String url = "http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q="
			+ "33.6667"
			+ ","
			+ "73.0741843"
			+ "&num_of_days=5&tp=3&format=json";

	private AdView adView;
	private InterstitialAd interstitial;

    /**
     * The one interstitial in use: created in onCreateView, reloaded after each close and shown by
     * displayInterstitial.
     */
    InterstitialAd mInterstitialAd;

	RelativeLayout main;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.activity_main22, container, false);
		
		 // Blocking dialog shown while the cache is read. One of the two branches below dismisses
		 // it: at once when a cached current row exists, otherwise after 200 ms.
		 pDialog = new ProgressDialog(getActivity());
		 pDialog.setMessage(getActivity().getResources().getString(R.string.please_wiat));
		 pDialog.setCancelable(false);
		 pDialog.show();
		
		Temp_max_min = (TextView) v.findViewById(R.id.txt_temp_min_max);
		 Day_month = (TextView) v.findViewById(R.id.txt_day_month);
		 Address = (TextView) v.findViewById(R.id.txt_address);
		 Cond_pressure_time = (TextView) v.findViewById(R.id.txt_cond_pressure_time);

		 Min_temp = (TextView) v.findViewById(R.id.min_temp);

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

		 Day4_temp = (TextView) v.findViewById(R.id.txt_day4_temp);

		 Day5_name = (TextView) v.findViewById(R.id.txt_day5);

		 Day5_temp = (TextView) v.findViewById(R.id.txt_day5_temp);
		 Observe_time=(TextView)v.findViewById(R.id.observatoin_time);
		 Feels_like=(TextView)v.findViewById(R.id.feels_like);

		 pd = new ProgressDialog(getActivity().getApplicationContext());
		 // Built on the application context; every cache read and write in this class goes through
		 // it.
		 db = new DatabaseHandler(getActivity().getApplicationContext());

		 Condition_icon = (ImageView) v.findViewById(R.id.img_condition);
		 Day1img = (ImageView) v.findViewById(R.id.img_day1);
		 Day2img = (ImageView) v.findViewById(R.id.img_day2);
		 Day3img = (ImageView) v.findViewById(R.id.img_day3);
		 Day4img = (ImageView) v.findViewById(R.id.img_day4);
		 Day5img = (ImageView) v.findViewById(R.id.img_day5);

		 Main_layout=(RelativeLayout)v.findViewById(R.id.main_relative_layout);
		 
		 // Tied to the activity. Its unit id comes from a string resource, and loading starts at
		 // once so that an ad may be ready when displayInterstitial is called.
		 mInterstitialAd = new InterstitialAd(getActivity());
	        // Defined in res/values/strings.xml
	        mInterstitialAd.setAdUnitId( getResources().getString(R.string.intertitial));

	        requestNewInterstitial();

	        // Only one AdListener is kept: the setAdListener call that follows replaces this one,
	        // so that one also requests a new ad when one is closed.
	        mInterstitialAd.setAdListener(new AdListener() {

	            @Override
	            public void onAdClosed() {
	                requestNewInterstitial();
	            }
	        });

	        // Prepare the Interstitial Ad Listener
	         mInterstitialAd.setAdListener(new AdListener() {
	           @Override 
	           public void onAdLoaded() { 
	           }

	           @Override
	           public void onAdClosed() {
	               requestNewInterstitial();
	           }

	           
	          });

	    		// A cached current row exists only after an earlier GetWeather succeeded, so the
	    		// panel can be painted before the network answers.
	    		List<Current> current = db.getAllCurrentweather();
	    		if (current.size() > 0) { 
	    				updatefromdatabase();	    			
	    			pDialog.dismiss();
	    			displayInterstitial();
	    		
	    		} else {
	    		
	    			// With no cache the dialog stays up for 200 ms. If the fetch is still running
	    			// by then, GetWeather's own delayed dialog appears at about the same time.
	    			new Handler().postDelayed(new Runnable() {

	    				@Override
	    				public void run() {	   				
	    					
	    					pDialog.dismiss();
	    					
	    				}	
	    			},200);

		
	 }
	    	 // Each day has several hourly rows sharing one daynum. The icon flags let only the
	    	 // first row of each day fill that day's tile. GetWeather clears them before it parses
	    	 // the network data, so fresh data fills the tiles again.
	    	 List<Forcast> forcast = db.getAllForcast();
	    	 
	    
	    		// The first row met for each daynum fills that tile, so which hour a tile shows
	    		// depends on the order getAllForcast returns.
	    		for (Forcast forca : forcast) 
	    			{
	    			// prid is the stored row id; the tile values below are read back through
	    			// getForcast with it.
	    			int prid = forca.getFCID();
	    		
	    			String daynum= forca.getDaynum();
	    			
	    			
	    			
	    			//check which forecast is toadys and which is other
	    			if(daynum.equals("1")){
	    				// The empty branch means the tile already holds an earlier row of the same
	    				// day. The same pattern repeats for days 2 to 5.
	    				if(icon1)
	    				{
	    				
	    				}else
	    				{
	    					// Settingimage matches description text such as "Sunny".
	    					Day1_temp.setText(db.getForcast(prid).getTemp()+ "°C");

	    					// foecastdate is a field that GetWeather also writes; here it only
	    					// carries this row's date into getdaynamefromdate.
	    					foecastdate=db.getForcast(prid).getDate();
	    					day1desc=db.getForcast(prid).getWeatherDes();
		    				Settingimage(Day1img,day1desc);
	    					String dayname= getdaynamefromdate(foecastdate); 
	    					Day1_name.setText(dayname);
	    					icon1 = true;

	    				}
			
	    			}else if(daynum.equals("2")){

	    				if(icon2)
	    				{
	    				
	    				}else
	    				{
	    					Day2_temp.setText(db.getForcast(prid).getTemp()+ "°C");
	    					foecastdate=db.getForcast(prid).getDate();
	    					String dayname= getdaynamefromdate(foecastdate); 
	    					 day2desc=db.getForcast(prid).getWeatherDes();
	    	    				Settingimage(Day2img,day2desc);
	    					Day2_name.setText(dayname);
	    					icon2 = true;

	    				}
	        		
	    			}else if(daynum.equals("3")){
	    				
	    				if(icon3)
	    				{
	    				
	    				}else
	    				{
	    					
	    					Day3_temp.setText(db.getForcast(prid).getTemp()+ "°C");
	    					foecastdate=db.getForcast(prid).getDate();
	    					String dayname= getdaynamefromdate(foecastdate); 
	    					day3desc=db.getForcast(prid).getWeatherDes();
		    				Settingimage(Day3img,day3desc);
	    					Day3_name.setText(dayname);
	    					icon3 = true;

	    				}
			
	    			}else if(daynum.equals("4")){
	    				if(icon4)
	    				{
	    				
	    				}else
	    				{
	    					Day4_temp.setText(db.getForcast(prid).getTemp()+ "°C");
	    					foecastdate=db.getForcast(prid).getDate();
	    					day4desc=db.getForcast(prid).getWeatherDes();
		    				Settingimage(Day4img,day4desc);
	    					String dayname= getdaynamefromdate(foecastdate); 
	    					Day4_name.setText(dayname);
	    					icon4 = true;

	    				}
			
	    			}else if(daynum.equals("5")){
	    				if(icon5)
	    				{
	    				
	    				}else
	    				{
	    					Day5_temp.setText(db.getForcast(prid).getTemp()+ "°C");
	    					foecastdate=db.getForcast(prid).getDate();	
	    					String dayname= getdaynamefromdate(foecastdate); 
	    					day5desc=db.getForcast(prid).getWeatherDes();
		    				Settingimage(Day5img,day5desc);
	    					Day5_name.setText(dayname);
	    					icon5 = true;

	    				}
			
	    			}

	    			
	    			Log.d(prid + "", daynum);
	    		
	    }

		String Fragment1tag = getArguments().getString("msg");

		// Refreshes from the network as CommonFunctions.FetchData does for the same current
		// location: the last known network location, when there is one, gives the query's
		// coordinates and is geocoded for the address; without a fix the fixed query stays.
		if (isNetworkAvailable()) {
			LocationManager locManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			// Only the network provider is asked, and only for its cached fix; no new location
			// request is made, so a device with no earlier network fix keeps the current query.
			if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// Runs as its own AsyncTask and sets address, which GetWeather.onPostExecute
					// reads. The city is therefore shown and cached only when this lookup finishes
					// first; otherwise the previous value is used.
					new GeocoderHelper().fetchCityName(getActivity(), location);
					// url is static, so this query outlives the instance. A later fragment, or a
					// later run with no fix, reuses these coordinates rather than the fixed ones.
					url = "http://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q="
							+ latitude + "," + longitude + "&num_of_days=5&tp=3&format=json";
				}
			}
			// Started only when a network is up. Otherwise the cached view stays, and the branch
			// above has already dismissed the dialog.
			new GetWeather().execute();
		}
	
		return v;
	}

	// The page's dialog goes with its view; a fetch that ends later shows nothing.
	@Override
	public void onDestroyView() {
		pDialog.dismiss();
		super.onDestroyView();
	}

	/**
	 * Stores text under "msg" in the arguments bundle, which survives fragment recreation and
	 * which onCreateView reads back.
	 */
	public static FirstFragment newInstance(String text) {

		FirstFragment f = new FirstFragment();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;
	}
	/**
	 * Returns the current device time as "KK:mm a" in the default locale, with hours 0 to 11:
	 * 14:05 gives "02:05 PM" and 12:30 gives "00:30 PM". GetWeather uses it as the observation
	 * time, so the time shown is when the answer was parsed.
	 */
	public static String getFormattedTime(String time) {

	      Calendar cal = Calendar.getInstance();
	      Date currentLocalTime = cal.getTime();
		DateFormat date = new SimpleDateFormat("KK:mm a");
	      String localTime = date.format(currentLocalTime);
		return localTime;
	}
	
	//Taking date of forcast (yyyy-MM-dd) and returning the localized weekday name
	private  String getdaynamefromdate(String date)
	{
		
    // This starting value is replaced by setTime below; only the parsed date's weekday matters.
    Calendar calendar = new GregorianCalendar(2008,1,1);
    
    Date date1=new Date();
    SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
	
	// If parsing fails, date1 keeps the current time from new Date(), so today's weekday is
	// returned.
	try {
		
		date1=date_format.parse(date);
	} catch (ParseException e) {
		e.printStackTrace();
	}
    calendar.setTime(date1);

   
    String day = null;
    // The switch covers all seven DAY_OF_WEEK values, so day is non-null for any date that
    // reaches here.
    int result = calendar.get(Calendar.DAY_OF_WEEK);
    // Names come from string resources, so they follow the app's localized strings rather than the
    // date format.
    switch(result){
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
    case Calendar.SUNDAY:
    	day = getResources().getString(R.string.sun);
    }
		return day;
		
	}



	
	/**
	 * Repaints the current panel from stored row id 1 and does nothing when no current row exists.
	 */
	private void updatefromdatabase() {
		List<Current> current = db.getAllCurrentweather();
		if (current.size() > 0) {

			// Each value is a separate getCurrentWeather(1) lookup of the same row.
			temp = db.getCurrentWeather(1).gettemp();

			daymonth = db.getCurrentWeather(1).getDayMonth();
			feels_like = db.getCurrentWeather(1).getFeelslike();

			humidity = db.getCurrentWeather(1).getHumidity();

			observation_time = db.getCurrentWeather(1).getObsTime();

			windspeed = db.getCurrentWeather(1).getWindSpeed();

			pressure = db.getCurrentWeather(1).getCondPress();
		
			this.address = db.getCurrentWeather(1).getAddress();
			// stored value is "<description> <pressure>": all words but the last form the description
			String [] imag=pressure.split(" ");
			String imagetoset="";
			// "Partly Cloudy 1012hPa" splits into three words: the loop joins the first two as
			// "Partly Cloudy ", which is trimmed below, and imag[2] is "1012hPa". A one-word value
			// leaves the description empty.
			for(int i=0;i<imag.length-1;i++)
			{
				imagetoset=imagetoset + imag[i] + " ";
				
			}
			Log.e("image is",imagetoset);
			Settingimage(Condition_icon,imagetoset.trim());
			// The stored temp must contain "/", as written by GetWeather; temm[1] is the
			// Fahrenheit half.
			String[] temm = temp.split("/");
			SetBackground(imagetoset.trim());
			// "21°C / 70°F" splits into "21°C " and " 70°F", so the second view reads "/ 70°F".
			Temp_max_min.setText(temm[0]);
			Min_temp.setText("/"+temm[1]);

			Day_month.setText(daymonth);
			Feels_like.setText(getResources().getString(R.string.feelslike)+feels_like+ "°C");
			Humadity.setText(getResources()
					.getString(R.string.humidity_is) + humidity + "%");
			Observe_time.setText(getResources().getString(R.string.obs_time) + ": "
					+ observation_time);
			Wind.setText(getResources().getString(R.string.windspeed_)
					+ windspeed);
			
			W_type.setText(imagetoset.trim());
			Cond_pressure_time.setText(getResources().getString(R.string.pressure_)+" "+imag[imag.length-1]);
			
			Address.setText(address);

			
		}

	}
	
	 /**
	  * Picks the panel background by an exact, case-sensitive match on the description. Text with
	  * no case, including casing variants that are not listed, leaves the current background in
	  * place.
	  */
	 public void SetBackground(String weather_description) {
			switch (weather_description) {
			case "Haze":
				Main_layout.setBackgroundResource(R.drawable.main_fog);
				break;
			case "Patchy light rain":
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
			case "Rain":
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
			case "Rain Shower":
				Main_layout.setBackgroundResource(R.drawable.mian_rain);
				break;
			case "Moderate or heavy rain shower":
				Main_layout.setBackgroundResource(R.drawable.mian_rain);
				break;
			case "Light rain shower":
				Main_layout.setBackgroundResource(R.drawable.mian_rain);
				break;
			case "Snow, Heavy Snow Shower":
				Main_layout.setBackgroundResource(R.drawable.mian_snow);
				break;
			case "Snow Shower, Heavy Snow Shower":
				Main_layout.setBackgroundResource(R.drawable.mian_snow);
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
			case "Freezing fog":
				Main_layout.setBackgroundResource(R.drawable.mian_snow);
				break;
			case "Moderate Snow":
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
			case "Light Drizzle, Light Rain Shower, Rain Shower":
				Main_layout.setBackgroundResource(R.drawable.mian_rain);
				break;
			default:
				break;
			}

		}

	/**
	 * Follows the same matching rule as SetBackground, but sets an icon; an unlisted description
	 * leaves the view's image unchanged. A switch on a String calls equals on it, so the
	 * description passed to either method must not be null.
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
		case "Rain Shower":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Smoke":
			condition_icon.setImageResource(R.drawable.cloud);
			break;
		case "Sunny":
			condition_icon.setImageResource(R.drawable.sun);
			break;
		case "Clear":
			condition_icon.setImageResource(R.drawable.moon);
			break;
		case "Patchy rain nearby":
			condition_icon.setImageResource(R.drawable.rain_cloud_sun);
			break;
		case "Rain":
			condition_icon.setImageResource(R.drawable.rain);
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
		case "Patchy light rain":
			condition_icon.setImageResource(R.drawable.rain_cloud_sun);
			break;
		case "Thundery outbreaks in nearby":
			condition_icon.setImageResource(R.drawable.light_cloud_moon);
			break;
		case "Patchy light rain in area with thunder":
			condition_icon.setImageResource(R.drawable.light_cloud_moon);
			break;
		case "Moderate or heavy rain shower":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Light rain shower":
			condition_icon.setImageResource(R.drawable.rain_cloud_moon);
			break;
		case "Light Drizzle, Light Rain Shower, Rain Shower":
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
		case "Light Rain Shower, Rain Shower":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		case "Heavy freezing drizzle":
			condition_icon.setImageResource(R.drawable.snow_rain);
			break;
		case "Freezing drizzle":
			condition_icon.setImageResource(R.drawable.snow_rain);
			break;
		case "Mist, Smoke":
			condition_icon.setImageResource(R.drawable.fog);
			break;
		case "Light Rain Shower":
			condition_icon.setImageResource(R.drawable.rain);
			break;
		}

	}

	/**
	 * Maps a zero-based month index to the full month name of the default locale, e.g. 0 to
	 * "January" in English; outside 0 to 11 it returns "wrong". Date.getMonth also counts from 0,
	 * which is how onPostExecute calls it.
	 */
	String getMonthForInt(int num) 	{
		String month = "wrong";
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] months = dfs.getMonths();
		if (num >= 0 && num <= 11) {
			month = months[num];
		}
		return month;
	}

	
	// image download 


	 class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Target view; the bitmap is set on the UI thread in onPostExecute.
		 */
		ImageView bmImage;

		public DownloadImageTask(ImageView bmImage) {
			this.bmImage = bmImage;
		}
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
		}
		/**
		 * Reads the first URL only. On any error the bitmap stays null, and setImageBitmap(null)
		 * then clears the image.
		 */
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

		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);

			bmImage.setImageBitmap(result);
		}
	}

	
	/**
	 * Fetches and decodes synchronously, so it must run off the main thread, where Android
	 * disallows network access. Any failure returns null.
	 */
	public static Drawable LoadImageFromWebOperations(String url) {
		Drawable drawable;
		try {
			InputStream is = (InputStream) new URL(url).getContent();
			drawable = Drawable.createFromStream(is, "src name");
			is.close();
		} catch (Exception e) {
			Log.d("Error in getting image", e.toString());
			drawable = null;
		}
		return drawable;
	}
	/**
	 * True only for an active, connected network. It needs the fragment attached, because it goes
	 * through getActivity().
	 */
	private boolean isNetworkAvailable( ) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
	/**
	 * One fetch-and-store cycle. onPreExecute schedules the dialog, doInBackground downloads,
	 * parses and writes forecast rows, and onPostExecute paints the views and stores the current
	 * row.
	 */
	private class GetWeather extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created 200 ms after the task starts and replaces the pDialog
			// reference, unless the task has already finished or the page has closed by then.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (getStatus() == Status.FINISHED || !isAdded()) {
						return;
					}
					// Showing progress dialog
					pDialog = new ProgressDialog(getActivity());
					pDialog.setMessage(getActivity().getResources().getString(R.string.please_wiat));
					pDialog.setCancelable(false);
					pDialog.show();
					
				}
			},200);
		
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Each run updates the stored forecast rows from id 1, and shows and stores the
			// current weather only when it parses the current condition again.
			dbupdate_id = 1;
			weather_description = null;
			// A page closed before this runs has no activity to ask for the network.
			if (isAdded() && isNetworkAvailable()) {
				ServiceHandler sh = new ServiceHandler();

				// A null answer skips parsing entirely, so onPostExecute sees no description and
				// only dismisses the dialog.
				String jsonStr = sh.makeServiceCall(url, 1);

				if (jsonStr != null) {

					try {
						
						// Checked once per run, before any row is written: the first run on an
						// empty table inserts all its rows, and later runs update them.
						List<Forcast> forcast = db.getAllForcast();
					    if(forcast.size()>0){
					    	check_empty_database=true;
					    }
						Log.d(jsonStr, "");
						JSONObject jsonObj = new JSONObject(jsonStr);
						JSONObject data = jsonObj.getJSONObject("data");

						JSONArray weather = data.getJSONArray("weather");
						JSONArray current_condition = data
								.getJSONArray("current_condition");

						Log.d("size of weather array", weather.length() + "");
						// Cleared before the loop so this parse takes every day's values afresh,
						// whatever the cache loop left behind.
						icon1 = icon2 = icon3 = icon4 = icon5 = false;
						for (int i = 0; i < weather.length(); i++) {
							JSONObject json_obj = weather.getJSONObject(i);
							// Days are numbered from 1 by their position in the array. Days past 5
							// are still stored but fill no tile.
							String daynum = String.valueOf(i + 1);

							maxtemp = json_obj.getString("maxtempC");
							maxtemp=maxtemp+ "°C";
							mintemp = json_obj.getString("mintempC");
							mintemp=mintemp+ "°C";
							foecastdate = json_obj.getString("date");

							JSONArray astronomy = json_obj
									.getJSONArray("astronomy");

							// Only the last astronomy entry's times remain, and they go into every
							// row of this day.
							for (int j = 0; j < astronomy.length(); j++) {

								JSONObject astronomy_obj = astronomy
										.getJSONObject(j);
								sunrise = astronomy_obj.getString("sunrise");
								sunset = astronomy_obj.getString("sunset");
							}

							JSONArray hourly = json_obj
									.getJSONArray("hourly");

							for (int j = 0; j < hourly.length(); j++) {

								JSONObject hourly_obj = hourly
										.getJSONObject(j);
								
								forcastfeellike=hourly_obj.getString("FeelsLikeC");
								forcasthumidity=hourly_obj.getString("humidity");
								forcastpressure=hourly_obj.getString("pressure");
								forcasttemp=hourly_obj.getString("tempC");
								forcasttime=hourly_obj.getString("time");
								
								forcastwinddir=hourly_obj.getString("winddir16Point");
								// Direction and speed are kept in one string, e.g. "NW" and "11"
								// give "NW 11".
								forcastwindspeed=forcastwinddir +" "+ hourly_obj.getString("windspeedKmph");
								JSONArray hourly_weathdesc = hourly_obj.getJSONArray("weatherDesc");
								// Only the first description and the first icon URL of each hourly
								// entry are kept.
								JSONObject hourly_weathdesc_obj=hourly_weathdesc.getJSONObject(0);
								forcastweatherdesc=hourly_weathdesc_obj.getString("value");
								JSONArray hourly_weathicon = hourly_obj.getJSONArray("weatherIconUrl");
								JSONObject hourly_weathicon_obj=hourly_weathicon.getJSONObject(0);
								forcastweathericon=hourly_weathicon_obj.getString("value");	

								// The first hourly entry of each day fills its tile; the flag
								// keeps the later entries of that day from replacing it.
								if (daynum.equals("1")) {
									if (!icon1) {
										day1name = getdaynamefromdate(foecastdate); 
										day1temp=forcasttemp;
										day1desc=forcastweatherdesc;
										Log.e("icon1name", day1desc);
										
										icon1 = true;
										
									}
							
								}

								 if (daynum.equals("2")) {
									 
										if (!icon2) {		 
											day2name = getdaynamefromdate(foecastdate);
											day2temp=forcasttemp;	
											day2desc=forcastweatherdesc;
											Log.e("icon2name",day2desc);
								           
											icon2 = true;
										}
									}

								if (daynum.equals("3")) {
									
									if (!icon3) {		 
										day3name = getdaynamefromdate(foecastdate);
										day3temp=forcasttemp;	
										day3desc=forcastweatherdesc;
										Log.e("icon3name",day3desc);
							           
										icon3 = true;
									}
								}
								
								if (daynum.equals("4")) {
									if (!icon4) {		 
										day4name = getdaynamefromdate(foecastdate);
										day4temp=forcasttemp;	
										day4desc=forcastweatherdesc;
										Log.e("icon4name",day4desc);
							           
										icon4 = true;
									}
								}
								if (daynum.equals("5")) {
									if (!icon5) {	
										day5name = getdaynamefromdate(foecastdate);
										day5temp=forcasttemp;	
										day5desc=forcastweatherdesc;
										Log.e("icon5name",day5desc);
							           
										icon5 = true;
									}
								}
								// Update path: the n-th hourly entry of this parse, counted across
								// all days, goes to row id n.
								if(check_empty_database){
									db.updateForcast(new Forcast(dbupdate_id,daynum, sunrise, sunset, foecastdate,
											maxtemp, mintemp, forcastfeellike,forcasthumidity,forcastpressure,forcasttemp,forcasttime,forcastweatherdesc,forcastweathericon,forcastwindspeed));
									
									dbupdate_id++;
									Log.e(dbupdate_id+"","updated");
									
								}else{
								// Insert path for an empty table; row ids are left to
								// DatabaseHandler.
								db.addForcast(new Forcast(daynum, sunrise, sunset, foecastdate,
										maxtemp, mintemp, forcastfeellike,forcasthumidity,forcastpressure,forcasttemp,forcasttime,forcastweatherdesc,forcastweathericon,forcastwindspeed));
								Log.e("data inserted to forcast",daynum+" "+forcasttime);
								}

								
							}

						}
						Log.d("size of current_condition array",
								current_condition.length() + "");
						// Normally there is one entry; if there are more, the last one's values
						// win.
						for (int i = 0; i < current_condition.length(); i++) {

							JSONObject json_obj = current_condition
									.getJSONObject(i);

							temp = json_obj.getString("temp_C");
							// Both scales go into one string, e.g. "21" and "70" give "21°C /
							// 70°F"; both painting paths split on the "/".
							temp=temp+ "°C / "+json_obj.getString("temp_F")+ "°F";
							humidity = json_obj.getString("humidity");
							pressure = json_obj.getString("pressure");
							// The observation time comes from the device clock through
							// getFormattedTime, not from the answer.
							long time= System.currentTimeMillis(); 
 
 
							String currentDateTimeString = Long.toString(time);
							observation_time=getFormattedTime(currentDateTimeString);
							feels_like = json_obj
									.getString("FeelsLikeC");
							winddirection = json_obj
									.getString("winddir16Point");
							wind = json_obj.getString("windspeedKmph");
							JSONArray weatherDesc = json_obj
									.getJSONArray("weatherDesc");
							// The last description value wins. Setting it marks this run as having
							// a current condition.
							for (int j = 0; j < weatherDesc.length(); j++) {
								JSONObject weth_desc = weatherDesc
										.getJSONObject(j);
								weather_description = weth_desc
										.getString("value");
							}

							JSONArray condition_icon = json_obj
									.getJSONArray("weatherIconUrl");
							for (int j = 0; j < condition_icon.length(); j++) {
								JSONObject weth_icon = condition_icon
										.getJSONObject(j);
								condition_icon_url = weth_icon
										.getString("value");
							}

						}

					} catch (JSONException e) {
						// Forecast rows saved before the failure stay; without the current
						// condition, onPostExecute leaves the views and the current row as they are.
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
			if (weather_description == null || !isAdded()) {
				pDialog.dismiss();
				return;
			}
		
			// temp holds a "/" from this parse.
			String [] temm=temp.split("/");
			Temp_max_min.setText(temm[0]);
			Min_temp.setText("/"+temm[1]);
			Humadity.setText(getResources().getString(R.string.humidity_is) +" "+humidity + "%");

			// The five tiles take the values captured from each day's first hourly entry in this
			// parse.
			Settingimage(Condition_icon, weather_description);
			Settingimage(Day1img,day1desc);
			Settingimage(Day2img,day2desc);
			Settingimage(Day3img,day3desc);
			Settingimage(Day4img,day4desc);
			Settingimage(Day5img,day5desc);
			W_type.setText(weather_description);
			SetBackground(weather_description);
			Cond_pressure_time.setText(getResources().getString(R.string.pressure_)+pressure+"hPa");
			// Stored as "<description> <pressure>hPa", e.g. "Partly Cloudy 1012hPa";
			// updatefromdatabase splits it back at the last space.
			condpressure=weather_description+" "+pressure+"hPa";
			Feels_like.setText(getResources().getString(R.string.feelslike)+" "+feels_like+ "°C");
			Wind.setText(getResources().getString(R.string.windspeed_) +" "+winddirection+" "+wind+"kmph" );
		
			 // Kept in the same text form as it is shown, for the cached row.
			 windspeed=winddirection+" "+wind+"kmph";

			// The address field is set either by GeocoderHelper or from the cached row.
			Address.setText(address);

			Calendar calendar = Calendar.getInstance();

			Date date1 = calendar.getTime();
			

			// Two-digit day of the month plus a space, e.g. 7 gives "07 ". It is appended directly
			// after the month name, with no space between them.
			SimpleDateFormat sdf1 = new SimpleDateFormat("dd ");
			String formattedDate = sdf1.format(date1);
			
			// Index 0 is empty because DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
			// days[day] needs no offset.
			String[] days = new String[] { "", 
					getResources().getString(R.string.sun),
					 getResources().getString(R.string.mon),
					 getResources().getString(R.string.tue),
					 getResources().getString(R.string.wed),
					 getResources().getString(R.string.thu),
					 getResources().getString(R.string.fri),
					getResources().getString(R.string.sat)};

			int day = calendar.get(Calendar.DAY_OF_WEEK);
			dayname = days[day];
			String month = getMonthForInt(date1.getMonth());
			 daymonth = dayname + ", " + month + formattedDate;
			Day_month.setText(daymonth);
			Observe_time.setText(getResources().getString(R.string.obs_time) +": "+observation_time);
			
			// Current weather is only ever written and read as row id 1: the row is inserted on
			// the first success and updated after that.
			if(db.getAllCurrentweather().size()>0){
			db.updateCurrentWeather(new Current(1,temp,daymonth,feels_like,humidity,observation_time,windspeed,condpressure,condition_icon_url,address));
			
			}else{
				db.addCurrentWeather(new Current(temp,daymonth,feels_like,humidity,observation_time,windspeed,condpressure,condition_icon_url,address));
				}
			Day1_temp.setText(day1temp+ "°C");
			Day1_name.setText(day1name);
			

			Day2_temp.setText(day2temp+ "°C");
			Day2_name.setText(day2name);

			Day3_temp.setText(day3temp+ "°C");
			Day3_name.setText(day3name);

			Day4_temp.setText(day4temp+ "°C");
			Day4_name.setText(day4name);

			Day5_temp.setText(day5temp+ "°C");
			Day5_name.setText(day5name);
			
			
			 // When the task ends within 200 ms the delayed dialog is never created, and pDialog
			 // is still the one from onCreateView, which may already be dismissed.
			 if (pDialog.isShowing()) {
				 pDialog.dismiss();
			 }
		}

	}
	
	
	/**
	 * Resolves a location to a city name on a worker thread and writes it into the fragment's
	 * address field. The running flag is set and cleared in onPreExecute and onPostExecute, both
	 * on the UI thread, so a second lookup on the same instance is refused while one is in flight.
	 */
	public class GeocoderHelper {

		/**
		 * One HTTP client per helper. Only the web fallback uses it, and it is closed when the
		 * lookup ends.
		 */
		private final AndroidHttpClient ANDROID_HTTP_CLIENT = AndroidHttpClient.newInstance(GeocoderHelper.class.getName());
		private boolean running = false;

		public void fetchCityName(final Context context,
				final Location location) {
			if (running == false) {
				new AsyncTask<Void, Void, String>() {

					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						running = true;
					}

					@Override
					protected String doInBackground(Void... params) {
						String cityName = null;

						// The platform geocoder is tried first, and its first match's locality is
						// taken. The web service is tried instead when the geocoder is absent,
						// throws, finds no match or gives no locality.
						if (Geocoder.isPresent()) {
							try {
								Geocoder geocoder = new Geocoder(context,
										Locale.getDefault());
								// Asks for at most one match.
								List<android.location.Address> addresses = geocoder
										.getFromLocation(
												location.getLatitude(),
												location.getLongitude(), 1);
								if (addresses.size() > 0) {
									cityName = addresses.get(0)
											.getLocality();
								}
							} catch (Exception ignored) {
							}
						}

						if (cityName == null) {
							cityName = fetchCityNameUsingGoogleMap();
						}

						return cityName;
					}

					private String fetchCityNameUsingGoogleMap() {
						// The language parameter asks the service for names in French.
						String googleMapUrl = "http://maps.googleapis.com/maps/api/geocode/json?"
								+ "latlng="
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
							// Results and their components are scanned in order; the first
							// component that yields a name ends the search.
							for (int i = 0; i < results.length(); i++) {
								JSONObject result = results.getJSONObject(i);
								// loop among all addresses within this result
								if (result.has("address_components")) {
									JSONArray addressComponents = result
											.getJSONArray("address_components");
									// loop among all address component to find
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
											// Within one component a "sublocality" type overrides
											// an earlier "locality" one, while "locality" is taken
											// only if no name is set yet. In both cases long_name
											// is preferred to short_name.
											for (int k = 0; k < types.length(); k++) {

												if ("locality".equals(types
														.getString(k))
														&& cityName == null) {
													if (addressComponent
															.has("long_name")) {
														cityName = addressComponent
																.getString("long_name");
													} else if (addressComponent
															.has("short_name")) {
														cityName = addressComponent
																.getString("short_name");
													}
												}

												if ("sublocality".equals(types
														.getString(k))) {
													if (addressComponent
															.has("long_name")) {
														cityName = addressComponent
																.getString("long_name");
													} else if (addressComponent
															.has("short_name")) {
														cityName = addressComponent
																.getString("short_name");
													}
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
							// Any network or JSON error ends in null, the same as no match.
							ignored.printStackTrace();
						}

						return null;
					}

					@Override
					protected void onPostExecute(String cityName) {
						running = false;
						// One helper instance serves one lookup, found or not.
						ANDROID_HTTP_CLIENT.close();
						// A null result leaves the previous address in place, such as the one read
						// from the cache.
						if (cityName != null) {
							FirstFragment.this.address=cityName;
							Log.i("GeocoderHelper", cityName);
						}
					}

				}.execute();
			}
		}
	}
		
		 /**
		  * Shows the ad only if it has already loaded; otherwise nothing happens and nothing is
		  * retried here. It is called right after cached data is painted.
		  */
		 public void displayInterstitial() {
		        if (mInterstitialAd.isLoaded()) {
		        	// Show the ad only once it has loaded
		        	mInterstitialAd.show();
		        }		        
		}
		/**
		 * A plain request with no extra options. The close listener calls this so that a fresh ad
		 * starts loading after each show.
		 */
		private void requestNewInterstitial() {
	        AdRequest adRequest = new AdRequest.Builder().build();

	        mInterstitialAd.loadAd(adRequest);
	    }
		
}
