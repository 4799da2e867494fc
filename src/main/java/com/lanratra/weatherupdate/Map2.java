/*
 * Draws the same marker map as Map, inside an activity with a toolbar, and adds a full-screen
 * interstitial ad. onCreate opens the database into a static field, creates the ad, starts loading
 * it and sets a listener that shows it once loaded. It then checks Google Play services before
 * taking the map, enabling the my-location layer and drawing one marker per stored city. Each
 * drawn marker posts a delayed camera move that frames all stored cities. When the check fails, an
 * error dialog may show, googleMap stays null and no markers are drawn.
 */
package com.lanratra.weatherupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class Map2 extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null if Google Play services are unavailable, because the map fragment is never asked
     * for it.
     */
    GoogleMap googleMap;
    boolean isLocationUpdated = false;
    InterstitialAd mInterstitialAd;
    /**
     * Static so zoomToCoverAllMarkers, also static, can use it; onCreate must assign it before
     * addMarkersToMap.
     */
    static DatabaseHandler db;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        db= new DatabaseHandler(this);
        // The ad unit id must be set before the first loadAd call in requestNewInterstitial.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitial)); // Initialise interstitial Ad
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                displayInterstitial(); // to display the advertise
            }
        });

        Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.tap), Toast.LENGTH_SHORT); // just base information for user
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        if(result == ConnectionResult.SUCCESS)
        {

            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapfragment);
            googleMap = fm.getMap();
            // Needs a granted location permission; the maps library throws SecurityException
            // otherwise.
            googleMap.setMyLocationEnabled(true);
            addMarkersToMap();
        }
        else{
            // ask user to update google play services and manage the error.
            Dialog googlePlayServicesErrorDialog
                    = GooglePlayServicesUtil.getErrorDialog(result, this, 10);
            // The third argument is the request code that the resolution result comes back with.
            // Null when the error can't be resolved by the user.
            if (googlePlayServicesErrorDialog != null) {
                googlePlayServicesErrorDialog.show();
            }
            return;
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap)
    {
    }
    // this the method to fit all markers according to lat and long
    private static void zoomToCoverAllMarkers(GoogleMap googleMap)
    {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        // Frames the cities as stored when the delayed post runs, not the markers on the map.
        List<City> cities = db.getAllCities();
        for(City ct:cities)
        {
            latLngList.add(new LatLng(Double.parseDouble(ct.getLat()), Double.parseDouble(ct.getLong())));
        }
        //calculate the bounds of our available markers
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng marker : latLngList) {
            builder.include(marker);
        }
        // Throws IllegalStateException with no points. Every call comes from a post made inside
        // the city loop, and that loop makes none when the table is empty.
        LatLngBounds bounds = builder.build();
        int padding = 80; // offset from edges
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(cu);
    }
    // to add markers on to the map
    private void addMarkersToMap() {
        // Removes earlier markers so a repeat call does not stack duplicates.
        googleMap.clear();
        String snippet = "";
        List<City> cities = db.getAllCities(); // get all cities from database
        for (int i = 0; i < cities.size(); i++)
        {
            // A city with no stored temperature gets an empty snippet, not the previous city's.
            snippet = "";
            // A null or non-numeric latitude or longitude makes Double.parseDouble throw and stops
            // the drawing.
            LatLng ll = new LatLng(Double.parseDouble(cities.get(i).getLat()), Double.parseDouble(cities.get(i).getLong()));
            BitmapDescriptor bitmapMarker;
            //assign different color to markers based on id
            switch (cities.get(i).getCTID())
            {
                // Example: ids 1 to 4 give red, green, orange and yellow; a City built without an
                // id has 0 and gets blue.
                case 1:
                    bitmapMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
                    Log.i("","RED");
                    break;
                case 2:
                    bitmapMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
                    Log.i("","GREEN");
                    break;
                case 3:
                    bitmapMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE);
                    Log.i("","ORANGE");
                    break;
                case 4:
                    bitmapMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW);
                    Log.i("","ORANGE");
                    break;
                default:
                    bitmapMarker = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
                    Log.i("","DEFAULT");
                    break;
            }

            // extract all current weathers to get temperature to display on markers
            List<Current> citiesweather = db.getAllCitiesCurrentweather();
            for(int j=0; j<citiesweather.size(); j++)
            {
                // Exact, case-sensitive match of reading address to city name; a reading with a
                // null address throws here. The first match wins.
                if(citiesweather.get(j).getAddress().equals(cities.get(i).getCityName())){
                    // When no reading matches, snippet stays empty. A null temperature becomes the
                    // text null once it is joined with an empty string for the marker.
                    snippet =  citiesweather.get(j).gettemp();
                    break;
                }
            }
            // add marker to google map
            googleMap.addMarker(new MarkerOptions()
                    .position(ll)
                    .title(cities.get(i).getCityName())
                    .snippet(""+snippet)
                    .icon(bitmapMarker));
            // One delayed zoom per city: with four cities, four camera moves run, each 500 ms
            // after its post, all framing the same stored cities.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //move map camera
                    zoomToCoverAllMarkers(googleMap);
                }
            }, 500);
        }
    }
    @Override
    protected void onResume(){
        super.onResume();
    }
    public void displayInterstitial()
    {
        // Called from onAdLoaded, so the check normally passes. If the ad is not loaded, nothing
        // is shown and no new load is started.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }
    private void requestNewInterstitial()
    {
        // A plain request with no extra options; each call begins a fresh load, whose completion
        // reaches the current listener.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
