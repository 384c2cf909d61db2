/*
 * Shows one order, fetched by the "orderId" intent extra, and offers the actions its status
 * allows. initViews sets up a one-row list and calls loadOrder. loadOrder's reply is stored in
 * orderData and rendered by bindOrder, which also fills the orderId, orderNo and orderPriceText
 * fields that the action buttons later read. Cancel, confirm-receipt and delete each show a
 * DialogManager prompt whose listener starts the request; a successful reply posts an OrderEvent
 * and reloads this screen, or finishes it after a delete. The screen also reloads on an OrderEvent
 * received while started, and on a result with request code 0 and RESULT_OK.
 */
package com.dallafen.shopping.ui.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.OrderDetailAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.Order;
import com.dallafen.shopping.model.OrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情 界面
 */
public class OrderDetailsActivity extends BaseActivity {
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    @BindView(R.id.details_fukuan)
    TextView detailsFukuanTxt;
    @BindView(R.id.details_value_txt)
    TextView detailsValueTxt;
    @BindView(R.id.details_name_txt)
    TextView detailsNameTxt;
    @BindView(R.id.details_number_txt)
    TextView detailsNumberTxt;
    @BindView(R.id.details_date_txt)
    TextView detailsDateTxt;
    @BindView(R.id.details_address_txt)
    TextView detailsAddressTxt;
    @BindView(R.id.details_order_cancel_but)
    TextView detailsOrderCancelBut;
    @BindView(R.id.details_order_payment_but)
    TextView detailsOrderPaymentBut;
    @BindView(R.id.details_order_delete_but)
    TextView detailsOrderDeleteBut;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.details_address_layout)
    AutoLinearLayout detailsAddressLayout;
    @BindView(R.id.item_order_return_but)
    TextView itemOrderReturnBut;
    @BindView(R.id.item_order_logistics_but)
    TextView itemOrderLogisticsBut;
    @BindView(R.id.item_order_confirm_but)
    TextView itemOrderConfirmBut;
    @BindView(R.id.item_order_evaluate_but)
    TextView itemOrderEvaluateBut;
    @BindView(R.id.item_order_see_evaluate_but)
    TextView itemOrderSeeEvaluateBut;
    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;
    /**
     * Empty until the first successful load; after that, bindOrder keeps exactly one Order in it.
     */
    private List<Order> orderList;
    private OrderDetailAdapter adapter;
    /**
     * Raw order_data map from the last successful load. It is null until then, and the evaluate
     * button reads it without a check.
     */
    private Map<String, Object> orderData;
    /**
     * 订单id
     */
    private String orderId = "";
    /**
     * Taken from the "phoneNum" extra in initViews and passed on to the return screen unchanged.
     */
    private String phoneNum = "";

    /**
     * 总金额
     */
    private String orderPriceText = "";
    /**
     * 订单号
     */
    private String orderNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so OrderEvents posted while this screen is stopped do not
        // reload it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        LogUtils.log("jc", "onOrderEvent");
        // The event's contents are not read; it only triggers a reload that keeps the current
        // content instead of the first-load layout.
        loadOrder(false);
    }

    /**
     * 启动界面方法
     *
     * @param orderId  订单id
     * @param phoneNum 电话号码
     */
    public static void start(Activity activity, String orderId, String phoneNum, int requestCode) {
        // The "orderId" extra is read by every loadOrder call. The orderId field, by contrast, is
        // filled from the server reply.
        Intent it = new Intent(activity, OrderDetailsActivity.class);
        it.putExtra("orderId", orderId);
        it.putExtra("phoneNum", phoneNum);
        activity.startActivityForResult(it, requestCode);
    }

    private void initViews() {
        // A missing extra leaves phoneNum null, replacing the "" default.
        phoneNum = getIntent().getStringExtra("phoneNum");
        StatusBarUtils.setup(this, -1);
        barTitleTxt.setText("订单详情");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        orderList = new ArrayList<>();
        adapter = new OrderDetailAdapter();
        // bindOrder refills orderList and then calls notifyDataSetChanged on this adapter.
        adapter.setData(orderList);
        adapter.setOnItemListener(new OrderDetailAdapter.OnShopActionListener() {
            @Override
            public void onShopAction(String action, Object item) {

            }
        });
        recycler.setAdapter(adapter);
        // The first load passes true so the loading layout is set on rooter; reloads pass false.
        loadOrder(true);
    }

    @OnClick({R.id.bar_return_but, R.id.details_order_cancel_but, R.id.details_order_payment_but, R.id.details_order_delete_but, R.id.item_order_return_but, R.id.item_order_logistics_but, R.id.item_order_confirm_but, R.id.item_order_evaluate_but, R.id.item_order_see_evaluate_but, R.id.details_address_layout})
    public void onViewClicked(View view) {
        // The action buttons read fields that bindOrder fills. Before the first successful load
        // those fields are "" and orderData is null.
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.details_order_cancel_but:
                confirmCancel();
                break;
            case R.id.details_order_payment_but:
                // Pays with the formatted total and the order number from the last bindOrder.
                PaymentActivity.launchForResult(this, orderPriceText, orderNo, 0, 0);
                break;
            case R.id.details_order_delete_but:
                confirmDelete();
                break;
            case R.id.item_order_return_but:
                // The lines to return are picked first; ApplyRefundActivity then opens the
                // return form with the order id and the phone number.
                startActivity(new Intent(this, ApplyRefundActivity.class).putExtra("orderId", orderId).putExtra("phoneNum", phoneNum));
                break;
            case R.id.item_order_logistics_but:
                LogisticsActivity.start(this, orderId);
                break;
            case R.id.item_order_confirm_but:
                confirmReceive();
                break;
            case R.id.item_order_evaluate_but:
                Intent intent = new Intent(this, PublishEvaluateActivity.class);
                // Needs a loaded order with a shop_data map. The whole orderData goes to the next
                // screen, so it must be Serializable at run time or the cast throws
                // ClassCastException.
                Map<String, Object> shopMap = (Map) orderData.get("shop_data");
                intent.putExtra("orderData", (Serializable) orderData);
                intent.putExtra("shopId", "" + shopMap.get("m_id"));
                // Request code 0 makes onActivityResult reload this order when the evaluate screen
                // returns RESULT_OK.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    private void loadOrder(final boolean showLoading) {
        if (showLoading) {
            // The first load passes rooter to setLoadingLayout; reloads call ensureLoadingLayout
            // instead.
            setLoadingLayout(rooter);
        } else {
            ensureLoadingLayout();
        }
        // The id comes from the intent every time, so each reload fetches the order this screen
        // was opened for.
        presenter.getOrderDetail("" + SpUtils.get("user_id", ""), getIntent().getStringExtra("orderId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {


                    @Override
                    public void onNext(Object data) {
                        handleOrderResponse((Map)data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // The retry keeps the same showLoading flag as the failed call.
                        loadOrder(showLoading);
                    }

                    /**
                     * 处理订单详情回调
                     */
                    public void handleOrderResponse(Map<String, Object> resultMap) {

                        // A ret whose string form is "200.0" becomes "200", so it matches the case
                        // label.
                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200":
                                Map dataMap = (Map) resultMap.get("data");
                                String code = dataMap.get("code").toString().replace(".0", "");
                                switch (code) {
                                    case "0":
                                        orderData = (Map) dataMap.get("order_data");
                                        bindOrder(orderData);
                                        break;
                                    // A 200 reply with a non-zero code changes nothing on screen
                                    // and shows no message.
                                    default:
                                        break;
                                }
                                break;
                            default:
                                // On a non-200 ret the message comes from data.msg, so data must
                                // be present.
                                Map data = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                                break;
                        }
                    }
                });
    }

    /**
     * 绑定订单数据
     */
    private void bindOrder(Map<String, Object> orderData) {
        // Runs again on every successful reload. It rebuilds the single row, refills the header
        // views and resets which buttons show.
        Order data = new Order();
        Map<String, Object> shopMap = (Map) orderData.get("shop_data");
        // Both prices go through their string form. A missing key yields "null", and
        // Double.valueOf then throws NumberFormatException; an order_price of 25 becomes "25.00".
        double orderPrice = Double.valueOf("" + orderData.get("order_price"));
        double skuSellPriceReal = Double.valueOf("" + orderData.get("sku_price_real"));
        String addtime = "" + orderData.get("addtime");
        String phone = "" + orderData.get("tel");
        orderPriceText = String.format("%.2f", orderPrice);
        orderNo = "" + orderData.get("order_no");
        String statusName = "" + orderData.get("status_name");
        data.setShopName("" + shopMap.get("shop_name"));
        data.setSkuStatus("" + orderData.get("status"));
        // all_sku_num must be present; a count printed as "3.0" becomes "3".
        data.setSkuNum(orderData.get("all_sku_num").toString().replace(".0", ""));
        data.setSkuWeight("" + orderData.get("all_sku_weight"));
        data.setSkuPrice(String.format("%.2f", skuSellPriceReal));
        data.setDeliveryPriceReal("" + orderData.get("delivery_price_real"));
        data.setPromotionPrice("" + orderData.get("promotion_price"));
        data.setDesc("" + orderData.get("m_desc"));
        data.setOrderPrice(orderPriceText);
        // Both the order price and the real sell price of the row are set to the formatted order
        // total.
        data.setSkuSellPriceReal(orderPriceText);
        data.setOrderNo(orderNo);
        data.setAddtime(addtime);
        data.setCommodityList((List) orderData.get("sku_list"));
        data.setDeliver_type("" + orderData.get("delivery_type"));
        data.setTimeRedPrice("" + orderData.get("time_red_price"));
        data.setTimePopularityPrice("" + orderData.get("time_popularity_price"));
        detailsFukuanTxt.setText(data.getSkuStatus());
        detailsDateTxt.setText(addtime);
        detailsNameTxt.setText("" + orderData.get("full_name"));
        detailsNumberTxt.setText(phone);
        // Each part is converted with toString, so any missing part throws NullPointerException.
        // The parts are joined with no separator: "A", "B", "C" and "D" show "ABCD".
        String address = orderData.get("prov").toString() + orderData.get("city").toString() + orderData.get("area").toString()
                + orderData.get("address").toString();
        detailsAddressTxt.setText(address);
        // The cancel, confirm, delete, return and logistics actions all use the id taken from the
        // reply here.
        orderId = "" + orderData.get("id");
        // Clearing first keeps exactly one row across reloads.
        orderList.clear();
        orderList.add(data);
        adapter.notifyDataSetChanged();

        // Every action button is hidden before the status switch, so a reload after a status
        // change leaves no button from the old status showing.
        itemOrderReturnBut.setVisibility(View.GONE);
        itemOrderLogisticsBut.setVisibility(View.GONE);
        itemOrderConfirmBut.setVisibility(View.GONE);
        itemOrderEvaluateBut.setVisibility(View.GONE);
        itemOrderSeeEvaluateBut.setVisibility(View.GONE);
        detailsOrderDeleteBut.setVisibility(View.GONE);
        detailsOrderCancelBut.setVisibility(View.GONE);
        detailsOrderPaymentBut.setVisibility(View.GONE);
        // Replaces the raw status set on this view above with the readable status_name.
        detailsFukuanTxt.setText(statusName);
        // The status is matched on its exact string form, so only "1" matches case 1. Status 1
        // offers cancel and pay, 2 offers return, 3 offers confirm receipt, logistics and return,
        // 4 offers evaluate, and 8 and 9 offer delete.
        switch ("" + orderData.get("status")) {
            case "1":
                detailsOrderCancelBut.setVisibility(View.VISIBLE);
                detailsOrderPaymentBut.setVisibility(View.VISIBLE);
                // Statuses 1, 8 and 9 label the total as still to pay, for example "需支付 25.00元";
                // every other branch labels it as paid.
                detailsValueTxt.setText("需支付 " + orderPriceText + "元");
                break;
            case "2":
                itemOrderReturnBut.setVisibility(View.VISIBLE);
                detailsValueTxt.setText("已支付 " + orderPriceText + "元");
                break;
            case "3":
                itemOrderConfirmBut.setVisibility(View.VISIBLE);
                itemOrderLogisticsBut.setVisibility(View.VISIBLE);
                itemOrderReturnBut.setVisibility(View.VISIBLE);
                detailsValueTxt.setText("已支付 " + orderPriceText + "元");
                break;
            case "4":
                itemOrderEvaluateBut.setVisibility(View.VISIBLE);
                detailsValueTxt.setText("已支付 " + orderPriceText + "元");
                break;
            case "8":
                detailsOrderDeleteBut.setVisibility(View.VISIBLE);
                detailsValueTxt.setText("需支付 " + orderPriceText + "元");
                break;
            case "9":
                detailsOrderDeleteBut.setVisibility(View.VISIBLE);
                detailsValueTxt.setText("需支付 " + orderPriceText + "元");
                break;
            case "10":
                // Status 10 and any unlisted status hide the whole bottom bar instead of single
                // buttons.
                llBottom.setVisibility(View.GONE);
                detailsValueTxt.setText("已支付 " + orderPriceText + "元");
                break;
            default:
                llBottom.setVisibility(View.GONE);
                detailsValueTxt.setText("已支付 " + orderPriceText + "元");
                break;
        }
    }

    /**
     * 弹出 确认取消订单的 对话框
     */
    private void confirmCancel() {
        // The request is started only from the dialog listener's callback; its reason and index
        // arguments are not used.
        DialogManager dialog = new DialogManager(OrderDetailsActivity.this);
        dialog.showDeleteDialog("确认要取消该订单吗?");
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int index) {
                cancelOrder();
            }
        });
    }

    /**
     * 弹出 确认收货订单的 对话框
     */
    private void confirmReceive() {
        // As with cancel, the confirm request runs only from the listener callback.
        DialogManager dialog = new DialogManager(OrderDetailsActivity.this);
        dialog.showDeleteDialog("确定已经收到货了吗?");
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int index) {
                receiveOrder();
            }
        });
    }

    /**
     * 弹出 确认删除订单的 对话框
     */
    private void confirmDelete() {
        // As with cancel, the delete request runs only from the listener callback.
        DialogManager dialog = new DialogManager(OrderDetailsActivity.this);
        dialog.showDeleteDialog("确认要删除该订单吗?");
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int index) {
                deleteOrder();
            }
        });
    }

    /**
     * 执行 取消订单
     */
    private void cancelOrder() {
        // Uses the orderId field, so an order must have loaded first, or the request carries "".
        ensureLoadingLayout();
        presenter.orderCancel("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {


                    @Override
                    public void onNext(Object data) {
                        handleCancelResponse((Map)data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry sends the cancel again with the current orderId.
                        cancelOrder();
                    }


                    /**
                     * 处理取消订单回调
                     */
                    public void handleCancelResponse(Map<String, Object> resultMap) {

                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200":
                                Map dataMap = (Map) resultMap.get("data");
                                // The msg is shown for every 200 reply, before the code decides
                                // whether anything else happens.
                                ToastUtils.showShort(MyApplication.getContext(), "" + dataMap.get("msg"));
                                String code = dataMap.get("code").toString().replace(".0", "");
                                switch (code) {
                                    case "0":
                                        // The post reaches other subscribers. While this screen is
                                        // started, it also reaches onOrderEvent here, which calls
                                        // loadOrder(false) as well, so the detail is requested
                                        // twice.
                                        EventBus.getDefault().post(new OrderEvent());
                                        loadOrder(false);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                Map data = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                                break;
                        }
                    }
                });
    }

    /**
     * 执行 确认收货订单
     */
    private void receiveOrder() {
        ensureLoadingLayout();
        presenter.orderConfirm("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {


                    @Override
                    public void onNext(Object data) {
                        handleReceiveResponse((Map)data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        receiveOrder();
                    }

                    /**
                     * 处理确认收货回调
                     */
                    public void handleReceiveResponse(Map<String, Object> resultMap) {

                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200":
                                Map dataMap = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + dataMap.get("msg"));
                                String code = dataMap.get("code").toString().replace(".0", "");
                                switch (code) {
                                    case "0":
                                        // As with cancel, the posted event also triggers
                                        // onOrderEvent's reload before the one on the next line.
                                        EventBus.getDefault().post(new OrderEvent());
                                        loadOrder(false);
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                Map data = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                                break;
                        }
                    }
                });
    }

    /**
     * 执行 删除订单
     */
    private void deleteOrder() {
        ensureLoadingLayout();
        presenter.orderDel("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {


                    @Override
                    public void onNext(Object data) {
                        handleDeleteResponse((Map)data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        deleteOrder();
                    }
                    /**
                     * 处理删除订单回调
                     */
                    public void handleDeleteResponse(Map<String, Object> resultMap) {

                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200":
                                Map dataMap = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + dataMap.get("msg"));
                                String code = dataMap.get("code").toString().replace(".0", "");
                                switch (code) {
                                    case "0":
                                        EventBus.getDefault().post(new OrderEvent());
                                        // After a delete there is nothing to show, so the screen
                                        // closes rather than reloading. The event posted just
                                        // before still reaches onOrderEvent here, which starts a
                                        // reload before finish runs.
                                        finish();
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                Map data = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads; the evaluate screen is started with code 0.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadOrder(false);
        }
    }
}
