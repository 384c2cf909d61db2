/*
 * Lets the user enter an invite code and submits it, together with the stored user_id, through the
 * presenter. onViewClicked hides the keyboard, trims the input and refuses an empty code before
 * calling submitInviteCode. The response handler always shows the server message as a toast. Only
 * a ret of 200 with code 0 ends the screen with RESULT_OK, so the caller can tell that the binding
 * succeeded.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 绑定邀请人
 */
public class BindInviteActivity extends BaseActivity {
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_invite);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("绑定邀请人");
    }

    @OnClick({R.id.bar_return_but, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;

            case R.id.btn_submit:
                // Runs on every submit tap, including taps that are then rejected for an empty
                // code.
                KeyboardUtils.hideKeyboard(this);

                // Because of trim, input made only of spaces counts as empty.
                String code = etCode.getText().toString().trim();
                if (code.isEmpty()) ToastUtils.showLong(getApplicationContext(), "请先输入邀请码");
                else submitInviteCode(code);
                break;
        }
    }

    private void submitInviteCode(final String inviteCode) {
        presenter.doInviter(SpUtils.get("user_id","")+"", inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object data) {
                        handleResponse((Map<String, Object>) data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retries with the captured code, not with whatever is in the field at
                        // retry time.
                        submitInviteCode(inviteCode);
                    }

                    public void handleResponse(Map<String, Object> data) {
                        String ret = data.get("ret").toString().replace(".0", "");
                        // data and its code are read before ret is checked, so every response, not
                        // only a 200, must carry a data map holding code and msg.
                        Map<String, Object> d = (Map<String, Object>) data.get("data");

                        // Stripping ".0" lets a numeric 0.0 compare equal to "0".
                        String code = d.get("code").toString().replace(".0", "");
                        String msg = d.get("msg")+"";

                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getInstance(), msg);

                                // A 200 with a non-zero code only shows the message and keeps the
                                // screen open for another attempt.
                                if (code.equals("0")) {
                                    setResult(RESULT_OK, getIntent());
                                    finish();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }
}
