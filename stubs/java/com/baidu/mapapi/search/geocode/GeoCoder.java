// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. Reverse geocoding answers from the
// stand-in's place table (com.baidu.mapapi.PlaceTable): the places within PlaceTable.NEAR_METRES of
// the point, nearest first, at most MAX_POIS; none gives RESULT_NOT_FOUND. The answer is posted to
// the main thread, to the listener set at that time.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.MainThread;
import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

    static final int MAX_POIS = 5;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        if (option.location != null) {
            List<PlaceTable.Place> near = PlaceTable.nearest(option.location, MAX_POIS);
            for (PlaceTable.Place place : near) {
                PoiInfo poi = new PoiInfo();
                poi.name = place.name;
                poi.address = place.address;
                poi.city = place.city;
                poi.location = place.location;
                result.poiList.add(poi);
            }
        }
        if (result.poiList.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.address = result.poiList.get(0).address;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener l = listener;
                if (l != null && !destroyed) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops the listener; answers not yet delivered are not delivered. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
