/*
 * Shows a seller one order's details. On create it binds views, reads the order id and the status
 * the caller saw, then requests the order through presenter and fills the status header, price
 * lines, receiver, goods list and time rows from the response map. On the first load it compares
 * the returned status with the caller's; if they differ it posts SellerOrderStateChangeEvent,
 * shows a toast and finishes. The returned status is then kept in statusCode, which picks the
 * visible time rows, the operate button's label and what a tap on it does: close the order, open
 * SellerDeliverActivity or open LogisticsActivity. A successful close posts SellerOrderEvent,
 * which this activity receives while started and answers with a quiet reload.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.ordermanage.SellerOrderDetailGoodAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.SellerOrderEvent;
import com.dallafen.shopping.model.SellerOrderStateChangeEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.LogisticsActivity;
import com.dallafen.shopping.utils.PhoneUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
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
 * 订单详情
 */
public class SellerOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_buyer_nickname)
    TextView tvBuyerNickname;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.tv_buyer_msg)
    TextView tvBuyerMsg;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_receiver_info)
    TextView tvReceiverInfo;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.recycler_good)
    RecyclerView recyclerGood;
    @BindView(R.id.tv_good_sum_price)
    TextView tvGoodSumPrice;
    @BindView(R.id.tv_transfer_price)
    TextView tvTransferPrice;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_deliver_time)
    TextView tvDeliverTime;
    @BindView(R.id.tv_receive_time)
    TextView tvReceiveTime;

    /**
     * Starts as the status passed by the launching screen and is replaced by each status the
     * server returns, so the operate button always acts on the last loaded status rather than the
     * one the list showed.
     */
    private String statusCode = "";

    //订单状态
    private String orderStatus = "";

    /**
     * Sent with the stored user id on every detail and close request, and handed on unchanged to
     * the deliver and logistics screens.
     */
    private String orderId = "";

    /**
     * Filled from the response's tel field; the phone icon dials this value, so it stays empty
     * until a load has succeeded.
     */
    private String buyerPhone = "";

    /**
     * 运营操作按钮
     */
    @BindView(R.id.btn_operate)
    TextView btnOperate;
    @BindView(R.id.tv_final_pay)
    TextView tvFinalPay;
    @BindView(R.id.ll_operate)
    AutoLinearLayout llOperate;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    /**
     * Holds goodList itself, so the list must be changed in place and followed by a notify call
     * for rows to update.
     */
    private SellerOrderDetailGoodAdapter goodAdapter;

    private List<Map<String, Object>> goodList;

    /**
     * Registration lasts only from onStart to onStop, so a SellerOrderEvent posted while this
     * screen is stopped is missed and no reload happens for it.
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
     * Reloads with showLoadingLayout false, which uses the lighter loading view and skips the
     * status-mismatch check, so a status changed by this screen's own action does not close it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerOrderEvent(SellerOrderEvent event) {
        LogUtils.log("jc", "onSellerOrderEvent");
        loadDetail(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_order_detail);
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
        loadDetail(true);
    }

    private void readIntentExtras() {
        // The keys must match what the launcher puts, "statueCode" spelled as here; statusCode has
        // to be present because the first load calls equals on it.
        this.statusCode = getIntent().getStringExtra("statueCode");
        this.orderId = getIntent().getStringExtra("orderId");
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        this.tvTitle.setText("订单详情");
        // Created before the adapter because the adapter is given this very instance and later
        // loads refill it in place.
        this.goodList = new ArrayList<>();
        this.goodAdapter = new SellerOrderDetailGoodAdapter(SellerOrderDetailActivity.this, this.goodList);
        this.recyclerGood.setLayoutManager(new LinearLayoutManager(SellerOrderDetailActivity.this));
        this.recyclerGood.setAdapter(this.goodAdapter);
    }

    /**
     * showLoadingLayout is true only for the load from onCreate; it selects the full loading
     * layout over rooter and turns on the check that closes the screen when the order's status no
     * longer matches the caller's.
     */
    private void loadDetail(final boolean showLoadingLayout) {
        if (showLoadingLayout) {
            setLoadingLayout(this.rooter);
        } else {
            ensureLoadingLayout();
        }

        // The user id is read with an empty default and concatenated with "" so a String is always
        // passed.
        presenter.sellerGetOrderDetail(SpUtils.get("user_id",
                "") + "", this.orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadDetail(showLoadingLayout);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        // Numbers in the map can come back as decimal text, so ".0" is stripped: a
                        // ret of 200.0 becomes "200" and matches the case below.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        // Only ret 200 with code 0 fills the screen; any other ret, or code other
                        // than 0, just shows the server's msg and leaves the views as they were.
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {//成功
                                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                                    Map<String, Object> info = (Map<String, Object>) result.get("list");
                                    orderStatus = (info.get("order_status") + "").replace(".0", "");
                                    showStatus(orderStatus);

                                    // The check runs only on the first load; reloads from events
                                    // or retries after the first skip it.
                                    if (showLoadingLayout) {
                                        // A caller status of "5" is accepted only when the server
                                        // now reports "8"; any other caller status must equal the
                                        // server's exactly, e.g. "2" from the list against "3" now
                                        // posts the change event, toasts and finishes before any
                                        // field is filled.
                                        if (statusCode.equals("5")) {
                                            if (!orderStatus.equals("8")) {
                                                EventBus.getDefault().post(new SellerOrderStateChangeEvent());
                                                ToastUtils.showLong(SellerOrderDetailActivity.this.getApplicationContext(), "订单状态发生变化");
                                                SellerOrderDetailActivity.this.finish();
                                                return;
                                            }
                                        } else {
                                            if (!statusCode.equals(orderStatus)) {
                                                EventBus.getDefault().post(new SellerOrderStateChangeEvent());
                                                ToastUtils.showLong(SellerOrderDetailActivity.this.getApplicationContext(), "订单状态发生变化");
                                                SellerOrderDetailActivity.this.finish();
                                                return;
                                            }
                                        }
                                    }

                                    // Saved after the check so onViewClicked's switch uses the
                                    // status the user is now looking at.
                                    statusCode = orderStatus;

                                    tvBuyerNickname.setText("买家账号:" + info.get("nickname"));

                                    String orderPrice = info.get("order_price") + "";
                                    String goodsSumPrice = info.get("sku_price_real") + "";
                                    String transferPrice = info.get("delivery_price_real") + "";
                                    String discountPrice = info.get("promotion_price") + "";

                                    // Example: order price 12.5 and freight 3 give
                                    // "实际付款:¥12.5(含运费¥3)", 17 characters long.
                                    String priceStr = "实际付款:¥" + orderPrice + "(含运费¥" + transferPrice + ")";
                                    Spannable spanStr = new SpannableString(priceStr);
                                    ForegroundColorSpan deleteSpan = new ForegroundColorSpan(ContextCompat.getColor(SellerOrderDetailActivity.this.getApplicationContext(), R.color.red));
                                    ForegroundColorSpan priceSpan = new ForegroundColorSpan(ContextCompat.getColor(SellerOrderDetailActivity.this.getApplicationContext(), R.color.red));
                                    // Index 5 is the "¥" after the four-character label and colon;
                                    // with the example the span covers 5 to 10, that is "¥12.5",
                                    // stopping before "(".
                                    spanStr.setSpan(deleteSpan, 5, priceStr.indexOf("("), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Starts just after "费" and ends before the closing ")"; in
                                    // the example that is 14 to 16, "¥3".
                                    spanStr.setSpan(priceSpan, priceStr.indexOf("费") + 1, priceStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvActualPay.setText(spanStr);

                                    tvBuyerMsg.setText("买家留言:" + info.get("m_desc"));
                                    tvOrderNumber.setText("订单编号:" + info.get("order_no"));


                                    String receiverName = info.get("full_name") + "";
                                    buyerPhone = info.get("tel") + "";
                                    String shownPhone = buyerPhone;
                                    if (buyerPhone.length() == 11) {
                                        shownPhone = buyerPhone.substring(0, 3) + "****" + buyerPhone.substring(7);
                                    }
                                    tvReceiverInfo.setText(receiverName + "  " + shownPhone);

                                    String address = info.get("address") + "";
                                    tvReceiveAddress.setText(address);
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) info.get("goods_list");
                                    // Cleared and refilled instead of replaced so the adapter
                                    // keeps seeing the same list; a second load therefore shows
                                    // only the new goods, not duplicates.
                                    goodList.clear();
                                    goodList.addAll(list);
                                    goodAdapter.notifyDataSetChanged();

                                    // Counts list entries, one per goods row, not the sum of any
                                    // quantities inside them.
                                    tvGoodNumber.setText("共" + goodList.size() + "件商品");

                                    tvGoodSumPrice.setText("¥" + goodsSumPrice);
                                    tvTransferPrice.setText("¥" + transferPrice);
                                    tvDiscountPrice.setText("¥" + discountPrice);
                                    String finalPriceStr = "实际付款:¥" + orderPrice;
                                    Spannable finalSpanStr = new SpannableString(finalPriceStr);
                                    // Reuses the red span from above on the bottom total; from
                                    // index 5 to the end colours the whole "¥" amount, e.g.
                                    // "¥12.5".
                                    finalSpanStr.setSpan(deleteSpan, 5, finalPriceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvFinalPay.setText(finalSpanStr);

                                    tvOrderTime.setText("下单时间：" + info.get("addtime"));
                                    tvPayTime.setText("付款时间：" + info.get("paytime"));
                                    tvDeliverTime.setText("发货时间：" + info.get("sendtime"));
                                    // All four times are always set; showStatus, run earlier for
                                    // this response, decides which of these rows are visible.
                                    tvReceiveTime.setText("收获时间：" + info.get("completetime"));
                                } else {//失败
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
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
     * Maps a status to the header text, which time rows show and the operate button; each later
     * stage reveals one more time row. Codes not listed here leave every view as it was, the
     * operate bar included.
     */
    private void showStatus(String statusCode) {
        switch (statusCode) {
            case "1"://待付款
                tvOrderInfo.setText("待付款");
                tvOrderTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.GONE);
                tvDeliverTime.setVisibility(View.GONE);
                tvReceiveTime.setVisibility(View.GONE);

                llOperate.setVisibility(View.VISIBLE);
                btnOperate.setText("关闭交易");
                break;
            case "2"://待发货
                tvOrderInfo.setText("待发货");
                tvOrderTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvDeliverTime.setVisibility(View.GONE);
                tvReceiveTime.setVisibility(View.GONE);

                llOperate.setVisibility(View.VISIBLE);
                btnOperate.setText("发货");
                break;
            case "3"://已发货
                tvOrderInfo.setText("已发货");
                tvOrderTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvDeliverTime.setVisibility(View.VISIBLE);
                tvReceiveTime.setVisibility(View.GONE);

                llOperate.setVisibility(View.VISIBLE);
                btnOperate.setText("查看物流");
                break;
            case "4"://已完成
                tvOrderInfo.setText("已完成");
                tvOrderTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.VISIBLE);
                tvDeliverTime.setVisibility(View.VISIBLE);
                tvReceiveTime.setVisibility(View.VISIBLE);

                llOperate.setVisibility(View.VISIBLE);
                btnOperate.setText("查看物流");
                break;
            case "5"://已关闭
            case "8":
                tvOrderInfo.setText("已关闭");
                tvOrderTime.setVisibility(View.VISIBLE);
                tvPayTime.setVisibility(View.GONE);
                tvDeliverTime.setVisibility(View.GONE);
                tvReceiveTime.setVisibility(View.GONE);

                // A closed order has no action, so the whole operate bar is hidden rather than
                // just relabelled.
                llOperate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One handler for all four clickable views, wired by the generated binding; it branches on the
     * id of the view that was tapped.
     */
    @OnClick({R.id.ll_back, R.id.btn_operate, R.id.iv_send_msg, R.id.iv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_operate:
                // Uses the refreshed statusCode, so the action always matches the label showStatus
                // just set; codes without a case here do nothing.
                switch (statusCode) {
                    case "1":
                        closeOrder();
                        break;
                    case "2":
                        Intent intent = new Intent(this, SellerDeliverActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        break;
                    case "3":
                    case "4":
                        LogisticsActivity.start(this, orderId);
                        break;
                }
                break;
            case R.id.iv_send_msg:
                break;
            case R.id.iv_phone:
                // Dials whatever the last successful load stored; before that it passes the empty
                // string.
                PhoneUtils.callPhone(this, buyerPhone);
                break;
        }
    }

    /**
     * Sends the close request for orderId under the stored user id; the screen itself is not
     * updated here but through the event posted on success.
     */
    private void closeOrder() {
        presenter.closeOrder(SpUtils.get("user_id", "") + "", this.orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        closeOrder();
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // The server's msg is shown whether the close succeeded or not, so
                                // the user always gets feedback.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {//成功
                                    // This activity is subscribed while started, so the post
                                    // triggers loadDetail(false), which refreshes the status to
                                    // closed and hides the operate bar.
                                    EventBus.getDefault().post(new SellerOrderEvent());
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }
}
