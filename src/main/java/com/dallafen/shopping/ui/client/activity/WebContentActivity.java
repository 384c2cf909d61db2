/*
 * Displays an HTML snippet supplied by the caller. The launching Intent provides the "title" shown
 * in the header and the "link_content" markup that the WebView renders directly, with no request
 * of its own. The view setup matches the upgrade rules screen: single-column layout, white status
 * bar, and a progress bar hidden once the WebView reports full progress.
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
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

public class WebContentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_content)
    WebView webContent;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    private String title = "";
    private String linkContent = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ButterKnife.bind(this);
        initView();
        // initView must install the WebChromeClient before initData starts the load, so the
        // progress bar follows that load.
        initData();
    }

    private void initView() {
        webContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        StatusBarUtils.setColor(this, Color.WHITE);
        webContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.log("jc", "" + newProgress);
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

    private void initData() {
        title = getIntent().getStringExtra("title");
        linkContent = getIntent().getStringExtra("link_content");
        tvTitle.setText(title);
        // Empty base and history URLs make the markup load as a standalone page. If "link_content"
        // is absent, the value passed here is null.
        webContent.loadDataWithBaseURL("", linkContent, "text/html", "UTF-8", "");
    }
}
