// Stand-in for the Baidu Map SDK (com.baidu.mapapi), written for this app. It replaces the map
// renderer and Baidu's map server; no real service is contacted.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** Nothing to set up: the stand-in has no native renderer and no key check. */
    public static void initialize(Context context) {
    }
}
