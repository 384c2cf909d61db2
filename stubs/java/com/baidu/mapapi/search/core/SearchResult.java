// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces Baidu's
// map server; no real service is contacted. Base of every search result: its error code.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
