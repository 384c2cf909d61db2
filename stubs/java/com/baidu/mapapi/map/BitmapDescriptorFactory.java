// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces the map
// renderer and Baidu's map server; no real service is contacted.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
