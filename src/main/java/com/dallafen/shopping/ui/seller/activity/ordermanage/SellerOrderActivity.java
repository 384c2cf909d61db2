/*
 * Seller order management screen: five tab buttons select an order state (1 to 5). Each selection
 * restyles the tabs, tells the adapter which status it shows, and reloads page 1 of that state's
 * orders from the presenter into the shared orders list the adapter renders. The current state
 * lives in stateCode, which every request, the detail screen and the EventBus handlers reuse, so
 * switchState is the single place it changes. Row actions from the adapter look up the order id by
 * position in that same list and open detail, delivery or logistics screens, or close the order
 * and reload the current tab. The ready flag blocks tab clicks until a load or refresh-layout
 * callback has finished.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.seller.ordermanage.SellerOrderAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.SellerOrderEvent;
import com.dallafen.shopping.model.SellerOrderStateChangeEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.LogisticsActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：卖家订单管理页面
 * <br/>
 */

public class SellerOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_not_pay)
    TextView btnNotPay;
    @BindView(R.id.btn_not_deliver)
    TextView btnNotDeliver;
    @BindView(R.id.btn_has_delivered)
    TextView btnHasDelivered;
    @BindView(R.id.btn_finish)
    TextView btnFinish;
    @BindView(R.id.btn_close)
    TextView btnClose;
    @BindView(R.id.order_list)
    EmptyRecyclerView orderList;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    @BindView(R.id.order_refreshlayout)
    RefreshLayout orderRefreshlayout;

    /**
     * Starts false, so tab taps are ignored until the first load completes or fails or a
     * refresh-layout header/footer callback fires; the load-more path clears it again.
     */
    private boolean ready;
    /**
     * Last page loaded for the current state; every non-paging load resets it to 1, and it
     * advances only when a load-more response actually returns rows.
     */
    private int pageIndex = 1;
    /**
     * The adapter holds this same list through setData, so positions from adapter callbacks index
     * straight into it; assigning a new list instance here would leave the adapter showing the old
     * one.
     */
    private List<Map<String, Object>> orders;
    private SellerOrderAdapter adapter;
    /**
     * Current order state as the string sent to the server and to the detail screen; the event
     * handlers parse it back to an int to reload the same tab.
     */
    private String stateCode = "1";

    /**
     * Registration lasts only from onStart to onStop, so order events posted while the activity is
     * stopped are not received and do not refresh the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 注册view
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 取消注册view
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-running switchState with the unchanged stateCode keeps the same tab selected and reloads
     * its first page with the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerOrderEvent(SellerOrderEvent event) {
        LogUtils.log("jc", "onSellerOrderEvent");
        switchState(Integer.valueOf(stateCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerOrderStateChangeEvent(SellerOrderStateChangeEvent event) {
        LogUtils.log("jc", "onSellerOrderStateChangeEvent");
        switchState(Integer.valueOf(stateCode));
    }

    /**
     * State should be 1 to 5 to select a tab; initState falls back to 1 when the extra is absent.
     */
    public static void start(Activity context, int state) {
        Intent starter = new Intent(context, SellerOrderActivity.class);
        starter.putExtra("state", state);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_order);
        ButterKnife.bind(this);
        // Views and the adapter must exist before initState, because switchState restyles the tab
        // buttons, calls the adapter and starts the first load.
        initViews();
        initState();
    }

    private void initState() {
        int state = getIntent().getIntExtra("state", 1);       // 1待付款  2待配送  3已配送  4已完成  5已关闭
        switchState(state);
    }

    private void initViews() {

        tvTitle.setText("订单管理");

        StatusBarUtils.setColor(this, Color.WHITE);

        orderRefreshlayout.setOnRefreshListener(new OrderRefreshListener());

        // Automatic load-more and pull-to-refresh are both disabled, so paging only happens when
        // OrderRefreshListener.onLoadMore is called.
        orderRefreshlayout.setAutoLoadMore(false);
        orderRefreshlayout.setEnableRefresh(false);

        orders = new ArrayList<>();
        adapter = new SellerOrderAdapter();
        adapter.setData(orders);
        adapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object data) {
                // Concatenating with "" turns whatever type the parsed JSON holds, such as a
                // number, into the id string; a missing key yields "null".
                String orderId = orders.get(position).get("order_id") + "";
                Intent intent = new Intent(SellerOrderActivity.this, SellerOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                // The key is spelled statueCode, so the reading side must use that exact spelling.
                intent.putExtra("statueCode", stateCode);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, Object data) {

            }
        });

        adapter.setOnItemListener(new SellerOrderAdapter.OrderActionListener() {
            @Override
            public void onCloseTradeClick(int position) {
                // The close request goes out immediately on tap; the tab reloads only if the
                // server reports success.
                String orderId =orders.get(position).get("order_id")+"";
                cancelOrder(orderId);
            }

            @Override
            public void onDeliverClick(int position) {
                String orderId =orders.get(position).get("order_id")+"";
                startActivity(new Intent(SellerOrderActivity.this, SellerDeliverActivity.class)
                        .putExtra("orderId",orderId));
            }

            @Override
            public void onLogisticsClick(int position) {
                String orderId =orders.get(position).get("order_id")+"";
                LogisticsActivity.start(SellerOrderActivity.this,orderId);
            }

            @Override
            public void onGoodsClick(int position) {
                String orderId = orders.get(position).get("order_id") + "";
                Intent intent = new Intent(SellerOrderActivity.this, SellerOrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("statueCode", stateCode);
                startActivity(intent);
            }
        });

        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setEmptyView(orderNullLayout);
        orderList.setAdapter(adapter);
    }

    /**
     * Tab buttons do nothing while ready is false, so a new load cannot start while a load-more is
     * outstanding; back always works.
     */
    @OnClick({R.id.ll_back, R.id.btn_not_pay, R.id.btn_not_deliver, R.id.btn_has_delivered, R.id.btn_finish, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_not_pay:
                if (ready) {
                    switchState(1);
                }
                break;
            case R.id.btn_not_deliver:
                if (ready) {
                    switchState(2);
                }
                break;
            case R.id.btn_has_delivered:
                if (ready) {
                    switchState(3);
                }
                break;
            case R.id.btn_finish:
                if (ready) {
                    switchState(4);
                }
                break;
            case R.id.btn_close:
                if (ready) {
                    switchState(5);
                }
                break;
        }
    }

    /**
     * All five tabs are reset to black text with no background before one is highlighted, so
     * exactly one tab looks selected for codes 1 to 5. A code outside 1 to 5 leaves every tab
     * plain and stateCode unchanged, yet still reloads the previous state.
     */
    private void switchState(int code) {
        btnNotPay.setBackground(null);
        btnNotPay.setTextColor(getResources().getColor(R.color.text_black));
        btnNotDeliver.setBackground(null);
        btnNotDeliver.setTextColor(getResources().getColor(R.color.text_black));
        btnHasDelivered.setBackground(null);
        btnHasDelivered.setTextColor(getResources().getColor(R.color.text_black));
        btnFinish.setBackground(null);
        btnFinish.setTextColor(getResources().getColor(R.color.text_black));
        btnClose.setBackground(null);
        btnClose.setTextColor(getResources().getColor(R.color.text_black));

        switch (code) {
            case 1:
                stateCode = "1";
                btnNotPay.setTextColor(getResources().getColor(R.color.white));
                btnNotPay.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerOrderAdapter.OrderStatus.NOT_PAY);
                break;
            case 2:
                stateCode = "2";
                btnNotDeliver.setTextColor(getResources().getColor(R.color.white));
                btnNotDeliver.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerOrderAdapter.OrderStatus.NOT_DELIVER);
                break;
            case 3:
                stateCode = "3";
                btnHasDelivered.setTextColor(getResources().getColor(R.color.white));
                btnHasDelivered.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerOrderAdapter.OrderStatus.HAS_DELIVERED);
                break;

            case 4:
                stateCode = "4";
                btnFinish.setTextColor(getResources().getColor(R.color.white));
                btnFinish.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerOrderAdapter.OrderStatus.FINISHED);
                break;
            case 5:
                stateCode = "5";
                btnClose.setTextColor(getResources().getColor(R.color.white));
                btnClose.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerOrderAdapter.OrderStatus.CLOSED);
                break;
        }
        // Always a first-page load with the loading dialog, which replaces the list contents on
        // success.
        loadOrders(true, false);
    }

    private class OrderRefreshListener extends SimpleRefreshListener {

        /**
         * Adds nothing to the base listener, and refresh is disabled, so no reload starts here.
         */
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            super.onRefresh(refreshlayout);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            // The request is built synchronously with the incremented page, then pageIndex is
            // restored at once, and handleResult increments it again only if rows came back.
            // Example: on page 1, load-more requests page 2, pageIndex drops back to 1, and
            // becomes 2 only if page 2 has at least one order; an empty or failed page 2 is
            // requested again next time.
            super.onLoadMore(refreshlayout);
            ready = false;
            ++pageIndex;
            loadOrders(false, true);
            --pageIndex;
        }

        /**
         * Any header or footer start or end re-enables the tab buttons.
         */
        @Override
        public void onHeaderStart() {
            super.onHeaderStart();
            ready = true;
        }

        @Override
        public void onHeaderEnd() {
            super.onHeaderEnd();
            ready = true;
        }

        @Override
        public void onFooterStart() {
            super.onFooterStart();
            ready = true;
        }

        @Override
        public void onFooterEnd() {
            super.onFooterEnd();
            ready = true;
        }
    }

    /**
     * 加载订单
     */
    private void loadOrders(final boolean showLoading, final boolean loadMore) {

        // Non-paging loads always restart from page 1.
        if (!loadMore) {
            pageIndex = 1;
        }

        // The stored user id is made a string by concatenation. Work runs on the io scheduler and
        // callbacks on the main thread, so handleResult touches orders and the adapter on the UI
        // thread.
        presenter.sellerGetOrderList("" + SpUtils.get("user_id", ""), stateCode, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, showLoading) {

                    @Override
                    public void onNext(Object data) {
                        handleResult(((Map<String, Object>) data));
                    }

                    @Override
                    public void onRetry() {
                        // Repeats the request with the same showLoading and loadMore flags after
                        // restoring the content view.
                        showContent();
                        if (loadMore) {
                            ++pageIndex;
                        }
                        loadOrders(showLoading, loadMore);
                        if (loadMore) {
                            --pageIndex;
                        }
                    }

                    public void handleResult(Map<String, Object> r) {
                        // Numbers can arrive as doubles, so "200.0" becomes "200" before
                        // comparing; the inner code is normalized the same way.
                        String ret = r.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            // Old rows are dropped only after a 200 answer, so a failed first-page
                            // load keeps the previous list; a 200 whose inner code is not 0 leaves
                            // the list empty.
                            if (!loadMore) {
                                orders.clear();
                            }
                            Map<String, Object> map = (Map<String, Object>) r.get("data");
                            String returnCode = map.get("code").toString().replace(".0", "");
                            if ("0".equals(returnCode)) {
                                Map<String, Object> result = (Map<String, Object>) map.get("result");

                                List<Map<String, Object>> items = (List<Map<String, Object>>) result.get("list");
                                if (items != null && items.size() > 0) {
                                    orders.addAll(items);
                                    // The only place a load-more commits its page number.
                                    if (loadMore) {
                                        ++pageIndex;
                                    }
                                }
                            }

                        } else {
                            // Any non-200 answer shows the server's msg as a toast, or "null" if
                            // it has none.
                            Map<String, Object> map = (Map<String, Object>) r.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), map.get("msg") + "");
                        }

                        // Runs for every outcome so the rows and the empty view match the list as
                        // it now stands.
                        adapter.notifyDataSetChanged();
                    }

                    // Completion and error both re-enable the tabs and stop both refresh-layout
                    // animations, so the screen is not left locked after a request ends.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        ready = true;
                        orderRefreshlayout.finishRefreshing();
                        orderRefreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ready = true;
                        orderRefreshlayout.finishRefreshing();
                        orderRefreshlayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sends a close request for one order with the stored user id; whatever the response, the
     * server's msg is shown as a toast.
     */
    private void cancelOrder(final String orderId) {
        presenter.closeOrder("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        handleResult(((Map<String, Object>) data));
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        cancelOrder(orderId);
                    }

                    public void handleResult(Map<String, Object> r) {
                        String ret = r.get("ret").toString().replace(".0", "");
                        Map<String, Object> map = (Map<String, Object>) r.get("data");
                        String returnCode = map.get("code").toString().replace(".0", "");
                        String msg = map.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                // Only ret 200 with inner code 0 counts as closed; the current tab
                                // then reloads from page 1 so the list matches the server.
                                if (returnCode.equals("0")) {
                                    switchState(Integer.valueOf(stateCode));
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }


}
