/*
 * Keeps a home-screen weather widget current. buildWidgetUpdate puts the context, widget manager,
 * widget ids and a base RemoteViews into static fields, then calls FetchData. With a connected
 * network, FetchData starts GetWeather, which downloads the JSON forecast off the UI thread,
 * stores one row per hourly forecast entry and a single current-weather row through
 * DatabaseHandler, and finally reads that row back to fill every widget. Offline, the same stored
 * row is shown straight away. The parts share state only through static fields, so
 * buildWidgetUpdate must run before FetchData or GetWeather, and GeocoderHelper fills the static
 * address that the saved row carries.
 */
package com.lanratra.weatherupdate;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFunctions {
	/**
	 * Default forecast query with fixed coordinates. FetchData replaces it whenever a last known
	 * network location exists, and the new value then persists across later calls.
	 */
	private static String url= 
		    "https://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q=33.6667,73.0741843&num_of_days=5&tp=3&format=json";
	/**
	 * The description part of the stored condition-pressure string, with a trailing space. It is
	 * shown as the weather type and, once trimmed, is the key passed to Settingimage.
	 */
	static String imagetoset="";
	/**
	 * City name. It is written by GeocoderHelper when a lookup succeeds, or loaded from the stored
	 * current row, and is empty until one of those happens.
	 */
	static String address="";
	/**
	 * Name and temperature of each forecast day. Each is taken from the first hourly entry of that
	 * day in the response.
	 */
	static String day1name,day2name,day3name,day4name,day5name,day6name;
	static String day1temp,day2temp,day3temp,day4temp,day5temp,day6temp;
	
	/**
	 * Row id used when rewriting forecast rows. It is reset to 1 at the start of each download and
	 * incremented once per hourly entry, so rows are rewritten in the order they were first
	 * inserted. For example, five days of eight entries each use ids 1 to 40.
	 */
	static int dbupdate_id=1;
	/**
	 * Set to true once any forecast row exists, which switches saving from insert to update. Being
	 * static, it stays true for as long as the class is loaded.
	 */
	static Boolean check_empty_database=false;

	/**
	 * Per-day guards. Once a guard is true, the matching dayN fields are not assigned again while
	 * the class stays loaded, because no shown code sets the guard back to false.
	 */
	static Boolean icon1=false;	
	static Boolean icon2=false;	
	static Boolean icon3=false;	
	static Boolean icon4=false;	
	static Boolean icon5=false;	
	/**
	 * Widget objects shared by every method here. They are assigned in buildWidgetUpdate, and
	 * GetWeather reads them on both the UI thread and the worker thread.
	 */
	static RemoteViews remoteViews;
	static Context ctx;
	static AppWidgetManager manager; 
	static int[] arrayOfInt;
	static ComponentName thisWidget; 
	static DatabaseHandler db;
	/**
	 * Cleared at the start of each download. It is non-null afterwards only if that download
	 * parsed a current condition, and onPostExecute uses that test to decide whether to save.
	 */
	static String Weather_description;
	static String condition_icon_url;
	/**
	 * Display temperature in both units, built as the Celsius value, then "°C / ", the Fahrenheit
	 * value and "°F". For example, 21 and 70 give "21°C / 70°F".
	 */
	static String temp;
	static String daymonth;
	static String humidity;
	static String observation_time;
	static String pressure;
	static String maxtemp;
	static String mintemp;
	static String sunrise;
	static String sunset;
	static String foecastdate;
	static String forcastfeellike;
	static String forcasthumidity;
	static String forcastpressure;
	static String forcasttemp;
	static String forcasttime;
	static String forcastweatherdesc;
	static String forcastweathericon;
	static String forcastwinddir;
	static String forcastwindspeed;
	static String feels_like;
	static String winddirection;
	static String wind;
	static String dayname;
	static String current_day_month;
	static String windspeed;
	/**
	 * The description, a space, the pressure and "hPa", for example "Light rain 1009hPa". It is
	 * stored as one field and split again when the widget is drawn.
	 */
	static String condpressure;
	static String day1desc;
	static String day2desc;
	static String day3desc;
	static String day4desc;
	static String day5desc;
	static String day6desc;
	/**
	 * Coordinates of the last known network location. They are only assigned when such a location
	 * exists.
	 */
	static double longitude;
	static double latitude;
	static String day1icon;
	static String day2icon;
	static String day3icon;
	static String day4icon;
	static String day5icon;
	
	
	
	/*..Building widget's update..*/
	
	public  static void buildWidgetUpdate(Context context,int inbox,int save){
	// The context is stored first because FetchData's offline branch and GetWeather use this
	// static ctx, not their own parameters.
	ctx=context;
	
	thisWidget = new ComponentName(ctx, MyWidgetProvider.class);
	manager = AppWidgetManager.getInstance(ctx);
	//here we are getting no of widgets of our app on screen
	arrayOfInt = manager.getAppWidgetIds(thisWidget);
	// onPreExecute edits this RemoteViews to show the progress indicator, so it must exist before
	// FetchData starts the task.
	remoteViews=new RemoteViews(ctx.getPackageName(), R.layout.widget_layout);
	FetchData(ctx,arrayOfInt);
	}
	
	
	/**
	 * Matches the exact description text, so case and commas matter: "Partly Cloudy" gives
	 * cloud_sun, but "Partly cloudy" falls to the default. The fog value set first is always
	 * replaced, and any unmatched text, including an empty one, gives the snow drawable.
	 */
	public static int Settingimage(String weather_description){
		int image=R.drawable.fog;
		switch (weather_description) {
		
		//STATIC WEATHER STATE
		case "Partly Cloudy":
			image=R.drawable.cloud_sun;
			break;
		case "Overcast":
			image=R.drawable.cloud;
			break;
		case "Cloudy":
			image=R.drawable.cloud;
			break;
		case "Mist":
			image=R.drawable.fog;
			break;
		case "Smoke":
		image=R.drawable.cloud;
		break;
		case "Haze":
			image=R.drawable.fog;
			break;
		case "Rain":
			image=R.drawable.rain;
			break;
		// Multi-condition descriptions match only as a whole string, with the same commas and
		// spaces as listed.
		case "Light Drizzle, Light Rain Shower, Rain Shower":
			image=R.drawable.rain;
			break;
		case "Light Snow Shower":
			image=R.drawable.snow;
			break;
		case "Light Rain Shower, Rain Shower":
			image=R.drawable.rain;
			break;
		case "Fog":
			image=R.drawable.fog;
			break;
		case "Rain Shower":
			image=R.drawable.rain;
			break;
		case "Sunny":
			image=R.drawable.sun;
			break;
		case "Clear":
			image=R.drawable.sun;
			break;
			
		//DYNAMIC WEATHER STATE	+
		
		case "Patchy rain nearby":
			image=R.drawable.rain_cloud_sun;
			break;
		case "Light rain":
			image=R.drawable.rain;
			break;
		case "Patchy light drizzle":
		    image=R.drawable.rain_cloud_sun;
			break;
		case "Thundery outbreaks in nearby":
			image=R.drawable.light_cloud_moon;
			break;
		case "Patchy light rain in area with thunder":
			image=R.drawable.light_cloud_moon;
			break;
		case "Moderate or heavy rain shower":
			image=R.drawable.rain_cloud_moon;
			break;
		case "Light rain shower":
			image=R.drawable.rain_cloud_moon;
			break;
		case "Moderate rain":
			image=R.drawable.rain;
			break;
		case "Light snow":
			image=R.drawable.snow_cloud_sun;
			break;
		case "Light Snow":
			image=R.drawable.snow_cloud_sun;
			break;
		case "Snow, Heavy Snow Shower":
			image=R.drawable.snow;
			break;
		case "Moderate snow":
			image=R.drawable.snow;
			break;
		case "Light sleet":
			image=R.drawable.snow_rain;
			break;
		case "Light drizzle":
			image=R.drawable.rain;
			break;
		case "Heavy freezing drizzle":
			image=R.drawable.snow_rain;
			break;
		case "Freezing fog":
			image=R.drawable.fog;
			break;
		case "Freezing drizzle":
			image=R.drawable.snow_rain;
			break;
		case "Light Rain Shower":
			image=R.drawable.rain;
			break;
		//DYNAMIC WEATHER STATE -
		
		case "Mist, Smoke":
			image=R.drawable.fog;
			break;
		// Unknown descriptions show the snow icon.
		default:
			image=R.drawable.snow;
			break;
		}
		
		return image;
	}
	
	

	/*..Getting Update via Internet..*/
	public static void FetchData(Context context,int[] arrayOfInt){	

			//checking from here if we are connected to internet
			if(isNetworkAvailable(context)){
				///////////////////////////LOCATION//////////////
				// Getting LocationManager object from System Service LOCATION_SERVICE
				LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		 
				// Checking if the network provider is on
				boolean isNetworkEnabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
				
				// Only the network provider is checked. If it is off or has no cached location,
				// the query keeps its previous coordinates.
				if (isNetworkEnabled) {
					// Getting last known location from the network provider
					Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				
					if(location!=null){
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						Log.e("lat is",String.valueOf(latitude));
						Log.e("long is",String.valueOf(longitude));
						// fetchCityName returns at once. The city name reaches address only when
						// its own background task finishes.
						GeocoderHelper geo=new GeocoderHelper();
			            geo.fetchCityName(context, location);
			            // The query is rebuilt as latitude,longitude taken from the cached
			            // location.
			            url="https://api.worldweatheronline.com/free/v2/weather.ashx?key=YOUR_API_KEY&q="+latitude+","+longitude+"&num_of_days=5&tp=3&format=json";
					}
				}
				
				
				////////////////////////LOCATION//////////////
				
				
				/*..Fetching data init..*/
				new GetWeather().execute(); 
			}
				else{
			//Internet connection is not available..
			for(int i=0;i<arrayOfInt.length;i++){
				
				// The offline branch reads the stored current row through the static ctx from
				// buildWidgetUpdate, not through the context argument.
				db = new DatabaseHandler(ctx);
				List<Current> current = db.getAllCurrentweather();
				// When no current-weather row is stored, the widget shows whatever values the
				// static fields already hold; with none at all its texts stay empty.
				if(current.size()>0){
				 // Id 1 is the single current-weather row that GetWeather.onPostExecute inserts or
				 // updates.
				 temp=db.getCurrentWeather(1).gettemp();
				 daymonth=db.getCurrentWeather(1).getDayMonth();
				 feels_like=db.getCurrentWeather(1).getFeelslike();
				 humidity=db.getCurrentWeather(1).getHumidity();
				 observation_time=db.getCurrentWeather(1).getObsTime();
				 windspeed=db.getCurrentWeather(1).getWindSpeed();
				 pressure=db.getCurrentWeather(1).getCondPress();
				 address=db.getCurrentWeather(1).getAddress();
				 
				 // Splits the stored condition-pressure text and rejoins every word except the
				 // last to get the description. For example, "Light rain 1009hPa" splits into
				 // "Light", "rain", "1009hPa", which gives imagetoset "Light rain ".
				 String[] imag = pressure.split(" ");
				 
					 imagetoset="";
					 for(int j=0;j<imag.length-1;j++){
					
					 imagetoset=imagetoset+imag[j]+" "; 
					}
				 
				}			
			for(int widgetId : arrayOfInt){
            // The random number is only written to the log.
            int number = (new Random().nextInt(100));
            remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_layout);
            Log.w("WidgetExample", String.valueOf(number));
            
            // A null observation time means nothing was loaded or fetched, so the texts are left
            // unset and only the update button is wired.
            if(observation_time!=null){
            remoteViews.setTextViewText(R.id.address, address);       		
            remoteViews.setTextViewText(R.id.temp_min_max,temp);     		
            
            String[] ob = observation_time.split(" ");
            // Shows the last two words of the observation time. For example, "09:30 AM" splits
            // into "09:30" and "AM" and is shown whole.
            remoteViews.setTextViewText(R.id.updation_date,ob[ob.length-2]+" "+ob[ob.length-1]);
            
            remoteViews.setTextViewText(R.id.humidity,ctx.getResources().getString(R.string.humidity_is)+" "+humidity+"%");
            
            String[] imag = pressure.split(" ");
            // The pressure line shows only the last word of the stored text, such as "1009hPa".
            remoteViews.setTextViewText(R.id.pressure,ctx.getResources().getString(R.string.pressure_)+" "+imag[imag.length-1]);
            
            remoteViews.setTextViewText(R.id.feels_like,ctx.getResources().getString(R.string.feelslike)+" "+feels_like+"°C");
            
            remoteViews.setTextViewText(R.id.updation_time,daymonth);
            
            remoteViews.setTextViewText(R.id.wind,ctx.getResources().getString(R.string.windspeed_)+" "+windspeed);
            remoteViews.setTextViewText(R.id.wethear_type,imagetoset);
            
           // trim removes the trailing space added when the description was rejoined, so "Light
           // rain " matches the "Light rain" case.
           remoteViews.setImageViewResource(R.id.imageView2,Settingimage(imagetoset.trim()));
            }
  
           // The update button broadcasts APPWIDGET_UPDATE with every widget id to
           // MyWidgetProvider. Request code 0 with FLAG_UPDATE_CURRENT gives all widgets one
           // shared PendingIntent, whose extras are replaced each time it is built.
           Intent intent = new Intent(ctx, MyWidgetProvider.class);
           intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);   
           intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, arrayOfInt);
           PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
           remoteViews.setOnClickPendingIntent(R.id.update_btn, pendingIntent);
           //setting update of the widget
            manager.updateAppWidget(widgetId, remoteViews);
                   
        }
			}
			
		}
	}
	
	
	//////........ASYNCTASK TO LOAD FEEDS' DATA FROM INTERNET.......//////
		private static class GetWeather extends AsyncTask<Void, Void, Void> {
			

			
			/*...This method is run before executing the code in another thread..*/
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the download. It swaps the update button for the
				// progress indicator on every widget, using the RemoteViews prepared by
				// buildWidgetUpdate.
				super.onPreExecute();
				
				/*..Setting progress bar here..*/
				remoteViews.setViewVisibility(R.id.progress, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.update_btn,View.GONE);
				for(int widgetId : arrayOfInt){
					 manager.updateAppWidget(widgetId, remoteViews);
				}
				
				
				
			}
			
			@Override
			protected Void doInBackground(Void... arg0) {

				// Creating service handler class instance
				ServiceHandler sh = new ServiceHandler();
                // Day counter. Each element of the weather array gets the next number, starting at
                // "1".
                int it=1;
				// Making a request to url and getting response
				String jsonStr = sh.makeServiceCall(url, 1);
				 // Forecast row updates restart from id 1 on every download.
				 dbupdate_id=1;
				 // Set again only when this run parses the current condition; onPostExecute stores
				 // nothing without it.
				 Weather_description=null;
				// With no response, nothing is parsed or saved. onPostExecute still runs and the
				// widgets show the stored row.
				if (jsonStr != null) {
					try {
						
						// The database handler is created here. onPostExecute only uses db to save
						// when a current condition was parsed, which happens only after this line
						// has run.
						db = new DatabaseHandler(ctx);
						List<Forcast> forcast = db.getAllForcast();
			            // If any forecast rows already exist, this run updates them instead of
			            // adding new ones.
			            if (forcast.size()>0) {
			            	check_empty_database=true;
			            }
					Log.d(jsonStr , "");

					JSONObject jsonObj = new JSONObject(jsonStr);
					JSONObject data = jsonObj.getJSONObject("data");
					JSONArray weather= data.getJSONArray("weather");
					JSONArray current_condition= data.getJSONArray("current_condition");
					
					
					
					Log.d("size of weather array", ""+weather.length());
					/*............Parsing json weather for current location...........*/
					for(int i=0;i<weather.length();i++){
						JSONObject json_obj=weather.getJSONObject(i);
						 String daynum= String.valueOf(it++);
						maxtemp=json_obj.getString("maxtempC");
						// The unit is appended before storage, so stored maximum and minimum
						// temperatures carry "°C".
						maxtemp=maxtemp+"°C";
						
						mintemp=json_obj.getString("mintempC");
						mintemp=mintemp+"°C";
						
						foecastdate=json_obj.getString("date");
						
						JSONArray astronomy= json_obj.getJSONArray("astronomy");
						/*.....astronomy iteration.....*/
						for(int j=0;j<astronomy.length();j++){
							JSONObject astronomy_obj=astronomy.getJSONObject(j);
						
							sunrise=astronomy_obj.getString("sunrise");
							sunset=astronomy_obj.getString("sunset");
						 }
						
						JSONArray hourly= json_obj.getJSONArray("hourly");
						/*...during each weather feed,hourly is different..*/
						for(int c=0;c<hourly.length();c++){
							JSONObject hourly_obj=hourly.getJSONObject(c);
						
							forcastfeellike=hourly_obj.getString("FeelsLikeC");
							forcasthumidity=hourly_obj.getString("humidity");
							forcastpressure=hourly_obj.getString("pressure");
							forcasttemp=hourly_obj.getString("tempC");
							forcasttime=hourly_obj.getString("time");
							forcastwinddir=hourly_obj.getString("winddir16Point");
							// Direction and speed are joined with a space, for example "NNW 11".
							forcastwindspeed=forcastwinddir+" "+hourly_obj.getString("windspeedKmph");
							
							// only the first description entry is used
							JSONArray weatherDesc= hourly_obj.getJSONArray("weatherDesc");
							JSONObject weatherDesc_obj=weatherDesc.getJSONObject(0);
							forcastweatherdesc=weatherDesc_obj.getString("value");
							
							/*SETTING FORCAST ICONS*/
							JSONArray weatherIconUrl= hourly_obj.getJSONArray("weatherIconUrl");
							JSONObject weatherIconUrl_obj=weatherIconUrl.getJSONObject(0);
							forcastweathericon=weatherIconUrl_obj.getString("value");
							
							// Only the first hourly entry of day 1 fills the day-1 fields, because
							// the guard blocks the later entries. The same pattern repeats for
							// days 2 to 5.
							if(daynum.equals("1")){
								if(!(icon1)){
								day1name=getdaynamefromdate(foecastdate);
								day1temp=forcasttemp;
								// The description text is the form Settingimage matches.
								day1desc=forcastweatherdesc;
								Log.e("icon1name",""+day1desc);
								//Initializing icons so that it may not get repeated
								icon1=true;
								}	
							}
							if(daynum.equals("2")){
								if(!(icon2)){
								day2name=getdaynamefromdate(foecastdate);
								day2temp=forcasttemp;
								day2desc=forcastweatherdesc;
								Log.e("icon2name",""+day2desc);
								icon2=true;
								}
							}
							if(daynum.equals("3")){
								if(!(icon3)){
								day3name=getdaynamefromdate(foecastdate);
								day3temp=forcasttemp;
								day3desc=forcastweatherdesc;
								Log.e("icon3name",""+day3desc);
								icon3=true;
								}
								
							}
							if(daynum.equals("4")){
								if(!(icon4)){
								day4name=getdaynamefromdate(foecastdate);
								day4temp=forcasttemp;
								day4desc=forcastweatherdesc;
								Log.e("icon4name",""+day4desc);
								icon4=true;
								}
								
							}
							if(daynum.equals("5")){
								if(!(icon5)){
								day5name=getdaynamefromdate(foecastdate);
								day5temp=forcasttemp;
								day5desc=forcastweatherdesc;
								Log.e("icon5name",""+day5desc);
								icon5=true;
								}
								
							}
							
							
							
							/*......"Saving each forecast entry to database......"*/
							if(check_empty_database){
								//update
								db.updateForcast(new Forcast(dbupdate_id, daynum, sunrise, sunset, foecastdate, maxtemp, mintemp, forcastfeellike, forcasthumidity, forcastpressure, forcasttemp, forcasttime,forcastweatherdesc,forcastweathericon,forcastwindspeed));
								dbupdate_id++;
								Log.e(""+dbupdate_id,"updated");
							}
							else{
								//insert
								db.addForcast(new Forcast(daynum, sunrise, sunset, foecastdate, maxtemp, mintemp, forcastfeellike, forcasthumidity, forcastpressure, forcasttemp, forcasttime,forcastweatherdesc,forcastweathericon,forcastwindspeed));
								Log.e("data inserted to forcast", daynum+" "+forcasttime);
							}
							
						 }
						
						
					}
					Log.d("size of current_condition array", ""+current_condition.length());
					/*..Setting current condition for current location..*/
					for(int i=0;i<current_condition.length();i++){
						
						JSONObject json_obj=current_condition.getJSONObject(i);
						
						temp=json_obj.getString("temp_C");
						temp=temp+"°C / "+json_obj.getString("temp_F")+"°F";
						
						humidity=json_obj.getString("humidity");
						pressure=json_obj.getString("pressure");

						// The observation time is the device's local clock at parse time,
						// formatted by getFormattedTime, not a time read from the response.
						long now = System.currentTimeMillis();
						String currentDateTimeString = Long.toString(now);
						observation_time=getFormattedTime(currentDateTimeString);
						
						feels_like=json_obj.getString("FeelsLikeC");
						winddirection=json_obj.getString("winddir16Point");
						wind=json_obj.getString("windspeedKmph");
						
						JSONArray weatherDesc= json_obj.getJSONArray("weatherDesc");
						// When several descriptions are present, the last one becomes the current
						// description.
						for(int j=0;j<weatherDesc.length();j++){
							JSONObject weth_desc=weatherDesc.getJSONObject(j);
							
							Weather_description=weth_desc.getString("value");
						}
						
						JSONArray weatherIconUrl= json_obj.getJSONArray("weatherIconUrl");
						for(int j=0;j<weatherIconUrl.length();j++){
							JSONObject weth_icon=weatherIconUrl.getJSONObject(j);
							
							condition_icon_url=weth_icon.getString("value");
						}
					
						}
					
				} catch (JSONException e) {
					// A parse failure stops partway through the response. Forecast rows already
					// saved stay; without the current condition onPostExecute saves no current row.
					e.printStackTrace();
				}
			}

			return null;
		}

		/**
		 * Saving parsed JSON data and updating the widgets
		 * */
		@SuppressLint("NewApi") @Override
		protected void onPostExecute(Void result) {
			// Runs on the UI thread after doInBackground, including downloads that failed or
			// returned nothing.
			super.onPostExecute(result);
			
		    
		    //Weather_description, pressure 
		    condpressure=Weather_description+" "+pressure+"hPa";
		    //winddirection, wind 
		    windspeed=winddirection+" "+wind+"kmph";
			//getting date 
		    Calendar cal = Calendar.getInstance();
	        Date date = cal.getTime();
		    // The pattern "dd " keeps a trailing space. With day "Mon" and month "March", day 5
		    // gives daymonth "Mon, March05 ".
		    SimpleDateFormat formatter = new SimpleDateFormat("dd ");	
		    String formattedDate = formatter.format(date);
		    // Index 0 is empty because DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		    String[] days = new String[]{"", ctx.getResources().getString(R.string.sun), ctx.getResources().getString(R.string.mon), ctx.getResources().getString(R.string.tue), ctx.getResources().getString(R.string.wed), ctx.getResources().getString(R.string.thu), ctx.getResources().getString(R.string.fri), ctx.getResources().getString(R.string.sat)};
		    //your set of days
		    int dayNumber = cal.get(Calendar.DAY_OF_WEEK);
		    dayname=days[dayNumber];
		    
		    
		    // Date.getMonth is zero-based, which matches the 0 to 11 range getMonthForInt accepts.
		    String month = getMonthForInt(date.getMonth());
		    daymonth=dayname+", "+month+formattedDate;
		 
		    //Update current weather, when this run parsed it
		    if(Weather_description!=null){
		    // Exactly one current row is kept. It is updated as id 1 when present, and added
		    // otherwise.
		    if(db.getAllCurrentweather().size()>0)
		    {db.updateCurrentWeather(new Current(1, temp, daymonth, feels_like,humidity, observation_time, windspeed,condpressure,condition_icon_url,address));
		    }
		    else{
		    	db.addCurrentWeather(new Current(temp, daymonth, feels_like,humidity, observation_time, windspeed,condpressure,condition_icon_url,address));
		    }
		    }
		  
		   					
								
						/*..Setting Widget UI here..*/
		    for(int i=0;i<arrayOfInt.length;i++){
		    	// The widgets are always drawn from the stored row, so a failed download still
		    	// shows the last saved weather.
		    	remoteViews=new RemoteViews(ctx.getPackageName(), R.layout.widget_layout);
		    	db = new DatabaseHandler(ctx);
				List<Current> current = db.getAllCurrentweather();
				if(current.size()>0){
				 temp=db.getCurrentWeather(1).gettemp();
				 daymonth=db.getCurrentWeather(1).getDayMonth();
				 feels_like=db.getCurrentWeather(1).getFeelslike();
				 humidity=db.getCurrentWeather(1).getHumidity();
				 observation_time=db.getCurrentWeather(1).getObsTime();
				 windspeed=db.getCurrentWeather(1).getWindSpeed();
				 pressure=db.getCurrentWeather(1).getCondPress();
				 address=db.getCurrentWeather(1).getAddress();
				 
				 // The same split rebuilds the description from the stored condition-pressure text
				 // read back just above.
				 String[] imag = pressure.split(" ");
				 
					 imagetoset="";
					 for(int j=0;j<imag.length-1;j++){
					
					 imagetoset=imagetoset+imag[j]+" "; 
					}
				 
				}
		    	
			  
								    
		    /*THIS IS THE LIST OF THE WIDGETS WE HAVE ON SCREEN*/
            for(int widgetId : arrayOfInt){
            int number = (new Random().nextInt(100));
            remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.widget_layout);
            Log.w("WidgetExample", String.valueOf(number));
            
            // Nothing fetched or stored yet: the texts stay empty.
            if(observation_time!=null){
            remoteViews.setTextViewText(R.id.address, address);       		
            remoteViews.setTextViewText(R.id.temp_min_max,temp);     		
            
            String[] ob = observation_time.split(" ");
            remoteViews.setTextViewText(R.id.updation_date,ob[ob.length-2]+" "+ob[ob.length-1]);
            
            remoteViews.setTextViewText(R.id.humidity,ctx.getResources().getString(R.string.humidity_is)+" "+humidity+"%");
            
            String[] imag = pressure.split(" ");
            remoteViews.setTextViewText(R.id.pressure,ctx.getResources().getString(R.string.pressure_)+" "+imag[imag.length-1]);
            
            remoteViews.setTextViewText(R.id.feels_like,ctx.getResources().getString(R.string.feelslike)+" "+feels_like+"°C");
            
            remoteViews.setTextViewText(R.id.updation_time,daymonth);
            remoteViews.setTextViewText(R.id.wind,ctx.getResources().getString(R.string.windspeed_)+" "+windspeed);
            
            
            remoteViews.setTextViewText(R.id.wethear_type,imagetoset);
            remoteViews.setImageViewResource(R.id.imageView2,Settingimage(imagetoset.trim()));
            }
            
			 /*...progress view is hidden*/
			 remoteViews.setViewVisibility(R.id.progress,View.GONE);
			 remoteViews.setViewVisibility(R.id.update_btn,View.VISIBLE);
			 
			 
				Intent intent = new Intent(ctx, MyWidgetProvider.class);
				intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);   
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, arrayOfInt);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.update_btn, pendingIntent);
             //setting update of the widget
             manager.updateAppWidget(widgetId, remoteViews);
            
        } 		    	
				
		    }
		    
		}

	}
		////.........TASK CLASS ENDS HERE.........////
		

	 	public static String getFormattedTime(String time){
	 		
				  
	 		// Returns the device's current local time in "KK:mm a" form. KK runs from 00 to 11, so
	 		// 2:05 PM gives "02:05 PM" and 12:30 PM gives "00:30 PM".
	 		Calendar cal = Calendar.getInstance();
	 		Date currentLocalTime = cal.getTime();
	 		DateFormat date = new SimpleDateFormat("KK:mm a");
	 		// you can get seconds by adding  "...:ss" to it
	 		String localTime = date.format(currentLocalTime);
	 		
	 		return localTime;
	 		
		}

	 	
	 	/*........checkInternetConnection.........*/
	 	private static boolean isNetworkAvailable(Context ctx) {
		    // Returns true only when an active network exists and reports itself connected.
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	 	/*........checkInternetConnection.........*/
	 	
	 	
	 	
	 	
		private static String getdaynamefromdate(String date){
			// Parses a "yyyy-MM-dd" date and returns the localized short day name. The 2008 start
			// value is replaced by setTime. If parsing fails, date1 keeps the current time, so
			// today's day name is returned.
			String day=null;
			Calendar cal = new GregorianCalendar(2008, 1, 1);
	        Date date1 = new Date();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        try {
				date1 = sdf.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
	        // setTime is required here, because the calendar's day of week must come from the
	        // parsed date and not from its start value.
	        cal.setTime(date1);
	        int result = cal.get(Calendar.DAY_OF_WEEK);
	        
	        switch (result) {
			case Calendar.SUNDAY:
				day=ctx.getResources().getString(R.string.sun);
				break;
			case Calendar.MONDAY:
				day=ctx.getResources().getString(R.string.mon);
				break;
			case Calendar.TUESDAY:
				day=ctx.getResources().getString(R.string.tue);
				break;
			case Calendar.WEDNESDAY:
				day=ctx.getResources().getString(R.string.wed);
				break;
			case Calendar.THURSDAY:
				day=ctx.getResources().getString(R.string.thu);
				break;
			case Calendar.FRIDAY:
				day=ctx.getResources().getString(R.string.fri);
				break;
			case Calendar.SATURDAY:
				day=ctx.getResources().getString(R.string.sat);
				break;
			}
			return day;
		}
		static String getMonthForInt(int num) {
		    // Returns "wrong" for any value outside 0 to 11. Otherwise it returns the full month
		    // name in the default locale, for example 0 gives "January" in English.
		    String month = "wrong";
		    DateFormatSymbols dfs = new DateFormatSymbols();
		    String[] months = dfs.getMonths();
		    if (num >= 0 && num <= 11 ) {
		        month = months[num];
		    }
		    return month;
		}
		
		
		
		/****LOCATION UPDATE****/
		public static class GeocoderHelper {

		    /**
		     * The HTTP client belongs to this helper and is closed when the lookup ends, so each
		     * instance serves one lookup. FetchData creates a new helper every time.
		     */
		    private final AndroidHttpClient ANDROID_HTTP_CLIENT = AndroidHttpClient.newInstance(GeocoderHelper.class.getName());

		    /**
		     * Blocks a second lookup on the same instance while one is in progress. It is set on
		     * the UI thread in onPreExecute and cleared in onPostExecute.
		     */
		    private boolean running = false;

		    public void fetchCityName (final Context context, final Location location) {
		            if (!running) {
		                new AsyncTask<Void, Void, String>() {

		                    @Override
		                    protected void onPreExecute() {
		                        running = true;
		                    }

		                    @Override
		                    protected String doInBackground (final Void... params) {
		                        String cityName = null;
		                        // The platform Geocoder is tried first. Its exceptions are
		                        // swallowed, and a missing locality or any failure falls through
		                        // to the web geocoding request.
		                        if (Geocoder.isPresent()) {
		                            try {
		                                final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		                                final List<Address> addresses = geocoder.getFromLocation(
		                                        location.getLatitude(), location.getLongitude(), 1);
		                                if (addresses.size() > 0) {
		                                    cityName = addresses.get(0).getLocality();
		                                }
		                            } catch (final Exception ignored) {
		                            }
		                        }
		                        if (cityName == null) {
		                            cityName = fetchCityNameUsingGoogleMap();
		                        }
		                        return cityName;
		                    }


		                    private String fetchCityNameUsingGoogleMap() {
		                        String googleMapUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" +
		                                location.getLatitude() + "," + location.getLongitude() + "&sensor=false&language=fr";
		                        try {
		                            JSONObject googleMapResponse = new JSONObject(ANDROID_HTTP_CLIENT.execute(
		                                    new HttpGet(googleMapUrl), new BasicResponseHandler()));

		                            // loop among all results
		                            JSONArray results = (JSONArray)googleMapResponse.get("results");
		                            // Results are scanned in order, and the first address
		                            // component that yields a name is returned.
		                            for (int i = 0; i < results.length(); i++) {
		                                JSONObject result = results.getJSONObject(i);
		                                
		                                if (result.has("address_components")) {
		                                    JSONArray addressComponents = result.getJSONArray("address_components");
		                                   
		                                    // loop amongst address components
		                                    // look for locality and sublocality
		                                    for (int j = 0; j < addressComponents.length(); j++) {
		                                        JSONObject addressComponent = addressComponents.getJSONObject(j);
		                                        if (result.has("types")) {
		                                            JSONArray types = addressComponent.getJSONArray("types");
		                                            
		                                            // a sublocality name overrides the locality name
		                                            String cityName = null;
		                                           
		                                            // Within one component, a locality name is taken
		                                            // only if none has been found yet, while a
		                                            // sublocality name always replaces it. long_name is
		                                            // preferred over short_name.
		                                            for (int k = 0; k < types.length(); k++) {
		                                                if ("locality".equals(types.getString(k)) && cityName == null) {
		                                                    if (addressComponent.has("long_name")) {
		                                                        cityName = addressComponent.getString("long_name");
		                                                    } else if (addressComponent.has("short_name")) {
		                                                        cityName = addressComponent.getString("short_name");
		                                                    }
		                                                }
		                                                
		                                                if ("sublocality".equals(types.getString(k))) {
		                                                    if (addressComponent.has("long_name")) {
		                                                        cityName = addressComponent.getString("long_name");
		                                                    } else if (addressComponent.has("short_name")) {
		                                                        cityName = addressComponent.getString("short_name");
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
		                        } catch (final Exception ignored) {
		                        	// Any network or JSON failure is logged, and the method then
		                        	// returns null.
		                        	ignored.printStackTrace();
		                        }
		                        return null;
		                    }


		                    @Override
		                    protected void onPostExecute(final String cityName) {
		                        // Clears the guard and closes the client. The shared address
		                        // changes only when a name was found.
		                        running = false;
		                        ANDROID_HTTP_CLIENT.close();
		                        if (cityName != null) {
		                           //Update Current Address
		                        	address=cityName;
		                            Log.i("GeocoderHelper", cityName);
		                            
		                        }
		                    }


		                }.execute();
		            }

		        }

		
		}
		
		/****LOCATION UPDATE****/
}
