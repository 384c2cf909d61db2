/*
 * Shows the signed-in user's orders in a paged list with six status tabs, fetching them with
 * ShopApi.getOrderList and drawing them through OrderAdapter. A full reload goes through
 * loadOrders with isLoadMore false, which resets page to 1 and replaces orderData. Tab clicks,
 * becoming visible, an OrderEvent, the first view setup and a successful cancel, receipt or delete
 * all take that path. A load-more gesture on RefreshLayout asks for page + 1 and appends the rows.
 * Row buttons reported by the adapter either open other activities with values from the row's
 * shop_data and order_data maps, or confirm in a dialog and then call the matching order endpoint;
 * canLoad links tab switching to the state of loading.
 */
package com.dallafen.shopping.ui.client.fragment;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.OrderAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.model.OrderEvent;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.DetailedActivity;
import com.dallafen.shopping.ui.client.activity.LogisticsActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.OrderDetailsActivity;
import com.dallafen.shopping.ui.client.activity.PaymentActivity;
import com.dallafen.shopping.ui.client.activity.PublishEvaluateActivity;
import com.dallafen.shopping.ui.client.activity.ReturnGoodsActivity;
import com.dallafen.shopping.ui.client.activity.ShopInfo2Activity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 订单
 */

public class OrderFragment extends Fragment {

