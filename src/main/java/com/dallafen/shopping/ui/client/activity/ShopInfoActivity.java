/*
 * Shows one shop's storefront: a two-column grid of its goods with category, sort and paging
 * controls, plus a details panel with contact info, rating and a follow button. On start it reads
 * the shop id from the launching intent and fires five independent requests: categories, header
 * info, details, the first goods page and the unread count. Each reply is unwrapped the same way,
 * checking an outer ret of 200 and an inner code of 0 before touching views, and otherwise
 * toasting the server message. The goods list, category list, page counter and filter fields are
 * shared state: the category popup, the sort tabs and the load-more footer change these fields and
 * then request goods again with them. Network calls go through the inherited api object and
 * LoadingSubscriber, whose onRetry reissues the same work.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.GoodRankAdapter;
import com.dallafen.shopping.adapter.ShopClassifyAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.MyNestedScrollParent;
import com.dallafen.shopping.widget.NestedRecyclerView;
import com.dallafen.shopping.widget.RatingBar;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class ShopInfoActivity extends BaseActivity {
    @BindView(R.id.rl_back_banner)
    AutoRelativeLayout rlBackBanner;
    @BindView(R.id.btn_fenlei)
    TextView btnFenlei;
    @BindView(R.id.btn_info)
    TextView btnInfo;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.ll_good_type)
    AutoLinearLayout llGoodType;
    @BindView(R.id.ll_shop_info)
    AutoLinearLayout llShopInfo;
    @BindView(R.id.nested_parent)
    MyNestedScrollParent nestedParent;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.recycler)
    NestedRecyclerView recycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_guanzhu)
    TextView tvShopGuanzhu;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;
    /**
     * Which sort tab is highlighted: 0 for all, 1 for sales, 2 for new. Clicking the tab that is
     * already active does nothing, so this also keeps a repeat tap from reloading.
     */
    private int sortTab = 0;
    /**
     * Which top tab is showing: -1 is the goods view (the start state) and -2 is the shop details
     * panel. A classify click while already at -1 opens the category popup instead of switching
     * views.
     */
    private int selectedTab = -1;
    /**
     * Sent with every shop request. onCreate replaces it with the intent extra, which is null if
     * the launcher didn't supply "shopId".
     */
    private String shopId = "";
    /**
     * classifyView is the popup's content. rootView is the screen's root, used only as the
     * anchor passed to showAtLocation.
     */
    private View classifyView, rootView;
    private PopupWindow classifyPopup;
    private RecyclerView classifyRecycler;
    private ShopClassifyAdapter classifyAdapter;
    /**
     * Category entries from the server, with a synthetic "全部" (All) entry whose id is "" inserted
     * at index 0 after each successful load.
     */
    private List<Map<String, Object>> classifyList;
    private GoodRankAdapter goodRankAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * The same list instance is handed to goodRankAdapter, so the handlers mutate it in place and
     * then notify the adapter. Assigning a new list here would leave the grid bound to the old
     * one.
     */
    private List<Map<String, Object>> goods;
    /**
     * Category filter sent to getShopGoods. The empty string, which is also the id of the All
     * entry, requests no category.
     */
    private String categoryId = "";
    /**
     * Goods page to request next. Every full load resets it to 1, and only a load-more that
     * returns a non-empty page advances it.
     */
    private int page = 1;
    /**
     * sortType and newOnly are always set together by the sort tabs: all is (0, 0), sales is (1,
     * 0) and new is (0, 1).
     */
    private int sortType = 0;
    private int newOnly = 0;
    /**
     * "0" means not followed and "1" means followed, as read from the shop info or the favorite
     * toggle. Any other value leaves the follow label unchanged.
     */
    private String favoriteState = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        // Binding must follow setContentView so the @BindView fields find their views, and
        // initViews relies on those fields.
        ButterKnife.bind(this);

        initViews();

        // shopId is read after initViews but before loadData: initViews doesn't use it, while
        // every request in loadData sends it.
        shopId = getIntent().getStringExtra("shopId");

        loadData();
    }

    /**
     * Wires the goods grid and its adapter callbacks, hands the grid to the refresh layout and the
     * nested scroll parent, and builds the category popup once. That popup is reused for every
     * later show.
     */
    private void initViews() {
        StatusBarUtils.setColor(this, Color.WHITE);

        gridLayoutManager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setEmptyView(llEmpty);

        goods = new ArrayList<>();
        goodRankAdapter = new GoodRankAdapter(this, goods, gridLayoutManager);
        // Both callbacks look up goods by the adapter position, so they depend on goods and the
        // adapter staying in step. Ids are turned into text with + "" before being passed on.
        goodRankAdapter.setOnItemClickListener(new GoodRankAdapter.OnGoodClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShopInfoActivity.this, GoodInfoActivity.class);
                intent.putExtra("goodId", goods.get(position).get("id") + "");
                startActivity(intent);
            }

            @Override
            public void onAddToCart(int position) {
                // The tapped good's sku_id and id are read from its map and sent to addToCart,
                // which always adds a quantity of 1.
                String skuId = goods.get(position).get("sku_id") + "";
                String goodId = goods.get(position).get("id") + "";
                addToCart(goodId, skuId);
            }
        });
        recycler.setAdapter(goodRankAdapter);

        // RefreshListener's onLoadMore is the path that requests further goods pages. The flags
        // below are set on the layout before any data arrives.
        refreshlayout.setOnRefreshListener(new RefreshListener());
        refreshlayout.setTargetView(recycler);
        refreshlayout.setAutoLoadMore(false);
        refreshlayout.setEnableRefresh(false);
        // nestedParent is given the grid as its scrolling child. Its own scroll offset is cleared
        // when the details tab opens.
        nestedParent.setChild(recycler);


        classifyView = getLayoutInflater().inflate(R.layout.pop_shop_classify, null, false);
        rootView = rooter;
        classifyPopup = new PopupWindow(classifyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Whatever closes the popup (a category pick, a tap on either backdrop, or the back key),
        // this restores the closed-arrow icon and hides the dim view, undoing what
        // showClassifyPopup set.
        classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.mipmap.sanjiao2);
                viewBg.setVisibility(View.GONE);
            }
        });

        classifyRecycler = (RecyclerView) classifyView.findViewById(R.id.recycler_fenlei);
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        classifyList = new ArrayList<>();
        classifyAdapter = new ShopClassifyAdapter();
        classifyAdapter.setData(classifyList);
        classifyAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Map map = (Map) item;
                // Picking the category that is already selected just closes the popup. A new pick
                // moves the highlight, stores its id and reloads goods from page 1. Example: with
                // All at position 0 selected, tapping position 2 sets categoryId to that entry's
                // id and reloads.
                if (classifyAdapter.getSelectedPosition() != position) {
                    classifyAdapter.setSelectedPosition(position);
                    classifyAdapter.notifyDataSetChanged();

                    categoryId = map.get("id") + "";
                    reloadGoods();
                }
                classifyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
        classifyRecycler.setAdapter(classifyAdapter);
        // view_bg and view_bg1 are areas of the popup layout outside the list. Tapping either one
        // closes the popup.
        classifyView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classifyPopup.dismiss();
            }
        });
        classifyView.findViewById(R.id.view_bg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classifyPopup.dismiss();
            }
        });
    }

    /**
     * Fires five requests at once with no ordering between them, so replies can land in any order,
     * and each handler touches only its own views. If any one fails, its retry resets the view and
     * calls loadData again, which reissues all five, not just the failed one.
     */
    private void loadData() {
        setLoadingLayout(rooter);

        // The stored user_id, or "" when none is stored, is sent along with shopId.
        presenter.getShopCategory(SpUtils.get("user_id", "") + "", shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    private void handleResponse(Map<String, Object> res) {
                        // ".0" is stripped so a numeric reply such as 200.0 compares equal to
                        // "200". code gets the same treatment, and "0" means success. Any other
                        // ret or code toasts the server's msg.
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> tempList = (List<Map<String, Object>>) data.get("info");
                                    classifyList.clear();
                                    // The server's list goes in first, then All is put at index 0,
                                    // which shifts every server entry down by one. That is why
                                    // position 0 is selected afterwards.
                                    classifyList.addAll(tempList);
                                    Map<String, Object> mine = new HashMap<>();
                                    mine.put("id", "");
                                    mine.put("name", "全部");
                                    classifyList.add(0, mine);
                                    classifyAdapter.notifyDataSetChanged();
                                    classifyAdapter.setSelectedPosition(0);
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });


        presenter.getShopInfo(SpUtils.get("user_id", "") + "", shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> shopinfo = (Map<String, Object>) data.get("shopinfo");
                                    tvShopName.setText(shopinfo.get("shop_name") + "");
                                    Glide.with(getApplicationContext())
                                            .load(shopinfo.get("logo") + "")
                                            .placeholder(R.mipmap.place)
                                            .dontAnimate()
                                            .into(ivShopHead);
                                    // favorite_num gets the same ".0" stripping, so 15.0 is shown
                                    // as "15人关注" (15 people follow).
                                    String count = shopinfo.get("favorite_num").toString().replace(".0", "");
                                    tvShopGuanzhu.setText(count + "人关注");
                                    // The follow state here comes from the key isfavorite, while
                                    // the toggle reply uses isFavorite.
                                    favoriteState = shopinfo.get("isfavorite").toString().replace(".0", "");
                                    if (favoriteState.equals("0")) {
                                        tvGuanzhu.setText("关注");
                                    } else if (favoriteState.equals("1")) {
                                        tvGuanzhu.setText("已关注");
                                    }
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });


        presenter.getShopDetail(SpUtils.get("user_id", "") + "", shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) data.get("info");
                                    tvTel.setText(info.get("tel") + "");
                                    String province = info.get("prov") + "";
                                    String city = info.get("city") + "";
                                    String area = info.get("area") + "";
                                    String address = info.get("address") + "";
                                    // The four address parts are joined in order, province, city,
                                    // area and street, with no separator between them.
                                    tvAddress.setText(province + city + area + address);
                                    tvOpenTime.setText(info.get("addtime") + "");
                                    // praise_level is shown as text and also parsed as a float for
                                    // the stars, so it must be numeric text: "4.5" puts 4.5 on
                                    // ratingbar.
                                    String level = info.get("praise_level") + "";
                                    tvEvaluate.setText(level);
                                    ratingbar.setStar(Float.valueOf(level));
                                    tvJianjie.setText(info.get("desc") + "");
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });

        // page goes back to 1 because this first load replaces the whole list, and later load-more
        // calls count on from here.
        page = 1;
        presenter.getShopGoods(SpUtils.get("user_id", "") + "", shopId, categoryId, page, sortType, newOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> tempList = (List<Map<String, Object>>) data.get("shopgoods");
                                    // This is page 1, so the list is replaced, not appended to.
                                    goods.clear();
                                    goods.addAll(tempList);
                                    goodRankAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });

        presenter.getUnread(SpUtils.get("user_id", "") + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // count is the server's unread total as text. It is parsed
                                    // below and combined with the locally stored unread_hx flag.
                                    String count = data.get("count") + "";

                                    Integer unReadSize = null;
                                    boolean unreadHx = (Boolean) SpUtils.get("unread_hx", false);
                                    // If count isn't an integer, the catch passes a MessageEvent
                                    // carrying only the flag to EventBus, sets the badge from the
                                    // flag and stores 0. The handler then returns without running
                                    // the lines below.
                                    try {
                                        unReadSize = Integer.parseInt(count);
                                    } catch (NumberFormatException e) {
                                        EventBus.getDefault().post(new MessageEvent(unreadHx));
                                        ivNewMsg.setVisibility(unreadHx ? View.VISIBLE : View.GONE);
                                        SpUtils.put("unread_size", 0);
                                        return;
                                    }
                                    // The badge and event are true when the parsed count is above
                                    // zero or unread_hx is set. Example: count "3" with the flag
                                    // false gives true and stores 3, and count "0" with the flag
                                    // true still gives true.
                                    EventBus.getDefault().post(new MessageEvent((unReadSize != null && unReadSize > 0) || unreadHx));
                                    SpUtils.put("unread_size", unReadSize);
                                    ivNewMsg.setVisibility((unReadSize != null && unReadSize > 0) || unreadHx ? View.VISIBLE : View.GONE);
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });
    }

    /**
     * Routes clicks by view id. Back closes the screen, search opens GoodListActivity for this
     * shop, the two top tabs switch between goods and details, the follow label toggles the
     * follow, and the three sort labels change the order.
     */
    @OnClick({R.id.ll_back, R.id.ll_search, R.id.rl_msg, R.id.tv_guanzhu, R.id.tv_all, R.id.tv_sale, R.id.tv_new,
            R.id.btn_classify, R.id.btn_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search:
                Intent searchIntent = new Intent(this, GoodListActivity.class).putExtra("shopId", shopId);
                // The tapped view becomes the shared element under the name "search". The target
                // screen must give a view the same transition name for the animation to pair.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "search");
                ActivityCompat.startActivity(this, searchIntent, options.toBundle());
                break;
            case R.id.btn_classify:
                // With the goods view already showing, this button opens the category popup, or
                // toasts "暂无分类" (no categories) if the list is empty. Because loadData always adds
                // All, the list is empty only until the category reply succeeds.
                if (selectedTab == -1) {
                    if (classifyList.size() > 0)
                        showClassifyPopup();
                    else
                        ToastUtils.showShort(getApplicationContext(), "暂无分类");
                } else {
                    // Coming back from details, this recolors the tabs, resets the arrow and shows
                    // the sort bar and grid again. llEmpty is forced visible and then registered
                    // again as the grid's empty view.
                    selectedTab = -1;
                    btnFenlei.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    btnInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));

                    ivArrow.setImageResource(R.mipmap.sanjiao2);

                    llShopInfo.setVisibility(View.GONE);
                    llGoodType.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    recycler.setEmptyView(llEmpty);
                }
                break;
            case R.id.btn_info:
                // Repeated taps on the details tab are ignored by the -2 check.
                if (selectedTab != -2) {
                    selectedTab = -2;
                    btnFenlei.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    btnInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));

                    ivArrow.setImageResource(R.mipmap.sanjiao5);

                    llShopInfo.setVisibility(View.VISIBLE);
                    // Any scroll offset left by the goods grid is cleared before the details panel
                    // shows. The grid, its placeholder and the sort bar are then hidden.
                    if (nestedParent.getScrollY() > 0)
                        nestedParent.scrollTo(0, 0);
                    llGoodType.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);

                }
                break;
            case R.id.tv_guanzhu:
                toggleFavorite();
                break;
            case R.id.tv_all:
                // Each sort label acts only when it isn't already selected. It highlights itself,
                // greys the other two, sets sortType and newOnly, and reloads from page 1 with the
                // current category.
                if (sortTab != 0) {
                    sortTab = 0;
                    tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvNew.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));

                    sortType = 0;
                    newOnly = 0;
                    reloadGoods();
                }
                break;
            case R.id.tv_sale:
                if (sortTab != 1) {
                    sortTab = 1;
                    tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    tvNew.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));

                    sortType = 1;
                    newOnly = 0;
                    reloadGoods();
                }
                break;
            case R.id.tv_new:
                if (sortTab != 2) {
                    sortTab = 2;
                    tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvNew.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));

                    sortType = 0;
                    newOnly = 1;
                    reloadGoods();
                }
                break;
        }
    }

    /**
     * Sends a follow toggle for this shop. The reply's isFavorite value sets favoriteState and the
     * button label. On retry the whole call is made again.
     */
    private void toggleFavorite() {
        ensureLoadingLayout();
        presenter.editShopFavorite(SpUtils.get("user_id", "") + "", shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onRetry() {
                        showContent();
                        toggleFavorite();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                // The server's msg is toasted on every 200 reply before code is
                                // checked, so both success and refusal show text.
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                if (code.equals("0")) {
                                    favoriteState = data.get("isFavorite").toString().replace(".0", "");
                                    if (favoriteState.equals("0")) {
                                        tvGuanzhu.setText("关注");
                                    } else if (favoriteState.equals("1")) {
                                        tvGuanzhu.setText("已关注");
                                    }
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });
    }

    /**
     * A focusable popup with a background drawable set lets outside touches and the back key close
     * it, which runs the dismiss listener from initViews. The popup is MATCH_PARENT and is shown
     * at the bottom of rootView.
     */
    private void showClassifyPopup() {
        classifyPopup.setFocusable(true);
        classifyPopup.setBackgroundDrawable(new BitmapDrawable());
        classifyPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        // Opens the arrow and shows the dim view. onDismiss reverses both.
        ivArrow.setImageResource(R.mipmap.sanjiao);
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads page 1 with the current category and sort and replaces the goods list. The category
     * picker and the sort tabs use it. finishRefresh runs on both completion and error, so the
     * layout is released either way.
     */
    private void reloadGoods() {
        ensureLoadingLayout();
        page = 1;
        presenter.getShopGoods(SpUtils.get("user_id", "") + "", shopId, categoryId, page, sortType, newOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this) {
                    @Override
                    public void onRetry() {
                        showContent();
                        reloadGoods();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> tempList = (List<Map<String, Object>>) data.get("shopgoods");
                                    goods.clear();
                                    goods.addAll(tempList);
                                    goodRankAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });
    }

    /**
     * Requests whatever page holds at call time and appends the results. Example: page is 1,
     * onLoadMore raises it to 2, and this call builds the request for page 2. onLoadMore then
     * drops it back to 1, and a non-empty reply raises it to 2. An empty reply leaves it at 1, so
     * the next pull asks for page 2 again.
     */
    private void loadMoreGoods() {
        ensureLoadingLayout();
        presenter.getShopGoods(SpUtils.get("user_id", "") + "", shopId, categoryId, page, sortType, newOnly)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(ShopInfoActivity.this, false) {
                    @Override
                    public void onRetry() {
                        showContent();
                        page++;
                        loadMoreGoods();
                        page--;
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // finishLoadMore runs on completion and on error, so the footer is
                        // released even after a failure.
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> tempList = (List<Map<String, Object>>) data.get("shopgoods");
                                    // Only a non-empty page is appended and advances page. An
                                    // empty page or a non-zero code shows "没有更多商品" (no more goods)
                                    // in place of the server message.
                                    if (tempList.size() > 0) {
                                        int posStart = goods.size();
                                        goods.addAll(tempList);
                                        // Only the appended range is announced to the adapter, so
                                        // the grid isn't rebound in full.
                                        goodRankAdapter.notifyItemRangeInserted(posStart, tempList.size());
                                        page++;
                                    } else {
                                        ToastUtils.showShort(MyApplication.getInstance(), "没有更多商品");
                                    }
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), "没有更多商品");
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });
    }

    /**
     * goodId and skuId are final so the retry callback can resend the same item.
     */
    private void addToCart(final String goodId, final String skuId) {
        ensureLoadingLayout();
        presenter.addCart(SpUtils.get("user_id", "") + "", goodId, skuId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber<Object>(this) {
                    @Override
                    public void onRetry() {
                        showContent();
                        addToCart(goodId, skuId);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map<String, Object>) o);
                    }

                    private void handleResponse(Map<String, Object> res) {
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map data = (Map) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String errMsg = data.get("msg") + "";

                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    // On success the toast reads "添加到购物车成功" (added to cart).
                                    ToastUtils.showShort(getApplicationContext(), "添加到购物车成功");
                                } else {
                                    ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), errMsg);
                                break;
                        }
                    }
                });
    }


    /**
     * Listens to the refresh layout's header and footer, and most overrides only call super.
     * onLoadMore fetches the next goods page, and the header and footer callbacks hide or show the
     * sort bar llGoodType.
     */
    private class RefreshListener extends SimpleRefreshListener {
        @Override
        public void onHeaderPulling(RefreshLayout layout, float progress) {
            super.onHeaderPulling(layout, progress);
        }

        @Override
        public void onRefreshCancel() {
            super.onRefreshCancel();
        }

        @Override
        public void onFooterPulling(RefreshLayout layout, float progress) {
            super.onFooterPulling(layout, progress);
        }

        @Override
        public void onHeaderStart(RefreshLayout layout) {
            super.onHeaderStart(layout);
        }

        @Override
        public void onLoadMore(RefreshLayout layout) {
            super.onLoadMore(layout);

            // The request is built with the next page; the page only advances once results arrive
            page++;
            loadMoreGoods();
            page--;
        }

        @Override
        public void onHeaderStop() {
            super.onHeaderStop();
        }

        @Override
        public void onFooterStart() {
            super.onFooterStart();

            // Every footer callback sets the sort bar back to VISIBLE.
            llGoodType.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHeaderReleasing(RefreshLayout layout, float progress) {
            super.onHeaderReleasing(layout, progress);
            // While the header is released the sort bar is made INVISIBLE, which hides it but
            // keeps its space in the layout.
            llGoodType.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onFooterReleasing(RefreshLayout layout, float progress) {
            super.onFooterReleasing(layout, progress);
            llGoodType.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFooterStop() {
            super.onFooterStop();
            llGoodType.setVisibility(View.VISIBLE);
        }
    }

}
