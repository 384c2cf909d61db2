/*
 * Seller profile tab inside MainActivity, filled from the sellerGetPersonal response. It shows the
 * shop name, a masked phone number, the logo, counts, the balance and per-status order badges, and
 * it opens many other screens on click. The data is loaded when the view is created, when the tab
 * is unhidden, on BalanceEvent and SellerOrderEvent from EventBus, and when the personal data
 * screen returns with "isChange". Each response is read as nested maps, ret, then data.code, then
 * result.info. A status-error message forces a logout that wipes preferences except the mobile
 * number. Withdrawal first fetches the bank card list and needs at least one card.
 */
package com.dallafen.shopping.ui.seller.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView;
import com.dallafen.shopping.R;
import com.dallafen.shopping.api.RetrofitFactory;
import com.dallafen.shopping.api.ShopApi;
import com.dallafen.shopping.application.MyApplication;
import com.dallafen.shopping.model.BalanceEvent;
import com.dallafen.shopping.model.MessageEvent;
import com.dallafen.shopping.model.SellerOrderEvent;
import com.dallafen.shopping.ui.client.activity.AddressActivity;
import com.dallafen.shopping.ui.client.activity.AllMsgActivity;
import com.dallafen.shopping.ui.client.activity.BankCardActivity;
import com.dallafen.shopping.ui.client.activity.CustomerServiceActivity;
import com.dallafen.shopping.ui.client.activity.InviteFriendActivity;
import com.dallafen.shopping.ui.client.activity.MainActivity;
import com.dallafen.shopping.ui.client.activity.MyTeamActivity;
import com.dallafen.shopping.ui.client.activity.MyWalletActivity;
import com.dallafen.shopping.ui.client.activity.PersonalDataActivity;
import com.dallafen.shopping.ui.client.activity.RechargeActivity;
import com.dallafen.shopping.ui.client.activity.SetUpActivity;
import com.dallafen.shopping.ui.client.activity.ShopInfo2Activity;
import com.dallafen.shopping.ui.client.activity.SignInActivity;
import com.dallafen.shopping.ui.client.activity.WithdrawalsActivity;
import com.dallafen.shopping.ui.seller.activity.SellerGoodsManageActivity;
import com.dallafen.shopping.ui.seller.activity.manageactivities.SellerActivitiesManageActivity;
import com.dallafen.shopping.ui.seller.activity.ordermanage.SellerOrderActivity;
import com.dallafen.shopping.ui.seller.activity.ordermanage.SellerRefundActivity;
import com.dallafen.shopping.utils.ToastUtils;
import com.dallafen.shopping.utils.ActivityStack;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.SpUtils;
import com.dallafen.shopping.api.LoadingSubscriber;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalShangjiaFragment extends Fragment {
    Unbinder unbinder;

    @BindView(R.id.fake_status_bar)
    View fakeStatusBar;
    @BindView(R.id.personal_head_img)
    CircleImageView personalHeadImg;
    @BindView(R.id.personal_user_name)
    TextView personalUserName;
    @BindView(R.id.personal_user_phone)
    TextView personalUserPhone;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.tv_teammates_num)
    TextView tvTeammatesNum;
    @BindView(R.id.iv_msg)
    AdjustableImageView ivMsg;
    @BindView(R.id.iv_new_msg)
    AdjustableImageView ivNewMsg;
    @BindView(R.id.personal_balance_value_tv)
    TextView personalBalanceValueTv;

    @BindView(R.id.tv_new_num_1)
    TextView tvNewNum1;
    @BindView(R.id.tv_new_num_2)
    TextView tvNewNum2;
    @BindView(R.id.tv_new_num_3)
    TextView tvNewNum3;
    @BindView(R.id.tv_new_num_4)
    TextView tvNewNum4;
    @BindView(R.id.tv_new_num_5)
    TextView tvNewNum5;
    @BindView(R.id.tv_all_goods_num)
    TextView tvAllGoodsNum;
    @BindView(R.id.tv_finish_order_num)
    TextView tvFinishOrderNum;

    /**
     * Assigned in setupStatusBar and used by loadShopInfo, forceLogout and startWithdrawal, so
     * those need onViewCreated to have run and the host to be a MainActivity.
     */
    private MainActivity mainActivity;
    protected ShopApi shopService;
    private String logoUrl = "";
    /**
     * Formatted balance from the last successful load, such as "12.50". It is passed to
     * MyWalletActivity as "myBalance" and stays empty until the first load succeeds.
     */
    private String balanceText = "";
    /**
     * Holds only the latest load's subscription. Earlier ones are overwritten, and onDestroyView
     * unsubscribes this one.
     */
    private Subscription personalSubscription;


    /**
     * Called when the fragment is shown or hidden by a transaction. Showing it reloads without the
     * tab loading state.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            loadShopInfo(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the @Subscribe handlers below get
        // events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceEvent(BalanceEvent event) {
        LogUtils.debug("jc", "onBalanceEvent");
        loadShopInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtils.debug("jc", "onMessageEvent");
        // Only toggles the unread badge from the event and makes no network call.
        ivNewMsg.setVisibility(event.isUnread() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSellerOrderEvent(SellerOrderEvent messageEvent) {
        LogUtils.debug("jc", "onSellerOrderEvent");
        loadShopInfo(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_shangjia, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setupStatusBar assigns mainActivity, which loadShopInfo inside
        // initViewData uses at once.
        setupStatusBar();
        initViewData();
    }

    private void setupStatusBar() {
        mainActivity = (MainActivity) getActivity();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            fakeStatusBar.setVisibility(View.GONE);
        }

    }

    private void initViewData() {
        shopService = RetrofitFactory.createApi();
        // The badge first reflects cached preferences before any network call. It shows if the
        // stored unread count is above zero or the "unread_hx" flag is set. The casts assume these
        // were stored as int and boolean.
        final int unreadSize = (int) SpUtils.get("unread_size", 0);
        final boolean unreadHx = (boolean) SpUtils.get("unread_hx", false);
        ivNewMsg.setVisibility(unreadSize > 0 || unreadHx ? View.VISIBLE : View.GONE);
        // The first load passes true, so the tab shows its loading state until the response
        // arrives.
        loadShopInfo(true);
    }

    private void loadShopInfo(final boolean refresh) {
        // A refresh shows the tab loading state. Other reloads switch to tab content and update
        // the views in place.
        if (refresh) {
            mainActivity.showTabLoading();
        } else {
            mainActivity.showTabContent();
        }
        // The user id comes from preferences as text, empty if absent. The request runs on the io
        // scheduler and results arrive on the main thread so the views can be updated.
        personalSubscription = shopService.sellerGetPersonal("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity, true) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        // Restores content and repeats the load with the same refresh flag, so a
                        // retried first load shows the tab loading state again.
                        showContent();
                        loadShopInfo(refresh);
                    }

                    public void handleResponse(Map<String, Object> myData) {
                        // The status may arrive as text like "200.0". Stripping ".0" lets it match
                        // "200".
                        String ret = myData.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> data = (Map<String, Object>) myData.get("data");
                            // The same stripping applies to code, where "0" means success. Any
                            // other code falls to the status-error check below.
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                Map<String, Object> result = (Map<String, Object>) data.get("result");
                                Map<String, Object> info = (Map<String, Object>) result.get("info");
                                //手机号码
                                String phone = "" + info.get("tel");
                                // Masks digits 3 to 6, so "13812345678" shows "138****5678".
                                // A number shorter than 7 characters is shown unmasked.
                                personalUserPhone.setText(!TextUtils.isEmpty(phone) && !phone.equals("null") ? (phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone) : "");
                                //店铺名称
                                String shopName = "" + info.get("shop_name");
                                // A missing or blank shop name shows a fixed prompt instead.
                                personalUserName.setText(!TextUtils.isEmpty(shopName) && !shopName.equals("null") ? shopName : "请设置超市名称");
                                // A null logo becomes an empty string, so Glide is not asked to
                                // load it.
                                logoUrl = info.get("logo") != null ? "" + info.get("logo") : "";
                                // When the logo is empty no request is made, so whatever image the
                                // view already had stays.
                                if (!logoUrl.isEmpty()) {
                                    Glide.with(getActivity())
                                            .load(logoUrl)
                                            .placeholder(R.drawable.user_header)
                                            .dontAnimate()
                                            .into(personalHeadImg);
                                }
                                //团队成员数
                                String fansNum = "" + info.get("fans_num");
                                // Unlike the badge counts below, these four counts are shown as
                                // the raw text without parsing.
                                tvTeammatesNum.setText(fansNum);
                                // 所有商品数
                                String goodsNum = "" + info.get("goods_count");
                                tvAllGoodsNum.setText(goodsNum);
                                //已完成订单数
                                String orderNum = "" + info.get("order_count");
                                tvFinishOrderNum.setText(orderNum);
                                //关注数
                                String collectNum = "" + info.get("favorite_count");
                                tvFocusNum.setText(collectNum);
                                //余额
                                String accountBalance = "" + info.get("balance");
                                // A missing or blank balance becomes 0. Other text goes through
                                // Double.valueOf, which throws NumberFormatException if it is not
                                // numeric.
                                double balance = !accountBalance.equals("null") && !TextUtils.isEmpty(accountBalance.trim()) ? Double.valueOf(accountBalance) : 0.00;
                                // "%.2f" uses the default locale, e.g. 12.5 becomes "12.50". Where
                                // the locale's decimal separator is a comma, contains(".") is
                                // false and the else branch shows the plain text.
                                balanceText = String.format("%.2f", balance);
                                if (balanceText.contains(".")) {
                                    int index = balanceText.indexOf(".");
                                    SpannableString sp = new SpannableString(balanceText);
                                    // Shrinks everything from the dot to the end to 70%, so for
                                    // "12.50" the part ".50" appears smaller than "12".
                                    sp.setSpan(new RelativeSizeSpan(0.7f), index, balanceText.length(),
                                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    personalBalanceValueTv.setText(sp);
                                } else {
                                    personalBalanceValueTv.setText(balanceText);
                                }
                                //待支付
                                String dfkNumStr = "" + info.get("order_count_1");
                                // Counts are parsed as doubles and truncated, so a value like "3.0"
                                // gives 3. Missing or blank values become 0, and a zero badge is
                                // hidden.
                                int dfkNum = !dfkNumStr.equals("null") && !TextUtils.isEmpty(dfkNumStr.trim()) ? Double.valueOf(dfkNumStr).intValue() : 0;
                                tvNewNum1.setVisibility(dfkNum > 0 ? View.VISIBLE : View.GONE);
                                tvNewNum1.setText("" + dfkNum);
                                //待发货
                                String qhzNumStr = "" + info.get("order_count_2");
                                int qhzNum = !qhzNumStr.equals("null") && !TextUtils.isEmpty(qhzNumStr.trim()) ? Double.valueOf(qhzNumStr).intValue() : 0;
                                tvNewNum2.setVisibility(qhzNum > 0 ? View.VISIBLE : View.GONE);
                                tvNewNum2.setText("" + qhzNum);
                                //待收货
                                String dskNumStr = "" + info.get("order_count_3");
                                int dskNum = !dskNumStr.equals("null") && !TextUtils.isEmpty(dskNumStr.trim()) ? Double.valueOf(dskNumStr).intValue() : 0;
                                tvNewNum3.setVisibility(dskNum > 0 ? View.VISIBLE : View.GONE);
                                tvNewNum3.setText("" + dskNum);
                                // The fourth badge reads "order_count_8" and the fifth reads
                                // "order_count_6", so the key numbers do not follow the badge
                                // order.
                                String thshNumStr = "" + info.get("order_count_8");
                                int thshNum = !thshNumStr.equals("null") && !TextUtils.isEmpty(thshNumStr.trim()) ? Double.valueOf(thshNumStr).intValue() : 0;
                                tvNewNum4.setVisibility(thshNum > 0 ? View.VISIBLE : View.GONE);
                                tvNewNum4.setText("" + thshNum);
                                String yqxNumStr = "" + info.get("order_count_6");
                                int yqxNum = !yqxNumStr.equals("null") && !TextUtils.isEmpty(yqxNumStr.trim()) ? Double.valueOf(yqxNumStr).intValue() : 0;
                                tvNewNum5.setVisibility(yqxNum > 0 ? View.VISIBLE : View.GONE);
                                tvNewNum5.setText("" + yqxNum);

                                //保存头像
                                SpUtils.put("user_head_img", logoUrl);
                                // Caches the logo and shop name for other screens, even when the
                                // shop name is the literal "null".
                                SpUtils.put("user_nickname", shopName);
                            } else if (("" + data.get("msg")).equals("状态异常")) {
                                //弹出重新登录
                                forceLogout();
                            }
                        } else {
                            // Any status other than 200 toasts the server's message. This assumes
                            // the response still carries a "data" map.
                            Map<String, Object> data = (Map<String, Object>) myData.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                        }

                    }
                });
    }

    /**
     * Shows the activity loading state and logs out the chat user through ChatUserCache. The
     * callbacks post their UI work with runOnUiThread because they may arrive off the main thread.
     */
    private void forceLogout() {
        ToastUtils.showLong(MyApplication.getContext(), "状态异常，请重新登录");
        mainActivity.showLoading();
        ChatUserCache.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.hideLoading();
                        // The mobile number is read before the wipe and written back after it, so
                        // it is the only preference that survives the logout.
                        String mobile = "" + SpUtils.get("user_mobile", "");
                        SpUtils.clear();
                        // Closes SetUpActivity if it is on the activity stack, then starts sign-in
                        // and finishes MainActivity, so back does not return to this tab.
                        ActivityStack.getInstance().finishActivity(SetUpActivity.class);
                        SpUtils.put("user_mobile", mobile);
                        startActivity(new Intent(getActivity(), SignInActivity.class));
                        mainActivity.finish();
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                // On failure only the loading state is cleared. Preferences and the current screen
                // stay as they were.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainActivity.hideLoading();
                        Toast.makeText(MyApplication.getContext(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (personalSubscription != null) {
            // Stops a pending load so its callbacks no longer write into views that are about to
            // be unbound.
            personalSubscription.unsubscribe();
        }
        // Unbinding clears the ButterKnife view references set in onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_msg, R.id.personal_user_name, R.id.personal_head_img, R.id.personal_user_phone, R.id
            .personal_recharge_layout, R.id.personal_withdrawals_layout, R.id.personal_card_layout, R.id
            .ll_address, R.id.ll_invite, R.id.ll_custom, R.id.rl_set, R.id.personal_wallet_txt, R.id.personal_balance
            , R.id.ll_my_team, R.id.btn_change, R.id.personal_order_manage, R.id.rl_order_wait_pay, R.id
            .rl_order_wait_deliver
            , R.id.rl_order_delivered, R.id.rl_order_closed, R.id.rl_order_return, R.id.ll_my_shop, R.id
                    .ll_good_manage
            , R.id.ll_activity_manage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_msg:    //消息
                startActivity(new Intent(getActivity(), AllMsgActivity.class));
                break;
            case R.id.personal_user_name:   //昵称设置
            case R.id.personal_head_img:    //头像设置
            case R.id.personal_user_phone:  //更改手机号
                // All three profile fields open the same screen with "state" 3 and request code
                // 45, which onActivityResult checks before reloading.
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                intent.putExtra("state", 3);
                startActivityForResult(intent, 45);
                break;
            case R.id.personal_recharge_layout://充值
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.personal_withdrawals_layout://提现
                startWithdrawal();
                break;
            case R.id.personal_card_layout://银行卡
                startActivity(new Intent(getActivity(), BankCardActivity.class));
                break;
            case R.id.personal_wallet_txt://我的钱包
                // Passes the last formatted balance text, which is empty before the first
                // successful load.
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("myBalance", balanceText));
                break;
            case R.id.personal_balance: //账户余额
                startActivity(new Intent(getActivity(), MyWalletActivity.class).putExtra("myBalance", balanceText));
                break;

            case R.id.ll_address:
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.ll_invite:
                startActivity(new Intent(getActivity(), InviteFriendActivity.class));
                break;
            case R.id.ll_custom://在线客服
                startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
                break;
            case R.id.rl_set:
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.btn_change://切换身份
                mainActivity.chooseCharacter();
                break;

            case R.id.ll_my_team: //团队成员
                startActivity(new Intent(getActivity(), MyTeamActivity.class));
                break;
            case R.id.personal_order_manage: //查看订单管理
                // The order-management entry and the wait-pay row both open SellerOrderActivity on
                // tab 1.
                SellerOrderActivity.start(getActivity(), 1);
                break;
            case R.id.rl_order_wait_pay: //待支付
                SellerOrderActivity.start(getActivity(), 1);
                break;
            case R.id.rl_order_wait_deliver: //待发货
                SellerOrderActivity.start(getActivity(), 2);
                break;
            case R.id.rl_order_delivered: //已发货
                SellerOrderActivity.start(getActivity(), 3);
                break;
            case R.id.rl_order_closed: //已取消/已关闭
                // The closed row passes 5. No row here passes 4, and refunds open a separate
                // activity.
                SellerOrderActivity.start(getActivity(), 5);
                break;
            case R.id.rl_order_return: //退款
                startActivity(new Intent(getActivity(), SellerRefundActivity.class));
                break;
            case R.id.ll_my_shop: //我的店铺
                // The seller's own user id is passed as "shopId".
                startActivity(new Intent(getActivity(), ShopInfo2Activity.class).putExtra("shopId", "" + SpUtils.get("user_id", "")));
                break;
            case R.id.ll_good_manage: //商品管理
                startActivity(new Intent(getActivity(), SellerGoodsManageActivity.class));
                break;
            case R.id.ll_activity_manage: //活动管理
                startActivity(new Intent(getActivity(), SellerActivitiesManageActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the screen returns RESULT_OK with "isChange" set to true. A cancel or
        // a missing intent does nothing.
        if (requestCode == 45 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("isChange", false)) {
                loadShopInfo(false);
            }
        }
    }

    private void startWithdrawal() {
        // Switches the tab to content first. This subscriber is built with only the activity,
        // unlike the profile load.
        mainActivity.showTabContent();
        shopService.getBankCardList("" + SpUtils.get("user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingSubscriber(mainActivity) {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Map<String, Object>) response);
                    }

                    @Override
                    public void onRetry() {
                        showContent();
                        // Retry repeats the whole withdrawal start, fetching the card list again.
                        startWithdrawal();
                    }

                    public void handleResponse(Map<String, Object> myData) {
                        String ret = myData.get("ret").toString().replace(".0", "");
                        if ("200".equals(ret)) {
                            Map<String, Object> data = (Map<String, Object>) myData.get("data");
                            String code = data.get("code").toString().replace(".0", "");
                            if ("0".equals(code)) {
                                //注意这里是list,在app里如果只有一个,传list[0]就行
                                List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
                                if (list != null && list.size() > 0) {
                                    // Only the first card in the list is used. It is cast to
                                    // Serializable so it can travel as the "bankCard" extra.
                                    Map<String, Object> bankCard = (Map<String, Object>) list.get(0);
                                    Intent mIntent = new Intent(getActivity(), WithdrawalsActivity.class).putExtra
                                            ("bankCard", (Serializable) bankCard);
                                    startActivity(mIntent);
                                } else {
                                    //提现必须要绑定银行卡
                                    ToastUtils.showLong(MyApplication.getContext(), "暂时还没有添加银行卡，请先添加");
                                    startActivity(new Intent(getActivity(), BankCardActivity.class));
                                }
                            } else {
                                // A non-zero code shows the server's message as a toast and
                                // nothing else happens.
                                ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                            }
                        } else {
                            Map<String, Object> data = (Map<String, Object>) myData.get("data");
                            ToastUtils.showShort(MyApplication.getContext(), "" + data.get("msg"));
                        }
                    }
                });
    }
}
