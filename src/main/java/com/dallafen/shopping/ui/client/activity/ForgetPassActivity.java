/*
 * Resets a forgotten password using a verification code sent to a phone number, for one of two
 * roles. Tapping the code button checks the phone and requests a code. On a code-0 reply the phone
 * is remembered in sentPhone and a 60-second countdown locks the button. Submitting checks the
 * phone, the code and the new password, requires the phone to equal sentPhone, then sends all
 * three with the selected role; a code-0 reply closes the screen.
 */
package com.dallafen.shopping.ui.client.activity;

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
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ForgetPassActivity extends BaseActivity {

    @BindView(R.id.forget_user)
    EditText forgetUser;
    @BindView(R.id.forget_verification)
    EditText forgetVerification;
    @BindView(R.id.forget_verification_but)
    TextView forgetVerificationBut;
    @BindView(R.id.forget_pass_new)
    EditText forgetPassNew;

    @BindView(R.id.forget_button)
    TextView forgetButton;
    @BindView(R.id.toast)
    TextView toast;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.login_role)
    TextView loginRole;
    /**
     * Created once in onCreate and reused, so each successful code request restarts the same
     * countdown; cancelled in onDestroy.
     */
    private VerificationCountDown countDownTimer;
    /**
     * Starts at 1; the role label toggles it between 1 and 2, and the current value is sent with
     * the reset request.
     */
    private int role = 1;

    /**
     * Never assigned anywhere in this class, so it stays empty.
     */
    private String verificationCode = "";
    /**
     * Phone number that last received a code successfully; it stays empty until then, so
     * submitting before any code is sent fails the match check.
     */
    private String sentPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("找回密码");
        // 60000 ms in total with 1000 ms ticks, driving the label on the code button.
        countDownTimer = new VerificationCountDown(60000, 1000, forgetVerificationBut);
    }

    @OnClick({R.id.bar_return_but, R.id.login_role, R.id.forget_verification_but, R.id.forget_button})
    public void onViewClicked(View view) {
        // The phone is read and validated on every click, including clicks that don't use it.
        String phone = forgetUser.getText().toString();
        boolean isPhone = AccountValidator.isPhone(phone);
        String newPass;
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.login_role:
                // Each tap flips between the two roles and updates the label to match.
                if (role == 1) {
                    role = 2;
                    loginRole.setText("配送端");
                } else {
                    role = 1;
                    loginRole.setText("超市端");
                }
                break;
            case R.id.forget_verification_but:
                if (!isPhone) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入正确的手机号码!");
                    return;
                }
                sendVerificationCode(phone);
                break;
            case R.id.forget_button:
                String verification = forgetVerification.getText().toString();
                newPass = forgetPassNew.getText().toString();
                if (!isPhone) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入正确的手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(verification)) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newPass)) {
                    ToastUtils.showShort(MyApplication.getContext(), "请输入密码");
                    return;
                }
                if (!AccountValidator.isValidPassword(newPass)) {
                    ToastUtils.showShort(MyApplication.getContext(), "密码错误，需由8-16位数字和字母组成");
                    return;
                }
                // Ties the reset to the number the code was actually sent to: changing the phone
                // after requesting a code blocks submission.
                if (!phone.equals(sentPhone)) {
                    ToastUtils.showLong(MyApplication.getContext(), "输入的手机号与获取验证码手机号不同!");
                    return;
                }
                resetPassword(verification, phone, newPass);
                break;

            default:
        }
    }

    private void resetPassword(final String code, final String phone, final String newPass) {
        presenter.retrievalPass(code, phone, newPass, role)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ForgetPassActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }
                    @Override
                    public void onRetry() {
                        showContent();
                        resetPassword(code, phone, newPass);
                    }

                    public void handleResponse(Map<String, Object> result) {
                        // Numeric fields may print with a trailing ".0", so it is stripped before
                        // comparing against "200" and "0".
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(getApplicationContext(), msg);
                                // A 200 reply always shows msg, but only code 0 closes the screen.
                                if (code.equals("0")) {
                                    finish();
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
     * Holds the button only through a weak reference, so the timer alone does not keep the view
     * reachable; each callback does nothing once the view is gone.
     */
    private class VerificationCountDown extends CountDownTimer {

        private WeakReference<TextView> textViewRef;

        public VerificationCountDown(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            this.textViewRef = new WeakReference<TextView>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (textViewRef.get() != null) {
                textViewRef.get().setClickable(false);
                textViewRef.get().setTextColor(Color.parseColor("#131313"));
                // Integer division shows whole seconds left: 59999 ms becomes "59S".
                textViewRef.get().setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            // At the end the button becomes clickable again and its label invites another request.
            if (textViewRef.get() != null) {
                textViewRef.get().setClickable(true);
                textViewRef.get().setTextColor(Color.parseColor("#40a2fe"));
                textViewRef.get().setText("再次获取");
            }
        }
    }

    private void sendVerificationCode(final String phone) {
        presenter.getSmsCode(phone, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(ForgetPassActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }
                    @Override
                    public void onRetry() {
                        showContent();
                        sendVerificationCode(phone);
                    }

                    // Only ret 200 shows the server's msg; any other ret shows a fixed retry
                    // message instead.
                    public void handleResponse(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> data = (Map<String, Object>) result.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), data.get("msg") + "");
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                // sentPhone is set and the countdown started only on code 0, so a
                                // failed request leaves the button clickable and the earlier
                                // sentPhone unchanged.
                                sentPhone = phone;
                                countDownTimer.start();
                            }
                        } else {
                            ToastUtils.showShort(MyApplication.getContext(), "验证码获取失败,请稍后重试");
                        }

                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further callbacks after the screen is destroyed.
        countDownTimer.cancel();
    }

}
