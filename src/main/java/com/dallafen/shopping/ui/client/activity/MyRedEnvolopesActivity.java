/*
 * Shows the user's red envelope totals. onCreate binds views, makes the status bar translucent
 * over the top layout, then requests the envelope info for the stored user id. On success, the
 * three amounts are shown with two decimals, the explanation HTML goes into the web view, and the
 * avatar is loaded into the round image. Failures show the server message. The buttons go back,
 * open PopularRankActivity, or close this screen together with GrabRedEnvelopeActivity.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Class: 我的红包
 */
public class MyRedEnvolopesActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_limit_time_hb)
    TextView tvLimitTimeHb;
    @BindView(R.id.tv_popularity_hb)
    TextView tvPopularityHb;
    @BindView(R.id.tv_total_deductible)
    TextView tvTotalDeductible;
    @BindView(R.id.rl_top)
    AutoRelativeLayout rlTop;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_envolopes);
        // Must come before initStatusBar, which passes the bound rlTop.
        ButterKnife.bind(this);
        initStatusBar();
        // The limited-time envelope total leads to the envelope page with its claim records.
        tvLimitTimeHb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyRedEnvolopesActivity.this, ReceiveRedEnvolopesActivity.class)
                        .putExtra("amount", tvLimitTimeHb.getText().toString()));
            }
        });
        loadRedEnvelopeInfo();
    }

    private void initStatusBar() {
        StatusBarUtils.setTranslucentForView(this, rlTop);
    }

    /**
     * 加载红包信息
     */
    private void loadRedEnvelopeInfo() {
        // Concatenation turns the stored value into text, with an empty string as the default when
        // nothing is stored.
        String userId = "" + SpUtils.get("user_id", "");
        presenter.getMyRed(userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object value) {
                        handleResponse((Map<String, Object>) value);
                    }

                    @Override
                    public void onRetry() {
                        // Calls showContent, then repeats the request with a fresh subscriber.
                        showContent();
                        loadRedEnvelopeInfo();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // A trailing ".0" is removed so that a number such as 200.0 or 0.0 matches
                        // "200" or "0".
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> resultMap = (Map<String, Object>) data.get("result");
                                    // Each amount is turned into text and parsed, so a value that
                                    // is not a number makes parseDouble throw
                                    // NumberFormatException. For example, 12.5 is shown as
                                    // "12.50".
                                    double limitTimeRp = Double.parseDouble("" + resultMap.get("red_price"));
                                    tvLimitTimeHb.setText(String.format("%.2f", limitTimeRp));
                                    double popularRp = Double.parseDouble("" + resultMap.get("popularity_price"));
                                    tvPopularityHb.setText(String.format("%.2f", popularRp));
                                    double deductibleRp = Double.parseDouble("" + resultMap.get("deductible_price"));
                                    tvTotalDeductible.setText(String.format("%.2f", deductibleRp));

                                    // explain is itself a map, and only its desc entry is
                                    // rendered, as HTML in UTF-8.
                                    String explain = "" + ((Map<String, Object>) resultMap.get("explain")).get("desc");
                                    webview.loadDataWithBaseURL("", explain, "text/html", "UTF-8", "");

                                    // Loaded through the application context, so the image request
                                    // follows the application's lifecycle rather than this
                                    // activity's.
                                    Glide.with(MyApplication.getInstance())
                                            .load("" + resultMap.get("headimgurl"))
                                            .placeholder(R.drawable.user_header)
                                            .dontAnimate()
                                            .into(ivHead);
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.btn_get_popular_envolopes, R.id.btn_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_get_popular_envolopes://人气红包
                startActivity(new Intent(this, PopularRankActivity.class));
                break;
            case R.id.btn_use://使用
                // Finishes any GrabRedEnvelopeActivity held by ActivityStack, then closes this
                // screen, so the user lands beneath both.
                ActivityStack.getInstance().finishActivity(GrabRedEnvelopeActivity.class);
                finish();
                break;
        }
    }
}
