/*
 * Shows the wallet balance and sends the user on to the wallet's other screens. Its behaviour is
 * switched by the integer stored under "type". The balance text starts as the "myBalance" intent
 * extra. It is fetched again only when a BalanceEvent arrives between onStart and onStop:
 * loadBalance picks the user or delivery-user request by type, runs it on the io scheduler and
 * writes the formatted result on the main thread. The withdrawals entry first fetches the bank
 * card list, then opens either the withdrawal screen with the first card or the bank card screen.
 * Both reply handlers strip ".0" from "ret" and the nested "data.code" before comparing them.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的钱包 界面
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.wallet_bar_layout)
    AutoRelativeLayout walletBarLayout;
    @BindView(R.id.wallet_value)
    TextView walletValue;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.wallet_recharge_layout)
    AutoLinearLayout walletRechargeLayout;
    /**
     * Read once in onCreate with default 0. A value of 1 selects the user balance request. A value
     * of 2 selects the delivery-user request, hides the recharge row and switches which details
     * screen opens.
     */
    private int walletType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        StatusBarUtils.setup(this, walletBarLayout);
        // Shows the caller's balance string unchanged. If the extra is absent, getStringExtra
        // returns null and the TextView shows empty text.
        walletValue.setText(getIntent().getStringExtra("myBalance"));
        // The type must already be stored when this screen is created. A later change to the
        // stored value has no effect until the activity is created again.
        walletType = (int) SpUtils.get("type", 0);
        if (walletType == 2) {
            walletRechargeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a BalanceEvent posted while this screen is stopped is
        // not delivered and the shown balance stays as it was.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the register in onStart. EventBus throws if one subscriber registers twice, so
        // the pair must stay balanced across stop and restart.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(BalanceEvent event) {
        // The event's contents are never read; it only triggers a refetch, which runs on the main
        // thread because of ThreadMode.MAIN.
        LogUtils.log("jc", "onBalanceEvent");
        loadBalance();
    }

    private void loadBalance() {
        Observable observable = null;
        if (walletType == 1) {
            // The "" + prefix turns whatever SpUtils returns into a String; the default "" gives
            // an empty id.
            observable = presenter.getUserBalance("" + SpUtils.get("user_id", ""));
        } else if (walletType == 2) {
            observable = presenter.getDeliveryUserBalance("" + SpUtils.get("user_id", ""));
        }
        // Only walletType 1 or 2 assigns an observable; with the stored default of 0 it stays null
        // here and nothing is loaded.
        if (observable == null) {
            return;
        }
        // The request runs on the io scheduler and the reply is delivered on the main thread,
        // which the TextView update and the toasts need.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {


                    @Override
                    public void onNext(Object data) {
                        handleBalanceResponse((Map)data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // A retry repeats the whole request using the walletType read at creation.
                        loadBalance();
                    }

                    /**
                     * 处理钱包余额回调
                     */
                    public void handleBalanceResponse(Map<String, Object> resultMap) {

                        // A ret whose string form is "200.0" becomes "200" here, so it matches the
                        // case label.
                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        // data and its code are read before ret is checked. Even a non-200 reply
                        // must carry them, or this throws NullPointerException.
                        Map dataMap = (Map) resultMap.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = "" + dataMap.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map infoMap = (Map) dataMap.get("info");
                                    // The balance goes through its string form: 12.5 is shown as
                                    // "12.50". A missing balance yields "null", and Double.valueOf
                                    // then throws NumberFormatException.
                                    double balance = Double.valueOf("" + infoMap.get("balance"));
                                    walletValue.setText(String.format("%.2f", balance));
                                } else {
                                    // A 200 reply with a non-zero code leaves the old balance on
                                    // screen and shows the server's msg.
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

    @OnClick({R.id.wallet_bar_return_layout, R.id.wallet_bar_detailed_layout, R.id.wallet_recharge_layout, R.id.wallet_withdrawals_layout, R.id.wallet_bank_card_layout})
    public void onViewClicked(View view) {
        // Every id handled here is one listed in @OnClick; any other id reaches default and is
        // ignored.
        switch (view.getId()) {
            case R.id.wallet_bar_return_layout:
                finish();
                break;
            case R.id.wallet_bar_detailed_layout:
                // A deliverer (type 2) gets the income/expense list of the deliverer's account.
                startActivity(new Intent(this, walletType == 2 ? ConsumptionDetailsActivity.class : BalanceDetailActivity.class));
                break;
            case R.id.wallet_recharge_layout:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.wallet_withdrawals_layout:
                // The bank card list is fetched first, because the target screen depends on
                // whether a card exists.
                openWithdrawals();
                break;
            case R.id.wallet_bank_card_layout:
                startActivity(new Intent(this, BankCardActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 打开提现转账界面
     */
    private void openWithdrawals() {
        // onRetry calls this method again, so a retry fetches the list from scratch.
        presenter.getBankCardList("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {


                    @Override
                    public void onNext(Object data) {
                        handleBankCardResponse((Map)data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        openWithdrawals();
                    }
                    /**
                     * 处理银行卡列表回调
                     */
                    public void handleBankCardResponse(Map<String, Object> resultMap) {

                        String ret = resultMap.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200":
                                Map dataMap = (Map) resultMap.get("data");
                                String code = dataMap.get("code").toString().replace(".0", "");
                                switch (code) {
                                    case "0":
                                        List<Map<String, Object>> bankList = (List<Map<String, Object>>) dataMap.get("list");
                                        // A null list and an empty list both send the user to add
                                        // a card. With two or more cards, only the one at index 0
                                        // is passed on.
                                        if (bankList != null && bankList.size() > 0) {
                                            Map<String, Object> bankItem = bankList.get(0);
                                            Intent it = new Intent(MyWalletActivity.this, WithdrawalsActivity.class)
                                                    .putExtra("bankCard", (Serializable) bankItem);
                                            startActivity(it);
                                        } else {
                                            ToastUtils.showLong(MyApplication.getContext(), "暂时还没有添加银行卡，请先添加");
                                            startActivity(new Intent(MyWalletActivity.this, BankCardActivity.class));
                                        }
                                        break;
                                    default:
                                        ToastUtils.showShort(MyApplication.getContext(), "" + dataMap.get("msg"));
                                        break;
                                }
                                break;
                            default:
                                // On a non-200 ret the message still comes from data.msg, so data
                                // must be present here too.
                                Map data = (Map) resultMap.get("data");
                                ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                                break;
                        }
                    }
                });
    }
}
