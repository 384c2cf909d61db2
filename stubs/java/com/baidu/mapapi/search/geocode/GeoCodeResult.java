// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. Result of a forward geocode (the stand-in never runs one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {

    private LatLng location;
    private String address;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
