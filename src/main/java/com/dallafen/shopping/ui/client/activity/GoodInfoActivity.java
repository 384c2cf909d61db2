/*
 * Shows one product's detail screen: a top page with banner, price, spec summary, first review and
 * shop card, and a bottom page that renders the product's HTML description, joined by a snapping
 * layout. onCreate builds every view and popup first, then reads the product id from the Intent
 * and requests the detail, which fills goodMap, the spec groups (guigeList) and the SKU list
 * (skuList). In the spec popup the user picks one value per group; each pick recomputes which
 * values can still combine (disabledValues) and, once every group has a value, the matching SKU's
 * id, price and stock. The popup's confirm button then sends whichever buy-now or add-to-cart
 * request was flagged by the bottom-bar button that opened it.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.hyphenate.easeui.domain.EaseUser;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.GoodCanshuAdapter;
import com.dallafen.shopping.adapter.PopGuigeAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DateUtils2;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.MapAppUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.Mcoy.McoyScrollView;
import com.dallafen.shopping.widget.Mcoy.McoySnapPageLayout;
import com.dallafen.shopping.widget.Mcoy.ProductScrollPage;
import com.dallafen.shopping.widget.Mcoy.WebViewPage;
import com.dallafen.shopping.widget.OperateView;
import com.dallafen.shopping.widget.RoundImageView;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Clicks arrive by two paths: onClick here serves views looked up by hand inside the inflated
 * pages and popups, while the ButterKnife-annotated onViewClicked serves ids bound on the content
 * view.
 */
