/*
 * Sets up a screen with header views, a three-row gift list and a phone and verification-code
 * form. Tapping the code button checks the phone, asks the presenter for a code and, only on a
 * success response, starts a 60-second countdown on that button. onViewClicked routes each tapped
 * view to finishing the screen, requesting a code or checking the form. The CodeCountDownTimer is
 * created once in initViews and reused for every request, so initViews must run before any code
 * request can succeed.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.GiftAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.AccountValidator;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class JurenqiActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_renqi)
    TextView tvRenqi;
    @BindView(R.id.tv_rank)
    TextView tvRank;
    @BindView(R.id.recycler_gifts)
    RecyclerView recyclerGifts;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Filled in initViews with three empty maps, which gives the gift list three rows.
     */
    private List<Map<String, Object>> giftList;
    private GiftAdapter giftAdapter;
    /**
     * One timer shared by every code request; start() is called only after the server reports
     * success.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jurenqi);
        // Binding must come before initViews because initViews reads tvGetCode and recyclerGifts.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        // 60 000 ms in total with 1 000 ms ticks, so the label counts down in whole seconds from
        // just under 60 before the button is re-enabled.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, tvGetCode);
        recyclerGifts.setLayoutManager(new LinearLayoutManager(this));
        giftList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            giftList.add(new HashMap<>());
        }
        giftAdapter = new GiftAdapter();
        giftAdapter.setData(giftList);
        recyclerGifts.setAdapter(giftAdapter);

    }

    @OnClick({R.id.ll_back, R.id.tv_get_code, R.id.btn_add_renqi, R.id.btn_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // While a countdown runs, the timer keeps this button non-clickable, so repeat
            // requests are blocked until onFinish.
            case R.id.tv_get_code:
                sendCodeIfPhoneValid();
                break;
            case R.id.btn_add_renqi:
                submitJoin();
                break;
            case R.id.btn_join:
                submitJoin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 设置点击验证码
     */
    private void sendCodeIfPhoneValid() {
        // Validation runs before any network call; an invalid number stops here with a toast and
        // leaves the timer untouched.
        String phone = etPhone.getText().toString();
        if (!AccountValidator.isPhoneNumber(phone)) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入正确的手机号码!");
            return;
        }
        sendVerifyCode(phone);
    }

    /**
     * 发送验证码到服务器
     */
    private void sendVerifyCode(final String phone) {
        // The phone is a final parameter so onRetry can resend the same number without rereading
        // the field.
        presenter.getSmsCode(phone, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(JurenqiActivity.this) {

                    @Override
                    public void onNext(Object data) {
                        // Assumes the subscriber delivers a map; any other type fails this cast
                        // with a ClassCastException.
                        Map<String, Object> dataString = (Map<String, Object>) data;
                        handleResponse(dataString);
                    }

                    @Override
                    public void onRetry() {
                        // Calls showContent first, then repeats the whole request with a new
                        // subscriber for the same phone.
                        showContent();
                        sendVerifyCode(phone);
                    }


                    public void handleResponse(Map<String, Object> data) {
                        // Strips a trailing .0 from a numeric value so it matches the string
                        // cases, e.g. 200.0 becomes "200"; the response must contain "ret".
                        String ret = data.get("ret").toString().replace(".0", "");
                        switch (ret) {
                            case "200":
                                // The nested "data" map is read only for ret 200, and it must hold
                                // both "msg" and "code".
                                Map<String, Object> subMap = (Map<String, Object>) data.get("data");

                                ToastUtils.showShort(MyApplication.getContext(), "" + subMap.get("msg"));
                                String code = subMap.get("code").toString().replace(".0", "");
                                // The server message is shown for any code, but the countdown
                                // starts only when code is "0" (0.0 also becomes "0"); any other
                                // code leaves the button clickable.
                                if ("0".equals(code)) {
                                    countDownTimer.start();
                                }
                                break;
                            default:
                                // Any ret other than 200 shows a generic failure toast and ignores
                                // the body.
                                ToastUtils.showShort(MyApplication.getContext(), "验证码获取失败,请稍后重试");
                                break;
                        }
                    }
                });
    }


    /**
     * 校验手机号和验证码
     */
    private void submitJoin() {
        // Both checks return early with a toast; the phone check runs first, so an invalid phone
        // is reported even when the code is also empty.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();

        if (!AccountValidator.isPhoneNumber(phone)) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入正确的手机号码!");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(MyApplication.getContext(), "请输入验证码");
            return;
        }
    }


    /**
     * 自定义的倒计时类,需要一个TextView
     */
    private class CodeCountDownTimer extends CountDownTimer {
        /**
         * Weak so the timer does not by itself keep the TextView reachable; each callback rechecks
         * get() for null.
         */
        private WeakReference<TextView> viewRef;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         * @param view              The TextView to interact with
         */
        public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);
            viewRef = new WeakReference<TextView>(view);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button disabled for the whole countdown; seconds are truncated, so 42 700
            // ms left shows "42S".
            if (viewRef.get() != null) {
                viewRef.get().setClickable(false);
                viewRef.get().setTextColor(Color.parseColor("#131313"));
                viewRef.get().setText((millisUntilFinished / 1000) + "S");

            }
        }

        @Override
        public void onFinish() {
            // Re-enables the button and changes its label so the user can ask for another code.
            if (viewRef.get() != null) {
                viewRef.get().setClickable(true);
                viewRef.get().setTextColor(Color.parseColor("#40a2fe"));
                viewRef.get().setText("再次获取");
            }
        }

    }
}
