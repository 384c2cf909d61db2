/*
 * Shows the user's balance history in two tabs, spending and income, which share one list and one
 * adapter. onCreate opens the spending tab. Each tab tap restyles both headers and fetches that
 * tab's records, whose response replaces the contents of the shared items list. llEmpty is
 * registered as the recycler's empty view.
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
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 余额明细
 */

public class BalanceDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_output_detail)
    TextView tvOutputDetail;
    @BindView(R.id.tv_input_detail)
    TextView tvInputDetail;
    @BindView(R.id.recycler_sys_msg)
    EmptyRecyclerView recyclerSysMsg;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    /**
     * Shared by both tabs, so each load replaces the other tab's rows.
     */
    private List<Map<String, Object>> items;
    private ConsumptionAdapter adapter;
    /**
     * Counts started loads so that only the most recent response fills the list.
     */
    private int loadSeq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail);
        ButterKnife.bind(this);
        initView();
        // The spending tab is selected and loaded first by default.
        showOutputDetail();
    }

    private void initView() {
        com.dallafen.shopping.widget.status.StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        tvTitle.setText("余额明细");
        recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));
        items = new ArrayList<>();
        // The adapter is built around this same list, so later clear and addAll calls are visible
        // to it after notifyDataSetChanged.
        adapter = new ConsumptionAdapter(this, items);
        recyclerSysMsg.setAdapter(adapter);
        recyclerSysMsg.setEmptyView(llEmpty);
    }

    @OnClick({R.id.ll_back, R.id.tv_output_detail, R.id.tv_input_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_output_detail:
                //支出明细
                showOutputDetail();
                break;
            case R.id.tv_input_detail:
                //收入明细
                showInputDetail();
                break;
        }
    }

    /**
     * 显示支出明细详情
     */
    private void showOutputDetail() {
        // The active tab gets white text on the highlight background. The other tab gets deep-gray
        // text with no background.
        tvOutputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvOutputDetail.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));
        tvInputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvInputDetail.setBackground(null);
        loadOutputDetails();
    }

    /**
     * 显示收入明细详情
     */
    private void showInputDetail() {
        tvInputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        tvInputDetail.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.personal_collection_alpha_bg));
        tvOutputDetail.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.deep_gray));
        tvOutputDetail.setBackground(null);
        loadInputDetails();
    }

    /**
     * 加载支出明细详情
     */
    private void loadOutputDetails() {
        final int seq = ++loadSeq;
        String userId = SpUtils.getString("user_id", "") + "";
        presenter.getAccountLog(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        if (seq != loadSeq) {
                            return;
                        }
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadOutputDetails();
                    }

                    public void handleResult(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                //请求成功
                                if (code.equals("0")) {
                                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("list");
                                    // The rows are replaced, not appended, so switching tabs or
                                    // retrying never duplicates them.
                                    items.clear();
                                    if (null != dataList && dataList.size() > 0) {
                                        items.addAll(dataList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-zero code empties the list so the other tab's rows are
                                    // not left on screen.
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 加载收入明细详情
     */
    private void loadInputDetails() {
        final int seq = ++loadSeq;
        String userId = SpUtils.getString("user_id", "") + "";
        presenter.getProfitAccountLog(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        if (seq != loadSeq) {
                            return;
                        }
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry reloads this same tab.
                        loadInputDetails();
                    }

                    public void handleResult(Map<String, Object> result) {
                        String ret = result.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) result.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                //请求成功
                                if (code.equals("0")) {
                                    List<Map<String, Object>> dataList = (List<Map<String, Object>>) data.get("list");
                                    items.clear();
                                    if (null != dataList && dataList.size() > 0) {
                                        items.addAll(dataList);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    items.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }
}
