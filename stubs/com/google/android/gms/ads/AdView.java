/* Stand-in for the Google Play services ad SDK: the banner view type, which the app only declares. */
package com.google.android.gms.ads;

public class AdView {
}
