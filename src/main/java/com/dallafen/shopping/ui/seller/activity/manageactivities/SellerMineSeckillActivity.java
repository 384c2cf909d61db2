/*
 * Shows the seller's seckill entries in two tabs, ongoing and finished, loaded page by page from
 * the presenter into one list that the adapter draws. Pull-to-refresh and load-more both go
 * through RefreshHandler, which picks the tab from showingSeckilling and calls requestList with
 * type "1" or "2". The response handler then replaces or extends seckillList and advances
 * currPage. While loadFinished is false, tab clicks are ignored; the subscriber's onCompleted or
 * onError sets it back. The row's up/down action sends a delete request, and the review action
 * opens a detail screen; a delete that succeeds, or an OK result from the detail screen, reloads
 * the first page.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.content.Intent;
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
import com.dallafen.shopping.adapter.seller.activitymanage.SellerSeckillAdapter;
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

public class SellerMineSeckillActivity extends BaseActivity {

    @BindView(R.id.tv_seckilling)
    TextView tvSeckilling;
    @BindView(R.id.tv_finished)
    TextView tvFinished;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;

    /**
     * True while the ongoing tab is selected. It decides which loader RefreshHandler calls, and it
     * lets selectSeckillingTab and selectFinishedTab ignore a tap on the tab that is already
     * active.
     */
    private boolean showingSeckilling = true;
    /**
     * This single list instance is handed to the adapter. Refreshes and appends change it in place
     * with clear and addAll, so the adapter only needs notifyDataSetChanged and never a new
     * setData.
     */
    private List<Map<String, Object>> seckillList;
    private SellerSeckillAdapter adapter;
    /**
     * Starts false, so both tabs ignore taps until the first load has completed or failed. It is
     * set false again at the start of every refresh and load-more.
     */
    private boolean loadFinished;

    /**
     * One-based number of the last page merged into seckillList. A refresh resets it to 1, and it
     * rises only when a load-more response brings rows.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_mine_seckill);
        ButterKnife.bind(this);
        setupViews();
        // The initial load goes through RefreshHandler.onRefresh. Because showingSeckilling starts
        // true, this requests page 1 of the ongoing tab.
        refreshlayout.autoRefresh();
    }

    private void setupViews() {
        StatusBarUtils.setColor(this, Color.WHITE);
        refreshlayout.setOnRefreshListener(new RefreshHandler());
        // More rows are fetched only when the user pulls the footer, never automatically at the
        // end of the list.
        refreshlayout.setAutoLoadMore(false);

        seckillList = new ArrayList<>();
        adapter = new SellerSeckillAdapter();
        adapter.setData(seckillList);
        adapter.setOnItemListener(new SellerSeckillAdapter.SeckillActionListener() {
            @Override
            public void onUpdownClick(int position) {
                // The id is turned into text by string concatenation, whatever type the row map
                // holds for it; a missing key becomes the text "null".
                String id = seckillList.get(position).get("id") + "";
                // The delete request goes out straight from the tap. The list changes only after
                // the server confirms, through the reload in deleteSeckill.
                deleteSeckill(id);
            }

            @Override
            public void onReviewClick(int position) {
                String id = seckillList.get(position).get("id") + "";
                // Request code 0 is the one onActivityResult checks before it reloads the list.
                startActivityForResult(new Intent(SellerMineSeckillActivity.this, SeckillDetailActivity.class)
                    .putExtra("seckillId", id), 0);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        recycler.setEmptyView(llEmpty);
    }

    @OnClick({R.id.ll_back, R.id.tv_seckilling, R.id.tv_finished})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_seckilling:
                // Tab switches are dropped while a request is pending, so a response for one tab
                // can't be merged after the user has moved to the other.
                if (!loadFinished)
                    break;
                selectSeckillingTab();
                break;
            case R.id.tv_finished:
                if (!loadFinished)
                    break;
                selectFinishedTab();
                break;
        }
    }

    private void selectSeckillingTab() {
        // Tapping the active tab again changes nothing and starts no reload.
        if (!showingSeckilling) {
            showingSeckilling = true;
            tvSeckilling.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            tvSeckilling.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
            tvFinished.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
            tvFinished.setBackground(null);

            // Reloads page 1 for the newly chosen tab. The old rows stay visible until the
            // response clears them.
            refreshlayout.autoRefresh();
        }
    }

    private void selectFinishedTab() {
        if (showingSeckilling) {
            showingSeckilling = false;
            tvFinished.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            tvFinished.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
            tvSeckilling.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
            tvSeckilling.setBackground(null);

            refreshlayout.autoRefresh();
        }
    }

    private void loadSeckillPage(boolean needAdd) {
        // The ongoing tab sends an empty state with type "1". The finished tab sends state "0"
        // with type "2".
        requestList(needAdd, "", "1");
    }

    private void loadFinishedPage(boolean needAdd) {
        requestList(needAdd, "0", "2");
    }

    private void requestList(boolean needAdd, String state, String type) {
        // Only a refresh goes back to page 1. A load-more uses currPage as onLoadMore has just
        // raised it.
        if (!needAdd)
            currPage = 1;

        // currPage is read here, while the request is being built. That is why onLoadMore's
        // raise-then-lower around this call still sends the next page number.
        presenter.sellerGetGroupbuyGoods(SpUtils.get("user_id", "") + "", currPage, type, state).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this, false) {
                @Override
                public void onNext(Object response) {
                    handleResponse((Map<String, Object>) response);
                }

                @Override
                public void onRetry() {
                    // A retry sends the same needAdd, state and type that this subscriber
                    // captured.
                    showContent();
                    if (needAdd)
                        currPage++;
                    requestList(needAdd, state, type);
                    if (needAdd)
                        currPage--;
                }

                public void handleResponse(Map<String, Object> respMap) {
                    // The stripping turns numeric text such as "200.0" into "200" and "0.0" into
                    // "0", so the string cases below match.
                    String ret = respMap.get("ret").toString().replace(".0", "");
                    Map<String, Object> dataMap = (Map<String, Object>) respMap.get("data");
                    String code = dataMap.get("code").toString().replace(".0", "");
                    String desc = dataMap.get("msg") + "";
                    // Any ret other than "200", or any code other than "0", only shows msg as a
                    // toast and leaves the list untouched.
                    switch (ret) {
                        case "200":
                            if (code.equals("0")) {
                                if (!needAdd)
                                    seckillList.clear();
                                Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("result");
                                List<Map<String, Object>> tmpList = (List<Map<String, Object>>) resultMap.get("list");
                                // An empty page appends nothing and does not advance the counter.
                                // For example, with currPage 1, a load-more asks for page 2; if
                                // page 2 is empty, currPage stays 1, and the next load-more asks
                                // for page 2 again.
                                if (tmpList != null && tmpList.size() > 0) {
                                    seckillList.addAll(tmpList);
                                    // A refresh leaves currPage at 1 even when rows arrive. A
                                    // load-more that asked for page 2 and got rows raises currPage
                                    // to 2.
                                    if (needAdd)
                                        currPage++;
                                }
                                // Operation controls are shown only for type "1", the ongoing tab,
                                // based on the request that produced this response.
                                adapter.setOperateVisible(type.equals("1"));
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(MyApplication.getInstance(), desc);
                            }
                            break;
                        default:
                            ToastUtils.showShort(MyApplication.getInstance(), desc);
                            break;
                    }
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Whichever gesture started the request, both the header and the footer
                    // indicators are closed, and tab taps are accepted again.
                    loadFinished = true;
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request also unblocks the tabs and closes the indicators, so the
                    // screen never stays stuck in a loading state.
                    loadFinished = true;
                    refreshlayout.finishRefresh();
                    refreshlayout.finishLoadMore();
                }
            });
    }

    private void deleteSeckill(String id) {
        presenter.groupbuyGoodsDown(SpUtils.get("user_id", "") + "", id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
                @Override
                public void onNext(Object response) {
                    handleResponse((Map<String, Object>) response);
                }

                @Override
                public void onRetry() {
                    showContent();
                    deleteSeckill(id);
                }

                public void handleResponse(Map<String, Object> respMap) {
                    String ret = respMap.get("ret").toString().replace(".0", "");
                    Map<String, Object> dataMap = (Map<String, Object>) respMap.get("data");
                    String code = dataMap.get("code").toString().replace(".0", "");
                    String desc = dataMap.get("msg") + "";
                    switch (ret) {
                        case "200":
                            // msg is shown for every "200" response, whether the delete succeeded
                            // or not.
                            ToastUtils.showShort(MyApplication.getInstance(), desc);
                            if (code.equals("0"))
                                refreshlayout.autoRefresh();
                            break;
                        default:
                            ToastUtils.showShort(MyApplication.getInstance(), desc);
                            break;
                    }
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen launched with request code 0 that ends with RESULT_OK causes a
        // reload; a cancel keeps the current list.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            refreshlayout.autoRefresh();
        }
    }

    /**
     * Turns refresh-layout callbacks into page loads for the current tab, and maintains the
     * loadFinished flag that gates tab switching.
     */
    private class RefreshHandler extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Blocks tab taps until this request's subscriber completes or fails.
            loadFinished = false;
            if (showingSeckilling)
                loadSeckillPage(false);
            else
                loadFinishedPage(false);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            loadFinished = false;
            // request the next page; the counter itself only advances when the response arrives
            currPage++;
            // needAdd is true, so the loaded rows are appended to seckillList rather than
            // replacing it.
            if (showingSeckilling)
                loadSeckillPage(true);
            else
                loadFinishedPage(true);
            // The request has already read the raised value; for example, with currPage 2 it asked
            // for page 3. Lowering it here leaves the real advance to the response handler.
            currPage--;
        }

        @Override
        public void onHeaderMoving() {
            super.onHeaderMoving();
            // Dragging or releasing the header or footer sets loadFinished to true, so tab taps
            // are accepted during these gestures.
            loadFinished = true;
        }

        @Override
        public void onHeaderReleased() {
            super.onHeaderReleased();
            loadFinished = true;
        }

        @Override
        public void onFooterMoving() {
            super.onFooterMoving();
            loadFinished = true;
        }

        @Override
        public void onFooterReleased() {
            super.onFooterReleased();
            loadFinished = true;
        }
    }
}
