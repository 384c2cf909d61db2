/*
 * Lets the user pay an order. The screen receives the amount and order number as extras, loads the
 * available payment channels from the presenter into a list, and when the pay button is pressed it
 * routes by the selected channel's name. The balance channel goes through PaymentPassActivity and
 * reports back via onActivityResult. The other channels ask the server for a payment order. Its
 * orderString goes either to the Alipay SDK on a worker thread, with the result returning through
 * alipayHandler, or to WechatPayUtils, with the result arriving as a local broadcast to
 * payResultReceiver. Each success path posts an OrderEvent on EventBus and finishes the screen.
 */
package com.dallafen.shopping.ui.client.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.PaymentAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.alipay.PayResult;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.wechatpay.WechatPayUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.payment_money)
    TextView paymentMoney;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    /**
     * payMoney is the amount as a decimal string, shown with ¥ and 元 and converted for the server
     * in submitPayOrder; payNumber is the order number.
     */
    private String payMoney = "";
    private String payNumber = "";
    private int payIndex;
    /**
     * Both values are taken from the server map with + "", so a missing key becomes the text
     * "null"; the name must exactly match the literal channel names in checkAndPay and
     * submitPayOrder to select a payment route.
     */
    private String selectedPaymentId = "";
    private String selectedPaymentName = "";

    private PaymentAdapter paymentAdapter;
    private List<Map<String,Object>> paymentChannels;//可用支付渠道数据

    /**
     * The extra key "payMumber" is read back under the same spelling in initViews, so both sides
     * must change together.
     */
    public static void launch(Context mContext, String payMoney, String payNumber) {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("payMumber", payNumber);
        mContext.startActivity(intent);
    }

    public static void launchForResult(Activity mContext, String payMoney, String payNumber, int payIndex, int requestCode) {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("payMumber", payNumber);
        intent.putExtra("payIndex", payIndex);
        mContext.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews touches them, and initViews must create
        // paymentChannels and the adapter before loadPaymentChannels fills them.
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        initViews();
        loadPaymentChannels();

        // The WeChat flow reports its outcome through this local broadcast, so the receiver stays
        // registered for the life of the screen and is removed in onDestroy; the two calls must
        // stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter(com.dallafen.shopping.wxapi.WXPayEntryActivity.PAY_RESULT_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("支付");
        // Absent extras replace the "" defaults with null; payIndex falls back to 0.
        payMoney = getIntent().getStringExtra("payMoney");
        payNumber = getIntent().getStringExtra("payMumber");
        payIndex = getIntent().getIntExtra("payIndex", 0);
        paymentMoney.setText("¥" + payMoney + "元");

        recycler.setLayoutManager(new LinearLayoutManager(this));
        paymentChannels = new ArrayList<>();
        paymentAdapter = new PaymentAdapter();
        // setData receives the same list object that loadPaymentChannels later clears and refills.
        paymentAdapter.setData(paymentChannels);
        recycler.setAdapter(paymentAdapter);
        paymentAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object payment) {
                selectedPaymentId = paymentChannels.get(position).get("id") + "";
                selectedPaymentName = paymentChannels.get(position).get("name") + "";
                paymentAdapter.setSelectedPosition(position);
            }

            @Override
            public void onItemLongClick(int position, Object object) {

            }
        });
    }

    private void loadPaymentChannels() {
        setLoadingLayout(rooter);
        // The request runs on an IO thread and its result is handled on the main thread, where
        // toasts and adapter updates are allowed; onRetry restores the content view and repeats
        // the whole load.
        presenter.getPayment(SpUtils.get("user_id", "") + "", "order_pay")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map)o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadPaymentChannels();
                    }

                    public void handleResponse(Map<String,Object> response) {
                        // Numbers may come back as doubles, so a ret of 200 arrives as "200.0".
                        // Stripping ".0" yields "200", and a code of 0.0 yields "0", which lets
                        // the string comparisons match. A non-200 ret or a non-zero code shows the
                        // server's msg.
                        String ret = response.get("ret").toString().replace(".0","");
                        Map<String,Object> data = (Map<String,Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0","");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String,Object>> list = (List<Map<String, Object>>) data.get("list");

                                    // The old list is cleared even when the new one is empty. The
                                    // first channel is preselected so paying works without a tap;
                                    // with no channels, the previous selection strings stay
                                    // unchanged.
                                    paymentChannels.clear();
                                    if (list != null && list.size() > 0) {
                                        paymentChannels.addAll(list);
                                        paymentAdapter.setSelectedPosition(0);
                                        selectedPaymentId = paymentChannels.get(0).get("id") + "";
                                        selectedPaymentName = paymentChannels.get(0).get("name") + "";
                                    }
                                } else {
                                    ToastUtils.showShort(getApplicationContext(),msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.bar_return_but, R.id.payment_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.payment_but:
                checkAndPay();
                break;
            default:
                break;
        }
    }

    /**
     * Only the channel named "余额" takes the password route; any other name falls through to
     * submitPayOrder.
     */
    private void checkAndPay() {
        LogUtils.log("订单号:" + payNumber);
        switch (selectedPaymentName) {
            case "余额" :
                // The has_paypswd flag is compared as a string and must read "1"; otherwise the
                // user is sent to set a password and no payment is attempted.
                if ((SpUtils.get("has_paypswd", "") + "").equals("1")) {
                    Intent intent = new Intent(this, PaymentPassActivity.class);
                    intent.putExtra("paymentMode", "交易");
                    intent.putExtra("payMoney", payMoney);
                    intent.putExtra("payMumber", payNumber);
                    intent.putExtra("paymentId", selectedPaymentId);
                    // onActivityResult does not check this request code 0 and relies on RESULT_OK
                    // plus the "payment" extra.
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtils.showLong(getApplicationContext(), "请先设置支付密码");
                    startActivity(new Intent(this, PaymentPasswordActivity.class).putExtra("formTxt", "支付"));
                }
                break;
            default:
                submitPayOrder();
                break;
        }
    }

    private void submitPayOrder() {
        ensureLoadingLayout();
        // The amount is sent in hundredths. For example, "0.29" times 100 is 28.999999999999996 in
        // double arithmetic, and Math.round makes it 29 where a plain cast would give 28.
        presenter.pay(
                SpUtils.get("user_id", "") + "", payNumber,
                (int) Math.round(Double.valueOf(payMoney) * 100),
                selectedPaymentId, "1", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map)o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        submitPayOrder();
                    }

                    public void handleResponse(Map<String,Object> response) {
                        String ret = response.get("ret").toString().replace(".0","");
                        Map<String,Object> data = (Map<String,Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0","");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // The server's orderString is read per channel: as a string
                                    // for Alipay and as a map for WeChat.
                                    switch (selectedPaymentName) {
                                        case "银联手机支付":
                                            //银联手机支付
                                            break;
                                        case "支付宝支付":
                                            String orderInfo = data.get("orderString") + "";
                                            // payV2 blocks until the Alipay flow ends, so it runs
                                            // on a new thread instead of the main thread.
                                            new Thread(new AlipayRunnable(orderInfo)).start();
                                            break;
                                        case "微信APP支付":
                                            WechatPayUtils.pay((Map)data.get("orderString"));
                                            break;
                                    }
                                } else {
                                    ToastUtils.showShort(getApplicationContext(),msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * The codes follow WeChat's response codes: 0 success, -1 failure, -2 user cancel. A missing
     * code defaults to -99 and, like any other value, is ignored.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getIntExtra("code", -99)) {
                case 0:
                    ToastUtils.showShort(getApplicationContext(), "支付成功");
                    EventBus.getDefault().post(new com.dallafen.shopping.model.OrderEvent());
                    finish();
                    break;
                case -1:
                    ToastUtils.showShort(getApplicationContext(), "支付失败");
                    break;
                case -2:
                    ToastUtils.showShort(getApplicationContext(), "取消支付");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers the balance route. Success requires RESULT_OK, non-null data and "payment" true;
        // since the request code is not checked, any child activity returning that combination
        // finishes this screen.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("payment", false)) {
            EventBus.getDefault().post(new com.dallafen.shopping.model.OrderEvent());
            finish();
        }
    }

    //支付宝支付
    private class AlipayRunnable implements Runnable {
        private String orderInfo = "";

        public AlipayRunnable(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void run() {
            /**
             * 构造PayTask 对象
             */
            PayTask alipay = new PayTask(PaymentActivity.this);
            /**
             * 调用 PayTask 的 payV2 接口调起支付
             */
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // The result map is sent back as message what 1 because toasts and finish must happen
            // on the main thread.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        }
    }

    /**
     * The no-argument Handler is created during activity construction on the main thread, so it is
     * bound to the main looper and handleMessage runs there.
     */
    private Handler alipayHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResultMessage();
                    // Alipay status "9000" means success; any other status is shown to the user
                    // together with its message.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastUtils.showShort(getApplicationContext(), "支付成功");
                        EventBus.getDefault().post(new com.dallafen.shopping.model.OrderEvent());
                        finish();
                    } else {
                        ToastUtils.showShort(getApplicationContext(), "支付失败" + payResult.getResultStatus() + payResult.getResultMessage());
                    }
                    break;
            }
        };
    };
}
