// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. Suggestions come from the stand-in's
// place table (com.baidu.mapapi.PlaceTable): every place whose name or address contains the
// keyword, in table order (the city is not used); none gives RESULT_NOT_FOUND with an empty list.
// The answer is posted to the main thread, to the listener set at that time.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.MainThread;
import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {

    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (!keyword.isEmpty()) {
            for (PlaceTable.Place place : PlaceTable.all()) {
                if (place.name.contains(keyword) || place.address.contains(keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = place.name;
                    info.city = place.city;
                    info.district = place.district;
                    info.pt = place.location;
                    result.suggestions.add(info);
                }
            }
        }
        if (result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                OnGetSuggestionResultListener l = listener;
                if (l != null && !destroyed) {
                    l.onGetSuggestionResult(result);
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
