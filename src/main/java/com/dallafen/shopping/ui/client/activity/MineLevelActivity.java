/*
 * Shows the user's level page from a map passed in the "level" intent extra. It reads
 * user_data.score_num and score_explain.desc, hands the score to PanelView.setScore, shows the
 * returned number as "LV.n", and renders desc as HTML. The extra and both nested maps must be
 * present, or onCreate fails. The upgrade-rules link opens UpgradeRulesActivity.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.widget.PanelView;
import com.dallafen.shopping.widget.status.StatusBarUtils;

import java.util.Map;

public class MineLevelActivity extends BaseActivity {

    @BindView(R.id.panel_view)
    PanelView panelView;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.webview)
    WebView mWebview;
    private Map<String, Object> levelData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_my_level);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, Color.BLACK);

        levelData = (Map<String, Object>) getIntent().getSerializableExtra("level");
        Map<String, Object> user_data = (Map<String, Object>) levelData.get("user_data");
        Map<String, Object> score_explain = (Map<String, Object>) levelData.get("score_explain");
        // Concatenation turns a missing score into the text "null" and a double into text such as
        // "120.0"; the text is parsed as a double and truncated, and "null" still throws.
        String scoreNum = user_data.get("score_num") + "";
        String scoreExplain = score_explain.get("desc") + "";

        int number = panelView.setScore((int) Double.parseDouble(scoreNum), null);
        // The level shown comes from setScore's return value, not from the raw score.
        tvLevel.setText("LV." + number);

        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // With cache-first mode and single-column layout, the explanation HTML fits the screen
        // width.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.loadDataWithBaseURL("", scoreExplain, "text/html", "UTF-8", "");

        findViewById(R.id.tv_upgrade_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineLevelActivity.this, UpgradeRulesActivity.class));
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
