/*
 * Shows one of three text documents fetched from the server. The int extra "state" picks the
 * request, and a successful reply sets the title and renders the returned HTML in a WebView, with
 * a progress bar tracking page loading. onCreate sets up the web view first, then reads state,
 * then loads, because loadAgreement and its retry both read state.
 */
package com.dallafen.shopping.ui.client.activity;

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
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class XieyiActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    /**
     * Request selector from the launching intent. 1 and 2 send the stored user id to the
     * user-agreement or user-policy call. Any other value, including a missing extra read as 0,
     * uses getAgreement without a user id.
     */
    private int state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        initWebView();
        state = getIntent().getIntExtra("state", 0);
        loadAgreement();
    }

    private void initWebView() {
        // SINGLE_COLUMN asks the WebView to lay its content out in one column that fits the screen
        // width.
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        StatusBarUtils.setColor(this, 0xffffffff);

        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.debug("jc", newProgress + "");
                // The bar is hidden once loading reaches 100, and nothing here makes it visible
                // again, so a later load in the same view runs without it.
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

    /**
     * The loading layout is placed over rooter, and onRetry shows the content before sending the
     * same request again.
     */
    private void loadAgreement() {
        setLoadingLayout(rooter);

        (state == 1 ? presenter.getShopAgreement(SpUtils.get("user_id", "") + "")
                : state == 2 ? presenter.getAgentAgreement(SpUtils.get("user_id", "") + "")
                : presenter.getUserAgreement())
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
                        loadAgreement();
                    }

                    public void handleResponse(Map<String, Object> retMap) {
                        // ret and code are compared as text after dropping ".0", so a ret read as
                        // 200.0 becomes "200". Any other ret, or a code other than "0", shows msg
                        // as a toast and leaves the page as it was.
                        String ret = retMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) retMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                switch (code) {
                                    case "0":

                                        // The document sits under data.list, with title for the
                                        // bar and desc as an HTML body. Because of the string
                                        // concatenation, a missing title or desc shows as the text
                                        // "null".
                                        Map<String, Object> result = (Map<String, Object>) data.get("list");
                                        String title = result.get("title")+"";

                                        tvTitle.setText(title);

                                        String content = result.get("desc") + "";
                                        // The content is loaded as a string instead of from a URL,
                                        // decoded as UTF-8.
                                        webContent.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");

                                        break;
                                    default:
                                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                                        break;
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
