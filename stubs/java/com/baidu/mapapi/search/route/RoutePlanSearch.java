// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. A driving search answers one straight
// line from start to end (RESULT_NOT_FOUND and no lines when either is missing). The answer is
// posted to the main thread, to the listener set at that time (the app sets it after searching).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.MainThread;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class RoutePlanSearch {

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from != null && option.from.getLocation() != null
                && option.to != null && option.to.getLocation() != null) {
            result.routeLines = new ArrayList<>();
            result.routeLines.add(new DrivingRouteLine(option.from.getLocation(), option.to.getLocation()));
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OnGetRoutePlanResultListener l = listener;
                if (l != null && !destroyed) {
                    l.onGetDrivingRouteResult(result);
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
