/*
 * Shows a seller's refund requests in one of three tabs (statusCode "1", "2" or "3") and loads
 * them page by page into refundList, which the SellerRefundAdapter displays. onCreate binds the
 * views, initViews wires the list and its listeners, and then tab 1 opens. Every tab switch,
 * refund action result and received event goes through selectStatus, which repaints the tab
 * buttons, sets the adapter's status and reloads page 1 through loadRefunds. The pull-up listener
 * fetches later pages with loadMore set, and loadFinished blocks tab clicks until the current
 * request ends.
 */
package com.dallafen.shopping.ui.seller.activity.ordermanage;

import android.content.Intent;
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
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.seller.ordermanage.SellerRefundAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.SellerRefundEvent;
import com.dallafen.shopping.model.SellerRefundStateChangeEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 退货售后
 */

public class SellerRefundActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_list)
    EmptyRecyclerView orderList;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    @BindView(R.id.order_refreshlayout)
    RefreshLayout orderRefreshlayout;
    @BindView(R.id.btn_to_be_audited)
    TextView btnToBeAudited;
    @BindView(R.id.btn_refunded)
    TextView btnRefunded;
    @BindView(R.id.btn_refused)
    TextView btnRefused;

    /**
     * Rows of the current tab, taken from data.result.list. The adapter holds this same instance,
     * so it is changed in place and never replaced, and row positions from adapter callbacks index
     * into it.
     */
    private List<Map<String, Object>> refundList;
    private SellerRefundAdapter adapter;
    /**
     * 1-based page last kept for the current tab. Every non-load-more request resets it to 1, and
     * it rises only after a load-more page comes back with at least one row.
     */
    private int pageIndex = 1;
    /**
     * False until the first request ends, and tab clicks are ignored while it is false. onLoadMore
     * sets it false again until that page's request completes or fails.
     */
    private boolean loadFinished;
    /**
     * Tab key sent with the list request and parsed back to an int by the event handlers. "1" is
     * the only value for which tapping a row opens the detail screen.
     */
    private String statusCode = "1";

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so selectStatus may touch views directly. It reloads the
     * currently shown tab from page 1 rather than switching tabs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerRefundEvent(SellerRefundEvent sellerRefundEvent) {
        LogUtils.log("jc", "onSellerRefundEvent");
        selectStatus(Integer.valueOf(statusCode));
    }

    /**
     * Same handling as onSellerRefundEvent: the current tab is repainted and reloaded from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerRefundStateChangeEvent(SellerRefundStateChangeEvent sellerRefundStateChangeEvent) {
        LogUtils.log("jc", "onSellerRefundStateChangeEvent");
        selectStatus(Integer.valueOf(statusCode));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_activity_return_goods);
        ButterKnife.bind(this);
        initViews();
        // This first load runs without the loadFinished check, and the flag turns true once this
        // request completes or errors.
        selectStatus(1);
    }

    private void initViews() {
        tvTitle.setText("退款售后");
        StatusBarUtils.setColor(this, Color.WHITE);
        // Pull-to-refresh is switched off and load-more is not automatic, so the listener's
        // onLoadMore is the only path to later pages.
        orderRefreshlayout.setOnRefreshListener(new RefreshListener());
        orderRefreshlayout.setAutoLoadMore(false);
        orderRefreshlayout.setEnableRefresh(false);
        refundList = new ArrayList<>();
        adapter = new SellerRefundAdapter();
        // The adapter gets the very list that loadRefunds later clears and fills, so
        // notifyDataSetChanged alone is enough to show new rows.
        adapter.setData(refundList);
        adapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                // Only rows in the first tab open the detail screen; taps in the other tabs do
                // nothing.
                if (statusCode.equals("1")) {
                    // Concatenating with "" turns the map value into a String, which becomes
                    // "null" if the key is absent.
                    String  order_id= ""+refundList.get(position).get("order_id");
                    String refund_id = ""+refundList.get(position).get("refund_id");
                    Intent intent = new Intent(SellerRefundActivity.this,SellerRefundDetailActivity.class);
                    intent.putExtra("orderId",order_id);
                    intent.putExtra("refundId",refund_id);
                    // The extra key is spelled "statueCode", and the receiving screen must read
                    // that same key.
                    intent.putExtra("statueCode",statusCode);
                    startActivity(intent);
                }

            }

            @Override
            public void onItemLongClick(int position, Object obj) {

            }
        });
        // Each callback reads the tapped row's refund_id and starts a request with it; a
        // successful answer reloads the current tab.
        adapter.setOnItemListener(new SellerRefundAdapter.OnRefundActionListener() {
            @Override
            public void onRefuseClick(int position) {
                String refund_id = ""+refundList.get(position).get("refund_id");
                rejectRefund(refund_id);
            }

            @Override
            public void onOperateClick(int position) {
                String refund_id = ""+refundList.get(position).get("refund_id");
                approveRefund(refund_id);
            }
        });
        orderList.setLayoutManager(new LinearLayoutManager(this));
        orderList.setEmptyView(orderNullLayout);
        orderList.setAdapter(adapter);
    }
    /**
     * Sends the stored user_id and refundId through presenter.instantRefund. When ret is 200 and
     * data.code is 0 it reloads the current tab from page 1; otherwise it shows data.msg as a toast.
     */
    private void approveRefund(final String refundId) {
        ensureLoadingLayout();
        presenter.instantRefund("" + SpUtils.get("user_id", ""),refundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        // Clears the loading state, then sends the same request again with the
                        // captured refundId.
                        showContent();
                        approveRefund(refundId);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // Removing ".0" lets a value printed as 200.0 compare equal to "200", and
                        // 0.0 equal to "0".
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> map = (Map<String, Object>) response.get("data");
                        String code = map.get("code").toString().replace(".0", "");
                        String msg = "" + map.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    selectStatus(Integer.valueOf(statusCode));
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
    /**
     * Same flow as approveRefund but goes through presenter.refundReject; a successful answer
     * likewise reloads the current tab from page 1.
     */
    private void rejectRefund(final String refundId) {
        ensureLoadingLayout();
        presenter.refundReject("" + SpUtils.get("user_id", ""),refundId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        rejectRefund(refundId);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> map = (Map<String, Object>) response.get("data");
                        String code = map.get("code").toString().replace(".0", "");
                        String msg = "" + map.get("msg");
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    selectStatus(Integer.valueOf(statusCode));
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
    /**
     * Tab clicks are ignored until the first load has ended and while a load-more request is
     * pending. The back button always closes the screen.
     */
    @OnClick({R.id.ll_back, R.id.btn_to_be_audited, R.id.btn_refunded, R.id.btn_refused})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_to_be_audited:
                if (loadFinished) {
                    selectStatus(1);
                }
                break;
            case R.id.btn_refunded:
                if (loadFinished) {
                    selectStatus(2);
                }
                break;
            case R.id.btn_refused:
                if (loadFinished) {
                    selectStatus(3);
                }
                break;
        }
    }

    /**
     * Clears the highlight from all three tab buttons, then highlights the chosen one, records its
     * statusCode and sets the adapter's RefundStatus. For example, status 2 gives statusCode "2"
     * and RefundStatus.REFUNDED. A value outside 1 to 3 leaves every tab plain and statusCode
     * unchanged, but the reload still runs.
     */
    private void selectStatus(int status) {
        btnToBeAudited.setBackground(null);
        btnToBeAudited.setTextColor(getResources().getColor(R.color.text_black));
        btnRefunded.setBackground(null);
        btnRefunded.setTextColor(getResources().getColor(R.color.text_black));
        btnRefused.setBackground(null);
        btnRefused.setTextColor(getResources().getColor(R.color.text_black));

        switch (status) {
            case 1:
                statusCode = "1";
                btnToBeAudited.setTextColor(getResources().getColor(R.color.white));
                btnToBeAudited.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerRefundAdapter.RefundStatus.NOT_AUDITED);
                break;
            case 2:
                statusCode = "2";
                btnRefunded.setTextColor(getResources().getColor(R.color.white));
                btnRefunded.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerRefundAdapter.RefundStatus.REFUNDED);
                break;
            case 3:
                statusCode = "3";
                btnRefused.setTextColor(getResources().getColor(R.color.white));
                btnRefused.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
                adapter.setStatus(SellerRefundAdapter.RefundStatus.REFUSED);
                break;
        }
        // Always starts from page 1 with the loading indicator, replacing the rows of whatever tab
        // was shown before.
        loadRefunds(true, false);
    }

    /**
     * Requests page pageIndex of the current tab for the stored user_id. With loadMore false it
     * first resets pageIndex to 1 and a successful answer replaces refundList; with loadMore true
     * the rows are appended.
     */
    private void loadRefunds(final boolean showLoading, final boolean loadMore) {
        if (!loadMore) {
            pageIndex = 1;
        }
        ensureLoadingLayout();
        // pageIndex is read here, when the call is built, which lets onLoadMore raise it just
        // around this call.
        presenter.getRefundList("" + SpUtils.get("user_id", ""),statusCode,pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, showLoading) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        if (loadMore) {
                            pageIndex++;
                        }
                        loadRefunds(showLoading, loadMore);
                        if (loadMore) {
                            pageIndex--;
                        }
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            // When ret is 200, a first-page load clears the list even if data.code
                            // is not 0, so a non-zero code leaves an empty list.
                            if (!loadMore)
                            refundList.clear();
                            Map<String, Object> child = (Map<String, Object>) response.get("data");
                            String code = child.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                Map<String, Object> items = (Map<String, Object>) child.get("result");
                                List<Map<String, Object>> itemsList = (List<Map<String, Object>>) items.get("list");
                                // An empty or absent page adds nothing and leaves pageIndex
                                // unchanged, so the next load-more asks for the same page again.
                                if (itemsList != null && itemsList.size() > 0) {
                                    refundList.addAll(itemsList);
                                    if (loadMore) {
                                        pageIndex++;
                                    }
                                }
                            }
                        }else {
                            // For any ret other than 200 the existing rows stay as they were, and
                            // only data.msg is shown.
                            Map<String, Object> map = (Map<String, Object>) response.get("data");
                            String msg = "" + map.get("msg");
                            ToastUtils.showShort(MyApplication.getContext(), msg);
                        }
                        // Runs for every parsed answer, including the error branch, so the adapter
                        // always reflects refundList.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loadFinished = true;
                        orderRefreshlayout.finishRefresh();
                        orderRefreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadFinished = true;
                        orderRefreshlayout.finishRefresh();
                        orderRefreshlayout.finishLoadMore();
                    }
                });
    }

    /**
     * Only onLoadMore starts a request here. The header and footer callbacks just mark loading as
     * finished.
     */
    private class RefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            // Refresh is disabled in initViews, so this only forwards to the superclass.
            super.onRefresh(refreshLayout);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Blocks tab switches until this page's request ends, so a late page is not appended
            // after the tab has changed.
            loadFinished = false;
            // request the next page; the counter is only kept once the page arrives
            pageIndex++;
            loadRefunds(false, true);
            // Example: with pageIndex 3 the request asks for page 4, and the counter then returns
            // to 3. handleResponse raises it to 4 only if page 4 has rows.
            pageIndex--;
        }

        @Override
        public void onHeaderStart() {
            super.onHeaderStart();
            loadFinished = true;
        }

        @Override
        public void onHeaderFinish() {
            super.onHeaderFinish();
            loadFinished = true;
        }

        @Override
        public void onFooterStart() {
            super.onFooterStart();
            loadFinished = true;
        }

        @Override
        public void onFooterFinish() {
            super.onFooterFinish();
            loadFinished = true;
        }
    }
}
