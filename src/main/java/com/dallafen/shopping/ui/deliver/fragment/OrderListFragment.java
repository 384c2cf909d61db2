/*
 * Shows a delivery worker's delivery orders in pages. From each row the worker can open maps for
 * the m_ and o_ address fields, open the order's details, or accept the order after a confirmation
 * dialog. loadIfReady builds the views, list and adapter once the view exists and the page is
 * visible, and the refresh layout then drives loading: a refresh reloads page 1 and load-more
 * appends the next page. pageIndex tracks the last page merged and advances only when a page
 * returns rows. Accepting an order posts DeliverOrderEvent on success, which makes every
 * registered subscriber refresh, this list included.
 */
package com.dallafen.shopping.ui.deliver.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.DeliverOrderListAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.DeliverOrderEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverMapActivity;
import com.dallafen.shopping.ui.deliver.activity.DeliverOrderDetailActivity;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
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
 * 类描述：   配货人员送货列表
 */
public class OrderListFragment extends Fragment {
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.order_null_layout)
    AutoLinearLayout orderNullLayout;
    /**
     * Created in onCreateView and shared by all requests.
     */
    private ShopApi api;
    /**
     * Set once the view exists and cleared when it is destroyed, so a load waits for both view and
     * visibility.
     */
    private boolean loaded = false;
    /**
     * Holds the last setUserVisibleHint value; loadIfReady checks it together with loaded.
     */
    private boolean visible = false;
    /**
     * Number of the last page merged into orderList: 1 after a refresh, and raised only when a
     * next page comes back non-empty.
     */
    private int pageIndex = 1;
    /**
     * Null until initViews first runs, then replaced by a new empty list each time initViews runs
     * again.
     */
    private List<Map<String, Object>> orderList;
    private DeliverOrderListAdapter adapter;
    Unbinder binder;

    /**
     * Only a visible hint can start loading; hiding just records the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visible = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfReady();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop only.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A DeliverOrderEvent, posted here after accepting an order and by GetOrderListFragment after
     * pickups, reloads page 1 through the refresh listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeliverOrderEvent(DeliverOrderEvent event) {
        LogUtils.log("jc", "onDeliverOrderEvent");
        refreshlayout.autoRefresh();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.delivery_fragment_order_list, container, false);
        // Fields are bound here; initViews, which uses them, runs later from loadIfReady.
        binder = ButterKnife.bind(this, root);
        api = RetrofitFactory.createApi();
        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are not set up here; loadIfReady does that once the page is also visible.
        loaded = true;
        loadIfReady();
    }

    private void initViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
        // This listener is what turns refresh and load-more into loadFirstPage and loadNextPage.
        refreshlayout.setOnRefreshListener(new OrderRefreshListener());
        refreshlayout.setAutoLoadMore(false);
        recycler.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        recycler.setEmptyView(orderNullLayout);
        // Each call starts a new list and adapter, so earlier rows are gone until the refresh that
        // follows fills the list again.
        orderList = new ArrayList<>();
        adapter = new DeliverOrderListAdapter();
        adapter.setData(orderList);
        recycler.setAdapter(adapter);
        adapter.setOnItemListener(new DeliverOrderListAdapter.DeliverOrderListListener() {
            @Override
            public void onAddressGetClick(int position) {
                // Coordinates are parsed from their text form; a missing key becomes the string
                // null and Double.valueOf throws NumberFormatException.
                DeliverMapActivity.start(getActivity(),
                        Double.valueOf("" + orderList.get(position).get("m_latitude")),
                        Double.valueOf("" + orderList.get(position).get("m_longitude")),
                        "" + orderList.get(position).get("m_shop_name"),
                        orderList.get(position).get("m_address").toString());
            }

            @Override
            public void onAddressSendClick(int position) {
                // The address is prov, city, area and o_address joined with no separator; toString
                // throws NullPointerException if any of them is missing.
                DeliverMapActivity.start(getActivity(),
                        Double.valueOf("" + orderList.get(position).get("o_latitude")),
                        Double.valueOf("" + orderList.get(position).get("o_longitude")),
                        "" + orderList.get(position).get("u_shop_name"),
                        orderList.get(position).get("prov").toString() + orderList.get(position).get("city").toString()
                                + orderList.get(position).get("area").toString() + orderList.get(position).get("o_address").toString());
            }

            @Override
            public void onOrderDetailClick(int position) {
                //跳转到订单详情页面
                startActivity(new Intent(getActivity(), DeliverOrderDetailActivity.class).putExtra("orderId",
                        "" + orderList.get(position).get("id")));
            }

            // Accepting an order always goes through the confirmation dialog first.
            @Override
            public void onAcceptOrderClick(int position) {
                //接单
                showConfirmDialog(position);
            }
        });
    }

    /**
     * Any call to the dialog's reason listener accepts the order; reason and which are ignored.
     */
    private void showConfirmDialog(final int position) {
        DialogManager dm = new DialogManager(getActivity());
        dm.showDeleteDialog("确认要接此条订单吗?");
        dm.setReasonListener(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int which) {
                acceptOrder(position);
            }
        });
    }

    //接单操作
    private void acceptOrder(final int position) {
        // Sends the worker id and the row's id; position is captured so that a retry resends the
        // same row.
        api.orderTaking("" + SpUtils.get("user_id", ""),
                "" + orderList.get(position).get("id"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity) getActivity()) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        acceptOrder(position);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // Every .0 is removed because numbers may arrive in decimal form: 200.0
                        // becomes 200.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        // Every reply shows msg; ret 200 with code 0 posts DeliverOrderEvent, so
                        // this list reloads page 1.
                        switch (ret) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                if (code.equals("0")) {
                                    EventBus.getDefault().post(new DeliverOrderEvent());
                                }

                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing loaded keeps a later visible hint from calling initViews on unbound views.
        loaded = false;
        binder.unbind();
    }

    /**
     * Both flags must hold, because initViews needs bound views and the refresh should run only
     * for the page being viewed. initViews comes before autoRefresh so the refresh listener and
     * adapter are in place.
     */
    private void loadIfReady() {
        if (visible && loaded) {
            initViews();
            refreshlayout.autoRefresh();
        }
    }

    //加载第一页，刷新
    private void loadFirstPage() {
        // Reset before the request so that page 1 is fetched and later load-more requests count
        // from it.
        pageIndex = 1;
        api.getDeliveryOrderList("" + SpUtils.get("user_id", ""), pageIndex)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity) getActivity(), false) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadFirstPage();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    // Cleared only on a successful reply; a null or empty list
                                    // leaves the screen with no rows.
                                    orderList.clear();
                                    if (list != null && list.size() > 0) {
                                        orderList.addAll(list);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }

                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh ends on completion and on error alike.
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishRefresh();
                    }
                });
    }

    //加载下一页
    private void loadNextPage() {
        // pageIndex is read when the call is built, so callers raise it just before calling and
        // restore it just after. For example, with pageIndex 1 the request asks for page 2, and
        // pageIndex is back to 1 before any reply arrives.
        api.getDeliveryOrderList("" + SpUtils.get("user_id", ""), pageIndex)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber((BaseActivity) getActivity(), false) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Uses the same raise, call, restore pattern as onLoadMore, so the retry
                        // asks for the same next page.
                        ++pageIndex;
                        loadNextPage();
                        --pageIndex;
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    // start is the old size, so the new rows are announced at
                                    // their exact positions: 10 rows plus 5 new ones gives an
                                    // insert of 5 at index 10.
                                    int start = orderList.size();
                                    if (list != null && list.size() > 0) {
                                        orderList.addAll(list);
                                        // Advances only when rows came back; an empty page leaves
                                        // it unchanged, so the next load-more asks for the same
                                        // page again.
                                        ++pageIndex;
                                        adapter.notifyItemRangeInserted(start, list.size());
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

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Load-more ends on completion and on error alike.
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishLoadMore();
                    }
                });
    }


    /**
     * Maps the layout's callbacks onto paging; the completion callbacks only call the base
     * listener.
     */
    private class OrderRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout listener) {
            super.onRefresh(listener);
            loadFirstPage();
        }

        @Override
        public void onLoadMore(RefreshLayout listener) {
            super.onLoadMore(listener);
            // the request is built with the next page number; pageIndex only advances once it succeeds
            ++pageIndex;
            loadNextPage();
            --pageIndex;
        }

        @Override
        public void onRefreshComplete() {
            super.onRefreshComplete();
        }

        @Override
        public void onLoadMoreComplete() {
            super.onLoadMoreComplete();
        }
    }
}
