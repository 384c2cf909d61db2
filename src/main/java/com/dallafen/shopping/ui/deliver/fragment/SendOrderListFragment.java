/*
 * Shows a deliverer's delivery orders grouped by shop, each shop map holding an "order_list" of
 * orders, loaded from getDeliveryList for the stored user_id through pull-to-refresh. The first
 * load waits until both the view exists and the fragment is visible, with the lifecycle callbacks
 * setting those two flags and refreshIfReady checking them. Confirming one order through the
 * adapter's text callback, or every pending order of one shop through deliverShopOrders, calls
 * deliveryConfirm. A success posts DeliverOrderEvent, which this fragment receives while started
 * and answers by starting a refresh. Item taps open detail screens, and state and phone taps are
 * passed to the hosting DeliverMainActivity.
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
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SendOrderListFragment extends Fragment {

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;

    private DeliverGoodListAdapter adapter;

    /**
     * This one list instance is handed to the adapter in initViews; loadOrders clears and refills
     * it in place and then notifies the adapter, instead of passing a new list.
     */
    private List<Map<String,Object>> orders;
    
    private ShopApi apiService;
    Unbinder unbinder;
    /**
     * Only the most recent list request is kept, so onDestroyView can cancel it; confirm requests
     * are not stored.
     */
    private Subscription loadSubscription;

    /**
     * Only pull-to-refresh triggers loading; the load-more hooks just call the base class, and
     * initViews turns auto load-more off.
     */
    private class RefreshHandler extends SimpleRefreshListener {
        @Override public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // The refresh indicator is not stopped here; the list subscriber's onCompleted or
            // onError calls finishRefreshing.
            loadOrders();
        }

        @Override public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
        }

        @Override public void onRefreshStart() {
            super.onRefreshStart();
        }

        @Override public void onLoadMoreStart() {
            super.onLoadMoreStart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, so visibility is stored and refreshIfReady
        // also requires viewCreated.
        userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            refreshIfReady();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so DeliverOrderEvent posts while stopped do
        // not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliverOrderEvent(DeliverOrderEvent event) {
        LogUtils.log("jc", "onDeliverOrderEvent");
        // MAIN thread mode keeps this call on the UI thread. The event is posted by both confirm
        // paths below after a ret of 200 with code 0.
        refreshlayout.startRefresh();
    }

    public SendOrderListFragment() {
        // Required empty public constructor
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.delivery_fragment_order_list, container, false);
        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        apiService = RetrofitFactory.createApi();
        return view;
    }

    /**
     * Both flags must be true before the first refresh, whichever of onViewCreated or
     * setUserVisibleHint comes last.
     */
    private boolean viewCreated = false, userVisible = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The flag is set only after initViews, so refreshIfReady never starts a refresh before
        // the listener and adapter are in place.
        viewCreated = true;
        refreshIfReady();
    }

    private void initViews(){
        // Below KITKAT the placeholder status-bar view is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }

        tvTitle.setText("送货列表");

        // refresh layout
        refreshlayout.setOnRefreshListener(new RefreshHandler());
        refreshlayout.setAutoLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        recycler.setEmptyView(orderNullLayout);
        orders = new ArrayList<>();
        adapter = new DeliverGoodListAdapter();
        adapter.setData(orders);
        adapter.setEditable(true);
        recycler.setAdapter(adapter);
        adapter.setOnItemListener(new DeliverGoodListAdapter.DeliverGoodListListener() {
            @Override
            public void onOrderItemText(int shopPosition, int itemPosition, String value) {
                // shopPosition indexes orders and itemPosition indexes that shop's "order_list";
                // the passed text value is not used.
                deliverOrder(shopPosition, itemPosition);
            }

            @Override
            public void onOrderAction(int shopPosition, int itemPosition) {
                // The order's goods, as the customer's order list passes them.
                Map<String, Object> order = ((List<Map<String, Object>>) orders.get(shopPosition).get("order_list")).get(itemPosition);
                // The order's "sku_list" goes out as a Serializable extra; the cast throws if that
                // value is not Serializable.
                startActivity(new Intent(getActivity(), DetailedActivity.class)
                        .putExtra("details", (java.io.Serializable) order.get("sku_list")).putExtra("detailsName", "商品清单"));
            }

            @Override
            public void onOrderSelect(int position, int childPosition) {
                List<Map<String, Object>> childList = (List<Map<String, Object>>) orders.get(position).get("order_list");
                // String concatenation turns o_id into text, so a missing id is sent as "null".
                startActivity(new Intent(getActivity(), DeliverOrderDetailActivity.class)
                        .putExtra("orderId", "" + childList.get(childPosition).get("o_id")));
            }

            @Override
            public void onStateClick(int position, String state) {
                ((DeliverMainActivity)getActivity()).onStateClick(position, state);
            }

            @Override
            public void onPhoneCall(int i, String phone) {
                ((DeliverMainActivity)getActivity()).callPhone(phone);
            }
        });
    }

    private void deliverOrder(final int shopPosition, final int orderPosition) {
        // 调用配送确认接口
        final List<Map<String, Object>> childList = (List<Map<String, Object>>) orders.get(shopPosition).get("order_list");

        // Confirms a single order with that order's own shop_id and order_delivery_id; the user_id
        // falls back to "" when nothing is stored.
        apiService.deliveryConfirm(SpUtils.get("user_id", "") + "",
                childList.get(orderPosition).get("shop_id") + "",
                childList.get(orderPosition).get("order_delivery_id") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity)getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>)o);
                    }

                    @Override
                    public void onRetry() {
                        // A retry repeats the call with the same positions, which index orders as
                        // held at retry time.
                        showContent();
                        deliverOrder(shopPosition, orderPosition);
                    }

                    public void handleResult(Map<String, Object> result) {
                        // Stripping ".0" turns numbers that print as doubles into plain codes, so
                        // a ret of 200.0 becomes "200" and a code of 0.0 becomes "0".
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code =  data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");

                        // Every response shows msg; only ret "200" with code "0" posts the event
                        // that reloads the list.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if(code.equals("0"))    EventBus.getDefault().post(new DeliverOrderEvent());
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
        viewCreated = false;
        // Cancels a pending list load before unbind nulls the views its callbacks use.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        unbinder.unbind();
    }

    private void refreshIfReady() {
        if (userVisible && viewCreated) {
            // Starts the refresh through the layout, which also gives the user the refresh
            // indicator.
            refreshlayout.startRefresh();
        }
    }

    private void loadOrders() {
        // The returned subscription replaces any earlier one in loadSubscription.
        loadSubscription = apiService.getDeliveryList(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity)getActivity(), false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>)o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadOrders();
                    }

                    public void handleResult(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code =  data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");

                        switch (ret) {
                            case "200":
                                // On a nonzero code the toast shows and orders keeps its previous
                                // rows, because clearing happens only in this branch.
                                if(code.equals("0")){
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");

                                    // Clearing before refilling makes a reload replace the rows,
                                    // and a null or empty list leaves orders empty.
                                    orders.clear();

                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            list.get(i).put("totalState", "一键送达");

                                            // 判断发货情况
                                            List<Map<String,Object>> childList = (List<Map<String, Object>>) list.get(i).get("order_list");
                                            // A shop is marked "已送达" unless any of its orders has
                                            // delivery_status "4"; for statuses 5 and 4 the loop
                                            // stops at the 4 and the label becomes "一键送达".
                                            boolean completed = true;
                                            for (int j = 0; j < childList.size(); j++) {
                                                if(("" + childList.get(j).get("delivery_status")).equals("4")) {
                                                    completed = false;
                                                    break;
                                                }
                                            }

                                            list.get(i).put("totalState", completed?"已送达":"一键送达");

                                            orders.add(list.get(i));
                                        }
                                    }

                                    // Notifies even when nothing was added, so rows removed by
                                    // clear disappear.
                                    adapter.notifyDataSetChanged();
                                }else
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion and error both end the refresh indicator, and each calls the
                        // base handler first.
                        refreshlayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishRefreshing();
                    }
                });
    }

    /**
     * Confirms in one call every order in the shop whose delivery_status is "4"; it is public so
     * other code can trigger it by shop position.
     */
    public void deliverShopOrders(final int shopPosition) {
        // 调用配送确认接口
        List<Map<String, Object>> childList = (List<Map<String, Object>>) orders.get(shopPosition).get("order_list");

        StringBuilder orderDeliveryIdX = new StringBuilder();
        for (int j = 0; j < childList.size(); j++) {
            if(("" + childList.get(j).get("delivery_status")).equals("4")) {
                // Each id gets a leading comma; for ids 11 and 13 pending and 12 not, the builder
                // holds ",11,13".
                orderDeliveryIdX.append("," + childList.get(j).get("order_delivery_id"));
            }
        }

        // Removing the first character yields "11,13"; with no pending orders the string stays
        // empty and is still sent.
        if(orderDeliveryIdX.length() > 0)     orderDeliveryIdX.deleteCharAt(0);

        // Here the shop-level shop_id is used, while deliverOrder takes shop_id from the single
        // order.
        apiService.deliveryConfirm(SpUtils.get("user_id", "") + "",
                orders.get(shopPosition).get("shop_id") + "",
                orderDeliveryIdX.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity)getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>)o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry rebuilds the id list from orders as they stand when retrying.
                        deliverShopOrders(shopPosition);
                    }

                    public void handleResult(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code =  data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");

                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if(code.equals("0"))    EventBus.getDefault().post(new DeliverOrderEvent());
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

}
