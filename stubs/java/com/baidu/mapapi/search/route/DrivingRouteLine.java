// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. A driving route: the straight path
// from start to end (there is no road network here), its length by the haversine formula.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {

    private final RouteNode starting;
    private final RouteNode terminal;
    private final int distance;

    DrivingRouteLine(LatLng from, LatLng to) {
        this.starting = new RouteNode(from);
        this.terminal = new RouteNode(to);
        this.distance = (int) Math.round(PlaceTable.distanceMetres(from, to));
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** The points of the path: start, then end. */
    public List<LatLng> getWayPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(starting.getLocation());
        points.add(terminal.getLocation());
        return points;
    }
}
