package com.dallafen.shopping.ui.client.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.GoodRankAdapter;
import com.dallafen.shopping.adapter.HomeClassifyAdapter;
import com.dallafen.shopping.adapter.HomeHotShopAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.AddressEvent;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.service.LocationService;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.GoodInfoActivity;
import com.dallafen.shopping.ui.client.activity.GoodListActivity;
import com.dallafen.shopping.ui.client.activity.HotShopsActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.SearchActivity;
import com.dallafen.shopping.ui.client.activity.ShopInfo2Activity;
import com.dallafen.shopping.ui.client.activity.ShopListActivity;
import com.dallafen.shopping.ui.client.activity.SignInActivity;
import com.dallafen.shopping.ui.client.activity.XianshiActivity;
import com.dallafen.shopping.utils.LocationStore;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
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

public class HomeFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.fake_status_bar)
    ImageView fakeStatusBar;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.iv_recommend1)
    ImageView ivRecommend1;
    @BindView(R.id.iv_recommend2)
    ImageView ivRecommend2;
    @BindView(R.id.iv_recommend3)
    ImageView ivRecommend3;
    @BindView(R.id.iv_recommend4)
    ImageView ivRecommend4;
    @BindView(R.id.recycler_hot_shop)
    RecyclerView recyclerHotShop;
    @BindView(R.id.tv_tjsp)
    TextView tvTjsp;
    @BindView(R.id.recycler_nearby)
    RecyclerView recyclerNearby;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.recycler_classify)
    RecyclerView recyclerClassify;
    @BindView(R.id.scroller)
    NestedScrollView scroller;
    @BindView(R.id.ll_search_bg)
    AutoLinearLayout llSearchBg;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_search)
    AutoLinearLayout llSearch;
    @BindView(R.id.iv_xianshi)
    ImageView ivXianshi;

    private ShopApi apiService;
    private MainActivity mainActivity;
    private GridLayoutManager gridLayoutManager;
    private GoodRankAdapter goodRankAdapter;
    private List<Map<String, Object>> goodData;
    private HomeHotShopAdapter hotShopAdapter;
    private List<Map<String, Object>> hotShopData;
    private List<Map<String, Object>> classifyData;
    private HomeClassifyAdapter classifyAdapter;
    private List<Map<String, Object>> groupBuyData = new ArrayList<>();
    private List<Map<String, Object>> promotionData = new ArrayList<>();
    private List<Map<String, Object>> bannerData;

    private int statusBarHeight;
    private int bannerHeight;

    private int pageIndex = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    refreshlayout.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (banner != null) {
                banner.stopTurning();
            }
        } else {
            banner.startTurning(5000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        unbinder = ButterKnife.bind(this, view);
        getActivity().registerReceiver(locationReceiver, new IntentFilter("com.dallafen.location"));
        getActivity().startService(new Intent(getActivity(), LocationService.class));
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("", "isVisibleToUser" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        LogUtils.debug("", "onAddressEvent");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.debug("", "onMessageEvent");
        ivNewMsg.setVisibility(event.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        loadData();
    }

    private void initViews() {

        mainActivity = (MainActivity) getActivity();
        mainActivity.setLoadFinishHandler(handler);

        SpannableString ss = new SpannableString(tvTjsp.getText());
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getContext(), R.color.colorPrimary)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTjsp.setText(ss);

        apiService = RetrofitFactory.createApi();

        statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 0 : StatusBarUtils.getStatusBarHeight();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }
        bannerData = new ArrayList<>();
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerHeight = banner.getHeight();
            }
        });

        // Switch the search bar between its light and dark look when scrolling past the banner
        scroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= bannerHeight - statusBarHeight - llSearchBg.getHeight() && oldScrollY < bannerHeight - statusBarHeight - llSearchBg.getHeight()) {

                    com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(0, 0xFF);
                    animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                            int alpha = (int) animation.getAnimatedValue();
                            llSearchBg.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                            fakeStatusBar.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                        }
                    });
                    animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            tvLoc.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.text_black));
                            tvSearch.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.deep_gray));
                            ivSearch.setImageResource(R.mipmap.fenlei_sousuo);
                            ivMsg.setImageResource(R.mipmap.fenlei_xiaoxi);
                            line.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }
                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                        }
                    });
                    animator.setDuration(100L).start();
                } else if (scrollY < bannerHeight - statusBarHeight - llSearchBg.getHeight() && oldScrollY >= bannerHeight - statusBarHeight - llSearchBg.getHeight()) {
                    com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofInt(0xFF, 0);
                    animator.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
                            int alpha = (int) animation.getAnimatedValue();
                            llSearchBg.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                            fakeStatusBar.setBackgroundColor(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
                        }
                    });
                    animator.setDuration(100L).start();
                    animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            tvLoc.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.white));
                            tvSearch.setTextColor(ContextCompat.getColor(MyApplication.getContext(), R.color.white));
                            ivSearch.setImageResource(R.mipmap.shouye_sousuo);
                            ivMsg.setImageResource(R.mipmap.shouye_xiaoxi);
                            line.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }
                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                        }
                    });
                }
            }
        });

        recyclerHotShop.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        hotShopData = new ArrayList<>();
        hotShopAdapter = new HomeHotShopAdapter();
        hotShopAdapter.setData(hotShopData);
        recyclerHotShop.setAdapter(hotShopAdapter);
        hotShopAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Map<String, Object> shop = (Map<String, Object>) item;
                Intent intent = new Intent(getActivity(), ShopInfo2Activity.class);
                intent.putExtra("shopId", "" + shop.get(""));
                startActivity(intent);

            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
        hotShopAdapter.setOnShopClickListener(new HomeHotShopAdapter.OnShopClickListener() {

        });

        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNearby.setLayoutManager(gridLayoutManager);
        recyclerNearby.setNestedScrollingEnabled(false);
        goodData = new ArrayList<>();
        goodRankAdapter = new GoodRankAdapter(getActivity(), goodData, gridLayoutManager);
        goodRankAdapter.setOnItemClickListener(new GoodRankAdapter.OnGoodClickListener() {
            @Override
            public void onAddToCart(int position) {
                String userId = "" + SpUtils.get("user_id", "");
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(getActivity(), SignInActivity.class).putExtra("isCustomer", true));
                } else {
                    String goodId = "" + goodData.get(position).get("");
                    String skuId = "" + goodData.get(position).get("");
                    addToCart(goodId, skuId);
                }
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GoodInfoActivity.class);
                intent.putExtra("goodId", "" + goodData.get(position).get(""));
                intent.putExtra("", "" + goodData.get(position).get(""));
                startActivity(intent);
            }
        });
        recyclerNearby.setAdapter(goodRankAdapter);

        refreshlayout.setOnRefreshListener(new RefreshListener());
        refreshlayout.setAutoLoadMore(false);

        recyclerClassify.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        classifyData = new ArrayList<>();
        classifyAdapter = new HomeClassifyAdapter();
        classifyAdapter.setData(classifyData);
        recyclerClassify.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Map<String, Object> classify = (Map<String, Object>) item;
                String id = "" + classify.get("");
                if (id.equals("0")) {
                    mainActivity.showClassifyTab();
                } else {
                    Intent intent = new Intent(getActivity(), GoodListActivity.class);
                    intent.putExtra("", id);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
    }

    private void loadData() {
        scroller.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (scroller.getScrollY() <= bannerHeight) {
                    fakeStatusBar.setImageResource(R.color.alpha_white);
                } else {
                    fakeStatusBar.setImageResource(R.color.white);
                }
            }
        });
        banner.startTurning(5000);
        loadHomeData(false);
    }

    private void loadHomeData(boolean showLoading) {

        apiService.getBanner("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, showLoading) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadHomeData(showLoading);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> banners = (List<Map<String, Object>>) data.get("info");
                                    bannerData.clear();
                                    bannerData.addAll(banners);
                                    banner.setPageIndicator(new int[]{R.mipmap.shouye_lunbo2, R.mipmap.shouye_lunbo1})
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                            .setPages(new CBViewHolderCreator() {
                                                @Override
                                                public Object createHolder() {
                                                    return new BannerImageHolder();
                                                }
                                            }, bannerData);
                                    banner.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (!("" + bannerData.get(position).get("link")).isEmpty())
                                                startActivity(new Intent(getActivity(), GoodInfoActivity.class).putExtra("goodId", "" + bannerData.get(position).get("")));
                                        }
                                    });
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
        apiService.getHomeCategory("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, showLoading) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadHomeData(showLoading);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> classifies = (List<Map<String, Object>>) data.get("info");
                                    classifyData.clear();
                                    classifyData.addAll(classifies);
                                    classifyAdapter.notifyDataSetChanged();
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
        apiService.getHomePromotion("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, showLoading) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadHomeData(showLoading);
                    }

                    public void handleResponse(Map<String, Object> map) {

                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> groups = (List<Map<String, Object>>) data.get("groupbuy");
                                    groupBuyData.clear();
                                    if (groups != null)
                                        if (groups.size() > 0) {
                                            groupBuyData.addAll(groups);
                                            Glide.with(MyApplication.getContext())
                                                    .load("" + groupBuyData.get(0).get("image"))
                                                    .placeholder(R.drawable.miaosha_home)
                                                    .dontAnimate()
                                                    .into(ivXianshi);
                                        }
                                    List<Map<String, Object>> promotions = (List<Map<String, Object>>) data.get("promotion");
                                    promotionData.clear();
                                    if (promotions != null && promotions.size() > 0) {
                                        promotionData.addAll(promotions);
                                        Glide.with(MyApplication.getContext())
                                                .load("" + promotionData.get(0).get("image"))
                                                .placeholder(R.drawable.manjian1)
                                                .dontAnimate()
                                                .into(ivRecommend1);
                                        if (promotionData.size() > 1)
                                        Glide.with(MyApplication.getContext())
                                                .load("" + promotionData.get(1).get("image"))
                                                .placeholder(R.drawable.manjian2)
                                                .dontAnimate()
                                                .into(ivRecommend2);
                                        if (promotionData.size() > 2)
                                        Glide.with(MyApplication.getContext())
                                                .load("" + promotionData.get(2).get("image"))
                                                .placeholder(R.drawable.manjian3)
                                                .dontAnimate()
                                                .into(ivRecommend3);
                                        if (promotionData.size() > 3)
                                        Glide.with(MyApplication.getContext())
                                                .load("" + promotionData.get(3).get("image"))
                                                .placeholder(R.drawable.manjian4)
                                                .dontAnimate()
                                                .into(ivRecommend4);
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
        apiService.getHomeHotMemberShop("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, showLoading) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadHomeData(showLoading);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> shops = (List<Map<String, Object>>) data.get("info");
                                    hotShopData.clear();
                                    hotShopData.addAll(shops);
                                    hotShopAdapter.notifyDataSetChanged();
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
        pageIndex = 1;
        apiService.getRecommendShop("" + SpUtils.get("user_id", ""), pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, showLoading) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        loadHomeData(showLoading);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> response = (Map<String, Object>) data.get("list");
                                    String respCode = response.get("code").toString().replace(".0", "");
                                    String respmsg = "" + response.get("msg");
                                    if (respCode.equals("0")) {
                                        List<Map<String, Object>> goodLists = (List<Map<String, Object>>) response.get("list");
                                        goodData.clear();
                                        if (goodLists != null)
                                            if (goodLists.size() > 0) {
                                                goodData.addAll(goodLists);
                                            }
                                        goodRankAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShort(MyApplication.getContext(), respmsg);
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

    private void addToCart(String good, String sku) {
        mainActivity.ensureLoadingLayout();
        apiService.addCart("" + SpUtils.get("user_id", ""), good, sku, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        addToCart(good, sku);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    ToastUtils.showShort(getActivity(), "添加到购物车成功");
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(locationReceiver);
    }

    @OnClick({R.id.iv_xianshi, R.id.iv_recommend1, R.id.iv_recommend2, R.id.iv_recommend3, R.id.iv_recommend4,
            R.id.ll_search, R.id.ll_more_hot, R.id.rl_msg, R.id.ll_more_good})
    public void onViewClicked(View view) {
        String userId = "" + SpUtils.get("user_id", "");
        switch (view.getId()) {
            case R.id.rl_msg:
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(getActivity(), SignInActivity.class).putExtra("isCustomer", true));
                    return;
                }
                startActivity(new Intent(getActivity(), AllMsgActivity.class));
                break;
            case R.id.ll_search:
                ActivityCompat.startActivity(getActivity(), new Intent(getActivity(), SearchActivity.class), ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "search").toBundle());
                break;

            case R.id.iv_xianshi:
                startActivity(new Intent(getActivity(), XianshiActivity.class));
                break;
            case R.id.iv_recommend1:
                String goods0 = promotionData.size() > 0 ? "" + promotionData.get(0).get("") : "null";
                if (!goods0.equals("null")) {
                    ShopListActivity.start(getActivity(), goods0, "" + promotionData.get(0).get("name"));
                }
                break;
            case R.id.iv_recommend2:
                String goods1 = promotionData.size() > 1 ? "" + promotionData.get(1).get("") : "null";
                if (!goods1.equals("null")) {
                    ShopListActivity.start(getActivity(), goods1, "" + promotionData.get(1).get("name"));
                }
                break;
            case R.id.iv_recommend3:
                String goods2 = promotionData.size() > 2 ? "" + promotionData.get(2).get("") : "null";
                if (!goods2.equals("null")) {
                    ShopListActivity.start(getActivity(), goods2, "" + promotionData.get(2).get("name"));
                }
                break;
            case R.id.iv_recommend4:
                String goods3 = promotionData.size() > 3 ? "" + promotionData.get(3).get("") : "null";
                if (!goods3.equals("null")) {
                    ShopListActivity.start(getActivity(), goods3, "" + promotionData.get(3).get("name"));
                }
                break;
            case R.id.ll_more_hot:
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(getActivity(), SignInActivity.class).putExtra("isCustomer", true));
                    return;
                }
                startActivity(new Intent(getActivity(), HotShopsActivity.class));
                break;
        }
    }

    private void loadMoreGoods() {
        apiService.getRecommendShop("" + SpUtils.get("user_id", ""), pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, false) {
                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        pageIndex++;
                        loadMoreGoods();
                        pageIndex--;
                    }

                    public void handleResponse(Map<String, Object> map) {
                        String status = map.get("").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        switch (status) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> response = (Map<String, Object>) data.get("list");
                                    String respCode = response.get("code").toString().replace(".0", "");
                                    String respmsg = "" + response.get("msg");
                                    if (respCode.equals("0")) {
                                        List<Map<String, Object>> goodLists = (List<Map<String, Object>>) response.get("list");
                                        if (goodLists.size() > 0) {
                                            int start = goodData.size();
                                            goodData.addAll(goodLists);
                                            goodRankAdapter.notifyItemRangeInserted(start + 1, goodLists.size());
                                            pageIndex++;
                                        }
                                    } else {
                                        ToastUtils.showShort(MyApplication.getContext(), "没有更多推荐商品");
                                    }
                                } else {
                                    ToastUtils.showShort(MyApplication.getContext(), "没有更多推荐商品");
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
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishLoadMore();
                    }
                });
    }

    private void hideLoading() {

    }

    private class RefreshListener extends SimpleRefreshListener {

        @Override
        public void onHeaderMoving(RefreshLayout refreshLayout, float percent) {
            super.onHeaderMoving(refreshLayout, percent);
            llSearchBg.setVisibility(View.GONE);
        }

        @Override
        public void onHeaderReset() {
            super.onHeaderReset();
            llSearchBg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFooterMoving(RefreshLayout refreshLayout, float percent) {
            super.onFooterMoving(refreshLayout, percent);
            if (percent < 1)
                llSearchBg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            mainActivity.ensureLoadingLayout();
            loadHomeData(false);
            String userId = "" + SpUtils.get("user_id", "");
            if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                mainActivity.loadUnreadCount(false);
            }
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // Request the next page; the page index itself only advances once that page has loaded
            pageIndex++;
            loadMoreGoods();
            pageIndex--;
        }

        @Override
        public void onRefreshStart() {
            super.onRefreshStart();
            llSearchBg.setVisibility(View.VISIBLE);
        }

        @Override
        public void onRefreshEnd() {
            super.onRefreshEnd();
            hideLoading();
        }
    }

    private class BannerImageHolder implements Holder<Map<String, Object>> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Map<String, Object> data) {
            Glide.with(getActivity()).load("" + data.get("desc")).placeholder(R.mipmap.place).dontAnimate().into(imageView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.isEmpty(LocationStore.address)) {
                tvLoc.setText(LocationStore.address);
            } else {
                tvLoc.setText("");
            }
        }
    };


    private String keyword = "";
    private String lastKeyword = "";
}
