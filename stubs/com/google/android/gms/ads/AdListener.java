/* Stand-in for the Google Play services ad SDK: the listener that InterstitialAd calls. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
