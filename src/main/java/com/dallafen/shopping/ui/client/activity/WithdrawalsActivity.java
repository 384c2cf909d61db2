/*
 * Runs the withdrawal screen. The caller passes a serialized bank card map; its id is kept for the
 * request, and its bank name and last four digits are shown. The balance comes from one of two
 * endpoints chosen by the stored account type and is shown with two decimals. Confirming checks
 * the typed amount, then opens the payment password screen with the amount and card id, or asks
 * the user to set a password first. A card picker result (request 20) replaces the card, and a
 * successful password step (request 0) reloads the balance and clears the input.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DecimalInputFilter;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Map;

public class WithdrawalsActivity extends BaseActivity {

    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.item_bank_log_img)
    CircleImageView itemBankLogImg;
    @BindView(R.id.item_bank_name)
    TextView itemBankName;
    @BindView(R.id.item_bank_english_name)
    TextView itemBankEnglishName;
    @BindView(R.id.item_bank_number)
    TextView itemBankNumber;
    @BindView(R.id.withdrawals_value)
    EditText withdrawalsValue;
    @BindView(R.id.withdrawals_money_value)
    TextView withdrawalsMoneyValue;
    @BindView(R.id.withdrawals_confirm)
    TextView withdrawalsConfirm;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    /**
     * Last fetched balance. It starts at 0, so any positive amount fails the balance check until a
     * fetch succeeds.
     */
    private double balance;
    private String bankCardId = "";
    /**
     * Account type read in initView. Type 2 picks the delivery balance endpoint and the
     * withdrawal-password setup; type 1 picks the payment-password setup.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("提现");
        barRightBut.setText("更改银行卡");
        barRightBut.setTextColor(Color.GRAY);
        barRightBut.setVisibility(View.VISIBLE);

        //限制输入框小数位数
        InputFilter[] filters = {new DecimalInputFilter(2)};
        withdrawalsValue.setFilters(filters);

        //设置银行卡默认值
        Map<String, Object> bankCard = (Map<String, Object>) getIntent().getSerializableExtra("bankCard");
        // initView expects the "bankCard" extra to be present; the card id is kept as text for the
        // password step.
        bankCardId = bankCard.get("id") + "";
        String cardNum = bankCard.get("cardnum") + "";
        // Keeps the last four characters, so "12345678" shows as "5678"; cardnum needs at least
        // four characters or substring throws.
        String substring = cardNum.substring(cardNum.length() - 4, cardNum.length());
        itemBankName.setText(bankCard.get("bankname") + "");
        itemBankNumber.setText(substring);

        //获取余额
        payType = (int) SpUtils.get("type", 0);
        loadBalance(true);
    }

    private void loadBalance(boolean showLoading) {
        if (showLoading) {
            this.setLoadingLayout(rooter);
        } else {
            // Reloads made after a withdrawal call ensureLoadingLayout instead of replacing the
            // layout through setLoadingLayout.
            this.ensureLoadingLayout();
        }
        Observable observable = null;
        // Type 2 uses the delivery endpoint, and every other value, including the default 0, uses
        // the user endpoint, so observable is always assigned.
        if (payType != 2) {
            observable = presenter.getUserBalance("" + SpUtils.get("user_id", ""));
        } else if (payType == 2) {
            observable = presenter.getDeliveryUserBalance("" + SpUtils.get("user_id", ""));
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object subscribe) {
                        handleResponse((Map<String, Object>) subscribe);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // The anonymous subscriber captures showLoading, so a retry repeats the
                        // loading mode of the original call.
                        loadBalance(showLoading);
                    }

                    public void handleResponse(Map<String, Object> subscribe) {
                        // Removing ".0" turns double-style numbers such as "200.0" and "0.0" into
                        // "200" and "0".
                        String ret = subscribe.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) subscribe.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> result = (Map<String, Object>) data.get("info");
                                    // The balance is parsed from its string form, so 1234.5 is
                                    // displayed as "1234.50元".
                                    balance = Double.valueOf(result.get("balance") + "");
                                    withdrawalsMoneyValue.setText(String.format("%.2f", balance) + "元");
                                } else {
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

    @OnClick({R.id.bar_return_but, R.id.bar_right_but, R.id.withdrawals_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.bar_right_but:
                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra("mode", "提现");
                // Request code 20 routes the picker's result to the card-replacement branch of
                // onActivityResult.
                startActivityForResult(intent, 20);
                break;
            case R.id.withdrawals_confirm:
                String amount = withdrawalsValue.getText().toString();
                // Checks run in order and stop at the first failure: empty or not positive, then
                // above the balance, then below 100. For example, 50 with a balance of 300 passes
                // the first two checks and is rejected by the minimum, while exactly 100 is
                // allowed.
                if (TextUtils.isEmpty(amount) || Double.valueOf(amount) <= 0) {
                    ToastUtils.showShort(MyApplication.getInstance(), "请输入有效金额");
                    break;
                }
                if (Double.valueOf(amount) > balance) {
                    ToastUtils.showShort(MyApplication.getInstance(), "余额不足，请输入有效金额");
                    break;
                }
                if (Double.valueOf(amount) < 100) {
                    ToastUtils.showShort(MyApplication.getInstance(), "提现金额必须大于100元");
                    break;
                }
                // has_paypswd is compared as text, so only a stored value that prints as "1"
                // counts as having a password.
                if (("" + SpUtils.get("has_paypswd", "")).equals("1")) {
                    Intent intentPayResult = new Intent(this, PaymentPassActivity.class);
                    intentPayResult.putExtra("paymentMode", "提现");
                    intentPayResult.putExtra("payMoney", amount);
                    intentPayResult.putExtra("bankCardId", bankCardId);
                    // Request code 0 marks the password step, and its RESULT_OK triggers the
                    // reload in onActivityResult.
                    startActivityForResult(intentPayResult, 0);
                } else {
                    // Without a password, type 1 opens the setup screen with formTxt "支付" and type
                    // 2 with "提现", each after a long toast.
                    if (payType == 1) {
                        ToastUtils.showLong(getApplicationContext(), "请先设置支付密码");
                        startActivity(new Intent(this, PaymentPasswordActivity.class).putExtra("formTxt", "支付"));
                    } else if (payType == 2) {
                        ToastUtils.showLong(getApplicationContext(), "请先设置提现密码");
                        startActivity(new Intent(this, PaymentPasswordActivity.class).putExtra("formTxt", "提现"));
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // A null Intent leaves the current card in place. Otherwise the card is replaced the
            // same way initView sets it, with the same four-character requirement.
            if (data != null) {
                Map<String, Object> bankCard = (Map<String, Object>) data.getSerializableExtra("bankCard");
                bankCardId = bankCard.get("id") + "";
                String cardNum = bankCard.get("cardnum") + "";
                String substring = cardNum.substring(cardNum.length() - 4, cardNum.length());
                itemBankName.setText(bankCard.get("bankname") + "");
                itemBankNumber.setText(substring);
            }
        }
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Passing false keeps the existing loading layout, and the amount field is emptied so
            // the next withdrawal starts from blank input.
            loadBalance(false);
            withdrawalsValue.setText("");
        }
    }
}
