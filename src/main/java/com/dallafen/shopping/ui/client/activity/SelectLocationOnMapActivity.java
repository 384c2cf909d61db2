/*
 * Lets the user pick a place and returns it to the calling screen: the chosen entry's address
 * text, latitude and longitude go into the extras "address", "latY" and "lngX", then RESULT_OK is
 * set and the activity finishes. Candidates come from two sources. Whenever the map stops moving,
 * the point under its centre is reverse-geocoded and the nearby POIs fill recyclerMap. A keyword
 * search, limited to LocationStore.city, fills recyclerSearchResult, which is visible only while
 * it has entries. A location broadcast, prompted by starting LocationService on open and from the
 * locate button, recentres the map on the stored fix.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.MapSearchAdapter;
import com.dallafen.shopping.adapter.PoiInfoSearchAdapter;
import com.dallafen.shopping.service.LocationService;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LocationStore;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.ClearEditText;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationOnMapActivity extends BaseActivity {


    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.ll_top)
    AutoLinearLayout llTop;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.recycler_map)
    RecyclerView recyclerMap;
    @BindView(R.id.recycler_search_result)
    RecyclerView recyclerSearchResult;

    private BaiduMap baiduMap;
    private PoiInfoSearchAdapter poiAdapter;
    /**
     * The same list object is given to poiAdapter in initViews, and results replace its contents
     * in place rather than assigning a new list, so the adapter sees them after
     * notifyDataSetChanged.
     */
    private List<PoiInfo> poiList;
    private SuggestionSearch suggestionSearch;
    private MapSearchAdapter suggestionAdapter;
    /**
     * Created with the field so it can be handed to suggestionAdapter. It holds only suggestions
     * with a non-null pt, because picking one reads pt.latitude and pt.longitude.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_loc_on_map);
        ButterKnife.bind(this);
        initViews();
        // Registered before the service is started so the receiver is already listening when
        // LocationService runs; onDestroy unregisters it.
        registerReceiver(locationReceiver, new IntentFilter("com.dallafen.location"));
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    protected void onDestroy() {
        suggestionSearch.destroy();
        mapview.onDestroy();
        super.onDestroy();
        unregisterReceiver(locationReceiver);
    }

    /**
     * Ignores the intent's contents and reads the fix from LocationStore's static fields. An empty
     * address is treated as no usable fix yet, and then nothing happens.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(LocationStore.address)) {
                // Refreshes the POI list for the fix directly, then moves the map there at the
                // same zoom 18 used in initViews.
                reverseGeocode(new LatLng(LocationStore.latitude, LocationStore.longitude));
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().target(new LatLng(LocationStore.latitude, LocationStore.longitude)).zoom(18).build());
                baiduMap.setMapStatus(u);
            }
        }
    };

    private void initViews() {

        StatusBarUtils.fitStatusBar(this, llTop);
        releaseSlidr();
        baiduMap = mapview.getMap();
        //设置显示地图信息模式: MAP_TYPE_NORMAL 普通地图 ;  MAP_TYPE_NONE 空白地图, 位置点;
        // MAP_TYPE_SATELLITE 卫星地图;  MAP_TYPE_TERRAIN 地形地图;
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        // Every pan or zoom that finishes starts a new reverse geocode of the map centre, so the
        // POI list follows where the map points.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        // The instanceof check hides the second child only if it is an ImageView or ZoomControls.
        // If the map has fewer than two children, getChildAt returns null and nothing is hidden.
        View child = mapview.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapview.showScaleControl(false);
        mapview.showZoomControls(false);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);

        recyclerMap.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new PoiInfoSearchAdapter();
        poiList = new ArrayList<>();
        poiAdapter.setData(poiList);
        poiAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object data) {
                PoiInfo poiInfo = (PoiInfo) data;

                // Falls back to the POI name when the address is missing, blank or only
                // whitespace; for example, address "  " returns the name instead.
                if (poiInfo.address == null || TextUtils.isEmpty(poiInfo.address.trim())) {
                    // The launching intent is reused as the result, so any extras the caller
                    // passed in come back together with these three.
                    getIntent().putExtra("address", poiInfo.name);
                } else {
                    getIntent().putExtra("address", poiInfo.address);
                }
                getIntent().putExtra("latY", poiInfo.location.latitude);
                getIntent().putExtra("lngX", poiInfo.location.longitude);
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onItemLongClick(int position, Object data) {

            }
        });
        recyclerMap.setAdapter(poiAdapter);

        recyclerSearchResult.setLayoutManager(new LinearLayoutManager(this));
        suggestionAdapter = new MapSearchAdapter();
        suggestionAdapter.setData(suggestions);

        suggestionAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object data) {
                SuggestionResult.SuggestionInfo suggestionInfo = (SuggestionResult.SuggestionInfo) data;
                // The suggestion's key is returned as the address. pt is non-null here because
                // suggestionListener drops entries without a point.
                getIntent().putExtra("address", suggestionInfo.key);
                getIntent().putExtra("latY", suggestionInfo.pt.latitude);
                getIntent().putExtra("lngX", suggestionInfo.pt.longitude);
                setResult(RESULT_OK, getIntent());
                finish();
            }

            @Override
            public void onItemLongClick(int position, Object data) {

            }
        });
        recyclerSearchResult.setAdapter(suggestionAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the suggestion list and the keyboard. Typing never
                // starts a search; only the search button does.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    KeyboardUtils.hideKeyboard(SelectLocationOnMapActivity.this);
                    recyclerSearchResult.setVisibility(View.GONE);
                }
            }
        });
    }

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变时，会调用此回调函数
         */
        public void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {


        }

        /**
         * 地图状态改变结束
         *
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(MapStatus status) {
            // The point under the map centre is what the POI list describes after each finished
            // pan or zoom.
            LatLng ptCenter = baiduMap.getMapStatus().target;
            reverseGeocode(ptCenter);
        }
    };

    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null result or null suggestion list goes to the else branch, which clears old
            // entries and shows the not-found toast, just like a result whose entries all lack
            // coordinates.
            if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                suggestions.clear();
                for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                    // Entries without a point are dropped because selecting one needs its
                    // coordinates; for example, 5 suggestions of which 2 lack pt leave 3 rows.
                    if (info.pt != null) {
                        suggestions.add(info);
                    }
                }
                suggestionAdapter.notifyDataSetChanged();
                // The list is shown only when at least one usable suggestion survived the filter.
                if (suggestions.size() > 0) {
                    recyclerSearchResult.setVisibility(View.VISIBLE);
                } else {
                    recyclerSearchResult.setVisibility(View.GONE);
                    ToastUtils.showLong(getApplicationContext(), "未找到相关搜索");
                }
            } else {
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
                recyclerSearchResult.setVisibility(View.GONE);
                ToastUtils.showLong(getApplicationContext(), "未找到相关搜索");
            }
        }
    };

    @OnClick({R.id.ll_back, R.id.ll_search, R.id.iv_loc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                // The keyboard is hidden before the empty check, so it closes even when the search
                // is refused.
                KeyboardUtils.hideKeyboard(this);
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showShort(getApplicationContext(), "请输入有效的搜索关键字");
                } else {
                    searchSuggestions();
                }
                break;
            case R.id.iv_loc:
                // Starts LocationService again to get a new fix. The map recentres only when the
                // broadcast arrives and LocationStore.address is non-empty.
                startService(new Intent(this, LocationService.class));
                break;
        }
    }

    private void searchSuggestions() {
        suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                .keyword(etSearch.getText().toString())
                .city(LocationStore.city));
    }

    private void reverseGeocode(LatLng latLng) {
        // A new GeoCoder with its own listener is made for each request. Overlapping requests
        // therefore each call back separately, and whichever finishes last decides the list
        // contents.
        final GeoCoder mSearch = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Old POIs are cleared first so the list shows only the newest centre. On
                    // failure the else branch leaves the previous contents in place and only shows
                    // a toast.
                    poiList.clear();
                    // 获取poi信息
                    if (result.getPoiList() != null) {
                        poiList.addAll(result.getPoiList());
                    }
                    poiAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
                }
                mSearch.destroy();
            }
        };
        mSearch.setOnGetGeoCodeResultListener(listener);
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }
}
