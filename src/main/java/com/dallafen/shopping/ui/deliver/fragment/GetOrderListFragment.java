/*
 * Shows a delivery worker's pickup list, where each entry holds an order_list of per-order maps,
 * and lets the worker confirm pickup of one order or of every pending order in an entry. Loading
 * goes through the refresh layout, whose listener calls loadOrders. A refresh starts once the view
 * exists and the page is visible, and again whenever a DeliverOrderEvent arrives between onStart
 * and onStop. Pickup confirmations go to pickupConfirm and post DeliverOrderEvent on a success
 * code, so this list and any other registered subscriber reload. Requests run on the io scheduler,
 * and their replies are handled on the main thread in LoadingSubscriber callbacks.
 */
package com.dallafen.shopping.ui.deliver.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DeliverGoodListAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.DeliverOrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.DetailedActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverMainActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverOrderDetailActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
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
 * 类描述：   配货人员取货列表
 */
public class GetOrderListFragment extends Fragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    /**
     * Created in onCreateView and reused by every request this fragment sends.
     */
    private ShopApi api;
    /**
     * True once onViewCreated has run, and reset when the view is destroyed, so each return to
     * view triggers one fresh refresh while the view exists.
     */
    private boolean loaded = false;
    /**
     * Holds the last setUserVisibleHint value; loadIfReady checks it together with loaded to
     * decide when to refresh.
     */
    private boolean visible = false;
    /**
     * Rows shown by the adapter, each a map whose order_list key holds the per-order maps.
     * initViews creates it and loadOrders refills the same object in place, so the adapter keeps
     * its reference.
     */
    private List<Map<String, Object>> orderList;
    private DeliverGoodListAdapter adapter;
    /**
     * Returned by ButterKnife.bind; onDestroyView unbinds it, which sets the bound view fields to
     * null.
     */
    Unbinder binder;

    /**
     * This can be called before the view exists, so loading goes through loadIfReady, which also
     * waits for onViewCreated; becoming hidden only records the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfReady();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; one posted while stopped causes no
        // refresh here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the refresh layout; each successful pickup posts
     * this event, so the list reloads after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliverOrderEvent(DeliverOrderEvent event) {
        LogUtils.log("jc", "onDeliverOrderEvent");
        refreshlayout.autoRefresh();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.delivery_fragment_order_list, container, false);
        // Binding must come before initViews, which uses the bound views.
        binder = ButterKnife.bind(this, root);
        api = RetrofitFactory.createApi();
        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs before loaded is set, so the refresh listener and adapter exist by the
        // time loadIfReady can start a refresh.
        initViews();
        loaded = true;
        loadIfReady();
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
        tvTitle.setText("取货列表");
        refreshlayout.setOnRefreshListener(new TakeOrderRefreshListener());
        refreshlayout.setAutoLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        recycler.setEmptyView(orderNullLayout);
        // A fresh list each time the view is created; loadOrders later refills this same object.
        orderList = new ArrayList<>();
        adapter = new DeliverGoodListAdapter();
        adapter.setData(orderList);
        adapter.setEditable(false);
        recycler.setAdapter(adapter);
        adapter.setOnItemListener(new DeliverGoodListAdapter.DeliverGoodListListener() {
            @Override
            public void onOrderItemText(int position, int listPosition, String state) {
                takeOrderItem(position, listPosition);
            }

            @Override
            public void onOrderAction(int position, int listPosition) {
                // The order's goods, as the customer's order list passes them.
                Map<String, Object> order = ((List<Map<String, Object>>) orderList.get(position).get("order_list")).get(listPosition);
                // The sku_list value is cast to Serializable for the extra, so a value that does
                // not implement it throws ClassCastException.
                startActivity(new Intent(getActivity(), DetailedActivity.class)
                        .putExtra("details", (java.io.Serializable) order.get("sku_list")).putExtra("detailsName", "商品清单"));
            }

            @Override
            public void onOrderSelect(int position, int listPosition) {
                //订单详情
                List<Map<String, Object>> list = (List<Map<String, Object>>) orderList.get(position).get("order_list");
                // o_id is turned into text by concatenation, so a missing key sends the string
                // null.
                startActivity(new Intent(getActivity(), DeliverOrderDetailActivity.class)
                        .putExtra("orderId", ""+list.get(listPosition).get("o_id")));
            }

            // The host activity must be a DeliverMainActivity or the cast throws; it handles
            // confirming the whole entry at position.
            @Override
            public void onStateClick(int position, String state) {
                //一键取货
                ((DeliverMainActivity) getActivity()).confirmTakeAll(position, state);
            }

            @Override
            public void onPhoneCall(int position, String phone) {
                ((DeliverMainActivity) getActivity()).callPhone(phone);
            }
        });
    }

    //取货单项
    private void takeOrderItem(final int position, final int listPosition) {
        // Sends the worker id from SpUtils with the chosen order's own shop_id and
        // order_delivery_id, whereas takeAllItems uses the entry-level shop_id.
        List<Map<String, Object>> list = (List<Map<String, Object>>) orderList.get(position).get("order_list");
        api.pickupConfirm("" + SpUtils.get("user_id", ""),
                "" + list.get(listPosition).get("shop_id"),
                "" + list.get(listPosition).get("order_delivery_id"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        // A retry re-issues the same pickup with the captured position and
                        // listPosition.
                        showContent();
                        takeOrderItem(position, listPosition);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // ret may arrive in decimal form, so every .0 is removed before comparing:
                        // 200.0 becomes 200, and a code of 0.0 becomes 0.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        // Every reply shows msg; only ret 200 with code 0 posts DeliverOrderEvent,
                        // which reloads this list and any other registered list.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    EventBus.getDefault().post(new DeliverOrderEvent());
                                }

                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing loaded makes a later visible hint wait for the next onViewCreated instead of
        // using views that unbind is about to null.
        loaded = false;
        binder.unbind();
    }

    /**
     * Both flags are needed: visible alone can arrive before the view exists, and loaded alone is
     * true for a page the user is not viewing.
     */
    private void loadIfReady() {
        if (visible && loaded) {
            refreshlayout.autoRefresh();
        }
    }

    //加载订单，刷新
    private void loadOrders() {
        // Fetches the whole pickup list in one request; this list has no paging.
        api.getPickupList("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity) getActivity(), false) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadOrders();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    // Cleared only on a successful reply, so a reply with another
                                    // ret or code keeps the rows already shown.
                                    orderList.clear();
                                    // A null or empty list leaves orderList empty after the clear.
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            list.get(i).put("totalState", "一键取货");
                                            List<Map<String, Object>> itemList = (List<Map<String, Object>>) list.get(i).get("order_list");
                                            // An entry is labelled picked up only when none of its
                                            // orders has delivery_status 3; for statuses 4, 3, 4
                                            // the loop stops at the 3 and the entry keeps the
                                            // pickup-all label.
                                            boolean finish = true;
                                            for (int j = 0; j < itemList.size(); j++) {
                                                if (("" + itemList.get(j).get("delivery_status")).equals("3")) {
                                                    finish = false;
                                                    break;
                                                }
                                            }
                                            list.get(i).put("totalState", finish ? "已取货" : "一键取货");
                                            orderList.add(list.get(i));
                                        }

                                    }
                                    // A full change notification, because the whole list was
                                    // replaced.
                                    adapter.notifyDataSetChanged();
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
                        // refreshlayout becomes null once the view is unbound, so a reply that
                        // arrives after onDestroyView skips finishRefresh.
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors also call finishRefresh, so the layout leaves its refreshing
                        // state on both outcomes.
                        if (refreshlayout != null) {
                            refreshlayout.finishRefresh();
                        }
                    }
                });
    }

    //全部取货
    public void takeAllItems(final int position) {
        // Public, and position indexes orderList; only orders whose delivery_status is 3 are sent.
        List<Map<String, Object>> list = (List<Map<String, Object>>) orderList.get(position).get("order_list");
        // Ids are joined with a leading comma that is then removed: ids 11 and 14 give ,11,14 and
        // then 11,14. If no order matches, the string stays empty and is still sent.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (("" + list.get(i).get("delivery_status")).equals("3")) {
                sb.append("," + list.get(i).get("order_delivery_id"));
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }
        api.pickupConfirm("" + SpUtils.get("user_id", ""),
                "" + orderList.get(position).get("shop_id"),
                sb.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry rebuilds the id string from the current orderList at the same
                        // position.
                        takeAllItems(position);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // Handles the reply the same way as takeOrderItem: it shows msg
                                // and posts DeliverOrderEvent only for ret 200 with code 0.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    EventBus.getDefault().post(new DeliverOrderEvent());
                                }

                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Only onRefresh does work; the load-more and completion callbacks just call the base
     * listener, since this list is loaded whole.
     */
    private class TakeOrderRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout listener) {
            super.onRefresh(listener);
            // Every refresh that reaches this listener reloads the full list.
            loadOrders();
        }

        @Override
        public void onLoadMore(RefreshLayout listener) {
            super.onLoadMore(listener);
        }

        @Override
        public void onRefreshComplete() {
            super.onRefreshComplete();
        }

        @Override
        public void onLoadMoreComplete() {
            super.onLoadMoreComplete();
        }
    }
}
