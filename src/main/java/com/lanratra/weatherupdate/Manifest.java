/*
 * Exposes one permission name as a public string constant in a nested class.
 */
package com.lanratra.weatherupdate;

public final class Manifest {

    public static final class permission {

        public static final String MAPS_RECEIVE = "com.example.tracker.permission.MAPS_RECEIVE";

    }
}
