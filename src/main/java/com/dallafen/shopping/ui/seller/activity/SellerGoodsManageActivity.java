/*
 * Shows the seller's goods-management menu. It sets the title and a white status bar, then either
 * closes on back or opens a separate screen for each tapped row. No state is kept and no results
 * are awaited, so each row only starts its activity with a plain intent.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.widget.status.StatusBarUtils;

/**
 * 商品管理
 */
public class SellerGoodsManageActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_goods_manage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        tvTitle.setText("商品管理");
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @OnClick({R.id.ll_back, R.id.rl_review_progress, R.id.rl_fast_mount, R.id.rl_specification, R.id.rl_sell_good, R.id.rl_custom_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_review_progress:
                startActivity(new Intent(this, SellerSellGoodReviewProgressActivity.class));
                break;
            case R.id.rl_fast_mount:
                startActivity(new Intent(this, SellerPublishGoodActivity.class));
                break;
            case R.id.rl_sell_good:
                startActivity(new Intent(this, SellerSellGoodActivity.class));
                break;
            case R.id.rl_custom_classify:
                startActivity(new Intent(this, SellerClassifyActivity.class));
                break;
            case R.id.rl_specification:
                startActivity(new Intent(this, SellerManageSpecActivity.class));
                break;

        }
    }
}
