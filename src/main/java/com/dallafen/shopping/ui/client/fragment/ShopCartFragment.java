/*
 * Shows the signed-in user's shopping cart as a list of group maps, each holding a "sku_list" of
 * item maps, and keeps selection flags, item counts and the shown total in step with a remote cart
 * service. Selection state is written into those maps under "isAllSelected" and "isSelect", and
 * later reads cast those values straight to boolean, so loadCart sets both flags (through
 * unselectAll or restoreSelection) right after it fills cartList. Input arrives through adapter
 * callbacks, view clicks and a Handler given to MainActivity. Each network action shows the
 * activity's loading layout, calls ShopApi on the io scheduler and handles the reply on the main
 * thread. On success it either patches cartList in place or reloads the whole cart.
 * updateTotalPrice runs after selection and count changes, and it also sends the selected ids to
 * the order-confirm call.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.ShopCartAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.GoodInfoActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.PublishOrderActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 购物车Fragment
 */
public class ShopCartFragment extends Fragment {

    /**
     * Hidden in initViews on devices below KitKat.
     */
    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.iv_select)
    ImageView ivAllShopSelect;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    /**
     * Price area, shown outside edit mode; toggleEditMode swaps it with tvDelete.
     */
    @BindView(R.id.ll_jifei)
    AutoLinearLayout llJifei;
    @BindView(R.id.tv_price_all)
    TextView tvPriceAll;
    @BindView(R.id.tv_jiesuan)
    TextView tvJiesuan;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Bottom bar, shown after a load only while cartList has entries, and hidden when the cart is
     * cleared.
     */
    @BindView(R.id.ll_operate)
    AutoLinearLayout llOperate;
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.ll_search_bg)
    AutoRelativeLayout llSearchBg;
    @BindView(R.id.tv_yunfei)
    TextView tvYunfei;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    /**
     * Released in onDestroyView; bound view fields are not valid after that.
     */
    Unbinder unbinder;

    /**
     * True only when every group's "isAllSelected" is true. It picks the select-all icon
     * (gouwuche_quan2 when true, gouwuche_quan otherwise), and deleteSelected uses it to choose
     * between clearing the whole cart and deleting single rows.
     */
    private boolean allSelected;
    /**
     * Rebuilt from zero on each updateTotalPrice; a value of exactly 0.0 also turns off checkout.
     */
    private double totalPrice;
    private MainActivity mainActivity;
    /**
     * Starts false; only toggleEditMode changes it.
     */
    private boolean editMode;
    /**
     * Working count for changeSkuNum; it is copied into requestedNum before the request goes out.
     */
    private int skuNum;
    private ShopCartAdapter cartAdapter;
    /**
     * Set once in initViews and then cleared and refilled in place, never reassigned, so the
     * adapter and every helper read the same list.
     */
    private List<Map<String, Object>> cartList;
    private ShopApi cartApi;
    /**
     * Snapshot of cartList taken on pull-to-refresh, so that loadCart can copy the old selection
     * flags onto the reloaded rows.
     */
    private List<Map<String, Object>> refreshList = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passing null as the snapshot means the reload resets every selection flag to false.
        if (!hidden) {
            //隐藏 -> 显示 刷新数据
            loadCart(false,null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so unread events that come while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus
     *
     * @param messageEvent messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        LogUtils.debug("jc", "onMessageEvent");
        // Runs on the main thread (ThreadMode.MAIN), which allows it to change the badge view
        // directly.
        ivNewMsg.setVisibility(messageEvent.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopcart, container, false);
        // Binds the annotated view fields; they stay usable until unbinder.unbind() in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews sets mainActivity, cartList and the adapter, and initData then
        // sets cartApi and calls loadCart, which needs all of them.
        initViews();
        initData();
    }

    private void initViews() {
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
        // Gives the activity this fragment's handler, so its popups can post results back as
        // messages 1, 2 and 3.
        mainActivity.setCallbackHandler(handler);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) fakeStatusBar.setVisibility(View.GONE);

        // 下拉刷新
        refreshlayout.setOnRefreshListener(new CartRefreshListener());
        // Load-more is turned off, so CartRefreshListener.onLoadMore only ends the load-more
        // state.
        refreshlayout.setEnableLoadmore(false);


        // RecyclerView
        recycler.setEmptyView(llEmpty);
        recycler.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        cartList = new ArrayList<>();
        cartAdapter = new ShopCartAdapter();
        cartAdapter.setData(cartList);
        recycler.setAdapter(cartAdapter);

        // Each callback gets index (the group in cartList) and subIndex (the position inside that
        // group's "sku_list").
        cartAdapter.setOnAllClickListener(new ShopCartAdapter.ShopCartListener() {
            @Override
            public void onSelectAllChanged(int index, boolean isAllSelect) {
                // Selecting a group sets every sku in it. Any count of 0 is raised to "1" so the
                // sku adds to the total; for example, a stored 0.0 reads as "0" after the ".0"
                // strip and is replaced.
                cartList.get(index).put("isAllSelected", isAllSelect);
                List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(index).get("sku_list");
                for (int i = 0; i < skuList.size(); i++) {
                    skuList.get(i).put("isSelect", isAllSelect);
                    if (Integer.valueOf(skuList.get(i).get("num").toString().replace(".0", "")) == 0) {
                        skuList.get(i).put("num", "1");
                    }
                }
                cartAdapter.notifyItemChanged(index);

                // Selecting a group may complete the full selection, so all groups are checked
                // again. Deselecting one group clears the global flag without a scan.
                if (isAllSelect) {
                    allSelected = true;
                    for (int i = 0; i < cartList.size(); i++) {
                        if (!(boolean) cartList.get(i).get("isAllSelected")) {
                            allSelected = false;
                            break;
                        }
                    }
                    ivAllShopSelect.setImageResource(allSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
                } else {
                    allSelected = false;
                    ivAllShopSelect.setImageResource(R.mipmap.gouwuche_quan);
                }
                updateTotalPrice();
            }

            @Override
            public void onSkuSelected(int index, int subIndex, boolean isSkuSelect) {
                List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(index).get("sku_list");
                for (int i = 0; i < skuList.size(); i++) {
                    if (Integer.valueOf(skuList.get(i).get("num").toString().replace(".0", "")) == 0) {
                        skuList.get(i).put("num", "1");
                    }
                }
                skuList.get(subIndex).put("isSelect", isSkuSelect);

                boolean isSelectAllSku = true;
                for (int i = 0; i < skuList.size(); i++) {
                    if (!(boolean) skuList.get(i).get("isSelect")) {
                        isSelectAllSku = false;
                        break;
                    }
                }
                cartList.get(index).put("isAllSelected", isSelectAllSku);
                cartAdapter.notifyItemChanged(index);

                // Same rule as onSelectAllChanged: only a new selection can make everything
                // selected, so only that case scans all groups.
                if (isSkuSelect) {
                    allSelected = true;
                    for (int i = 0; i < cartList.size(); i++) {
                        if (!(boolean) cartList.get(i).get("isAllSelected")) {
                            allSelected = false;
                            break;
                        }
                    }
                    ivAllShopSelect.setImageResource(allSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
                } else {
                    allSelected = false;
                    ivAllShopSelect.setImageResource(R.mipmap.gouwuche_quan);
                }
                updateTotalPrice();
            }

            @Override
            public void onSkuSpec(int index, int subIndex) {
                // Hides the soft keyboard before fetching the spec data that loadGoodsSpec passes
                // to the activity's spec popup.
                KeyboardUtils.hideKeyboard(getActivity());
                Map<String, Object> sku = ((List<Map<String, Object>>) cartList.get(index).get("sku_list")).get(subIndex);
                loadGoodsSpec(index, subIndex, sku);
            }

            @Override
            public void onSkuIncrease(int index, int subIndex) {
                Map<String, Object> sku = ((List<Map<String, Object>>) cartList.get(index).get("sku_list")).get(subIndex);
                String goodsId = sku.get("id") + "";
                // -1 is the "add one" code in changeSkuNum's direction convention.
                changeSkuNum(index, subIndex, -1);
            }

            @Override
            public void onSkuDecrease(int index, int subIndex) {
                Map<String, Object> sku = ((List<Map<String, Object>>) cartList.get(index).get("sku_list")).get(subIndex);
                String goodsId = sku.get("id") + "";
                // 0 is the "remove one" code in changeSkuNum's direction convention.
                changeSkuNum(index, subIndex, 0);
            }

            @Override
            public void onSkuEdit(int index, int subIndex) {
                Map<String, Object> sku = ((List<Map<String, Object>>) cartList.get(index).get("sku_list")).get(subIndex);
                // The activity's count popup reports the chosen count back through the handler as
                // message 2.
                mainActivity.showNumPopup(index, subIndex, sku);
            }

            @Override
            public void onSkuClick(int index, int subIndex) {
                Map<String, Object> sku = ((List<Map<String, Object>>) cartList.get(index).get("sku_list")).get(subIndex);
                // The detail screen is opened with the sku's "goods_id", not the cart row "id"
                // used by the cart calls.
                String goodId = sku.get("goods_id") + "";
                Intent intent = new Intent(getActivity(), GoodInfoActivity.class);
                intent.putExtra("goodId", goodId);
                startActivity(intent);
            }
        });
    }

    /**
     * Message 1 switches a row to another sku with a given count through updateSku, message 2 sets
     * a row's count through changeSkuNum, and message 3 deletes the selection. Positions come in
     * the Bundle as "pos" and "subPos".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle data1 = msg.getData();
                    int position1 = data1.getInt("pos");
                    int skuPosition1 = data1.getInt("subPos");
                    int clearNum = data1.getInt("goodNum");
                    String newSkuId = data1.getString("newSkuId");
                    // clearNum is the "goodNum" value from the message and is sent to
                    // updateCartSku unchanged.
                    updateSku(position1, skuPosition1, newSkuId, clearNum);
                    break;
                case 2:
                    Bundle data2 = msg.getData();
                    int position2 = data2.getInt("pos");
                    int skuPosition2 = data2.getInt("subPos");
                    int editNum = data2.getInt("editNum");
                    changeSkuNum(position2, skuPosition2, editNum);
                    break;
                case 3:
                    deleteSelected();
                    break;
            }
        }
    };

    // direction: -1 adds one (up to stock), 0 removes one (down to 1), any other value is the new count
    private void changeSkuNum(int position, int skuPosition, int direction) {
        // Shows the activity's loading layout before the request starts.
        mainActivity.ensureLoadingLayout();
        List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(position).get("sku_list");
        // Counts may come back from the parsed response as doubles or as strings. Stripping ".0"
        // turns a stored 3.0 ("3.0") into "3" before parsing, and a string "3" stays as it is.
        skuNum = Integer.valueOf(skuList.get(skuPosition).get("num").toString().replace(".0", ""));
        int storeNums = Integer.valueOf(skuList.get(skuPosition).get("store_nums").toString().replace(".0", ""));
        String skuId = skuList.get(skuPosition).get("id") + "";
        switch (direction) {
            case -1:
                // Example: with stock 5 and count 5, the test 6 > 5 shows the limit toast and
                // returns before any request is sent.
                if (skuNum + 1 > storeNums) {
                    ToastUtils.showShort(MyApplication.getContext(), "上限数量为" + storeNums);
                    return;
                } else if (skuNum < storeNums) skuNum++;
                break;
            // At a count of 1 the value stays 1, but the request is still sent with 1.
            case 0: if (skuNum > 1) skuNum--; break;
            default: skuNum = direction; break;
        }
        // A final copy is needed because the skuNum field can be overwritten by another call
        // before this reply arrives. The reply handler must store the count it actually sent.
        final int requestedNum = skuNum;
        cartApi.updateCartNum(SpUtils.get("user_id", "") + "", skuId, requestedNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        // Retry runs the whole method again, which reads the cached count again; a
                        // failed +1 leaves that count unchanged, so the retry asks for the same
                        // value.
                        showContent();
                        changeSkuNum(position, skuPosition, direction);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        // "ret" and data's "code" may be parsed as doubles, so ".0" is stripped
                        // before comparing strings, for example 200.0 becomes "200". Success needs
                        // ret "200" and code "0"; any other reply only shows data's "msg" as a
                        // toast.
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(position).get("sku_list");
                                    // The count written here is the one sent in this request. The
                                    // cached count changes only after the server answers ret 200
                                    // and code 0. Any other answer leaves it untouched.
                                    skuList.get(skuPosition).put("num", requestedNum + "");
                                    cartAdapter.notifyItemChanged(position);
                                    updateTotalPrice();
                                } else ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Switches the cart row at this position to the sku skuId with count clearNum. The row is
     * named by its own "id". On success the whole cart is reloaded with a null snapshot, so all
     * selections reset.
     */
    private void updateSku(int pos, int skuListPosition, String skuId, int clearNum) {
        mainActivity.ensureLoadingLayout();
        List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(pos).get("sku_list");
        String cartId = skuList.get(skuListPosition).get("id") + "";
        cartApi.updateCartSku("" + SpUtils.get("user_id", ""), cartId, skuId, clearNum)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry repeats the request with the same row id and arguments.
                        updateSku(pos, skuListPosition, skuId, clearNum);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) loadCart(false, null);
                                else ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the spec data for the sku's "goods_id". On success it passes the response data map,
     * the positions and the sku map to the activity's spec popup, which can later reply with
     * handler message 1.
     */
    private void loadGoodsSpec(int pos, int subPos, Map<String, Object> sku) {
        mainActivity.ensureLoadingLayout();
        cartApi.getGoodsSku("" + SpUtils.get("user_id", ""), "" + sku.get("goods_id"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadGoodsSpec(pos, subPos, sku);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    mainActivity.showSpecPopup(pos, subPos, sku, data);
                                } else ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    private void initData() {
        // Must be set before loadCart below; every network helper uses this instance.
        cartApi = RetrofitFactory.createApi();

        // The new-message badge starts visible when stored preferences show a positive unread_size
        // or a true unread_hx; after that, onMessageEvent keeps it updated.
        int unread_size = (int) SpUtils.get("unread_size", 0);
        boolean unread_hx = (boolean) SpUtils.get("unread_hx", false);
        boolean hasMsg = unread_size > 0 || unread_hx;
        ivNewMsg.setVisibility(hasMsg ? View.VISIBLE : View.GONE);

        // The first load uses the tab-level loading view and a null snapshot, so all selections
        // start cleared.
        loadCart(true, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this the bound view fields are no longer valid.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_msg, R.id.tv_edit, R.id.iv_select, R.id.tv_delete, R.id.tv_jiesuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_msg:
                Intent msgIntent = new Intent(getActivity(), AllMsgActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.tv_edit:
                toggleEditMode();
                break;
            case R.id.iv_select:
                // Works as a toggle: selectAll or unselectAll sets allSelected, and the icon is
                // then updated from that new value.
                if (allSelected) unselectAll();
                else selectAll();
                ivAllShopSelect.setImageResource(allSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
                break;
            case R.id.tv_jiesuan:
                // Checkout sends the comma-joined ids of the selected rows; isSkip true makes a
                // successful reply open the order screen.
                String skuIds = getSelectedSkuIds();
                submitCart(skuIds, true);
                break;
            case R.id.tv_delete:
                // The delete popup confirms through handler message 3, which leads to
                // deleteSelected.
                mainActivity.showDeletePopup();
                break;
        }
    }

    private void deleteSelected() {
        // When everything is selected, one clearCart call empties the cart. Otherwise the selected
        // row ids are joined: rows 11 and 12 give ",11,12", and removing the first character gives
        // "11,12". If nothing is selected, no request is sent.
        if (allSelected) clearCart();
        else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cartList.size(); i++) {
                List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(i).get("sku_list");
                for (int j = 0; j < skuList.size(); j++) {
                    if ((boolean) skuList.get(j).get("isSelect")) {
                        sb.append("," + skuList.get(j).get("id"));
                    }
                }
            }
            if (sb.length() > 0) deleteCartItems(sb.deleteCharAt(0).toString());
        }
    }

    /**
     * With isSkip true, success opens PublishOrderActivity with the response data, the ids and
     * buyType "cart", using request code 0. With false, success only rewrites the total label from
     * totalPrice, which updateTotalPrice has already computed.
     */
    private void submitCart(final String skuIds, final boolean isSkip) {
        mainActivity.ensureLoadingLayout();
        cartApi.orderConfirm("" + SpUtils.get("user_id", ""), skuIds, "cart", null, null)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        submitCart(skuIds, isSkip);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    if (isSkip) {
                                        Intent intent = new Intent(mainActivity, PublishOrderActivity.class);
                                        intent.putExtra("data", (Serializable) data);
                                        intent.putExtra("skuId", skuIds);
                                        intent.putExtra("buyType", "cart");
                                        // Request code 0 is handled in onActivityResult, where
                                        // RESULT_OK reloads the cart.
                                        startActivityForResult(intent, 0);
                                    } else {
                                        tvPriceAll.setText("¥" + String.format("%.2f", totalPrice));
                                    }
                                } else ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Edit mode hides the price area and checkout and shows delete; the button label switches
     * between "编辑" and "完成". The flag is flipped after the views are updated, so the branch
     * follows the old mode.
     */
    private void toggleEditMode() {
        if (editMode) {
            llJifei.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvJiesuan.setVisibility(View.VISIBLE);
            tvEdit.setText("编辑");
        } else {
            llJifei.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            tvJiesuan.setVisibility(View.GONE);
            tvEdit.setText("完成");
        }
        editMode = !editMode;
    }

    /**
     * Sets both flag levels on every group and sku and redraws all rows. The select-all icon is
     * left for the caller to update.
     */
    private void selectAll() {
        for (int i = 0; i < cartList.size(); i++) {
            cartList.get(i).put("isAllSelected", true);
            List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(i).get("sku_list");
            for (int j = 0; j < skuList.size(); j++) {
                skuList.get(j).put("isSelect", true);
            }
        }
        cartAdapter.notifyDataSetChanged();
        allSelected = true;
        updateTotalPrice();
    }

    /**
     * Besides handling the select-all toggle, loadCart uses this to set both boolean flags on
     * freshly loaded maps, because later code casts them straight to boolean and a missing flag
     * would throw.
     */
    private void unselectAll() {
        for (int i = 0; i < cartList.size(); i++) {
            cartList.get(i).put("isAllSelected", false);
            List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(i).get("sku_list");
            for (int j = 0; j < skuList.size(); j++) {
                skuList.get(j).put("isSelect", false);
            }
        }
        cartAdapter.notifyDataSetChanged();
        allSelected = false;
        updateTotalPrice();
    }

    /**
     * Copies the flags by position: group i and sku j of the snapshot go onto group i and sku j of
     * the reloaded list. Precondition: the reloaded list has a group, and a sku at each index, for
     * every position the snapshot visits. allSelected ends up true only if every snapshot group
     * was fully selected.
     */
    private void restoreSelection(List<Map<String, Object>> mData) {
        allSelected = true;
        for (int i = 0; i < mData.size(); i++) {
            boolean isAllSelect = (boolean) mData.get(i).get("isAllSelected");
            if (!isAllSelect) allSelected = false;
            cartList.get(i).put("isAllSelected", isAllSelect);

            List<Map<String, Object>> refreshSkuList = (List<Map<String, Object>>) mData.get(i).get("sku_list");
            List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(i).get("sku_list");
            for (int j = 0; j < refreshSkuList.size(); j++) {
                boolean isSkuSelect = (boolean) refreshSkuList.get(j).get("isSelect");
                skuList.get(j).put("isSelect", isSkuSelect);
            }
        }
        cartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    /**
     * Clears the whole cart on the server. On success cartList is emptied locally without a
     * reload, and toggleEditMode flips the mode; delete is only reachable while edit mode shows
     * tvDelete, so this returns to the checkout layout.
     */
    private void clearCart() {
        mainActivity.ensureLoadingLayout();
        cartApi.clearCart("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        clearCart();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    cartList.clear();
                                    cartAdapter.notifyDataSetChanged();
                                    toggleEditMode();
                                    llOperate.setVisibility(View.GONE);
                                    tvEdit.setVisibility(View.GONE);
                                } else ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * cartIds is the comma-joined id list built by deleteSelected. On success the cart is reloaded
     * with a null snapshot, so the remaining rows come back unselected.
     */
    private void deleteCartItems(final String cartIds) {
        mainActivity.ensureLoadingLayout();
        cartApi.deletedCart("" + SpUtils.get("user_id", ""), cartIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        deleteCartItems(cartIds);
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) loadCart(false, null);
                                else ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }
                });
    }

    /**
     * showLoading true uses the tab loading view (first load and return from checkout). False uses
     * the inline layout and also ends the pull-to-refresh state in onCompleted or onError. mData
     * is the selection snapshot, or null to reset selections.
     */
    private void loadCart(final boolean showLoading, @Nullable final List<Map<String, Object>> mData) {
        if (showLoading) mainActivity.showTabLoading();
        else mainActivity.ensureLoadingLayout();

        cartApi.getCartList("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadCart(showLoading, mData);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Only loads without full loading can come from a pull-to-refresh, so only
                        // they finish it. The refresh layout is ended on both completion and error
                        // so the spinner does not stay.
                        if (!showLoading) refreshlayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!showLoading) refreshlayout.finishRefreshing();
                    }

                    public void handleResponse(Map<String, Object> response) {
                        String ret = response.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) response.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // A null or empty "list" leaves cartList empty. unselectAll
                                    // still runs, which redraws the list and sets the total to 0.
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    cartList.clear();
                                    if (list != null && list.size() > 0) {
                                        cartList.addAll(list);
                                    }
                                    // Without a snapshot, every flag is set to false. With one,
                                    // for example after a pull-to-refresh while two rows are
                                    // ticked, those two rows stay ticked after the reload.
                                    if (mData == null || mData.size() == 0) {
                                        unselectAll();
                                        ivAllShopSelect.setImageResource(allSelected ? R.mipmap.gouwuche_quan2 : R.mipmap.gouwuche_quan);
                                    } else {
                                        restoreSelection(mData);
                                    }
                                    llOperate.setVisibility(cartList.size() > 0 ? View.VISIBLE : View.GONE);
                                    tvEdit.setVisibility(cartList.size() > 0 ? View.VISIBLE : View.GONE);
                                } else {
                                    // An empty cart comes back as a non-zero code. It is
                                    // recognised by an exact match on the message text and handled
                                    // like an empty list; other messages are shown as a toast.
                                    if (msg.equals("购物车没有数据")) {
                                        cartList.clear();
                                        cartAdapter.notifyDataSetChanged();
                                        llOperate.setVisibility(View.GONE);
                                        tvEdit.setVisibility(View.GONE);
                                    } else ToastUtils.showShort(MyApplication.getContext(), msg);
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
     * Example: selected rows with num "2" at sell_price "9.5" and num 1.0 at "3" give 2×9.5 + 1×3
     * = 22.0, shown as "¥22.00". Unselected rows add nothing.
     */
    private void updateTotalPrice() {
        totalPrice = 0.0;
        for (int i = 0; i < cartList.size(); i++) {
            List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(i).get("sku_list");
            for (int j = 0; j < skuList.size(); j++) {
                if ((boolean) skuList.get(j).get("isSelect")) {
                    Integer num = Integer.valueOf(skuList.get(j).get("num").toString().replace(".0", ""));
                    // Appending "" turns the price into a string, so both numeric and string
                    // prices parse.
                    double sellPrice = Double.valueOf(skuList.get(j).get("sell_price") + "");
                    totalPrice += num * sellPrice;
                }
            }
        }
        tvPriceAll.setText("¥" + String.format("%.2f", totalPrice));
        // An exact total of 0.0 greys both action buttons and makes checkout not clickable; any
        // other total restores the gradient backgrounds.
        if (totalPrice == 0.0) {
            tvJiesuan.setBackgroundColor(ContextCompat.getColor(MyApplication.getContext(), R.color.gray));
            tvDelete.setBackgroundColor(ContextCompat.getColor(MyApplication.getContext(), R.color.gray));
        } else {
            tvJiesuan.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.gradient_blue));
            tvDelete.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), R.drawable.gradient_orange));
        }
        tvJiesuan.setClickable(totalPrice != 0.0);

        String skuIds = getSelectedSkuIds();
        // Each recalculation with at least one selected row also sends an order-confirm request
        // without navigation, which redraws the price label when it succeeds.
        if (!TextUtils.isEmpty(skuIds)) submitCart(skuIds, false);
    }

    /**
     * Returns the selected rows' "id" values joined by commas in list order, or an empty string
     * when nothing is selected.
     */
    private String getSelectedSkuIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cartList.size(); i++) {
            List<Map<String, Object>> skuList = (List<Map<String, Object>>) cartList.get(i).get("sku_list");
            for (int j = 0; j < skuList.size(); j++) {
                if ((boolean) skuList.get(j).get("isSelect")) {
                    sb.append("," + skuList.get(j).get("id"));
                }
            }
        }
        if (sb.length() > 0) sb.deleteCharAt(0);
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 (from submitCart) is handled; a successful order reloads the cart
        // with full loading and cleared selections.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: loadCart(true, null); break;
            }
        }
    }

    /**
     * Drives pull-to-refresh for the cart list.
     */
    private class CartRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            super.onRefresh(refreshlayout);
            // The snapshot is refilled in place with the current group maps before the reload
            // replaces cartList's contents, so the old flags are still there to copy.
            refreshList.clear();
            refreshList.addAll(cartList);
            loadCart(false, refreshList);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            super.onLoadMore(refreshlayout);
            // Load-more is turned off in initViews. If it fires anyway, this ends it after 1000 ms
            // on a Handler tied to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShopCartFragment.this.refreshlayout.finishLoadmore();
                }
            }, 1000);
        }

        /**
         * Both start hooks only call super.
         */
        @Override
        public void onRefreshStart() {
            super.onRefreshStart();
        }

        @Override
        public void onLoadMoreStart() {
            super.onLoadMoreStart();
        }
    }
}
