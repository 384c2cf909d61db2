/*
 * Gets the device location through the shared Baidu LocationClient, turns it into a street address
 * by reverse geocoding, and writes the results into the static fields of LocationStore.
 * onStartCommand asks for location permissions and starts the client, or asks a running client for
 * a new fix. Each fix arrives at LocationReceiver, which either clears the stored location or
 * records coordinates and passes them to reverseGeocode. Callers learn the outcome from the
 * "com.dallafen.location" broadcast, which carries no extras, so they read LocationStore themselves.
 */
package com.dallafen.shopping.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.utils.LocationStore;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.List;

public class LocationService extends Service {

    /**
     * Taken from MyApplication, so the same client is used elsewhere; this service only registers
     * its listener on it and, in onDestroy, removes that listener and stops it.
     */
    private LocationClient locationClient;

    private LocationReceiver locationReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    // 初始化
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d("location","oncreate");

        // 获取定位客户端实例
        locationClient = MyApplication.getLocationClient();

        // onCreate runs once per service instance, so one listener is registered for each
        // instance.
        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver); // 注册位置监听器
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Acp asks for both location permissions; onGranted starts the client, or asks an already
        // running client for a fresh fix.
        Acp.getInstance(getApplicationContext())
                .request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (locationClient.isStarted()) {
                            locationClient.requestLocation();
                        } else {
                            locationClient.start();
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        // On denial the user sees a toast and the broadcast is still sent, so
                        // listeners stop waiting; LocationStore is left as it was.
                        ToastUtils.showShort(getApplicationContext(), "权限拒绝");
                        sendBroadcast(new Intent("com.dallafen.location"));
                    }
                });

        LogUtils.d("location","onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared client, so no further fixes reach LocationReceiver.
        locationClient.unRegisterLocationListener(locationReceiver);
        locationClient.stop();
    }


    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The city is stored before the check, so a failed fix also leaves LocationStore.city
            // empty.
            String city = LocationStore.city = bdLocation.getCity();
            LogUtils.i("jc","LocationReceived");
            // 城市名为空时视为定位失败
            if (TextUtils.isEmpty(city)) {
                // A failed fix resets the address and both coordinates to 0.0, while country and
                // radius keep their earlier values.
                LocationStore.address = "";
                LocationStore.latitude = 0.0D;
                LocationStore.longitude = 0.0D;
                ToastUtils.showShort(MyApplication.getContext(), "暂时无法获取定位");
                sendBroadcast(new Intent("com.dallafen.location"));
            } else {
                // 获取其它信息
                LocationStore.country = bdLocation.getCountry();
                LocationStore.radius = bdLocation.getRadius();
                LocationStore.latitude = bdLocation.getLatitude();
                LocationStore.longitude = bdLocation.getLongitude();

                // The raw fix goes to reverse geocoding; on this path the broadcast is sent only
                // from the geocoder callback.
                reverseGeocode(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    private void reverseGeocode(LatLng latLng) {
        // A new GeoCoder is made on each call, and its result arrives asynchronously through the
        // listener below.
        final GeoCoder geocoder = GeoCoder.newInstance();
        geocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                if (geoCodeResult != null && geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    ;
                }
            }

            // 反向地理编码
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
                    // A null or empty POI list counts as no valid address.
                    boolean onceSuccess = false;
                    if (poiList != null && poiList.size() > 0) {
                        // The first POI with a non-blank address wins; for example, if the first
                        // entry's address is "  " and the second holds a street, the second one's
                        // address and position are stored and the loop stops.
                        for (int i = 0; i < poiList.size(); ++i) {
                            PoiInfo poiInfo = poiList.get(i);
                            // 跳过地址为空白的结果
                            if (poiInfo.address != null && !TextUtils.isEmpty(poiInfo.address.trim())) {
                                // The untrimmed address is stored; poiLatitude/poiLongitude hold
                                // the POI's position, apart from the device fix in
                                // latitude/longitude.
                                LocationStore.address = poiInfo.address;
                                LocationStore.poiLatitude = poiInfo.location.latitude;
                                LocationStore.poiLongitude = poiInfo.location.longitude;

                                sendBroadcast(new Intent("com.dallafen.location"));
                                onceSuccess = true;
                                break;
                            }
                        }
                    }
                    // 获取不到有效地址
                    if (!onceSuccess) {
                        LocationStore.address = "";
                        ToastUtils.showShort(MyApplication.getContext(), "暂时无法获取定位");
                        sendBroadcast(new Intent("com.dallafen.location"));
                    }

                } else {
                    // A null result or any error shows a long toast and broadcasts without
                    // changing LocationStore.
                    Toast.makeText(MyApplication.getContext(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                    sendBroadcast(new Intent("com.dallafen.location"));
                }
                geocoder.destroy();
            }
        });
        // Starts the asynchronous reverse-geocode request for the given coordinates.
        geocoder.reverseGeoCode((new ReverseGeoCodeOption()).location(latLng));
    }
}
