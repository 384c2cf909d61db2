/*
 * Lists a seller's goods in two tabs, on sale and off the shelf, fetched page by page through the
 * presenter and sorted by time, sales or price in either direction. Every sort change, tab switch
 * and successful shelf, delete or restock request ends in refreshlayout.autoRefresh(). Its
 * RefreshHandler calls loadSelling or loadUndercarriage, which turn the sort state into a type
 * code and refill the goods list that the adapter draws. Manage mode shows a bottom bar where
 * several rows can be ticked, and their ids are sent together in one comma-joined request. The
 * loaded flag blocks tab switches while a page request is running.
 */
package com.dallafen.shopping.ui.seller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.seller.SellerSellGoodAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.client.activity.GoodInfoActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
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
 * 卖家商品管理：出售中、已下架
 */
public class SellerSellGoodActivity extends BaseActivity {
    /**
     * When the adapter has no rows this list hands its space to llEmpty, which is wired in
     * initViews.
     */
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.tv_selling)
    TextView tvSelling;
    @BindView(R.id.tv_undercarriage)
    TextView tvUndercarriage;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.arrow_time)
    AdjustableImageView arrowTime;
    @BindView(R.id.arrow_sale)
    AdjustableImageView arrowSale;
    @BindView(R.id.arrow_price)
    AdjustableImageView arrowPrice;

    /**
     * Bottom bar for batch actions, visible only while manageMode is true.
     */
    @BindView(R.id.ll_manage)
    AutoLinearLayout llManage;
    @BindView(R.id.iv_select)
    AdjustableImageView ivSelect;
    @BindView(R.id.iv_updown)
    AdjustableImageView ivUpdown;
    @BindView(R.id.tv_updown)
    TextView tvUpdown;

    /**
     * True for the on-sale tab, false for the off-shelf tab; it picks which loader RefreshHandler
     * calls and which batch action ll_updown runs.
     */
    private boolean selling = true;
    /**
     * Kept in step with adapter.setManageMode and with llManage's visibility by toggleManageMode
     * and exitManageMode.
     */
    private boolean manageMode = false;

    /**
     * The same list object is handed to the adapter, so every clear, add or isSelect change here
     * shows up after a notify call without passing data again.
     */
    private List<Map<String, Object>> goods;
    private SellerSellGoodAdapter adapter;
    /**
     * Only one sort is active at a time; each of the three sort methods sets this and resets its
     * own direction flag when it takes over.
     */
    private int sortType = 0;    // 0：时间；1：销量；2：价格

    /**
     * The three direction flags start false, so the first call to a sort method on a new column
     * sets it to true (ascending) rather than toggling it.
     */
    private boolean timeAsc;    // 升序
    private boolean saleAsc;    // 升序
    private boolean priceAsc;    // 升序
    /**
     * Mirrors whether every row in goods is ticked and picks the select-all icon; it is recomputed
     * on single taps and reset after batch requests.
     */
    private boolean allSelected;

    /**
     * Last page that holds data; a full refresh resets it to 1, and RefreshHandler.onLoadMore asks
     * for the page after it.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_sell_good);
        ButterKnife.bind(this);
        initViews();

        // sortType starts at 0 and timeAsc at false, so this call flips timeAsc to true, draws the
        // upward arrow and triggers the first refresh, which loads page 1 of the on-sale tab
        // sorted by time ascending.
        sortByTime();
    }

    private void initViews() {
        StatusBarUtils.setColor(this, -1);    // 修改状态栏颜色
        refreshlayout.setOnRefreshListener(new RefreshHandler());
        // Further pages load only when the user pulls up, which calls onLoadMore; scrolling to the
        // end starts no load on its own.
        refreshlayout.setAutoLoadMore(false);    // 不自动加载更多数据

        goods = new ArrayList<>();    // 列表商品
        adapter = new SellerSellGoodAdapter();
        adapter.setData(goods);
        // Every row action reads the row's "id" through its position in goods, so positions must
        // still match the list the adapter was last notified with.
        adapter.setOnItemListener(new SellerSellGoodAdapter.OnGoodActionListener() {
            @Override
            public void onDelete(final int position) {    //  删除商品
                DialogManager dialog = new DialogManager(SellerSellGoodActivity.this);
                dialog.showDeleteDialog("确认删除该商品吗？");
                // The delete only goes out once the dialog reports a choice through this listener;
                // the reason text and button index are not used.
                dialog.setLoadingDialog(new DialogManager.ReasonListener() {
                    @Override
                    public void onReasonSelected(String reason, int whichButton) {
                        // Concatenating with an empty string turns any id value into text, whether
                        // the map holds a number or a string.
                        String goodId = "" + goods.get(position).get("id");
                        deleteGood(goodId);
                    }
                });
            }

            @Override
            public void onSelect(int position) {    // 选择商品
                selectItem(position);
            }

            @Override
            public void onTakeDown(int position) {    // 下架
                String goodId = "" + goods.get(position).get("id");
                // A single id goes through the same request that the batch take-down sends its
                // comma-joined ids to.
                takeOffGood(goodId);
            }

            @Override
            public void onPutOnShelf(int position) {    // 上架
                String goodId = "" + goods.get(position).get("id");
                putOnGood(goodId);
            }

            @Override
            public void onCopy(int position) {    // 重新上架
                String goodId = "" + goods.get(position).get("id");
                restockGood(goodId);
            }

            @Override
            public void onEdit(int position) {    // 编辑商品
                String goodId = "" + goods.get(position).get("id");
                // The final argument 0 matches the request code that onActivityResult checks
                // before reloading.
                SellerPublishGoodActivity.start(SellerSellGoodActivity.this, goodId, 0);
            }

            @Override
            public void onReview(int position) {    // 商品预览
                String goodId = "" + goods.get(position).get("id");
                startActivity(new Intent(SellerSellGoodActivity.this, GoodInfoActivity.class).putExtra("goodId", goodId));
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // EmptyRecyclerView swaps to llEmpty when goods is empty, so a successful response with no
        // results shows the empty layout.
        recycler.setEmptyView(llEmpty);                             //设置视图为空的视图
    }

    private void selectItem(int position) {
        // Rows can hold isSelect as a Boolean (set here) or as the String "true"/"false" (set by
        // the select-all and manage toggles); prefixing an empty string gives the same text for
        // both, so one comparison covers either form.
        if (("" + goods.get(position).get("isSelect")).equals("true")) {
            goods.get(position).put("isSelect", false);
            ivSelect.setImageResource(R.mipmap.gouwuche_quan);
            // Unticking any row means the list can no longer be fully selected, so no scan is
            // needed on this branch.
            allSelected = false;
        } else {
            goods.get(position).put("isSelect", true);
            // After ticking, the list counts as fully selected only if no row fails the test; for
            // example, with three rows and one still unticked the loop stops at that row and
            // leaves the flag false.
            allSelected = true;
            for (int i = 0; i < goods.size(); i++) {
                if (!("" + goods.get(i).get("isSelect")).equals("true")) {
                    allSelected = false;
                    break;
                }
            }
            ivSelect.setImageResource(allSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
        }
        // Only the tapped row is redrawn; the select-all icon was already updated directly above.
        adapter.notifyItemChanged(position);
    }

    @OnClick({R.id.ll_back, R.id.ll_time, R.id.ll_sale, R.id.tv_undercarriage, R.id.tv_selling, R.id.ll_price,
                R.id.ll_multi_manage, R.id.ll_select_all, R.id.ll_updown, R.id.ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        case R.id.ll_back:
            finish();
            break;
        case R.id.ll_time:    // 按时间升序、降序排列
            sortByTime();
            break;
        case R.id.ll_sale:    // 按销量升序、降序排列
            sortBySale();
            break;
        case R.id.ll_price:    // 按价格升序、降序排列
            sortByPrice();
            break;
        case R.id.tv_undercarriage:    // 已下架
            // Tab switches are ignored while a refresh or load-more is running, so a late response
            // cannot fill the new tab with the old tab's rows.
            if (loaded) {
                showUndercarriage();
            }
            break;
        case R.id.tv_selling:    // 出售中
            if (loaded) {
                showSelling();
            }
            break;
        case R.id.ll_multi_manage:    // 批量管理模式，批量操作需要勾选
            toggleManageMode();
            break;
        case R.id.ll_select_all:    // 全选
            toggleSelectAll();
            break;
        case R.id.ll_updown:    // 上架或者下架
            batchShelfAction();
            break;
        case R.id.ll_delete:    // 删除
            deleteSelected();
            break;
        }
    }

    /**
     * 按时间升序、降序排列
     */
    private void sortByTime() {
        // Tapping the active column reverses its direction; tapping another column makes it active
        // and starts it ascending.
        if (sortType == 0) {
            timeAsc = !timeAsc;
        } else {
            sortType = 0;
            timeAsc = true;
        }

        // Only the active column gets the blue text and a visible arrow; the upward drawable marks
        // ascending and the downward one descending.
        tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
        tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        tvPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        arrowTime.setVisibility(View.VISIBLE);
        arrowSale.setVisibility(View.GONE);
        arrowPrice.setVisibility(View.GONE);
        arrowTime.setImageResource(timeAsc ? R.drawable.seller_shaixuanshang : R.drawable.seller_shaixuanxia);

        // The reload starts from page 1 with the new type code, because onRefresh passes append as
        // false.
        refreshlayout.autoRefresh();
    }

    /**
     * 按销量升序、降序排列
     */
    private void sortBySale() {
        // Same rule as sortByTime for the sales column: a repeat tap flips saleAsc, a first tap
        // sets it to ascending.
        if (sortType == 1) {
            saleAsc = !saleAsc;
        } else {
            sortType = 1;
            saleAsc = true;
        }

        tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
        tvPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        arrowTime.setVisibility(View.GONE);
        arrowSale.setVisibility(View.VISIBLE);
        arrowPrice.setVisibility(View.GONE);
        arrowSale.setImageResource(saleAsc ? R.drawable.seller_shaixuanshang : R.drawable.seller_shaixuanxia);

        refreshlayout.autoRefresh();
    }

    /**
     * 按价格升序、降序排列
     */
    private void sortByPrice() {
        // Same rule for the price column; the type code for price is chosen in loadSelling and
        // loadUndercarriage.
        if (sortType == 2) {
            priceAsc = !priceAsc;
        } else {
            sortType = 2;
            priceAsc = true;
        }

        tvTime.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        tvPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
        arrowTime.setVisibility(View.GONE);
        arrowSale.setVisibility(View.GONE);
        arrowPrice.setVisibility(View.VISIBLE);
        arrowPrice.setImageResource(priceAsc ? R.drawable.seller_shaixuanshang : R.drawable.seller_shaixuanxia);

        refreshlayout.autoRefresh();
    }

    private void showSelling() {
        // Re-tapping the tab that is already shown does nothing, so no extra reload is started.
        if (!selling) {
            selling = true;
            tvSelling.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            tvSelling.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
            tvUndercarriage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
            tvUndercarriage.setBackground(null);
            // The time column label and the batch button's text and icon follow the tab, so the
            // same controls serve both tabs.
            tvTime.setText("上架时间");
            tvUpdown.setText("批量下架");
            ivUpdown.setImageResource(R.drawable.seller_piliangxiajia);

            // Manage mode is left before the reload so the bar and the adapter's checkboxes do not
            // stay up for rows that are about to be replaced.
            exitManageMode();
            refreshlayout.autoRefresh();
        }
    }

    /**
     * Mirror of showSelling for the off-shelf tab; the batch button here puts goods back on sale.
     */
    private void showUndercarriage() {          // 下架状态
        if (selling) {
            selling = false;
            tvUndercarriage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            tvUndercarriage.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_blue_corner_circle));
            tvSelling.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
            tvSelling.setBackground(null);
            tvTime.setText("下架时间");
            tvUpdown.setText("批量上架");
            ivUpdown.setImageResource(R.drawable.seller_piliangshangjia);

            exitManageMode();
            refreshlayout.autoRefresh();
        }
    }

    /**
     * False from the start of a refresh or load-more until the request or the refresh layout
     * reports that it finished, failed or was cancelled.
     */
    private boolean loaded;

    /**
     * 退出批量管理模式
     */
    private void exitManageMode() {
        // Unlike toggleManageMode, the rows' isSelect flags are left as they are; the reload that
        // both tab switches start right after replaces the list.
        if (manageMode) {
            manageMode = false;
            ivSelect.setImageResource(R.mipmap.gouwuche_quan);
            llManage.setVisibility(View.GONE);
            allSelected = false;
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * load data for RefreshLayout
     */
    private void loadSelling(final boolean append) {
        String type = "";
        // Maps the sort state to the server's type code: time gives "1" ascending or "2"
        // descending, sales gives "3" or "4", price gives "6" ascending or "5" descending. For
        // example, sortType 2 with priceAsc true sends "6".
        switch (sortType) {
            case 0:
                type = timeAsc ? "1" : "2";
                break;
            case 1:
                type = saleAsc ? "3" : "4";
                break;
            case 2:
                type = priceAsc ? "6" : "5";
                break;
        }
        // The type is fixed here and passed on, so a retry repeats the same sort even if the user
        // has changed it since.
        fetchSelling(append, type);
    }

    private void fetchSelling(final boolean append, final String type) {
        // A full refresh always asks for page 1; an append uses the pageNum that onLoadMore has
        // already raised.
        if (!append) {
            pageNum = 1;    // reset
        }
        // The user id comes from SpUtils; the page number is read at this call, before onLoadMore
        // lowers it again.
        presenter.getSellGoods("" + SpUtils.get("user_id", ""), type, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        if (append) {
                            pageNum++;
                        }
                        fetchSelling(append, type);
                        if (append) {
                            pageNum--;
                        }
                    }

                    public void handleResult(Map<String, Object> paramMap) {
                        // The status may arrive as a floating-point value; removing ".0" turns
                        // text such as "200.0" into "200" so it matches the case label. The same
                        // is done for code below.
                        String ret = paramMap.get("ret").toString().replace(".0", "");    // 处理结果
                        Map valueMap = (Map<String, Object>) paramMap.get("data");
                        String code = valueMap.get("code").toString().replace(".0", "");    // 请求状态码
                        String msg = "" + valueMap.get("msg");    // 请求状态码描述信息

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // Only a refresh drops the old rows; an append keeps them and
                                    // adds the new page after them.
                                    if (!append) {
                                        goods.clear();
                                    }

                                    List<Map<String, Object>> listValue = (List<Map<String, Object>>) valueMap.get("result");
                                    // An empty or missing result adds nothing and leaves pageNum
                                    // alone, so the next load-more asks for the same next page
                                    // again.
                                    if (listValue != null && listValue.size() > 0) {
                                        goods.addAll(listValue);
                                        // For an append, pageNum ends up on the page just
                                        // received; for example, starting at 1, onLoadMore asks
                                        // for 2 and a non-empty reply leaves pageNum at 2.
                                        if (append) {
                                            pageNum++;
                                        }
                                    }

                                    // Tells the adapter which tab's rows it is drawing before the
                                    // redraw.
                                    adapter.setOnSale(true);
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
                        // Both the finish and the error path clear the busy state and stop both
                        // the pull-down and pull-up indicators, since the same subscriber serves
                        // refresh and load-more.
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

    /**
     * Same mapping from sort state to type code as loadSelling, for the off-shelf list.
     */
    private void loadUndercarriage(final boolean isAppend) {
        String type = "";
        switch (sortType) {
            case 0:
                type = timeAsc ? "1" : "2";
                break;
            case 1:
                type = saleAsc ? "3" : "4";
                break;
            case 2:
                type = priceAsc ? "6" : "5";
                break;
        }
        fetchUndercarriage(isAppend, type);
    }

    /**
     * Same paging and result handling as fetchSelling, using the off-shelf request and marking the
     * adapter as not selling.
     */
    private void fetchUndercarriage(final boolean append, final String type) {
        if (!append) {
            pageNum = 1;    // reset
        }
        presenter.getOffGoods("" + SpUtils.get("user_id", ""), type, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        if (append) {
                            pageNum++;
                        }
                        fetchUndercarriage(append, type);
                        if (append) {
                            pageNum--;
                        }
                    }

                    public void handleResult(Map<String, Object> paramMap) {
                        String ret = paramMap.get("ret").toString().replace(".0", "");    // 处理结果
                        Map valueMap = (Map<String, Object>) paramMap.get("data");
                        String code = valueMap.get("code").toString().replace(".0", "");    // 请求状态码
                        String msg = "" + valueMap.get("msg");    // 请求状态码描述信息

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    if (!append) {
                                        goods.clear();
                                    }

                                    List<Map<String, Object>> listValue = (List<Map<String, Object>>) valueMap.get("result");
                                    if (listValue != null && listValue.size() > 0) {
                                        goods.addAll(listValue);
                                        if (append) {
                                            pageNum++;
                                        }
                                    }
                                    // The adapter is told these are off-shelf rows before it
                                    // redraws.
                                    adapter.setOnSale(false);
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

    /**
     * load data for RefreshLayout
     */
    private class RefreshHandler extends SimpleRefreshListener {

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // The busy flag is set before the request goes out; it is cleared by the subscriber's
            // onCompleted or onError, or by the complete and cancel callbacks below.
            loaded = false;
            if (selling) {
                loadSelling(false);
            } else {
                loadUndercarriage(false);
            }
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            loaded = false;
            // The raise makes the loader request the page after pageNum. The lowering after it
            // runs before the response arrives, so pageNum stays at the last loaded page unless
            // the response brings rows and adds one again. For example, at 3 this asks for page 4,
            // drops back to 3, and ends at 4 only if page 4 is not empty.
            pageNum++;
            if (selling) {
                loadSelling(true);
            } else {
                loadUndercarriage(true);
            }
            pageNum--;
        }

        @Override
        public void onRefreshComplete() {
            super.onRefreshComplete();
            loaded = true;
        }

        @Override
        public void onLoadMoreComplete() {
            super.onLoadMoreComplete();
            loaded = true;
        }

        @Override
        public void onRefreshCanceled() {
            super.onRefreshCanceled();
            loaded = true;
        }

        @Override
        public void onLoadMoreCanceled() {
            super.onLoadMoreCanceled();
            loaded = true;
        }
    }

    /**
     * 批量管理，编辑
     */
    private void toggleManageMode() {
        // Leaving manage mode hides the bar, unticks every row as the string "false" and resets
        // select-all; entering only shows the bar and checkboxes and keeps existing ticks.
        if (manageMode) {
            llManage.setVisibility(View.GONE);
            ivSelect.setImageResource(R.mipmap.gouwuche_quan);

            if (goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).put("isSelect", "false");
                }
            }
            allSelected = false;

            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        } else {
            llManage.setVisibility(View.VISIBLE);

            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
        // The flag flips last, so both branches test the state as it was before the tap.
        manageMode = !manageMode;
    }

    /**
     * 全选
     */
    private void toggleSelectAll() {
        // With no rows, select-all does nothing and the icon keeps its state.
        if (goods.size() == 0) {
            return;
        }

        // Ticks or unticks every row as one step, based on the remembered flag rather than on
        // scanning the rows.
        if (allSelected) {
            if (goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).put("isSelect", "false");
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            if (goods.size() > 0) {
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).put("isSelect", "true");
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Flipping after the loop keeps the flag matching the rows just written.
        allSelected = !allSelected;
        ivSelect.setImageResource(allSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);

    }

    /**
     * 批量上架或下架选中商品
     */
    private void batchShelfAction() {
        // Both checks come before the request: an empty list and a list with nothing ticked each
        // show a toast and send nothing.
        if (goods.size() == 0) {
            ToastUtils.showShort(getApplicationContext(), "暂无数据");
            return;
        }

        List<Map<String, Object>> list = new ArrayList<>();
        boolean hasSelected = false;
        for (int i = 0; i < goods.size(); i++) {
            if (("" + goods.get(i).get("isSelect")).equals("true")) {
                hasSelected = true;
                list.add(goods.get(i));
            }
        }

        if (!hasSelected) {
            ToastUtils.showShort(getApplicationContext(), "暂无选中商品");
            return;
        }

        // Each id gets a leading comma, then the first character is removed; for ids 12 and 34 the
        // builder holds ",12,34" and becomes "12,34". At least one row is ticked at this point, so
        // the builder is never empty when its first character is removed.
        StringBuilder goodIds = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            goodIds.append("," + list.get(i).get("id"));
        }

        goodIds.deleteCharAt(0);
        // On the on-sale tab the batch button takes goods down; on the off-shelf tab it puts them
        // back up.
        if (selling) {
            batchTakeOff(goodIds.toString());
        } else {
            batchPutOn(goodIds.toString());
        }
    }

    private void batchTakeOff(String goodIds) {
        takeOffGood(goodIds);
        // The select-all icon and flag are reset at once, before the request answers; the refresh
        // that follows a successful request replaces the ticked rows.
        ivSelect.setImageResource(R.mipmap.gouwuche_quan);
        allSelected = false;
    }

    private void batchPutOn(String goodIds) {
        putOnGood(goodIds);
        ivSelect.setImageResource(R.mipmap.gouwuche_quan);
        allSelected = false;
    }

    /**
     * 删除选中商品
     */
    private void deleteSelected() {
        // Same selection checks and comma-joined id list as batchShelfAction, sent to the delete
        // request without a confirmation dialog.
        if (goods.size() == 0) {
            ToastUtils.showShort(getApplicationContext(), "暂无数据");
            return;
        }

        List<Map<String, Object>> list = new ArrayList<>();
        boolean hasSelected = false;
        for (int i = 0; i < goods.size(); i++) {
            if (("" + goods.get(i).get("isSelect")).equals("true")) {
                hasSelected = true;
                list.add(goods.get(i));
            }
        }

        if (!hasSelected) {
            ToastUtils.showShort(getApplicationContext(), "暂无选中商品");
            return;
        }

        StringBuilder goodIds = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            goodIds.append("," + list.get(i).get("id"));
        }

        goodIds.deleteCharAt(0);
        deleteGood(goodIds.toString());    // 删除
        ivSelect.setImageResource(R.mipmap.gouwuche_quan);
        // Reset right away, as in the batch shelf actions.
        allSelected = false;
    }

    /**
     * 上架商品
     */
    private void putOnGood(String goodId) {
        // goodId may be a single id or a comma-joined list from batchPutOn; both go through the
        // same request.
        presenter.goodsUpper("" + SpUtils.get("user_id", ""), goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // A retry re-sends the same ids.
                        showContent();
                        putOnGood(goodId);
                    }

                    public void handleResult(Map<String, Object> paramMap) {
                        String ret = paramMap.get("ret").toString().replace(".0", "");    // 处理结果
                        Map valueMap = (Map<String, Object>) paramMap.get("data");
                        String code = valueMap.get("code").toString().replace(".0", "");    // 请求状态码
                        String msg = "" + valueMap.get("msg");    // 请求状态码描述信息

                        switch (ret) {
                            case "200":
                                // With status 200 the server's msg is shown whatever the code;
                                // only code 0 also reloads the current tab from page 1.
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                if (code.equals("0")) {
                                    refreshlayout.autoRefresh();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 下架商品
     *
     * @param goodId
     */
    private void takeOffGood(String goodId) {
        // Takes down one id or a comma-joined list; success reloads the list, which on the on-sale
        // tab no longer includes those goods.
        presenter.goodsOff("" + SpUtils.get("user_id", ""), goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        takeOffGood(goodId);
                    }

                    public void handleResult(Map<String, Object> paramMap) {
                        String ret = paramMap.get("ret").toString().replace(".0", "");    // 处理结果
                        Map valueMap = (Map<String, Object>) paramMap.get("data");
                        String code = valueMap.get("code").toString().replace(".0", "");    // 请求状态码
                        String msg = "" + valueMap.get("msg");    // 请求状态码描述信息

                        // Same handling as putOnGood: show msg, and reload only when code is 0.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                if (code.equals("0")) {
                                    refreshlayout.autoRefresh();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 删除商品
     *
     * @param goodId
     */
    private void deleteGood(String goodId) {
        // Serves both the single-row delete after the dialog and the batch delete from the manage
        // bar.
        presenter.goodsDel("" + SpUtils.get("user_id", ""), goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        deleteGood(goodId);
                    }

                    public void handleResult(Map<String, Object> paramMap) {
                        String ret = paramMap.get("ret").toString().replace(".0", "");    // 处理结果
                        Map valueMap = (Map<String, Object>) paramMap.get("data");
                        String code = valueMap.get("code").toString().replace(".0", "");    // 请求状态码
                        String msg = "" + valueMap.get("msg");    // 请求状态码描述信息

                        // Same handling as the other actions: show msg, and reload only on code 0.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                if (code.equals("0")) {
                                    refreshlayout.autoRefresh();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * 再次上架
     *
     * @param goodId
     */
    private void restockGood(String goodId) {
        // Called only from the adapter's copy action, with one row's id.
        presenter.goodsClone("" + SpUtils.get("user_id", ""), goodId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        restockGood(goodId);
                    }

                    public void handleResult(Map<String, Object> paramMap) {
                        String ret = paramMap.get("ret").toString().replace(".0", "");    // 处理结果
                        Map valueMap = (Map<String, Object>) paramMap.get("data");
                        String code = valueMap.get("code").toString().replace(".0", "");    // 请求状态码
                        String msg = "" + valueMap.get("msg");    // 请求状态码描述信息

                        // Same handling as the other actions: show msg, and reload only on code 0.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                if (code.equals("0")) {
                                    refreshlayout.autoRefresh();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK reloads; other codes and cancelled results leave the
        // list as it is.
        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                return;
            }

            // The reload keeps the current tab and sort and starts again from page 1.
            refreshlayout.autoRefresh(); // 重新再获取一次数据
        }
    }
}
