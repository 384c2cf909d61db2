/*
 * Runs the flash-sale list: a horizontal strip of time slots sits in a header above a
 * pull-to-refresh list of goods. loadTimes fetches the slots, selects the first one whose status
 * is "1" and loads its goods. Tapping another slot changes selectedTimeId and triggers a refresh,
 * whose handler reloads page 1 through loadGoods, while loadMoreGoods appends later pages. Both
 * goods requests read selectedTimeId and page. The strip's scroll helpers share timeLayoutManager
 * and the pending-scroll fields, and the header's measured height positions the empty view.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.GoodXianshiAdapter;
import com.dallafen.shopping.adapter.GoodXianshiTimeAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.LogUtils;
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

public class XianshiActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    /**
     * Last goods page that has been loaded. loadGoods resets it to 1, and it only moves up when a
     * further page actually returns items.
     */
    private int page = 1;
    private View headerView;
    private RecyclerView timeRecycler;
    private GoodXianshiTimeAdapter timeAdapter;
    private GoodXianshiAdapter goodsAdapter;
    /**
     * Both lists are handed to their adapters in initViews and afterwards are only cleared and
     * refilled, never reassigned, so the adapters always read the same list objects.
     */
    private List<Map<String, Object>> timeList;
    private List<Map<String, Object>> goodsList;
    /**
     * Measured height of the header, taken once after its first layout.
     */
    private int headerHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianshi);
        ButterKnife.bind(this);
        // initViews must run before loadTimes, because the reply handler writes into timeList and
        // into the adapters created there.
        initViews();
        loadTimes();
    }

    private void initViews() {

        // The header is inflated without a parent and added to the goods adapter, so the time
        // strip scrolls with the goods list instead of staying fixed.
        headerView = getLayoutInflater().inflate(R.layout.header_miaosha, null, false);
        timeRecycler = ((RecyclerView) headerView.findViewById(R.id.recycler_time));
        timeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        timeRecycler.setLayoutManager(timeLayoutManager);
        timeList = new ArrayList<>();
        timeAdapter = new GoodXianshiTimeAdapter();
        timeAdapter.setData(timeList);
        timeRecycler.setAdapter(timeAdapter);
        timeAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Tapping the slot that is already selected does nothing, so no duplicate reload
                // is made.
                if (position != timeAdapter.getSelectedPosition()) {
                    timeAdapter.setSelectedPosition(position);
                    selectedTimeId = timeList.get(position).get("id") + "";
                    timeAdapter.notifyDataSetChanged();
                    // A status of "1", after dropping any ".0", switches the goods adapter into
                    // flash-sale mode. Any other status turns that mode off.
                    String status = timeList.get(position).get("status").toString().replace(".0", "");
                    goodsAdapter.setFlashSale(status.equals("1"));
                    scrollToTimeItem(position);
                    // Only asks the refresh layout to refresh. Goods are reloaded in
                    // RefreshHandler.onRefresh, which uses the new selectedTimeId.
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
        // Snaps the strip to whole items after a scroll, and completes the alignment that
        // scrollToTimeItem defers for off-screen slots.
        timeRecycler.addOnScrollListener(new ScrollListener());

        StatusBarUtils.setColor(this, 0xffffffff);
        tvTitle.setText("限时秒杀");
        refreshLayout.setOnRefreshListener(new RefreshHandler());
        refreshLayout.setAutoLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodXianshiAdapter();
        goodsAdapter.setData(goodsList);
        recycler.setAdapter(goodsAdapter);
        goodsAdapter.setOnBuyClickListener(new GoodXianshiAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(int position) {
                // Opens the goods detail in flash-sale mode. The ids become strings by
                // concatenation, so a null id arrives as the text "null".
                Intent intent = new Intent(XianshiActivity.this, GoodInfoActivity.class);
                intent.putExtra("isXianshi", true);
                intent.putExtra("goodId", "" + goodsList.get(position).get("goods_id"));
                intent.putExtra("goodSkuId", "" + goodsList.get(position).get("goods_sku_id"));
                startActivity(intent);
            }
        });
        // The header takes the first adapter position, which is why loadMoreGoods offsets its
        // insert notification by one.
        goodsAdapter.addHeaderView(headerView);
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                headerHeight = headerView.getMeasuredHeight();
                // Top padding equal to the header height keeps the empty view's content below the
                // header instead of underneath it.
                llEmpty.setPadding(0, headerHeight, 0, 0);

                // The listener removes itself, so the height is read from the first layout only. A
                // later size change of the header does not update the padding.
                headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Only refresh and load-more do any work; the other overrides just call through.
     */
    private class RefreshHandler extends SimpleRefreshListener {
        @Override
        public void onPullingDown(RefreshLayout refreshLayout, float rate) {
            super.onPullingDown(refreshLayout, rate);
        }

        @Override
        public void onRefreshCanceled() {
            super.onRefreshCanceled();
        }

        @Override
        public void onPullingUp(RefreshLayout refreshLayout, float rate) {
            super.onPullingUp(refreshLayout, rate);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            loadGoods();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // page is raised only while the request is built, because the call captures it as an
            // argument. It is restored right after. Starting from 1, page 2 is requested and page
            // is back at 1 until a reply with items raises it in loadMoreGoods. A failed or empty
            // load therefore leaves page on the last good page, and the next load-more asks for
            // the same page again.
            page++;
            loadMoreGoods();
            page--;
        }

        @Override
        public void onFinishRefresh() {
            super.onFinishRefresh();
        }

        @Override
        public void onFinishLoadMore() {
            super.onFinishLoadMore();
        }
    }

    /**
     * Fetches the time slots for the stored user id, with the loading layout over rooter. onRetry
     * issues the same request again.
     */
    private void loadTimes() {
        setLoadingLayout(rooter);
        String userId = SpUtils.get("user_id", "") + "";
        presenter.shopGetGroupbuyTime(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    @Override
                    public void onNext(Object data) {
                        handleResponse((Map<String, Object>) data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadTimes();
                    }

                    public void handleResponse(Map<String, Object> retMap) {
                        // ret and code may arrive as numbers such as 200.0, so ".0" is dropped
                        // before they are compared as text; 200.0 becomes "200".
                        String ret = retMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) retMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                switch (code) {
                                    case "0":
                                        Map<String, Object> result = (Map<String, Object>) data.get("result");
                                        List<Map<String, Object>> times = (List<Map<String, Object>>) result.get("times");


                                        // The old slots are cleared even when the reply has none,
                                        // which leaves the strip empty.
                                        timeList.clear();
                                        if (times != null && times.size() > 0) {
                                            timeList.addAll(times);
                                            // Only the first slot with status "1" is selected, and
                                            // the break stops the scan once its goods are
                                            // requested. If no slot qualifies, nothing is selected
                                            // and no goods request is made.
                                            for (int i = 0; i < timeList.size(); i++) {
                                                if (timeList.get(i).get("status").toString().replace(".0", "").equals("1")) {
                                                    selectedTimeId = timeList.get(i).get("id") + "";
                                                    timeAdapter.setSelectedPosition(i);
                                                    goodsAdapter.setFlashSale(true);

                                                    loadGoods();
                                                    break;
                                                }
                                            }
                                        }
                                        // One full refresh covers both the new slot list and the
                                        // new selected position.
                                        timeAdapter.notifyDataSetChanged();

                                        break;
                                    default:
                                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });

    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    private void loadGoods() {
        // A reload always starts again from page 1 and replaces the whole list, so any pages
        // appended earlier are dropped.
        page = 1;
        String userId = SpUtils.get("user_id", "") + "";
        presenter.shopGetGroupbuyGoodsList(userId, selectedTimeId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object data) {
                        handleResponse((Map<String, Object>) data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadGoods();
                    }

                    public void handleResponse(Map<String, Object> retMap) {
                        String ret = retMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) retMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                switch (code) {
                                    case "0":

                                        Map<String, Object> result = (Map<String, Object>) data.get("result");
                                        // The first-page goods come from result.goods_list. When
                                        // that is missing or empty, the list stays cleared.
                                        List<Map<String, Object>> goods = (List<Map<String, Object>>) result.get("goods_list");

                                        goodsList.clear();
                                        if (goods != null && goods.size() > 0) {
                                            goodsList.addAll(goods);
                                        }
                                        goodsAdapter.notifyDataSetChanged();
                                        // The empty view shows whenever the reply left no goods,
                                        // for example a slot with zero items.
                                        llEmpty.setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
                                        break;
                                    default:
                                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }

                    // finishRefresh runs both on completion and on error, so the pull indicator
                    // stops whether or not the request succeeded.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                    }
                });

    }

    private void loadMoreGoods() {
        String userId = SpUtils.get("user_id", "") + "";
        presenter.shopGetGroupbuyGoodsList(userId, selectedTimeId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object data) {
                        handleResponse((Map<String, Object>) data);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        page++;
                        loadMoreGoods();
                        page--;
                    }

                    public void handleResponse(Map<String, Object> retMap) {
                        String ret = retMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) retMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                switch (code) {
                                    case "0":
                                        List<Map<String, Object>> goods = (List<Map<String, Object>>) ((Map<String, Object>) data.get("result")).get("goods_list");

                                        // positionStart is the data count before appending. With
                                        // 10 goods already shown and 5 more arriving, adapter
                                        // positions 11 to 15 are announced as inserted, and the
                                        // existing rows are not rebound.
                                        int positionStart = goodsList.size();
                                        if (goods != null && goods.size() > 0) {
                                            goodsList.addAll(goods);
                                            // page advances only when this page actually returned
                                            // items; an empty page leaves it unchanged.
                                            page++;
                                            // the header view occupies the first adapter position
                                            goodsAdapter.notifyItemRangeInserted(positionStart + 1, goods.size());
                                        }
                                        break;
                                    default:
                                        ToastUtils.showShort(MyApplication.getInstance(), msg);
                                        break;
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }

                    // finishLoadMore runs after success and after failure alike, so the load-more
                    // indicator stops in both cases.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishLoadMore();
                    }
                });

    }


    /**
     * Layout manager of the time strip, used to find which slots are currently on screen.
     */
    private LinearLayoutManager timeLayoutManager;
    /**
     * Set by scrollToTimeItem when the target slot was off screen. The next onScrolled call
     * consumes it once and aligns pendingPosition to the left edge.
     */
    private boolean pendingScroll;
    private int pendingPosition;
    private String selectedTimeId = "";

    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs after scrollToPosition has brought the slot into view. n turns the slot's
            // adapter position into a child index. If the slot is still not among the laid-out
            // children, the alignment is dropped.
            if (pendingScroll) {
                pendingScroll = false;

                int n = pendingPosition - timeLayoutManager.findFirstVisibleItemPosition();
                if (0 <= n && n < timeRecycler.getChildCount()) {
                    int left = timeRecycler.getChildAt(n).getLeft();
                    timeRecycler.scrollBy(left, 0);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops, the strip settles on either the first visible slot or the one
            // after it, so that a slot starts at the left edge.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 1) {
                int first = timeLayoutManager.findFirstVisibleItemPosition();
                int left = recyclerView.getChildAt(1).getLeft();
                int width = recyclerView.getChildAt(1).getWidth();
                int r = left - 1;
                if (r < width / 2) {
                    scrollToTimeItem(first + 1);
                } else {
                    scrollToTimeItem(first);
                }
            }
        }
    }

    /**
     * Brings a slot to the left edge of the strip. Example: with slots 2 to 5 visible and position
     * 4, n is 2, so the strip scrolls by the left offset of child 2, which puts slot 4 at the
     * edge.
     */
    private void scrollToTimeItem(int position) {
        int first = timeLayoutManager.findFirstVisibleItemPosition();
        int last = timeLayoutManager.findLastVisibleItemPosition();
        LogUtils.debug(first + "");
        LogUtils.debug(last + "");
        // A slot at or before the first visible one is brought in by scrollToPosition, which
        // places it at the start of the strip.
        if (position <= first) {
            timeRecycler.scrollToPosition(position);
        } else if (position <= last) {
            int n = position - first;
            int left = timeRecycler.getChildAt(n).getLeft();
            timeRecycler.scrollBy(left, 0);

        } else {
            // the target is off screen; finish aligning it once the scroll has happened
            timeRecycler.scrollToPosition(position);
            pendingScroll = true;
            pendingPosition = position;
        }
    }
}
