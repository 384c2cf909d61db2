// Stand-in data for the Baidu Map SDK and Baidu location SDK, written for this app. It replaces
// Baidu's map server: reverse geocoding, suggestions and location fixes are answered from this
// small fixed table of places. No real service is contacted. Coordinates are approximate.
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceTable {

    /** A place further than this from a point is not "near" it (no city, no POI). */
    public static final double NEAR_METRES = 50000;

    /** Mean Earth radius used by the haversine formula. */
    public static final double EARTH_RADIUS_METRES = 6371000;

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final String country;
        public final LatLng location;
        /** Accuracy in metres reported for a location fix at this place. */
        public final float radius;

        Place(String name, String address, String city, String district, String country,
              double latitude, double longitude, float radius) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.district = district;
            this.country = country;
            this.location = new LatLng(latitude, longitude);
            this.radius = radius;
        }
    }

    private static final String CHINA = "\u4e2d\u56fd";               // China
    private static final String HANGZHOU = "\u676d\u5dde\u5e02";      // Hangzhou
    private static final String BEIJING = "\u5317\u4eac\u5e02";       // Beijing
    private static final String SHANGHAI = "\u4e0a\u6d77\u5e02";      // Shanghai

    private static final List<Place> PLACES = Collections.unmodifiableList(Arrays.asList(
            // Wulin Square, Gongshu District, Hangzhou (the default location)
            new Place("\u6b66\u6797\u5e7f\u573a",
                    "\u6d59\u6c5f\u7701\u676d\u5dde\u5e02\u62f1\u5885\u533a\u6b66\u6797\u5e7f\u573a1\u53f7",
                    HANGZHOU, "\u62f1\u5885\u533a", CHINA, 30.2741, 120.1636, 40f),
            // Broken Bridge, West Lake, Beishan Street, Xihu District, Hangzhou
            new Place("\u897f\u6e56\u65ad\u6865",
                    "\u6d59\u6c5f\u7701\u676d\u5dde\u5e02\u897f\u6e56\u533a\u5317\u5c71\u8857",
                    HANGZHOU, "\u897f\u6e56\u533a", CHINA, 30.2590, 120.1520, 35f),
            // Hangzhou East Railway Station, 1 Tiancheng Road, Shangcheng District, Hangzhou
            new Place("\u676d\u5dde\u4e1c\u7ad9",
                    "\u6d59\u6c5f\u7701\u676d\u5dde\u5e02\u4e0a\u57ce\u533a\u5929\u57ce\u8def1\u53f7",
                    HANGZHOU, "\u4e0a\u57ce\u533a", CHINA, 30.2906, 120.2126, 50f),
            // Hangzhou Civic Center, 18 Jiefang East Road, Shangcheng District, Hangzhou
            new Place("\u676d\u5dde\u5e02\u6c11\u4e2d\u5fc3",
                    "\u6d59\u6c5f\u7701\u676d\u5dde\u5e02\u4e0a\u57ce\u533a\u89e3\u653e\u4e1c\u8def18\u53f7",
                    HANGZHOU, "\u4e0a\u57ce\u533a", CHINA, 30.2449, 120.2107, 30f),
            // Xixi Wetland, 518 Tianmushan Road, Xihu District, Hangzhou
            new Place("\u897f\u6eaa\u6e7f\u5730",
                    "\u6d59\u6c5f\u7701\u676d\u5dde\u5e02\u897f\u6e56\u533a\u5929\u76ee\u5c71\u8def518\u53f7",
                    HANGZHOU, "\u897f\u6e56\u533a", CHINA, 30.2700, 120.0630, 60f),
            // Tiananmen Square, East Chang'an Avenue, Dongcheng District, Beijing
            new Place("\u5929\u5b89\u95e8\u5e7f\u573a",
                    "\u5317\u4eac\u5e02\u4e1c\u57ce\u533a\u4e1c\u957f\u5b89\u8857",
                    BEIJING, "\u4e1c\u57ce\u533a", CHINA, 39.9055, 116.3976, 40f),
            // Beijing South Railway Station, 12 Chezhan Road, Fengtai District, Beijing
            new Place("\u5317\u4eac\u5357\u7ad9",
                    "\u5317\u4eac\u5e02\u4e30\u53f0\u533a\u6c38\u5916\u5927\u8857\u8f66\u7ad9\u8def12\u53f7",
                    BEIJING, "\u4e30\u53f0\u533a", CHINA, 39.8652, 116.3786, 50f),
            // The Bund, Zhongshan East 1st Road, Huangpu District, Shanghai
            new Place("\u5916\u6ee9",
                    "\u4e0a\u6d77\u5e02\u9ec4\u6d66\u533a\u4e2d\u5c71\u4e1c\u4e00\u8def",
                    SHANGHAI, "\u9ec4\u6d66\u533a", CHINA, 31.2397, 121.4906, 30f)
    ));

    private PlaceTable() {
    }

    public static List<Place> all() {
        return PLACES;
    }

    /** Great-circle distance in metres between two points (haversine formula). */
    public static double distanceMetres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Up to max places within NEAR_METRES of the point, nearest first. */
    public static List<Place> nearest(final LatLng point, int max) {
        List<Place> near = new ArrayList<>();
        for (Place p : PLACES) {
            if (distanceMetres(point, p.location) <= NEAR_METRES) {
                near.add(p);
            }
        }
        Collections.sort(near, new Comparator<Place>() {
            @Override
            public int compare(Place x, Place y) {
                return Double.compare(distanceMetres(point, x.location), distanceMetres(point, y.location));
            }
        });
        return near.size() > max ? new ArrayList<>(near.subList(0, max)) : near;
    }

    /** The nearest place within NEAR_METRES of the point, or null. */
    public static Place nearestOne(LatLng point) {
        List<Place> near = nearest(point, 1);
        return near.isEmpty() ? null : near.get(0);
    }
}
