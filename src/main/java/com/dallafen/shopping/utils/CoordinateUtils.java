package com.dallafen.shopping.utils;

/**
 * Coordinates of the shop server are GCJ-02 (the national survey datum); the Baidu map and the
 * Baidu Map app take BD-09.
 */
public class CoordinateUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 to BD-09: returns {latitude, longitude}. */
    public static double[] convertCoordinate(double latitude, double longitude) {
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
