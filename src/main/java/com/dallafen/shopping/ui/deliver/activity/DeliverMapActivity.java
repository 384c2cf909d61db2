package com.dallafen.shopping.ui.deliver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dallafen.shopping.R;
import com.dallafen.shopping.service.LocationService;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LocationStore;
import com.dallafen.shopping.utils.MapAppUtils;
import com.dallafen.shopping.utils.CoordinateUtils;
import com.dallafen.shopping.utils.RouteOverlay;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class DeliverMapActivity extends BaseActivity {

    @BindView(R.id.map_shops_name_txt)
    TextView mapShopsNameTxt;
    @BindView(R.id.map_shops_address_txt)
    TextView mapShopsAddressTxt;
    @BindView(R.id.map_operation)
    AutoLinearLayout mapOperation;
    @BindView(R.id.map_view)
    MapView mMapView;
    private BaiduMap baiduMap;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    //配送的目的地的经纬度
    private double destLatitude;
    private double destLongitude;
    /**
     * Created lazily on the first planRoute call and reused by every later broadcast; onDestroy
     * releases it only if it was ever created.
     */
    private RoutePlanSearch mSearch;
    /**
     * The extra keys "latY", "lngX", "name" and "address" must match what initViews reads. latY is
     * the latitude and lngX the longitude, both passed unconverted.
     */
    public static void start(Context context,double latY,double lngX,String shopsName,String shopsAddress){
        Intent intent = new Intent(context,DeliverMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("latY",latY);
        bundle.putDouble("lngX",lngX);
        bundle.putString("name",shopsName);
        bundle.putString("address",shopsAddress);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because the inflated layout contains a MapView, which needs
        // the SDK initialized first.
        SDKInitializer.initialize(getApplicationContext()); //全局Context
        setContentView(R.layout.activity_deliver_map);
        ButterKnife.bind(this);

        // initViews runs first, so the destination fields are set before initMap registers the
        // receiver that uses them in planRoute.
        initViews();
        initMap();
    }

    private void initViews() {
        // Below KitKat the placeholder view for the status bar is removed, so it takes up no
        // space.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
        //设置成组件和状态栏同色
        setStatusBarTransparent();
        StatusBarUtils.setTranslucentStatus(this, null);

        //去除百度地图logo
        View child = mMapView.getChildAt(1);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls; any other
        // child is left as is.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
//隐藏缩放比例尺
        mMapView.showScaleControl(false);

//隐藏缩放控件
        mMapView.showZoomControls(false);

        // Expects the extras written by start(). Bundle.getDouble returns 0.0 for a missing key.
        Bundle bundle = getIntent().getExtras();
        double latY = bundle.getDouble("latY");
        double lngX = bundle.getDouble("lngX");
        // The converted pair is read as [0] latitude and [1] longitude. Both the route search and
        // the external navigation URI use these converted values, not the raw extras.
        double[] latLng = CoordinateUtils.convertCoordinate(latY,lngX);
        destLatitude = latLng[0];
        destLongitude = latLng[1];

        //装载配送的商家信息
        mapShopsNameTxt.setText(bundle.getString("name"));
        mapShopsAddressTxt.setText(bundle.getString("address"));
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //注册定位成功的广播
        registerReceiver(locationReceiver, new IntentFilter("com.dallafen.location"));
        //开启定位服务
        startService(new Intent(DeliverMapActivity.this, LocationService.class));
    }

    /**
     * The same handler serves all three buttons; the generated binding wires them with debouncing
     * listeners.
     */
    @OnClick({R.id.map_but, R.id.map_return_but, R.id.map_location_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_but:
                //是否安装百度地图客户端
                boolean installed =   MapAppUtils.isBaiduMapInstalled(getApplicationContext());
                if ( ! installed) {
                    ToastUtils.showShort(getApplicationContext(), "请先下载百度地图");
                } else {
                    //没有定位到我的位置
                    if(LocationStore.latitude == 0){
                        ToastUtils.showShort(getApplicationContext(), "暂时无法获取定位");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("baidumap://map/direction?&origin=" + LocationStore.latitude + "," + LocationStore.longitude + "&destination=" + destLatitude + "," + destLongitude + "&mode=driving"));
                    startActivity(intent);
                }

                break;
            case R.id.map_return_but:
                finish();
                break;
            case R.id.map_location_but:
                //开启定位服务
                startService(new Intent(DeliverMapActivity.this, LocationService.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initMap.
        unregisterReceiver(locationReceiver);
        if (mSearch != null) {
            mSearch.destroy();
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    /**
     * Reads the position from LocationStore, not from the intent. An empty address means no usable
     * fix, and the broadcast is then ignored.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //是否拿到定位
            if (!TextUtils.isEmpty(LocationStore.address)) {
                planRoute();
                // Centers on the current position at zoom 16. The driving result arrives later
                // through routePlanListener, whose zoomToSpan can then replace this view.
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder()
                                .target(new LatLng(LocationStore.latitude, LocationStore.longitude))
                                .zoom(16)
                                .build());
                baiduMap.setMapStatus(mMapStatusUpdate);
            }
        }
    };

    /**
     * 初始化并规划路径
     */
    private void planRoute() {
        // 创建 获取路线的方式（驾车） 的对象
        if (mSearch == null) {
            mSearch = RoutePlanSearch.newInstance();
        }

        // 创建 配置类 （如 路线的起点，终点，方式）
        DrivingRoutePlanOption mBaiduMapOption = new DrivingRoutePlanOption();

        // 配置 起点
        PlanNode startNode = PlanNode.withLocation(new LatLng(LocationStore.latitude, LocationStore.longitude));

        // 配置 终点
        PlanNode endNode = PlanNode.withLocation(new LatLng(destLatitude, destLongitude));

        // 配置 起始地点 & 终点
        mBaiduMapOption.from(startNode); // from = 起点
        // The start is the stored current position and the end is the converted shop position.
        mBaiduMapOption.to(endNode); // to = 终点

        // 开始获取从  起点  到  终点  的规划路线方案
        mSearch.drivingSearch(mBaiduMapOption);

        //开始绘制
        mSearch.setOnGetRoutePlanResultListener(routePlanListener);
    }

    /***设置路线绘制***/
    OnGetRoutePlanResultListener routePlanListener = new OnGetRoutePlanResultListener() {
        // Only drivingSearch is ever issued, so the other callbacks are empty. The driving
        // callback acts only when route lines exist: it clears the map (earlier markers included),
        // draws the first line with StyledRouteOverlay, routes marker taps to it and zooms to fit.
        // A null list leaves the map as it was.
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        //路线规划结果
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // 创建自定义的Overlay，即路线覆盖物管理器（配置相关数据，并添加到地图中）
            if (drivingRouteResult.getRouteLines() != null) {

                // 清除之前的路线覆盖物
                baiduMap.clear();

                // 创建路线覆盖物对象
                RouteOverlay routeOverlay = new StyledRouteOverlay(baiduMap);

                // 设置覆盖物的marker监听
                baiduMap.setOnMarkerClickListener(routeOverlay);

                // 这里以第一条路线为例
                routeOverlay.addRoute(drivingRouteResult.getRouteLines().get(0));

                // 添加覆盖物到地图上
                routeOverlay.addToMap();

                // 缩放地图以适应覆盖物
                routeOverlay.zoomToSpan();

            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /***********************以下实现都是来自RouteOverlay的************************************/
    /**
     * 用于显示一条驾车路线的overlay，自定义起点、终点图标和路线颜色。
     */
    class StyledRouteOverlay extends RouteOverlay {

        /**
         * Overrides only the start icon, terminal icon and line color; all drawing logic comes
         * from RouteOverlay.
         */
        public StyledRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * 自定义起点图标
         */
        @Override
        public BitmapDescriptor getStartMarker() {
            // Marks the route's start, which planRoute sets to the device's stored position.
            return BitmapDescriptorFactory.fromResource(R.mipmap.wodeweizhi);
        }

        /**
         * 自定义终点图标
         */
        @Override
        public BitmapDescriptor getTerminalMarker() {
            // Marks the route's end, the converted shop coordinates.
            return BitmapDescriptorFactory.fromResource(R.mipmap.shangjia);
        }

        /**
         * 自定义百度地图路线颜色
         */
        @Override
        public int getLineColor() {
            // A six-digit hex string gives a fully opaque color; it is parsed again on every call.
            return Color.parseColor("#40a2fe");
        }
    }
}
