/*
 * Shows every stored city as a coloured marker on a Google map, labelled with its name. When a
 * current-weather reading has a matching address, the marker also shows that reading's
 * temperature. onCreate opens the database into a static field and checks Google Play services
 * before taking the map, enabling the my-location layer and drawing markers. Drawing posts delayed
 * camera moves that frame all stored cities. If the check fails, an error dialog may appear and
 * googleMap stays null.
 */
package com.lanratra.weatherupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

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

public class Map extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null when the Google Play services check in onCreate fails, because the map is then never
     * fetched.
     */
    GoogleMap googleMap;
    boolean isLocationUpdated = false;

    /**
     * Static so the static zoomToCoverAllMarkers can read it; each onCreate replaces it, and it
     * must be set before addMarkersToMap runs.
     */
    static DatabaseHandler db;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        db= new DatabaseHandler(this);
        Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.tap), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
       if(result == ConnectionResult.SUCCESS)
       {

           SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_view);
           googleMap = fm.getMap();
           // Turning on the my-location layer needs a granted location permission; without it the
           // maps library throws SecurityException.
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
    public void onMapReady(GoogleMap googleMap) {
    }
    /**
     * Reads the cities again from the database rather than from the markers, so the frame matches
     * what is stored when the post runs.
     */
    private static void zoomToCoverAllMarkers(GoogleMap googleMap) {
        List<LatLng> latLngList = new ArrayList<LatLng>();
        List<City> cities = db.getAllCities();
        for(City ct:cities)
        {
            latLngList.add(new LatLng(Double.parseDouble(ct.getLat()), Double.parseDouble(ct.getLong())));
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng marker : latLngList) {
            builder.include(marker);
        }
        // build throws IllegalStateException when no points were included. It is reached only
        // through posts made inside the city loop, and that loop posts nothing when there are no
        // cities.
        LatLngBounds bounds = builder.build();
        int padding = 80; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        googleMap.animateCamera(cu);
    }

    private void addMarkersToMap() {
        // Clearing first means a repeat call redraws the markers instead of stacking duplicates.
        googleMap.clear();
        String snippet = "";
        List<City> cities = db.getAllCities();
        for (int i = 0; i < cities.size(); i++)
        {
            // A city with no stored temperature gets an empty snippet, not the previous city's.
            snippet = "";
            // Double.parseDouble throws on a null or non-numeric coordinate, and the exception
            // leaves addMarkersToMap.
            LatLng ll = new LatLng(Double.parseDouble(cities.get(i).getLat()), Double.parseDouble(cities.get(i).getLong()));
            BitmapDescriptor bitmapMarker;
            // Colour follows the stored id: 1 red, 2 green, 3 orange, 4 yellow, anything else
            // blue, so an id of 0 or 7 gives a blue marker.
            switch (cities.get(i).getCTID())
            {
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

            // Read again for each city; the first reading whose address equals the city name,
            // case-sensitive, supplies the snippet.
            List<Current> citiesweather = db.getAllCitiesCurrentweather();
            for(int j=0; j<citiesweather.size(); j++)
            {
                if(citiesweather.get(j).getAddress().equals(cities.get(i).getCityName())){
                    snippet =  citiesweather.get(j).gettemp();
                    break;
                }
            }
            // Joining with an empty string turns a null temperature into the text null on the
            // marker.
            googleMap.addMarker(new MarkerOptions()
                    .position(ll)
                    .title(cities.get(i).getCityName())
                    .snippet(""+snippet)
                    .icon(bitmapMarker));
            // One zoom is posted per city, each 500 ms after its own post and each framing all
            // stored cities.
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
}
