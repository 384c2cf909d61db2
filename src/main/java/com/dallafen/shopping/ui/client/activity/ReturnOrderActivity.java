/*
 * Shows the user's orders in a list backed by the orders list of maps, which OrderAdapter reads
 * directly. onCreate binds the views, builds the list and adapter, then requests the
 * unread-message count and the first page of orders. Row buttons report back through
 * OrderAdapter's listener with an action label and a position. Navigation actions start other
 * activities. Cancel, receive and delete first show a confirmation dialog, then call the
 * presenter, and every successful change reloads the list. Each server reply is a map with a "ret"
 * status and a "data" map that holds "code", "msg" and the payload.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.OrderAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ReturnOrderActivity extends BaseActivity {
    /**
     * These fields are filled by ReturnOrderActivity_ViewBinding during ButterKnife.bind in
     * onCreate; they are null before that call.
     */
    @BindView(R.id.iv_msg)
    AdjustableImageView ivMsg;
    @BindView(R.id.iv_new_msg)
    AdjustableImageView ivNewMsg;
    @BindView(R.id.order_list)
    EmptyRecyclerView orderList;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    @BindView(R.id.order_refreshlayout)
    RefreshLayout orderRefreshlayout;

    private LinearLayoutManager layoutManager;
    /**
     * Shared by reference with orderAdapter, so every change must be followed by
     * notifyDataSetChanged; positions reported by the adapter index into this list.
     */
    private List<Map<String, Object>> orders;
    private OrderAdapter orderAdapter;

    /**
     * One-based page number sent with getOrderList; only a load-more that returns at least one
     * order leaves it raised.
     */
    private int pageIndex = 1; //页码
    /**
     * Page size sent with each getOrderList request, kept as a string like the other request
     * parameters.
     */
    private String pageSize = "10";


    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which setVisibility needs; true shows
     * the new-message dot, and false hides it with GONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        LogUtils.log("jc", "onMessageEvent");
        ivNewMsg.setVisibility(messageEvent.isUnread() ? View.VISIBLE : View.GONE);
    }

    /**
     * Order matters here: bind must run before initViews touches the views, and initViews must
     * create orders and orderAdapter before a loadOrders reply adds to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);
        ButterKnife.bind(this);
        initViews();
        loadUnreadCount();
        // true shows the loading dialog; false marks this as a plain load, so a reply while
        // pageIndex is 1 replaces the list instead of appending to it.
        loadOrders(true, false);
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE); //设置状态栏颜色
        orderRefreshlayout.setOnRefreshListener(new OrderRefreshListener());
        orderRefreshlayout.setAutoLoadMore(false);
        // Refresh is disabled, so of OrderRefreshListener's callbacks only onLoadMore does real
        // work.
        orderRefreshlayout.setEnableRefresh(false);

        orders = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        orderList.setEmptyView(orderNullLayout);
        orderAdapter = new OrderAdapter(ReturnOrderActivity.this, orders);
        orderList.setAdapter(orderAdapter);

        orderAdapter.setOrderActionListener(new OrderAdapter.OrderActionListener() {
            @Override
            public void onOrderButtonClick(String action, String orderNumber, int position) {
                Map<String, Object> order = orders.get(position);
                Map json = (Map) order.get("shop_data");
                // String concatenation turns a missing tel into the text "null" rather than
                // throwing; for example, shop_data {tel: 123} gives "123".
                String storePhone = "" + json.get("tel");
                switch (action) {
                    case "查看评价":
                        break;
                    case "评价":
                        openEvaluate(position);
                        break;
                    case "订单详情":
                        OrderDetailsActivity.start(ReturnOrderActivity.this, orderNumber, storePhone, 0);
                        break;
                    case "删除订单":
                        confirmDelete(orderNumber, position);
                        break;
                    case "退换货":
                        ReturnGoodsActivity.start(ReturnOrderActivity.this, orderNumber, storePhone);
                        break;
                    case "查看物流":
                        LogisticsActivity.start(ReturnOrderActivity.this, orderNumber);
                        break;
                    case "取消订单":
                        confirmCancel(orderNumber, position);
                        break;
                }

            }

            @Override
            public void onShopItemClick(String productId, int position) {
                // Only position picks the order; its whole sku_list goes to DetailedActivity, and
                // productId is passed along as "detailsName".
                Map<String, Object> order = orders.get(position);
                Map json = (Map) order.get("order_data");
                List<Map<String, Object>> skuDetails = (List<Map<String, Object>>) json.get("sku_list");
                Intent intent = new Intent(ReturnOrderActivity.this, DetailedActivity.class);
                // The cast throws ClassCastException if the parsed list's class does not implement
                // Serializable.
                intent.putExtra("details", (Serializable) skuDetails);
                intent.putExtra("detailsName", productId);
                startActivity(intent);
            }

            @Override
            public void onPayClick(String orderNo, String price, int position) {
                PaymentActivity.launchForResult(ReturnOrderActivity.this, price, orderNo, position, 1);
            }

            @Override
            public void onConfirmReceipt(int position) {
                confirmReceipt(position);
            }

            @Override
            public void onGoToShop(int position) {
                Map<String, Object> order = orders.get(position);
                Map json = (Map) order.get("shop_data");
                // As with tel, a missing m_id becomes the string "null".
                String shopId = "" + json.get("m_id");
                startActivity(new Intent(ReturnOrderActivity.this, ShopInfo2Activity.class).putExtra("shopId",shopId));
            }
        });

    }

    /**
     * Both ids are wired by the generated binding, which also suppresses rapid repeat taps.
     */
    @OnClick({R.id.ll_back, R.id.order_bar_msg_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.order_bar_msg_but:
                startActivity(new Intent(ReturnOrderActivity.this, AllMsgActivity.class));
                break;
        }
    }


    /**
     * The request is sent only when the dialog's listener fires; the reason and which arguments
     * are ignored.
     */
    private void confirmCancel(final String orderNumber, final int position) {
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.showDeleteDialog("确认要取消该订单吗?");
        dialogManager.setReasonListener(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int which) {
                cancelOrder(orderNumber, position);
            }
        });
    }

    /**
     * Unlike cancel and delete, the order id is read from order_data "id" only when the user
     * confirms, so position must still point at the same order at that moment.
     */
    private void confirmReceipt(final int position) {
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.showDeleteDialog("确定已经收到货了吗?");
        dialogManager.setReasonListener(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int which) {

                Map<String, Object> order = orders.get(position);
                Map json = (Map) order.get("order_data");
                String orderNumber = "" + json.get("id");
                receiveOrder(orderNumber, position);
            }
        });
    }

    private void confirmDelete(final String orderNumber, final int position) {
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.showDeleteDialog("确认要删除该订单吗?");
        dialogManager.setReasonListener(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int which) {
                deleteOrder(orderNumber, position);
            }
        });
    }

    /**
     * Passes the whole order_data map as Serializable, and the shop id from shop_data "m_id" as a
     * string.
     */
    private void openEvaluate(int position) {
        Map<String, Object> order = orders.get(position);
        Intent intent = new Intent(ReturnOrderActivity.this, PublishEvaluateActivity.class);
        Map<String, Object> jObj = (Map<String, Object>) order.get("order_data");
        Map<String, Object> shopData = (Map<String, Object>) order.get("shop_data");
        intent.putExtra("orderData", (Serializable) jObj);
        intent.putExtra("shopId", shopData.get("m_id") + "");
        startActivity(intent);
    }


    /**
     * The user id comes from SpUtils with an empty-string default; passing true makes
     * LoadingSubscriber show its loading dialog.
     */
    private void cancelOrder(String orderId, final int position) {
        presenter.orderCancel(SpUtils.get("user_id", "") + "", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnOrderActivity.this, true) {
                    @Override
                    public void onNext(Object result) {
                        Map<String, Object> res = (Map<String, Object>) result;
                        handleResponse(res);
                    }

                    @Override
                    public void onRetry() {
                        // Retry shows the content again and resends the same request with the same
                        // captured order id and position.
                        showContent();
                        cancelOrder(orderId, position);
                    }


                    public void handleResponse(Map<String, Object> response) {

                        // Removing ".0" lets a number printed as "200.0" match the string case
                        // "200"; the same applies to code "0.0" below.
                        String ret = response.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            // Only ret 200 with code 0 counts as success; any other code or ret
                            // shows the server's msg as a short toast.
                            case "200": {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String jsonCode = json.get("code").toString().replace(".0", "");
                                switch (jsonCode) {
                                    case "0":
                                        // 成功
                                        loadOrders(true, false);
                                        break;
                                    default: {
                                        String errorMsg = "" + json.get("msg");
                                        ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                                        break;
                                    }
                                }
                                break;
                            }
                            default: {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String errorMsg = "" + json.get("msg");
                                ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                            }
                        }
                    }
                });
    }


    /**
     * Same request and reply pattern as cancelOrder, but it sends confirmReceipt with the id read
     * from order_data.
     */
    private void receiveOrder(String orderId, final int position) {
        presenter.orderConfirm(SpUtils.get("user_id", "") + "", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnOrderActivity.this, true) {
                    @Override
                    public void onNext(Object result) {
                        Map<String, Object> res = (Map<String, Object>) result;
                        handleResponse(res);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        receiveOrder(orderId, position);
                    }


                    public void handleResponse(Map<String, Object> response) {

                        String ret = response.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200": {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String jsonCode = json.get("code").toString().replace(".0", "");
                                switch (jsonCode) {
                                    case "0":
                                        // 成功
                                        loadOrders(true, false);
                                        break;
                                    default: {
                                        String errorMsg = "" + json.get("msg");
                                        ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                                        break;
                                    }
                                }
                                break;
                            }
                            default: {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String errorMsg = "" + json.get("msg");
                                ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                            }
                        }
                    }
                });
    }


    /**
     * Same pattern as cancelOrder, sending deleteOrder; on success the order is removed by
     * reloading the list, not by editing orders locally.
     */
    private void deleteOrder(String orderId, final int position) {
        presenter.orderDel(SpUtils.get("user_id", "") + "", orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnOrderActivity.this, true) {
                    @Override
                    public void onNext(Object result) {
                        Map<String, Object> res = (Map<String, Object>) result;
                        handleResponse(res);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        deleteOrder(orderId, position);
                    }


                    public void handleResponse(Map<String, Object> response) {

                        String ret = response.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200": {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String jsonCode = json.get("code").toString().replace(".0", "");
                                switch (jsonCode) {
                                    case "0":
                                        // 成功
                                        loadOrders(true, false);
                                        break;
                                    default: {
                                        String errorMsg = "" + json.get("msg");
                                        ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                                        break;
                                    }
                                }
                                break;
                            }
                            default: {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String errorMsg = "" + json.get("msg");
                                ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                            }
                        }
                    }
                });
    }

    /**
     * pageIndex is read when the request is built, not when the reply arrives; bShowDlg controls
     * the loading dialog, and bLoadMore decides whether a non-empty reply advances the page.
     */
    private void loadOrders(final boolean bShowDlg, final boolean bLoadMore) {
        if (!bLoadMore) {
            pageIndex = 1;
        }
        presenter.getOrderList(SpUtils.get("user_id", "") + "", pageSize, pageIndex + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnOrderActivity.this, bShowDlg) {
                    @Override
                    public void onNext(Object result) {
                        Map<String, Object> res = (Map<String, Object>) result;
                        handleResponse(res);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        if (bLoadMore) {
                            pageIndex++;
                        }
                        loadOrders(bShowDlg, bLoadMore);
                        if (bLoadMore) {
                            pageIndex--;
                        }
                    }


                    public void handleResponse(Map<String, Object> response) {

                        // Clearing happens before ret is checked, so a failed reply while
                        // pageIndex is 1 still empties the list. When pageIndex is above 1,
                        // nothing is cleared and the reply is appended.
                        if (pageIndex == 1 && !bLoadMore) {
                            orders.clear();
                        }
                        String ret = response.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200": {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String jsonCode = json.get("code").toString().replace(".0", "");
                                switch (jsonCode) {
                                    // Only code 0 is handled; other codes inside a 200 reply are
                                    // ignored silently, unlike in the other requests, which toast
                                    // msg.
                                    case "0": {
                                        // 成功
                                        List<Map<String, Object>> data = (List<Map<String, Object>>) json.get("order_list");
                                        // An empty or missing order_list leaves pageIndex as it
                                        // is, so the next load-more asks for the same page again.
                                        if (data != null && data.size() > 0) {
                                            orders.addAll(data);
                                            if (bLoadMore) {
                                                pageIndex++;
                                            }
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                            default: {
                                Map<String, Object> json = (Map<String, Object>) response.get("data");
                                String errorMsg = "" + json.get("msg");
                                ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                            }
                        }
                        // Runs after every reply, errors included, because the list may already
                        // have been cleared above.
                        orderAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        //刷新完成
                        orderRefreshlayout.finishRefresh();
                        //加载更多完成
                        orderRefreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        orderRefreshlayout.finishRefresh();
                        //加载更多完成
                        orderRefreshlayout.finishLoadMore();
                    }
                });
    }


    /**
     * Uses the LoadingSubscriber constructor without a dialog flag; the reply sets ivNewMsg and
     * tells listeners through the event bus.
     */
    private void loadUnreadCount() {
        presenter.getUnread(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ReturnOrderActivity.this) {
                    @Override
                    public void onNext(Object result) {
                        Map<String, Object> res = (Map<String, Object>) result;
                        handleResponse(res);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadUnreadCount();
                    }


                    public void handleResponse(Map<String, Object> response) {

                        // data, code and msg are read before ret is checked, so both error
                        // branches toast the same server message.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");

                        switch (ret) {
                            case "200":
                                switch (code) {
                                    case "0":
                                        // Example: count "3" parses to 3 and the dot shows; "0" or
                                        // a negative number hides it unless unread_hx is true.
                                        String countData = "" + data.get("count");
                                        Integer unreadCount = null;
                                        // The (boolean) cast unboxes the stored flag; when it is
                                        // true, the dot stays visible even with a zero count.
                                        boolean unReadHx = (boolean) SpUtils.get("unread_hx", false);
                                        try {
                                            unreadCount = Integer.parseInt(countData);
                                        } catch (NumberFormatException e) {
                                            EventBus.getDefault().post(new MessageEvent(unReadHx));
                                            ivNewMsg.setVisibility(unReadHx ? View.VISIBLE : View.GONE);
                                            SpUtils.put("unread_size", 0);
                                            break;
                                        }
                                        // The posted flag is true when the count is positive or
                                        // unread_hx is set; the same condition, inverted, hides
                                        // ivNewMsg below.
                                        EventBus.getDefault().post(new MessageEvent(!(null == unreadCount || 0 >= unreadCount) || unReadHx));
                                        SpUtils.put("unread_size", unreadCount);
                                        ivNewMsg.setVisibility((null == unreadCount || 0 >= unreadCount) && !unReadHx ? View.GONE : View.VISIBLE);
                                        break;
                                    default:
                                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;

                        }

                    }
                });
    }


    /**
     * Only onLoadMore adds behaviour; the other overrides just call super.
     */
    private class OrderRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);

        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // the page index only advances once the next page has actually been loaded
            pageIndex++;
            loadOrders(false, true);
            pageIndex--;
        }

        @Override
        public void onHeaderStart() {
            super.onHeaderStart();
        }

        @Override
        public void onHeaderEnd() {
            super.onHeaderEnd();
        }

        @Override
        public void onFooterStart() {
            super.onFooterStart();
        }

        @Override
        public void onFooterEnd() {
            super.onFooterEnd();
        }
    }
}