    @BindView(R.id.order_bar_layout)
    AutoRelativeLayout orderBarLayout;
    @BindView(R.id.order_whole_but)
    TextView orderWholeBut;
    @BindView(R.id.order_payment_but)
    TextView orderPaymentBut;
    @BindView(R.id.order_issue_but)
    TextView orderIssueBut;
    @BindView(R.id.order_received_but)
    TextView orderReceivedBut;
    @BindView(R.id.order_evaluate_but)
    TextView orderEvaluateBut;
    @BindView(R.id.order_change_but)
    TextView orderChangeBut;
    @BindView(R.id.order_list)
    EmptyRecyclerView orderList;
    @BindView(R.id.order_refreshlayout)
    RefreshLayout orderRefreshlayout;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.iv_new_msg)
    AdjustableImageView ivNewMsg;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which
     * every bound view field is null.
     */
    Unbinder unbinder;

    /**
     * Row maps shared with OrderAdapter, each holding shop_data and order_data maps; handleResult
     * changes it only by clear and addAll followed by notifyDataSetChanged, so positions from
     * adapter callbacks index straight into it.
     */
    private List<Map<String, Object>> orderData;
    private OrderAdapter adapter;
    private MainActivity mainActivity;
    private LinearLayoutManager layoutManager;
    /**
     * Tab clicks are ignored while this is false; it starts false, so tabs do nothing until the
     * first list response arrives. handleResult and every pull callback set it true, and
     * onLoadMore sets it false.
     */
    private boolean canLoad;
    /**
     * Last page appended, starting at 1; a fresh load resets it to 1 and a load-more raises it by
     * one only when that page returns a non-empty list.
     */
    private int page = 1;
    /**
     * Status filter sent with each list request: null for the all tab, otherwise the code assigned
     * by the tab clicked in onViewClicked.
     */
    private String status = null;
    protected ShopApi api;

    /**
     * Each time the fragment is shown again it reloads from the first page, so changes made on
     * other screens appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOrders(true, false);
        }
    }

    /**
     * Events are received only between onStart and onStop, so an OrderEvent or MessageEvent posted
     * while stopped does not reach this fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any OrderEvent, whatever it carries, causes a fresh reload on the main thread with the
     * current status filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        LogUtils.log("jc", "onOrderEvent");
        loadOrders(true, false);
    }

    /**
     * Shows the new-message dot when the event reports unread messages and hides it otherwise,
     * overriding the value read from preferences in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.log("jc", "onMessageEvent");
        ivNewMsg.setVisibility(event.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    private void initViews() {
        // The cast needs MainActivity as host; mainActivity is used later for prepareRequest,
        // LoadingSubscriber and payment.
        mainActivity = (MainActivity) getActivity();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
        orderRefreshlayout.setOnRefreshListener(new OrderFragment.RefreshHandler());
        // With pull-to-refresh disabled and automatic load-more off, new pages come only from a
        // manual load-more gesture; every full reload is started from code.
        orderRefreshlayout.setAutoLoadMore(false);
        orderRefreshlayout.setEnableRefresh(false);


        orderData = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // EmptyRecyclerView shows the empty layout whenever the adapter has no rows, for example
        // after a fresh load returns an empty list.
        orderList.setEmptyView(orderNullLayout);
        adapter = new OrderAdapter(getActivity(), orderData);
        orderList.setAdapter(adapter);
        adapter.setOrderActionListener(new OrderAdapter.OrderActionListener() {
            @Override
            public void onOrderButtonClick(String action, String orderId, int position) {
                // Each callback finds its row by adapter position in orderData; shop_data.tel is
                // turned into text for the return and detail screens.
                Map<String, Object> map = (Map<String, Object>) ((Map<String, Object>) orderData.get(position)).get("shop_data");

                String shopPhone = "" + map.get("tel");
                // Actions arrive as display labels: cancel and delete first ask for confirmation,
                // logistics, return and details open their screens with orderId, evaluate opens
                // PublishEvaluateActivity, and the view-evaluation label does nothing. A label not
                // listed falls through with no effect.
                switch (action) {
                    case "取消订单":
                        confirmCancel(orderId, position);
                        break;
                    case "删除订单":
                        confirmDelete(orderId, position);
                        break;
                    case "查看物流":
                        LogisticsActivity.start(getActivity(), orderId);
                        break;
                    case "退换货":
                        ReturnGoodsActivity.start(getActivity(), orderId, shopPhone);
                        break;
                    case "评价":
                        openEvaluate(position);
                        break;
                    case "查看评价":
                        break;
                    case "订单详情":
                        OrderDetailsActivity.start(getActivity(), orderId, shopPhone, 0);
                        break;
                }

            }

            @Override
            public void onShopItemClick(String type, int position) {
                // Sends the row's order_data.sku_list as a Serializable extra, with the type
                // label, to DetailedActivity.
                List<Map<String, Object>> detailsList = (List<Map<String, Object>>) ((Map<String, Object>) ((Map<String, Object>) orderData.get(position)).get("order_data")).get("sku_list");
                Intent detailsIntent = new Intent(getActivity(), DetailedActivity.class);
                detailsIntent.putExtra("details", (Serializable) detailsList);
                detailsIntent.putExtra("detailsName", type);
                startActivity(detailsIntent);
            }

            @Override
            public void onPayClick(String orderMoney, String order_id, int payStatus) {
                // Payment starts with mainActivity as host and passes the amount, order id and
                // payStatus on unchanged.
                PaymentActivity.launchForResult(mainActivity, order_id, orderMoney, payStatus, 1);
            }

            @Override
            public void onConfirmReceipt(int position) {
                confirmReceive(position);
            }

            @Override
            public void onGoToShop(int position) {
                Map<String, Object> map = (Map<String, Object>) ((Map<String, Object>) orderData.get(position)).get("shop_data");
                // The shop id is shop_data.m_id turned into text.
                startActivity(new Intent(getActivity(), ShopInfo2Activity.class).putExtra("shopId", map.get("m_id") + ""));
            }

        });

    }

    /**
     * Passes the whole order_data map and shop_data.m_id to PublishEvaluateActivity; the map must
     * be Serializable for the cast in putExtra.
     */
    private void openEvaluate(int position) {
        Map<String, Object> orderMap = (Map<String, Object>) orderData.get(position);
        Intent intent = new Intent(getActivity(), PublishEvaluateActivity.class);
        Map<String, Object> orderDatas = (Map<String, Object>) orderMap.get("order_data");
        Map<String, Object> shopData = (Map<String, Object>) orderMap.get("shop_data");
        intent.putExtra("orderData", (Serializable) orderDatas);
        intent.putExtra("shopId", shopData.get("m_id") + "");
        startActivity(intent);
    }

    @OnClick({R.id.order_bar_msg_but, R.id.order_whole_but, R.id.order_payment_but, R.id.order_issue_but, R.id.order_received_but, R.id.order_evaluate_but, R.id.order_change_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_bar_msg_but:
                startActivity(new Intent(getActivity(), AllMsgActivity.class));
                break;
            case R.id.order_whole_but:
                if (canLoad) {
                    this.status = null;
                    updateTabs(1);
                }
                break;
            case R.id.order_payment_but:
                if (canLoad) {
                    this.status = "1";
                    updateTabs(2);
                }
                break;
            case R.id.order_issue_but:
                if (canLoad) {
                    this.status = "2";
                    updateTabs(3);

                }
                break;
            case R.id.order_received_but:
                if (canLoad) {
                    this.status = "3";
                    updateTabs(4);

                }
                break;
            case R.id.order_evaluate_but:
                if (canLoad) {
                    this.status = "4";
                    updateTabs(5);

                }
                break;
            case R.id.order_change_but:
                if (canLoad) {
                    this.status = "10";
                    updateTabs(6);

                }
                break;
        }
    }


    /**
     * Must run after initViews, since loadOrders uses mainActivity and adapter. The dot shows when
     * the stored unread_size is above 0 or unread_hx is true, for example 0 and true shows it.
     */
    private void initData() {
        api = RetrofitFactory.createApi();
        int unread_size = (int) SpUtils.get("unread_size", 0);
        boolean unread_hx = (boolean) SpUtils.get("unread_hx", false);
        if (unread_size > 0 || unread_hx) {
            ivNewMsg.setVisibility(View.VISIBLE);
        } else {
            ivNewMsg.setVisibility(View.GONE);
        }
        loadOrders(true, false);
    }

    /**
     * isLoadMore chooses append over replace, and flag goes to LoadingSubscriber unchanged. The
     * page is turned into text when the request is built, so callers may change page around the
     * call, as onLoadMore and onRetry do. prepareRequest on mainActivity runs before every
     * request.
     */
    private void loadOrders(final boolean flag, final boolean isLoadMore) {
        mainActivity.prepareRequest();
        // A fresh load (tab switch, event, refresh) starts again from the first page.
        if (!isLoadMore) page = 1;
        // user_id comes from SpUtils with an empty default; status and page are sent as text, and
        // the response is handled on the main thread.
        api.getOrderList("" + SpUtils.get("user_id", ""), status, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, flag) {
                    @Override
                    public void onNext(Object response) {
                        handleResult((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        // For a load-more the page is raised by one only while the retry is built,
                        // so it asks for the same page that failed; with page 3, page 4 is
                        // requested again and page returns to 3.
                        showContent();
                        if (isLoadMore) page = page + 1;
                        loadOrders(flag, isLoadMore);
                        if (isLoadMore) page = page - 1;
                    }

                    public void handleResult(Map<String, Object> info) {
                        // Any response, even one with an error code, turns tab switching back on.
                        canLoad = true;
                        // A fresh load reaches here with page 1 and drops the old rows; a
                        // load-more keeps them and appends.
                        if (page == 1) {
                            if (!isLoadMore) {
                                orderData.clear();
                            }
                        }

                        // ret and code are compared as text after removing ".0", so a numeric 200
                        // printed as "200.0" still matches "200".
                        String ret = info.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            String code = result.get("code").toString().replace(".0", "");
                            // Only code "0" adds rows. A non-empty list is appended and, for a
                            // load-more, advances page, for example from 1 to 2 once page 2
                            // arrives; an empty or missing list leaves page as it was, so the next
                            // load-more asks for the same page.
                            if ("0".equals(code)) {
                                List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("order_list");
                                if (list != null) {
                                    if (list.size() > 0) {
                                        orderData.addAll(list);
                                        if (isLoadMore) {
                                            page = page + 1;
                                        }
                                    }
                                }
                            } else {
                                // A non-zero code, like a ret other than 200, shows data.msg as a
                                // short toast and adds nothing.
                                ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                            }

                        } else {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                        }

                        // Runs whether or not rows were added, so a list cleared by a fresh load
                        // redraws, empty if nothing came back.
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        orderRefreshlayout.finishRefreshing();
                        orderRefreshlayout.finishLoadMore();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        orderRefreshlayout.finishRefreshing();
                        orderRefreshlayout.finishLoadMore();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // View fields become null once unbinder.unbind runs here; the EventBus subscription is
        // also dropped.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Handles RefreshLayout gestures. onRefresh only calls the base class because refresh is
     * disabled; onLoadMore fetches the next page, and each pull phase turns canLoad back on.
     */
    private class RefreshHandler extends SimpleRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Blocks tab clicks until the next page responds and handleResult sets canLoad again.
            canLoad = false;
            // request the next page; page itself only advances once that page has loaded
            page = page + 1;
            loadOrders(false, true);
            page = page - 1;
        }

        @Override
        public void onPullStart() {
            super.onPullStart();
            // Start, move, end and cancel of a pull each set canLoad true, so tab clicks work
            // again after any pull.
            canLoad = true;
        }

        @Override
        public void onPullMove() {
            super.onPullMove();
            canLoad = true;
        }

        @Override
        public void onPullEnd() {
            super.onPullEnd();
            canLoad = true;
        }

        @Override
        public void onPullCancel() {
            super.onPullCancel();
            canLoad = true;
        }
    }


    /**
     * Resets all six tabs to black text with no background, then highlights the chosen one: 1 is
     * all, 2 to 6 are payment, issue, received, evaluate and change. It then reloads from page 1
     * with the status the caller has set; a value outside 1 to 6 highlights none but still
     * reloads.
     */
    private void updateTabs(int selected) {
        orderWholeBut.setBackground(null);
        orderWholeBut.setTextColor(getResources().getColor(R.color.text_black));
        orderPaymentBut.setBackground(null);
        orderPaymentBut.setTextColor(getResources().getColor(R.color.text_black));
        orderIssueBut.setBackground(null);
        orderIssueBut.setTextColor(getResources().getColor(R.color.text_black));
        orderReceivedBut.setBackground(null);
        orderReceivedBut.setTextColor(getResources().getColor(R.color.text_black));
        orderEvaluateBut.setBackground(null);
        orderEvaluateBut.setTextColor(getResources().getColor(R.color.text_black));
        orderChangeBut.setBackground(null);
        orderChangeBut.setTextColor(getResources().getColor(R.color.text_black));
        switch (selected) {
            case 1:
                orderWholeBut.setTextColor(getResources().getColor(R.color.white));
                orderWholeBut.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                break;
            case 2:
                orderPaymentBut.setTextColor(getResources().getColor(R.color.white));
                orderPaymentBut.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                break;
            case 3:
                orderIssueBut.setTextColor(getResources().getColor(R.color.white));
                orderIssueBut.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                break;
            case 4:
                orderReceivedBut.setTextColor(getResources().getColor(R.color.white));
                orderReceivedBut.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                break;
            case 5:
                orderEvaluateBut.setTextColor(getResources().getColor(R.color.white));
                orderEvaluateBut.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                break;
            case 6:
                orderChangeBut.setTextColor(getResources().getColor(R.color.white));
                orderChangeBut.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                break;
        }
        loadOrders(true, false);

    }

    /**
     * The reason and index from the dialog are ignored; confirming calls cancelOrder with the
     * captured orderId.
     */
    private void confirmCancel(final String orderId, final int position) {
        DialogManager dialog = new DialogManager(getActivity());
        dialog.showDeleteDialog("确认要取消该订单吗?");
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int index) {
                cancelOrder(orderId, position);
            }
        });
    }

    private void confirmReceive(final int position) {
        // The confirm-receipt request uses order_data.id from the row at position, taken
        // when the dialog is opened.
        Map<String, Object> orderData_ = (Map<String, Object>) ((Map<String, Object>) orderData.get(position)).get("order_data");
        final String order_id = orderData_.get("id") + "";
        DialogManager dialog = new DialogManager(getActivity());
        dialog.showDeleteDialog("确定已经收到货了吗?");
        // Confirming calls receiveOrder with the id read above.
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int index) {
                receiveOrder(order_id, position);
            }
        });
    }

    /**
     * Confirming calls deleteOrder; the reason and index passed in are ignored.
     */
    private void confirmDelete(final String orderId, final int position) {
        DialogManager dialog = new DialogManager(getActivity());
        dialog.showDeleteDialog("确认要删除该订单吗?");
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int index) {
                deleteOrder(orderId, position);
            }
        });
    }

    /**
     * Sends orderCancel and checks ret and code as loadOrders does. On success it reloads the
     * whole list from page 1 under the current tab instead of removing one row; failures show
     * data.msg, and retry sends the same cancel again.
     */
    private void cancelOrder(final String orderId, final int position) {
        mainActivity.prepareRequest();
        api.orderCancel("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object response) {
                        handleResult((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        cancelOrder(orderId, position);
                    }

                    public void handleResult(Map<String, Object> info) {
                        String ret = info.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            String code = result.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                loadOrders(true, false);
                            } else {
                                ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                            }
                        } else {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                        }
                    }
                });
    }

    /**
     * Sends orderConfirm with the order_data id chosen in confirmReceive; success reloads from
     * page 1, failures toast data.msg, and retry repeats the same request.
     */
    private void receiveOrder(final String orderId, final int position) {
        mainActivity.prepareRequest();
        api.orderConfirm("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object response) {
                        handleResult((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        receiveOrder(orderId, position);
                    }

                    public void handleResult(Map<String, Object> info) {
                        String ret = info.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            String code = result.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                loadOrders(true, false);
                            } else {
                                ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                            }
                        } else {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                        }
                    }
                });
    }

    /**
     * Sends orderDel; success reloads the list from page 1 so the deleted order drops out,
     * failures toast data.msg, and retry repeats the same request.
     */
    private void deleteOrder(final String orderId, final int position) {
        mainActivity.prepareRequest();
        api.orderDel("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object response) {
                        handleResult((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        deleteOrder(orderId, position);
                    }

                    public void handleResult(Map<String, Object> info) {
                        String ret = info.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            String code = result.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                loadOrders(true, false);
                            } else {
                                ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                            }
                        } else {
                            Map<String, Object> result = (Map<String, Object>) info.get("data");
                            ToastUtils.showShort(MyApplication.getInstance(), "" + result.get("msg"));
                        }
                    }
                });
    }

    /**
     * Only hands the result to Fragment; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
