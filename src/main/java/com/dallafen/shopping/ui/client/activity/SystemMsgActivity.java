/*
 * Shows one system message. initData reads the message id from the launching Intent, and the
 * presenter fetches that message's detail for the stored user id on the IO scheduler. The reply is
 * handled on the main thread: on success the header takes the message title and the WebView
 * renders its HTML content, and otherwise the server's msg is toasted. onCreate calls initView
 * before initData, so the WebView is configured before the request that fills it starts.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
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

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView webView;
    /**
     * Holds the "id" extra copied in initData; getStringExtra returns null when the extra is
     * absent.
     */
    private String messageId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        // Binding has to happen before initView and initData, because both use tvTitle and
        // webView, which stay null until bound.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("系统消息");
        //设置WebView属性，能够执行Javascript脚本
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        // setMixedContentMode exists only from API 21 (Lollipop), so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    private void initData() {
        messageId = getIntent().getStringExtra("id");
        loadMessage();
    }

    private void loadMessage() {
        // Concatenating with "" turns whatever SpUtils returns into a String, and the default ""
        // gives an empty id when none is stored. The request is subscribed on the IO scheduler and
        // observed on the main thread, so handleResponse may touch views.
        presenter.getMessageDetail("" + SpUtils.get("user_id", ""), messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object subscribe) {
                        handleResponse((Map<String, Object>) subscribe);
                    }

                    @Override
                    public void onRetry() {
                        // Restores the content view, then repeats the same request with the same
                        // ids.
                        showContent();
                        loadMessage();
                    }

                    public void handleResponse(Map<String, Object> subscribe) {
                        // Numbers may arrive stringified as doubles, so removing ".0" turns
                        // "200.0" into "200" and "0.0" into "0" for the string comparisons below.
                        String ret = subscribe.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) subscribe.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // Success needs both ret 200 and data.code 0; any other
                                // combination toasts data.msg.
                                if (code.equals("0")) {
                                    Map<String, Object> result = (Map<String, Object>) data.get("list");
                                    String title = result.get("title") + "";
                                    tvTitle.setText(title);
                                    String desc = result.get("content") + "";
                                    // The HTML string is rendered directly, not fetched, and with
                                    // a null base URL relative links in the content have nothing
                                    // to resolve against.
                                    webView.loadDataWithBaseURL(null, desc, "text/html", "UTF-8", null);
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

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
