/*
 * Shows the current user's balance history under three tabs: output, input and withdrawal. Each
 * tab calls its own endpoint, but all three feed one handleResponse, one dataList and one
 * ConsumptionAdapter. The intent extra "state" (0, 1 or 2) picks the first tab. Any other value
 * selects no tab and loads nothing. Each select method restyles the three labels and starts that
 * tab's load. The tabs share one list, so a reply is shown only while its tab is still selected.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.ConsumptionAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class DailiBalanceDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_output_detail)
    TextView tvOutputDetail;
    @BindView(R.id.tv_input_detail)
    TextView tvInputDetail;
    @BindView(R.id.tv_withdraw_detail)
    TextView tvWithdrawDetail;
    @BindView(R.id.recycler_sys_msg)
    EmptyRecyclerView recyclerSysMsg;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    private List<Map<String, Object>> dataList;
    private ConsumptionAdapter adapter;
    private int state = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili_balance_detail);
        ButterKnife.bind(this);
        // Must run before a tab is selected, because the tab loads call handleResponse, which uses
        // dataList and adapter.
        initViews();
        // A missing extra falls back to 0, so the output tab opens by default.
        state = this.getIntent().getIntExtra("state", 0);
        if (state == 0) {
            selectOutputTab();
        } else if (state == 1) {
            selectInputTab();
        } else if (state == 2) {
            selectWithdrawTab();
        }
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("余额明细");
        // A LinearLayoutManager built this way lays rows out vertically.
        recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new ConsumptionAdapter(this, dataList);
        recyclerSysMsg.setAdapter(adapter);
        recyclerSysMsg.setEmptyView(llEmpty);
    }

    /**
     * ll_back has no bound field; it is handled only through this click method.
     */
    @OnClick({R.id.ll_back, R.id.tv_output_detail, R.id.tv_input_detail, R.id.tv_withdraw_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_output_detail:
                selectOutputTab();
                break;
            case R.id.tv_input_detail:
                selectInputTab();
                break;
            case R.id.tv_withdraw_detail:
                selectWithdrawTab();
                break;
        }
    }

    /**
     * Marks the output tab as selected with white text and a highlight background, and clears the
     * other two to deep_gray text with no background. The other select methods follow the same
     * pattern for their own tab.
     */
    private void selectOutputTab() {
        tvOutputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvOutputDetail.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));
        tvInputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvInputDetail.setBackground(null);
        tvWithdrawDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvWithdrawDetail.setBackground(null);
        state = 0;
        loadOutputDetail();
    }

    private void selectInputTab() {
        tvInputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvInputDetail.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));
        tvOutputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvOutputDetail.setBackground(null);
        tvWithdrawDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvWithdrawDetail.setBackground(null);
        state = 1;
        loadInputDetail();
    }

    private void selectWithdrawTab() {
        tvWithdrawDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvWithdrawDetail.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));
        tvOutputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvOutputDetail.setBackground(null);
        tvInputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvInputDetail.setBackground(null);
        state = 2;
        loadWithdrawDetail();
    }

    private void loadOutputDetail() {
        // Uses the same consumption endpoint as ConsumptionDetailsActivity with type 1.
        presenter.getAccountLog(SpUtils.get("user_id", "") + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(DailiBalanceDetailActivity.this) {
            @Override
            public void onNext(Object param) {
                if (state == 0) {
                    handleResponse((Map<String, Object>) param);
                }
            }

            @Override
            public void onRetry() {
                showContent();
                loadOutputDetail();
            }
        });
    }

    /**
     * Unlike the other screens, a non-zero code here empties the list silently instead of showing
     * a toast. Parsing strips ".0", so a ret of 200.0 matches "200". A missing ret, data or code
     * throws NullPointerException.
     */
    protected void handleResponse(Map<String, Object> resultMap) {
        String result = resultMap.get("ret").toString().replace(".0", "");
        Map<String, Object> dataMap = (Map<String, Object>) resultMap.get("data");
        String code = dataMap.get("code").toString().replace(".0", "");
        String msg = dataMap.get("msg") + "";
        List<Map<String, Object>> subDataList;
        switch (result) {
            case "200"://请求连接成功
                if (code.equals("0")) {
                    subDataList = (List<Map<String, Object>>) dataMap.get("list");
                    // Clearing first makes a tab switch replace the previous tab's rows. A null or
                    // empty "list" leaves no rows.
                    dataList.clear();
                    if (subDataList != null && subDataList.size() > 0) {
                        dataList.addAll(subDataList);
                    }
                    adapter.notifyDataSetChanged();
                } else {//请求成功，但返回码不为0
                    // The list is cleared here too, so a tab whose request fails with a code does
                    // not keep showing another tab's rows.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
            // A non-200 ret leaves the current rows, which may belong to the previously selected
            // tab, and only shows msg.
            default:
                ToastUtils.showShort(getApplicationContext(), msg);
                break;
        }
    }

    private void loadInputDetail() {
        // The input tab calls the income endpoint, and its rows go through the same
        // handleResponse.
        presenter.getProfitAccountLog(SpUtils.get("user_id", "") + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(DailiBalanceDetailActivity.this) {
            @Override
            public void onNext(Object param) {
                if (state == 1) {
                    handleResponse((Map<String, Object>) param);
                }
            }

            @Override
            public void onRetry() {
                showContent();
                loadInputDetail();
            }
        });
    }

    private void loadWithdrawDetail() {
        // The withdrawal tab calls the withdraw endpoint, and its rows also go through the shared
        // handleResponse and list.
        presenter.getWithdrawalsAccountLog(SpUtils.get("user_id", "") + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(DailiBalanceDetailActivity.this) {
            @Override
            public void onNext(Object param) {
                if (state == 2) {
                    handleResponse((Map<String, Object>) param);
                }
            }

            @Override
            public void onRetry() {
                showContent();
                loadWithdrawDetail();
            }
        });
    }
}
