/*
 * Shows the agent upgrade rules page. On creation it puts the loading layout over rooter and
 * requests the rules for the stored user id. A successful reply puts the title in the header and
 * the HTML description in the WebView, while a non-zero code or a non-200 status toasts the server
 * message instead. A WebChromeClient moves the progress bar with the WebView's load progress and
 * hides it once loading reaches 100.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpgradeRulesActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is also used by WebContentActivity, which binds the same view ids.
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        initView();
        loadRules();
    }

    private void initView() {
        // SINGLE_COLUMN fits the content into the view's width, so server HTML is laid out in one
        // column.
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        StatusBarUtils.setColor(this, Color.WHITE);
        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.log("jc", "" + newProgress);
                // Progress runs from 0 to 100. At 100 the bar is hidden, and nothing in this class
                // makes it visible again.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private void loadRules() {
        // Registers rooter as the area for the loading layout before the request starts; onRetry
        // calls this method again, so each retry sets it anew.
        this.setLoadingLayout(rooter);
        // The stored user id, or "" when none is stored, becomes a String through concatenation.
        // The request runs on the IO scheduler and its reply is handled on the main thread.
        presenter.getAgentUpgradeRules("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadRules();
                    }

                    public void handleResponse(Map<String, Object> subscribe) {
                        // Removing ".0" normalises numbers stringified as doubles, for example
                        // "200.0" to "200" and "0.0" to "0", so the string checks below match.
                        String ret = subscribe.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) subscribe.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // The payload sits under "result" and its HTML under "desc".
                                    // Because of the + "" concatenation, a missing key prints as
                                    // the text "null".
                                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                                    String title = result.get("title") + "";
                                    tvTitle.setText(title);
                                    String desc = result.get("desc") + "";
                                    webContent.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");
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
}
