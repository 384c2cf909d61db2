/*
 * Shows the delivery user's list of accepted orders as a pull-to-refresh list, filtered by time
 * period and by completion state. Both filters are picked from one shared drop-down popup. A popup
 * choice sets timeFilter or stateFilter and sets filterMode to -1. Dismissing the popup recolours
 * the filter bar and calls autoRefresh, and the refresh listener then runs loadFirstPage, which
 * reloads page 1 with the current filters. A load-more gesture runs loadNextPage, which appends
 * results. notLoading is false while a request runs, and filter taps are ignored until it is true
 * again.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DeliverMyOrderAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.DeliverOrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @desc 我的接单
 */
public class DeliverMyOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.arrow_time)
    ImageView arrowTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.arrow_state)
    ImageView arrowState;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;

    /**
     * In mode 0 only "All" is highlighted. In mode -1 a popup choice has been made and each
     * filter's highlight depends on its own value. timeFilter and stateFilter are sent with every
     * request whatever this mode is.
     */
    private int filterMode=0;//0:all -1:time/state
    private View popupView;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView popTv1;
    private TextView popTv2;
    private int timeFilter = 0;//0:all 1:week 2:month
    private int stateFilter = 0;//0:all 1:finish 2:!finish
    /**
     * Records which filter opened the shared popup, so onClick knows whether pop_tv1/pop_tv2 set
     * timeFilter or stateFilter.
     */
    private boolean timeFilterSelected = false;
    /**
     * The same list instance is handed to the adapter and only changed in place (clear/addAll,
     * then notifyDataSetChanged), so replacing it would detach the adapter from the data.
     */
    private List<Map<String,Object>> orders;
    private DeliverMyOrderAdapter orderAdapter;
    /**
     * Page number of the last page whose rows are in orders; loadFirstPage resets it to 1.
     */
    private int pageNo=1;
    /**
     * False while a request is in flight; the subscribers set it back to true on both completion
     * and error.
     */
    private boolean notLoading=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliver_activity_my_order);
        // Must run before initViews, which uses every bound field.
        ButterKnife.bind(this);
        initViews();
        // The first load goes through the refresh listener (onRefresh -> loadFirstPage), so it
        // shows the same indicator as a manual pull.
        refreshlayout.autoRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so a DeliverOrderEvent
        // posted while it is stopped triggers no refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliverOrderEvent(DeliverOrderEvent event) {
        LogUtils.debug("jc", "onDeliverOrderEvent");
        // MAIN thread mode means the refresh layout is touched on the UI thread whatever thread
        // posted the event.
        refreshlayout.autoRefresh();
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        tvTitle.setText("我的订单");
        refreshlayout.setOnRefreshListener(new DeliverMyOrderRefreshListener());
        // Load-more is not automatic; onLoadMore runs only on an explicit gesture.
        refreshlayout.setAutoLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new DeliverMyOrderAdapter();
        orders = new ArrayList<>();
        orderAdapter.setData(orders);
        recycler.setAdapter(orderAdapter);
        recycler.setEmptyView(orderNullLayout);
        orderAdapter.setOnItemListener(new DeliverMyOrderAdapter.DeliverMyOrderListener() {
            @Override
            public void onAddressGetClick(int position) {
                // Each value is turned into text with "" + before parsing, so a missing coordinate
                // becomes "null" and Double.valueOf throws NumberFormatException; a missing
                // m_address throws NullPointerException from toString.
                DeliverMapActivity.start(DeliverMyOrderActivity.this,
                        Double.valueOf("" + orders.get(position).get("m_latitude")),
                        Double.valueOf("" + orders.get(position).get("m_longitude")),
                        "" + orders.get(position).get("m_shop_name"),
                        orders.get(position).get("m_address").toString());
            }

            @Override
            public void onAddressSendClick(int position) {
                // The delivery address is prov, city, area and u_address joined with no separator;
                // each must be non-null or toString throws.
                DeliverMapActivity.start(DeliverMyOrderActivity.this,
                        Double.valueOf("" + orders.get(position).get("u_latitude")),
                        Double.valueOf("" + orders.get(position).get("u_longitude")),
                        "" + orders.get(position).get("u_shop_name"),
                        orders.get(position).get("prov").toString() +
                                orders.get(position).get("city").toString() +
                                orders.get(position).get("area").toString() +
                                orders.get(position).get("u_address").toString());
            }

            @Override
            public void onOrderDetailClick(int position) {
                startActivity(new Intent(DeliverMyOrderActivity.this, DeliverOrderDetailActivity.class)
                        .putExtra("orderId", "" + orders.get(position).get("o_id")));
            }
        });
        // Inflated once and reused for both filters; the option labels and colours are rewritten
        // each time it opens.
        popupView = getLayoutInflater().inflate(R.layout.pop_order, null, false);
        contentView = getLayoutInflater().inflate(R.layout.deliver_activity_my_order, null, false);
        // Full screen width, height wrapping the options.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        popTv1 = (TextView) popupView.findViewById(R.id.pop_tv1);
        popTv2 = (TextView) popupView.findViewById(R.id.pop_tv2);
        popTv1.setOnClickListener(this);
        popTv2.setOnClickListener(this);
        //阴影view点击消失
        popupView.findViewById(R.id.view_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Runs on every dismissal: after a choice, a tap on the shade view, or a touch outside.
        // Each one recolours the bar and starts a refresh.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshFilterColors();
            }
        });
    }

    /**
     * Mode 0 highlights All and resets both arrows. Mode -1 first highlights Time and State, then
     * reverts whichever filter is still 0. Example: timeFilter 1, stateFilter 0 gives Time blue
     * with sanjiao3, State black with sanjiao11, and All black.
     */
    private void refreshFilterColors() {
        if (filterMode == 0){
            tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
            tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
            tvState.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
            arrowTime.setImageResource(R.mipmap.sanjiao11);
            arrowState.setImageResource(R.mipmap.sanjiao11);
        }else if (filterMode == -1){
            tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
            tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
            tvState.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
            arrowTime.setImageResource(R.mipmap.sanjiao3);
            arrowState.setImageResource(R.mipmap.sanjiao3);
            if (timeFilter == 0){
                tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                arrowTime.setImageResource(R.mipmap.sanjiao11);
            }
            if (stateFilter == 0){
                tvState.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                arrowState.setImageResource(R.mipmap.sanjiao11);
            }
        }
        // Every call reloads page 1, so the list always matches the filters just shown.
        refreshlayout.autoRefresh();
    }

    @OnClick({R.id.ll_back, R.id.tv_all, R.id.rl_time, R.id.rl_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_all:
                // Ignored while a request runs, so the filters cannot change under a load in
                // progress.
                if (notLoading) {
                    filterMode = 0;
                    timeFilter = 0;
                    stateFilter = 0;
                    refreshFilterColors();
                }
                break;
            case R.id.rl_time:
                if (notLoading) {
                    // The popup is shared, so its labels are set for the time filter every time it
                    // opens.
                    popTv1.setText("周");
                    popTv2.setText("月");
                    popTv1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                    popTv2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                    // The current choice is marked only in mode -1; after "All" both options show
                    // black.
                    if (filterMode == -1){
                        if (timeFilter == 1) {
                            popTv1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
                            popTv2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                        } else if (timeFilter == 2) {
                            popTv1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                            popTv2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
                        }
                    }
                    // Tells onClick that the open popup edits timeFilter.
                    timeFilterSelected = true;
                    // The arrow icon while the popup is open depends on whether this filter
                    // already has a value.
                    arrowTime.setImageResource(timeFilter == 0 ? R.mipmap.sanjiao5 : R.mipmap.sanjiao2);
                    showPopup();
                }
                break;
            case R.id.rl_state:
                if (notLoading) {
                    popTv1.setText("已完成");
                    popTv2.setText("未完成");
                    popTv1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                    popTv2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                    if (filterMode == -1){
                        if (stateFilter == 1) {
                            popTv1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
                            popTv2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                        } else if (stateFilter == 2) {
                            popTv1.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black));
                            popTv2.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.blue_text));
                        }
                    }
                    // False directs popup choices to stateFilter.
                    timeFilterSelected = false;
                    arrowState.setImageResource(stateFilter == 0 ? R.mipmap.sanjiao5 : R.mipmap.sanjiao2);
                    showPopup();
                }
                break;
        }
    }

    private void showPopup() {
        // Focusable plus a background drawable let the back key and touches outside close the
        // popup, and that runs the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Drops down under tvAll with no offset.
        popupWindow.showAsDropDown(tvAll, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_tv1:
                if (timeFilterSelected) {
                    timeFilter = 1;
                } else {
                    stateFilter = 1;
                }
                filterMode = -1;
                // Dismissing, not a direct load, starts the reload through the dismiss listener.
                popupWindow.dismiss();
                break;
            case R.id.pop_tv2:
                if (timeFilterSelected) {
                    timeFilter = 2;
                } else {
                    stateFilter = 2;
                }
                filterMode = -1;
                popupWindow.dismiss();
                break;
        }
    }

    private void loadFirstPage() {
        // Clearing notLoading first blocks filter taps until onCompleted or onError.
        notLoading = false;
        pageNo = 1;
        // The user id comes from SpUtils, falling back to an empty string.
        presenter.getOrderList("" + SpUtils.getString("user_id", ""), timeFilter, stateFilter, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and reissues the same first-page
                        // request.
                        showContent();
                        loadFirstPage();
                    }

                    public void handleResponse(Map<String, Object> respObj) {
                        // Status values arrive as text like "200.0", and every ".0" is removed, so
                        // "200.0" becomes "200" and "0.0" becomes "0".
                        String retCode = respObj.get("ret").toString().replace(".0", "");
                        // The response must contain a data map with code; otherwise the get calls
                        // throw.
                        Map<String, Object> dataMap = (Map<String, Object>) respObj.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = "" + dataMap.get("msg");
                        switch (retCode) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) dataMap.get("list");
                                    // Cleared even when the list is null or empty, so an empty
                                    // result shows orderNullLayout.
                                    orders.clear();
                                    if (list != null && list.size() > 0) {
                                        orders.addAll(list);
                                    }
                                    orderAdapter.notifyDataSetChanged();
                                } else {
                                    // A nonzero code, or any ret other than 200, leaves orders
                                    // unchanged and shows the server's msg.
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Reset on completion here and on error below, so the filter bar never
                        // stays locked after a request ends.
                        notLoading = true;
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notLoading = true;
                        refreshlayout.finishRefresh();
                    }
                });
    }

    private void loadNextPage() {
        notLoading = false;
        // pageNo is read when this call is made; from onLoadMore it is one above the last loaded
        // page.
        presenter.getOrderList("" + SpUtils.getString("user_id", ""), timeFilter, stateFilter, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        pageNo++;
                        loadNextPage();
                        pageNo--;
                    }

                    public void handleResponse(Map<String, Object> respObj) {
                        String retCode = respObj.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) respObj.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = "" + dataMap.get("msg");
                        switch (retCode) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) dataMap.get("list");
                                    if (list != null && list.size() > 0) {
                                        // Rows are appended, not replaced, and pageNo advances
                                        // only when the page returned rows. An empty page leaves
                                        // pageNo alone, so the next load-more asks for the same
                                        // page again.
                                        orders.addAll(list);
                                        pageNo++;
                                    }
                                    orderAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        notLoading = true;
                        // Stops the load-more indicator rather than the refresh one.
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        notLoading = true;
                        refreshlayout.finishLoadMore();
                    }
                });
    }

    /**
     * Connects the refresh layout's gestures to the two loaders.
     */
    private class DeliverMyOrderRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout layout) {
            super.onRefresh(layout);
            loadFirstPage();
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            super.onLoadMore(layout);
            // request the next page; pageNo only advances for good once that page has data
            pageNo++;
            loadNextPage();
            // Restored right after the request is built, so only a later page with rows changes
            // pageNo for good.
            pageNo--;
        }

        @Override
        public void onRefreshStart() {
            super.onRefreshStart();
        }

        @Override
        public void onLoadMoreStart() {
            super.onLoadMoreStart();
        }
    }
}
