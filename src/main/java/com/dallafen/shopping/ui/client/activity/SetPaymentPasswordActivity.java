/*
 * Runs a two-step entry of a six-digit payment or withdrawal password on a custom keypad, then
 * submits it and finishes the screen. Keypad callbacks fill passwordBuffer and show one dot per
 * digit; the continue button acts only at six digits. switchStep then either stores the first
 * entry or compares it with the second, which reach submitPassword only when they match. The
 * stored user type picks the endpoint. On success a dialog is shown, and in the withdrawal flow
 * ("提现") the bank card list decides whether BankCardActivity opens before this screen closes.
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
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.keyboard.KeyboardGridView;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import rx.Observable;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Shared state across callbacks: passwordBuffer and passwordViews track the current entry, while
 * step and firstPassword carry the first entry into the confirmation step.
 */
public class SetPaymentPasswordActivity extends BaseActivity {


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
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.payment_set_pass_txt)
    TextView paymentSetPassTxt;
    /**
     * Digits typed in the current step; its length always equals the number of visible dots.
     */
    private StringBuilder passwordBuffer;
    /**
     * Dots in entry order, filled by initKeyboard; index n is the dot for the (n+1)th digit, and
     * the list's size of six caps the input length.
     */
    private List<ImageView> passwordViews = new LinkedList<>();
    /**
     * 1 while entering the password, 2 while confirming it; switchStep is the only code that
     * advances it.
     */
    private int step = 1;
    /**
     * The first entry, held for comparison in step 2; reset to "" whenever the flow returns to
     * step 1.
     */
    private String firstPassword;
    private int payType;
    /**
     * Only the exact value "提现" selects the withdrawal wording and the bank card check; any other
     * value, including null, takes the payment-password path.
     */
    private String passFrom = "";
    /**
     * phone and code are passed unchanged to whichever password endpoint submitPassword calls.
     */
    private String phone = "";
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_payment_password);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra; every later check is written as
        // "提现".equals(passFrom), so null is handled there.
        passFrom = getIntent().getStringExtra("passForm");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        initView();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        // Decides both the wording and which endpoint submitPassword calls: 2 the deliverer's, any
        // other value the payment password's.
        payType = (int) SpUtils.get("type", 0);
        // With "提现" and a type other than 1 or 2, neither branch runs and both texts keep their
        // layout values; the same holds in every later copy of this wording switch.
        if ("提现".equals(passFrom)) {
            if (payType == 2) {
                barTitleTxt.setText("设置提现密码");
                paymentSetPassTxt.setText("请设置提现密码");
            } else if (payType == 1) {
                barTitleTxt.setText("设置支付密码");
                paymentSetPassTxt.setText("请设置支付密码");
            }
        } else {
            barTitleTxt.setText("设置支付密码");
            paymentSetPassTxt.setText("请设置支付密码");
        }
        // Created before initKeyboard so that the keypad listener always appends to a live buffer.
        passwordBuffer = new StringBuilder();
        initKeyboard();
    }

    /**
     * Runs only from onViewClicked with exactly six digits. Whatever the step, it ends by clearing
     * the dots, the buffer and the button background, so each step starts from an empty entry.
     */
    private void switchStep() {
        switch (step) {
            case 1:
                paymentContinue.setText("确认");
                if ("提现".equals(passFrom)) {
                    if (payType == 2) {
                        paymentSetPassTxt.setText("请再次输入提现密码");
                    } else if (payType == 1) {
                        paymentSetPassTxt.setText("请再次输入支付密码");
                    }
                } else {
                    paymentSetPassTxt.setText("请再次输入支付密码");
                }
                // Must be copied before the buffer is cleared at the end of this method.
                firstPassword = passwordBuffer.toString();
                step = 2;
                break;
            case 2:
                // 比较两次输入的密码是否相同
                if (firstPassword.equals(passwordBuffer.toString())) {
                    submitPassword(firstPassword);
                } else {
                    ToastUtils.showLong(MyApplication.getContext(), "设置失败,两次密码不同,请重新设置");
                    paymentContinue.setText("下一步");
                    if ("提现".equals(passFrom)) {
                        if (payType == 2) {
                            paymentSetPassTxt.setText("请设置提现密码");
                        } else if (payType == 1) {
                            paymentSetPassTxt.setText("请设置支付密码");
                        }
                    } else {
                        paymentSetPassTxt.setText("请设置支付密码");
                    }
                    // Mismatch restarts the whole flow: the user must type the first password
                    // again, not just the confirmation.
                    step = 1;
                    firstPassword = "";
                }
                break;
            default:
                break;
        }
        // The button only looks enabled again after appendDigit receives the sixth digit.
        paymentContinue.setBackgroundResource(R.drawable.bg_btn_save_disenable3dp);
        for (int i = 0; i < passwordViews.size(); i++) {
            passwordViews.get(i).setVisibility(View.GONE);
        }
        passwordBuffer.delete(0, passwordBuffer.length());
    }

    /**
     * The order of adds is the index order used by appendDigit and deleteDigit, so ivPassword1
     * must come first.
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
            public void onNumberClick(String number) {
                // A seventh key press is ignored because the buffer length already equals the six
                // dots.
                if (passwordBuffer.length() < passwordViews.size()) {
                    // The current length is the next free index: with "12" typed, the digit goes
                    // to index 2 and shows the third dot.
                    appendDigit(number, passwordBuffer.length());
                }
            }

            @Override
            public void onDeleteClick() {
                if (passwordBuffer.length() != 0) {
                    // Deletes the last digit only; on an empty buffer nothing is removed.
                    deleteDigit(passwordBuffer.length() - 1);
                }
                // Any delete drops below six digits, so the button is shown disabled again even if
                // the buffer was already empty.
                paymentContinue.setBackgroundResource(R.drawable.bg_btn_save_disenable3dp);
            }
        });
    }

    /**
     * The user id is read with "" + ..., so a missing id is sent as "". Exactly one branch assigns
     * observable, because the two conditions are complements.
     */
    private void submitPassword(final String password) {
        Observable observable = null;
        if (payType != 2) {
            observable = presenter.setPayPassword("" + SpUtils.get("user_id", ""), password, phone, code);
        } else if (payType == 2) {
            observable = presenter.setDeliveryPayPassword("" + SpUtils.get("user_id", ""), password, phone, code);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Map<String, Object>>(this, true) {
                    @Override
                    public void onNext(Map<String, Object> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry reruns the whole method with the same password, including the
                        // endpoint choice.
                        submitPassword(password);
                    }

                    public void handleResponse(Map<String, Object> orderInformation) {
                        // Strips ".0" so a number parsed as a double still matches: "200.0"
                        // becomes "200".
                        if ("200".equals(orderInformation.get("ret").toString().replace(".0", ""))) {
                            Map<String, Object> dataInformation = (Map<String, Object>) orderInformation.get("data");
                            // ret 200 covers the transport layer; data.code 0 is the success
                            // signal for the password itself.
                            if ("0".equals(dataInformation.get("code").toString().replace(".0", ""))) {
                                showSetSuccess();
                            } else {
                                // A rejected password restarts at step 1. The buffer was already
                                // emptied by switchStep.
                                ToastUtils.showLong(getApplicationContext(), "" + dataInformation.get("msg"));
                                paymentContinue.setText("下一步");
                                if ("提现".equals(passFrom)) {
                                    if (payType == 2) {
                                        paymentSetPassTxt.setText("请设置提现密码");
                                    } else if (payType == 1) {
                                        paymentSetPassTxt.setText("请设置支付密码");
                                    }
                                } else {
                                    paymentSetPassTxt.setText("请设置支付密码");
                                }
                                step = 1;
                                firstPassword = "";
                            }
                        } else {
                            // Only the message is shown here; step stays 2 and firstPassword is
                            // kept, so the next six digits are compared with the same first entry.
                            Map<String, Object> data = (Map<String, Object>) orderInformation.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                        }
                    }
                });
    }

    /**
     * position is the buffer length before this append, so index 5 means this is the sixth digit.
     */
    private void appendDigit(String string, int position) {
        passwordBuffer.append(string);
        passwordViews.get(position).setVisibility(View.VISIBLE);
        if (5 == position) {
            // This only changes the look; onViewClicked checks the length itself before acting.
            paymentContinue.setBackgroundResource(R.drawable.bg_btn_save_enable3dp);
        }
    }

    /**
     * position is length - 1, so the removed character and the hidden dot always match.
     */
    private void deleteDigit(int position) {
        passwordBuffer.deleteCharAt(position);
        passwordViews.get(position).setVisibility(View.GONE);
    }

    @OnClick({R.id.bar_return_but, R.id.payment_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.payment_continue:
                // Presses with fewer than six digits are ignored silently.
                if (6 == passwordBuffer.length()) {
                    switchStep();
                }
                break;
        }
    }

    /**
     * Stores the "1" flag before showing the dialog, so it is saved even if the user leaves
     * without answering the dialog.
     */
    private void showSetSuccess() {
        SpUtils.put("has_paypswd", "1"); //是否设置支付密码
        DialogManager dialogManager = new DialogManager(this);
        if ("提现".equals(passFrom)) {
            if (payType == 2) {
                dialogManager.showRechargeDialog(R.mipmap.xiugaimima, "设置成功", "已成功设置6位提现密码");
            } else if (payType == 1) {
                dialogManager.showRechargeDialog(R.mipmap.xiugaimima, "设置成功", "已成功设置6位支付密码");
            }
        } else {
            dialogManager.showRechargeDialog(R.mipmap.xiugaimima, "设置成功", "已成功设置6位支付密码");
        }


        // Leaving the screen waits for this callback, so closing depends on how DialogManager
        // reports the dialog's selection.
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String value, int index) {
                if ("提现".equals(passFrom)) {
                    //如果是提现，再判断是否绑定了银行卡
                    checkBankCard();
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * 检测是否绑定了银行卡
     */
    private void checkBankCard() {
        // Outcome: a non-empty card list closes the screen, while an empty or missing list opens
        // BankCardActivity first. A server error shows its message and leaves this screen open.
        presenter.getBankCardList("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Map<String, Object>>(this) {
                    @Override
                    public void onNext(Map<String, Object> responseMap) {
                        handleResponse(responseMap);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        checkBankCard();
                    }

                    public void handleResponse(Map<String, Object> responseMap) {
                        if ("200".equals(responseMap.get("ret").toString().replace(".0", ""))) {
                            Map<String, Object> dataMap = (Map<String, Object>) responseMap.get("data");
                            if ("0".equals(dataMap.get("code").toString().replace(".0", ""))) {
                                List<Object> listMap = (List<Object>) dataMap.get("list");
                                // A null list and an empty list both count as no bound card.
                                if (listMap != null && listMap.size() > 0) {
                                    finish();
                                } else {
                                    startActivity(new Intent(SetPaymentPasswordActivity.this, BankCardActivity.class));
                                    finish();
                                }
                            } else {
                                ToastUtils.showShort(MyApplication.getContext(), "" + dataMap.get("msg"));
                            }
                        } else {
                            Map<String, Object> dataMap = (Map<String, Object>) responseMap.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), "" + dataMap.get("msg"));
                        }
                    }
                });
    }

}
