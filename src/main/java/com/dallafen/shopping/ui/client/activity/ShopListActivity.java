/*
 * Shows the shops taking part in one promotion as a pull-to-refresh list with a banner header. The
 * promotion id and title arrive as intent extras, which start builds. onCreate sets up the views
 * and adapter, then loadShops fetches page 1 and replaces the contents of shopList, which the
 * adapter reads directly. Pulling down calls loadShops again without the full-screen loading
 * state. Pulling up calls loadMore, which appends the next page and advances page only when that
 * page returned shops. Both paths parse the same response layout: a top-level ret, plus a data map
 * holding code, msg and shop_data.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.PromotionShopAdapter;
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

public class ShopListActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    private PromotionShopAdapter adapter;
    /**
     * Shared with the adapter through setData, so the loaders change this list in place and then
     * notify the adapter instead of handing it a new list.
     */
    private List<Map<String, Object>> shopList;
    /**
     * Empty until onCreate copies the intent extra; it is sent with every request.
     */
    private String promotionId = "";
    /**
     * Number of the last page merged into shopList. loadShops resets it to 1, and loadMore's
     * success path is the only place that raises it.
     */
    private int page = 1;
    /**
     * Inflated once in initViews and attached as the adapter header only while the list has at
     * least one shop, so an empty result shows no banner.
     */
    private View headerView;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;

    /**
     * Both extras are read back in this activity: promotionId before the first load, and name as
     * the title text in initViews.
     */
    public static void start(Context context, String promotionId, String name) {
        Intent intent = new Intent(context, ShopListActivity.class);
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View setup must finish before loadShops because the load callbacks use adapter, shopList
        // and refreshLayout. promotionId must also be read before the request is built.
        setContentView(R.layout.activity_xianshi);
        ButterKnife.bind(this);
        initViews();
        promotionId = getIntent().getStringExtra("promotionId");
        loadShops(true);
    }

    /**
     * showLoading is true for the first load and false for pull-to-refresh. It selects whether
     * rooter shows the loading layout and, later, whether a refresh animation has to be stopped.
     */
    private void loadShops(final boolean showLoading) {
        page = 1;
        if (showLoading) {
            setLoadingLayout(rooter);
        } else {
            ensureLoadingLayout();
        }
        // The user id is concatenated with an empty string so that a stored value is always sent
        // as text.
        presenter.getPromotionShop(SpUtils.get("user_id", "") + "", promotionId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, showLoading) {
                    @Override
                    public void onNext(Object stringObjectMap) {
                        handleResponse((Map<String, Object>) stringObjectMap);
                    }

                    @Override
                    public void onRetry() {
                        // Retries with the same flag, so a failed first load retries with the
                        // full-screen loading state and a failed refresh retries without it.
                        showContent();
                        loadShops(showLoading);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only the pull-to-refresh path started a refresh animation, so only that
                        // path has one to finish; it is stopped on both completion and error.
                        if (!showLoading) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!showLoading) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    public void handleResponse(Map<String, Object> stringObjectMap) {
                        // Stripping ".0" lets numeric values compare as strings: a ret of 200.0
                        // becomes "200" and a code of 0.0 becomes "0".
                        String ret = stringObjectMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        // Any ret other than "200", or a code other than "0", only shows msg and
                        // leaves the current list untouched.
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> shopData = (List<Map<String, Object>>) data.get("shop_data");
                                    // The list is cleared even when shop_data is missing or empty,
                                    // so a refresh that returns nothing empties the list.
                                    shopList.clear();
                                    if (shopData != null && shopData.size() > 0) {
                                        shopList.addAll(shopData);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Set after the data change: five returned shops keep the
                                    // banner header, zero shops remove it.
                                    adapter.setHeaderView(shopList.size() > 0 ? headerView : null);
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }

                    }
                });
    }

    private void initViews() {
        // Inflated with no parent, so its layout params are assigned when the adapter attaches it.
        headerView = getLayoutInflater().inflate(R.layout.header_miaosha, null, false);
        ImageView header_view = (ImageView) headerView.findViewById(R.id.header_view);
        // This screen hides the time strip in the header and shows only the banner image.
        headerView.findViewById(R.id.recycler_time).setVisibility(View.GONE);
        header_view.setImageResource(R.drawable.miaosha1);

        StatusBarUtils.setColor(this, Color.WHITE);
        tvTitle.setText(getIntent().getStringExtra("name"));
        refreshLayout.setOnRefreshListener(new RefreshListener());
        // Load-more runs only through the pull-up gesture routed to onLoadMore, not automatically.
        refreshLayout.setAutoLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setEmptyView(llEmpty);
        recycler.setBackgroundColor(Color.parseColor("#fcb4a6"));
        shopList = new ArrayList<Map<String, Object>>();
        adapter = new PromotionShopAdapter();
        adapter.setData(shopList);
        recycler.setAdapter(adapter);
        adapter.setOnCallBackListener(new PromotionShopAdapter.OnCallBackListener() {
            @Override
            public void onGoodsClick(int position, int gposition) {
                // position indexes shopList and gposition indexes that shop's goods_data list; the
                // goods id is passed on as text.
                List<Map<String, Object>> goodsList = (List<Map<String, Object>>) shopList.get(position).get("goods_data");
                String goodId = goodsList.get(gposition).get("id") + "";
                Intent intent = new Intent(ShopListActivity.this, GoodInfoActivity.class);
                intent.putExtra("goodId", goodId);
                startActivity(intent);
            }

            @Override
            public void onShopClick(int position) {
                Map<String, Object> goodsMap = shopList.get(position);
                // The shop's m_id is passed as shopId to ShopInfo2Activity.
                String shopId = goodsMap.get("m_id") + "";
                Intent intent = new Intent(ShopListActivity.this, ShopInfo2Activity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
            }
        });
    }

    /**
     * Bound to ll_back; closes the screen.
     */
    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }


    /**
     * Only onRefresh and onLoadMore add behaviour; the other overrides just delegate to
     * SimpleRefreshListener.
     */
    private class RefreshListener extends SimpleRefreshListener {
        @Override
        public void onPullDown(RefreshLayout layout, float percentage) {
            super.onPullDown(layout, percentage);
        }

        @Override
        public void onReset() {
            super.onReset();
        }

        @Override
        public void onPullUp(RefreshLayout layout, float percentage) {
            super.onPullUp(layout, percentage);
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            super.onRefresh(layout);
            // Reloads page 1 with showLoading false, so the current list stays visible until the
            // response replaces it.
            loadShops(false);

        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            super.onLoadMore(layout);
            // request the next page; the counter only advances once that page has data
            page++;
            // loadMore builds its request with the incremented value, and the decrement right
            // after restores page before any response arrives. For example, with page 2 loaded,
            // page 3 is requested and page stays 2 until handleResponse sees shops come back.
            loadMore();
            page--;
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onEnd() {
            super.onEnd();
        }
    }

    /**
     * Called from onLoadMore and its own retry after page has been raised by one. It never clears shopList and
     * always finishes the load-more animation, on completion or on error.
     */
    private void loadMore() {
        presenter.getPromotionShop(SpUtils.get("user_id", "") + "", promotionId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object stringObjectMap) {
                        handleResponse((Map<String, Object>) stringObjectMap);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        page++;
                        loadMore();
                        page--;
                    }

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

                    public void handleResponse(Map<String, Object> stringObjectMap) {
                        String ret = stringObjectMap.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) stringObjectMap.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> shopData = (List<Map<String, Object>>) data.get("shop_data");
                                    // Recorded before appending so the notification can start
                                    // right after the old last item.
                                    int size = shopList.size();
                                    if (shopData != null && shopData.size() > 0) {
                                        shopList.addAll(shopData);
                                        // Raised only here, so an empty next page leaves page
                                        // unchanged and the same page is requested on the next
                                        // pull-up. With 10 shops already shown and 5 returned,
                                        // size is 10 and the insert covers adapter positions 11 to
                                        // 15, behind the header.
                                        page++;
                                        // positions are shifted by one for the header view
                                        adapter.notifyItemRangeInserted(size + 1, shopData.size());
                                    }
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

}
