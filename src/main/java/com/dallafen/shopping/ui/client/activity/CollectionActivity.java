/*
 * Shows the signed-in user's favorited goods and favorited shops in one list, switching between
 * them with two tab buttons. Both adapters share collectionList, so each load clears and refills
 * that one list and then attaches the current tab's adapter. currentTab decides which response is
 * kept and which request onRestart repeats. Row taps open the good or shop detail screen, and the
 * cancel button asks for confirmation, sends the removal request and, on a success reply, removes
 * the row. Requests run on the io scheduler and their results are handled on the main thread,
 * where views can be touched.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.CollectionCommodityAdapter;
import com.dallafen.shopping.adapter.CollectionWholesalerAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.DialogManager;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

//我的收藏页面
public class CollectionActivity extends BaseActivity{
    @BindView(R.id.bar_return_but)
    AutoLinearLayout barReturnBut;
    @BindView(R.id.bar_title_txt)
    TextView barTitleTxt;
    @BindView(R.id.bar_right_but)
    TextView barRightBut;
    @BindView(R.id.collection_commodity)
    TextView collectionCommodity;
    @BindView(R.id.collection_wholesaler)
    TextView collectionWholesaler;
    @BindView(R.id.collection_recyler)
    EmptyRecyclerView collectionRecyler;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;

    private CollectionCommodityAdapter commodityAdapter;//商品收藏adapter
    private CollectionWholesalerAdapter wholesalerAdapter;//店铺收藏的adapter
    private LinearLayoutManager layoutManager;
    /**
     * 0 means goods and 1 means shops; the show...Tab methods set it before their load starts, so
     * a late reply for the other tab is dropped.
     */
    private int currentTab = 0;//当前列表序号
    /**
     * One list backs both adapters; its contents match whichever tab loaded last.
     */
    private List<Map<String, Object>> collectionList;
    /**
     * Cleared by the first reply of either load, even a reply that is discarded for belonging to
     * the other tab.
     */
    private boolean firstLoad = true;//加载第一页时才出展位图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (currentTab == 0) {
            loadCommodities();
        }else if (currentTab == 1){
            loadWholesalers();
        }
    }

    private void initView(){
        StatusBarUtils.setColor(this, Color.WHITE);
        barTitleTxt.setText("我的收藏");
        collectionList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        collectionRecyler.setLayoutManager(layoutManager);
        // When the bound adapter has no rows, the recycler shows llEmpty instead.
        collectionRecyler.setEmptyView(llEmpty);
        // Both adapters get the same list instance; neither is attached to the recycler until a
        // load succeeds.
        commodityAdapter = new CollectionCommodityAdapter();
        commodityAdapter.setData(collectionList);
        wholesalerAdapter = new CollectionWholesalerAdapter();
        wholesalerAdapter.setData(collectionList);

        commodityAdapter.setOnCommodityClickListener(new CollectionCommodityAdapter.OnCommodityClickListener() {
            @Override
            public void onCancelCollect(int position) {
                confirmCancelCommodity(position);
            }

            @Override
            public void onImageClick(int position) {
                Intent intent = new Intent(CollectionActivity.this, GoodInfoActivity.class);
                // The id is read from collectionList by position and prefixed with "" so it is
                // passed as a String extra.
                intent.putExtra("goodId", "" + collectionList.get(position).get("id"));
                startActivity(intent);
            }
        });
        commodityAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent(CollectionActivity.this, GoodInfoActivity.class);
                // Same target as the image tap, but here the row map comes from the adapter's data
                // argument.
                intent.putExtra("goodId", "" + ((Map<String, Object>)data).get("id"));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, Object data) {
            }
        });

        wholesalerAdapter.setOnWholesalerClickListener(new CollectionWholesalerAdapter.OnWholesalerClickListener() {
            @Override
            public void onCancelCollect(int position) {
                confirmCancelShop(position);
            }

            @Override
            public void onLogoClick(int position) {
                Intent intent = new Intent(CollectionActivity.this, ShopInfo2Activity.class);
                // Shop rows use the shop_id key, not id as goods rows do.
                intent.putExtra("shopId", "" + collectionList.get(position).get("shop_id"));
                startActivity(intent);
            }
        });
        wholesalerAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent(CollectionActivity.this, ShopInfo2Activity.class);
                intent.putExtra("shopId", "" + ((Map<String, Object>) data).get("shop_id"));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, Object data) {
            }
        });

        //判断当前是显示哪个列表,0表示商品收藏列表,1表示店铺。默认显示商品收藏
        currentTab = getIntent().getIntExtra("state", -1);
        if (currentTab == 0) {
            showCommodityTab();
        }else if (currentTab == 1){
            showWholesalerTab();
        }else {
            showCommodityTab();
        }
    }

    /**
     * 显示二次确认弹窗(取消商品收藏)
     */
    private void confirmCancelCommodity(final int position) {
        DialogManager dialogManager = new DialogManager(CollectionActivity.this);
        dialogManager.showDeleteDialog( "确认要取消收藏该商品吗?");
        // The reason and position the dialog reports are ignored; any confirmation runs the
        // cancel.
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int reasonPosition) {
                cancelCommodity(position);
            }
        });
    }

    /**
     * 显示二次确认弹窗(取消网店收藏)
     */
    private void confirmCancelShop(final int position) {
        DialogManager dialogManager = new DialogManager(CollectionActivity.this);
        dialogManager.showDeleteDialog("确认要取消关注该店铺吗?");
        dialogManager.setLoadingDialog(new DialogManager.ReasonListener() {
            @Override
            public void onReasonSelected(String reason, int reasonPosition) {
                cancelShop(position);
            }
        });
    }

    //取消商品收藏
    private void cancelCommodity(final int position) {
        // The row at position is kept here, and that same row is removed when the reply arrives.
        ensureLoadingLayout();
        final Map<String, Object> item = collectionList.get(position);
        // Sends the stored user id and the goods id of the row at position.
        presenter.editGoodsFavorite("" + SpUtils.get("user_id", ""),
                "" + collectionList.get(position).get("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(CollectionActivity.this) {
                    @Override
                    public void onNext(Object obj) {
                        Map<String, Object> body = (Map<String, Object>) obj;
                        handleResponse(body);
                    }

                    @Override
                    public void onRetry() {
                        // Retry restores the content view and resends for the same position, which
                        // is read from the list again at that point.
                        showContent();
                        cancelCommodity(position);
                    }

                    public void handleResponse(Map<String, Object> body) {
                        String httpCode = body.get("ret").toString();
                        // Numeric values may print with a trailing ".0", which is stripped before
                        // comparing: "200.0" becomes "200" and "0.0" becomes "0".
                        httpCode = httpCode.replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        String code = data.get("code").toString();
                        code = code.replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (httpCode) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                // The toast shows whatever message came back; the row is dropped
                                // only when the code is 0 and the message is the exact success
                                // text.
                                if (code.equals("0") && msg.equals("取消收藏成功")) {
                                    collectionList.remove(item);
                                    commodityAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                        }
                    }
                });
    }

    //取消网店收藏
    private void cancelShop(final int position) {
        ensureLoadingLayout();
        // The row object is held so the reply removes that same map, even if its position has
        // shifted meanwhile.
        final Map<String, Object> item = collectionList.get(position);
        presenter.editShopFavorite("" + SpUtils.get("user_id", ""),
                "" + collectionList.get(position).get("shop_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(CollectionActivity.this) {
                    @Override
                    public void onNext(Object obj) {
                        Map<String, Object> body = (Map<String, Object>) obj;
                        handleResponse(body);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        cancelShop(position);
                    }

                    public void handleResponse(Map<String, Object> body) {
                        String httpCode = body.get("ret").toString();
                        httpCode = httpCode.replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        String code = data.get("code").toString();
                        code = code.replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (httpCode) {
                            case "200":
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                // Unlike goods, success here is judged by code 0 plus isFavorite
                                // reported as 0, after the same ".0" stripping.
                                if (code.equals("0") && data.get("isFavorite").toString().replace(".0", "").equals("0")) {
                                    collectionList.remove(item);
                                    wholesalerAdapter.notifyDataSetChanged();
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                        }
                    }
                });
    }

    @OnClick({R.id.bar_return_but, R.id.collection_commodity, R.id.collection_wholesaler})
    public void onViewClicked(View view){
        // One handler serves all three ids; any other view id is ignored.
        switch (view.getId()) {
            case R.id.bar_return_but:
                finish();
                break;
            case R.id.collection_commodity:
                showCommodityTab();
                break;
            case R.id.collection_wholesaler:
                showWholesalerTab();
                break;
        }
    }

    private void showCommodityTab() {
        // The selected tab gets white text and the highlight background, and the other tab gets
        // grey text and no background.
        collectionCommodity.setTextColor(Color.parseColor("#ffffff"));
        collectionCommodity.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
        collectionWholesaler.setTextColor(Color.parseColor("#a9a9a9"));
        collectionWholesaler.setBackground(null);
        // currentTab is set before loading, so the tab check in handleResponse already sees the
        // new tab.
        currentTab = 0;
        loadCommodities();
    }

    private void showWholesalerTab() {
        collectionCommodity.setTextColor(Color.parseColor("#a9a9a9"));
        collectionCommodity.setBackground(null);
        collectionWholesaler.setTextColor(Color.parseColor("#ffffff"));
        collectionWholesaler.setBackgroundResource(R.drawable.personal_collection_alpha_bg);
        currentTab =1;
        loadWholesalers();
    }

    //请求网络获取商品收藏列表
    private void loadCommodities() {
        // Only the first goods load attaches the loading layout to rooter; later goods loads, and
        // every shop load, call ensureLoadingLayout instead.
        if (firstLoad) {
            setLoadingLayout(rooter);
        } else {
            ensureLoadingLayout();
        }
        // user_id comes from SpUtils, with "" as the fallback.
        String id = "" + SpUtils.get("user_id", "");
        presenter.getGoodsFavorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(CollectionActivity.this) {
                    //复写onNext方法
                    @Override
                    public void onNext(Object obj) {
                        Map<String, Object> body = (Map<String, Object>) obj;
                        handleResponse(body);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadCommodities();
                    }

                    public void handleResponse(Map<String, Object> body) {
                        // firstLoad is cleared before the tab check, so a reply that arrives after
                        // a switch to shops still ends the first-load state.
                        firstLoad = false;
                        // A switch to the shop tab while this request was in flight makes the
                        // reply stale; it is dropped so goods rows never land under the shop
                        // adapter.
                        if (currentTab != 0) {
                            return;
                        }
                        String httpCode = body.get("ret").toString();
                        httpCode = httpCode.replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        String code = data.get("code").toString();
                        code = code.replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (httpCode) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list =  (List<Map<String, Object>>) data.get("list");
                                    // The list is cleared before adding, so a null or empty list
                                    // leaves collectionList empty, which brings up llEmpty.
                                    collectionList.clear();
                                    if (list != null && list.size() > 0) {
                                        collectionList.addAll(list);
                                    }
                                    commodityAdapter.notifyDataSetChanged();
                                    // Attaching the goods adapter here, after the data is in
                                    // place, is what switches the visible list to this tab.
                                    collectionRecyler.setAdapter(commodityAdapter);
                                } else {
                                    // A code other than 0 keeps the previous rows and only shows
                                    // the message.
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }

    private void loadWholesalers() {
        ensureLoadingLayout();
        String id = "" + SpUtils.get("user_id", "");
        presenter.getShopFavorite(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(CollectionActivity.this) {
                    //复写onNext方法
                    @Override
                    public void onNext(Object obj) {
                        Map<String, Object> body = (Map<String, Object>) obj;
                        handleResponse(body);
                    }
                    @Override
                    public void onRetry() {
                        showContent();
                        loadWholesalers();
                    }

                    public void handleResponse(Map<String, Object> body) {
                        firstLoad = false;
                        // The same stale-reply guard as for goods, applied to the shop tab.
                        if (currentTab != 1) {
                            return;
                        }
                        String httpCode = body.get("ret").toString();
                        httpCode = httpCode.replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) body.get("data");
                        String code = data.get("code").toString();
                        code = code.replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (httpCode) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                    collectionList.clear();
                                    if (list != null && list.size() > 0) {
                                        collectionList.addAll(list);
                                    }
                                    wholesalerAdapter.notifyDataSetChanged();
                                    // The shop adapter is attached only once shop rows are in
                                    // collectionList.
                                    collectionRecyler.setAdapter(wholesalerAdapter);
                                } else {
                                    ToastUtils.showShort(getApplicationContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(getApplicationContext(), msg);
                                break;
                        }
                    }
                });
    }
}
