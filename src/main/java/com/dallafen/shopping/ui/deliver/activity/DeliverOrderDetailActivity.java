/*
 * Shows one delivery order to the courier and lets them move it through its stages. onCreate reads
 * the order id from the intent, and loadOrderDetail fetches the order through the presenter;
 * showOrderDetail then fills the views and switches panels by delivery status. Click handlers open
 * the map, the dialler or the goods screen, or send one of three state-changing requests: accept,
 * pick up and confirm delivered. Each of these, on success, reloads the detail and posts a
 * DeliverOrderEvent. The handlers read fields that showOrderDetail fills, so until a load succeeds
 * they see empty strings and zero coordinates.
 */
package com.dallafen.shopping.ui.deliver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DeliverLogisticsAdapter;
import com.dallafen.shopping.adapter.OrderListImgAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.DeliverOrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.PhoneUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>类的说明：配送端 订单详情界面
 */
public class DeliverOrderDetailActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;

    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    @BindView(R.id.del_details_income_txt)
    TextView delDetailsIncomeTxt;
    @BindView(R.id.del_details_date_txt)
    TextView delDetailsDateTxt;
    @BindView(R.id.del_details_delivery_txt)
    TextView delDetailsDeliveryTxt;
    @BindView(R.id.del_details_name_txt)
    TextView delDetailsNameTxt;
    @BindView(R.id.del_details_recycler)
    RecyclerView delDetailsRecycler;
    @BindView(R.id.del_details_number_ellipsis_layout)
    AutoLinearLayout delDetailsNumberEllipsisLayout;
    @BindView(R.id.del_details_value_txt)
    TextView delDetailsValueTxt;
    @BindView(R.id.del_details_weight_txt)
    TextView delDetailsWeightTxt;
    @BindView(R.id.del_details_order_payment_but)
    TextView delDetailsOrderPaymentBut;
    @BindView(R.id.del_detail_starting_name_txt)
    TextView delDetailStartingNameTxt;
    @BindView(R.id.del_detail_starting_number_txt)
    TextView delDetailStartingNumberTxt;
    @BindView(R.id.del_detail_starting_address_txt)
    TextView delDetailStartingAddressTxt;
    @BindView(R.id.del_detail_end_name_txt)
    TextView delDetailEndNameTxt;
    @BindView(R.id.del_detail_end_number_txt)
    TextView delDetailEndNumberTxt;
    @BindView(R.id.del_detail_end_address_txt)
    TextView delDetailEndAddressTxt;
    @BindView(R.id.del_detail_starting_layout)
    AutoLinearLayout delDetailStartingLayout;
    @BindView(R.id.del_detail_end_address_layout)
    AutoLinearLayout delDetailEndAddressLayout;
    @BindView(R.id.del_detail_confirm_layout)
    AutoLinearLayout delDetailConfirmLayout;
    @BindView(R.id.del_logistics_number)
    TextView delLogisticsNumber;
    @BindView(R.id.del_logistics_list)
    RecyclerView delLogisticsList;
    @BindView(R.id.del_logistics_layout)
    AutoLinearLayout delLogisticsLayout;
    @BindView(R.id.del_submit_but)
    TextView delSubmitBut;
    @BindView(R.id.del_details_fukuan)
    TextView delDetailsFukuan;
    @BindView(R.id.del_logistics_name)
    TextView delLogisticsName;
    /**
     * The sku adapter and its grid manager are rebuilt on every showOrderDetail call that has at
     * least one sku, because the column count depends on the item count.
     */
    private OrderListImgAdapter skuAdapter;
    private GridLayoutManager skuLayoutManager;
    /**
     * Backing list for the sku grid; it is cleared and refilled in place on each load.
     */
    private List<Map<String, Object>> skuList;

    /**
     * Rows for the progress timeline, each with keys "state" and "time", newest step first; the
     * same instance is handed to logisticsAdapter, so changing it and notifying is enough to
     * redraw.
     */
    private List<Map<String, Object>> logisticsSteps;
    private DeliverLogisticsAdapter logisticsAdapter;
    private LinearLayoutManager logisticsLayoutManager;


    /**
     * Destination and merchant coordinates parsed from the detail; they stay 0 until a load
     * succeeds and are passed to DeliverMapActivity.
     */
    private double orderLatitude;
    private double orderLongitude;
    private double merchantLatitude;
    private double merchantLongitude;

    /**
     * Order id taken from the intent; it is sent with the detail and accept requests.
     */
    private String orderId = "";
    /**
     * The order map from the last successful load; the goods detail screen receives it when opened
     * from the ellipsis or commodity layout.
     */
    private Map<String, Object> orderData;
    private String endPhone = "";
    private String startPhone = "";
    private String startName = "";
    private String startAddress = "";
    private String endName = "";
    private String endAddress = "";
    /**
     * Server delivery_status as a string; it picks the visible panels and what the action button
     * does.
     */
    private String deliveryStatus = "";
    private String deliveryNo = "";
    /**
     * orderDeliveryId and merchantId are filled only when the status is not "0"; the pickup and
     * confirm requests send them.
     */
    private String orderDeliveryId = "";
    private String merchantId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_order_detail);
        // Binding has to happen before loadData, because initViews and the request callbacks write
        // to the bound views.
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra("orderId");

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        initViews();
        loadOrderDetail(true);
    }

    /**
     * 初始化试图
     */
    private void initViews() {
        // Sets a white status bar before the title is shown.
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFFFF);
        barTitleTxt.setText("订单详情");
        // Only the list is created here; the sku adapter waits until a response brings items,
        // since the grid's column count depends on them.
        skuList = new ArrayList<>();

        logisticsSteps = new ArrayList<>();
        logisticsLayoutManager = new LinearLayoutManager(this);
        logisticsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        delLogisticsList.setLayoutManager(logisticsLayoutManager);
        // The adapter gets the logisticsSteps instance itself, which is what lets showOrderDetail
        // refresh it with clear, add and notifyDataSetChanged.
        logisticsAdapter = new DeliverLogisticsAdapter(this, logisticsSteps);
        delLogisticsList.setAdapter(logisticsAdapter);


    }

    /**
     * 从服务端加载数据
     */
    private void loadOrderDetail(final boolean showLoading) {
        /** 显示加载 布局 */
        if (showLoading)
            setLoadingLayout(rooter);
        else ensureLoadingLayout();
        // With showLoading true, a full loading layout covers rooter; with false,
        // ensureLoadingLayout is used instead, as for the refresh after an action. The user id
        // comes from SpUtils with "" as the default and is forced to a String by the "" prefix.
        presenter.deliveryGetOrderDetail("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(DeliverOrderDetailActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content and repeats the request with the same
                        // showLoading flag.
                        showContent();
                        loadOrderDetail(showLoading);
                    }

                    private void handleResponse(Map<String, Object> map) {
                        // Numeric fields may arrive rendered as doubles, so ".0" is stripped
                        // before comparing; for example "200.0" becomes "200" and "0.0" becomes
                        // "0".
                        String retStr = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String codeStr = dataMap.get("code").toString().replace(".0", "");
                        String msgStr = "" + dataMap.get("msg");

                        // Only ret "200" with code "0" counts as success; any other combination
                        // shows the server's msg as a toast.
                        switch (retStr) {
                            case "200":
                                if (codeStr.equals("0")) {
                                    // Under the key "list" the response holds a single order map,
                                    // not a list; it is kept for the goods screen and then
                                    // rendered.
                                    orderData = (Map<String, Object>) dataMap.get("list");

                                    showOrderDetail(orderData);
                                } else ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                        }
                    }
                });
    }

    /**
     * The map parameter is final so that the sku item click listener can capture it.
     */
    private void showOrderDetail(final Map<String, Object> map) {

        // The value is turned into a string and parsed, then shown with two decimals; for example
        // 12.5 is shown as "¥12.50".
        double price = Double.valueOf(map.get("delivery_price_real") + "");

        delDetailsIncomeTxt.setText("¥" + String.format("%.2f", price));
        delDetailsDateTxt.setText(map.get("billing_time") + "");
        startName = map.get("m_shop_name") + "";
        startAddress = map.get("m_address") + "";
        endName = map.get("u_shop_name") + "";
        // Province, city, area and street address are joined with no separator to form the
        // destination line.
        endAddress = map.get("prov").toString() + map.get("city").toString() + map.get("area").toString() + map.get("o_address").toString();

        // The merchant shop name is shown both in the header and in the starting block.
        delDetailsNameTxt.setText(startName);
        delDetailStartingNameTxt.setText(startName);
        delDetailStartingAddressTxt.setText(startAddress);
        delDetailEndNameTxt.setText(endName);
        delDetailEndAddressTxt.setText(endAddress);

        // Coordinates are parsed the same way as the price and kept for the map buttons.
        orderLatitude = Double.valueOf(map.get("o_latitude") + "");
        orderLongitude = Double.valueOf(map.get("o_longitude") + "");
        merchantLatitude = Double.valueOf(map.get("m_latitude") + "");
        merchantLongitude = Double.valueOf(map.get("m_longitude") + "");

        startPhone = map.get("m_tel") + "";
        endPhone = map.get("mobile") + "";
        delDetailStartingNumberTxt.setText(startPhone);
        delDetailEndNumberTxt.setText(endPhone);

        // 配送状态 0：待接单，1：已送达，3：待取货 4：配送中
        deliveryStatus = "" + map.get("delivery_status");
        // Status 0 shows only the accept button; 1 shows only the timeline; 3 shows the action
        // button labelled for pickup; 4 shows it labelled for confirming delivery. Any other value
        // leaves the visibilities as they were.
        switch (deliveryStatus) {
            case "0":
                delDetailsDeliveryTxt.setText("待接单");
                delDetailConfirmLayout.setVisibility(View.GONE);
                delLogisticsLayout.setVisibility(View.GONE);
                delSubmitBut.setVisibility(View.VISIBLE);
                break;
            case "1":
                delDetailsDeliveryTxt.setText("已送达");
                delDetailConfirmLayout.setVisibility(View.GONE);
                delLogisticsLayout.setVisibility(View.VISIBLE);
                delSubmitBut.setVisibility(View.GONE);
                break;
            case "3":
                delDetailsDeliveryTxt.setText("待取货");
                delDetailConfirmLayout.setVisibility(View.VISIBLE);
                delDetailsOrderPaymentBut.setText("取货");
                delLogisticsLayout.setVisibility(View.VISIBLE);
                delSubmitBut.setVisibility(View.GONE);
                break;
            case "4":
                delDetailsDeliveryTxt.setText("配送中");
                delDetailConfirmLayout.setVisibility(View.VISIBLE);
                delDetailsOrderPaymentBut.setText("确认送达");
                delLogisticsLayout.setVisibility(View.VISIBLE);
                delSubmitBut.setVisibility(View.GONE);
                break;

        }

        //订单商品列表
        List<Map<String, Object>> skuMapList = (List<Map<String, Object>>) map.get("sku_list");
        // When the sku list is missing or empty, the grid keeps whatever it showed before.
        if (null != skuMapList && skuMapList.size() > 0) {
            // The column count is the item count capped at 5; for example 3 items give 3 columns
            // and 8 items give 5.
            skuLayoutManager = new GridLayoutManager(this, skuMapList.size() > 5 ? 5 : skuMapList.size());
            skuList.clear();
            skuList.addAll(skuMapList);
            delDetailsRecycler.setLayoutManager(skuLayoutManager);
            skuAdapter = new OrderListImgAdapter(this, skuList);
            delDetailsRecycler.setAdapter(skuAdapter);
            skuAdapter.setOnItemClickListener(new OrderListImgAdapter.ImgItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Every item opens the goods detail screen with the whole order map; position
                    // is not used.
                    startActivity(new Intent(DeliverOrderDetailActivity.this, DeliverGoodInfoDetailActivity.class)
                            .putExtra("data", (Serializable) map));
                }
            });
            // INVISIBLE rather than GONE keeps the ellipsis space reserved when there are 5 or
            // fewer items.
            delDetailsNumberEllipsisLayout.setVisibility(skuMapList.size() > 5 ? View.VISIBLE : View.INVISIBLE);
        }

        // 数量重量

        String orderSkuNum = map.get("all_sku_num").toString().replace(".0", "");
        // The count loses its ".0" but the weight is shown as received; for example "3.0" and 2.5
        // give "共3件,重量2.5kg".
        String orderSkuWeight = map.get("all_sku_weight").toString();
        delDetailsWeightTxt.setText("共" + orderSkuNum + "件,重量" + orderSkuWeight + "kg");

        // order_delivery_data is read only once the order has left status "0", that is, after it
        // has been accepted.
        if (!deliveryStatus.equals("0")) {
            Map<String, Object> deliveryMap = (Map<String, Object>) map.get("order_delivery_data");
            deliveryNo = "" + deliveryMap.get("delivery_no");
            orderDeliveryId = "" + deliveryMap.get("id");
            merchantId = "" + deliveryMap.get("m_id");
            delLogisticsNumber.setText(deliveryNo);

            String takingTime = "" + deliveryMap.get("taking_time");
            String pickupTime = "" + deliveryMap.get("pickup_time");
            String serviceTime = "" + deliveryMap.get("service_time");

            // The list is cleared first so that repeated reloads do not append duplicate steps.
            logisticsSteps.clear();

            // A time of "0" marks a step not yet reached. Steps are added from delivered, to
            // picked up, to accepted, so the newest comes first; for example, an order accepted
            // but not yet picked up yields the single row "接单".
            if (!serviceTime.equals("0")) {
                Map<String, Object> servMap = new HashMap<>();
                servMap.put("state", "订单已送达");
                servMap.put("time", serviceTime);
                logisticsSteps.add(servMap);
            }

            if (!pickupTime.equals("0")) {
                Map<String, Object> servMap = new HashMap<>();
                servMap.put("state", "订单已取货");
                servMap.put("time", pickupTime);
                logisticsSteps.add(servMap);
            }

            if (!takingTime.equals("0")) {
                Map<String, Object> servMap = new HashMap<>();
                servMap.put("state", "接单");
                servMap.put("time", takingTime);
                logisticsSteps.add(servMap);
            }

            // The adapter shares logisticsSteps, so notifying it is enough to redraw the timeline.
            logisticsAdapter.notifyDataSetChanged();


        }


    }

    @OnClick({R.id.bar_return_but, R.id.del_details_order_payment_but, R.id.del_detail_starting_layout,
            R.id.del_detail_end_address_layout, R.id.del_details_number_ellipsis_layout, R.id.del_submit_but
            ,R.id.del_detail_starting_number_txt,R.id.del_detail_end_number_txt,R.id.del_detail_commodity_layout})
    public void onViewClicked(View view) {
        // ButterKnife sends every listed view here, and the view id selects the action.
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.del_details_order_payment_but:
                // One button serves two actions: pickup in status "3" and confirm delivered in
                // status "4"; in any other status a click does nothing.
                if (deliveryStatus.equals("3"))
                    pickUpGoods();
                else if (deliveryStatus.equals("4"))
                    confirmDelivered();
                break;
            case R.id.del_detail_starting_layout:
                // The starting block opens the map at the merchant's coordinates, and the end
                // block opens it at the order's destination.
                DeliverMapActivity.start(this, merchantLatitude, merchantLongitude, startName, startAddress);
                break;
            case R.id.del_detail_end_address_layout:
                DeliverMapActivity.start(this, orderLatitude, orderLongitude, endName, endAddress);
                break;
            case R.id.del_detail_starting_number_txt:
                // The two phone numbers call the merchant and the recipient, using the values
                // captured at load time.
                PhoneUtils.callPhone(this, startPhone);
                break;
            case R.id.del_detail_end_number_txt:
                PhoneUtils.callPhone(this, endPhone);
                break;
            case R.id.del_details_number_ellipsis_layout:
            case R.id.del_detail_commodity_layout:
                // The ellipsis and the commodity layout both open the goods detail screen with the
                // stored orderData.
                startActivity(new Intent(DeliverOrderDetailActivity.this, DeliverGoodInfoDetailActivity.class)
                        .putExtra("data", (Serializable) orderData));
                break;
            case R.id.del_submit_but:
                acceptOrder();
                break;

        }
    }

    /**
     * 接单
     */
    private void acceptOrder() {
        // The accept request sends the user id and orderId under the non-blocking loading layout.
        ensureLoadingLayout();
        presenter.orderTaking("" + SpUtils.get("user_id", ""), orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(DeliverOrderDetailActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry repeats the same request after restoring the content.
                        acceptOrder();
                    }

                    private void handleResponse(Map<String, Object> map) {
                        String retStr = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String codeStr = dataMap.get("code").toString().replace(".0", "");
                        String msgStr = "" + dataMap.get("msg");

                        switch (retStr) {
                            case "200":
                                // Unlike pickup and confirm, accept shows the server msg for every
                                // ret 200 response, whether or not it succeeded.
                                ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                if (codeStr.equals("0")) {
                                    // On success the detail is reloaded without the full loading
                                    // layout, so the panels follow the new status, and a
                                    // DeliverOrderEvent is posted on the default EventBus for any
                                    // subscribers.
                                    loadOrderDetail(false);
                                    EventBus.getDefault().post(new DeliverOrderEvent());
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                        }
                    }
                });
    }

    /**
     * 取货
     */
    private void pickUpGoods() {
        ensureLoadingLayout();
        // This request uses merchantId and orderDeliveryId from the last detail load, which fills
        // them only for accepted orders.
        presenter.pickupConfirm("" + SpUtils.get("user_id", ""), merchantId, orderDeliveryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(DeliverOrderDetailActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        pickUpGoods();
                    }

                    private void handleResponse(Map<String, Object> map) {
                        String retStr = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String codeStr = dataMap.get("code").toString().replace(".0", "");
                        String msgStr = "" + dataMap.get("msg");

                        switch (retStr) {
                            case "200":
                                // Success here is silent: the reload redraws the panels from the
                                // status the server now returns, and the event is posted.
                                if (codeStr.equals("0")) {
                                    loadOrderDetail(false);
                                    EventBus.getDefault().post(new DeliverOrderEvent());
                                } else ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                        }
                    }
                });
    }

    /**
     * 确认送达
     */
    private void confirmDelivered() {
        ensureLoadingLayout();
        // Confirm delivered sends the same identifiers as pickup; it is reached only from the
        // action button while the status is "4".
        presenter.deliveryConfirm("" + SpUtils.get("user_id", ""), merchantId, orderDeliveryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(DeliverOrderDetailActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        confirmDelivered();
                    }

                    private void handleResponse(Map<String, Object> map) {
                        String retStr = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String codeStr = dataMap.get("code").toString().replace(".0", "");
                        String msgStr = "" + dataMap.get("msg");

                        switch (retStr) {
                            case "200":
                                // As with pickup, only code "0" triggers the reload and the event;
                                // any other code shows the server msg as a toast.
                                if (codeStr.equals("0")) {
                                    loadOrderDetail(false);
                                    EventBus.getDefault().post(new DeliverOrderEvent());
                                } else ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msgStr);
                                break;
                        }
                    }
                });
    }
}
