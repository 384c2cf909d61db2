/*
 * Lists hot shops in a vertical EmptyRecyclerView inside a RefreshLayout, with an empty-state
 * layout that replaces the list when it has no rows. initView fills the adapter with five empty
 * maps, so five rows appear no matter what loadData does. How each row looks then depends on how
 * HotShopsAdapter renders a map with no keys, until loadData's reply of hot shops replaces them.
 * Pull-to-refresh and automatic load-more are both switched off. RefreshHandler's onLoadMore calls
 * loadData with the load-more flag.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.HotShopsAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class HotShopsActivity extends BaseActivity {

    @BindView(R.id.order_list)
    EmptyRecyclerView orderList;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    @BindView(R.id.order_refreshlayout)
    RefreshLayout orderRefreshlayout;

    //参数设置
    private int page = 1;
    private List<Map<String, Object>> dataList;
    private LinearLayoutManager layoutManager;
    private HotShopsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_shops);
        ButterKnife.bind(this);
        initView();
        // Called with isFirstLoad true and isLoadMore false, unlike the load-more call in
        // RefreshHandler.
        loadData(true, false);
    }

    private void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);

        //刷新及监听事件
        orderRefreshlayout.setOnRefreshListener(new RefreshHandler());
        orderRefreshlayout.setAutoLoadMore(false);
        // With refresh disabled and auto load-more off, the refresh listener's onRefresh is not
        // triggered by pulling down.
        orderRefreshlayout.setEnableRefresh(false);
        //初始化数据及适配器
        dataList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);
        // EmptyRecyclerView shows orderNullLayout instead of the list whenever the adapter has no
        // rows.
        orderList.setEmptyView(orderNullLayout);
        adapter = new HotShopsAdapter();
        // Five empty maps give the adapter rows to draw, so the empty layout stays hidden from the
        // start.
        for (int i = 0; i < 5; i++) {
            dataList.add(new HashMap<String, Object>());
        }
        // The data is set before the adapter is attached, so the first layout pass already sees
        // the five rows.
        adapter.setData(dataList);
        orderList.setAdapter(adapter);
        // Clicks and long clicks on items are received but change nothing.
        adapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object model) {

            }

            @Override
            public void onItemLongClick(int position, Object model) {

            }
        });
    }

    private void loadData(final boolean isFirstLoad, final boolean isLoadMore) {
        presenter.getHomeHotMemberShop("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, isFirstLoad) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData(isFirstLoad, isLoadMore);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        if (ret.equals("200") && code.equals("0")) {
                            // The hot shops come whole in one reply, which replaces the list on
                            // every load, a load-more too.
                            List<Map<String, Object>> shops = (List<Map<String, Object>>) data.get("info");
                            dataList.clear();
                            if (shops != null) {
                                dataList.addAll(shops);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        orderRefreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        orderRefreshlayout.finishLoadMore();
                    }
                });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    //数据刷新监听
    private class RefreshHandler extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // The page is raised only around the loadData call and restored right after, so
            // loadData sees 2 and page is back to 1 once onLoadMore returns.
            page += 1;
            loadData(false, true);
            page -= 1;
        }

        @Override
        public void onRefreshBegin() {
            super.onRefreshBegin();
        }

        @Override
        public void onRefreshEnd() {
            super.onRefreshEnd();
        }

        @Override
        public void onLoadMoreBegin() {
            super.onLoadMoreBegin();
        }

        @Override
        public void onLoadMoreEnd() {
            super.onLoadMoreEnd();
        }

    }
}
