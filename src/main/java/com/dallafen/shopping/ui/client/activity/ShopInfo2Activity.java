/*
 * Shows one shop's storefront. The header has the shop's name, logo, follower count and follow
 * state. One tab holds a two-column goods grid filtered by category and sort order, and the other
 * holds the shop's contact details and rating. loadData sends independent requests in parallel,
 * and each fills its own part of the screen on the main thread. Every goods query reads the shared
 * fields shopId, classifyId, page, sort and sortNew, so the category popup, sort tabs and
 * pull-to-refresh change those fields and then call loadGoods, while pull-up paging goes through
 * loadMoreGoods.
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
import android.text.TextUtils;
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
import com.hyphenate.easeui.domain.EaseUser;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.BaseRecyclerAdapter;
import com.dallafen.shopping.adapter.GoodRankAdapter;
import com.dallafen.shopping.adapter.ShopClassifyAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.EmptyRecyclerView;
import com.dallafen.shopping.widget.RatingBar;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.L;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopInfo2Activity extends BaseActivity {

    @BindView(R.id.rl_back_banner)
    AutoRelativeLayout rlBackBanner;
    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_guanzhu)
    TextView tvShopGuanzhu;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.btn_fenlei)
    TextView btnFenlei;
    @BindView(R.id.btn_info)
    TextView btnInfo;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_new)
    TextView tvNew;
    //商品
    @BindView(R.id.recycler)
    EmptyRecyclerView recycler;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    //商铺信息
    @BindView(R.id.ll_shop_info)
    AutoLinearLayout llShopInfo;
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
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;

    @BindView(R.id.ll_good_type)
    AutoLinearLayout llGoodType;
    /**
     * Highlighted sort tab: 0 for all, 1 for sales, 2 for newest. The click handler compares
     * against it, so tapping the tab that is already active sends no request.
     */
    private int sortType = 0;

    /**
     * Full-screen popup holding the category list. Its dismiss listener restores the arrow icon
     * and hides viewBg, so every way of closing it (item tap, either backdrop view, outside touch)
     * resets both.
     */
    private PopupWindow classifyPopup;
    private View classifyView;
    /**
     * The screen's root, the anchor view passed to showAtLocation when the popup opens.
     */
    private View shopInfoView;
    private RecyclerView classifyRecycler;
    /**
     * Category rows from the server with an extra "全部" entry at index 0. The adapter holds this
     * same list object, so it is cleared and refilled in place rather than replaced.
     */
    private List<Map<String, Object>> classifies;
    private ShopClassifyAdapter classifyAdapter;

    @BindView(R.id.view_bg)
    View viewBg;

    /**
     * -1 while the goods tab is shown and -2 while the shop info tab is shown. Because it starts
     * at -1, the first tap on the category button opens the popup instead of switching tabs.
     */
    private int tabType = -1;//分类商品

    /**
     * Shop whose data every request asks for. It is set from the "shopId" extra in onCreate and
     * replaced in onNewIntent.
     */
    private String shopId = "";
    /**
     * Chat username of the shop, filled by the getShopImUser response and passed to
     * ChatRoomActivity. Local variables of the same name elsewhere hold the signed-in user's id
     * instead.
     */
    private String userId = "";
    /**
     * Category filter sent with every goods request. It is set from the chosen category's "id",
     * and the "全部" entry carries an empty id.
     */
    private String classifyId = "";
    /**
     * Backing list shared with goodAdapter. The click callbacks index into it by adapter position,
     * so it must stay in step with what the adapter shows.
     */
    private List<Map<String, Object>> goods;
    private GridLayoutManager gridLayoutManager;
    private GoodRankAdapter goodAdapter;
    /**
     * Number of the last goods page shown. Each full reload resets it to 1, and only a non-empty
     * load-more response advances it.
     */
    private int page = 1;
    /**
     * Together with sortNew this encodes the sort tab: (0,0) for all, (1,0) for sales, (0,1) for
     * newest, in step with sortType.
     */
    private int sort = 0;
    private int sortNew = 0;

    /**
     * Follow state as text after ".0" stripping. The label changes only for "0" or "1"; any other
     * value leaves the previous label in place.
     */
    private String isFavorite = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info2);
        ButterKnife.bind(this);

        // Must run before loadData, because the response handlers write into the lists, adapters
        // and popup that initViews creates.
        initViews();

        // Read before loadData, since every request in it includes shopId.
        shopId = getIntent().getStringExtra("shopId");
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A newer intent delivered to this instance swaps the shop and reloads everything. The
        // category id goes back to "全部"; the sort fields and current tab keep their old values.
        shopId = intent.getStringExtra("shopId");
        classifyId = "";
        L.e("shopId:" + shopId);
        loadData();
    }

    private void initViews() {
        //状态栏白色
        StatusBarUtils.setColor(this, Color.WHITE);

        // Two columns; the same layout manager is also given to GoodRankAdapter.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setEmptyView(llEmpty);
        goods = new ArrayList<>();
        goodAdapter = new GoodRankAdapter(this, goods, gridLayoutManager);
        goodAdapter.setOnItemClickListener(new GoodRankAdapter.OnGoodClickListener() {
            @Override
            public void onAddToCart(int position) {
                // Concatenating with "" turns a null preference into the text "null", which is why
                // both an empty value and "null" count as signed out.
                String userId = "" + SpUtils.get("user_id", "");
                if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                    // Both ids are read from the clicked row's map. A missing key becomes the text
                    // "null" through the + "" conversion.
                    String goodSkuId = goods.get(position).get("sku_id") + "";
                    String goodId = goods.get(position).get("id") + "";
                    addToCart(goodId, goodSkuId);
                } else {
                    // A signed-out user is sent to the sign-in screen instead, with "isCustomer"
                    // set to true.
                    startActivity(new Intent(ShopInfo2Activity.this, SignInActivity.class)
                            .putExtra("isCustomer", true));
                }
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ShopInfo2Activity.this, GoodInfoActivity.class);
                intent.putExtra("goodId", goods.get(position).get("id") + "");
                intent.putExtra("goodSkuId", goods.get(position).get("sku_id") + "");
                startActivity(intent);
            }
        });
        recycler.setAdapter(goodAdapter);

        // Pull-down calls loadGoods and pull-up calls loadMoreGoods through RefreshHandler. With
        // auto load-more off, paging starts only from a footer pull.
        refreshlayout.setOnRefreshListener(new RefreshHandler());
        refreshlayout.setTargetView(recycler);
        refreshlayout.setAutoLoadMore(false);

        classifyView = getLayoutInflater().inflate(R.layout.pop_shop_classify, null, false);
        shopInfoView = rooter;
        // The popup is sized MATCH_PARENT both ways, so its own backdrop views cover the screen
        // and catch taps outside the list.
        classifyPopup = new PopupWindow(classifyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.mipmap.sanjiao2);
                viewBg.setVisibility(View.GONE);
            }
        });
        classifyRecycler = (RecyclerView) classifyView.findViewById(R.id.recycler_fenlei);
        classifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        classifies = new ArrayList<>();
        classifyAdapter = new ShopClassifyAdapter();
        classifyAdapter.setData(classifies);
        classifyAdapter.setOnItemListener(new BaseRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Map<String, Object> classify = (Map<String, Object>) item;
                // Only a change of selection updates the highlight and reloads goods from page 1.
                // Tapping the selected row just closes the popup.
                if (classifyAdapter.getSelectedPosition() != position) {
                    classifyAdapter.setSelectedPosition(position);
                    classifyAdapter.notifyDataSetChanged();
                    // The row's "id" becomes the filter for this and every later goods request
                    // until another category is chosen.
                    classifyId = classify.get("id") + "";
                    loadGoods();
                }
                classifyPopup.dismiss();
            }

            @Override
            public void onItemLongClick(int position, Object item) {

            }
        });
        classifyRecycler.setAdapter(classifyAdapter);

        // Tapping either backdrop view closes the popup, which also fires the dismiss listener set
        // above.
        classifyView.findViewById(R.id.view_bg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classifyPopup.dismiss();
                    }
                }
        );

        classifyView.findViewById(R.id.view_bg1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classifyPopup.dismiss();
                    }
                }
        );
    }

    private void loadData() {
        // Sends six requests at once, or five when signed out, and they may finish in any order.
        // Each one writes only its own views, except that classifies and goods are replaced
        // wholesale. Every subscriber's onRetry calls loadData again, so retrying after any single
        // failure sends all of the requests again.
        setLoadingLayout(rooter);

        presenter.getShopCategory("" + SpUtils.get("user_id", ""), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        // Numeric JSON values may arrive as doubles, so ".0" is stripped before
                        // comparing: "200.0" becomes "200" and "0.0" becomes "0". Only ret "200"
                        // together with code "0" counts as success; any other combination toasts
                        // msg.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> temp = (List<Map<String, Object>>) dataMap.get("info");
                                    // The server list is copied in, then "全部" is inserted at index
                                    // 0 and selected, so the popup always opens with that entry
                                    // highlighted after a reload.
                                    classifies.clear();
                                    classifies.addAll(temp);
                                    Map<String, Object> all = new HashMap<>();
                                    all.put("id", "");
                                    all.put("name", "全部");
                                    classifies.add(0, all);
                                    classifyAdapter.notifyDataSetChanged();
                                    // Selection is set after the notify call, so the highlight
                                    // shows on the adapter's next redraw, such as when the popup
                                    // opens.
                                    classifyAdapter.setSelectedPosition(0);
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
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });


        presenter.getShopInfo("" + SpUtils.get("user_id", ""), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> shopinfo = (Map<String, Object>) dataMap.get("shopinfo");
                                    tvShopName.setText(shopinfo.get("shop_name") + "");
                                    // The logo is loaded with the application context, and the
                                    // placeholder shows until the image arrives.
                                    Glide.with(getApplicationContext())
                                            .load(shopinfo.get("logo") + "")
                                            .placeholder(R.mipmap.place)
                                            .dontAnimate()
                                            .into(ivShopHead);
                                    // Follower count, stripped like ret, so 12.0 is shown as
                                    // "12人关注".
                                    String favoriteNum = shopinfo.get("favorite_num").toString().replace(".0", "");
                                    tvShopGuanzhu.setText(favoriteNum + "人关注");
                                    // Same state that toggleFavorite later updates from its own
                                    // response.
                                    isFavorite = shopinfo.get("isfavorite").toString().replace(".0", "");//是否已关注：0 表示未关注，1 表示已关注
                                    if (isFavorite.equals("0")) {
                                        tvGuanzhu.setText("关注");
                                    } else if (isFavorite.equals("1")) {
                                        tvGuanzhu.setText("已关注");
                                    }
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
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });


        presenter.getShopDetail("" + SpUtils.get("user_id", ""), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> info = (Map<String, Object>) dataMap.get("info");
                                    tvTel.setText(info.get("tel") + "");
                                    String prov = info.get("prov") + "";
                                    String city = info.get("city") + "";
                                    String area = info.get("area") + "";
                                    String address = info.get("address") + "";
                                    // Parts are joined without separators; for example prov "A",
                                    // city "B", area "C" and address "D" give "ABCD".
                                    tvAddress.setText(prov + city + area + address);
                                    tvOpenTime.setText(info.get("addtime") + "");
                                    String stars = info.get("praise_level") + "";
                                    tvEvaluate.setText(stars);
                                    // The same text is both shown and parsed as a float for the
                                    // star widget, so praise_level must be numeric text such as
                                    // "4.5".
                                    ratingbar.setStar(Float.valueOf(stars));
                                    tvJianjie.setText(info.get("desc") + "");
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
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });

        // The first page replaces the goods list, so page starts again at 1 for the paging that
        // follows.
        page = 1;
        presenter
                .getShopGoods("" + SpUtils.get("user_id", ""), shopId, classifyId, page, sort, sortNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> shopGoods = (List<Map<String, Object>>) dataMap.get("shopgoods");
                                    goods.clear();
                                    goods.addAll(shopGoods);
                                    goodAdapter.notifyDataSetChanged();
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
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });

        String userId = "" + SpUtils.get("user_id", "");
        // The unread count is fetched only for a signed-in user; for anyone else the badge keeps
        // its layout default.
        if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
            presenter.getUnread("" + SpUtils.get("user_id", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadingSubscriber(this) {
                        public void handleResponse(Map<String, Object> map) {
                            String ret = map.get("ret").toString().replace(".0", "");
                            Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                            String code = dataMap.get("code").toString().replace(".0", "");
                            String msg = dataMap.get("msg") + "";
                            switch (ret) {
                                case "200":
                                    if (code.equals("0")) {
                                        // The badge and the posted MessageEvent are true when the
                                        // server count is above zero or the stored "unread_hx"
                                        // flag is set. For example, count "3" with the flag false
                                        // gives a visible badge and an event carrying true.
                                        String count = dataMap.get("count") + "";
                                        Integer unread = null;
                                        boolean hxUnread = (boolean) SpUtils.get("unread_hx", false);
                                        try {
                                            // If the count is not integer text, for example "3.0",
                                            // parsing fails and the catch decides on hxUnread
                                            // alone.
                                            unread = Integer.parseInt(count);
                                        } catch (NumberFormatException e) {
                                            EventBus.getDefault().post(new MessageEvent(hxUnread));
                                            ivNewMsg.setVisibility(hxUnread ? View.VISIBLE : View.GONE);
                                            SpUtils.put("unread_size", 0);
                                            return;
                                        }
                                        // Posted on the default EventBus so that other subscribers
                                        // can update their own unread indicators from the same
                                        // result.
                                        EventBus.getDefault().post(new MessageEvent((unread != null && unread > 0) || hxUnread));
                                        SpUtils.put("unread_size", unread);
                                        ivNewMsg.setVisibility(((unread != null && unread > 0) || hxUnread) ? View.VISIBLE : View.GONE);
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
                        public void onRetry() {
                            showContent();
                            loadData();
                        }

                        @Override
                        public void onNext(Object object) {
                            handleResponse((Map<String, Object>) object);
                        }
                    });
        }

        // Sent whether or not the user is signed in, because it only resolves the shop's chat
        // account.
        presenter.getImUserName(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> result = (Map<String, Object>) dataMap.get("result");
                                    Map<String, Object> info = (Map<String, Object>) result.get("info");
                                    // Kept in the field so that the chat button can open a
                                    // conversation with this account later.
                                    ShopInfo2Activity.this.userId = info.get("username") + "";
                                    String password = info.get("password") + "";
                                    String nickname = info.get("nickname") + "";
                                    String avatar = info.get("im_headimgurl") + "";
                                    // An existing cached contact is updated, otherwise a new one
                                    // is created. Either way the contact is saved, so the chat
                                    // screen can show the shop's nickname and avatar.
                                    EaseUser user = (EaseUser) ChatUserCache.getInstance().getContactList()
                                            .get(ShopInfo2Activity.this.userId);
                                    if (user != null) {
                                        user.setNick(nickname);
                                        user.setAvatar(avatar);
                                    } else {
                                        user = new EaseUser(ShopInfo2Activity.this.userId);
                                        user.setNick(nickname);
                                        user.setAvatar(avatar);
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

                    @Override
                    public void onRetry() {
                        showContent();
                        loadData();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });


    }

    @OnClick({R.id.ll_back, R.id.rl_msg, R.id.ll_chat, R.id.ll_search, R.id.btn_classify, R.id.btn_info, R.id.tv_guanzhu, R.id.tv_all, R.id.tv_sale, R.id.tv_new})
    public void onViewClicked(View v) {
        String userId = "" + SpUtils.get("user_id", "");
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_msg:
                if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                    startActivity(new Intent(this, AllMsgActivity.class));
                } else {
                    startActivity(new Intent(this, SignInActivity.class)
                            .putExtra("isCustomer", true));
                }
                break;
            case R.id.ll_chat:
                if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                    // The signed-in id is compared with the shop id, so a user viewing their own
                    // shop gets a toast instead of a chat.
                    if (userId.equals(shopId)) {
                        ToastUtils.showLong(getApplicationContext(), "不能与自己聊天");
                    } else {
                        Intent chatIntent = new Intent(this, ChatRoomActivity.class);
                        // this.userId is set only when the getShopImUser response arrives; until
                        // then it holds its initial value.
                        chatIntent.putExtra("userId", this.userId);
                        chatIntent.putExtra("shopId", shopId);
                        startActivity(chatIntent);
                    }
                } else {
                    startActivity(new Intent(this, SignInActivity.class)
                            .putExtra("isCustomer", true));
                }
                break;
            case R.id.ll_search:
                // Opens the goods search with a shared-element transition from the tapped view,
                // named "search", and scopes it to this shop through the "shopId" extra.
                ActivityCompat.startActivity(this, new Intent(this, GoodListActivity.class).putExtra("shopId", shopId),
                        ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "search").toBundle());
                break;
            case R.id.btn_classify:
                // Tapping while the info tab is shown switches back to the goods tab. Tapping
                // while the goods tab is already shown opens the category popup, but only if
                // categories have loaded.
                if (tabType != -1) {
                    tabType = -1;
                    btnFenlei.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    btnInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    ivArrow.setImageResource(R.mipmap.sanjiao2);
                    llShopInfo.setVisibility(View.GONE);
                    llGoodType.setVisibility(View.VISIBLE);
                    recycler.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.VISIBLE);
                    // The empty view is registered again because the goods list is visible once
                    // more after the info tab.
                    recycler.setEmptyView(llEmpty);
                    //分类商品列表下拉刷新
                    refreshlayout.setEnableRefresh(true);
                } else {
                    if (classifies.size() > 0) {
                        showClassifyPopup();
                    } else {
                        ToastUtils.showShort(getApplicationContext(), "暂无分类");
                    }
                }
                break;
            case R.id.btn_info:
                // Switching to the info tab hides the goods list, its empty view and the sort row.
                // Repeated taps while already on this tab do nothing.
                if (tabType != -2) {
                    tabType = -2;
                    btnFenlei.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    btnInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    ivArrow.setImageResource(R.mipmap.sanjiao5);
                    llShopInfo.setVisibility(View.VISIBLE);
                    llGoodType.setVisibility(View.GONE);
                    recycler.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.GONE);
                    //商店信息列表不需要下拉刷新
                    refreshlayout.setEnableRefresh(false);
                }
                break;
            case R.id.tv_guanzhu:
                // Following requires sign-in, like messages and chat; signed-out users go to
                // SignInActivity.
                if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                    toggleFavorite();
                } else {
                    startActivity(new Intent(this, SignInActivity.class)
                            .putExtra("isCustomer", true));
                }
                break;
            case R.id.tv_all:
                // Each sort tab highlights itself, sets the matching sort and sortNew pair, and
                // reloads from page 1. Tapping the active tab again is ignored.
                if (sortType != 0) {
                    sortType = 0;
                    tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvNew.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    sort = 0;
                    sortNew = 0;
                    loadGoods();
                }
                break;
            case R.id.tv_sale:
                if (sortType != 1) {
                    sortType = 1;
                    tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    tvNew.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    sort = 1;
                    sortNew = 0;
                    loadGoods();
                }
                break;
            case R.id.tv_new:
                if (sortType != 2) {
                    sortType = 2;
                    tvAll.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvSale.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_black));
                    tvNew.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_text));
                    sort = 0;
                    sortNew = 1;
                    loadGoods();
                }
                break;
        }
    }

    //关注或取消关注
    private void toggleFavorite() {
        // No desired state is sent to the server. The label follows whatever isFavorite value the
        // response returns, so two quick taps send two requests that are handled in arrival order.
        ensureLoadingLayout();

        presenter.editShopFavorite("" + SpUtils.get("user_id", ""), shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // msg is toasted on every ret 200, whether the code reports
                                // success or not.
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                if (code.equals("0")) {
                                    isFavorite = dataMap.get("isFavorite").toString().replace(".0", "");//是否已关注：0 表示未关注，1 表示已关注
                                    if (isFavorite.equals("0")) {
                                        tvGuanzhu.setText("关注");
                                    } else if (isFavorite.equals("1")) {
                                        tvGuanzhu.setText("已关注");
                                    }
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry sends the same request again and does not check the current follow
                        // state first.
                        toggleFavorite();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });

    }

    //展示分类弹窗
    private void showClassifyPopup() {
        // Making the popup focusable lets it take key events such as back. The background drawable
        // is set before showing, which PopupWindow uses for outside-touch dismissal.
        classifyPopup.setFocusable(true);
        classifyPopup.setBackgroundDrawable(new BitmapDrawable());
        // Since the popup fills the screen, anchoring at the bottom with zero offsets places it
        // over the whole window.
        classifyPopup.showAtLocation(shopInfoView, Gravity.BOTTOM, 0, 0);
        // The arrow switches to the open icon and the dim view appears; the dismiss listener
        // reverses both.
        ivArrow.setImageResource(R.mipmap.sanjiao);
        viewBg.setVisibility(View.VISIBLE);
    }

    private void loadGoods() {
        // Reloads goods from page 1 with the current shop, category and sort fields. The popup,
        // the sort tabs and pull-down refresh all call it.
        ensureLoadingLayout();

        page = 1;
        presenter
                .getShopGoods("" + SpUtils.get("user_id", ""), shopId, classifyId, page, sort, sortNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, true) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> shopGoods = (List<Map<String, Object>>) dataMap.get("shopgoods");
                                    // The first page replaces the list, so paging after a category
                                    // or sort change never mixes in rows from the old query.
                                    goods.clear();
                                    goods.addAll(shopGoods);
                                    goodAdapter.notifyDataSetChanged();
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
                    public void onRetry() {
                        // Retry repeats the first-page load with whatever filter fields are
                        // current at that moment.
                        showContent();
                        loadGoods();
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh header is stopped on both completion and error, so it stops
                        // spinning whether the request succeeds or fails.
                        refreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshlayout.finishRefresh();
                    }
                });
    }

    private void loadMoreGoods() {
        // Sends page exactly as it stands. The caller sets it to the wanted page number before
        // calling and restores it after, because the argument is read at the moment the request is
        // built.
        ensureLoadingLayout();

        presenter
                .getShopGoods("" + SpUtils.get("user_id", ""), shopId, classifyId, page, sort, sortNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, false) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    List<Map<String, Object>> shopGoods = (List<Map<String, Object>>) dataMap.get("shopgoods");
                                    // A non-empty page is appended, and page is raised so that it
                                    // now equals the page just shown. An empty page leaves page
                                    // unchanged, so the next pull asks for the same page again.
                                    if (shopGoods.size() > 0) {
                                        int positionStart = goods.size();
                                        goods.addAll(shopGoods);
                                        goodAdapter.notifyItemRangeInserted(positionStart, shopGoods.size());
                                        page++;
                                    } else {
                                        ToastUtils.showShort(MyApplication.getInstance(), "没有更多商品");
                                    }
                                } else {
                                    // A non-zero code is reported as the end of the list rather
                                    // than with the server's msg.
                                    ToastUtils.showShort(MyApplication.getInstance(), "没有更多商品");
                                }
                                break;
                            default:
                                ToastUtils.showShort(MyApplication.getInstance(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        page++;
                        loadMoreGoods();
                        page--;
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The footer is released on completion or error, mirroring finishRefresh
                        // in loadGoods.
                        refreshlayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshlayout.finishLoadMore();
                    }
                });
    }

    private void addToCart(final String goodId, final String skuId) {
        ensureLoadingLayout();
        // Always adds a quantity of 1 for the given good and SKU.
        presenter.addCart("" + SpUtils.get("user_id", ""), goodId, skuId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this) {
                    public void handleResponse(Map<String, Object> map) {
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                        String code = dataMap.get("code").toString().replace(".0", "");
                        String msg = dataMap.get("msg") + "";
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    ToastUtils.showShort(getApplicationContext(), "添加到购物车成功");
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
                    public void onRetry() {
                        showContent();
                        // Retry reuses the captured ids, so it adds the same item again.
                        addToCart(goodId, skuId);
                    }

                    @Override
                    public void onNext(Object object) {
                        handleResponse((Map<String, Object>) object);
                    }
                });
    }

    /**
     * Passes most refresh callbacks through to SimpleRefreshListener unchanged; only onRefresh and
     * onLoadMore add behaviour of their own.
     */
    private class RefreshHandler extends SimpleRefreshListener {

        @Override
        public void onHeaderPulling(RefreshLayout refreshLayout, float fraction) {
            super.onHeaderPulling(refreshLayout, fraction);
        }

        @Override
        public void onHeaderReset() {
            super.onHeaderReset();
        }

        @Override
        public void onFooterPulling(RefreshLayout refreshLayout, float fraction) {
            super.onFooterPulling(refreshLayout, fraction);
        }

        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
            // Pull-down reloads page 1 with the current filters.
            loadGoods();
        }

        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // request the next page; the counter only advances once that page arrives
            page++;
            // Worked example: with page at 1, the request is built for page 2 while the field
            // briefly holds 2, and the field goes back to 1 right after. A non-empty response then
            // moves it to 2.
            loadMoreGoods();
            page--;
        }

        @Override
        public void onHeaderStart() {
            super.onHeaderStart();
        }

        @Override
        public void onFooterStart() {
            super.onFooterStart();
        }

        @Override
        public void onHeaderReleasing(RefreshLayout refreshLayout, float fraction) {
            super.onHeaderReleasing(refreshLayout, fraction);
        }

        @Override
        public void onFooterReleasing(RefreshLayout refreshLayout, float fraction) {
            super.onFooterReleasing(refreshLayout, fraction);
        }

        @Override
        public void onFooterReset() {
            super.onFooterReset();
        }
    }

}
