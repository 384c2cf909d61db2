/*
 * Collects a six-digit password from an on-screen keypad and submits it as either a withdrawal or
 * an order payment, chosen by the paymentMode extra. Keypad callbacks add or remove digits in
 * password and show or hide the matching dot image in passwordViews. The continue button calls
 * submitWithdraw or submitPayment. Both read the same ret, data.code and data.msg response fields
 * and clear the digits when the code is rejected. On success they open a result dialog whose
 * callback returns RESULT_OK to the caller and finishes.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.keyboard.KeyboardGridView;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PaymentPassActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.payment_set_pass_txt)
    TextView paymentSetPassTxt;
    @BindView(R.id.iv_password1)
    ImageView ivPassword1;
    @BindView(R.id.iv_password2)
    ImageView ivPassword2;
    @BindView(R.id.iv_password3)
    ImageView ivPassword3;
    @BindView(R.id.iv_password4)
    ImageView ivPassword4;
    @BindView(R.id.iv_password5)
    ImageView ivPassword5;
    @BindView(R.id.iv_password6)
    ImageView ivPassword6;
    @BindView(R.id.payment_continue)
    Button paymentContinue;
    @BindView(R.id.payment_board)
    KeyboardGridView paymentBoard;
    @BindView(R.id.payment_forget_pass_but)
    TextView paymentForgetPassBut;
    /**
     * Digits typed so far; its length is also the index of the next dot to show, so it must stay
     * in step with the visible dots.
     */
    private StringBuilder password;
    /**
     * The six dot images in entry order; its size caps how many digits onNumberClick accepts.
     */
    private List<ImageView> passwordViews = new LinkedList();
    private String paymentMode = "";
    private String payMoney = "";
    private String paymentId = "";
    private String payNumber = "";
    private String bankCardId = "";
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_payment_password);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, since initKeyboard and initViews touch the bound views.
        initData();
    }

    private void initData() {
        // 设状态栏为白色
        StatusBarUtils.setColor(PaymentPassActivity.this, Color.WHITE);
        // Read from preferences key "type". For withdrawal, 2 calls the user endpoint and any other
        // value the merchant endpoint.
        payType = (int) SpUtils.get("type", 0);
        password = new StringBuilder();
        initKeyboard();
        // getStringExtra returns null for an absent extra, replacing the empty defaults; a null
        // paymentMode fails the "提现" check and is handled as a payment.
        paymentMode = getIntent().getStringExtra("paymentMode");
        paymentId = getIntent().getStringExtra("paymentId");
        payMoney = getIntent().getStringExtra("payMoney");
        payNumber = getIntent().getStringExtra("payMumber");
        bankCardId = getIntent().getStringExtra("bankCardId");
        LogUtils.log("订单号2:" + payNumber);
        initViews();
    }

    private void initViews() {
        barTitleTxt.setText("支付密码");
        paymentContinue.setText("确认");
        paymentForgetPassBut.setVisibility(View.VISIBLE);
        if ("提现".equals(paymentMode)) {
            paymentSetPassTxt.setText("请输入支付密码完成提现");
        } else {
            paymentSetPassTxt.setText("请输入支付密码完成交易");
        }
    }

    /**
     * 初始化键盘的监听器
     */
    private void initKeyboard() {
        passwordViews.add(ivPassword1);
        passwordViews.add(ivPassword2);
        passwordViews.add(ivPassword3);
        passwordViews.add(ivPassword4);
        passwordViews.add(ivPassword5);
        passwordViews.add(ivPassword6);

        paymentBoard.setOnKeyBoardClickListener(new KeyboardGridView.OnKeyBoardClickListener() {
            @Override
            public void onNumberClick(String digit) {
                // A seventh digit is ignored. The current length is the dot index, so with three
                // digits entered the new digit shows dot four (index 3).
                if (password.length() < passwordViews.size()) {
                    appendDigit(digit, password.length());

                }
            }

            @Override
            public void onDeleteClick() {
                if (password.length() != 0) {
                    deleteDigit(password.length() - 1);
                }
                // Runs even when nothing was deleted, so after any delete the button shows its
                // disabled background until six digits are entered again.
                paymentContinue.setBackgroundResource(R.drawable.bg_btn_save_disenable3dp);
            }
        });
    }

    /**
     * Continue submits whatever digits are present; the six-digit check in appendDigit only
     * changes the button background, not whether it can be clicked.
     */
    @OnClick({R.id.bar_return_but, R.id.payment_forget_pass_but, R.id.payment_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            // paymentMode is passed on as formTxt so the password screen can choose withdrawal or
            // payment labels.
            case R.id.payment_forget_pass_but:
                //忘记密码
                startActivity(new Intent(this, PaymentPasswordActivity.class).putExtra("formTxt", paymentMode));
                break;
            case R.id.payment_continue:
                //提现
                if ("提现".equals(paymentMode)) {
                    submitWithdraw();
                } else {
                    // 支付
                    submitPayment();
                }
                break;
        }
    }

    /**
     * 提现
     */
    private void submitWithdraw() {
        // Chosen by payType: 2 is a user withdrawal, any other a merchant withdrawal.
        Observable observable = null;
        // The preferences default of 0 also lands in this branch. Both calls send the stored
        // user_id as a string, the amount text as given, the card id and the entered digits.
        if (payType != 2) {
             observable = presenter.withdraw("" + SpUtils.get("user_id", ""), payMoney, bankCardId,
                            password.toString());
        } else if (payType == 2) {
              observable = presenter.deliveryWithdraw("" + SpUtils.get("user_id", ""), payMoney, bankCardId,
                            password.toString());
        }
        // The request runs on the io scheduler and its result on the main thread, which the
        // toasts, dialog and view changes below need.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(PaymentPassActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // A number rendered as 200.0 or 0.0 becomes 200 or 0 before the string
                        // comparisons; a missing ret, data or code throws NullPointerException
                        // here.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // Concatenation turns a missing msg into the text null instead of
                        // throwing.
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            // With ret 200 the message is shown at once. Code 0 then posts
                            // BalanceEvent and opens the success dialog; any other code clears the
                            // digits and shows the message a second time.
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                if (code.equals("0")) {
                                    //刷新余额
                                    EventBus.getDefault().post(new BalanceEvent());
                                    showResultDialog();
                                } else {
                                    clearPassword();
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }

                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        submitWithdraw();
                    }
                });

    }
