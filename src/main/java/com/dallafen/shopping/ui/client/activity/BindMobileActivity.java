/*
 * Verifies the account's stored mobile number by SMS before password setup. The number comes from
 * the user_mobile preference and is shown masked. The send button requests a code and, on success,
 * starts a 60-second countdown that locks the button. Submitting checks the typed code against the
 * user_id and phone; on success it passes passForm, phone and code to SetPaymentPasswordActivity
 * and closes. The countdown reaches the button only through a weak reference and is cancelled in
 * onDestroy.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * desc:验证绑定手机
 */
public class BindMobileActivity extends BaseActivity {
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.mobile_verification)
    EditText mobileVerification;
    @BindView(R.id.mobile_verification_but)
    TextView mobileVerificationBut;
    @BindView(R.id.mobile_user)
    TextView mobileUser;
    /**
     * Created once in initView and reused, so each successful send restarts the same 60-second
     * countdown.
     */
    private BindMobileActivity.VerificationCountDownTimer countDownTimer;
    /**
     * Holds the code typed at submit time and is forwarded to the next screen, so it must be set
     * before bindMobile runs.
     */
    private String code = "";
    private String phone = "";
    /**
     * Read from the launching intent after initView and passed through unchanged; it is null if
     * the extra is absent.
     */
    private String passForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        ButterKnife.bind(this);
        initView();
        passForm = getIntent().getStringExtra("passForm");
    }


    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("验证绑定手机");
        // 60000 ms in total with 1000 ms ticks, so the button label updates once a second.
        countDownTimer = new BindMobileActivity.VerificationCountDownTimer(60 * 1000, 1000, mobileVerificationBut);
        // The masking below needs a number of at least 7 characters; for example "12345678901" is
        // displayed as "123****8901".
        phone = SpUtils.get("user_mobile", "") + "";
        // 隐藏第4到第7位数字
        mobileUser.setText(phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
    }


    @OnClick({R.id.bar_return_but, R.id.mobile_verification_but, R.id.mobile_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;

            case R.id.mobile_verification_but:
                // Always sends to the stored number, since the screen has no editable phone field.
                sendVerificationCode(phone);
                break;

            case R.id.mobile_but:
                // The text is not trimmed, so a code made only of spaces passes the empty check
                // and is sent to the server.
                code = mobileVerification.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort(MyApplication.getInstance(), "请输入验证码");
                } else {
                    bindMobile();
                }
                break;
        }
    }


    /**
     * 验证绑定手机
     */
    private void bindMobile() {
        presenter.verificationCode(SpUtils.get("user_id", "") + "", phone, code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }


            @Override
            public void onRetry() {
                showContent();
                // A retry resubmits the phone and code saved in the fields, not the current input
                // text.
                bindMobile();
            }

            public void handleResponse(Map<String, Object> data) {
                String ret = data.get("ret").toString().replace(".0", "");
                Map<String, Object> d = (Map<String, Object>) data.get("data");
                // This local code holds the server status and hides the field of the same name,
                // which is why BindMobileActivity.this.code is used below for the SMS code.
                String code = d.get("code").toString().replace(".0", "");
                final String msg = d.get("msg") + "";
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            Intent intent = new Intent(BindMobileActivity.this, SetPaymentPasswordActivity.class);
                            intent.putExtra("passForm", passForm);
                            intent.putExtra("phone", phone);
                            intent.putExtra("code", BindMobileActivity.this.code);
                            startActivity(intent);
                            // Closing here means Back from the password screen does not return to
                            // verification.
                            finish();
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

    /**
     * 获取短信验证码
     */
    private void sendVerificationCode(final String mobile) {
        presenter.getSmsCode(mobile, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object data) {
                handleResponse((Map<String, Object>) data);
            }

            @Override
            public void onRetry() {
                showContent();
                sendVerificationCode(mobile);
            }

            public void handleResponse(Map<String, Object> data) {
                String ret = data.get("ret").toString().replace(".0", "");

                if (ret.equals("200")) {
                    Map<String, Object> d = (Map<String, Object>) data.get("data");

                    // The server message is shown for any 200 reply, whether or not the send
                    // succeeded.
                    ToastUtils.showShort(MyApplication.getInstance(), d.get("msg") + "");

                    //发送成功
                    String code = d.get("code").toString().replace(".0", "");
                    if (code.equals("0")) {
                        // Keeps phone equal to the number the code was sent to; here mobile is
                        // always the stored phone.
                        phone = mobile;
                        // The timer starts only on code 0, so the button stays clickable after a
                        // failed send.
                        countDownTimer.start();
                    }
                } else {
                    // Non-200 replies show a fixed message and never read data.
                    ToastUtils.showShort(MyApplication.getInstance(), "验证码获取失败,请稍后重试");
                }
            }
        });
    }


    /**
     * Drives the verification button's label. During ticks the button cannot be clicked and shows
     * the seconds left; on finish it becomes clickable again with a retry label. The WeakReference
     * lets each callback skip its update once the button has been collected.
     */
    private class VerificationCountDownTimer extends CountDownTimer {
        private WeakReference<TextView> buttonRef;

        public VerificationCountDownTimer(long millisInFuture, long countDownInterval, TextView button) {
            super(millisInFuture, countDownInterval);
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (buttonRef.get() != null) {
                buttonRef.get().setClickable(false);
                buttonRef.get().setTextColor(Color.parseColor("#131313"));
                // Integer division rounds down, so 42750 ms left shows "42S".
                buttonRef.get().setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            if (buttonRef.get() != null) {
                buttonRef.get().setClickable(true);
                buttonRef.get().setTextColor(Color.parseColor("#40a2fe"));
                buttonRef.get().setText("再次获取");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the callbacks do not keep firing after the activity is destroyed.
        countDownTimer.cancel();
    }
}