public class GoodInfoActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvGuige;

    private OperateView operateViewGuige;
    private PopGuigeAdapter guigeAdapter;
    /**
     * Spec groups shown in the popup. addAll copies the map references, so each entry is the same
     * map object as the matching entry of specSelectList, with the keys selectName and selectImage
     * added here. Position i of this list matches position i of every SKU's sku_key list.
     */
    private List<Map<String, Object>> guigeList;
    private TextView tvWuliuContent;
    private RecyclerView rvCanshu;
    private GoodCanshuAdapter canshuAdapter;
    /**
     * Parameter rows taken from goods_attr and shown by canshuAdapter in the parameter popup.
     */
    private List<Map<String, Object>> canshuList;
    private ConvenientBanner bannerView;
    private McoyScrollView scrollView;
    private TextView tvGoodTitle;
    private TextView tvGoodPrice;
    private TextView tvGoodDeletePrice;
    private TextView tvKuaidi;
    private TextView tvXiaoliang;
    private TextView tvKucun;
    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;
    private WebView webView;
    private List<String> bannerImages;
    /**
     * The only live countdown; updateGroupBuyTimer cancels it before creating a replacement, so
     * two timers never write the same hour, minute and second views.
     */
    private GroupBuyCountDownTimer groupBuyTimer;
    /**
     * Raw goods_data from the detail response; also handed to the chat screen as a Serializable
     * extra.
     */
    private Map<String, Object> goodMap;
    /**
     * Set by the buy button and read by confirmSkuSelection; cleared after the order request
     * succeeds or when the add-to-cart button is tapped, so a failed or interrupted attempt
     * otherwise leaves it set for the next confirm.
     */
    private boolean buyNowPending;
    /**
     * Same role as buyNowPending for the add-to-cart button; cleared after the server accepts the
     * item or when the buy button is tapped.
     */
    private boolean addCartPending;
    private TextView tvGuige;
    private TextView tvEvaluateNum;
    private AdjustableImageView ivEvaluateArrow;
    private AutoLinearLayout llDbjy;
    private AutoLinearLayout llTimeFahuo;
    private AutoLinearLayout llTuihuo;
    private AutoRelativeLayout rlGuige;
    private AutoRelativeLayout rlWuliu;
    private AutoRelativeLayout rlGoodCanshu;
    private AutoRelativeLayout rlEvaluate;
    private AutoRelativeLayout rlEvaluateDetail;
    private AutoRelativeLayout rlXiala;
    private AutoRelativeLayout rlDikou;
    private CircleImageView civEvaluateHead;
    private TextView tvEvaluateName;
    private TextView tvEvaluateTime;
    private TextView tvEvaluateDescribe;
    private TextView tvDikouPrice;
    private ImageView ivShopHead;
    private ImageView ivShangla;
    private TextView tvShopName;
    private TextView tvShopGuanzhu;
    private TextView tvGotoShop;
    private TextView tvShangla;
    private AutoLinearLayout llXianshi;
    private AutoLinearLayout llShangla;
    private List<Map<String, Object>> specSelectList;
    /**
     * Every SKU map holds a sku_key list aligned with the spec group order, plus sku_id, prices,
     * store_nums, image and the group-buy fields read by updateGroupBuyTimer.
     */
    private List<Map<String, Object>> skuList;
    @BindView(R.id.fliplayout)
    McoySnapPageLayout fliplayout;
    private boolean isFavorite;
    private PopupWindow guigePopup;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    private PopupWindow canshuPopup;
    private PopupWindow wuliuPopup;
    private PopupWindow sharePopup;
    @BindView(R.id.ll_success)
    AutoLinearLayout llSuccess;
    /**
     * A second inflation of the activity layout, used only as the anchor view passed to
     * showAtLocation for every popup.
     */
    private View rootView;
    private View guigeView;
    private View canshuView;
    private View wuliuView;
    private View shareView;
    /**
     * Bottom snap page holding the description WebView; topPage below holds everything else, and
     * fliplayout switches between the two.
     */
    private WebViewPage bottomPage;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    private ProductScrollPage topPage;
    private TextView tvGuigePrice;
    @BindView(R.id.tv_add_shopcart)
    TextView tvAddShopcart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    private TextView tvGuigeDeletePrice;
    private TextView tvGuigeSelected;
    @BindView(R.id.view_bg)
    View viewBg;
    private TextView tvGuigePriceAll;
    private AutoLinearLayout btnGuigeClose;
    private RoundImageView ivGuigeGood;
    private TextView btnGuigeConfirm;
    /**
     * Union of all values over all spec groups. Values are compared as plain strings, so the same
     * text in two groups is a single entry here and in disabledValues.
     */
    private Set<String> allSpecValues = new HashSet<>();
    /**
     * Values the spec adapter greys out; clicks on them are ignored by the sub-item listener set
     * in initViews.
     */
    private Set<String> disabledValues = new HashSet<>();
    /**
     * Indexes of groups whose selectName is non-empty, in ascending order; rebuilt on every
     * refreshSpecState call.
     */
    private List<Integer> selectedSpecIndexes = new ArrayList<>();
    /**
     * Quantity from the OperateView; starts at 1 and is reset to 1 when it is 0 at popup close or
     * confirm.
     */
    private int goodNum = 1;
    /**
     * Empty means no complete SKU is chosen; otherwise the chosen SKU's price formatted with two
     * decimals, which the quantity listener multiplies into totalPrice.
     */
    private String sellPrice = "";
    private String marketPrice = "";
    private String totalPrice = "";
    /**
     * Selected values joined by "/", or the default spec label when nothing is chosen; shown both
     * in the popup and on the top page.
     */
    private String selectedSpec = "默认规格";
    private String storeNums = "";
    private HashMap<String, Object> paramMap = new HashMap<>();
    private String goodId = "";
    private String goodSkuId = "";
    /**
     * Deduction amount passed by the caller; when it is empty the deduction row is hidden.
     */
    private String limitTime = "";
    private String goodImageUrl = "";
    /**
     * Starts as one_sku_data's id and is replaced whenever a complete selection matches a SKU;
     * sent with the order and cart requests.
     */
    private String skuId = "";
    /**
     * Shop id from the shop's m_id; besides opening the shop screen it is compared with the user
     * id to block chatting with oneself.
     */
    private String shopId = "";
    /**
     * Chat account name of the shop, filled by loadShopUser and passed to the chat screen.
     */
    private String shopUserId = "";
    /**
     * Link put into the WeChat web page message; empty until the detail response arrives.
     */
    private String shareLink = "";
    private String goodName = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (groupBuyTimer != null) {
            groupBuyTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run before initIntentData, because the latter writes to the deduction
        // views and the network callbacks write to views and adapters that initViews creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);
        initViews();
        initIntentData();
    }

    private void initIntentData() {
        goodId = getIntent().getStringExtra("goodId");
        goodSkuId = getIntent().getStringExtra("goodSkuId");

        // The deduction text is set even when the row is hidden, so a missing amount only affects
        // visibility.
        limitTime = getIntent().getStringExtra("time_price_limit");
        rlDikou.setVisibility(TextUtils.isEmpty(limitTime)?View.GONE:View.VISIBLE);
        tvDikouPrice.setText("该商品最高可抵扣"+limitTime+"元");
        loadGoodDetail();
    }

    /**
     * Sends the detail request always and the unread-count request only for a logged-in user; both
     * results arrive through LoadingSubscriber callbacks.
     */
    private void loadGoodDetail() {
        setLoadingLayout(rooter);
        // Prefixing with "" turns any stored value into text, so a stored null becomes "null";
        // this is why every logged-in check in this file tests both empty and "null".
        presenter.shopGetGoodsDetail("" + SpUtils.get("user_id", ""), goodId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            // A retry clears the error state and sends both requests again.
            @Override
            public void onRetry() {
                showContent();
                loadGoodDetail();
            }

            public void handleResponse(Map<String, Object> map) {
                // Numeric fields may print with a trailing ".0", for example 200.0; removing it
                // gives "200" so the value matches the string cases. The same step is used on
                // every numeric field in this file.
                String ret = map.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");
                switch (ret) {
                    case "200":
                        // Only ret 200 with code 0 counts as success; every other combination
                        // shows the server message as a toast.
                        if (code.equals("0")) {
                            // Product data is bound before the shop card, and the share link is
                            // stored last; sharing before this response arrives uses an empty
                            // link.
                            goodMap = (Map<String, Object>) data.get("goods_data");
                            bindGoodData(goodMap);
                            Map<String, Object> shop = (Map<String, Object>) data.get("shop");
                            bindShopInfo(shop);
                            shareLink = "" + data.get("share_link");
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
        String userId = "" + SpUtils.get("user_id", "");
        if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
            // This request's retry calls loadGoodDetail, so retrying it also refetches the product
            // detail.
            presenter.getUnread("" + SpUtils.get("user_id", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    handleResponse((Map<String, Object>) o);
                }

                @Override
                public void onRetry() {
                    showContent();
                    loadGoodDetail();
                }

                public void handleResponse(Map<String, Object> map) {
                    String ret = map.get("ret").toString().replace(".0", "");
                    Map<String, Object> data = (Map<String, Object>) map.get("data");
                    String code = data.get("code").toString().replace(".0", "");
                    String msg = "" + data.get("msg");
                    switch (ret) {
                        case "200":
                            if (code.equals("0")) {
                                // The badge shows when the server count is positive or the
                                // unread_hx preference is true; for example count "0" with
                                // unread_hx true still shows it. The same boolean is wrapped in a
                                // MessageEvent and handed on, and the parsed count is stored as
                                // unread_size.
                                String count = "" + data.get("count");
                                boolean unreadHx = (boolean) SpUtils.get("unread_hx", false);
                                Integer unreadSize = null;
                                try {
                                    unreadSize = Integer.parseInt(count);
                                } catch (NumberFormatException e) {
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(unreadHx));
                                    ivNewMsg.setVisibility(unreadHx ? View.VISIBLE : View.GONE);
                                    SpUtils.put("unread_size", 0);
                                    return;
                                }
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent((unreadSize != null && unreadSize > 0) || unreadHx));
                                SpUtils.put("unread_size", unreadSize);
                                ivNewMsg.setVisibility((unreadSize != null && unreadSize > 0) || unreadHx ? View.VISIBLE : View.GONE);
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

    /**
     * Fills the top page, the spec popup and the parameter popup from goods_data, then preselects
     * the default SKU and refreshes the spec state from it.
     */
    private void bindGoodData(Map<String, Object> goodMap) {

        // Any is_buy other than 1 disables and greys both purchase buttons; nothing in this file
        // turns them back on.
        String isbuy = ("" + goodMap.get("is_buy")).replace(".0", "");
        if (!isbuy.equals("1")) {
            tvAddShopcart.setEnabled(false);
            tvBuy.setEnabled(false);
            tvAddShopcart.setBackgroundColor(Color.parseColor("#d1d1d1"));
            tvBuy.setBackgroundColor(Color.parseColor("#b7b7b7"));
        }
        skuList = (List<Map<String, Object>>) goodMap.get("sku_list");
        specSelectList = (List<Map<String, Object>>) goodMap.get("spec_select_list");
        // Each group gets empty selection keys first; because guigeList shares map objects with
        // specSelectList, these keys also appear in specSelectList's maps.
        if (specSelectList != null) {
            guigeList.clear();
            guigeList.addAll(specSelectList);
            allSpecValues.clear();
            for (int i = 0; i < guigeList.size(); i++) {
                guigeList.get(i).put("selectName", "");
                guigeList.get(i).put("selectImage", "");
                List<String> strings = (List<String>) guigeList.get(i).get("value");
                allSpecValues.addAll(strings);
            }
        }
        // one_sku_data is the default SKU; its sku_key has one value per group, so every group is
        // preselected. For groups colour and size with sku_key ["Red","XL"], selectName becomes
        // Red and XL and the label "Red/XL". sku_key must have at least as many entries as there
        // are groups.
        Map<String, Object> oneSkuMap = (Map<String, Object>) goodMap.get("one_sku_data");
        skuId = "" + oneSkuMap.get("sku_id");
        List<String> skuKeyList = (List<String>) oneSkuMap.get("sku_key");
        StringBuilder stringBuilder = new StringBuilder();
        if (guigeList.size() > 0) {
            for (int i = 0; i < guigeList.size(); i++) {
                guigeList.get(i).put("selectName", skuKeyList.get(i));
                String type = guigeList.get(i).get("type").toString().replace(".0", "");
                // Type 2 groups carry images, so the default SKU's image is stored as that group's
                // selected image.
                if (type.equals("2")) {
                    guigeList.get(i).put("selectImage", "" + oneSkuMap.get("image"));

                }
                stringBuilder.append("/" + skuKeyList.get(i));
            }
        }
        // Each value was appended with a leading "/", so removing the first character leaves
        // "Red/XL" rather than "/Red/XL"; an empty result keeps the previous label.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.deleteCharAt(0);
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            selectedSpec = stringBuilder.toString();
        }
        tvGuigeSelected.setText(selectedSpec);
        tvGuige.setText(selectedSpec);

        // image_list replaces the banner pages; BannerImageHolder creates one view per page and
        // loads the URL into it.
        List<String> imageList = (List<String>) goodMap.get("image_list");
        bannerImages.clear();
        bannerImages.addAll(imageList);
        bannerView.setPageIndicator(new int[]{R.drawable.circle_light_gray, R.drawable.circle_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(new CBViewHolderCreator<BannerImageHolder>() {
                    @Override
                    public BannerImageHolder createHolder() {
                        return new BannerImageHolder();
                    }
                }, bannerImages);
        goodName = "" + goodMap.get("name");
        tvGoodTitle.setText("" + goodMap.get("name"));
        tvXiaoliang.setText("销量 " + goodMap.get("sale"));
        goodImageUrl = "" + goodMap.get("image");
        // The shipping label is a fixed text; no response field feeds it.
        tvKuaidi.setText("快递 $0.0");
        List<Map<String, Object>> goodsAttrList = (List<Map<String, Object>>) goodMap.get("goods_attr"); //产品参数
        canshuList.clear();
        canshuList.addAll(goodsAttrList);
        canshuAdapter.notifyDataSetChanged();
        tvWuliuContent.setText("" + goodMap.get("de_explain"));        //物流
        // Sets the collect icon from the server flag; collectGood later toggles the same field.
        isFavorite = goodMap.get("isfavorite").toString().replace(".0", "").equals("1");
        ivCollect.setImageResource(isFavorite ? R.mipmap.shocuang2 : R.mipmap.shocuang);
        String desc = "" + goodMap.get("desc");
        // The description is loaded as HTML with an empty base URL into a WebView whose JavaScript
        // and file access were turned off in initViews.
        webView.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");

        // A count of "0" hides the review preview and its arrow; otherwise the first entry of
        // comment fills the preview. The arrow's visibility later decides whether tapping the
        // review row opens the full list.
        String commentCount = (goodMap.get("comment_count").toString().replace(".0", ""));
        List<Map<String, Object>> comments = (List<Map<String, Object>>) goodMap.get("comment");
        tvEvaluateNum.setText("评价(" + commentCount + ")");
        if (commentCount.equals("0")) {
            rlEvaluateDetail.setVisibility(View.GONE);
            ivEvaluateArrow.setVisibility(View.INVISIBLE);
        } else {
            Map<String, Object> firstComment = comments.get(0);
            Glide.with(getApplicationContext()).load("" + firstComment.get("headimgurl")).placeholder(R.mipmap.place).dontAnimate().into(civEvaluateHead);
            tvEvaluateName.setText("" + firstComment.get("nickname"));
            tvEvaluateTime.setText("" + firstComment.get("addtime"));
            tvEvaluateDescribe.setText("" + firstComment.get("desc"));
            rlEvaluateDetail.setVisibility(View.VISIBLE);
            ivEvaluateArrow.setVisibility(View.VISIBLE);
        }

        // refreshSpecState must run first, because refreshSelectedSku compares guigeList's size
        // with the selectedSpecIndexes it rebuilds.
        refreshSpecState();
        refreshSelectedSku();
    }

    /**
     * Handles three cases from the SKU's isgroupbuy and time fields: not yet started hides the row
     * and stops the timer; running shows the row and counts down to the end time each second;
     * ended writes zeros and leaves the row's visibility unchanged.
     */
    private void updateGroupBuyTimer(Map<String, Object> map) {
        boolean isgroupbuy = map.get("isgroupbuy").toString().replace(".0", "").equals("1");
        if (isgroupbuy) {
            Map<String, Object> time = (Map<String, Object>) map.get("time");
            String starttime = "" + time.get("starttime");
            String endtime = "" + time.get("endtime");
            // A positive result is treated as a start time still ahead, in which case no countdown
            // runs.
            long tillStartTime = DateUtils2.getMillisUntil(starttime);
            if (tillStartTime > 0) {
                llXianshi.setVisibility(View.GONE);
                if (groupBuyTimer != null) {
                    groupBuyTimer.cancel();
                }
            } else {
                if (groupBuyTimer != null) {
                    groupBuyTimer.cancel();
                }
                // For example an end 3,725,000 ms away starts a timer that first shows 01:02:05
                // and ticks every 1000 ms.
                long tillEndTime = DateUtils2.getMillisUntil(endtime);
                if (tillEndTime > 0) {
                    llXianshi.setVisibility(View.VISIBLE);
                    groupBuyTimer = new GroupBuyCountDownTimer(tillEndTime, 1000, tvHour, tvMinute, tvSecond);
                    groupBuyTimer.start();
                } else {
                    tvHour.setText("00");
                    tvMinute.setText("00");
                    tvSecond.setText("00");
                }
            }
        } else {
            llXianshi.setVisibility(View.GONE);
            if (groupBuyTimer != null) {
                groupBuyTimer.cancel();
            }
        }
    }

    /**
     * Fills the shop card and starts the request for the shop's chat account.
     */
    private void bindShopInfo(Map<String, Object> shop) {
        shopId = "" + shop.get("m_id");
        tvShopName.setText("" + shop.get("shop_name"));
        Glide.with(getApplicationContext()).load("" + shop.get("logo")).placeholder(R.mipmap.place).dontAnimate().into(ivShopHead);
        // Shows the follower count with its ".0" removed ahead of the fixed suffix.
        tvShopGuanzhu.setText(shop.get("favorite").toString().replace(".0", "") + "人关注");
        loadShopUser(shopId);
    }

    /**
     * Fetches the shop's chat account and stores it in ChatUserCache with nickname and avatar, so
     * the chat screen opened from ll_chat can show them. The username also becomes shopUserId.
     */
    private void loadShopUser(final String shopId) {
        presenter.getImUserName(shopId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            @Override
            public void onRetry() {
                showContent();
                loadShopUser(shopId);
            }

            public void handleResponse(Map<String, Object> map) {
                String ret = map.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            Map<String, Object> result = (Map<String, Object>) data.get("result");
                            Map<String, Object> info = (Map<String, Object>) result.get("info");
                            shopUserId = "" + info.get("username");
                            String password = "" + info.get("password");
                            String nickname = "" + info.get("nickname");
                            String im_headimgurl = "" + info.get("im_headimgurl");
                            // An existing contact keeps its object and gets the new nickname and
                            // avatar; otherwise a new one is made. Both paths save the result.
                            EaseUser user = (EaseUser) ChatUserCache.getInstance().getContactList().get(shopUserId);
                            if (user != null) {
                                user.setNick(nickname);
                                user.setAvatar(im_headimgurl);
                            } else {
                                user = new EaseUser(shopUserId);
                                user.setNick(nickname);
                                user.setAvatar(im_headimgurl);
                            }
                            ChatUserCache.getInstance().saveContact(user);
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

    /**
     * Inflates the four popups and both snap pages, looks up their child views and wires
     * listeners; it must finish before any response binds data.
     */
    private void initViews() {
        StatusBarUtils.setColor(this, 0xffffffff);
        rootView = getLayoutInflater().inflate(R.layout.activity_good_detail, null, false);

        guigeView = getLayoutInflater().inflate(R.layout.pop_select_guige, null, false);
        canshuView = getLayoutInflater().inflate(R.layout.pop_good_canshu, null, false);
        wuliuView = getLayoutInflater().inflate(R.layout.pop_good_wuliu, null, false);
        shareView = getLayoutInflater().inflate(R.layout.pop_share_wx, null, false);
        ((ImageView) shareView.findViewById(R.id.iv_moment)).setImageResource(R.drawable.pengyouquan);

        // Each popup fills the screen; its layout contains a background view whose tap dismisses
        // it, wired in setPopupDismissListeners.
        guigePopup = new PopupWindow(guigeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        canshuPopup = new PopupWindow(canshuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wuliuPopup = new PopupWindow(wuliuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Dismiss listeners are attached before any popup can be shown, so closing any of them
        // always hides viewBg again.
        setPopupDismissListeners();
        tvGuigePrice = (TextView) guigeView.findViewById(R.id.tv_guige_price);
        tvGuigeDeletePrice = (TextView) guigeView.findViewById(R.id.tv_guige_delete_price);
        tvGuigeDeletePrice.getPaint().setFlags(tvGuigeDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvGuigePriceAll = (TextView) guigeView.findViewById(R.id.tv_guige_price_all);
        tvGuigeSelected = (TextView) guigeView.findViewById(R.id.tv_guige);
        btnGuigeConfirm = (TextView) guigeView.findViewById(R.id.btn_guige_confirm);
        btnGuigeClose = (AutoLinearLayout) guigeView.findViewById(R.id.btn_guige_close);
        ivGuigeGood = (RoundImageView) guigeView.findViewById(R.id.iv_guige_good);
        rvGuige = (RecyclerView) guigeView.findViewById(R.id.pop_recycler_guige);
        operateViewGuige = (OperateView) guigeView.findViewById(R.id.operaterview_guige);
        btnGuigeConfirm.setOnClickListener(this);
        btnGuigeClose.setOnClickListener(this);
        // A quantity change updates the total only when a complete SKU is chosen; for example
        // sellPrice "12.50" and quantity 3 give "37.50".
        operateViewGuige.setOnNumChangeListener(new OperateView.OnNumChangeListener() {
            @Override
            public void onNumChanged(int num) {
                LogUtils.log("jc", "onNumChange" + num);
                goodNum = num;
                if (!TextUtils.isEmpty(sellPrice)) {
                    totalPrice = String.format("%.2f", (Double.valueOf(sellPrice) * goodNum));
                    tvGuigePriceAll.setText("¥" + totalPrice);
                }
            }
        });
        rvGuige.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        guigeList = new ArrayList<>();
        guigeAdapter = new PopGuigeAdapter();
        guigeAdapter.setData(guigeList);
        rvGuige.setAdapter(guigeAdapter);
        // pP is the group position and cP the value position within it; values in disabledValues
        // are ignored before onSpecItemSelected runs.
        guigeAdapter.setOnSubItemClickListener(new PopGuigeAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(int pP, int cP, String children) {
                if (!disabledValues.contains(children)) {
                    onSpecItemSelected(pP, cP, children);
                }
            }
        });
        tvWuliuContent = (TextView) wuliuView.findViewById(R.id.tv_wuliu_content);
        rvCanshu = (RecyclerView) canshuView.findViewById(R.id.recycler_canshu);
        rvCanshu.setLayoutManager(new LinearLayoutManager(this));
        canshuList = new ArrayList<>();
        canshuAdapter = new GoodCanshuAdapter();
        canshuAdapter.setData(canshuList);
        rvCanshu.setAdapter(canshuAdapter);


        // Top snap page; all product, review and shop views below are looked up inside its content
        // view, not in the activity layout.
        topPage = new ProductScrollPage(this, getLayoutInflater().inflate(R.layout.layout_good_top, null));
        View topView = topPage.getView();
        rlDikou = (AutoRelativeLayout) topView.findViewById(R.id.rl_dikou);
        rlXiala = (AutoRelativeLayout) topView.findViewById(R.id.rl_xiala);
        llXianshi = (AutoLinearLayout) topView.findViewById(R.id.ll_xianshi);
        tvHour = (TextView) topView.findViewById(R.id.tv_hour);
        tvMinute = (TextView) topView.findViewById(R.id.tv_minute);
        tvSecond = (TextView) topView.findViewById(R.id.tv_second);
        scrollView = (McoyScrollView) topView.findViewById(R.id.product_scrollview);
        bannerView = (ConvenientBanner) topView.findViewById(R.id.banner);
        bannerImages = new ArrayList<>();
        tvDikouPrice = (TextView) topView.findViewById(R.id.tv_dikou_price);
        tvGoodTitle = (TextView) topView.findViewById(R.id.tv_good_title);
        tvGoodPrice = (TextView) topView.findViewById(R.id.tv_good_price);
        tvGoodDeletePrice = (TextView) topView.findViewById(R.id.tv_good_delete_price);
        tvGoodDeletePrice.getPaint().setFlags(tvGoodDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvKuaidi = (TextView) topView.findViewById(R.id.tv_kuaidi);
        tvXiaoliang = (TextView) topView.findViewById(R.id.tv_xiaoliang);
        tvKucun = (TextView) topView.findViewById(R.id.tv_kucun);
        tvGuige = (TextView) topView.findViewById(R.id.tv_guige);
        tvEvaluateNum = (TextView) topView.findViewById(R.id.tv_evaluate_num);
        ivEvaluateArrow = (AdjustableImageView) topView.findViewById(R.id.iv_evaluate_arrow);
        llDbjy = (AutoLinearLayout) topView.findViewById(R.id.ll_dbjy);
        llTimeFahuo = (AutoLinearLayout) topView.findViewById(R.id.ll_time_fahuo);
        llTuihuo = (AutoLinearLayout) topView.findViewById(R.id.ll_tuihuo);
        rlGuige = (AutoRelativeLayout) topView.findViewById(R.id.rl_guige);
        rlGuige.setOnClickListener(this);
        rlWuliu = (AutoRelativeLayout) topView.findViewById(R.id.rl_wuliu);
        rlWuliu.setOnClickListener(this);
        rlGoodCanshu = (AutoRelativeLayout) topView.findViewById(R.id.rl_good_canshu);
        rlGoodCanshu.setOnClickListener(this);
        rlEvaluate = (AutoRelativeLayout) topView.findViewById(R.id.rl_evaluate);
        rlEvaluate.setOnClickListener(this);
        rlEvaluateDetail = (AutoRelativeLayout) topView.findViewById(R.id.rl_evaluate_detail);
        civEvaluateHead = (CircleImageView) topView.findViewById(R.id.item_evaluate_hodle_img);
        tvEvaluateName = (TextView) topView.findViewById(R.id.item_evaluate_name);
        tvEvaluateTime = (TextView) topView.findViewById(R.id.item_evaluate_time);
        tvEvaluateDescribe = (TextView) topView.findViewById(R.id.item_evaluate_describe);

        ivShopHead = (ImageView) topView.findViewById(R.id.iv_shop_head);
        ivShangla = (ImageView) topView.findViewById(R.id.iv_shangla);
        tvShopName = (TextView) topView.findViewById(R.id.tv_shop_name);
        tvShopGuanzhu = (TextView) topView.findViewById(R.id.tv_shop_guanzhu);
        tvGotoShop = (TextView) topView.findViewById(R.id.tv_goto_shop);
        tvGotoShop.setOnClickListener(this);
        tvShangla = (TextView) topView.findViewById(R.id.tv_shangla);

        // Bottom snap page with the description WebView: JavaScript, form saving and file access
        // off, zoom on, network images allowed, and on Lollipop and later mixed content always
        // allowed.
        bottomPage = new WebViewPage(this, getLayoutInflater().inflate(R.layout.layout_good_bottom, null));
        View bottomView = bottomPage.getView();
        llShangla = (AutoLinearLayout) bottomView.findViewById(R.id.ll_shangla);
        webView = (WebView) bottomView.findViewById(R.id.webview);
        webView.requestFocus();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // A snap reported as 1 hides the pull-up hint and shows the pull-down hint and the to-top
        // button; -1 restores the pull-up hint and hides both. Any other value changes nothing.
        fliplayout.setSnapPages(topPage, bottomPage);
        fliplayout.setPageSnapListener(new McoySnapPageLayout.OnPageSnapListener() {
            @Override
            public void onPageSnapped(int page) {
                if (page == 1) {
                    llShangla.setVisibility(View.GONE);
                    rlXiala.setVisibility(View.VISIBLE);
                    ivToTop.setVisibility(View.VISIBLE);
                } else if (page == -1) {
                    llShangla.setVisibility(View.VISIBLE);
                    rlXiala.setVisibility(View.GONE);
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Every popup hides viewBg when dismissed, pairing with the show methods that make it visible;
     * the spec popup also resets a quantity of 0 to 1 and copies the current label to the top
     * page.
     */
    private void setPopupDismissListeners() {
        guigePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setVisibility(View.GONE);
                if (goodNum == 0) {
                    operateViewGuige.setNum(1);
                    goodNum = 1;
                }
                tvGuige.setText(selectedSpec);
            }
        });
        canshuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setVisibility(View.GONE);
            }
        });
        wuliuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setVisibility(View.GONE);
            }
        });
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                viewBg.setVisibility(View.GONE);
            }
        });

        guigeView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guigePopup.dismiss();
            }
        });
        wuliuView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wuliuPopup.dismiss();
            }
        });
        wuliuView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wuliuPopup.dismiss();
            }
        });

        canshuView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canshuPopup.dismiss();
            }
        });
        canshuView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canshuPopup.dismiss();
            }
        });

        // The friend entry shares to a single chat and the timeline entry to the moments feed; the
        // QQ entry is hidden so only WeChat targets remain.
        shareView.findViewById(R.id.ll_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                shareToWeChat(true);
            }
        });
        shareView.findViewById(R.id.ll_share_timelind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
                shareToWeChat(false);
            }
        });
        shareView.findViewById(R.id.ll_share_qq).setVisibility(View.GONE);
        shareView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });


    }

    /**
     * Message, collect, cart and chat require a logged-in user; an empty or "null" user id opens
     * SignInActivity with isCustomer set instead.
     */
    @OnClick({R.id.ll_back, R.id.rl_msg, R.id.ll_shopcart, R.id.ll_chat, R.id.rl_share, R.id.ll_collect, R.id.tv_add_shopcart, R.id.tv_buy, R.id.iv_to_top})
    public void onViewClicked(View view) {
        String userId = "" + SpUtils.get("user_id", "");
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_msg:
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                } else {
                    startActivity(new Intent(this, AllMsgActivity.class));
                }
                break;
            case R.id.rl_share:
                showSharePopup();
                break;
            case R.id.ll_collect:
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                } else {
                    collectGood();
                }
                break;
            case R.id.ll_shopcart:
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                } else {
                    startActivity(new Intent(this, MainActivity.class).putExtra("gotoShopcart", true));
                }
                break;
            // Chat is refused when the user id equals shopId; otherwise the shop's chat account,
            // shop id and product map go to the chat screen.
            case R.id.ll_chat:
                if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                } else if (userId.equals(shopId)) {
                    ToastUtils.showLong(getApplicationContext(), "不能与自己聊天");
                } else {
                    Intent intent = new Intent(this, ChatRoomActivity.class);
                    intent.putExtra("userId", shopUserId);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("goodMap", (Serializable) goodMap);
                    startActivity(intent);
                }
                break;
            // Add-to-cart and buy set their own flag, clear the other and open the spec popup; the
            // request itself is sent from confirmSkuSelection.
            case R.id.tv_add_shopcart:
                addCartPending = true;
                buyNowPending = false;
                showGuigePopup();
                break;
            case R.id.tv_buy:
                buyNowPending = true;
                addCartPending = false;
                showGuigePopup();
                break;
            // Scrolls the description back to its top before snapping to the first page, so the
            // next pull-up starts from the top of the HTML.
            case R.id.iv_to_top:
                webView.scrollTo(0, 0);
                fliplayout.snapToPage(0);
                break;
        }
    }

    /**
     * Focusable with a non-null background lets the popup close on back or an outside touch, which
     * runs the dismiss listener that hides viewBg again.
     */
    public void showSharePopup() {
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.popupAnimation);
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise loads the product image and, once
     * it arrives, sends a web page message with shareLink, goodName and a 120 by 120 thumbnail. A
     * failed image load sends nothing and shows nothing.
     */
    private void shareToWeChat(final boolean isShareFriend) {
        if (!MapAppUtils.isWeChatInstalled(getApplicationContext())) {
            ToastUtils.showLong(getApplicationContext(), "请先安装微信");
            return;
        }
        Log.e("jc", goodImageUrl);
        ImageUtils.loadBitmap(goodImageUrl, new ImageUtils.ImageLoadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareLink;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = goodName;
                msg.description = "我在优品汇发现了一个不错的商品，快来看看吧";
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("web");
                req.message = msg;
                req.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI api = WXAPIFactory.createWXAPI(GoodInfoActivity.this, "YOUR_WECHAT_APP_ID");
                api.sendReq(req);
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Tags a request with the type followed by the current time in milliseconds, for example "web"
     * plus the millisecond count; a null type gives the bare number.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Toggles the collect state on the server; the response message is always shown as a toast.
     */
    private void collectGood() {
        ensureLoadingLayout();
        presenter.editGoodsFavorite("" + SpUtils.get("user_id", ""), goodId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            @Override
            public void onRetry() {
                showContent();
                collectGood();
            }

            public void handleResponse(Map<String, Object> map) {
                String ret = map.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");
                switch (ret) {
                    case "200":
                        ToastUtils.showShort(MyApplication.getContext(), msg);
                        // The new state is chosen from the returned message: the collect-success
                        // text sets it, the cancel-success text clears it, and any other text
                        // keeps the old value while still redrawing the icon.
                        if (code.equals("0")) {
                            if (msg.equals("收藏成功")) {
                                isFavorite = true;
                            } else if (msg.equals("取消收藏成功")) {
                                isFavorite = false;
                            }
                            ivCollect.setImageResource(isFavorite ? R.mipmap.shocuang2 : R.mipmap.shocuang);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_guige:
                showGuigePopup();
                break;
            case R.id.rl_wuliu:
                showWuliuPopup();
                break;
            case R.id.rl_good_canshu:
                showCanshuPopup();
                break;
            // The full review list opens only when the arrow is visible, which bindGoodData sets
            // only for a non-zero comment count.
            case R.id.rl_evaluate:
                String userId = "" + SpUtils.get("user_id", "");
                if (TextUtils.isEmpty(userId) || userId.equals("null") && (buyNowPending || addCartPending)) {
                    startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                    return;
                }
                if (ivEvaluateArrow.getVisibility() != View.VISIBLE) break;
                SeeEvaluateActivity.launch(this, goodId);
                break;
            case R.id.tv_goto_shop:
                Intent intent = new Intent(this, ShopInfo2Activity.class);
                intent.putExtra("shopId", shopId);
                startActivity(intent);
                break;
            case R.id.btn_guige_confirm:
                confirmSkuSelection();
                break;
            case R.id.btn_guige_close:
                guigePopup.dismiss();
                break;
        }
    }

    /**
     * Closes the spec popup and continues a pending buy-now or add-to-cart action.
     */
    private void confirmSkuSelection() {
        // A quantity of 0 is reset to 1 and the label refreshed, and the popup closes after 200
        // ms; any other quantity closes it at once.
        if (goodNum == 0) {
            operateViewGuige.setNum(1);
            goodNum = 1;
            tvGuige.setText(selectedSpec);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    guigePopup.dismiss();
                }
            }, 200);
        } else {
            guigePopup.dismiss();
        }

        // Buy is handled before add-to-cart, and both requests go out when both flags are set. A
        // logged-out user is sent to sign-in and the method returns, leaving the flags set.
        String userId = "" + SpUtils.get("user_id", "");
        if (buyNowPending) {
            if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                return;
            }
            buyNow();
        }

        if (addCartPending) {
            if (TextUtils.isEmpty(userId) || userId.equals("null")) {
                startActivity(new Intent(this, SignInActivity.class).putExtra("isCustomer", true));
                return;
            } else {
                addToCart();
            }
        }
    }

    /**
     * Requests an order preview for skuId with buy type "sku" and the current quantity; on success
     * the response data and the same values go to PublishOrderActivity and the buy flag is
     * cleared.
     */
    private void buyNow() {
        ensureLoadingLayout();
        presenter.orderConfirm("" + SpUtils.get("user_id", ""), skuId, "sku", goodNum, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            @Override
            public void onRetry() {
                showContent();
                buyNow();
            }

            public void handleResponse(Map<String, Object> map) {
                String ret = map.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            Intent intent = new Intent(GoodInfoActivity.this, PublishOrderActivity.class);
                            intent.putExtra("data", (Serializable) data);
                            intent.putExtra("goodNum", goodNum);
                            intent.putExtra("skuId", skuId);
                            intent.putExtra("buyType", "sku");
                            startActivity(intent);
                            buyNowPending = false;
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
     * Adds the chosen SKU and quantity to the cart; success shows the success banner for 1000 ms
     * and clears the add flag, failure shows the message and keeps it.
     */
    private void addToCart() {
        ensureLoadingLayout();
        presenter.addCart("" + SpUtils.get("user_id", ""), goodId, skuId, goodNum).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoadingSubscriber(this) {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            @Override
            public void onRetry() {
                showContent();
                addToCart();
            }

            public void handleResponse(Map<String, Object> map) {
                String ret = map.get("ret").toString().replace(".0", "");
                Map<String, Object> data = (Map<String, Object>) map.get("data");
                String code = data.get("code").toString().replace(".0", "");
                String msg = "" + data.get("msg");
                switch (ret) {
                    case "200":
                        if (code.equals("0")) {
                            llSuccess.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    llSuccess.setVisibility(View.GONE);
                                }
                            }, 1000);
                            addCartPending = false;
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
     * Same setup as the share popup: focusable, non-null background and bottom anchoring, with
     * viewBg shown until the dismiss listener hides it.
     */
    public void showGuigePopup() {
        guigePopup.setFocusable(true);
        guigePopup.setBackgroundDrawable(new BitmapDrawable());
        guigePopup.setAnimationStyle(R.style.popupAnimation);
        guigePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);

    }

    private void showWuliuPopup() {
        wuliuPopup.setFocusable(true);
        wuliuPopup.setBackgroundDrawable(new BitmapDrawable());
        wuliuPopup.setAnimationStyle(R.style.popupAnimation);
        wuliuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
    }

    private void showCanshuPopup() {
        canshuPopup.setFocusable(true);
        canshuPopup.setBackgroundDrawable(new BitmapDrawable());
        canshuPopup.setAnimationStyle(R.style.popupAnimation);
        canshuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the chosen value of a spec group; picking the selected value again clears it.
     */
    private void onSpecItemSelected(int groupPosition, int childPosition, String child) {
        Map<String, Object> stringObjectMap = guigeList.get(groupPosition);
        // Tapping the current value stores "" and tapping another stores it; for example Red
        // selected and Red tapped clears the group, Blue tapped switches it.
        stringObjectMap.put("selectName", ("" + stringObjectMap.get("selectName")).equals(child) ? "" : child);
        String type = stringObjectMap.get("type").toString().replace(".0", "");
        // For image groups the image is taken from value_img at the tapped value's position, so
        // value and value_img lists must line up.
        if (type.equals("2")) {
            Map<String, Object> specSelectMap = specSelectList.get(groupPosition);
            List<String> stringList = (List<String>) specSelectMap.get("value_img");
            stringObjectMap.put("selectImage", stringList.get(childPosition));
        }
        // The spec state is rebuilt first because refreshSelectedSku relies on the
        // selectedSpecIndexes it fills.
        refreshSpecState();
        refreshSelectedSku();
    }

    /**
     * Recomputes which spec values can no longer be combined with the current selection.
     */
    private void refreshSpecState() {
        // Starts with every value disabled; the branches below re-enable only the values still
        // reachable from the current selection.
        disabledValues.clear();
        disabledValues.addAll(allSpecValues);
        selectedSpecIndexes.clear();
        StringBuilder stringBuilder = new StringBuilder();
        // Collects the groups that have a choice, in order, and builds the "/"-joined label from
        // their values.
        for (int i = 0; i < guigeList.size(); i++) {
            String selectName = "" + guigeList.get(i).get("selectName");
            String selectImage = "" + guigeList.get(i).get("selectImage");
            String type = guigeList.get(i).get("type").toString().replace(".0", "");
            if (!TextUtils.isEmpty(selectName)) {
                selectedSpecIndexes.add(i);
                stringBuilder.append("/" + selectName);
            }
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.deleteCharAt(0);
        }
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            selectedSpec = stringBuilder.toString();
        } else {
            selectedSpec = "默认规格";
        }
        tvGuigeSelected.setText(selectedSpec);
        tvGuige.setText(selectedSpec);

        // With nothing selected, every value is enabled.
        if (selectedSpecIndexes.size() == 0) {
            disabledValues.clear();
        } else if (selectedSpecIndexes.size() == 1) {
            Integer integer = selectedSpecIndexes.get(0);
            String selectName = "" + guigeList.get(integer).get("selectName");
            disabledValues.remove(selectName);
            List<String> stringList = (List<String>) guigeList.get(integer).get("value");
            disabledValues.removeAll(stringList);
            for (int i = 0; i < skuList.size(); i++) {
                Map<String, Object> map = skuList.get(i);
                List<String> strings = (List<String>) map.get("sku_key");
                String s = strings.get(integer);
                for (int n = 0; n < strings.size(); n++) {
                    if (n != integer && s.equals(selectName)) {
                        disabledValues.remove(strings.get(n));
                    }
                }
            }
        } else {
            ArrayList<List<Integer>> lists = new ArrayList<>();
            for (int m = 0; m < selectedSpecIndexes.size(); m++) {
                Integer integer = selectedSpecIndexes.get(m);
                String selectName = "" + guigeList.get(integer).get("selectName");
                List<Integer> integers = new ArrayList<>();
                for (int i = 0; i < skuList.size(); i++) {
                    List<String> strings = (List<String>) skuList.get(i).get("sku_key");
                    String s = strings.get(integer);
                    if (s.equals(selectName)) {
                        integers.add(i);
                    }
                }
                lists.add(integers);
            }
            List<Integer> allSkuList = new ArrayList<>();
            for (int i = 0; i < skuList.size(); i++) {
                allSkuList.add(i);
            }
            // Intersecting the lists leaves the SKUs matching every choice. For SKUs 0
            // [Red,S,Cotton], 1 [Red,M,Cotton], 2 [Blue,S,Silk], choosing Red and S gives [0,1]
            // and [0,2], so only SKU 0 remains; its unchosen values, here Cotton, are enabled.
            for (int i = 0; i < lists.size(); i++) {
                allSkuList.retainAll(lists.get(i));
            }
            LogUtils.log("jc", "allSkuList" + allSkuList.toString());
            for (int i = 0; i < allSkuList.size(); i++) {
                List<String> strings = (List<String>) skuList.get(allSkuList.get(i)).get("sku_key");
                for (int n = 0; n < strings.size(); n++) {
                    if (!selectedSpecIndexes.contains(n)) {
                        disabledValues.remove(strings.get(n));
                    }
                }
            }

            // For each chosen group, its own choice is dropped and only SKUs matching all other
            // choices are kept; that group's values in those SKUs stay enabled so it can be
            // switched. Continuing the example, group 0 keeps SKUs 0 and 2 (Red, Blue), group 1
            // keeps SKUs 0 and 1 (S, M), and Silk stays disabled.
            for (int i = 0; i < selectedSpecIndexes.size(); i++) {
                List<Integer> select = new ArrayList<>();
                select.addAll(selectedSpecIndexes);
                select.remove(i);
                ArrayList<Map<String, Object>> availableSkus = new ArrayList<>();
                availableSkus.addAll(skuList);
                for (int n = 0; n < select.size(); n++) {
                    Integer integer = select.get(n);
                    for (int m = 0; m < skuList.size(); m++) {
                        List<String> strings = (List<String>) skuList.get(m).get("sku_key");
                        String s = strings.get(integer);
                        String selectName = "" + guigeList.get(integer).get("selectName");
                        if (!s.equals(selectName)) {
                            availableSkus.remove(skuList.get(m));
                        }
                    }
                }
                for (int j = 0; j < availableSkus.size(); j++) {
                    Map<String, Object> indexSkuMap = availableSkus.get(j);
                    List<String> strings = (List<String>) indexSkuMap.get("sku_key");
                    String s = strings.get(selectedSpecIndexes.get(i));
                    disabledValues.remove(s);
                }
                LogUtils.log("jc", "availableSkus" + availableSkus.toString());
            }
        }
        // The adapter reads this set to grey out values, and the full redraw applies both the new
        // set and the new selections.
        guigeAdapter.setSelectedNames(disabledValues);
        LogUtils.log("jc", "disableValue" + disabledValues.toString() + " nums" + selectedSpecIndexes.size());
        guigeAdapter.notifyDataSetChanged();
    }

    /**
     * Shows price, stock and image of the SKU matching all selected spec values.
     */
    private void refreshSelectedSku() {
        // A SKU is resolved only when every group has a choice; each SKU's sku_key is compared
        // position by position and the first full match wins.
        if (guigeList.size() == selectedSpecIndexes.size()) {
            for (int i = 0; i < skuList.size(); i++) {
                Map<String, Object> map = skuList.get(i);
                List<String> skuKey = (List<String>) map.get("sku_key");
                boolean isSelectedSku = true;
                for (int j = 0; j < guigeList.size(); j++) {
                    String selectName = "" + guigeList.get(j).get("selectName");
                    if (!skuKey.get(j).equals(selectName)) {
                        isSelectedSku = false;
                        break;
                    }
                }
                if (isSelectedSku) {
                    Map<String, Object> SelectedSkuMap = skuList.get(i);
                    // The match replaces skuId, restarts or stops the group-buy timer, caps the
                    // quantity at the stock and shows the SKU image, falling back to the product
                    // image when the SKU's is empty or "null".
                    skuId = "" + SelectedSkuMap.get("sku_id");
                    updateGroupBuyTimer(SelectedSkuMap);
                    marketPrice = "" + SelectedSkuMap.get("market_price");
                    sellPrice = "" + SelectedSkuMap.get("sell_price");
                    storeNums = SelectedSkuMap.get("store_nums").toString().replace(".0", "");
                    tvKucun.setText("库存 " + storeNums);
                    operateViewGuige.setMaxNum(Integer.valueOf(storeNums.replace(".0", "")));
                    String guigeImage = "" + SelectedSkuMap.get("image");
                    com.bumptech.glide.Glide.with(MyApplication.getContext()).load(TextUtils.isEmpty(guigeImage) || guigeImage.equals("null") ? goodImageUrl : guigeImage).placeholder(R.mipmap.place).dontAnimate().into(ivGuigeGood);
                    break;
                }
            }

            // Prices are reformatted with two decimals, for example "12.5" becomes "12.50", and
            // with quantity 2 the total becomes "25.00".
            if (!TextUtils.isEmpty(sellPrice)) {
                sellPrice = String.format(Locale.US, "%.2f", Double.valueOf(sellPrice));
                tvGuigePrice.setText("¥" + sellPrice);
                tvGoodPrice.setText("¥" + sellPrice);
                totalPrice = String.format("%.2f", (Double.valueOf(sellPrice) * goodNum));
                tvGuigePriceAll.setText("¥" + totalPrice);
            }
            if (!TextUtils.isEmpty(marketPrice)) {
                marketPrice = String.format("%.2f", Double.valueOf(marketPrice));
                tvGuigeDeletePrice.setText("¥" + marketPrice);
                tvGoodDeletePrice.setText("¥" + marketPrice);
            }
            // A resolved selection enables the confirm button; an incomplete one clears the popup
            // prices and disables it, while the top page keeps the last price shown.
            btnGuigeConfirm.setClickable(true);
            btnGuigeConfirm.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.gradient_blue));
        } else {
            sellPrice = "";
            totalPrice = "";
            marketPrice = "";
            tvGuigePrice.setText(sellPrice);
            tvGuigePriceAll.setText(totalPrice);
            tvGuigeDeletePrice.setText(marketPrice);
            btnGuigeConfirm.setClickable(false);
            btnGuigeConfirm.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
        }
    }

    /**
     * Writes the remaining time into the hour, minute and second views once per interval; the
     * views are held weakly so the timer does not keep them alive, and a cleared reference only
     * skips that view's update.
     */
    private class GroupBuyCountDownTimer extends CountDownTimer {
        private WeakReference<TextView> hourView;
        private WeakReference<TextView> minuteView;
        private WeakReference<TextView> secondView;

        public GroupBuyCountDownTimer(long millisInFuture, long countDownInterval, TextView hourView, TextView minuteView, TextView secondView) {
            super(millisInFuture, countDownInterval);
            this.hourView = new WeakReference<TextView>(hourView);
            this.minuteView = new WeakReference<TextView>(minuteView);
            this.secondView = new WeakReference<TextView>(secondView);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For 3,725,000 ms: hour 1, minute (3,725,000 - 3,600,000) / 60,000 = 2, second 5,000
            // / 1000 = 5, shown as "01", "02", "05". Hours are not capped at 24, so 90 hours show
            // as "90".
            long hour = millisUntilFinished / (60 * 60 * 1000);
            long minute = (millisUntilFinished - hour * (60 * 60 * 1000)) / (60 * 1000);
            long second = (millisUntilFinished - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
            if (hourView.get() != null) {
                hourView.get().setText((hour < 10 ? "0" + hour : hour + ""));
            }
            if (minuteView.get() != null) {
                minuteView.get().setText((minute < 10 ? "0" + minute : minute + ""));
            }
            if (secondView.get() != null) {
                secondView.get().setText((second < 10 ? "0" + second : second + ""));
            }
        }

        /**
         * At the end all three views read "00", matching what updateGroupBuyTimer writes for a
         * sale that has already ended.
         */
        @Override
        public void onFinish() {
            if (hourView.get() != null) {
                hourView.get().setText("00");
            }
            if (minuteView.get() != null) {
                minuteView.get().setText("00");
            }
            if (secondView.get() != null) {
                secondView.get().setText("00");
            }
        }
    }

    /**
     * Banner page holder: createView makes one centre-cropped ImageView per page and UpdateUI
     * loads that page's image URL into it, with a placeholder until it arrives.
     */
    private class BannerImageHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(getApplicationContext()).load(data).placeholder(R.mipmap.place).dontAnimate().into(imageView);
        }
    }
}
