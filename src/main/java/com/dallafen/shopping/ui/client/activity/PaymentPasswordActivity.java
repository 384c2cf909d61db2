/*
 * Offers modify and set options for the payment password, opened from PaymentPassActivity with the
 * mode passed as formTxt. initView picks labels from formTxt and the stored type. Both option rows
 * open BindMobileActivity with formTxt forwarded as passForm.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

public class PaymentPasswordActivity extends BaseActivity {

    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.payment_pass_text_modify)
    TextView paymentPassTextModify;
    @BindView(R.id.payment_pass_text_forget)
    TextView paymentPassTextForget;
    /**
     * Null when the extra is absent, which falls to the payment labels branch.
     */
    private String formTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password);
        ButterKnife.bind(this);
        formTxt = getIntent().getStringExtra("formTxt");
        initView();
    }

    private void initView() {
        // 设状态栏为白色
        StatusBarUtils.setColor(PaymentPasswordActivity.this, Color.WHITE);
        int payType = (int) SpUtils.get("type", 0);

        String has_paypswd= SpUtils.get("has_paypswd", "") + "";
        // For withdrawal, type 2 gets withdrawal-password labels and type 1 payment-password
        // labels; any other type, including the default 0, keeps the layout's own texts.
        if ("提现".equals(formTxt)) {
            if (payType == 2) {
                barTitleTxt.setText("提现密码");
                paymentPassTextModify.setText("修改提现密码");
                paymentPassTextForget.setText("设置提现密码");
            } else if (payType == 1) {
                barTitleTxt.setText("支付密码");
                paymentPassTextModify.setText("修改支付密码");
                paymentPassTextForget.setText("设置支付密码");
            }
        }else {
            barTitleTxt.setText("支付密码");
            paymentPassTextModify.setText("修改支付密码");
            paymentPassTextForget.setText("设置支付密码");
        }

    }

    @OnClick({R.id.bar_return_but, R.id.payment_modify_pass_layout, R.id.payment_forget_pass_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.payment_modify_pass_layout:
            // Both rows open the same screen; passForm carries only the mode, not which row was
            // tapped.
            case R.id.payment_forget_pass_layout:
                startActivity(new Intent(PaymentPasswordActivity.this, BindMobileActivity.class).putExtra("passForm", formTxt));

                break;
        }
    }

}
