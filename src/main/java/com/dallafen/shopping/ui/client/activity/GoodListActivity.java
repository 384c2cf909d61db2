/*
 * Lists goods for a category, keyword or shop in a grid that can be searched, sorted and filtered,
 * and lets the user open an item or add it to the cart. onCreate binds the views, wires listeners
 * in initViews, reads the "id", "keyword" and "shopId" extras and calls loadBrandsAndGoods, which
 * fetches the brand list and the first page of goods with default sorting. After that, any change
 * of keyword, sort order or drawer filter calls refreshlayout.startRefresh(). That reaches
 * OnRefreshHandler.onRefresh, which turns the UI state into request fields in buildFilterParams
 * and reloads page one through refreshGoods. Pulling up runs loadMoreGoods for the next page.
 * sortMode, pageIndex, the *Param strings, brandIds, minPrice, maxPrice, keyword, noFilter and
 * filterChanged are the state these paths share.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.GoodRankAdapter;
import com.dallafen.shopping.adapter.GoodSubGuigeAdapter;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.KeyboardUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.ClearEditText;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.SortPopupWindow;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements View.OnClickListener only for the three rows of the sort popup. All other clicks go
 * through onViewClicked or anonymous listeners.
 */
public class GoodListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.drawer_top)
    View drawerTop;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.iv_style)
    ImageView ivStyle;
    @BindView(R.id.text_total)
    TextView textGeneral;
    @BindView(R.id.arrow_general)
    ImageView arrowGeneral;
    @BindView(R.id.text_sale)
    TextView textSale;
    @BindView(R.id.text_price)
    TextView textPrice;
    @BindView(R.id.arrow_price)
    ImageView arrowPrice;
    @BindView(R.id.ll_search_rank)
    AutoLinearLayout llSearchRank;
    @BindView(R.id.recycler_good)
    EmptyRecyclerView recyclerGood;
    @BindView(R.id.ll_top)
    AutoLinearLayout llTop;
    @BindView(R.id.content_frame)
    AutoFrameLayout contentFrame;
    @BindView(R.id.recycler_brand)
    RecyclerView recyclerBrand;
    @BindView(R.id.ll_shaixuan_price)
    AutoLinearLayout llShaixuanPrice;
    @BindView(R.id.layout_drawer)
    AutoLinearLayout layoutDrawer;
    @BindView(R.id.edit_min_price)
    EditText editMinPrice;
    @BindView(R.id.edit_max_price)
    EditText editMaxPrice;
    @BindView(R.id.arrow_brand_shaixuan)
    ImageView arrowBrandShaixuan;
    @BindView(R.id.arrow_price_shaixuan)
    ImageView arrowPriceShaixuan;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.recycler_guige)
    RecyclerView recyclerGuige;
    @BindView(R.id.text_shaixuan)
    TextView textShaixuan;
    @BindView(R.id.iv_shaixuan)
    ImageView ivShaixuan;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.rooter)
    AutoLinearLayout rooter;
    private int initialPage = 1;
    private AutoLinearLayout generalLayout, newLayout, hotLayout;
    private TextView generalText, newText, hotText;

    /**
     * Values held in sortMode. 1 to 3 are picked from the popup shown under textGeneral, 4 is the
     * sale button, and 5 and 6 alternate on repeated taps of the price button. buildFilterParams
     * maps each value to the request fields.
     */
    private final int sortGeneral = 1;
    private final int sortNew = 2;
    private final int sortHot = 3;
    /**
     * Starts as sortGeneral, which matches the "0" sort value that loadBrandsAndGoods sends before
     * any refresh has run.
     */
    private int sortMode = sortGeneral;
    private final int sortSale = 4;
    private final int sortPriceAsc = 5;
    private final int sortPriceDesc = 6;
    /**
     * Created once in initViews around generalPopupView. showSortPopup only restyles it and shows
     * it again.
     */
    private SortPopupWindow sortPopup;
    private View generalPopupView, rootView;
    private GridLayoutManager gridLayoutManager;
    private GoodRankAdapter goodAdapter;
    private GoodSubGuigeAdapter brandAdapter;
    /**
     * Backing list handed to goodAdapter. It is only cleared and refilled in place, never
     * reassigned, so the adapter always sees the same instance.
     */
    private List<Map<String, Object>> goodList;
    /**
     * Backing list for brandAdapter. The adapter's selected positions index into it, so
     * buildFilterParams reads brand ids from it by position.
     */
    private List<Map<String, Object>> brandList;
    /**
     * Last page loaded. Every full load resets it to 1, and loadMoreGoods raises it by one only
     * when a non-empty page arrives.
     */
    private int pageIndex = 1;
    /**
     * Rebuilt by buildFilterParams on every refresh, after which exactly one of sortParam,
     * saleParam and priceParam is non-null. The initial "0" matches the default sortGeneral.
     */
    private String sortParam = "0";
    private String saleParam = null;
    private String priceParam = null;
    /**
     * Comma-joined ids of the selected brands, or null when none are selected.
     */
    private String brandIds = null;
    /**
     * Overwritten in onCreate from the "id" extra, which leaves it null when the extra is absent.
     */
    private String categoryId = "";
    private String minPrice = null;
    private String maxPrice = null;
    /**
     * Current search term, where null means no keyword. It is set from the "keyword" extra, the
     * search action and the clear button.
     */
    private String keyword = null;
    private String shopId = null;
    /**
     * noFilter is false while any brand is selected or either price box has text, and
     * onDrawerClosed uses it to style the filter label and icon. filterChanged is cleared when
     * btn_menu opens the drawer and set by any brand tap or price edit, so closing the drawer
     * reloads only after a change.
     */
    private boolean noFilter = true, filterChanged;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_list);
        ButterKnife.bind(this);
        // initViews creates goodList, brandList and their adapters, which the responses of
        // loadBrandsAndGoods fill, so it has to run before the first load.
        initViews();
        categoryId = getIntent().getStringExtra("id");
        keyword = getIntent().getStringExtra("keyword");
        shopId = getIntent().getStringExtra("shopId");
        // Prefills the search box with the incoming term. The keyword itself is sent by
        // loadBrandsAndGoods below.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
        }
        // The first load calls the API directly rather than going through startRefresh. It
        // therefore uses sort "0" and no brand or price filter, whatever the UI shows.
        loadBrandsAndGoods();
    }

    private void initViews() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed. Other actions return false and are left
                // to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String kw = etSearch.getText().toString();
                    // Both branches refresh. An empty box clears keyword, so searching with
                    // nothing typed lists the goods without a keyword again.
                    if (!TextUtils.isEmpty(kw)) {
                        keyword = kw;
                        refreshlayout.startRefresh();
                    } else {
                        keyword = null;
                        refreshlayout.startRefresh();
                    }
                    KeyboardUtils.hideKeyboard(GoodListActivity.this);
                    handled = true;
                }
                return handled;
            }
        });
        // The clear button drops the keyword and reloads at once, with no search action needed.
        etSearch.setOnCleanListener(new ClearEditText.OnCleanListener() {
            @Override
            public void onClean() {
                KeyboardUtils.hideKeyboard(GoodListActivity.this);
                keyword = null;
                refreshlayout.startRefresh();
            }
        });
        // llEmpty is handed to recyclerGood as its empty view, which is why the goods handlers
        // clear goodList even when no goods come back.
        recyclerGood.setEmptyView(llEmpty);
        refreshlayout.setOnRefreshListener(new OnRefreshHandler());
        refreshlayout.setAutoLoadMore(false);
        com.dallafen.shopping.widget.status.StatusBarUtils.fitStatusBar(this, llTop);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            drawerTop.setVisibility(View.GONE);
        }
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {

            }

            // Closing the drawer is where the price and brand filters take effect. It restyles the
            // filter label from noFilter, copies the price boxes into minPrice and maxPrice, and
            // refreshes if anything changed since the drawer opened.
            @Override
            public void onDrawerClosed(View view) {
                KeyboardUtils.hideKeyboard(GoodListActivity.this);
                if (noFilter) {
                    textShaixuan.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                    ivShaixuan.setImageResource(R.mipmap.shaixuan);
                } else {
                    textShaixuan.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    ivShaixuan.setImageResource(R.mipmap.shaixuan2);
                }
                String min = editMinPrice.getText().toString();
                String max = editMaxPrice.getText().toString();
                // An empty box becomes null, so the request leaves that bound out.
                minPrice = TextUtils.isEmpty(min) ? null : min;
                maxPrice = TextUtils.isEmpty(max) ? null : max;
                // swap the bounds when the minimum is larger than the maximum
                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    // Example: min "500" and max "100" give minPrice "100" and maxPrice "500", and
                    // the boxes are rewritten to match. These setText calls fire PriceWatcher,
                    // which sets filterChanged, so a swap always leads to the refresh below.
                    if (Double.valueOf(min) > Double.valueOf(max)) {
                        minPrice = max;
                        maxPrice = min;
                        editMaxPrice.setText(min);
                        editMinPrice.setText(max);
                    }
                }
                if (filterChanged) {
                    refreshlayout.startRefresh();
                }
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        // Two columns by default, and toggleListStyle switches between 1 and 2. The same manager
        // is also passed to goodAdapter.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerGood.setLayoutManager(gridLayoutManager);
        goodList = new ArrayList<>();
        goodAdapter = new GoodRankAdapter(this, goodList, gridLayoutManager);
        goodAdapter.setOnItemClickListener(new GoodRankAdapter.OnGoodClickListener() {
            @Override
            public void onAddToCart(int position) {
                // String concatenation turns a null result into the text "null", so that text is
                // treated like an empty id. Either one sends the user to SignInActivity instead of
                // adding to the cart.
                String userId = "" + SpUtils.get("user_id", "");
                if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                    // The "" + prefix turns an absent sku_id or id key into the text "null" rather
                    // than throwing.
                    String skuId = "" + goodList.get(position).get("sku_id");
                    String goodId = "" + goodList.get(position).get("id");
                    addToCart(goodId, skuId);
                } else {
                    startActivity(new Intent(GoodListActivity.this, SignInActivity.class).putExtra("isCustomer", true));
                }
            }

            @Override
            public void onItemClick(int position) {
                // Passes the row's id and sku_id to GoodInfoActivity as strings, the same two
                // values addToCart uses.
                Intent intent = new Intent(GoodListActivity.this, GoodInfoActivity.class);
                intent.putExtra("goodId", "" + goodList.get(position).get("id"));
                intent.putExtra("goodSkuId", "" + goodList.get(position).get("sku_id"));
                startActivity(intent);
            }
        });
        recyclerGood.setAdapter(goodAdapter);
        // The sort popup is inflated on its own, apart from the activity layout. Its three rows
        // are routed to this activity's onClick.
        generalPopupView = getLayoutInflater().inflate(R.layout.pop_general, null, false);
        rootView = getLayoutInflater().inflate(R.layout.activity_good_list, null, false);
        sortPopup = new SortPopupWindow(generalPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        generalLayout = (AutoLinearLayout) generalPopupView.findViewById(R.id.pop_ll_general);
        newLayout = (AutoLinearLayout) generalPopupView.findViewById(R.id.pop_ll_new);
        hotLayout = (AutoLinearLayout) generalPopupView.findViewById(R.id.pop_ll_hot);
        generalText = (TextView) generalPopupView.findViewById(R.id.pop_tv_general);
        newText = (TextView) generalPopupView.findViewById(R.id.pop_tv_new);
        hotText = (TextView) generalPopupView.findViewById(R.id.pop_tv_hot);
        generalLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);
        // Tapping outside the rows closes the popup and restores arrowGeneral. It uses sanjiao
        // when one of the popup's own modes is active, and otherwise sanjiao11, the image the sale
        // and price buttons set.
        generalPopupView.findViewById(R.id.view_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopup.dismiss();
                if (sortMode == sortGeneral || sortMode == sortNew || sortMode == sortHot) {
                    arrowGeneral.setImageResource(R.mipmap.sanjiao);
                } else {
                    arrowGeneral.setVisibility(View.VISIBLE);
                    arrowGeneral.setImageResource(R.mipmap.sanjiao11);
                }
            }
        });
        //brand recycler
        recyclerBrand.setLayoutManager(new GridLayoutManager(this, 3));
        // Brands are shown in three columns. The adapter keeps the selection as a list of
        // positions in brandList.
        brandAdapter = new GoodSubGuigeAdapter();
        brandList = new ArrayList<>();
        brandAdapter.setData(brandList);
        recyclerBrand.setAdapter(brandAdapter);
        brandAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // Any brand tap counts as a filter change, so closing the drawer will reload.
                filterChanged = true;
                editMinPrice.clearFocus();
                editMaxPrice.clearFocus();
                // Tapping a selected brand deselects it. The Integer cast makes remove drop that
                // value rather than the element at index position, and updateFilterState then
                // decides whether any filter is left. Selecting a brand always means a filter is
                // active.
                if (brandAdapter.getSelectedPositions().contains(position)) {
                    brandAdapter.getSelectedPositions().remove((Integer) position);
                    updateFilterState();
                } else {
                    brandAdapter.getSelectedPositions().add(position);
                    noFilter = false;
                }
                // Only the tapped cell is rebound to show its new state.
                brandAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
        // One watcher serves both price boxes, since it reads both fields on every edit.
        PriceWatcher watcher = new PriceWatcher();
        editMinPrice.addTextChangedListener(watcher);
        editMaxPrice.addTextChangedListener(watcher);
    }

    /**
     * Sends the stored user id, goodId, skuId and the literal 1 to addCart, and only reports the
     * result in a toast; goodList is left untouched. onRetry repeats the same call with the same
     * arguments.
     */
    private void addToCart(String goodId, String skuId) {
        ensureLoadingLayout();
        String userId = "" + SpUtils.get("user_id", "");
        presenter.addCart(userId, goodId, skuId, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        addToCart(goodId, skuId);
                    }

                    public void handleResponse(Map<String, Object> responseBody) {
                        // ret and code are compared as text after ".0" is stripped, so a numeric
                        // value that arrives as 200.0 or 0.0 still matches "200" or "0". Success
                        // needs ret "200" and code "0"; any other pair shows the server's msg.
                        String resultCode = responseBody.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) responseBody.get("data");
                        String state = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (resultCode) {
                            case "200": //接口返回成功
                                if (state.equals("0")) {
                                    ToastUtils.showShort(getApplicationContext(), "添加到购物车成功");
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
     * Fires two independent requests. The first fetches the brand list for categoryId. The second
     * fetches page one of goods with sort "0" and null sale, price, brand and price-range fields,
     * but with the current keyword and shopId. A retry from either request reruns both.
     */
    private void loadBrandsAndGoods() {
        setLoadingLayout(rooter);
        String userId = "" + SpUtils.get("user_id", "");
        presenter.getScreen(userId, categoryId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadBrandsAndGoods();
                    }

                    public void handleResponse(Map<String, Object> responseBody) {
                        String resultCode = responseBody.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) responseBody.get("data");
                        String state = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (resultCode) {
                            case "200": //接口返回成功
                                if (state.equals("0")) {
                                    // Old selected positions would point into the replaced list,
                                    // so the selection is cleared together with it.
                                    List<Map<String, Object>> brands = ((List<Map<String, Object>>) data.get("brand"));
                                    brandList.clear();
                                    if (brands != null) {
                                        brandList.addAll(brands);
                                    }
                                    brandAdapter.getSelectedPositions().clear();
                                    brandAdapter.notifyDataSetChanged();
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
        // Reset before the goods call so that a later load more asks for page 2.
        pageIndex = 1;
        presenter.getGoodslist(userId, categoryId, pageIndex, "0", null, null, null, null, null, keyword, shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadBrandsAndGoods();
                    }

                    public void handleResponse(Map<String, Object> responseBody) {
                        String resultCode = responseBody.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) responseBody.get("data");
                        String state = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (resultCode) {
                            case "200": //接口返回成功
                                if (state.equals("0")) {
                                    // A missing goodslist still clears goodList, leaving the grid
                                    // empty so llEmpty can show.
                                    List<Map<String, Object>> goods = ((List<Map<String, Object>>) data.get("goodslist"));
                                    goodList.clear();
                                    if (goods != null) {
                                        goodList.addAll(goods);
                                    }
                                    goodAdapter.notifyDataSetChanged();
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
     * Recomputes noFilter from scratch: it is false if either price box has text or any brand is
     * selected, and true otherwise. It is called after a brand is deselected or when both price
     * boxes become empty, the two cases where the last filter may have gone.
     */
    private void updateFilterState() {
        noFilter = true;
        if (!TextUtils.isEmpty(editMinPrice.getText().toString()) || !TextUtils.isEmpty(editMaxPrice.getText().toString())) {
            noFilter = false;
        } else {
            if (brandAdapter.getSelectedPositions().size() > 0) {
                noFilter = false;
            }
        }
    }

    /**
     * Handles the toolbar, sort bar and drawer buttons bound through ButterKnife.
     */
    @OnClick({R.id.ll_back, R.id.ll_search, R.id.ll_change_style, R.id.btn_rank_total, R.id.btn_rank_sale, R.id.btn_rank_price, R.id.btn_menu, R.id.ll_drawer_brand_arrow, R.id.ll_drawer_price_arrow, R.id.tv_reset, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_search:
                // Opens SearchActivity with a shared-element transition on the tapped view, under
                // the name "search".
                ActivityCompat.startActivity(this, new Intent(this, SearchActivity.class),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "search").toBundle());
                break;
            case R.id.ll_change_style:
                toggleListStyle();
                break;
            case R.id.btn_rank_total:
                showSortPopup();
                break;
            case R.id.btn_rank_sale:
                // Tapping sale while it is already active does nothing. Otherwise sale becomes the
                // only highlighted sort, arrowPrice is hidden and the list reloads.
                if (sortMode != sortSale) {
                    sortMode = sortSale;
                    arrowGeneral.setVisibility(View.VISIBLE);
                    arrowGeneral.setImageResource(R.mipmap.sanjiao11);
                    arrowPrice.setVisibility(View.GONE);
                    textGeneral.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                    textSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    textPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                    refreshlayout.startRefresh();
                }
                break;
            case R.id.btn_rank_price:
                // The first tap on price selects sortPriceAsc with arrowPrice set to sanjiao2, and
                // each later tap flips between sortPriceAsc and sortPriceDesc. Example: from
                // general, three taps give Asc, Desc, Asc, each followed by a reload.
                if (sortMode != sortPriceAsc && sortMode != sortPriceDesc) {
                    sortMode = sortPriceAsc;
                    arrowGeneral.setVisibility(View.VISIBLE);
                    arrowGeneral.setImageResource(R.mipmap.sanjiao11);
                    arrowPrice.setVisibility(View.VISIBLE);
                    arrowPrice.setImageResource(R.mipmap.sanjiao2);
                    textGeneral.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                    textSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                    textPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    refreshlayout.startRefresh();
                } else {
                    if (sortMode == sortPriceAsc) {
                        sortMode = sortPriceDesc;
                        arrowPrice.setImageResource(R.mipmap.sanjiao);
                    } else if (sortMode == sortPriceDesc) {
                        sortMode = sortPriceAsc;
                        arrowPrice.setImageResource(R.mipmap.sanjiao2);
                    }
                    refreshlayout.startRefresh();
                }
                break;
            case R.id.btn_menu:
                // Opening the drawer starts a new change window. onDrawerClosed reloads only if a
                // brand tap or price edit happens before it closes.
                filterChanged = false;
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.ll_drawer_brand_arrow:
                // Collapses or expands the brand grid. This changes visibility only; the selection
                // stays as it is.
                if (recyclerBrand.getVisibility() == View.VISIBLE) {
                    recyclerBrand.setVisibility(View.GONE);
                    arrowBrandShaixuan.setImageResource(R.mipmap.shaixuan_xiajiantou);
                } else {
                    recyclerBrand.setVisibility(View.VISIBLE);
                    arrowBrandShaixuan.setImageResource(R.mipmap.shaixuan_shangjiantou);
                }
                break;
            case R.id.ll_drawer_price_arrow:
                if (llShaixuanPrice.getVisibility() == View.VISIBLE) {
                    llShaixuanPrice.setVisibility(View.GONE);
                    arrowPriceShaixuan.setImageResource(R.mipmap.shaixuan_xiajiantou);
                } else {
                    llShaixuanPrice.setVisibility(View.VISIBLE);
                    arrowPriceShaixuan.setImageResource(R.mipmap.shaixuan_shangjiantou);
                }
                break;
            case R.id.tv_reset:
                // Reset clears the brand selection and both price boxes and sets noFilter. It
                // neither closes the drawer nor reloads, and it does not set filterChanged itself.
                brandAdapter.getSelectedPositions().clear();
                editMaxPrice.setText("");
                editMinPrice.setText("");
                brandAdapter.notifyDataSetChanged();
                noFilter = true;
                break;
            case R.id.tv_confirm:
                // Confirm only closes the drawer. The filters are applied in onDrawerClosed.
                drawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    /**
     * Shows the popup below llSearchRank and colours the row of the active mode blue. When sale or
     * price is active, every row stays in text_black.
     */
    private void showSortPopup() {
        sortPopup.setFocusable(true);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.showAsDropDown(llSearchRank);
        if (sortMode == sortGeneral || sortMode == sortNew || sortMode == sortHot) {
            arrowGeneral.setImageResource(R.mipmap.sanjiao2);
        } else {
            arrowGeneral.setVisibility(View.VISIBLE);
            arrowGeneral.setImageResource(R.mipmap.sanjiao5);
        }
        generalText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        newText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        hotText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
        if (sortMode == sortGeneral) {
            generalText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
        }
        if (sortMode == sortNew) {
            newText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
        }
        if (sortMode == sortHot) {
            hotText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
        }
    }

    /**
     * Switches between one and two columns and swaps the ivStyle icon. Notifying the full range
     * makes every item rebind after the span change.
     */
    private void toggleListStyle() {
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(2);
            ivStyle.setImageResource(R.mipmap.liebiao2);
        } else {
            gridLayoutManager.setSpanCount(1);
            ivStyle.setImageResource(R.mipmap.liebiao1);
        }
        goodAdapter.notifyItemRangeChanged(0, goodAdapter.getItemCount());
    }

    /**
     * Handles the three popup rows. Each one closes the popup, hides arrowPrice, sets its mode,
     * writes its label into textGeneral, highlights it and reloads. Unlike the sale button,
     * picking the mode that is already active still reloads.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_ll_general:
                sortPopup.dismiss();
                arrowGeneral.setImageResource(R.mipmap.sanjiao);
                arrowPrice.setVisibility(View.GONE);
                sortMode = sortGeneral;
                textGeneral.setText("综合");
                textGeneral.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                textSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                textPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                refreshlayout.startRefresh();
                break;
            case R.id.pop_ll_new:
                sortPopup.dismiss();
                arrowGeneral.setImageResource(R.mipmap.sanjiao);
                arrowPrice.setVisibility(View.GONE);
                sortMode = sortNew;
                textGeneral.setText("最新");
                textGeneral.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                textSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                textPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                refreshlayout.startRefresh();
                break;
            case R.id.pop_ll_hot:
                sortPopup.dismiss();
                arrowGeneral.setImageResource(R.mipmap.sanjiao);
                arrowPrice.setVisibility(View.GONE);
                sortMode = sortHot;
                textGeneral.setText("最热");
                textGeneral.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                textSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                textPrice.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_light_black));
                refreshlayout.startRefresh();
                break;
        }
    }

    /**
     * Reloads page one with every current filter and replaces the contents of goodList. It reads
     * the fields that onRefresh has just rebuilt through buildFilterParams.
     */
    private void refreshGoods() {
        pageIndex = 1;
        presenter.getGoodslist("" + SpUtils.get("user_id", ""), categoryId, pageIndex, sortParam, saleParam, priceParam, brandIds, minPrice, maxPrice, keyword, shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        refreshGoods();
                    }

                    public void handleResponse(Map<String, Object> responseBody) {
                        String resultCode = responseBody.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) responseBody.get("data");
                        String state = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (resultCode) {
                            case "200": //接口返回成功
                                if (state.equals("0")) {
                                    List<Map<String, Object>> goods = ((List<Map<String, Object>>) data.get("goodslist"));
                                    goodList.clear();
                                    if (goods != null && goods.size() > 0) {
                                        goodList.addAll(goods);
                                    }
                                    goodAdapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    // The refresh indicator is finished on both completion and error, so it ends
                    // whether or not the request succeeds.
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
                });
    }

    /**
     * Requests page pageIndex with the same filters as refreshGoods and appends the result to
     * goodList. It relies on its caller (onLoadMore or a retry) having raised pageIndex while the
     * request is built.
     */
    private void loadMoreGoods() {
        presenter.getGoodslist("" + SpUtils.get("user_id", ""), categoryId, pageIndex, sortParam, saleParam, priceParam, brandIds, minPrice, maxPrice, keyword, shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((Map) o);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        pageIndex++;
                        loadMoreGoods();
                        pageIndex--;
                    }

                    public void handleResponse(Map<String, Object> responseBody) {
                        String resultCode = responseBody.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) responseBody.get("data");
                        String state = data.get("code").toString().replace(".0", "");
                        String msg = data.get("msg") + "";
                        switch (resultCode) {
                            case "200": //接口返回成功
                                if (state.equals("0")) {
                                    List<Map<String, Object>> goods = ((List<Map<String, Object>>) data.get("goodslist"));
                                    if (goods != null && goods.size() > 0) {
                                        int oldSize = goodList.size();
                                        goodList.addAll(goods);
                                        goodAdapter.notifyItemRangeInserted(oldSize, goods.size());
                                        // Example: after page 1, onLoadMore asks for page 2. If
                                        // items come back, pageIndex becomes 2 and the next pull
                                        // asks for page 3; if none come back, pageIndex stays 1
                                        // and the next pull asks for page 2 again.
                                        pageIndex++;
                                    } else {
                                        ToastUtils.showShort(MyApplication.getContext(), "暂无更多商品");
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

                    // Like refreshGoods, it ends the load-more indicator on both completion and
                    // error.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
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
     * Connects refreshlayout to the loaders. A pull-down or any startRefresh() call rebuilds the
     * request fields and reloads page one, and a pull-up fetches the next page. The overrides that
     * only call super add nothing.
     */
    private class OnRefreshHandler extends SimpleRefreshListener {
        @Override
        public void onPullingDown(RefreshLayout refreshLayout, float progress) {
            super.onPullingDown(refreshLayout, progress);
        }

        @Override
        public void onRefreshCanceled() {
            super.onRefreshCanceled();
        }

        @Override
        public void onPullingUp(RefreshLayout refreshLayout, float progress) {
            super.onPullingUp(refreshLayout, progress);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            ensureLoadingLayout();
            // buildFilterParams must run first, because refreshGoods reads the fields it sets.
            buildFilterParams();
            refreshGoods();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            ensureLoadingLayout();
            // request the next page; the index only advances once that page arrives
            pageIndex++;
            loadMoreGoods();
            // Undoes the raise as soon as the request has been built from it. pageIndex keeps
            // naming the last page loaded until loadMoreGoods's response advances it.
            pageIndex--;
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
     * Turns sortMode and the brand selection into request fields. The popup modes set sortParam:
     * general "0", new "2", hot "1". Sale sets saleParam "1", and the price modes set priceParam
     * "1" or "2".
     */
    private void buildFilterParams() {
        sortParam = null;
        saleParam = null;
        priceParam = null;
        // Example: sortPriceDesc leaves sortParam and saleParam null and sets priceParam to "2".
        // sortMode only ever holds these six values, so one field always gets set.
        switch (sortMode) {
            case sortGeneral:
                sortParam = "0";
                break;
            case sortNew:
                sortParam = "2";
                break;
            case sortHot:
                sortParam = "1";
                break;
            case sortSale:
                saleParam = "1";
                break;
            case sortPriceAsc:
                priceParam = "1";
                break;
            case sortPriceDesc:
                priceParam = "2";
                break;
        }
        brandIds = null;
        // Each id is appended with a leading comma, then the first character is dropped. Example:
        // selected positions [2, 0] whose brands have ids 7 and 3 give ",7,3", then "7,3". The
        // order follows getSelectedPositions(), not brandList.
        if (brandAdapter.getSelectedPositions().size() > 0) {
            StringBuilder selectedIds = new StringBuilder();
            for (int i = 0; i < brandAdapter.getSelectedPositions().size(); i++) {
                selectedIds.append("," + brandList.get(brandAdapter.getSelectedPositions().get(i)).get("id"));
            }
            brandIds = selectedIds.deleteCharAt(0).toString();
        }
    }

    /**
     * Runs on edits in either price box, and every edit sets filterChanged. Text in either box
     * means a filter is active. When both boxes are empty, updateFilterState checks whether a
     * selected brand still counts as one.
     */
    private class PriceWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            filterChanged = true;
            if (TextUtils.isEmpty(editMinPrice.getText().toString()) && TextUtils.isEmpty(editMaxPrice.getText().toString())) {
                updateFilterState();
            } else {
                noFilter = false;
            }
        }
    }
}
