// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces the map
// renderer and Baidu's map server; no real service is contacted. A marker icon, kept as its
// drawable resource id (nothing is drawn).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
    }
}
