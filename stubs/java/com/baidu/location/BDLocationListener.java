// Stand-in for the Baidu location SDK (com.baidu.location), written for this app. It replaces the
// device's positioning and Baidu's location server; no real service is contacted.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String s, int i);
}
