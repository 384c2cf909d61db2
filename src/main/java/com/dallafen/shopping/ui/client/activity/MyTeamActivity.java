/*
 * Shows the user's team members in a paged list with pull-to-refresh and load-more. onCreate binds
 * views, builds the adapter over the members list and starts a refresh, which loads page one and
 * replaces the list. Load-more requests the next page and appends it. The response handler chooses
 * between clearing and appending, and advances pageNo only when a page brings rows. Completion and
 * error both end the refresh and load-more indicators.
 */
package com.dallafen.shopping.ui.client.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.MyTeamAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Class: 我的团队界面
 */
public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_sys_msg)
    EmptyRecyclerView recyclerSysMsg;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;

    /**
     * The last page whose rows are in members. It starts at 1 and a reload resets it to 1.
     */
    private int pageNo = 1;
    private String type = "1";
    private List<Map<String, Object>> members;
    private MyTeamAdapter adapter;
    private boolean refreshFinished;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        ButterKnife.bind(this);
        initView();
        // Runs after initView, which installs the listener whose onRefresh loads the members.
        refreshlayout.startRefresh();
    }

    private void initView() {
        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("我的团队");
        recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));
        members = new ArrayList<>();
        adapter = new MyTeamAdapter(this, members);
        recyclerSysMsg.setAdapter(adapter);
        recyclerSysMsg.setEmptyView(llEmpty);

        refreshlayout.setOnRefreshListener(new TeamRefreshListener());
        refreshlayout.setAutoLoadMore(false);
    }

    /**
     * When refresh is false, this is a full reload: pageNo returns to 1 and the success handler
     * clears members first. When refresh is true, the page currently in pageNo is appended.
     */
    private void loadMembers(final boolean refresh) {
        if (!refresh) {
            pageNo = 1;
        }
        // pageNo is read here, when the request is built, so later changes to the counter do not
        // alter this request.
        presenter.getMyteam("" + SpUtils.get("user_id", ""), type, pageNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this, false) {
            @Override
            public void onNext(Object value) {
                handleResponse((Map<String, Object>) value);
            }

            @Override
            public void onRetry() {
                showContent();
                if (refresh) {
                    pageNo += 1;
                }
                loadMembers(refresh);
                if (refresh) {
                    pageNo -= 1;
                }
            }

            public void handleResponse(Map<String, Object> response) {
                String ret = response.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) response.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            // Cleared only after a successful response, so a failed reload keeps
                            // the old rows on screen.
                            if (!refresh) {
                                members.clear();
                            }
                            List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                            // An empty or missing page adds nothing and leaves pageNo alone, so
                            // the next load-more asks for the same page again.
                            if (list != null && list.size() > 0) {
                                members.addAll(list);
                                if (refresh) {
                                    // Example: after a reload pageNo is 1. Load-more requests page
                                    // 2 and pageNo is put back to 1. When page 2 has rows, this
                                    // step makes pageNo 2, so the following load-more requests
                                    // page 3.
                                    pageNo++;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(MyApplication.getInstance(), msg);
                        }
                        break;
                    default:
                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                        break;
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both indicators are stopped whichever gesture started the load.
                refreshFinished = true;
                refreshlayout.finishRefreshing();
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Mirrors onCompleted, so a failed load also stops both indicators.
                refreshFinished = true;
                refreshlayout.finishRefreshing();
                refreshlayout.finishLoadMore();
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

    private class TeamRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout layout) {
            super.onRefresh(layout);
            // refreshFinished is false while a load runs, and set true by every completion, error,
            // finish and cancel callback.
            refreshFinished = false;
            loadMembers(false);
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            super.onLoadMore(layout);
            refreshFinished = false;
            // request the next page; the page counter only advances when that page returns data
            pageNo += 1;
            loadMembers(true);
            // Restoring the counter is possible because the request already holds page pageNo+1.
            // The handler then advances the counter itself if that page had rows.
            pageNo -= 1;
        }

        @Override
        public void onFinishRefresh() {
            super.onFinishRefresh();
            refreshFinished = true;
        }

        @Override
        public void onFinishLoadMore() {
            super.onFinishLoadMore();
            refreshFinished = true;
        }

        @Override
        public void onRefreshCanceled() {
            super.onRefreshCanceled();
            refreshFinished = true;
        }

        @Override
        public void onLoadMoreCanceled() {
            super.onLoadMoreCanceled();
            refreshFinished = true;
        }
    }
}
