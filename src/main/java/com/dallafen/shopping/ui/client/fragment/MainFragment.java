/*
 * Shows a home screen with a rotating image banner and up to five time-limited goods, all loaded
 * from ShopApi.getTimeGoods. onViewCreated calls initViews to set up the API and host activity,
 * then loadData starts the first request. requestHomeData moves a signed offset, turns it into a
 * direction code and an absolute step count, and on success refills the banner and calls
 * showGoods, which fills five fixed slots and lets updateGoodSlots hide the empty ones. Arrow and
 * slot clicks need a stored user id first; arrows re-request with a step of -1, 0 or +1, and slots
 * open the detail screen for that good. onDestroyView cancels the last request and releases the
 * ButterKnife bindings.
 */
package com.dallafen.shopping.ui.client.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.bumptech.glide.Glide;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.api.LoadingSubscriber;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.ui.client.activity.GoodInfoActivity;
import com.dallafen.shopping.ui.client.activity.GrabRedEnvelopeActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.SignInActivity;
import com.dallafen.shopping.ui.client.activity.WebContentActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.SpUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

//主页面

public class MainFragment extends Fragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.iv_good1)
    ImageView ivGood1;
    @BindView(R.id.iv_good2)
    ImageView ivGood2;
    @BindView(R.id.iv_good3)
    ImageView ivGood3;
    @BindView(R.id.iv_good4)
    ImageView ivGood4;
    @BindView(R.id.iv_good5)
    ImageView ivGood5;
    @BindView(R.id.iv_last)
    AdjustableImageView ivLast;
    @BindView(R.id.iv_next)
    AdjustableImageView ivNext;
    @BindView(R.id.tv_delete_price)
    TextView tvDeletePrice;
    @BindView(R.id.tv_get_price1)
    TextView tvGetPrice1;
    @BindView(R.id.tv_get_price2)
    TextView tvGetPrice2;
    @BindView(R.id.tv_get_price3)
    TextView tvGetPrice3;
    @BindView(R.id.tv_get_price4)
    TextView tvGetPrice4;
    @BindView(R.id.tv_get_price5)
    TextView tvGetPrice5;
    @BindView(R.id.tv_good_info)
    TextView tvGoodInfo;
    @BindView(R.id.tv_good_name1)
    TextView tvGoodName1;
    @BindView(R.id.tv_good_name2)
    TextView tvGoodName2;
    @BindView(R.id.tv_good_name3)
    TextView tvGoodName3;
    @BindView(R.id.tv_good_name4)
    TextView tvGoodName4;
    @BindView(R.id.tv_good_name5)
    TextView tvGoodName5;
    @BindView(R.id.rl_good1)
    AutoRelativeLayout rlGood1;
    @BindView(R.id.rl_good2)
    AutoRelativeLayout rlGood2;
    @BindView(R.id.rl_good3)
    AutoRelativeLayout rlGood3;
    @BindView(R.id.rl_good4)
    AutoRelativeLayout rlGood4;
    @BindView(R.id.rl_good5)
    AutoRelativeLayout rlGood5;
    @BindView(R.id.iv_new2)
    AdjustableImageView ivNew2;
    @BindView(R.id.iv_new3)
    AdjustableImageView ivNew3;
    @BindView(R.id.iv_new4)
    AdjustableImageView ivNew4;
    @BindView(R.id.iv_new5)
    AdjustableImageView ivNew5;
    @BindView(R.id.tv_tip1)
    TextView tvTip1;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;
    @BindView(R.id.tv_tip4)
    TextView tvTip4;
    @BindView(R.id.tv_tip5)
    TextView tvTip5;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Host activity, cast in initViews and passed to each LoadingSubscriber.
     */
    private MainActivity activity;
    private ShopApi api;
    private int bannerHeight;
    /**
     * One list instance is handed to the banner's setPages and read by its click listener, so it
     * is cleared and refilled in place rather than replaced.
     */
    private List<Map<String, Object>> bannerList;
    /**
     * Holds every good from the last successful response, not just the five shown; slot clicks
     * index into it by position.
     */
    private List<Map<String, Object>> goodList = new ArrayList<>();
    /**
     * Signed number of steps away from the current period: 0 after a step of 0, negative after
     * moving back, positive after moving forward.
     */
    private int offset = 0;
    /**
     * Sent with each request: "0" when the offset is 0, "1" when it is negative, "2" when it is
     * positive.
     */
    private String direction = "0";
    private String absOffset = "0";
    /**
     * Overwritten by each request, so onDestroyView can only cancel the most recent one.
     */
    private Subscription homeSubscription;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Auto-rotation is stopped while hidden and restarted with the same 5000 ms interval used
        // after each load.
        super.onHiddenChanged(hidden);
        if (hidden) {
            // 不可见时不轮播
            if (banner != null) {
                banner.stopTurning();
            }
        } else {
            // 重新显示时开始轮播
            banner.startTurning(5000L);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment must; the binding is kept so onDestroyView can
        // undo it.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.e("jc", "isVisibleToUser" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        //初始化控件
        initViews();
        // Must come after initViews, because the request uses the api and activity fields that
        // initViews sets.
        loadData();

    }

    /**
     * Prepares the state the first request needs and measures the banner once it is laid out.
     */
    private void initViews() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();

        api = RetrofitFactory.createApi();
        bannerList = new ArrayList<>();
        //获得banner的高度
        banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getHeight is only meaningful after a layout pass, which is why it is read from
                // the global layout callback rather than directly.
                bannerHeight = banner.getHeight();
                // The listener removes itself so the height is captured once and not on every
                // later layout.
                banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The strike-through flag is ORed into the existing paint flags so the other flags are
        // kept.
        tvDeletePrice.getPaint().setFlags(tvDeletePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
    }

    private void loadData() {
        // The first load resets the offset to zero and shows no loading indicator.
        requestHomeData(false, 0);
    }

    /**
     * Steps the offset by delta (-1, 0 resets, +1; any other value leaves it unchanged) and
     * derives the request parameters. Example: from offset 0, delta -1 gives offset -1, direction
     * "1", absOffset "1"; two later calls with delta 1 give offset 1, direction "2", absOffset
     * "1".
     */
    private void requestHomeData(final boolean showLoading, final int delta) {
        if (delta == 0) {
            offset = 0;
        } else if (delta == -1) {
            offset--;
        } else if (delta == 1) {
            offset++;
        }

        if (offset < 0) {
            direction = "1";
        } else if (offset > 0) {
            direction = "2";
        } else {
            direction = "0";
        }

        absOffset = "" + Math.abs(offset);

        // The user id falls back to an empty string; the request runs on the IO scheduler and
        // delivers on the main thread, so the callbacks may touch views.
        homeSubscription = api.getTimeGoods("" + SpUtils.get("user_id", ""), direction, absOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(activity, showLoading) {
                    @Override
                    public void onNext(Object object) {
                        Map<String, Object> map = (Map<String, Object>) object;
                        handleResponse(map);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // The step is taken back first, as requestHomeData takes it again.
                        offset -= delta;
                        requestHomeData(showLoading, delta);
                    }

                    public void handleResponse(Map<String, Object> map) {
                        // Numeric values can arrive as text like "200.0"; removing ".0" turns that
                        // into "200" so the string switch matches. "ret", "data" and "code" must
                        // be present, since toString on a missing one throws.
                        String ret = map.get("ret").toString().replace(".0", "");
                        Map<String, Object> data = (Map<String, Object>) map.get("data");
                        String code = data.get("code").toString().replace(".0", "");
                        String msg = "" + data.get("msg");
                        // Only ret "200" with code "0" counts as success; ret "200" with another
                        // code undoes the step and shows msg, and any other ret only shows msg,
                        // leaving the offset already moved.
                        switch (ret) {
                            case "200":
                                if (code.equals("0")) {
                                    Map<String, Object> result = (Map<String, Object>) data.get("result");
                                    List<Map<String, Object>> bannerList = (List<Map<String, Object>>) result.get("banner_list");
                                    // The local list shares the field's name, hence the qualified
                                    // reference; copying into the field keeps the instance the
                                    // banner already holds.
                                    MainFragment.this.bannerList.clear();
                                    MainFragment.this.bannerList.addAll(bannerList);
                                    // Pages are rebuilt on every successful load, with a new
                                    // BannerImageHolder created for each page from the shared
                                    // bannerList.
                                    banner.setPageIndicator( new int[]{
                                            R.drawable.shouye_lunbo2,R.drawable.shouye_lunbo1
                                    })
                                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                                            .setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
                                                @Override
                                                public Object createHolder() {
                                                    return newBannerHolder();
                                                }

                                                public BannerImageHolder newBannerHolder() {
                                                    return new BannerImageHolder();
                                                }
                                            }, MainFragment.this.bannerList);


                                    // Rotation is restarted after each load with a 5000 ms
                                    // interval.
                                    banner.startTurning(5000L);

                                    // The listener is installed again on each load and reads
                                    // bannerList at click time, so it always sees the latest
                                    // entries.
                                    banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            final String title = "" + MainFragment.this.bannerList.get(position).get("title");
                                            final String linkContent = "" + MainFragment.this.bannerList.get(position).get("link_content");
                                            final String link = "" + MainFragment.this.bannerList.get(position).get("link");
                                            // link_type is normalised like ret, so "3.0" becomes
                                            // "3".
                                            final String linkType = ("" + MainFragment.this.bannerList.get(position).get("link_type")).replace(".0", "");
                                            // Type 3 opens the red envelope screen, type 2 opens
                                            // the web content screen with the title and
                                            // link_content, type 1 opens the link URL with a VIEW
                                            // intent; any other type does nothing.
                                            if (linkType.equals("3")) {//红包
                                                startActivity(new Intent(getActivity(), GrabRedEnvelopeActivity.class));
                                            }else if (linkType.equals("2")){
                                                Intent intent = new Intent(getActivity(), WebContentActivity.class);
                                                intent.putExtra("title",title);
                                                intent.putExtra("link_content", linkContent);
                                                startActivity(intent);
                                            }else if (linkType.equals("1")){
                                                Uri uri=Uri.parse(link);
                                                Intent intent = new Intent("android.intent.action.VIEW",uri);
                                                startActivity(intent);
                                            }

                                        }
                                    });

                                    // Goods are filled only after the banner, and only on the
                                    // success path.
                                    showGoods(result);

                                } else {
                                    if (delta == -1) {//请求失败,撤回偏移
                                        offset++;
                                    } else if (delta == 1) {//请求失败,撤回偏移
                                        offset--;
                                    }
                                    // msg is built by string concatenation, so a missing msg shows
                                    // as "null".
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
     * Copies the full goods_list into goodList and writes at most the first five into the fixed
     * slots. A null or empty goods_list leaves goodList empty, so updateGoodSlots hides every
     * slot; slots past the count keep their old text but are hidden.
     */
    private void showGoods(Map<String, Object> result) {

        //最多显示5个商品,不足时隐藏多余控件
        List<Map<String, Object>> tempGoodList = (List<Map<String, Object>>) result.get("goods_list");

        goodList.clear();
        if (tempGoodList != null && tempGoodList.size() > 0) {

            goodList.addAll(tempGoodList);

            for (int i = 0; i < Math.min(tempGoodList.size(), 5); i++) {

                Map<String, Object> goodInfo = tempGoodList.get(i);
                // The prefix is four characters long, which is why every span below starts at
                // index 4. Example: hand_price 59.9 gives "到手价/59.9" (length 8); the colour covers
                // 4 to 8, and the size span ends at indexOf(".") + 1 = 7, so "59." is enlarged and
                // the last "9" is not; with no dot, as in "到手价/60", the whole number is enlarged.
                String price = "到手价/" + goodInfo.get("hand_price");

                switch (i) {
                    case 0:
                        tvGoodName1.setText("" + goodInfo.get("goods_name"));
                        // Only the first slot has a market price with strike-through and an
                        // activity-price and deduction line.
                        tvDeletePrice.setText("市场价：" + goodInfo.get("goods_market_price"));
                        tvGetPrice1.setText(price);


                        tvGoodInfo.setText("活动价/" + goodInfo.get("goods_price") + "  红包抵扣/" +  goodInfo.get("deductible_price"));
                        // The span text is read back from the view just set, so its length equals
                        // price's length and the indices from price apply to it.
                        SpannableString string = new SpannableString(tvGetPrice1.getText());
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#ff147d")), 4, tvGetPrice1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The first slot uses a larger scale (1.8) than the other four (1.7).
                        string.setSpan(new RelativeSizeSpan(1.8f), 4, price.contains(".") ? price.indexOf(".") + 1 : tvGetPrice1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGetPrice1.setText(string);


                        // Loads use the application context and the place image as placeholder;
                        // dontAnimate keeps the image from fading in.
                        Glide.with(MyApplication.getContext()).load("" + goodInfo.get("goods_image")).placeholder(R.mipmap.place).dontAnimate().into(ivGood1);
                        String tip = "" + goodInfo.get("goods_describe");
                        tvTip1.setText("" + goodInfo.get("goods_describe"));
                        // Only the first slot hides an empty tip; a missing goods_describe becomes
                        // the text "null", which TextUtils.isEmpty treats as non-empty, so it
                        // stays visible.
                        tvTip1.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);

                        break;
                    case 1:
                        // Slots two to five follow the same steps as the first, without the market
                        // price line and with their tip always left visible.
                        tvGoodName2.setText("" + goodInfo.get("goods_name"));
                        tvGetPrice2.setText(price);

                        SpannableString string2 = new SpannableString(tvGetPrice2.getText());
                        string2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff147d")), 4, tvGetPrice2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string2.setSpan(new RelativeSizeSpan(1.7f), 4, price.contains(".") ? price.indexOf(".") +1 : tvGetPrice2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGetPrice2.setText(string2);

                        Glide.with(MyApplication.getContext()).load("" + goodInfo.get("goods_image")).placeholder(R.mipmap.place)
                                .dontAnimate().into(ivGood2);
                        tvTip2.setText("" + goodInfo.get("goods_describe"));

                        break;
                    case 2:
                        tvGoodName3.setText("" + goodInfo.get("goods_name"));
                        tvGetPrice3.setText(price);

                        SpannableString string3 = new SpannableString(tvGetPrice3.getText());
                        string3.setSpan(new ForegroundColorSpan(Color.parseColor("#ff147d")), 4, tvGetPrice3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string3.setSpan(new RelativeSizeSpan(1.7f), 4, price.contains(".") ? price.indexOf(".") +1: tvGetPrice3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGetPrice3.setText(string3);

                        Glide.with(MyApplication.getContext()).load("" + goodInfo.get("goods_image")).placeholder(R.mipmap.place)
                                .dontAnimate().into(ivGood3);
                        tvTip3.setText("" + goodInfo.get("goods_describe"));

                        break;
                    case 3:
                        tvGoodName4.setText("" + goodInfo.get("goods_name"));
                        tvGetPrice4.setText(price);

                        SpannableString string4 = new SpannableString(tvGetPrice4.getText());
                        string4.setSpan(new ForegroundColorSpan(Color.parseColor("#ff147d")), 4, tvGetPrice4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string4.setSpan(new RelativeSizeSpan(1.7f), 4, price.contains(".") ? price.indexOf(".") +1: tvGetPrice4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGetPrice4.setText(string4);

                        Glide.with(MyApplication.getContext()).load("" + goodInfo.get("goods_image")).placeholder(R.mipmap.place)
                                .dontAnimate().into(ivGood4);
                        tvTip4.setText("" + goodInfo.get("goods_describe"));

                        break;
                    case 4:
                        tvGoodName5.setText("" + goodInfo.get("goods_name"));
                        tvGetPrice5.setText(price);
                        SpannableString string5 = new SpannableString(tvGetPrice5.getText());
                        string5.setSpan(new ForegroundColorSpan(Color.parseColor("#ff147d")), 4, tvGetPrice5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        string5.setSpan(new RelativeSizeSpan(1.7f), 4, price.contains(".") ? price.indexOf(".") +1: tvGetPrice5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGetPrice5.setText(string5);

                        Glide.with(MyApplication.getContext()).load("" + goodInfo.get("goods_image")).placeholder(R.mipmap.place)
                                .dontAnimate().into(ivGood5);
                        tvTip5.setText("" + goodInfo.get("goods_describe"));

                        break;
                }
            }
        }
        updateGoodSlots(goodList);
    }

    /**
     * Makes all five slots visible, then hides every slot from the good count onward. INVISIBLE
     * keeps each slot's space, so the layout does not shift. Example: three goods hide slots four
     * and five; five or more leave all visible.
     */
    private void updateGoodSlots(List<Map<String, Object>> goodSlots) {

        rlGood1.setVisibility(View.VISIBLE);
        rlGood2.setVisibility(View.VISIBLE);
        rlGood3.setVisibility(View.VISIBLE);
        rlGood4.setVisibility(View.VISIBLE);
        rlGood5.setVisibility(View.VISIBLE);

        if (goodSlots.size() < 5) {
            switch (goodSlots.size()) {
                case 0:
                    rlGood1.setVisibility(View.INVISIBLE);
                    rlGood2.setVisibility(View.INVISIBLE);
                    rlGood3.setVisibility(View.INVISIBLE);
                    rlGood4.setVisibility(View.INVISIBLE);
                    rlGood5.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    rlGood2.setVisibility(View.INVISIBLE);
                    rlGood3.setVisibility(View.INVISIBLE);
                    rlGood4.setVisibility(View.INVISIBLE);
                    rlGood5.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    rlGood3.setVisibility(View.INVISIBLE);
                    rlGood4.setVisibility(View.INVISIBLE);
                    rlGood5.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    rlGood4.setVisibility(View.INVISIBLE);
                    rlGood5.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    rlGood5.setVisibility(View.INVISIBLE);
                    break;

            }
        }
    }

    /**
     * Each banner page gets one holder; createView builds a centre-cropped ImageView and keeps it
     * so UpdateUI can load into it.
     */
    private class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<Map<String, Object>> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Map<String, Object> data) {
            // The value under "desc" is loaded as the page's image source, with the place image
            // shown until it arrives.
            Glide.with(MyApplication.getContext()).load("" + data.get("desc")).placeholder(R.mipmap.place)
                    .dontAnimate().into(imageView);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the last request keeps a late response from writing to views that are about
        // to be unbound.
        if (homeSubscription != null) {
            homeSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Every listed click first needs a stored user id; the arrows re-request with a loading
     * indicator, and the good slots open the detail screen.
     */
    @OnClick({R.id.iv_last,R.id.iv_now, R.id.iv_next, R.id.rl_good1, R.id.rl_good2, R.id.rl_good3, R.id.rl_good4, R.id.rl_good5})
    public void onViewClicked(View view) {
        String user_id = "" + SpUtils.get("user_id", "");

        // The "null" check is needed because concatenating a null stored value gives the text
        // "null", not an empty string.
        if (TextUtils.isEmpty(user_id) || user_id.equals("null")) {

            // Without a user id the sign-in screen opens with isCustomer set to true, and the
            // click is dropped.
            startActivity(new Intent(getActivity(), SignInActivity.class).putExtra("isCustomer",true));
            return;
        }

        Intent intent = new Intent(getActivity(), GoodInfoActivity.class);

        switch (view.getId()) {
            case R.id.iv_last://上一个
                requestHomeData(true, -1);
                break;
            case R.id.iv_now://当前
                requestHomeData(true, 0);
                break;
            case R.id.iv_next://下一个
                requestHomeData(true, 1);
                break;
            case R.id.rl_good1:
                // The size check keeps a click on a slot without a good from indexing past the end
                // of goodList; goods_id and time_price_limit are passed as strings.
                if (goodList.size() >= 1) {
                    String goodId=""+goodList.get(0).get("goods_id");
                    String timeLimit=""+goodList.get(0).get("time_price_limit");
                    intent.putExtra("goodId",goodId);
                    intent.putExtra("time_price_limit",timeLimit);
                    startActivity(intent);
                }
                break;
            case R.id.rl_good2:
                // Slots two to five repeat the first slot's step with index 1 to 4 and a size
                // check of at least index plus one.
                if (goodList.size() >= 2) {
                    String goodId=""+goodList.get(1).get("goods_id");
                    String timeLimit=""+goodList.get(1).get("time_price_limit");
                    intent.putExtra("goodId",goodId);
                    intent.putExtra("time_price_limit",timeLimit);
                    startActivity(intent);
                }
                break;
            case R.id.rl_good3:
                if (goodList.size() >= 3) {
                    String goodId=""+goodList.get(2).get("goods_id");
                    String timeLimit=""+goodList.get(2).get("time_price_limit");
                    intent.putExtra("goodId",goodId);
                    intent.putExtra("time_price_limit",timeLimit);
                    startActivity(intent);
                }
                break;
            case R.id.rl_good4:
                if (goodList.size() >= 4) {
                    String goodId=""+goodList.get(3).get("goods_id");
                    String timeLimit=""+goodList.get(3).get("time_price_limit");
                    intent.putExtra("goodId",goodId);
                    intent.putExtra("time_price_limit",timeLimit);
                    startActivity(intent);
                }
                break;
            case R.id.rl_good5:
                if (goodList.size() >= 5) {
                    String goodId=""+goodList.get(4).get("goods_id");
                    String timeLimit=""+goodList.get(4).get("time_price_limit");
                    intent.putExtra("goodId",goodId);
                    intent.putExtra("time_price_limit",timeLimit);
                    startActivity(intent);
                }
                break;


        }
    }
}
