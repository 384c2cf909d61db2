/*
 * Lists the shop's goods page by page, and works either as a browser or as a picker, depending on
 * the extras it was launched with. In browse mode, tapping a row opens GoodInfoActivity with the
 * good's id. In select mode, the tapped row map is passed on and the screen closes: without a
 * result it goes to SellerAddSeckillActivity, and with a result it goes back to the caller. Paging
 * follows the same scheme as the seckill list: a refresh reloads page 1, load-more briefly raises
 * currPage around the request, and the response handler appends rows and advances the counter.
 */
package com.dallafen.shopping.ui.seller.activity.manageactivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.seller.activitymanage.SellerSelectGoodAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.GoodInfoActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class SellerSelectGoodActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;

    /**
     * Read from the "isSelect" extra. When it is false, a tapped row opens the product detail
     * instead of being picked.
     */
    private boolean selectMode;
    /**
     * Read from the "isForResult" extra, and only checked inside select mode.
     */
    private boolean forResult;
    private List<Map<String, Object>> goodList;
    private SellerSelectGoodAdapter adapter;

    private int currPage = 1;

    /**
     * Select mode without a result: a picked good is carried forward into
     * SellerAddSeckillActivity, and this screen closes.
     */
    public static void startSelect(Activity fromAct) {
        Intent intent = new Intent(fromAct, SellerSelectGoodActivity.class);
        intent.putExtra("isSelect", true);
        fromAct.startActivity(intent);
    }

    /**
     * Also sets "isForResult", so the picked row comes back to fromAct's onActivityResult with
     * this requestCode.
     */
    public static void startSelectForResult(Activity fromAct, int requestCode) {
        Intent intent = new Intent(fromAct, SellerSelectGoodActivity.class);
        intent.putExtra("isSelect", true);
        intent.putExtra("isForResult", true);
        fromAct.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_select_good);
        ButterKnife.bind(this);
        setupViews();
        refreshlayout.autoRefresh();
    }

    private void setupViews() {
        // Both extras default to false, so starting this screen without these helpers gives browse
        // mode.
        selectMode = getIntent().getBooleanExtra("isSelect", false);
        forResult = getIntent().getBooleanExtra("isForResult", false);
        tvTitle.setText(selectMode ? "选择商品" : "店铺商品");
        StatusBarUtils.setColor(this, Color.WHITE);
        refreshlayout.setOnRefreshListener(new RefreshHandler());
        refreshlayout.setAutoLoadMore(false);

        goodList = new ArrayList<>();
        adapter = new SellerSelectGoodAdapter();
        // The adapter shares this list, and loadGoods changes it in place.
        adapter.setData(goodList);
        adapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Map<String, Object> map = goodList.get(position);
                if (selectMode) {
                    if (!forResult) {
                        Intent intent = new Intent(SellerSelectGoodActivity.this, SellerAddSeckillActivity.class);
                        // The row map is cast to Serializable to go in the extra. This works only
                        // if the map's runtime class implements Serializable; otherwise the cast
                        // throws ClassCastException.
                        intent.putExtra("data", (Serializable) map);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", (Serializable) map);
                        // The caller receives the row under "data" with RESULT_OK. Leaving by back
                        // sets no result, so the caller sees the platform default,
                        // RESULT_CANCELED.
                        setResult(RESULT_OK, intent);
                    }
                    // Both select paths close the picker right after handing the row on.
                    finish();
                } else {
                    // The id is turned into text by string concatenation; a missing key becomes
                    // "null".
                    String goodId = map.get("id") + "";
                    startActivity(new Intent(SellerSelectGoodActivity.this, GoodInfoActivity.class).putExtra("goodId", goodId));
                }
            }

            @Override
            public void onItemLongClick(int position, Object object) {

            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private void loadGoods(boolean needAdd) {
        // A refresh starts again from page 1; a load-more keeps the page number onLoadMore has
        // just raised.
        if (!needAdd)
            currPage = 1;
        // currPage is read while the request is built, so the temporary raise in onLoadMore
        // reaches the server.
        presenter.sellerGetGoods(SpUtils.get("user_id", "") + "", currPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this, false) {
            @Override
            public void onNext(Object response) {
                handleResponse((Map<String, Object>) response);
            }

            @Override
            public void onRetry() {
                showContent();
                // A retry resends with the same needAdd, raising currPage around the call as
                // onLoadMore does.
                if (needAdd)
                    currPage++;
                loadGoods(needAdd);
                if (needAdd)
                    currPage--;
            }

            public void handleResponse(Map<String, Object> respMap) {
                // The stripping turns "200.0" into "200" and "0.0" into "0", so the string
                // comparisons match.
                String ret = respMap.get("ret").toString().replace(".0", "");
                Map<String, Object> dataMap = (Map<String, Object>) respMap.get("data");
                String code = dataMap.get("code").toString().replace(".0", "");
                String desc = dataMap.get("msg") + "";
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            if (!needAdd)
                                goodList.clear();
                            Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("result");
                            List<Map<String, Object>> tmpList = (List<Map<String, Object>>) resultMap.get("list");
                            // An empty page adds nothing and leaves currPage unchanged. For
                            // example, with currPage 3 and an empty page 4, the next load-more
                            // asks for page 4 again.
                            if (tmpList != null && tmpList.size() > 0) {
                                goodList.addAll(tmpList);
                                if (needAdd)
                                    currPage++;
                            }
                            // Unlike the seckill list, there are no per-row operation controls to
                            // toggle here, only a redraw.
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
                // Both indicators are closed because the same subscriber serves refresh and
                // load-more.
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshlayout.finishRefresh();
                refreshlayout.finishLoadMore();
            }
        });
    }

    private class RefreshHandler extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Each pull of the header reloads page 1.
            super.onRefresh(refreshLayout);
            loadGoods(false);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // request the next page; the counter itself only advances when the response arrives
            currPage++;
            // With currPage 1, this call requests page 2; the decrement below leaves currPage at 1
            // until the response advances it.
            loadGoods(true);
            currPage--;
        }

        @Override
        public void onHeaderMoving() {
            // The gesture callbacks only pass through to SimpleRefreshListener; this screen keeps
            // no loading flag for them to update.
            super.onHeaderMoving();
        }

        @Override
        public void onHeaderReleased() {
            super.onHeaderReleased();
        }

        @Override
        public void onFooterMoving() {
            super.onFooterMoving();
        }

        @Override
        public void onFooterReleased() {
            super.onFooterReleased();
        }
    }
}
