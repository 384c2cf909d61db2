// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. The start or end of a route line.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

    private final LatLng location;

    public RouteNode(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
