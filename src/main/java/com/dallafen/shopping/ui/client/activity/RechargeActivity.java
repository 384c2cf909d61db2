/*
 * Lets the signed-in user top up a wallet balance. On creation it sends two requests at once, one
 * for the current balance and one for the online recharge channels, and marks the first channel as
 * selected. A tap on the pay button checks the typed amount, saves a recharge order, then asks the
 * server to pay that order. The returned order data goes to Alipay's PayTask on a worker thread or
 * to WechatPayUtils. The Alipay outcome comes back through payHandler and the other through a
 * local broadcast under WXPayEntryActivity.PAY_RESULT_ACTION. On success a dialog is shown whose
 * callback reloads the balance, and the fields paymentId, paymentName, amount and rechargeNo carry
 * state between these steps.
 */
package com.dallafen.shopping.ui.client.activity;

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
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.PaymentAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DecimalInputFilter;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.alipay.PayResult;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.wechatpay.WechatPayUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.dallafen.shopping.wxapi.WXPayEntryActivity;
import com.zhy.autolayout.AutoLinearLayout;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class RechargeActivity extends BaseActivity {

    /**
     * Root layout that loadData hands to setLoadingLayout before its requests start.
     */
    @BindView(R.id.activity_recharge) AutoLinearLayout rooter;
    @BindView(R.id.recharge_money_value) EditText rechargeMoneyValue;
    @BindView(R.id.bar_return_but) AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt) TextView barTitleTxt;
    @BindView(R.id.bar_right_but) TextView barRightBut;
    @BindView(R.id.recharge_money) TextView rechargeMoney;
    @BindView(R.id.recharge_payment_but) TextView rechargePaymentBut;
    @BindView(R.id.recycler) RecyclerView recycler;

    private String paymentId = "";//支付渠道id
    private String paymentName = "";//支付渠道名称
    /**
     * Holds the text exactly as typed at the last pay tap; startPay converts it to cents and the
     * success dialog shows it unchanged, so typing 10 shows 已成功充值10元.
     */
    private String amount = "";//充值金额
    /**
     * Filled from the save response's recharge_no and read by startPay, so startPay must only run
     * after submitRecharge has succeeded.
     */
    private String rechargeNo = "";//充值单号

    /**
     * The payment request refills this list with clear and addAll, and item clicks index into it
     * by adapter position, so the list and the adapter rows must stay in step.
     */
    private List<Map<String, Object>> payments;
    private PaymentAdapter paymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
        // The receiver field is set when the activity object is built, before onCreate runs, so it
        // is not null here; it is removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, new IntentFilter(WXPayEntryActivity.PAY_RESULT_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must mirror the registration in onCreate, otherwise LocalBroadcastManager keeps holding
        // this activity's receiver after the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("充值");

        InputFilter[] filters = {new DecimalInputFilter(2)};
        rechargeMoneyValue.setFilters(filters);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        payments = new ArrayList<>();
        paymentAdapter = new PaymentAdapter();
        paymentAdapter.setData(payments);
        recycler.setAdapter(paymentAdapter);

        paymentAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object o) {
                // A row map without an id or name turns into the text "null" through the + ""
                // concatenation, and that text would then be sent as the channel id.
                paymentId = payments.get(position).get("id") + "";
                paymentName = payments.get(position).get("name") + "";
                paymentAdapter.setSelectedPosition(position);
            }

            @Override
            public void onItemLongClick(int position, Object o) {

            }
        });

        // Runs only after the adapter is attached, so the channel response has a list and an
        // adapter to fill.
        loadData();
    }

    /**
     * Sends the balance request and the channel request one after the other without waiting. Each
     * runs on the io scheduler and delivers on the main thread, so the two replies can arrive in
     * either order. A retry from either one calls loadData again, which sends both requests.
     */
    private void loadData(){

        setLoadingLayout(rooter);
        presenter.getUserBalance(SpUtils.get("user_id", "") + "")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new LoadingSubscriber(this) {
                   @Override
                   public void onNext(Object o) {
                       handleResult((Map<String, Object>) o);
                   }

                   @Override
                   public void onRetry() {
                       showContent();
                       loadData();
                   }

                   public void handleResult(Map<String, Object> array) {
                       // A numeric ret may arrive printed like 200.0; removing ".0" makes it "200"
                       // so the string switch matches, and code 0.0 likewise becomes "0".
                       String ret = array.get("ret").toString().replace(".0", "");
                       Map<String, Object> data = (Map<String, Object>) array.get("data");
                       String code = data.get("code").toString().replace(".0", "");
                       String msg = data.get("msg") + "";
                       switch (ret) {
                           case "200":
                               if (code.equals("0")) {

                                   Map<String, Object> info = (Map<String, Object>) data.get("info");
                                   // A missing or null balance concatenates to the text "null",
                                   // which, like blank text, counts as 0 and shows 0.00元; any
                                   // other text is parsed with Double.valueOf.
                                   String temp = info.get("balance") + "";
                                   double balance =
                                       (temp.equals("null") || TextUtils.isEmpty(temp.trim())) ? 0
                                           : Double.valueOf(temp);
                                   // Two decimals are always shown, e.g. a balance of 12.5
                                   // displays as 12.50元.
                                   rechargeMoney.setText("" + String.format("%.2f", balance) + "元");
                               }
                               else {
                                   ToastUtils.showShort(getApplicationContext(), msg);
                               }
                               break;
                           default:
                               // Any ret other than 200 only shows the server message, which is
                               // the text "null" when data has no msg.
                               ToastUtils.showShort(getApplicationContext(), msg);
                           break;
                       }
                   }
               });

        // Asks only for channels registered for "online_recharge" for this user.
        presenter.getPayment(SpUtils.get("user_id", "") + "", "online_recharge")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new LoadingSubscriber(this) {
                   @Override
                   public void onNext(Object o) {
                       handleResult((Map<String, Object>) o);
                   }

                   @Override
                   public void onRetry() {
                       showContent();
                       loadData();
                   }

                   public void handleResult(Map<String, Object> array) {
                       String ret = array.get("ret").toString().replace(".0", "");
                       Map<String, Object> data = (Map<String, Object>) array.get("data");
                       String code = data.get("code").toString().replace(".0", "");
                       String msg = data.get("msg") + "";
                       switch (ret) {
                           case "200":
                               if (code.equals("0")) {

                                   List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                   // Clearing first keeps a retry from appending a second copy of
                                   // every channel.
                                   payments.clear();
                                   if (list != null && list.size() > 0) {
                                       payments.addAll(list);
                                       // The first channel becomes the default, so paying without
                                       // tapping a row uses payments[0]; in this branch
                                       // setSelectedPosition is the only adapter call made.
                                       paymentAdapter.setSelectedPosition(0);
                                       paymentId = payments.get(0).get("id") + "";
                                       paymentName = payments.get(0).get("name") + "";
                                   } else {
                                       // With an empty list, paymentId and paymentName keep what
                                       // they held before, which is "" on first load.
                                       paymentAdapter.notifyDataSetChanged();
                                   }

                               }
                               else {
                                   ToastUtils.showShort(getApplicationContext(), msg);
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
     * Repeats only the balance half of loadData and is used after a successful payment. It calls
     * ensureLoadingLayout instead of setLoadingLayout(rooter), and its retry sends just this
     * request again.
     */
    private void refreshBalance(){
        ensureLoadingLayout();
        presenter.getUserBalance(SpUtils.get("user_id", "") + "")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new LoadingSubscriber(this) {
                   @Override
                   public void onNext(Object o) {
                       handleResult((Map<String, Object>) o);
                   }

                   @Override
                   public void onRetry() {
                       showContent();
                       refreshBalance();
                   }

                   public void handleResult(Map<String, Object> array) {
                       String ret = array.get("ret").toString().replace(".0", "");
                       Map<String, Object> data = (Map<String, Object>) array.get("data");
                       String code = data.get("code").toString().replace(".0", "");
                       String msg = data.get("msg") + "";
                       switch (ret) {
                           case "200":
                               if (code.equals("0")) {

                                   Map<String, Object> info = (Map<String, Object>) data.get("info");
                                   String temp = info.get("balance") + "";
                                   double balance =
                                       (temp.equals("null") || TextUtils.isEmpty(temp.trim())) ? 0
                                           : Double.valueOf(temp);
                                   rechargeMoney.setText("" + String.format("%.2f", balance) + "元");
                               }
                               else {
                                   ToastUtils.showShort(getApplicationContext(), msg);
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
     * Bound through the view binding to the back button and the pay button; any other id falls
     * through the switch and does nothing.
     */
    @OnClick({R.id.bar_return_but, R.id.recharge_payment_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.recharge_payment_but:
                amount = rechargeMoneyValue.getText().toString();
                // Empty text and any value that parses to zero, such as 0 or 0.00, are both
                // stopped here with the same toast before any request is made.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入有效金额");
                    break;
                }
                if (Double.valueOf(amount) == 0) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入有效金额");
                    break;
                }
                submitRecharge();
                break;
        }
    }

    /**
     * First server step: saves a recharge order for the user, amount and chosen channel. On
     * success it stores recharge_no and moves on to startPay, and a retry sends the save again.
     */
    private void submitRecharge() {
        ensureLoadingLayout();
        presenter.onlineRechargeSave(SpUtils.get("user_id", "") + "", amount, paymentId)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new LoadingSubscriber(this) {
                   @Override
                   public void onNext(Object o) {
                       handleResult((Map<String, Object>) o);
                   }

                   @Override
                   public void onRetry() {
                       showContent();
                       submitRecharge();
                   }

                   public void handleResult(Map<String, Object> array) {
                       String ret = array.get("ret").toString().replace(".0", "");
                       Map<String, Object> data = (Map<String, Object>) array.get("data");
                       String code = data.get("code").toString().replace(".0", "");
                       String msg = data.get("msg") + "";
                       switch (ret) {
                           case "200":
                               if (code.equals("0")) {
                                   rechargeNo = data.get("recharge_no") + "";
                                   startPay();
                               }
                               else {
                                   ToastUtils.showShort(getApplicationContext(), msg);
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
     * Second server step: asks the server to pay rechargeNo through paymentId and receives the
     * data the payment SDK needs. Math.round matters for the cents value: 0.29 * 100 is
     * 28.999999999999996 as a double, which a plain int cast would cut to 28, while rounding gives
     * 29.
     */
    private void startPay() {
        ensureLoadingLayout();
        // amount is sent in cents
        presenter.pay(SpUtils.get("user_id", "") + "", rechargeNo,
            (int) Math.round(Double.valueOf(amount) * 100), paymentId, "2", null)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new LoadingSubscriber(this) {
                   @Override
                   public void onNext(Object o) {
                       handleResult((Map<String, Object>) o);
                   }

                   @Override
                   public void onRetry() {
                       showContent();
                       startPay();
                   }

                   public void handleResult(Map<String, Object> array) {
                       String ret = array.get("ret").toString().replace(".0", "");
                       Map<String, Object> data = (Map<String, Object>) array.get("data");
                       String code = data.get("code").toString().replace(".0", "");
                       String msg = data.get("msg") + "";
                       switch (ret) {
                           case "200":
                               if (code.equals("0")) {

                                   int index = -1;
                                   // The channel is picked by the display name saved at selection
                                   // time, not by its id. A name other than the three listed
                                   // leaves index at -1, and no payment is started.
                                   switch (paymentName) {
                                       case "微信APP支付":
                                           index = 2;
                                           break;
                                       case "支付宝支付":
                                           index = 1;
                                           break;
                                       case "银联手机支付":
                                           index = 0;
                                           break;
                                   }
                                   switch (index) {
                                       case 0:

                                           break;
                                       case 1:
                                           // For index 1, orderString is read as text and handed
                                           // to AlipayTask on a new thread, because payV2 blocks
                                           // until the payment flow ends.
                                           String orderString = data.get("orderString") + "";
                                           new Thread(new AlipayTask(orderString)).start();
                                           break;
                                       case 2:
                                           // For index 2, the same key holds a map that goes to
                                           // WechatPayUtils.pay; its outcome arrives later through
                                           // payResultReceiver.
                                           WechatPayUtils.pay((Map) data.get("orderString"));
                                           break;
                                   }

                               }
                               else {
                                   ToastUtils.showShort(getApplicationContext(), msg);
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
     * Handles the result broadcast. Code 0 shows the success dialog with the typed amount, -1 and
     * -2 show the failure and cancel toasts, and a missing code defaults to -99, which matches no
     * case and is ignored.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -99);

            switch (code) {
                case 0:
                    showSuccess(amount);
                    break;
                case -1:
                    ToastUtils.showShort(getApplicationContext(), "支付失败");
                    break;
                case -2:
                    ToastUtils.showShort(getApplicationContext(), "取消支付");
                    break;
            }
        }
    };

    /**
     * Runs on a background thread so the blocking payV2 call stays off the main thread. It wraps
     * the result map in a Message with what 1 and sends it to payHandler, so the reaction runs on
     * the handler's thread.
     */
    private class AlipayTask implements Runnable {

        private String orderInfo = "";

        public AlipayTask(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override public void run() {
            PayTask alipay = new PayTask(RechargeActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            payHandler.sendMessage(msg);

        }
    }

    /**
     * Built together with the activity object, so the no-argument Handler is bound to the main
     * looper, and handleMessage may touch views and show toasts; only what 1 is handled.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(result);
                    payResult.getResult();
                    // Only resultStatus "9000" counts as success here; any other status has its
                    // status and result text appended to the failure toast.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {

                        showSuccess(amount);
                    }
                    else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtils.showShort(getApplicationContext(),
                            "支付失败" + payResult.getResultStatus() + payResult.getResult());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Posts a BalanceEvent on the default EventBus for any subscriber, then shows the success
     * dialog. The listener passed to setLoadingDialog ignores its reason and position and just
     * calls refreshBalance, so the balance label on this screen changes only through that
     * callback.
     */
    private void showSuccess(String amount) {
        EventBus.getDefault().post(new BalanceEvent());
        DialogManager dialogManager = new DialogManager(this);
        dialogManager.showRechargeDialog(R.mipmap.chongzhichengg, "充值成功",
            "已成功充值" + amount + "元至您的钱包");
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override public void onReasonSelected(String reason, int position) {
                refreshBalance();
            }
        });
    }
}
