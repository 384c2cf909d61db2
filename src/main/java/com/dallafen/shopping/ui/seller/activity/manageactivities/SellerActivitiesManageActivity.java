/*
 * Seller's activity-management menu: a titled screen whose rows each open another screen, namely
 * SellerSubtractionActivitiesActivity, good selection for a new flash sale,
 * SellerMineSeckillActivity and SellerActivitiesReviewProgressActivity. Back just finishes.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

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

public class SellerActivitiesManageActivity extends BaseActivity
{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_activities_manage);
        // Binding must come before tvTitle is used below.
        ButterKnife.bind(this);

        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("活动管理");
    }

    /**
     * All five rows route here through the binding. Only the add row goes through
     * SellerSelectGoodActivity.startSelect rather than a plain Intent, so how that screen starts
     * is decided there.
     */
    @OnClick({R.id.ll_back, R.id.rl_subtraction_activities, R.id.rl_add_seckill, R.id.rl_mine_seckill, R.id.rl_review_progress})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_subtraction_activities:
                startActivity(new Intent(this, SellerSubtractionActivitiesActivity.class));
                break;
            case R.id.rl_add_seckill:
                SellerSelectGoodActivity.startSelect(this);
                break;
            case R.id.rl_mine_seckill:
                startActivity(new Intent(this, SellerMineSeckillActivity.class));
                break;
            case R.id.rl_review_progress:
                startActivity(new Intent(this, SellerActivitiesReviewProgressActivity.class));
                break;
        }
    }
}