//支付
    private void submitPayment() {
        // 金额换算成分，四舍五入以免浮点误差
        presenter.pay("" + SpUtils.get("user_id", ""), payNumber, (int) Math.round(Double.valueOf(payMoney) * 100), paymentId, "1"
                , password.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    // Receives the reply to the pay call above, which sends payMoney in cents. For
                    // example, 19.99 * 100 is 1998.9999999999998 as a double; Math.round gives
                    // 1999, where a plain int cast would give 1998. A null or non-numeric payMoney
                    // throws before any request.
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // Success opens only the dialog, with no toast or BalanceEvent. A
                                // nonzero code clears the digits for re-entry, and a non-200 ret
                                // shows the message but keeps them.
                                if (code.equals("0")) {
                                    showResultDialog();
                                } else {
                                    clearPassword();
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                        }
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        submitPayment();
                    }
                });
    }

    /**
     * 添加数字
     */
    private void appendDigit(String digit, int index) {
        // The caller passes the current length as index, keeping digit and dot aligned; index 5 is
        // the sixth digit and switches the button to its enabled background.
        password.append(digit);
        passwordViews.get(index).setVisibility(View.VISIBLE);
        if (5 == index) {
            paymentContinue.setBackgroundResource(R.drawable.bg_btn_save_enable3dp);
        }
    }

    /**
     * 删除数字(下标)
     */
    private void deleteDigit(int index) {
        // Only ever called with the last index, so removing that character and hiding that dot
        // keeps the remaining digits and dots aligned.
        password.deleteCharAt(index);
        passwordViews.get(index).setVisibility(View.GONE);
    }

    /**
     * 清空数据
     */
    private void clearPassword() {
        if (password.length() > 0) {
            password.delete(0, password.length());
        }
        for (int i = 0; i < passwordViews.size(); i++) {
            passwordViews.get(i).setVisibility(View.GONE);
        }
    }

    private void showResultDialog() {
        DialogManager dialog = new DialogManager(this);
        if ("提现".equals(paymentMode)) {
            dialog.showRechargeDialog(R.mipmap.tixianchengg, "提现成功", "提现金额将在7个工作日内到达账户");
        } else {
            dialog.showRechargeDialog(R.mipmap.jiaoyichengg, "支付成功", "已完成该笔订单支付");
        }
        // When the dialog reports a selection, RESULT_OK with payment set to true goes back to the
        // starting activity and this screen closes; reason and position are not read.
        dialog.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int position) {
                setResult(RESULT_OK, new Intent().putExtra("payment", true));
                PaymentPassActivity.this.finish();
            }
        });
    }
}
