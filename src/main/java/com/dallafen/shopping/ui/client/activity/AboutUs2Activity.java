/*
 * Shows an about page whose title and HTML body come from a server response. onCreate binds the
 * views, sets up the WebView and its progress bar, then starts the request. The subscriber's
 * parseResponse puts website_title in the title bar and renders website_desc in the WebView. The
 * back row finishes the activity.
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
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class AboutUs2Activity extends BaseActivity {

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
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        initWebView();
        loadAboutUs2Data();
    }

    private void initWebView() {
        // 初始化并设置一些 WebView 的属性
        WebSettings settings = webContent.getSettings();
        // 根据内容重新布局网页
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        StatusBarUtils.setColor(this, Color.WHITE);
        // Progress below 100 is pushed into pbProgress. Reaching 100 hides the bar, and nothing
        // here shows it again, so later loads show no progress.
        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.log("jc", newProgress + "");
                // 当进度走到100的时候做自己的隐藏逻辑
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);

                } else {
                    // 不断刷新进度值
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
     * 关于我们 请求
     *
     */
    private void loadAboutUs2Data() {
        // This runs on every call, including each retry, before the request is issued.
        setLoadingLayout(rooter);
        presenter.getAboutUs("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object map) {
                        parseResponse((Map<String, Object>) map);

                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadAboutUs2Data();
                    }


                    public void parseResponse(Map<String, Object> map) {
                        // Numeric values can arrive as doubles, so stripping ".0" turns 200.0 into
                        // "200" and 0.0 into "0". A missing ret, data or code throws
                        // NullPointerException from toString.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // Concatenating with "" turns a missing msg into the text "null" instead
                        // of throwing.
                        String msg = data.get("msg") + "";
                        // Only ret 200 with code 0 changes the screen. Any other ret or code
                        // toasts msg and leaves the views as they were.
                        switch (ret){
                            case "200":
                                if (code.equals("0")){
                                    Map<String, Object> list=(Map<String, Object>)data.get("list");

                                    String title=list.get("website_title")+"";
                                    tvTitle.setText(title);

                                    String content=list.get("website_desc")+"";
                                    // website_desc is rendered as HTML in UTF-8. A missing value
                                    // shows the literal text null.
                                    webContent.loadDataWithBaseURL("","" + content, "text/html", "UTF-8", "");
                                }else{
                                    ToastUtils.showShort(MyApplication.getInstance(),msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(),msg);
                                break;
                        }

                    }


                });

    }


}
