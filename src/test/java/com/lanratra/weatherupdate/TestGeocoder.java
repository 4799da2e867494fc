package com.lanratra.weatherupdate;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The platform geocoder's answer, per place: Robolectric's own shadow gives one answer to every
 * Geocoder it did not hand out itself, and the app makes its own.
 */
@Implements(Geocoder.class)
public class TestGeocoder {

    static final java.util.Map<String, String> PLACES = new HashMap<String, String>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<Address>();
        Address address = new Address(Locale.getDefault());
        address.setLocality(PLACES.get(latitude + "," + longitude));
        found.add(address);
        return found;
    }
}
