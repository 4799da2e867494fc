/* Stand-in for the Google Maps Android API (Play services): the map-ready callback type. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
