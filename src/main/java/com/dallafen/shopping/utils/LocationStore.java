package com.dallafen.shopping.utils;

/**
 * The last location LocationService found: the device's fix, its city and country, and the
 * street address (with the position) of the nearest place. Screens read it after the
 * "com.dallafen.location" broadcast.
 */
public class LocationStore {

    public static String city = "";
    public static String country = "";
    public static String address = "";
    public static double latitude;
    public static double longitude;
    public static float radius;
    public static double poiLatitude;
    public static double poiLongitude;
}
