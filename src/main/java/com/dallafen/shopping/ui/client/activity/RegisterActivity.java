/*
 * Runs the sign-up screen. A click on the code button checks the phone and asks the presenter for
 * an SMS code, starting a 60-second countdown on that button only when the server answers ret 200
 * with code 0. A click on the register button checks all inputs and submits them; on the same
 * success pair it posts a RegisterEvent, opens Register2Activity with the returned userid and
 * closes. Both requests run on the IO scheduler and deliver on the main thread through
 * LoadingSubscriber, whose retry hook re-sends the same request with the same arguments. The timer
 * is built in onCreate after binding and cancelled in onDestroy.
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
import com.dallafen.shopping.model.RegisterEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.register_user_name)
    EditText registerUserName;
    @BindView(R.id.register_verification)
    EditText registerVerification;
    @BindView(R.id.register_pass)
    EditText registerPass;
    @BindView(R.id.register_pass_to)
    EditText registerPassTo;
    @BindView(R.id.register_verification_but)
    TextView registerVerificationBut;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.register_button)
    TextView registerButton;
    @BindView(R.id.register_invite_code)
    EditText registerInviteCode;


    /**
     * Created once in onCreate and reused for every code request, so a later successful request
     * restarts the same countdown from the full 60 seconds.
     */
    private CodeCountDownTimer countDownTimer;
    private String pendingPhone = "";
    private String lastSentPhone = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this,-1);
        // Must come after ButterKnife.bind, because the timer captures registerVerificationBut and
        // would otherwise hold null. 60 * 1000 ms in 1000 ms steps counts the button down from
        // about 60S to 1S.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, registerVerificationBut);
    }

    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * Holds the button weakly so a pending countdown does not keep it alive; each callback
         * skips its work once the button has been collected.
         */
        private WeakReference<TextView> viewRef;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<>(textView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (viewRef.get() != null) {
                viewRef.get().setClickable(false);
                viewRef.get().setTextColor(Color.parseColor("#131313"));
                viewRef.get().setText(millisUntilFinished / 1000 + "S");
            }
        }

        @Override
        public void onFinish() {
            if (viewRef.get() != null) {
                viewRef.get().setClickable(true);
                viewRef.get().setTextColor(Color.parseColor("#40a2fe"));
                viewRef.get().setText("再次获取");
            }
        }
    }

    @OnClick({R.id.register_return_but, R.id.register_sign_but, R.id.register_verification_but, R.id.register_button, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // The return and sign buttons both just close the screen; only the ids listed in the
        // annotation are routed to this method.
        switch (view.getId()) {
            case R.id.register_return_but:
                finish();
                break;
            case R.id.register_sign_but:
                finish();
                break;
            case R.id.register_verification_but:
                sendVerificationCode();
                break;
            case R.id.register_button:
                submitRegister();
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(this,XieyiActivity.class));
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops: code empty,
     * password empty, password format, phone format, then password match. A bad phone with an
     * empty code therefore reports only the missing code.
     */
    private void submitRegister() {
        // validate
        String phone = registerUserName.getText().toString();
        String code = registerVerification.getText().toString();
        String password = registerPass.getText().toString();
        String password2 = registerPassTo.getText().toString();
        boolean b = AccountValidator.isPhoneNumber(phone);

        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入密码");
            return;
        }
        if (!AccountValidator.isValidPassword(password)) {
            ToastUtils.showShort(MyApplication.getContext(), "密码错误，需由8-16位数字和字母组成");
            return;
        }
        if (!b) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入正确的手机号码!");
            return;
        }
        if (!password.equals(password2)) {
            ToastUtils.showShort(MyApplication.getContext(), "两次密码不一致");
            return;
        }
        // password2 equals password at this point. The invitation code is optional (may be empty).
        register(code, phone, password2, registerInviteCode.getText().toString().trim());
    }

    /**
     * The arguments are final so the retry handler can resend exactly the same values after
     * restoring the content view.
     */
    private void register(final String code, final String phone, final String password2, final String trim) {
        presenter.register(code, phone, password2,trim).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                Map<String, Object> map = (Map<String, Object>) o;
                handleResponse(map);
            }

            @Override
            public void onRetry() {
                showContent();
                register(code, phone, password2, trim);
            }

            public void handleResponse(Map<String, Object> map) {
                LogUtils.log(""+map);
                // Stripping ".0" lets a numeric value printed as 200.0 compare equal to "200"; the
                // inner code is treated the same way.
                if("200".equals(map.get("ret").toString().replace(".0",""))){
                    Map<String, Object> o = (Map<String, Object>) map.get("data");
                    ToastUtils.showShort(MyApplication.getContext(), o.get("msg") + "");
                    // Any code other than 0 only shows the server message and leaves the screen
                    // open.
                    switch (o.get("code").toString().replace(".0","")) {
                        case "0":
                            // The event carries the phone number to EventBus subscribers before
                            // this screen finishes.
                            EventBus.getDefault().post(new RegisterEvent(phone));
                            Intent intent = new Intent(RegisterActivity.this, Register2Activity.class);
                            // Concatenating with "" turns the userid value into a String extra
                            // whatever its type.
                            startActivity(intent.putExtra("userid", o.get("userid")+ ""));
                            finish();
                            break;
                    }
                }else{
                    Map<String, Object> o = (Map<String, Object>) map.get("data");
                    ToastUtils.showShort(MyApplication.getContext(), o.get("msg") + "");
                }
            }
        });
    }

    /**
     * Only the phone is checked here; the request goes out at once, and the button stays clickable
     * until the server confirms and the countdown starts.
     */
    private void sendVerificationCode() {
        String phone = registerUserName.getText().toString();
        boolean b = AccountValidator.isPhoneNumber(phone);
        if (!b) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入正确的手机号码!");
            return;
        }
        requestVerificationCode(phone);
    }

    private void requestVerificationCode(final String phone) {
        presenter.getSmsCode(phone,"1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                Map<String, Object> map = (Map<String, Object>) o;
                handleResponse(map);
            }

            @Override
            public void onRetry() {
                showContent();
                requestVerificationCode(phone);
            }

            public void handleResponse(Map<String, Object> map) {
                if("200".equals(map.get("ret").toString().replace(".0",""))){
                    Map<String, Object> o = (Map<String, Object>) map.get("data");
                    ToastUtils.showShort(MyApplication.getContext(), o.get("msg") + "");
                    // Only code 0 starts the countdown, so the button stays clickable after a
                    // refused request.
                    switch (o.get("code").toString().replace(".0","")) {
                        case "0":
                            lastSentPhone = phone;
                            countDownTimer.start();
                            break;
                    }
                }else{
                    // Unlike register, a non-200 answer shows a fixed message instead of the
                    // server's.
                    ToastUtils.showShort(MyApplication.getContext(), "验证码获取失败,请稍后重试");
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching the destroyed screen's button.
        countDownTimer.cancel();
    }
}
