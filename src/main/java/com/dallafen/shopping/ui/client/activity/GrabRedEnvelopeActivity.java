/*
 * Shows the red-envelope screen. On creation it binds the views, pads the status bar against the
 * back row and requests the screen's info text using the stored user id. Three image views lead to
 * the popularity ranking, the user's red envelopes and the user's meal tickets. The last two first
 * send a signed-out user to SignInActivity. The info text reaches tvInfo only when both ret and
 * data.code report success; any other outcome toasts data.msg.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Description:抢红包界面
 */
public class GrabRedEnvelopeActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_envelope);
        // Binding must happen before initStatusBar and loadData, because both use the bound llBack
        // and tvInfo fields.
        ButterKnife.bind(this);
        initStatusBar();
        loadData();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarView(this, llBack);
    }

    @OnClick({R.id.ll_back, R.id.iv1, R.id.iv2, R.id.iv3})
    public void onViewClicked(View view) {
        // Concatenating with an empty string turns a stored null into the text "null". That is why
        // the checks below reject both an empty id and that literal.
        String user_id = "" + SpUtils.get("user_id", "");
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv1:
                //人气排行榜
                startActivity(new Intent(this, PopularRankActivity.class));
                break;
            case R.id.iv2:
                //我的红包
                if (!TextUtils.isEmpty(user_id) && !user_id.equals("null")) {
                    startActivity(new Intent(this, MyRedEnvolopesActivity.class));
                } else {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                }
                break;
            case R.id.iv3:
                //我的餐券
                if (!TextUtils.isEmpty(user_id) && !user_id.equals("null")) {
                    startActivity(new Intent(this, MealTicketActivity.class));
                } else {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                }
                break;
        }
    }

    //网络请求
    private void loadData() {
        // The request carries the stored user id, which may be empty when signed out. Results come
        // back through the LoadingSubscriber callbacks below.
        presenter.getTimeSmg("" + SpUtils.get("user_id", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object result) {
                handleResult((Map<String, Object>) result);
            }

            @Override
            public void onRetry() {
                // The content view is restored first, then the whole load is issued again from
                // scratch.
                showContent();
                GrabRedEnvelopeActivity.this.loadData();
            }

            private void handleResult(Map<String, Object> result) {
                // Numbers in the parsed map can arrive as doubles, so removing ".0" turns 200.0
                // into "200" before the string switch.
                String ret = result.get("ret").toString().replace(".0", "");
                Map<String, Object> dataMap = (Map<String, Object>) result.get("data");
                // Same normalisation as ret: a code of 0.0 becomes "0", which is the only value
                // that counts as success below.
                String code = dataMap.get("code").toString().replace(".0", "");
                // Prefixing with an empty string keeps msg non-null; a missing key shows the text
                // "null".
                String msg = "" + dataMap.get("msg");
                // Only ret "200" with code "0" shows the info text. Ret "200" with any other code,
                // and every other ret, both toast msg.
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            Map<String, Object> data = (Map<String, Object>) dataMap.get("result");
                            String info = "" + data.get("info");
                            tvInfo.setText(info);
                        } else {
                            ToastUtils.show(MyApplication.getContext(), msg);
                        }
                        break;
                    default:
                        ToastUtils.show(MyApplication.getContext(), msg);
                        break;
                }
            }
        });
    }
}
