/*
 * Shows swipeable weather pages: page 0 is a FirstFragment for the current location, and each
 * following page is a SecondFragment for one stored city. On creation it shows a blocking progress
 * dialog and starts loading an interstitial ad. After 4 seconds it dismisses the dialog and shows
 * the ad if it has loaded. The cities field is shared by the adapter and the page listener, so
 * pager position p always maps to cities index p - 1.
 */
package com.lanratra.weatherupdate;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ViewWeather extends AppCompatActivity {
    List<City> cities;
    ViewPager pager;
    DatabaseHandler db;
    List<Current> current;
    String current_city;
    InterstitialAd mInterstitialAd;

    ProgressDialog pDialog;
    // Runs the delayed dismissal below; onDestroy drops it with the dialog.
    Handler handler = new Handler();
int checking=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar shows the title that follows the page.
        setSupportActionBar(toolbar);
        // The dialog cannot be cancelled by the user. It stays up until the delayed task below
        // runs, or the screen closes.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getResources().getString(R.string.please_wiat));
        pDialog.setCancelable(false);
        pDialog.show();
        //Interstitial ad In app

        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitial));

        // Load ads into Interstitial Ads
        requestNewInterstitial();


        // Requests the next ad as soon as one is closed, so one can be ready for a later
        // displayInterstitial call.
        mInterstitialAd.setAdListener(new AdListener() {

            public void onAdClosed() {
                requestNewInterstitial();
            }
        });


        // If the ad has not finished loading within these 4000 ms, displayInterstitial shows
        // nothing and this code makes no later attempt.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pDialog.dismiss();
                // This replaces the listener set above, so it also requests a new ad when one is
                // closed.
                mInterstitialAd.setAdListener(new AdListener()
                {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                displayInterstitial();
            }
        }, 4000);

        // Must exist before the adapter is built below, because the adapter constructor reads
        // cities through db.
        db = new DatabaseHandler(this);
        pager = (ViewPager) findViewById(R.id.viewPager_view);
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        //current city
         current = db.getAllCurrentweather();
        // Ends with the address of the last row. With no rows the title shows no place.
        current_city = "";
        for (Current cr : current) {
            current_city = cr.getAddress();
        }

        // Sets the page 0 title up front, matching what onPageSelected sets when the user swipes
        // back to that page.
        setTitle(getResources().getString(R.string.location) + " ( " + current_city + " )");
        // Reloads the list the adapter constructor already filled, so the adapter and the listener
        // read the same list.
        cities = db.getAllCities();
        Log.e("lllllllllllll", "" + cities);
        // With N cities there are N + 1 pages, so a limit of N keeps every page's fragment alive
        // while swiping.
        pager.setOffscreenPageLimit(cities.size());
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setTitle(getResources().getString(R.string.location) + " ( " + current_city + " )");
                } else {


                    setTitle(getTitleFromPosition(position));
                }

            }


            private CharSequence getTitleFromPosition(int position) {


                // Pages after the first are offset by one: with cities [A, B], position 2 reads
                // cities.get(1), giving B.
                return cities.get(position - 1).getCityName();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes every pending post, so the delayed task cannot dismiss the dialog or show an ad
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        pDialog.dismiss();
        super.onDestroy();
    }

    public void displayInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            cities = db.getAllCities();
        }




        @Override
        public Fragment getItem(int pos) {
            Log.e("position is", "" + pos);
            Fragment fragment;

            if (pos == 0) {
                fragment = FirstFragment.newInstance("msg");
            } else {
                City ct = cities.get(pos - 1);
                fragment = SecondFragment.newInstance(ct.getCityName(), String.valueOf(ct.getCTID()), ct.getLat(), ct.getLong());
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // One extra page for the current location; with no cities the pager still shows that
            // single page.
            return cities.size() + 1;
        }

    }
}
