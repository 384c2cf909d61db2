/*
 * Shows a daily popularity leaderboard, filled from one presenter request keyed by user id and a
 * date: a prize image, the signed-in user's own rank, the top list, the user's won gifts and an
 * HTML rules text. initViews builds the lists and the share popup, and only then does initData fix
 * today's date and issue the first load. The three date labels hold the navigation state: tapping
 * the left or right label shifts all three by a day, sets currentDate and starts a
 * pull-to-refresh, whose listener reloads for that date. The WeChat share sends the link from the
 * last successful response.
 */
package com.dallafen.shopping.ui.client.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallafen.shopping.R;
import com.dallafen.shopping.adapter.MyGiftAdapter;
import com.dallafen.shopping.adapter.PopularRankAdapter;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.ui.BaseActivity;
import com.dallafen.shopping.utils.DateUtils2;
import com.dallafen.shopping.utils.ImageUtils;
import com.dallafen.shopping.utils.MapAppUtils;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.widget.refreshlayout.RefreshLayout;
import com.dallafen.shopping.widget.refreshlayout.SimpleRefreshListener;
import com.dallafen.shopping.widget.status.StatusBarUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

public class PopularRankActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_time_center)
    TextView tvTimeCenter;
    @BindView(R.id.tv_time_right)
    TextView tvTimeRight;
    @BindView(R.id.iv_gifts)
    ImageView ivGifts;
    @BindView(R.id.tv_rank_time)
    TextView tvRankTime;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_popular)
    TextView tvPopular;
    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.recycler_rank)
    RecyclerView recyclerRank;
    @BindView(R.id.recycler_my_gift)
    RecyclerView recyclerMyGift;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.rooter)
    AutoRelativeLayout rooter;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_my_gift)
    TextView tvMyGift;
    @BindView(R.id.refreshlayout)
    RefreshLayout refreshlayout;
    @BindView(R.id.rl_mine_rank)
    AutoRelativeLayout rlMineRank;
    @BindView(R.id.view_line)
    View viewLine;

    /**
     * currentDate is the day shown and sent to the server. today is fixed once in initData and
     * only decides whether the header reads as today's ranking.
     */
    private String currentDate = "";
    private String today = "";
    private List<Map<String, Object>> rankList;
    private List<Map<String, Object>> winnerList;
    private PopularRankAdapter rankAdapter;
    private MyGiftAdapter giftAdapter;
    private View inviteView;
    private PopupWindow sharePopup;
    private View shareView;
    /**
     * Stays empty until a successful load stores the response link, so a share made before then
     * sends an empty page URL.
     */
    private String shareUrl = "";
    /**
     * Read once in initViews. Both "" and the text "null" count as signed out everywhere this
     * field is checked.
     */
    private String userId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_rank);
        ButterKnife.bind(this);
        // initViews must run before initData, because loading relies on the adapters, lists,
        // refresh layout and user id it sets up.
        initViews();
        initData();
    }

    private void initViews() {
        // Concatenating with "" turns a stored null into the text "null", which is why the next
        // check also compares against that string.
        userId = SpUtils.get("user_id", "") + "";
        if (TextUtils.isEmpty(userId) || userId.equals("null")) {
            // Signed-out users get no personal rank row, and handleResult skips member_rank for
            // them.
            rlMineRank.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        tvTitle.setText("人气排行");
        // The user's own rank row leads to the page that gathers popularity for that rank.
        rlMineRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PopularRankActivity.this, JurenqiActivity.class));
            }
        });
        StatusBarUtils.setColor(this, Color.WHITE);
        refreshlayout.setOnRefreshListener(new PopularRankRefreshListener());
        // Only pull-down refresh is used, so the load-more callbacks in the listener add nothing.
        refreshlayout.setEnableLoadmore(false);
        inviteView = getLayoutInflater().inflate(R.layout.activity_invite_friend, null);
        shareView = getLayoutInflater().inflate(R.layout.pop_share_wx, null);
        // The share sheet offers only WeChat targets, so its QQ entry is hidden.
        shareView.findViewById(R.id.ll_share_qq).setVisibility(View.GONE);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dimming background that showSharePopup made visible, however the popup
                // gets closed.
                viewBg.setVisibility(View.GONE);
            }
        });
        //分享给微信好友
        shareView.findViewById(R.id.ll_share_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToWeChat(true);
            }
        });
        //分享到微信朋友圈
        shareView.findViewById(R.id.ll_share_timelind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                shareToWeChat(false);
            }
        });
        shareView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });


        recyclerMyGift.setLayoutManager(new LinearLayoutManager(this));
        giftAdapter = new MyGiftAdapter();
        winnerList = new ArrayList<>();
        // Two empty placeholder rows show until the first response arrives. The same list object
        // is later cleared and refilled by handleResult.
        for (int i = 0; i < 2; i++) {
            winnerList.add(new HashMap<String, Object>());
        }
        giftAdapter.setData(winnerList);
        recyclerMyGift.setAdapter(giftAdapter);

        recyclerRank.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new PopularRankAdapter();
        rankList = new ArrayList<>();
        // Five empty rows stand in for the leaderboard until data arrives.
        for (int i = 0; i < 5; i++) {
            rankList.add(new HashMap<String, Object>());
        }
        rankAdapter.setData(rankList);
        recyclerRank.setAdapter(rankAdapter);
    }

    private void initData() {
        // Both fields start equal, and only currentDate moves when the user steps between days.
        currentDate = today = DateUtils2.getCurrentDate();
        tvTimeCenter.setText(today.replace("-", "/"));
        // moveDateBackward and moveDateForward read these labels back and swap "/" for "-", so
        // this display format must round-trip to the DateUtils2 format.
        tvTimeLeft.setText(DateUtils2.getPreviousDay(currentDate).replace("-", "/"));
        tvTimeRight.setText(DateUtils2.getNextDay(currentDate).replace("-", "/"));
        // The first load shows the full loading layout over rooter. Later refreshes pass false.
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        // The blocking loading layout is used only when asked for. Refreshes call
        // ensureLoadingLayout instead, and the subscriber stops the refresh header.
        if (showLoading) {
            setLoadingLayout(rooter);
        } else {
            ensureLoadingLayout();
        }
        // The request is keyed by userId and currentDate, so changing either before calling
        // loadData changes what is shown.
        presenter.getPopularityRanking(userId, currentDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(this, showLoading) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the refresh header on success. onError does the same, so a failed
                        // request never leaves it spinning.
                        refreshlayout.finishRefreshing();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshlayout.finishRefreshing();
                    }

                    @Override
                    public void onRetry() {
                        // Retry reissues the request with the same loading mode and whatever
                        // currentDate holds at that moment.
                        showContent();
                        loadData(showLoading);
                    }

                    public void handleResult(Map<String, Object> res) {
                        // ".0" is stripped before the comparison, so a ret printed as "200.0"
                        // becomes "200". The inner code is handled the same way.
                        String ret = res.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) res.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        // Concatenating with "" makes a missing msg show as the text "null" in the
                        // toast instead of throwing.
                        String msg = data.get("msg") + "";
                        switch (ret) {
                            case "200":
                                // Success needs both an outer ret of 200 and an inner code of 0.
                                // Any other pair only shows msg.
                                if (code.equals("0")) { // 获取数据成功
                                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                                    Map<String, Object> prize_data = (Map<String, Object>) result.get("prize_data");
                                    Glide.with(MyApplication.getContext())
                                            .load(prize_data.get("image") + "")
                                            .placeholder(R.mipmap.place)
                                            .dontAnimate()
                                            .into(ivGifts);
                                    // member_rank is read only for a signed-in user, matching the
                                    // row hidden in initViews.
                                    if (!TextUtils.isEmpty(userId) && !userId.equals("null")) {
                                        Map<String, Object> member_rank = (Map<String, Object>) result.get("member_rank");
                                        Glide.with(MyApplication.getContext())
                                                .load(member_rank.get("headimgurl") + "")
                                                .placeholder(R.drawable.user_header)
                                                .dontAnimate()
                                                .into(ivHead);
                                        tvName.setText(member_rank.get("nickname") + "");
                                        tvRank.setText("第" + member_rank.get("rank") + "名");
                                        // The score gets the same ".0" strip, so 120.0 shows as
                                        // 120.
                                        tvPopular.setText("人气值 " + (member_rank.get("score") + "").replace(".0", ""));
                                        SpannableString spPopular = new SpannableString(tvPopular.getText());
                                        // Index 4 skips the three-character label and its space,
                                        // so only the score is colored. For "人气值 120", length 7,
                                        // the span covers 4 to 7, the digits "120".
                                        spPopular.setSpan(new ForegroundColorSpan(Color.parseColor("#ffb702")), 4, tvPopular.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvPopular.setText(spPopular);
                                    }

                                    List<Map<String, Object>> rank_list = (List<Map<String, Object>>) result.get("rank_list");
                                    // Cleared even when the response has no list, so a day without
                                    // entries shows no rows instead of the previous day's. The
                                    // list given to setData is refilled in place, and
                                    // notifyDataSetChanged follows.
                                    rankList.clear();
                                    if (rank_list != null && rank_list.size() > 0) {
                                        rankList.addAll(rank_list);
                                    }
                                    rankAdapter.notifyDataSetChanged();

                                    List<Map<String, Object>> winner_list = (List<Map<String, Object>>) result.get("winner_list");
                                    winnerList.clear();
                                    if (winner_list != null && winner_list.size() > 0) {
                                        winnerList.addAll(winner_list);
                                    }
                                    // The gifts heading follows the refilled list, so it hides
                                    // when no winners come back.
                                    tvMyGift.setVisibility(winnerList.size() > 0 ? View.VISIBLE : View.GONE);
                                    giftAdapter.notifyDataSetChanged();

                                    Map<String, Object> explain = (Map<String, Object>) result.get("explain");
                                    String desc = explain.get("desc") + "";
                                    // Renders the rules HTML with an empty base URL.
                                    webview.loadDataWithBaseURL("", desc, "text/html", "UTF-8", "");

                                    // Used by shareToWeChat. Each successful load overwrites it
                                    // with the link for the date just loaded.
                                    shareUrl = result.get("link") + "";

                                } else { // 获取数据失败
                                    ToastUtils.showShort(MyApplication.getContext(), msg);
                                }
                                break;
                            default:
                                // Any ret other than 200 shows the inner msg, which was read
                                // before the switch.
                                ToastUtils.showShort(MyApplication.getContext(), msg);
                                break;
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is treated as the whole response map.
                        handleResult((Map<String, Object>) o);
                    }
                });
    }

    /**
     * Only onRefresh adds work: it reloads for currentDate without the blocking layout.
     * moveDateBackward and moveDateForward reach it through startRefresh.
     */
    private class PopularRankRefreshListener extends SimpleRefreshListener {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            super.onRefresh(refreshlayout);
            loadData(false);
        }

        @Override
        public void onLoadMore(RefreshLayout refreshlayout) {
            super.onLoadMore(refreshlayout);
        }

        @Override
        public void onHeaderStart() {
            super.onHeaderStart();

        }

        @Override
        public void onHeaderEnd() {
            super.onHeaderEnd();
        }

        @Override
        public void onFooterStart() {
            super.onFooterStart();

        }

        @Override
        public void onFooterEnd() {
            super.onFooterEnd();
        }
    }

    public void showSharePopup() {
        // Focusable and a background drawable are set on every show, before showAtLocation.
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.popupAnimation);
        // Pinned to the bottom edge at full width. viewBg dims the page until the dismiss listener
        // hides it.
        sharePopup.showAtLocation(inviteView, Gravity.BOTTOM, 0, 0);
        viewBg.setVisibility(View.VISIBLE);
    }

    private void shareToWeChat(boolean isWXFriends) {
        // Stops with a toast when WeChat is not installed, before any bitmap work.
        if (!MapAppUtils.isWeChatInstalled(getApplicationContext())) {
            ToastUtils.showLong(getApplicationContext(), "请先安装微信");
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webPage;
        msg.title = "邀请你为我\"加人气\"";
        msg.description = "今天的心情因你而美丽～请为我在示例商城打榜加人气";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        // The thumbnail is the app logo scaled to 120 by 120 and encoded as PNG bytes.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
        msg.thumbData = ImageUtils.bitmapToPngBytes(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "web" plus the current milliseconds, so successive shares get
        // distinct ids.
        req.transaction = createTransaction("web");
        req.message = msg;
        // true sends to a chat session and false posts to the timeline. The two share buttons pass
        // these values.
        req.scene = isWXFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * Prefixes the current time in milliseconds with type: "web" at 1000 gives "web1000", and null
     * gives just "1000".
     */
    private String createTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_time_left, R.id.tv_time_right, R.id.btn_jurenqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_time_left:
                moveDateBackward();
                break;
            case R.id.tv_time_right:
                moveDateForward();
                break;
            case R.id.btn_jurenqi:
                // Reads the stored user id again instead of using the field, so a sign-in made
                // after this screen opened takes effect.
                String user_id = SpUtils.get("user_id", "") + "";
                if (!TextUtils.isEmpty(user_id) && !user_id.equals("null")) {
                    showSharePopup();
                } else {
                    // Signed-out users go to sign-in with isCustomer set instead of seeing the
                    // share sheet.
                    startActivity(new Intent(PopularRankActivity.this, SignInActivity.class).putExtra("isCustomer", true));
                }
                break;
        }
    }

    private void moveDateBackward() {
        // The new date comes from the left label. If the center showed day D, currentDate becomes
        // D-1, the old center text moves right, and the left label shows D-2.
        currentDate = tvTimeLeft.getText().toString().replace("/", "-");
        tvTimeRight.setText(tvTimeCenter.getText().toString());
        tvTimeLeft.setText(DateUtils2.getPreviousDay(currentDate).replace("-", "/"));
        // Comparing against today picks the header. Today shows the today marker and 12sp center
        // text, and any other day shows the date in the title with 16sp text.
        if (currentDate.equals(today)) {
            tvRankTime.setText("今日排行");
            tvToday.setVisibility(View.VISIBLE);
            tvTimeCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            tvRankTime.setText(currentDate + "排行");
            tvToday.setVisibility(View.GONE);
            tvTimeCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        tvTimeCenter.setText(currentDate.replace("-", "/"));
        // startRefresh runs last, after currentDate is set, so the refresh listener loads the new
        // day.
        refreshlayout.startRefresh();
    }

    private void moveDateForward() {
        // Mirrors moveDateBackward: the right label becomes currentDate, the old center moves
        // left, and the right label shows the following day.
        currentDate = tvTimeRight.getText().toString().replace("/", "-");
        tvTimeLeft.setText(tvTimeCenter.getText().toString());
        tvTimeRight.setText(DateUtils2.getNextDay(currentDate).replace("-", "/"));
        if (currentDate.equals(today)) {
            tvRankTime.setText("今日排行");
            tvToday.setVisibility(View.VISIBLE);
            tvTimeCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            tvRankTime.setText(currentDate + "排行");
            tvToday.setVisibility(View.GONE);
            tvTimeCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        tvTimeCenter.setText(currentDate.replace("-", "/"));
        // Must also come after the currentDate update so the reload uses the new day.
        refreshlayout.startRefresh();
    }
}
