/*
 * Holds the maps-receive permission name as a compile-time string constant.
 */
package com.ellalin.bmtctransit;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.ellalin.bmtctransit.permission.MAPS_RECEIVE";
    }
}
