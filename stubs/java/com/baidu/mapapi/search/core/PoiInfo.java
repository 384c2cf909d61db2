// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. A named place with its address and position.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public String city;
    public LatLng location;
}
