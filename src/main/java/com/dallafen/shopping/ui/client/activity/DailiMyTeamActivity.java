/*
 * Shows a paged list of team members under three tabs and fetches each page through the
 * presenter's getMyTeam call. Loads start on refreshlayout: a pull reloads page 1 and replaces the
 * list, and load-more asks for the next page and appends to it. parseResponse edits items and
 * notifies the adapter, and the completion and error callbacks stop both indicators. The loaded
 * flag is cleared when a load begins and set again by the layout callbacks or the response, and it
 * gates tab switching. tabType holds the selected tab's code, which is sent with each request.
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

public class DailiMyTeamActivity extends BaseActivity {

    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_sys_msg)
    EmptyRecyclerView recyclerSysMsg;
    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_shopper)
    TextView tvShopper;
    @BindView(R.id.tv_daili)
    TextView tvDaili;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    /**
     * Last page that returned rows; reset to 1 on every full reload and raised by one each time a
     * load-more page comes back non-empty.
     */
    private int pageIndex = 1;
    private List<Map<String, Object>> items;
    private MyTeamAdapter adapter;
    /**
     * False from the start of onRefresh or onLoadMore until a later layout callback, onCompleted
     * or onError sets it; tab clicks are ignored while it is false.
     */
    private boolean loaded;
    private String tabType = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daili_my_team);
        ButterKnife.bind(this);
        initViews();

        // The first load is started on the refresh layout, as tab switches are, rather than by
        // calling loadData directly.
        refreshlayout.startRefresh();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText("我的团队");

        recyclerSysMsg.setLayoutManager(new LinearLayoutManager(this));
        // parseResponse clears and extends this same list before calling notifyDataSetChanged; it
        // never replaces it.
        items = new ArrayList<>();
        adapter = new MyTeamAdapter(this, items);
        recyclerSysMsg.setAdapter(adapter);

        recyclerSysMsg.setEmptyView(llEmpty);

        refreshlayout.setOnRefreshListener(new TeamRefreshListener());
        refreshlayout.setAutoLoadMore(false);
    }

    private class TeamRefreshListener extends SimpleRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            loaded = false;
            // false means a full reload: loadData resets pageIndex to 1 and parseResponse clears
            // items before adding rows.
            loadData(false);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            loaded = false;
            // Request the next page; the counter itself only advances once that page has data
            pageIndex++;
            loadData(true);
            // Example: with pageIndex at 1, getMyTeam is called with page 2 and the counter drops
            // back to 1; if page 2 has rows, parseResponse lifts it to 2, and if it is empty it
            // stays at 1, so the next load-more asks for page 2 again.
            pageIndex--;
        }

        @Override
        public void onPullStart() {
            super.onPullStart();
            loaded = true;
        }

        @Override
        public void onPullEnd() {
            super.onPullEnd();
            loaded = true;
        }

        @Override
        public void onLoadStart() {
            super.onLoadStart();
            loaded = true;
        }

        @Override
        public void onLoadEnd() {
            super.onLoadEnd();
            loaded = true;
        }
    }

    private void loadData(final boolean refresh) {
        // refresh is true only for load-more, which keeps the page number set by onLoadMore.
        if (!refresh) {
            pageIndex = 1;
        }

        presenter
                .getMyteam("" + SpUtils.get("user_id", ""), tabType, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onRetry() {
                        showContent();
                        if (refresh) {
                            pageIndex++;
                        }
                        loadData(refresh);
                        if (refresh) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        parseResponse((Map<String, Object>) o);
                    }

                    public void parseResponse(Map<String, Object> source) {
                        // Numbers can arrive as doubles, so ".0" is stripped before comparing: a
                        // ret of 200.0 becomes "200", and a code of 0.0 becomes "0".
                        String ret = source.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) source.get("data");

                        String code = data.get("code").toString().replace(".0", "");
                        // Concatenation turns a missing msg into the text "null" instead of
                        // throwing.
                        String msg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                // Only ret 200 with code 0 changes the list; any other ret or code
                                // shows msg in a toast and leaves items as they were.
                                if (code.equals("0")) {
                                    if (!refresh) {
                                        // A full reload clears the old rows even when the new list
                                        // is null or empty.
                                        items.clear();
                                    }
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    if (list != null && list.size() > 0) {
                                        items.addAll(list);
                                        // Only a load-more that returns rows moves the page
                                        // counter, which matches the decrement in onLoadMore.
                                        if (refresh) {
                                            pageIndex++;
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
                        // Both completion and error end both indicators, since either kind of load
                        // may be running, and set loaded again.
                        super.onCompleted();
                        loaded = true;
                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loaded = true;
                        refreshlayout.finishRefresh();
                        refreshlayout.finishLoadMore();
                    }
                });
    }

    @OnClick({R.id.ll_back, R.id.tv_user, R.id.tv_shopper, R.id.tv_daili})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_user:
                selectUserTab();

                break;
            case R.id.tv_shopper:
                selectShopperTab();

                break;
            case R.id.tv_daili:
                selectDailiTab();
                break;
        }
    }

    private void selectUserTab() {
        if (loaded) {
            tvUser.setTextColor(Color.parseColor("#ffffff"));
            tvUser.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
            tvShopper.setTextColor(Color.parseColor("#131313"));
            tvShopper.setBackground(null);
            tvDaili.setTextColor(Color.parseColor("#131313"));
            tvDaili.setBackground(null);

            // Set before startRefresh, so the next request carries this tab's code; "2" and "3"
            // below work the same for the other tabs.
            tabType = "1";
            refreshlayout.startRefresh();
        }
    }

    private void selectShopperTab() {
        if (loaded) {
            tvUser.setTextColor(Color.parseColor("#131313"));
            tvUser.setBackground(null);
            tvShopper.setTextColor(Color.parseColor("#ffffff"));
            tvShopper.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
            tvDaili.setTextColor(Color.parseColor("#131313"));
            tvDaili.setBackground(null);

            tabType = "2";
            refreshlayout.startRefresh();
        }
    }

    private void selectDailiTab() {
        if (loaded) {
            tvUser.setTextColor(Color.parseColor("#131313"));
            tvUser.setBackground(null);
            tvShopper.setTextColor(Color.parseColor("#131313"));
            tvShopper.setBackground(null);
            tvDaili.setTextColor(Color.parseColor("#ffffff"));
            tvDaili.setBackgroundResource(R.drawable.personal_collection_alpha_bg);

            tabType = "3";
            refreshlayout.startRefresh();
        }
    }
}
