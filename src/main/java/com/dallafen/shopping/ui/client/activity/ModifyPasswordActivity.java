/*
 * Changes the login password. The confirm button reads the old, new and repeated fields, stops at
 * the first failed check with a toast, and only sends the request with the stored user id when new
 * and repeat match. On success a dialog opens; its callback wipes preferences except the mobile
 * number, closes the settings screen and opens sign-in. Other responses show the server message,
 * and retry resends the same pair.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 修改密码
 */

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.toast)
    TextView toast;
    @BindView(R.id.modify_obsolete)
    EditText modifyObsolete;
    @BindView(R.id.modify_new)
    EditText modifyNew;
    @BindView(R.id.modify_new_to)
    EditText modifyNewTo;
    @BindView(R.id.modify_confirm)
    Button modifyConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);

        barTitleTxt.setText("修改密码");

        // This listener only changes the confirm button's look: the enabled style while the repeat
        // field has focus and the new field is not empty, the disabled style otherwise. It never
        // blocks clicks.
        modifyNewTo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (modifyNew.length() != 0) {
                        modifyConfirm.setBackgroundResource(R.drawable.bg_btn_save_enable3dp);
                    } else {
                        modifyConfirm.setBackgroundResource(R.drawable.bg_btn_save_disenable3dp);
                    }
                } else {
                    modifyConfirm.setBackgroundResource(R.drawable.bg_btn_save_disenable3dp);
                }
            }
        });
    }

    @OnClick({R.id.bar_return_but, R.id.modify_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.modify_confirm:
                String oldPassword = modifyObsolete.getText().toString();
                String newPassword = modifyNew.getText().toString();
                String newConfirmPassword = modifyNewTo.getText().toString();
                // The checks run in order: empty old password, empty new password, the validator,
                // then the match. The first one that fails decides the toast, and nothing is sent.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入原始密码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入新密码");
                    return;
                }
                if (!AccountValidator.isValidPassword(newPassword)) {
                    ToastUtils.showShort(MyApplication.getContext(), "密码错误，需由8-16位数字和字母组成");
                    return;
                }
                // This is an exact string comparison, so "abc12345" against "abc12346", or an
                // empty repeat field, shows the mismatch toast.
                if (newPassword.equals(newConfirmPassword)) {
                    submitNewPassword(oldPassword, newPassword);
                } else {
                    ToastUtils.showShort(MyApplication.getContext(), "两次密码不一致");
                }
                break;
        }
    }

    private void submitNewPassword(final String oldPassword, final String newPassword) {
        presenter.modifyPassword("" + SpUtils.get("user_id", ""), oldPassword, newPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override
                    public void onNext(Object o) {
                        onResult((Map<String, Object>) o);
                    }

                    public void onResult(Map<String, Object> result) {
                        // The ".0" stripping turns a double status like 200.0 into "200" so the
                        // string comparison matches.
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data;
                        // Both branches read data.msg, so the response must carry data whatever
                        // the status.
                        if ("200".equals(ret)) {
                            data = (Map<String, Object>) result.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                showSuccessDialog();
                            } else {
                                ToastUtils.showShort(MyApplication.getContext(), data.get("msg") + "");
                            }
                        } else {
                            data = (Map<String, Object>) result.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), data.get("msg") + "");
                        }
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // The parameters are final so the retry can resend exactly the passwords
                        // that were first submitted.
                        submitNewPassword(oldPassword, newPassword);
                    }
                });
    }

    /**
     * 修改成功
     */
    private void showSuccessDialog() {
        // A new DialogManager is built for each success; closing the screen happens only in its
        // callback.
        DialogManager mDialogManager = new DialogManager(this);
        mDialogManager.showRechargeDialog(R.mipmap.xiugaimima, "修改成功", "已成功为您修改登录密码,请重新登录");

        mDialogManager.setReasonListener(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int position) {
                // The mobile number is read before SpUtils.clear and written back afterwards, so
                // it is the only preference that survives the reset.
                String userName = SpUtils.get("user_mobile", "") + "";
                SpUtils.clear();
                // SetUpActivity is finished from the stack, so back from sign-in does not return
                // to the signed-in settings screen.
                ActivityStack.getInstance().finishActivity(SetUpActivity.class);
                SpUtils.put("user_mobile", userName);
                startActivity(new Intent(ModifyPasswordActivity.this, SignInActivity.class));
                // This screen is finished after sign-in starts, so it is gone from the back stack
                // too.
                ModifyPasswordActivity.this.finish();
            }
        });
    }
}
