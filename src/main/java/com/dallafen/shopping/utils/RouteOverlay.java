package com.dallafen.shopping.utils;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on a Baidu map: a marker at its start, one at its end and the line
 * between. Subclasses choose the two icons and the line's colour.
 */
public class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();
    private DrivingRouteLine route;

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void addRoute(DrivingRouteLine route) {
        this.route = route;
    }

    /** The start marker's icon; null shows the map's default marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** The line's colour; 0 for the default blue. */
    public int getLineColor() {
        return 0;
    }

    public void addToMap() {
        if (route == null) {
            return;
        }
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(route.getStarting().getLocation()).icon(getStartMarker())));
        overlays.add(baiduMap.addOverlay(new MarkerOptions().position(route.getTerminal().getLocation()).icon(getTerminalMarker())));
        int color = getLineColor() != 0 ? getLineColor() : Color.argb(178, 0, 78, 255);
        overlays.add(baiduMap.addOverlay(new PolylineOptions().points(route.getWayPoints()).width(10).color(color)));
    }

    /** Moves the map so that the whole route is in view. */
    public void zoomToSpan() {
        if (route == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : route.getWayPoints()) {
            builder.include(point);
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /** A tap on one of the route's markers is taken here and goes no further. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }
}
